/*
 * Contract between the Express request step and the flow's transaction data. Getters supply the
 * request message, card, amounts, timeout and retry limit; setters receive the status, amounts,
 * card verification, BIN and host response from the step's callbacks.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public interface ExpressRequestSenderFlowStepData extends FlowStepData {
    void setTransactionStatus(TransactionStatus status);
    void setHostResponseData(HostResponseData hostResponseData);
    int getReversalRetryLimit();
    /**
     * Given in seconds; the step multiplies it by 1000 before sending.
     */
    int getExpressRequestTimeout();
    Message getExpressMessage();
    void setCurrencyCode(CurrencyCode currencyCode);
    void setHostTransactionStatus(TransactionStatus transactionStatus);
    /**
     * The step writes this only while getPinVerified returns false.
     */
    void setPinVerified(boolean pinVerified);
    boolean getPinVerified();
    @Override
    Application getApplication();
    CardData getCardData();
    Card getExpressCard();
    BigDecimal getTransactionAmount();
    void setSignatureRequired(boolean signatureRequired);
    void setProcessedOnline(boolean processedOnline);
    @Override
    Credentials getCredentials();
    void setCredentials(Credentials credentials);
    void setCardLogo(String cardLogo);
    void setCardVerification(CardVerificationData cardVerification);
    void setExpressResponse(Response response);
    String getReferenceNumber();
    void setReferenceNumber(String referenceNumber);
    /**
     * Becomes the approved amount for approved force and credit messages.
     */
    BigDecimal getTotalAmount();
    void setApprovedAmount(BigDecimal approvedAmount);
    void setBalanceAmount(BigDecimal balanceAmount);

    /**
     * Sets the foreign currency code.
     * @param foreignCurrencyCode The currency code.
     */
    default void setForeignCurrencyCode(String foreignCurrencyCode) {};

    /**
     * Sets the foreign transaction amount.
     * @param foreignTransactionAmount The amount of foreign currency.
     */
    default void setForeignTransactionAmount(String foreignTransactionAmount) {};

    /**
     * Together with isDynamicCurrencyConversionEnabled, decides whether DCC is marked Suspended on
     * sale and authorization requests.
     */
    boolean doesHostSupportDynamicCurrencyConversion();

    /**
     * Defaults to false, so implementers that do not override it have DCC suspended whenever the
     * host supports it.
     */
    default boolean isDynamicCurrencyConversionEnabled() { return false; };

    /**
     * This default, like those of setEnhancedBIN and the foreign currency setters, does nothing,
     * so implementers that keep them discard these results.
     */
    default void setConversionRate(String conversionRate){};
    default void setEnhancedBIN(EnhancedBIN enhancedBIN) {};

}
