package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.express.TokenProvider;

import java.math.BigDecimal;

/**
 * Request for AuthorizationWithToken message
 */
public class AuthorizationWithTokenRequest extends FinancialRequestBase {

    /**
     * Null until set, unlike AuthorizationRequest, whose amount defaults to zero.
     */
    private BigDecimal transactionAmount;
    /**
     * The token id and provider are set separately; nothing here checks that both are present.
     */
    private String tokenId;
    private TokenProvider tokenProvider;
    /**
     * Stored as given; not validated against the token provider.
     */
    private String cardLogo;
    /**
     * Defaults to BigDecimal.ZERO, so the getter returns zero rather than null when no surcharge
     * was set.
     */
    private BigDecimal surchargeFeeAmount = BigDecimal.ZERO;

    /**
     * Returns {@link #transactionAmount}
     *
     * @return {@link #transactionAmount}
     */
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * @param transactionAmount {@link #transactionAmount}
     */
    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }


    /**
     * Returns {@link #tokenId}
     *
     * @return {@link #tokenId}
     */
    public String getTokenId() {
        return tokenId;
    }

    /**
     * @param tokenId {@link #tokenId}
     */
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * Returns {@link #tokenProvider}
     *
     * @return {@link #tokenProvider}
     */
    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    /**
     * @param tokenProvider {@link #tokenProvider}
     */
    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }



    /**
     *
     * @return {@link #cardLogo}
     */
    public String getCardLogo() {
        return cardLogo;
    }

    /**
     * @param cardLogo {@link #cardLogo}
     */
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    /**
     * Returns {@link #surchargeFeeAmount}
     *
     * @return {@link #surchargeFeeAmount}
     */
    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    /**
     * @param surchargeFeeAmount {@link #surchargeFeeAmount}
     */
    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        // Passing null replaces the zero default.
        this.surchargeFeeAmount = surchargeFeeAmount;
    }
}
