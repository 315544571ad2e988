/*
 * Holds the per-run state for forwarding a stored transaction by hand: the tpId taken from the
 * request, the payment and transaction types, and the ManuallyForwardResponse built at the end.
 * Most card, amount, status and host getters keep no copies of their own. They read live from a
 * nested StoredExpressRequestSenderFlowStepData, which must be supplied through
 * setStoredExpressRequestSenderFlowStepData before any of them is called, or they throw
 * NullPointerException. Because the class implements three step-data interfaces, the availability
 * check, the forwarding and the response building can all work on this one object.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.ManuallyForwardRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.ManuallyForwardResponse;

import java.math.BigDecimal;

public class ManuallyForwardFlowData extends FlowData implements CheckIfExpressIsAvailableFlowStepData, ForwardTransactionFlowStepData,
        ManuallyForwardResponseBuilderFlowStepData {
    /**
     * The payment type is stored on this object rather than in the nested holder. It is written
     * through setPaymentType and read back through getPaymentType, which
     * ManuallyForwardResponseBuilderFlowStepData also declares.
     */
    private PaymentType paymentType;

    /**
     * This returns null until setManuallyForwardResponse, which is declared by the
     * response-builder data interface, has been called.
     */
    public ManuallyForwardResponse getManuallyForwardResponse() {
        return manuallyForwardResponse;
    }

    @Override
    public boolean getProcessedOnline() {
        // This delegates to the holder, so it reports whatever was stored there through
        // setProcessedOnline, or false if nothing was. If no holder has been set, it throws
        // NullPointerException instead.
        return storedExpressRequestSenderFlowStepData.getProcessedOnline();
    }

    private ManuallyForwardResponse manuallyForwardResponse;
    private TransactionType transactionType;
    private String tpId;
    /**
     * The holder is never created by this class. It stays null until a caller passes one in, and
     * every delegating getter depends on it.
     */
    private StoredExpressRequestSenderFlowStepData storedExpressRequestSenderFlowStepData;

    /**
     * Only the tpId is copied from the request. Every other value starts as null, false or zero
     * and is filled in later. A null request throws NullPointerException here.
     */
    public ManuallyForwardFlowData(ManuallyForwardRequest manuallyForwardRequest) {
        setTpId(manuallyForwardRequest.getTpId());
    }

    @Override
    public CardData getCardData() {
        // Like the other delegating getters, this reads from the holder at call time, so a later
        // change to the holder is seen here without any copying.
        return storedExpressRequestSenderFlowStepData.getCardData();
    }

    @Override
    public CardVerificationData getCardVerification() {
        // This maps to getCardVerificationData on the holder. The holder's setter for the same
        // field is named setCardVerification.
        return storedExpressRequestSenderFlowStepData.getCardVerificationData();
    }

    @Override
    public HostResponseData getHostResponseData() {
        return storedExpressRequestSenderFlowStepData.getHostResponseData();
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return storedExpressRequestSenderFlowStepData.getApprovedAmount();
    }

    @Override
    public PaymentType getPaymentType() {
        return this.paymentType;
    }

    @Override
    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    @Override
    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public void setManuallyForwardResponse(ManuallyForwardResponse manuallyForwardResponse) {
        this.manuallyForwardResponse = manuallyForwardResponse;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        // This returns the holder's transactionStatus, not its hostTransactionStatus. The two have
        // separate setters, so they can hold different values.
        return storedExpressRequestSenderFlowStepData.getTransactionStatus();
    }

    @Override
    public String getReferenceNumber() {
        return storedExpressRequestSenderFlowStepData.getReferenceNumber();
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return storedExpressRequestSenderFlowStepData.getBalanceAmount();
    }

    @Override
    public Response getExpressResponse() {
        // This reads the holder's private field directly, which Java allows because the holder is
        // nested in this class. The holder has a setter for this field but no getter.
        return storedExpressRequestSenderFlowStepData.expressResponse;
    }

    /**
     * This fully qualified type is the same Message that is imported above.
     */
    @Override
    public com.tordero.triposmobilesdk.express.Message getExpressMessage() {
        return storedExpressRequestSenderFlowStepData.getExpressMessage();
    }

    @Override
    public String getTpId() {
        // tpId is not part of the holder. It is set from the request in the constructor or later
        // through setTpId.
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    @Override
    public StoredExpressRequestSenderFlowStepData getStoredExpressRequestSenderFlowStepData() {
        // This returns the live holder, not a copy, so any change made through it shows up in
        // every delegating getter of this class.
        return storedExpressRequestSenderFlowStepData;
    }

    @Override
    public void setStoredExpressRequestSenderFlowStepData(StoredExpressRequestSenderFlowStepData storedExpressRequestSenderFlowStepData) {
        this.storedExpressRequestSenderFlowStepData = storedExpressRequestSenderFlowStepData;
    }

    /**
     * A static nested, mutable holder for the values exchanged with the Express request sender,
     * such as credentials, amounts, statuses, card data and host replies. Its fields do not depend
     * on one another: each setter overwrites one field and each getter returns it unchanged. Some
     * fields have getters but no setters, so they keep Java's default value of 0 or false.
     */
    static class StoredExpressRequestSenderFlowStepData implements ExpressRequestSenderFlowStepData {
        private Credentials credentials;
        private Application application;
        private BigDecimal transactionAmount;
        private CardData cardData;
        private BigDecimal approvedAmount;
        private TransactionStatus transactionStatus;
        /**
         * This is a primitive, so it reads false until setProcessedOnline is called.
         */
        private boolean processedOnline;
        private String referenceNumber;
        private HostResponseData hostResponseData;
        private CardVerificationData cardVerificationData;
        private Message expressMessage;
        private Card expressCard;
        private BigDecimal totalAmount;
        /**
         * This status is kept apart from transactionStatus and is written only through
         * setHostTransactionStatus.
         */
        private TransactionStatus hostTransactionStatus;
        private boolean pinVerified;
        private BigDecimal balanceAmount;
        private Response expressResponse;
        private ApplicationMode applicationMode;
        private Terminal terminal;
        private boolean signatureRequired;
        private boolean duplicateTransactionsAllowed;
        private CurrencyCode currencyCode;
        /**
         * No setter exists for this field, so getExpressRequestTimeout always returns 0.
         */
        private int expressRequestTimeout;
        private boolean doesHostSupportDynamicCurrencyConversion;
        private boolean isDynamicCurrencyConversionEnabled;
        private String cardLogo;
        /**
         * This is written only through setReversalRetryLimit and is 0 until then.
         */
        private int reversalRetryLimit;

        @Override
        public int getReversalRetryLimit() {
            // The holder performs no retries itself. It only returns the stored limit.
            return reversalRetryLimit;
        }

        @Override
        public int getExpressRequestTimeout() {
            return expressRequestTimeout;
        }

        public void setReversalRetryLimit(int reversalRetryLimit) {
            this.reversalRetryLimit = reversalRetryLimit;
        }

        public String getCardLogo() {
            return cardLogo;
        }

        @Override
        public void setCardLogo(String cardLogo) {
            this.cardLogo = cardLogo;
        }

        @Override
        public Credentials getCredentials() {
            return credentials;
        }

        @Override
        public void setCredentials(Credentials credentials) {
            this.credentials = credentials;
        }

        @Override
        public Application getApplication() {
            return application;
        }

        public void setApplication(Application application) {
            this.application = application;
        }

        @Override
        public BigDecimal getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(BigDecimal transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        @Override
        public CardData getCardData() {
            return cardData;
        }

        /**
         * The approved amount can be set while getTransactionAmount and getTotalAmount still
         * return other values, because the three amounts are stored separately.
         */
        @Override
        public void setApprovedAmount(BigDecimal approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public BigDecimal getApprovedAmount() {
            return approvedAmount;
        }

        @Override
        public void setTransactionStatus(TransactionStatus transactionStatus) {
            this.transactionStatus = transactionStatus;
        }

        public TransactionStatus getTransactionStatus() {
            return transactionStatus;
        }

        /**
         * The card data is stored as given. The outer class's getCardData returns the same object.
         */
        public void setCardData(CardData cardData) {
            this.cardData = cardData;
        }

        @Override
        public String getReferenceNumber() {
            return referenceNumber;
        }

        @Override
        public void setProcessedOnline(boolean processedOnline) {
            this.processedOnline = processedOnline;
        }

        public boolean getProcessedOnline() {
            return processedOnline;
        }

        @Override
        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }

        @Override
        public void setHostResponseData(HostResponseData hostResponseData) {
            this.hostResponseData = hostResponseData;
        }

        public HostResponseData getHostResponseData() {
            return hostResponseData;
        }

        @Override
        public void setCardVerification(CardVerificationData cardVerificationData) {
            this.cardVerificationData = cardVerificationData;
        }

        public CardVerificationData getCardVerificationData() {
            return cardVerificationData;
        }

        @Override
        public Message getExpressMessage() {
            return expressMessage;
        }


        public void setExpressMessage(Message expressMessage) {
            this.expressMessage = expressMessage;
        }

        @Override
        public Card getExpressCard() {
            return expressCard;
        }

        public void setExpressCard(Card expressCard) {
            this.expressCard = expressCard;
        }

        @Override
        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * The status passed in is ignored, because the holder has no VtpStatus field.
         */
        @Override
        public void setVtpStatus(VtpStatus vtpStatus) {
        }

        public TransactionStatus getHostTransactionStatus() {
            return hostTransactionStatus;
        }

        @Override
        public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
            this.hostTransactionStatus = hostTransactionStatus;
        }

        @Override
        public boolean getPinVerified() {
            return pinVerified;
        }

        @Override
        public void setBalanceAmount(BigDecimal balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public BigDecimal getBalanceAmount() {
            return balanceAmount;
        }

        @Override
        public void setExpressResponse(Response expressResponse) {
            this.expressResponse = expressResponse;
        }

        @Override
        public void setPinVerified(boolean pinVerified) {
            this.pinVerified = pinVerified;
        }

        @Override
        public ApplicationMode getApplicationMode() {
            return applicationMode;
        }

        public void setApplicationMode(ApplicationMode applicationMode) {
            this.applicationMode = applicationMode;
        }

        @Override
        public Terminal getTerminal() {
            return terminal;
        }

        public void setTerminal(Terminal terminal) {
            this.terminal = terminal;
        }

        /**
         * This is a primitive, so it reads false until setSignatureRequired is called.
         */
        public boolean isSignatureRequired() {
            return signatureRequired;
        }

        @Override
        public void setSignatureRequired(boolean signatureRequired) {
            this.signatureRequired = signatureRequired;
        }

        /**
         * No setter exists for this flag, so it always returns false.
         */
        public boolean areDuplicateTransactionsAllowed() {
            return duplicateTransactionsAllowed;
        }

        public CurrencyCode getCurrencyCode() {
            return currencyCode;
        }

        @Override
        public void setCurrencyCode(CurrencyCode currencyCode) {
            this.currencyCode = currencyCode;
        }

        @Override
        public boolean isDynamicCurrencyConversionEnabled() {
            return isDynamicCurrencyConversionEnabled;
        }

        /**
         * This writes the is-prefixed field that isDynamicCurrencyConversionEnabled returns.
         */
        public void setDynamicCurrencyConversionEnabled(boolean dynamicCurrencyConversionEnabled) {
            isDynamicCurrencyConversionEnabled = dynamicCurrencyConversionEnabled;
        }

        @Override
        public boolean doesHostSupportDynamicCurrencyConversion() {
            // No setter exists for this flag, so it always returns false, whatever
            // isDynamicCurrencyConversionEnabled returns.
            return doesHostSupportDynamicCurrencyConversion;
        }
    }
}
