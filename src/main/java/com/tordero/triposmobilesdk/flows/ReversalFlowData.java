/*
 * Holds the mutable state of one reversal as it passes through the reversal steps. The constructor
 * seeds it from the request and configuration and adjusts the terminal settings. Later steps then
 * read and write it through the four step-data interfaces it implements. The message creator
 * stores the outgoing message here, and the host reply, status and online flag are filled into
 * fields. The response builder reads those fields and stores the finished ReversalResponse back
 * here. Some card-related getters return fixed values (null or false) instead of stored state.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.ReversalRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.ReversalResponse;

import java.math.BigDecimal;

public class ReversalFlowData extends BaseFlowData implements ExpressRequestSenderFlowStepData, ReversalResponseBuilderFlowStepData, ExpressReversalMessageCreatorFlowStepData, ExpressMessageDataProviderFlowStepData {
    private ReversalRequest reversalRequest;
    private ReversalResponse reversalResponse;
    private Message reversalMessage;
    private boolean processedOnline;
    private HostResponseData hostResponseData;
    private String postalCode;
    private boolean signatureRequired;
    private Response response;
    private TransactionStatus transactionStatus;
    private String cardLogo;
    private boolean pinVerified;
    private BigDecimal approvedAmount;
    private BigDecimal balanceAmount;
    private PaymentType paymentType;

    private CardData cardData;

    private BigDecimal totalAmount;

    private CardVerificationData cardVerificationData;


    public ReversalFlowData(ReversalRequest reversalRequest, Configuration configuration) {
        super(reversalRequest, configuration);
        // The request must be non-null, since the lines below dereference it.
        this.reversalRequest  = reversalRequest;
        // getTerminal() returns the terminal the base constructor already holds, and
        // updateTerminal dereferences it, so that terminal must exist. The same object, changed in
        // place, is stored again.
        setTerminal(updateTerminal(getTerminal(), reversalRequest));
        // Amount and payment type are copied from the request so that later steps, including the
        // response builder through getPaymentType, read them from this object.
        setTransactionAmount(reversalRequest.getTransactionAmount());
        setPaymentType(reversalRequest.getPaymentType());

    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    @Override
    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public CardData getCardData() {
        return null;
    }

    @Override
    public void setCardVerification(CardVerificationData cardVerificationData) {
        this.cardVerificationData = cardVerificationData;
    }

    @Override
    public boolean getPinVerified() {
        return false;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public BigDecimal getTotalAmount() {
        return null;
    }

    @Override
    public boolean isPartialApprovalAllowed() {
        return super.getPartialApprovalAllowed();
    }

    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public boolean shouldDisplayMessageOnDevice() {
        return false;
    }

    @Override
    public boolean getProcessedOnline() {
        return this.processedOnline;
    }

    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    @Override
    public Message getExpressMessage() {
        return this.reversalMessage;
    }

    @Override
    public Card getExpressCard() {
        return this.reversalMessage.getCard();
    }

    @Override
    public void setPinVerified(boolean value) {
        pinVerified = value;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    @Override
    public void setExpressResponse(Response response) {
        this.response = response;
    }

    @Override
    public void setSignatureRequired(boolean value) {
        signatureRequired = value;
    }

    @Override
    public void setCardLogo(String value) {
        cardLogo = value;
    }

    @Override
    public Response getExpressResponse() {
        return this.response;
    }

    @Override
    public void setReversalResponse(ReversalResponse response) {
        reversalResponse = response;
    }

    public ReversalResponse getReversalResponse() {
        return this.reversalResponse;
    }

    @Override
    public HostResponseData getHostResponseData() {
        return this.hostResponseData;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return this.transactionStatus;
    }

    @Override
    public ReversalRequest getReversalRequest() {
        return this.reversalRequest;
    }


    @Override
    public void setReversalMessage(Message message) {
        reversalMessage = message;
    }

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {

        this.paymentType = paymentType;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }


    /**
     * Overwrites six terminal codes and returns the same instance. The card-present and card-input
     * codes come from the request through the enums' lookup methods. The CVV presence, capability
     * and environment codes are set to Default, and the MOTO/ECI code is set to NotUsed.
     */
    Terminal updateTerminal(Terminal terminal, ReversalRequest reversalRequest) {
        terminal.setCardPresentCode(Terminal.CardPresentCode.getTerminalCardPresentCode(reversalRequest.getCardPresentCode()));

        //Note: Setting CVV presence code
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);

        //Setting Terminal capabilities.code.
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);

        //Setting Terminal environment code.
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);

        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);

        terminal.setCardInputCode(Terminal.CardInputCode.getTerminalCardInputCode(reversalRequest.getCardInputCode()));
        return terminal;
    }

}
