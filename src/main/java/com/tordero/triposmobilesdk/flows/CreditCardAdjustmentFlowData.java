/*
 * Holds the shared state for a credit card adjustment flow. The constructor makes the terminal
 * card-not-present and manually keyed, then copies the amount and transaction ID from the request.
 * The request creator, request sender and response builder steps listed by
 * CreditCardAdjustmentFlowStepper all work on this one object through its three interfaces. Unlike
 * the token flow, it keeps the host transaction status separate from the transaction status.
 * Interface methods this flow does not use return null or false or discard their argument.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.CreditCardAdjustmentRequest;
import com.tordero.triposmobilesdk.responses.CreditCardAdjustmentResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class CreditCardAdjustmentFlowData extends BaseFlowData
        implements ExpressCreditCardAdjustmentRequestCreatorFlowStepData,
        CreditCardAdjustmentResponseBuilderFlowStepData,
        ExpressRequestSenderFlowStepData {

    private TransactionStatus transactionStatus;
    private HostResponseData hostResponseData;
    private Message expressMessage;
    private String transactionId;
    /**
     * Stored apart from transactionStatus; each has its own setter, so the two can differ.
     */
    private TransactionStatus hostTransactionStatus;
    private Response expressResponse;
    /**
     * The flow's result; null until the response builder step calls its setter.
     */
    private CreditCardAdjustmentResponse creditCardAdjustmentResponse;

    public CreditCardAdjustmentFlowData(CreditCardAdjustmentRequest creditCardAdjustmentRequest, Configuration configuration) {
        super(creditCardAdjustmentRequest, configuration);
        // updateTerminal changes the terminal in place and returns that same object, so
        // setTerminal stores back the terminal it was given. It runs after super, which supplies
        // the terminal.
        setTerminal(updateTerminal(getTerminal()));
        // The amount and transaction ID come straight from the request; a null in the request
        // stays null here.
        setTransactionAmount(creditCardAdjustmentRequest.getTransactionAmount());
        setTransactionId(creditCardAdjustmentRequest.getTransactionId());
    }

    /**
     * Sets six codes for a manually keyed, card-not-present entry, with the other codes at Default
     * or NotUsed. The terminal must be non-null, or the first call throws NullPointerException.
     */
    private Terminal updateTerminal(Terminal terminal){
        terminal.setCardPresentCode(Terminal.CardPresentCode.NotPresent);
        terminal.setCardInputCode(Terminal.CardInputCode.ManualKeyed);
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);
        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);

        return terminal;
    }
    @Override
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }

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

    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }

    public CreditCardAdjustmentResponse getCreditCardAdjustmentResponse() {
        return creditCardAdjustmentResponse;
    }

    @Override
    public void setCreditCardAdjustmentResponse(CreditCardAdjustmentResponse creditCardAdjustmentResponse) {
        this.creditCardAdjustmentResponse = creditCardAdjustmentResponse;
    }

    /*
     * Stubs required by the step data interfaces; this flow does not need them.
     **/
    @Override
    public CardData getCardData() {
        // Steps that ask this flow for card data, Express card or total amount get null and must
        // handle it.
        return null;
    }

    @Override
    public Card getExpressCard() {
        return null;
    }

    @Override
    public boolean getPinVerified() {
        // Always reports the PIN as not verified, whatever setPinVerified was given.
        return false;
    }

    @Override
    public BigDecimal getTotalAmount() {
        return null;
    }

    @Override
    public void setCardLogo(String cardLogo) {

    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {

    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {

    }

    @Override
    public void setCardVerification(CardVerificationData cardVerification) {

    }

    @Override
    public void setProcessedOnline(boolean isProcessedOnline) {

    }

    @Override
    public void setSignatureRequired(boolean isSignatureRequired) {

    }

    @Override
    public void setPinVerified(boolean isPinVerified) {

    }
}
