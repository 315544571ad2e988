/*
 * Reads and writes a token ID and TokenType; SaleResponse implements it.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.enums.TokenType;

public interface TokenResponse {
    String getTokenId();
    TokenType getTokenType();
    void setTokenId(String tokenId);
    void setTokenType(TokenType tokenType);
}
