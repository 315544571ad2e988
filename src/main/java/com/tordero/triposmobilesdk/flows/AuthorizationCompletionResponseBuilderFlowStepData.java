package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.AuthorizationCompletionResponse;

import java.math.BigDecimal;

/**
 * Represents the data needed by the response builder flow step of the authorization completion flow.
 */
interface AuthorizationCompletionResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData
{
    /**
     * Gets the amount approved both online and offline.
     * @return The amount approved both online and offline.
     */
    BigDecimal getApprovedAmount();

    /**
     * Gets the total transaction amount.
     * @return The total transaction amount.
     */
    BigDecimal getTransactionAmount();

    /**
     * Gets a value indicating whether the transaction was processed online.
     * @return True if the transaction was processed online. False if it was processed offline.
     */
    boolean getProcessedOnline();

    /**
     * Gets the transaction's tip amount.
     * @return The transaction's tip amount.
     */
    BigDecimal getTipAmount();

    /**
     * Sets the authorization completion response to send to the client.
     * @param response The authorization completion response to send to the client.
     */
    void setAuthorizationCompletionResponse(AuthorizationCompletionResponse response);

}
