/*
 * Holds the mutable state shared by every step of the transaction-setup flow. It implements four
 * step-data interfaces, so each step works on the same object through its own narrow view. The
 * constructor seeds terminal defaults, application mode, the CVV flag, the cardholder-present code
 * and the store-card credentials from the configuration and the request. Steps then fill in the
 * Express message, the response, the statuses and finally the hosted payment response. Interface
 * members that do not apply to this flow are no-ops or return null or false.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.HostConfiguration;
import com.tordero.triposmobilesdk.TransactionConfiguration;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.express.TransactionSetup;
import com.tordero.triposmobilesdk.requests.FinancialRequestBase;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.HostedPaymentResponse;

import java.math.BigDecimal;

public class TransactionSetupFlowData extends BaseFlowData implements ExpressTransactionSetupMessageCreatorFlowStepData, ExpressRequestSenderFlowStepData, ExpressMessageDataProviderFlowStepData, TransactionSetupResponseBuilderFlowStepData {

    /**
     * super must run first because the next line reads the terminal through getTerminal, which the
     * base class exposes.
     */
    public TransactionSetupFlowData(FinancialRequestBase financialRequest, Configuration configuration) {
        super(financialRequest,configuration);
        // addTerminalValues edits the terminal in place and returns the same object, so writing it
        // back only re-stores that reference.
        setTerminal(addTerminalValues(getTerminal()));
        setApplicationMode(configuration.getApplicationConfiguration().getApplicationMode());

        TransactionConfiguration transactionConfiguration = configuration.getTransactionConfiguration();
        // setSecurityCodePromptEnabled stores nothing, so the setting survives only through the
        // cvvRequired flag set on the next line.
        setSecurityCodePromptEnabled(transactionConfiguration.isSecurityCodePromptEnabled());
        setCvvRequired(transactionConfiguration.isSecurityCodePromptEnabled());
        // The request's code is kept in this object's own field; the terminal's cardholder-present
        // code was already reset to Default by addTerminalValues.
        setCardHolderPresentCode(financialRequest.getCardholderPresentCode());

        HostConfiguration hostConfiguration = configuration.getHostConfiguration();
        setStoreCardId(hostConfiguration.getStoreCardId());
        setStoreCardPassword(hostConfiguration.getStoreCardPassword());
    }

    /**
     * This is only set through its setter; the response builder step takes the setup ID from the
     * Express response instead.
     */
    private String transactionSetupID;

    private String validationCode;

    private PaymentType paymentType;

    private boolean processedOnline;

    private String returnURL;

    private Message expressMessage;

    private TransactionStatus transactionStatus;

    private HostResponseData hostResponseData;

    private TransactionSetup.Method transactionSetupMethod;

    private boolean cvvRequired;

    /**
     * Starts at zero rather than null, so getApprovedAmount returns a usable value before any step
     * calls setApprovedAmount.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;

    /**
     * Kept apart from transactionStatus; the response builder copies only transactionStatus into
     * the hosted payment response.
     */
    private TransactionStatus hostTransactionStatus;

    private String storeCardId;

    private String storeCardPassword;

    /**
     * The flow's final result, written by the response builder step as its last action.
     */
    private HostedPaymentResponse hostedPaymentResponse;

    private Response expressResponse;

    private String TransactionId;

    private Terminal.CardPresentCode cardPresentCode;

    private CardHolderPresentCode cardHolderPresentCode;

    private Terminal.CardInputCode cardInputCode;

    public BigDecimal getApprovedAmount() {
        return this.approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal value) {
        approvedAmount = value;
    }

    public HostedPaymentResponse getHostedPaymentResponse() {
        return hostedPaymentResponse;
    }

    @Override
    public void setHostedPaymentResponse(HostedPaymentResponse hostedPaymentResponse) {
        this.hostedPaymentResponse = hostedPaymentResponse;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }

    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    /**
     * The total is always the transaction amount from the base class, because setTotalAmount below
     * ignores its argument.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return getTransactionAmount();
    }

    /**
     * The argument is discarded, so card verification data never reaches this flow's state.
     */
    @Override
    public void setCardVerification(CardVerificationData cardVerification) {
        return;
    }

    public void setTransactionSetupID(String transactionSetupID) {
        this.transactionSetupID = transactionSetupID;
    }

    @Override
    public String getTransactionSetupID() {
        return transactionSetupID;
    }

    @Override
    public String getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public boolean getProcessedOnline() {
        return processedOnline;
    }

    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    @Override
    public String getReturnURL() {
        return returnURL;
    }

    public void setReturnURL(String returnURL) { this.returnURL = returnURL; }

    @Override
    public Message getExpressMessage() {
        return expressMessage;
    }

    @Override
    public void setExpressMessage(Message message) {
        expressMessage = message;
    }

    @Override
    public TransactionSetup.Method getTransactionSetupMethod() {
        return transactionSetupMethod;
    }

    public void setTransactionSetupMethod(TransactionSetup.Method transactionSetupMethod) {
        this.transactionSetupMethod = transactionSetupMethod;
    }

    /**
     * Delegates to the base class value; this class keeps no copy of its own.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        return getPartialApprovalAllowed();
    }

    @Override
    public boolean isCvvRequired() { return cvvRequired; }

    /**
     * Called from the constructor with the configuration's security-code prompt setting.
     */
    public void setCvvRequired(boolean securityCodePromptEnabled){cvvRequired = securityCodePromptEnabled;}

    public TransactionStatus getHostTransactionStatus(){return hostTransactionStatus;}

    @Override
    public void setHostTransactionStatus(TransactionStatus transactionStatus){hostTransactionStatus = transactionStatus;}

    public String getStoreCardId(){return storeCardId;}

    public void setStoreCardId(String value){this.storeCardId = value;}

    public String getStoreCardPassword(){return storeCardPassword;}

    public void setStoreCardPassword(String value){this.storeCardPassword = value;}

    @Override
    public Response getExpressResponse(){
        return expressResponse;
    }
    @Override
    public void setSignatureRequired(boolean signatureRequired){
        //Not required for Transaction Setup Flow
    }

    /**
     * Delegates to the base class getter in the same way as isPartialApprovalAllowed.
     */
    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return getDuplicateTransactionsAllowed();
    }

    @Override
    public void setExpressResponse(Response expressResponse){
        this.expressResponse = expressResponse;
    }

    /**
     * No field is written, so getTotalAmount keeps returning the transaction amount whatever is
     * passed here.
     */
    public void setTotalAmount(BigDecimal totalamount){
        //use getTransactionAmount() instead
    }

    @Override
    public void setCardLogo(String cardLogo){
        //Not required for Transaction Setup Flow
    }

    @Override
    public void setBalanceAmount(BigDecimal value){
        //Not required for Transaction Setup Flow
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public Terminal.CardPresentCode getCardPresentCode(){
        return cardPresentCode;
    }

    public void setCardPresentCode(Terminal.CardPresentCode cardPresentCode){
        this.cardPresentCode = cardPresentCode;
    }

    public CardHolderPresentCode getCardHolderPresentCode() {
        return cardHolderPresentCode;
    }

    public void setCardHolderPresentCode(CardHolderPresentCode cardHolderPresentCode) {
        this.cardHolderPresentCode = cardHolderPresentCode;
    }

    public Terminal.CardInputCode getCardInputCode() {
        return cardInputCode;
    }

    public void setCardInputCode(Terminal.CardInputCode cardInputCode) {
        this.cardInputCode = cardInputCode;
    }

    @Override
    public void setPinVerified(boolean pinverified) {
        //Not required for Transaction Setup Flow
    }

    /**
     * Always false in this flow, whatever was passed to setPinVerified.
     */
    @Override
    public boolean getPinVerified() {
        //Not required for Transaction Setup Flow
        return false;
    }

    /**
     * Intentionally empty; the constructor's matching value is stored through setCvvRequired.
     */
    public void setSecurityCodePromptEnabled(boolean securityCodePromptEnabled) {

    }

    /**
     * This and the next two getters always return null, so any step that reads card data, postal
     * code or Express card through its interface must handle null.
     */
    @Override
    public CardData getCardData() {
        return null;
    }

    @Override
    public String getPostalCode() {
        return null;
    }

    @Override
    public Card getExpressCard() {
        return null;
    }

    /**
     * Sets the default Terminal payment card values
     *
     * @param terminal the terminal to update
     * @return the same terminal
     */
    Terminal addTerminalValues(Terminal terminal) {
        // All seven codes are overwritten with Default, replacing whatever the terminal held; the
        // cardPresentCode and cardInputCode fields of this class are not touched.
        terminal.setCardPresentCode(Terminal.CardPresentCode.Default);
        terminal.setCardholderPresentCode(Terminal.CardHolderPresentCode.Default);
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);
        terminal.setMotoECICode(Terminal.MotoECICode.Default);
        terminal.setCardInputCode(Terminal.CardInputCode.Default);

        return terminal;
    }



}
