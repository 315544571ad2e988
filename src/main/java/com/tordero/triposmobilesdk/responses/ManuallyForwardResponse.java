/*
 * Holds the outcome of forwarding a stored transaction to the host: the approved, balance and
 * surcharge amounts, plus the token id and type. It also carries the shared response fields.
 * Amounts are exposed partly through FinancialResponseAmounts and token data through
 * TokenResponse.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.enums.TokenType;

import java.math.BigDecimal;

/**
 * Result of forwarding one stored transaction to the host. Every field starts null until set.
 */
public class ManuallyForwardResponse extends FinancialResponseBase implements FinancialResponseAmounts, TokenResponse {
    private BigDecimal approvedAmount;
    private BigDecimal balanceAmount;
    /**
     * The surcharge is not part of FinancialResponseAmounts. Code that reads only through that
     * interface sees the approved and balance amounts, not this one.
     */
    private BigDecimal surchargeAmount;
    private String tokenId;
    private TokenType tokenType;

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    /**
     * No check is made here, so any value, null included, is stored as given.
     */
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getSurchargeAmount() {
        return surchargeAmount;
    }

    public void setSurchargeAmount(BigDecimal surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
    }

    @Override
    public String getTokenId() {
        return tokenId;
    }

    /**
     * Both token setters override TokenResponse, so code holding only that interface can fill
     * them.
     */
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
