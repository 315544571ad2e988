/*
 * Holds the shared state of one return (refund) transaction as it moves through the return flow
 * steps. The constructor copies the ReturnRequest and Configuration values into fields and fills
 * the base class's Terminal with return-specific codes. Each later step sees the same object
 * through its own narrow interface (message creator, request sender, message data provider,
 * response builder, linked refund). Steps pass results to one another by calling these setters and
 * getters. The response builder then reads the stored results and stores the finished
 * ReturnResponse back here.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.HostConfiguration;
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.LinkedRefundRequest;
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.model.A4pLinkedRefundFlowData;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.ReturnRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.ReturnResponse;

import java.math.BigDecimal;

public class ReturnFlowData extends BaseFlowData implements ExpressReturnMessageCreatorFlowStepData, ExpressRequestSenderFlowStepData, ExpressMessageDataProviderFlowStepData, ReturnResponseBuilderFlowStepData, A4pLinkedRefundFlowData {
    private CardData cardData;
    private CardVerificationData cardVerificationData;
    private Message expressMessage;
    /**
     * The approved amount, convenience fee and sales tax start at zero rather than null, so a step
     * that copies them gets 0 when no earlier step has set a value.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private BigDecimal convenienceFeeAmount = BigDecimal.ZERO;
    private BigDecimal salesTaxAmount = BigDecimal.ZERO;
    private TransactionStatus transactionStatus;
    private HostResponseData hostResponseData;
    private boolean processedOnline;
    private boolean signatureRequired;
    private ReturnResponse returnResponse;
    private PaymentType paymentType;
    private Boolean pinLessposConversionIndicator;
    private GiftProgramType giftProgramType;
    private boolean pinVerified;
    private TransactionStatus hostTransactionStatus;
    private String storeCardId;
    private String storeCardPassword;
    private boolean giftCardAllowed;
    /**
     * Backs getTransactionId; the constructor fills it from the request's transaction ID.
     */
    private String TransactionId;
    private Terminal.CardPresentCode cardPresentCode;
    private CardHolderPresentCode cardHolderPresentCode;
    private Terminal.CardInputCode cardInputCode;
    private String postalCode;
    private BigDecimal balanceAmount;
    private CompletionResponse completionResponse;
    private ReturnRequest returnRequest;
    private Response expressResponse;
    private BigDecimal totalAmount;
    private String cardLogo;
    private LinkedRefundRequest linkedRefundRequest;

    /**
     * The base constructor runs first and supplies the Terminal that addTerminalValues then
     * changes. The other values come straight from the request, except the gift-card flag and the
     * store card credentials, which come from the configuration.
     */
    public ReturnFlowData(ReturnRequest returnRequest, Configuration configuration) {
        super(returnRequest, configuration);
        setReturnRequest(returnRequest);
        // addTerminalValues changes the base terminal in place and returns the same object, so the
        // setTerminal call stores the same reference back.
        setTerminal(addTerminalValues(returnRequest, getTerminal()));
        // Requires configuration.getTransactionConfiguration() to be non-null, or construction
        // throws a NullPointerException.
        setGiftCardAllowed(configuration.getTransactionConfiguration().isGiftCardAllowed());
        setTransactionAmount(returnRequest.getTransactionAmount());
        setGiftProgramType(returnRequest.getGiftProgramType());
        setCardInputCode(returnRequest.getCardInputCode());
        setCardHolderPresentCode(returnRequest.getCardholderPresentCode());
        setPinLessposConversionIndicator(returnRequest.getPinLessposConversionIndicator());

        // Store card ID and password come from the host configuration, not the request; a null
        // host configuration fails here.
        HostConfiguration hostConfig = configuration.getHostConfiguration();
        this.setStoreCardId(hostConfig.getStoreCardId());
        this.setStoreCardPassword(hostConfig.getStoreCardPassword());
        setPaymentType(returnRequest.getPaymentType());
        setTransactionId(returnRequest.getTransactionID());
    }
    
    
    public String getCardLogo() {
		return cardLogo;
	}


	@Override
	public void setCardLogo(String cardLogo) {
		this.cardLogo = cardLogo;
	}


	@Override
    public CardData getCardData() {
        return cardData;
    }

    @Override
    public BigDecimal getApprovedAmount() { return approvedAmount;}

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) { this.approvedAmount = approvedAmount;}

    public ReturnResponse getReturnResponse() {
        return returnResponse;
    }

    @Override
    public void setReturnResponse(ReturnResponse returnResponse) { this.returnResponse = returnResponse; }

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
    public void setCardVerification(CardVerificationData cardVerificationData) {
        this.cardVerificationData = cardVerificationData;
    }

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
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
    public Boolean getPinLessposConversionIndicator() {
        return pinLessposConversionIndicator;
    }

    public void setPinLessposConversionIndicator(Boolean pinLessposConversionIndicator) {
        this.pinLessposConversionIndicator = pinLessposConversionIndicator;
    }

    @Override
    public GiftProgramType getGiftProgramType() { return giftProgramType; }

    public boolean getSignatureRequired() { return signatureRequired; }

    @Override
    public void setSignatureRequired(boolean signatureRequired) { this.signatureRequired = signatureRequired; }

    @Override
    public Message getExpressMessage() {
        return expressMessage;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public void setExpressMessage(Message expressMessage) {
        this.expressMessage = expressMessage;
    }

    @Override
    public BigDecimal getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) { this.convenienceFeeAmount = convenienceFeeAmount; }

    public void setSalesTaxAmount(BigDecimal salesTaxAmount) { this.salesTaxAmount = salesTaxAmount; }

    @Override
    public BigDecimal getSalesTaxAmount() { return salesTaxAmount; }

    /**
     * Reads the card from the stored express message, so setExpressMessage must run first;
     * otherwise this throws a NullPointerException.
     */
    @Override
    public Card getExpressCard() {
        return this.expressMessage.getCard();
    }

    @Override
    public boolean getPinVerified() {
        return this.pinVerified;
    }

    @Override
    public void setBalanceAmount(BigDecimal amount) { this.balanceAmount = amount; }

    @Override
    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    /**
     * Delegates to the base class so this class can satisfy the interfaces that declare
     * getTerminal.
     */
    @Override
    public Terminal getTerminal() {
        return super.getTerminal();
    }

    /**
     * Adapts the base getter's "get" name to the "is" form that the step interfaces expect.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        return super.getPartialApprovalAllowed();
    }

    /**
     * Returns the base class's transaction amount, which the constructor copied from the request.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return super.getTransactionAmount();
    }

    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }

    @Override
    public TransactionStatus getHostTransactionStatus() {
        return this.hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus transactionStatus) {
        this.hostTransactionStatus = transactionStatus;
    }

    public boolean isGiftCardAllowed() { return giftCardAllowed; }

    public void setGiftCardAllowed(boolean giftCardAllowed) { this.giftCardAllowed = giftCardAllowed; }

    public String getStoreCardId() { return storeCardId; }

    public void setStoreCardId(String storeCardId) { this.storeCardId = storeCardId; }

    public String getStoreCardPassword() { return storeCardPassword; }

    public void setGiftProgramType(GiftProgramType giftProgramType) { this.giftProgramType = giftProgramType; }

    public void setStoreCardPassword(String storeCardPassword) { this.storeCardPassword = storeCardPassword; }

    @Override
    public Response getExpressResponse() {
        return this.expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }

    /**
     * Delegates to the base class's duplicate-transaction setting under the name the step
     * interfaces use.
     */
    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public String getTransactionId() { return TransactionId; }

    public void setTransactionId(String transactionId) { TransactionId = transactionId; }

    public Terminal.CardPresentCode getCardPresentCode() { return cardPresentCode; }

    public void setCardPresentCode(Terminal.CardPresentCode cardPresentCode) { this.cardPresentCode = cardPresentCode; }

    public CardHolderPresentCode getCardHolderPresentCode() { return cardHolderPresentCode; }

    public void setCardHolderPresentCode(CardHolderPresentCode cardHolderPresentCode) {
        this.cardHolderPresentCode = cardHolderPresentCode;
    }

    public Terminal.CardInputCode getCardInputCode() {
        return cardInputCode;
    }

    public void setCardInputCode(Terminal.CardInputCode cardInputCode) {
        this.cardInputCode = cardInputCode;
    }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    /**
     * Sets the card present code and card input code from the request. The CVV presence,
     * capability and environment codes are fixed at Default, and the MoTo ECI code at NotUsed. The
     * card present code goes only to the terminal, so this class's own cardPresentCode field stays
     * null unless setCardPresentCode is called.
     */
    Terminal addTerminalValues(ReturnRequest returnRequest, Terminal terminal) {
        terminal.setCardPresentCode(returnRequest.getCardPresentCode());
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
        terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.Default);
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);
        terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);
        terminal.setCardInputCode(returnRequest.getCardInputCode());
        return terminal;
    }

    @Override
    public boolean shouldDisplayMessageOnDevice() {
        return false;
    }

    @Override
    public ReturnRequest getReturnRequest() {
        return returnRequest;
    }

    @Override
    public void setReturnRequest(ReturnRequest returnRequest) {
        this.returnRequest = returnRequest;
    }

    @Override
    public CompletionResponse getCompletionResponse() {
        return this.completionResponse;
    }

    @Override
    public void setCompletionResponse(CompletionResponse completionResponse) {
        this.completionResponse = completionResponse;
    }

    @Override
    public LinkedRefundRequest getLinkedRefundRequest() {
        return this.linkedRefundRequest;
    }

    @Override
    public void setLinkedRefundRequest(LinkedRefundRequest linkedRefundRequest) {
        this.linkedRefundRequest = linkedRefundRequest;
    }
}
