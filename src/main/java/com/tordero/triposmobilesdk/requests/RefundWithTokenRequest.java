/*
 * Describes a refund made against a stored card token, holding the token id, its provider, a vault
 * id, card entry codes and a card logo alongside the transaction amount. Of the amount interface
 * it stores only the transaction amount; sales tax is accepted and dropped.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.CardInputCode;
import com.tordero.triposmobilesdk.enums.CardPresentCode;
import com.tordero.triposmobilesdk.express.TokenProvider;

import java.math.BigDecimal;

public class RefundWithTokenRequest extends FinancialRequestBase implements FinancialRequestAmounts {
    private String tokenId;
    private TokenProvider tokenProvider;

    private String vaultId;
    private CardInputCode cardInputCode;
    private CardPresentCode cardPresentCode;
    private String cardLogo;
    /**
     * No default, so getTransactionAmount returns null until setTransactionAmount is called.
     */
    private BigDecimal transactionAmount;

    public CardInputCode getCardInputCode() {
        return cardInputCode;
    }

    public void setCardInputCode(CardInputCode cardInputCode) {
        this.cardInputCode = cardInputCode;
    }

    public CardPresentCode getCardPresentCode() {
        return cardPresentCode;
    }

    public void setCardPresentCode(CardPresentCode cardPresentCode) {
        this.cardPresentCode = cardPresentCode;
    }

    public String getCardLogo() {
        return cardLogo;
    }

    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public String getVaultId() {
        return vaultId;
    }

    public void setVaultId(String vaultId) {
        this.vaultId = vaultId;
    }

    @Override
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    @Override
    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * Always returns null whatever was passed to setSalesTaxAmount, so code reading sales tax
     * through the amount interface sees none for this request.
     */
    @Override
    public BigDecimal getSalesTaxAmount() {
        return null;
    }

    /**
     * Discards its argument; no field holds sales tax in this class.
     */
    @Override
    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
    }
}
