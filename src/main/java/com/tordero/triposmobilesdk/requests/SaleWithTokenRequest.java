/*
 * Describes a sale charged to a stored card token, holding the token id and provider, the card
 * logo, and the transaction, surcharge and tip amounts. Only the tip amount goes through an
 * implemented interface; the rest are plain properties of this class.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.express.TokenProvider;

import java.math.BigDecimal;

public class SaleWithTokenRequest extends FinancialRequestBase implements FinancialRequestTipAmount {
    private String tokenId;
    private TokenProvider tokenProvider;
    private String cardLogo;
    private BigDecimal transactionAmount; //this field is not part of FinancialRequestAmounts
    private BigDecimal surchargeFeeAmount;
    private BigDecimal tipAmount;

    /**
     * Gives the surcharge a zero default, so getSurchargeFeeAmount returns 0 rather than null
     * until a caller sets a value. The transaction and tip amounts have no default.
     */
    public SaleWithTokenRequest() {
        this.surchargeFeeAmount = BigDecimal.ZERO;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }


    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public TokenProvider getTokenProvider() {
        return this.tokenProvider;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public String getCardLogo() {
        return this.cardLogo;
    }

    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    /**
     * Not an interface override, so code working through the tip interface alone cannot reach the
     * surcharge.
     */
    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    @Override
    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    @Override
    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }
}
