/*
 * Holds the state of one incremental authorization as it moves through the flow, handed as the
 * same object to every step through the step interfaces it implements. The constructor copies the
 * request's terminal id, lane, transaction id, amount and market code. After that, steps read and
 * write the express message and response, the A4p authorization and completion objects, host data
 * and the built response, so a value one step sets is what a later step reads. Card, amount and
 * verification members are fixed: their getters return null or false and their setters discard
 * input.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pAuthorizationResponseData;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pIncrementalAuthorizationFlowStepData;
import com.tordero.triposmobilesdk.enums.AuthorizationCompletionType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.IncrementalAuthorizationRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.IncrementalAuthorizationResponse;
import com.tordero.triposmobilesdk.utilities.LocaleUtility;

import java.math.BigDecimal;
import java.util.Date;

public class IncrementalAuthorizationFlowData extends BaseFlowData implements
        ExpressRequestSenderFlowStepData,
        ExpressIncrementalAuthorizationMessageCreatorFlowStepData,
        IncrementalAuthorizationResponseBuilderFlowStepData,
        A4pIncrementalAuthorizationFlowStepData,
        A4pAuthorizationResponseData {

    /**
     * Written through setProcessedOnline and copied into the response by the builder via
     * getProcessedOnline.
     */
    private boolean processedOnline;
    private Message message;
    private Response expressResponse;
    private IncrementalAuthorizationResponse incrementalAuthorizationResponse;
    private HostResponseData hostResponseData;
    /**
     * Shared by setTransactionStatus and setHostTransactionStatus; whichever ran last decides the
     * status the builder copies.
     */
    private TransactionStatus transactionStatus;
    /**
     * Also returned by getPreviousAuthorizationReference, so the request's transaction id is the
     * reference to the earlier authorization.
     */
    private String transactionId;
    /**
     * Starts at zero rather than null, so the builder copies 0 if no step ever sets an approved
     * amount.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private BigDecimal transactionAmount;
    private AuthorizationRequest authorizationRequest;
    private AuthorizationResponse authorizationResponse;
    private CompletionResponse completionResponse;
    private EmvData emv;
    private boolean signatureRequired;
    private String countryCode;
    private Date hostDateTime;

    /**
     * The base constructor must run first because updateTerminal edits the terminal it provides; a
     * null request throws before any field here is set.
     */
    public IncrementalAuthorizationFlowData(IncrementalAuthorizationRequest request, Configuration configuration) {
        super(request, configuration);
        // updateTerminal changes the terminal from getTerminal in place and returns that same
        // object, which is then stored back.
        setTerminal(updateTerminal(getTerminal(), request));
        setTransactionId(request.getTransactionId());
        setTransactionAmount(request.getTransactionAmount());
        setMarketCode(request.getMarketCode());
        // Fixes the reversal retry limit at zero for every incremental authorization, whatever the
        // base class set.
        setReversalRetryLimit(0);
        LocaleUtility localeUtility = new LocaleUtility();
        // Country code is taken from the configuration once at construction; setCountryCode can
        // replace it afterwards.
        this.countryCode = localeUtility.getCountryCode(configuration);
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public String getTransactionId() {
        return this.transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    @Override
    public Message getExpressMessage() {
        return message;
    }

    /**
     * Writes the same field as setTransactionStatus, so host status and flow status are one value
     * here.
     */
    @Override
    public void setHostTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    public void setExpressResponse(Response response) {
        expressResponse = response;
    }

    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    /**
     * These overrides call the ExpressRequestSenderFlowStepData default explicitly, so that
     * interface's version is the one this class uses for the currency-conversion and enhanced-BIN
     * members.
     */
    @Override
    public void setConversionRate(String conversionRate) {
        ExpressRequestSenderFlowStepData.super.setConversionRate(conversionRate);
    }

    @Override
    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        ExpressRequestSenderFlowStepData.super.setForeignCurrencyCode(foreignCurrencyCode);
    }

    @Override
    public void setForeignTransactionAmount(String foreignTransactionAmount) {
        ExpressRequestSenderFlowStepData.super.setForeignTransactionAmount(foreignTransactionAmount);
    }

    @Override
    public boolean isDynamicCurrencyConversionEnabled() {
        return ExpressRequestSenderFlowStepData.super.isDynamicCurrencyConversionEnabled();
    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        ExpressRequestSenderFlowStepData.super.setEnhancedBIN(enhancedBIN);
    }

    public IncrementalAuthorizationResponse getIncrementalAuthorizationResponse() {
        return incrementalAuthorizationResponse;
    }

    @Override
    public void setIncrementalAuthorizationResponse(IncrementalAuthorizationResponse response) {
        this.incrementalAuthorizationResponse = response;
    }

    @Override
    public boolean getProcessedOnline() {
        return processedOnline;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }

    @Override
    public void setExpressMessage(Message message) {
        this.message = message;
    }

    /**
     * Copies terminal id and lane number from the request and marks the entry as manually keyed,
     * card present and with no MOTO/ECI indicator; a null terminal throws NullPointerException.
     */
    Terminal updateTerminal(Terminal terminal, IncrementalAuthorizationRequest request) {
        terminal.setTerminalID(request.getTerminalId());
        terminal.setLaneNumber(request.getLaneNumber());
        terminal.setCardInputCode(Terminal.CardInputCode.ManualKeyed);
        terminal.setCardPresentCode(Terminal.CardPresentCode.Present);
        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);
        return terminal;
    }

    @Override
    public void setA4pAuthorizationResponse(AuthorizationResponse authorizationResponse) {
        this.authorizationResponse = authorizationResponse;
    }

    @Override
    public AuthorizationResponse getA4pAuthorizationResponse() {
        return authorizationResponse;
    }

    /**
     * Returns the same value as getTransactionId, tying the increment to the request's transaction
     * id.
     */
    @Override
    public String getPreviousAuthorizationReference() {
        return this.transactionId;
    }

    @Override
    public AuthorizationRequest getA4pAuthorizationRequest() {
        return authorizationRequest;
    }

    @Override
    public void setA4pAuthorizationRequest(AuthorizationRequest request) {
        this.authorizationRequest = request;
    }

    @Override
    public void setEmv(EmvData emv) {
        this.emv = emv;
    }

    /**
     * Writes the same field as setHostResponseData, so either path sets what getHostResponseData
     * returns.
     */
    @Override
    public void setHostData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public void setA4pCompletionResponse(CompletionResponse completionResponse) {
        this.completionResponse = completionResponse;
    }

    @Override
    public CompletionResponse getA4pCompletionResponse() {
        return completionResponse;
    }

    /**
     * Always false here: the field keeps its default because setSignatureRequired ignores its
     * argument.
     */
    @Override
    public boolean getSignatureRequired() {
        return signatureRequired;
    }

    /**
     * The reference number lives in the base class; this pair only exposes it under the name the
     * A4p interface asks for.
     */
    @Override
    public String getTransactionReferenceNumber() {
        return this.getReferenceNumber();
    }

    public void setTransactionReferenceNumber(String referenceNumber) {
        this.setReferenceNumber(referenceNumber);
    }

    /**
     * Every incremental authorization reports a NORMAL completion type.
     */
    @Override
    public AuthorizationCompletionType getAuthorizationCompletionType() {
        return AuthorizationCompletionType.NORMAL;
    }

    @Override
    public EmvData getEmv() {
        return emv;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Card and amount getters return null, and getPinVerified returns false, so any step reading
     * them here gets no card details or amounts.
     */
    @Override
    public CardData getCardData() {
        return null;
    }

    @Override
    public BigDecimal getTotalAmount() {
        return null;
    }

    @Override
    public BigDecimal getSalesTaxAmount() {
        return null;
    }

    @Override
    public BigDecimal getTipAmount() {
        return null;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        return null;
    }

    @Override
    public BigDecimal getConvenienceFeeAmount() {
        return null;
    }

    @Override
    public Card getExpressCard() {
        return null;
    }

    @Override
    public String getLastFourCardDigits() {
        return null;
    }

    @Override
    public boolean getPinVerified() {
        return false;
    }

    /**
     * These setters discard their input, so card data, verification, logo, signature, PIN, balance
     * and stored-credential results from any step are not kept.
     */
    @Override
    public void setCardData(CardData card) {

    }

    @Override
    public void setCardVerification(CardVerificationData cardVerificationData) {

    }

    @Override
    public void setCardLogo(String cardBrand) {

    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {

    }

    @Override
    public void setPinVerified(boolean pinIsVerified) {

    }

    @Override
    public void setBalanceAmount(BigDecimal remainingBalance) {

    }

    @Override
    public void setTransactionStored(boolean storedCredentials) {

    }

    /**
     * Stored as given and returned unchanged by getHostDateTime.
     */
    @Override
    public void setHostDateTime(Date dateTime) {
        hostDateTime = dateTime;
    }

    @Override
    public Date getHostDateTime() {
        return hostDateTime;
    }
}
