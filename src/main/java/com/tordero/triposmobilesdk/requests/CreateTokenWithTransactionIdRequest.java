package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.express.TokenProvider;

/**
 * Request for CreateTokenWithTransactionId message
 */
public class CreateTokenWithTransactionIdRequest extends FinancialRequestBase {

    /**
     * All three fields are null until set, and none are validated here.
     */
    private String transactionId;
    private TokenProvider tokenProvider;
    /**
     * Stored exactly as given; this class does not relate it to the token provider.
     */
    private String vaultId;

    /**
     * Returns {@link #transactionId}
     *
     * @return {@link #transactionId}
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @param transactionId {@link #transactionId}
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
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
     * Returns {@link #vaultId}
     *
     * @return {@link #vaultId}
     */
    public String getVaultId() {
        return vaultId;
    }

    /**
     * @param vaultId {@link #vaultId}
     */
    public void setVaultId(String vaultId) {
        this.vaultId = vaultId;
    }
}
