package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pIncrementalAuthorizationFlowStepData;
import com.tordero.triposmobilesdk.enums.AuthorizationCompletionType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.AuthorizationCompletionRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationCompletionResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.utilities.LocaleUtility;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Represents the data passed between and centrally stored by the flow steps of the authorization completion flow.
 */
public class AuthorizationCompletionFlowData extends BaseFlowData
                                    implements ExpressAuthorizationCompletionMessageCreatorFlowStepData,
                                    ExpressRequestSenderFlowStepData,
                                    A4pIncrementalAuthorizationFlowStepData,
                                    AuthorizationCompletionResponseBuilderFlowStepData,
                                    ExpressMessageDataProviderFlowStepData
{
    
    /**
     * Starts at zero, not null, so the response builder has a value even if no step ever sets an
     * approved amount.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private TransactionStatus transactionStatus;
    private HostResponseData hostResponseData;
    private boolean processedOnline;
    private Message expressMessage;
    private Response expressResponse;
    private AuthorizationResponse a4pAuthResponse;
    private AuthorizationCompletionResponse authorizationCompletionResponse;
    private String postalCode;
    private String commercialCardCustomerCode;
    private BigDecimal tipAmount;
    private TransactionStatus hostTransactionStatus;
    private boolean pinVerified;
    private AuthorizationRequest a4pAuthorizationRequest;
    private CompletionResponse a4pCompletionResponse;
    private String transactionId;
    private String countryCode;
    /**
     * This and the last four digits are final: they are taken from the request once, in the
     * constructor, and never change for the rest of the flow.
     */
    private final AuthorizationCompletionType authorizationCompletionType;
    private final String lastFourCardDigits;
    private BigDecimal salesTaxAmount;
    private Date hostDateTime;
    
    /**
     * Initializes a new instance of the {@link AuthorizationCompletionFlowData} class based on the {@link AuthorizationCompletionRequest} and the {@link Configuration}
     * @param request Client provided parameter values. Must not be null
     * @param configuration SDK configuration settings. Must not be null
     */
    public AuthorizationCompletionFlowData(AuthorizationCompletionRequest request, Configuration configuration)
    {
        super(request, configuration);

        // The terminal from the base class is changed in place and then set back. The card present
        // and card input codes come from the request; every other terminal code is forced to a
        // default.
        setTerminal(updateTerminal(super.getTerminal(), request));

        setTransactionId(request.getTransactionId());

        // Must run before the total is computed below, because that calculation reads the tip
        // through getTipAmount().
        setTipAmount(request.getTipAmount());

        // Stores transaction amount plus tip as the flow's transaction amount, e.g. 10.00 with a
        // 2.50 tip gives 12.50.
        recalculateAndSetTotalAmount(request.getTransactionAmount());

        setCommercialCardCustomerCode(request.getCommercialCardCustomerCode());
        
        // Stored as given. It may be null, and getSalesTaxAmount passes null on unchanged.
        this.salesTaxAmount = request.getSalesTaxAmount();

        LocaleUtility localeUtility = new LocaleUtility();
        // The country code is worked out from the configuration. setCountryCode can replace it
        // later.
        this.countryCode = localeUtility.getCountryCode(configuration);
        
        this.authorizationCompletionType = request.getAuthorizationCompletionType();
        this.lastFourCardDigits = request.getLastFourCardDigits();
    }

    /**
     * Gets a value indicating whether duplicate transactions are allowed.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @return True if duplicate transactions are allowed. False otherwise.
     */
    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    /**
     * Gets a value indicating whether partial approvals are allowed.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @return True if partial approvals are allowed. False otherwise.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        return super.getPartialApprovalAllowed();
    }

    /**
     * Gets the cardholder's postal code.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @return The cardholder's postal code. Null will be returned if not provided by the client app.
     */
    @Override
    public String getPostalCode(){
        return this.postalCode;
    }

    /**
     * Sets the conversion rate necessary to convert from the foreign to domestic currency.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @param conversionRate The conversion rate necessary to convert from the foreign to domestic currency.
     */
    @Override
    public void setConversionRate(String conversionRate) {
        // No field here holds this value. The call goes to the interface's default method, so
        // behaviour is whatever that default does.
        ExpressRequestSenderFlowStepData.super.setConversionRate(conversionRate);
    }

    /**
     * Sets the ISO-4217 currency code that represents the foreign currency.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @param foreignCurrencyCode The ISO-4217 currency code that represents the foreign currency.
     */
    @Override
    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        ExpressRequestSenderFlowStepData.super.setForeignCurrencyCode(foreignCurrencyCode);
    }

    /**
     * Sets foreign transaction amount.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @param foreignTransactionAmount The foreign authorization amount as received from the host.
     */
    @Override
    public void setForeignTransactionAmount(String foreignTransactionAmount) {
        ExpressRequestSenderFlowStepData.super.setForeignTransactionAmount(foreignTransactionAmount);
    }

    /**
     * Gets a value indicating whether dynamic currency conversion is enabled.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @return True if dynamic currency conversion is enabled. False otherwise.
     */
    @Override
    public boolean isDynamicCurrencyConversionEnabled() {
        // Answers with the interface default. This class adds no setting of its own.
        return ExpressRequestSenderFlowStepData.super.isDynamicCurrencyConversionEnabled();
    }

    /**
     * Sets the Enhanced BIN response data to expose on the Authorization/Payment responses to the client app.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @param value The Enhanced BIN response data.
     */
    @Override
    public void setEnhancedBIN(EnhancedBIN value) {
        ExpressRequestSenderFlowStepData.super.setEnhancedBIN(value);
    }

    /**
     * Gets the approved amount used in the transaction.
     * Needed for the ExpressMessageDataProviderFlowStepData and AuthorizationCompletionResponseBuilderFlowStepData interface implementation.
     * @return The approved transaction amount.
     */
    @Override
    public BigDecimal getApprovedAmount()
    {
        return approvedAmount;
    }

    /**
     * Sets the approved amount used in the transaction.
     * Needed for the ExpressMessageDataProviderFlowStepData and AuthorizationCompletionResponseBuilderFlowStepData interface implementation.
     * @param value The approved transaction amount.
     */
    @Override
    public void setApprovedAmount(BigDecimal value)
    {
        approvedAmount = value;
    }

    /**
     * Sets the {@link TransactionStatus} of the transaction.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @param value The {@link TransactionStatus} of the transaction.
     */
    @Override
    public void setTransactionStatus(TransactionStatus value)
    {
        transactionStatus = value;
    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {

    }


    @Override
    public void setCardLogo(String cardLogo) {

    }

    @Override
    public void setCardVerification(CardVerificationData cardVerification) {

    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {

    }

    /**
     * Gets the Host specific response data required in the resulting message that will be returned to the client app.
     * Needed for the ExpressMessageDataProviderFlowStepData, ExpressRequestSenderFlowStepData, A4pIncrementalAuthorizationFlowStepData and AuthorizationCompletionResponseBuilderFlowStepData interface implementation.
     * @return The Host specific response data required in the resulting message that will be returned to the client app.
     */
    @Override
    public HostResponseData getHostResponseData() {
        return this.hostResponseData;
    }


    /**
     * Sets the Host specific response data required in the resulting message that will be returned to the client app.
     * Needed for the A4pIncrementalAuthorizationFlowStepData interface implementation.
     * @param value Host specific response data required in the resulting message that will be returned to the client app.
     */
    @Override
    public void setHostResponseData(HostResponseData value)
    {
        hostResponseData = value;
    }

    /**
     * Gets a value indicating whether the transaction was processed through a terminal or network.
     * Needed for the ExpressMessageDataProviderFlowStepData and AuthorizationCompletionResponseBuilderFlowStepData interface implementation.
     * @return True if the transaction was processed online. False if it was processed offline.
     */
    @Override
    public boolean getProcessedOnline() {
        return this.processedOnline;
    }

    /**
     * Sets a value indicating whether the transaction was processed through a terminal or network.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @param value True if the transaction was processed online. False if it was processed offline.
     */
    @Override
    public void setProcessedOnline(boolean value) {
        processedOnline = value;
    }

    /**
     * Gets the message object required in order to call message methods on the Express Lane.
     * Needed for the ExpressMessageDataProviderFlowStepData, ExpressRequestSenderFlowStepData and ExpressAuthorizationCompletionMessageCreatorFlowStepData interface implementation.
     * @return The message object required in order to call message methods on the Express Lane.
     */
    @Override
    public Message getExpressMessage() {
        return expressMessage;
    }

    /**
     * Sets the message object required in order to call message methods on the Express Lane.
     * Needed for the ExpressRequestSenderFlowStepData interface implementation.
     * @param value The message object required in order to call message methods on the Express Lane.
     */
    @Override
    public void setExpressMessage(Message value) {
        this.expressMessage = value;
    }

    /**
     * Gets the card object required in order to call message methods on the Express Lane message object.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @return The card object required in order to call message methods on the Express Lane message object.
     */
    @Override
    public Card getExpressCard() {
        // Reads through the Express message, so setExpressMessage must have run first or this
        // throws NullPointerException.
        return this.expressMessage.getCard();
    }

    /**
     * Gets card data information. No card is read for this transaction.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @return Always null.
     */
    @Override
    public CardData getCardData() {
        // No card is read in a completion, so steps that use this interface get null here and must
        // allow for it.
        return null;
    }

    /**
     * Gets cardholder PIN verified when debit card is PIN-enabled.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @return True if the cardholder PIN was verified. False otherwise.
     */
    @Override
    public boolean getPinVerified() {
        return this.pinVerified;
    }

    /**
     * Sets cardholder PIN verified when debit card is PIN-enabled.
     * Needed for the ExpressMessageDataProviderFlowStepData, ExpressRequestSenderFlowStepData interface implementation.
     * @param value cardholder PIN verified when debit card is PIN-enabled.
     */
    @Override
    public void setPinVerified(boolean value) {
        this.pinVerified = value;
    }

    /**
     * Determines if a message should be displayed on the device.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @return Always false.
     */
    @Override
    public boolean shouldDisplayMessageOnDevice() {
        // A completion never asks the device to show a message.
        return false;
    }

    /**
     * Gets the {@link TransactionStatus} returned by the host.
     * @return the host transaction status
     */
    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    /**
     * Sets the {@link TransactionStatus} returned by the host.
     * Needed for the ExpressRequestSenderFlowStepData and ExpressMessageDataProviderFlowStepData interface implementation.
     * @param value The host transaction status.
     */
    @Override
    public void setHostTransactionStatus(TransactionStatus value) {
        hostTransactionStatus = value;
    }

    /**
     * Gets the total amount used in the Express Lane transaction.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @return Always zero.
     */
    @Override
    public BigDecimal getTotalAmount(){
        // The Express message provider always sees a total of zero. The real sum of amount and tip
        // lives in the base transaction amount set in the constructor.
        return BigDecimal.ZERO; 
    }

    /**
     * Gets the Express Lane response object.
     * @return the Express Lane response object.
     */
    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    /**
     * Sets the Express Lane response object.
     * @param value The Express Lane response object.
     */
    @Override
    public void setExpressResponse(Response value) {
        expressResponse = value;
    }

    /**
     * Gets the authorization completion response to send to the client.
     * @return The authorization completion response to send to the client
     */
    public AuthorizationCompletionResponse getAuthorizationCompletionResponse() {
        return authorizationCompletionResponse;
    }

    /**
     * Sets the authorization completion response to send to the client
     * @param value The authorization completion response to send to the client
     */
    @Override
    public void setAuthorizationCompletionResponse(AuthorizationCompletionResponse value) {
        authorizationCompletionResponse = value;
    }

    /**
     * Sets the cardholder's postal code for this transaction
     * @param value The cardholder's postal code for this transaction
     */
    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    /**
     * Gets the client-provided TransactionId to use in subsequent request processing. May be null or empty
     * @return The id
     */
    @Override
    public String getTransactionId() { return this.transactionId; }

    /**
     * Sets the client-provided TransactionId to use in subsequent request processing. May be null or empty
     * @param transactionId the transaction id to set
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Transforms the terminals parameters to be specific for this transaction
     * @param terminal the terminal to update parameters
     * @param request transaction parameters
     * @return updated terminal
     */
    Terminal updateTerminal(Terminal terminal, AuthorizationCompletionRequest request) {
        // The request's card present code is mapped to the terminal enum. CVV presence, capability
        // and environment are reset to defaults, and MOTO/ECI is marked not used.
        terminal.setCardPresentCode(Terminal.CardPresentCode.getTerminalCardPresentCode(request.getCardPresentCode()));
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);
        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);
        // The request's card input code is mapped the same way. The same terminal instance is
        // returned, so the caller and the base class share it.
        terminal.setCardInputCode(Terminal.CardInputCode.getTerminalCardInputCode(request.getCardInputCode()));
        return terminal;
    }

    /**
     * Gets the transaction's tip amount.
     * @return The transaction's tip amount, or zero if none was set.
     */
    @Override
    public BigDecimal getTipAmount() {
        // A null tip reads as zero, so amount arithmetic and the response never see null. A tip
        // that was never set and a tip of zero look the same.
        return this.tipAmount == null ? BigDecimal.ZERO : this.tipAmount;
    }

    /**
     * Sets the transaction's tip amount.
     * @param value The transaction's tip amount.
     */
    public void setTipAmount(BigDecimal value) {
        this.tipAmount = value;
    }

    @Override
    public BigDecimal getSalesTaxAmount()
    {
        return this.salesTaxAmount;
    }
    
    /**
     * Sets the A4P authorization response data from the host.
     * @param value The A4P authorization response data from the host.
     */
    @Override
    public void setA4pAuthorizationResponse(AuthorizationResponse value) {
        this.a4pAuthResponse = value;        
    }

    @Override
    public AuthorizationResponse getA4pAuthorizationResponse() {
        return this.a4pAuthResponse;
    }

    /**
     * Sets the Host Response Data
     * @param value The host response data.
     */
    @Override
    public void setHostData(HostResponseData value) {
        // Writes the same field as setHostResponseData, so whichever of the two runs last decides
        // what getHostResponseData returns.
        this.hostResponseData = value;
    }

    /**
     * Sets the Access4Pos completion response
     * @param value The Access4Pos completion response.
     */
    @Override
    public void setA4pCompletionResponse(CompletionResponse value){
        this.a4pCompletionResponse = value;
    }
    
    /**
     * Gets the customer code required on commercial card transactions.
     * @return If non-null, the customer code required on commercial card transactions.
     */
    @Override
    public String getCommercialCardCustomerCode()
    {
        return this.commercialCardCustomerCode;
    }

    /**
     * Sets the customer code required on commercial card transactions.
     * @param commercialCardCustomerCode The customer code required on commercial card transactions.
     */
    public void setCommercialCardCustomerCode(String commercialCardCustomerCode) 
    {
        this.commercialCardCustomerCode = commercialCardCustomerCode;
    }
    
    /**
     * Gets the Access4Pos completion response
     * @return The Access4Pos completion response.
     */
    @Override
    public CompletionResponse getA4pCompletionResponse(){
        return a4pCompletionResponse;
    }

    /**
     * Gets the transaction's convenience amount.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @return The transaction's convenience amount.
     */
    @Override
    public BigDecimal getConvenienceFeeAmount(){
        return BigDecimal.ZERO; 
    }

    /**
     * Gets the transaction's cashback amount.
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @return The transaction's cashback amount.
     */
    @Override
    public BigDecimal getCashbackAmount(){
        return BigDecimal.ZERO;
    }
    

    /**
     * Gets the transaction reference number
     * Needed for the ExpressMessageDataProviderFlowStepData interface implementation.
     * @return The transaction reference number 
     */
    @Override
    public String getTransactionReferenceNumber() {
        // No separate field: the reference number kept in the base flow data is read and written
        // through these two methods.
        return getReferenceNumber();
    }

    /**
     * Sets the transaction reference number
     * @param value The transaction reference number
     */
    @Override
    public void setTransactionReferenceNumber(String value) {
        setReferenceNumber(value);
    }

    @Override
    public String getPreviousAuthorizationReference()
    {
        // The client's transaction id is used as the previous authorization reference, so a null
        // or empty id passes through unchanged.
        return getTransactionId();
    }

    @Override
    public AuthorizationRequest getA4pAuthorizationRequest() {
        return a4pAuthorizationRequest;
    }

    @Override
    public void setA4pAuthorizationRequest(AuthorizationRequest request) {
        a4pAuthorizationRequest = request;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return this.transactionStatus;
    }
    
    @Override
    public String getCountryCode()
    {
        return this.countryCode;
    }
    
    public void setCountryCode(String countryCode)
    {
        // Replaces the country code that the constructor derived from the configuration.
        this.countryCode = countryCode;
    }
    
    /**
     * Sets the date and time of the host transaction.
     * @param value The date and time of the host transaction.
     */
    @Override
    public void setHostDateTime(Date value){
        this.hostDateTime = value;
    }

    /**
     * Gets the date and time of the host transaction.
     * @return The date and time of the host transaction.
     */
    @Override
    public Date getHostDateTime(){
        return this.hostDateTime;
    }
    
    /**
     * Gets the type of the {@link AuthorizationCompletionRequest} for the current 
     * transaction.
     * @return The type of the {@link AuthorizationCompletionRequest} for the current 
     * transaction.
     */
    @Override
    public AuthorizationCompletionType getAuthorizationCompletionType()
    {
        return this.authorizationCompletionType;
    }
    
    /**
     * Gets the last four digits of the PAN of the card 
     * used for the current transaction.
     */
    @Override
    public String getLastFourCardDigits()
    {
        return this.lastFourCardDigits;
    }

    /**
     * transactionAmount must not be null, or BigDecimal.add throws NullPointerException. A null
     * tip counts as zero, so 10.00 with no tip gives 10.00.
     */
    private void recalculateAndSetTotalAmount(BigDecimal transactionAmount) {
        BigDecimal tipAmount = getTipAmount();
        BigDecimal totalAmount = BigDecimal.ZERO;

        totalAmount = totalAmount.add(transactionAmount).add(tipAmount);
        // Overwrites the base transaction amount with the sum. The response builder later reports
        // it as the transaction amount.
        this.setTransactionAmount(totalAmount);
    }
}
