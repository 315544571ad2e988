/*
 * Holds the shared state for a flow that turns an earlier transaction ID into a token. The
 * constructor copies the transaction ID, token provider and vault ID from the request and clears
 * three terminal settings. Flow steps then read and write the mutable fields through the three
 * step-data interfaces the class implements. The response builder step reads the status, host data
 * and Express response and stores its result through setCreateTokenWithTransactionIdResponse.
 * Interface methods this flow has no use for either return null or false or discard their
 * argument.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.requests.CreateTokenWithTransactionIdRequest;
import com.tordero.triposmobilesdk.responses.CreateTokenWithTransactionIdResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class CreateTokenWithTransactionIdRequestFlowData extends BaseFlowData implements ExpressCreateTokenWithTransactionIdRequestCreatorFlowStepData,
                                                                                   ExpressRequestSenderFlowStepData, CreateTokenWithTransactionIdResponseBuilderFlowStepData {

    /**
     * Read by the response builder step and copied unchanged into the response, so it may be null
     * there.
     */
    private TransactionStatus transactionStatus;
    /**
     * The builder takes the Express transaction time and response code from this; when it is null
     * the builder uses the current device time and logs an empty response code.
     */
    private HostResponseData hostResponseData;
    private Message expressMessage;
    /**
     * The builder takes token, card and service ID from this; if it stays null the response
     * carries none of them.
     */
    private Response expressResponse;
    /**
     * The flow's result; it stays null until the response builder step calls the setter.
     */
    private CreateTokenWithTransactionIdResponse createTokenWithTransactionIdResponse;
    private String transactionId;
    private TokenProvider tokenProvider;
    private String vaultId;

    public CreateTokenWithTransactionIdRequestFlowData(CreateTokenWithTransactionIdRequest createTokenWithTransactionIdRequest,
                                                       Configuration configuration) {
        // getTerminal() below reads the terminal held by the base class, so it is used only after
        // this call.
        super(createTokenWithTransactionIdRequest, configuration);

        setTransactionId(createTokenWithTransactionIdRequest.getTransactionId());
        setTokenProvider(createTokenWithTransactionIdRequest.getTokenProvider());
        setVaultId(createTokenWithTransactionIdRequest.getVaultId());

        // Three terminal settings are nulled once, at construction, before any step reads the
        // terminal for this flow.
        getTerminal().setStoreCardID(null);
        getTerminal().setStoreCardPassword(null);
        getTerminal().setTerminalPinCapability(null);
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
    public Message getExpressMessage() {
        return expressMessage;
    }

    @Override
    public void setExpressMessage(Message expressMessage) {
        this.expressMessage = expressMessage;
    }
    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }

    public CreateTokenWithTransactionIdResponse getCreateTokenWithTransactionIdResponse() {
        return createTokenWithTransactionIdResponse;
    }

    @Override
    public void setCreateTokenWithTransactionIdResponse(CreateTokenWithTransactionIdResponse createTokenWithTransactionIdResponse) {
        this.createTokenWithTransactionIdResponse = createTokenWithTransactionIdResponse;
    }

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public String getVaultId() {
        return vaultId;
    }

    public void setVaultId(String vaultId) {
        this.vaultId = vaultId;
    }

    /*
     * Stubs required by the step data interfaces; this flow does not need them.
     **/
    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {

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

    /**
     * A step that calls getCardData, getExpressCard or getTotalAmount on this flow gets null and
     * must not dereference it.
     */
    @Override
    public CardData getCardData() {
        return null;
    }

    @Override
    public Card getExpressCard() {
        return null;
    }

    /**
     * Discards the host status, so getTransactionStatus reflects only what setTransactionStatus
     * stored.
     */
    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {

    }

    /**
     * Always reports the PIN as not verified, whatever setPinVerified was given.
     */
    @Override
    public boolean getPinVerified() {
        return false;
    }

    @Override
    public void setPinVerified(boolean isPinVerified) {

    }

    @Override
    public BigDecimal getTotalAmount() {
        return null;
    }

    @Override
    public void setProcessedOnline(boolean isProcessedOnline) {

    }

    @Override
    public void setSignatureRequired(boolean isSignatureRequired) {

    }
}
