/*
 * Holds the result of creating a token from a transaction ID: card and host data for the card and
 * host interfaces, plus the new token's ID and type and a service ID. Every field starts null and
 * is filled by a setter that does no checks.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.TokenType;

public class CreateTokenWithTransactionIdResponse extends FinancialResponseBase implements FinancialResponseCard, FinancialResponseHost
{

    private FinancialCardData card;
    private HostResponseData host;
    /**
     * The token type and token ID have separate setters, so a response may carry one without the
     * other; callers should check both before using the token.
     */
    private TokenType tokenType;
    private String tokenId;
    private String serviceId;

    @Override
    public FinancialCardData getCard() {
        return this.card;
    }

    @Override
    public HostResponseData getHost() {
        return this.host;
    }

    public void setHost(HostResponseData host){
        this.host = host;
    }

    public void setCard(FinancialCardData card){
        this.card = card;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public TokenType getTokenType() {
        return this.tokenType;
    }

    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
