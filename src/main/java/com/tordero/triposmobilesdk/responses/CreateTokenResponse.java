/*
 * Holds what comes back when a token is created: the card summary, host data, token id and token
 * type. It also carries the shared response fields of FinancialResponseBase. Readers can reach
 * each value through its interface.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.TokenType;

/**
 * Result of creating a token from a card read on the device. All fields are null until set.
 */
public class CreateTokenResponse extends FinancialResponseBase implements FinancialResponseCard, FinancialResponseHost, TokenResponse {
    private FinancialCardData card;
    private HostResponseData host;
    private String tokenId;
    private TokenType tokenType;

    @Override
    public FinancialCardData getCard() {
        return card;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    @Override
    public HostResponseData getHost() {
        return host;
    }

    public void setHost(HostResponseData host) {
        this.host = host;
    }

    @Override
    public String getTokenId() {
        return tokenId;
    }

    @Override
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public TokenType getTokenType() {
        return tokenType;
    }

    @Override
    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;
    }
}
