package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.TokenType;

/**
 * Request for a token from a card read on the device. The token type starts null.
 */
public class CreateTokenRequest extends FinancialRequestBase {
    private TokenType tokenType;

    public TokenType getTokenType() {
        return tokenType;
    }

    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;
    }
}
