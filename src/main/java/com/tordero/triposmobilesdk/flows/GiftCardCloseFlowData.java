/*
 * Holds the state that the gift-card close steps share, and each step sees it only through the
 * step-data interfaces the class implements. The constructor copies the gift program type from the
 * request. After that the steps fill the card input, the Express message, card and response
 * objects, and the host results through setters, and later steps read them back through getters.
 * Several capabilities are fixed constants rather than fields, so debit, partial approval,
 * cashback, custom AID selection, pre-read data and security-code prompts are always off. The
 * transaction type always reports GiftCardClose. Card-entry flags start false until a step sets
 * them, and keyed entry, gift-card and duplicate settings are read from the base class on each
 * call.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.GiftCardCloseRequest;
import com.tordero.triposmobilesdk.responses.GiftCardCloseResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class GiftCardCloseFlowData extends GiftCardBaseFlowData implements CardInputRetrieverFlowStepData,
        ExpressRequestSenderFlowStepData, ExpressMessageDataProviderFlowStepData, ExpressCardBuilderFlowStepData,
        GiftCardCloseResponseBuilderFlowStepData, ExpressGiftCardCloseCreatorFlowStepData {

    /**
     * Entry-mode flags are Java booleans, so EMV, quick chip and contactless stay disallowed until
     * their setters are called.
     */
    private boolean isEmvAllowed;
    private boolean isQuickChipAllowed;
    private boolean isContactlessAllowed;
    private EmvData emv;
    private CardData cardData;
    private String postalCode;
    private String keySerialNumber;
    private String pinBlock;
    private String cardLogo;
    /**
     * Kept separate from hostTransactionStatus below, because the two have their own getters and
     * setters and can hold different values.
     */
    private TransactionStatus transactionStatus;
    private TransactionStatus hostTransactionStatus;
    private BigDecimal balanceAmount;
    /**
     * Starts at zero rather than null, so getApprovedAmount returns zero before any response sets
     * it; balanceAmount has no default and returns null until set.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private HostResponseData hostResponseData;
    private CardVerificationData cardVerification;
    private PaymentType paymentType;
    private boolean processedOnline;
    private boolean signatureRequired;
    private boolean pinVerified;
    private boolean emvFallback;

    /**
     * Reads emvNonTechnicalFallback, which this class does not declare, so the flag is held by the
     * base class.
     */
    @Override
    public boolean isEmvNonTechnicalFallback() {
        return emvNonTechnicalFallback;
    }

    @Override
    public void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback) {
        this.emvNonTechnicalFallback = emvNonTechnicalFallback;
    }

    /**
     * No interface declares this getter; it returns whatever the response-builder step stored
     * through setGiftCardCloseResponse, or null before that step runs.
     */
    public GiftCardCloseResponse getGiftCardCloseResponse() {
        return giftCardCloseResponse;
    }

    @Override
    public void setGiftCardCloseResponse(GiftCardCloseResponse giftCardCloseResponse) {
        this.giftCardCloseResponse = giftCardCloseResponse;
    }

    private GiftCardCloseResponse giftCardCloseResponse;
    private EnhancedBIN enhancedBIN;
    private Response expressResponse;
    private Message expressMessage;
    private Card expressCard;
    private GiftProgramType giftProgramType;

    /**
     * Reads the program type from the request at construction, so request must not be null; a
     * later setGiftProgramType call replaces it.
     */
    public GiftCardCloseFlowData(GiftCardCloseRequest request, Configuration configuration) {
        super(request, configuration);
        setGiftProgramType(request.getGiftProgramType());
    }

    @Override
    public boolean isSecurityCodePromptEnabled() {
        return false;
    }

    @Override
    public boolean isCustomAidSelectionEnabled() {
        return false;
    }

    /**
     * Cashback is returned as null while the tip below is zero, so callers must handle a null
     * cashback but can add the tip directly.
     */
    @Override
    public BigDecimal getCashbackAmount() {
        return null;
    }

    @Override
    public BigDecimal getTipAmount() {
        return BigDecimal.ZERO;
    }

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * getProcessedOnline and isProcessedOnline both read the same field, so either name gives the
     * same answer.
     */
    @Override
    public boolean getProcessedOnline() {
        return processedOnline;
    }

    public boolean isProcessedOnline() {
        return processedOnline;
    }

    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    /**
     * Like the processed-online pair, getPinVerified and isPinVerified both read one field.
     */
    @Override
    public boolean getPinVerified() {
        return pinVerified;
    }

    public boolean isPinVerified() {
        return pinVerified;
    }

    @Override
    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    @Override
    public AidPreference getAidPreference() {
        return null;
    }

    @Override
    public boolean isPartialApprovalAllowed() {
        return false;
    }

    @Override
    public boolean isDebitAllowed() {
        return false;
    }

    @Override
    public EmvData getEmv() {
        return emv;
    }

    /**
     * Not an interface override; it is the only way to set the EMV data that getEmv returns.
     */
    public void setEmv(EmvData emv) {
        this.emv = emv;
    }

    /**
     * Passes straight through to the base class, so the terminal is stored there and not in this
     * class.
     */
    @Override
    public Terminal getTerminal() {
        return super.getTerminal();
    }

    @Override
    public void setTerminal(Terminal terminal) {
        super.setTerminal(terminal);
    }

    @Override
    public CardData getCardData() {
        return cardData;
    }

    @Override
    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    public void setKeySerialNumber(String keySerialNumber) {
        this.keySerialNumber = keySerialNumber;
    }

    @Override
    public String getPinBlock() {
        return pinBlock;
    }

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    /**
     * Not an interface override; it returns only what setHostTransactionStatus stored, never the
     * value of transactionStatus.
     */
    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * Despite its parameter name, this writes transactionStatus and leaves hostTransactionStatus
     * unchanged.
     */
    @Override
    public void setTransactionStatus(TransactionStatus hostTransactionStatus) {
        transactionStatus = hostTransactionStatus;
    }

    @Override
    public boolean isQuickChipAllowed() {
        return isQuickChipAllowed;
    }

    @Override
    public void setQuickChipAllowed(boolean isQuickChipAllowed) {
        this.isQuickChipAllowed = isQuickChipAllowed;
    }

    /**
     * Read from the base class on each call, so it tracks any change made there rather than a copy
     * taken at construction.
     */
    @Override
    public boolean isKeyedEntryAllowed() {
        return super.getKeyedEntryAllowed();
    }

    @Override
    public boolean isEmvAllowed() {
        return isEmvAllowed;
    }

    @Override
    public boolean isContactlessAllowed() {
        return isContactlessAllowed;
    }

    @Override
    public boolean isPreReadData() {
        return false;
    }

    @Override
    public void setEmvAllowed(boolean isEmvAllowed) {
        this.isEmvAllowed = isEmvAllowed;
    }

    @Override
    public void setContactlessAllowed(boolean isContactlessAllowed) {
        this.isContactlessAllowed = isContactlessAllowed;
    }

    public boolean isGiftCardAllowed() {
        return super.getGiftCardAllowed();
    }

    /**
     * Both duplicate-transaction accessors return the same base-class value;
     * areDuplicateTransactionsAllowed is the interface form.
     */
    public boolean isDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    public String getCardLogo() {
        return cardLogo;
    }

    @Override
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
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
    public Card getExpressCard() {
        return expressCard;
    }

    @Override
    public void setExpressCard(Card expressCard) {
        this.expressCard = expressCard;
    }

    /**
     * Equals the base transaction amount, with no tip or cashback added; for example, a
     * transaction amount of 25.00 gives a total of 25.00.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return super.getTransactionAmount();
    }

    /**
     * Fixed, so steps that branch on transaction type always take the gift-card close path for
     * this data.
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.GiftCardClose;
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
    public CardVerificationData getCardVerification() {
        return cardVerification;
    }

    @Override
    public void setCardVerification(CardVerificationData cardVerification) {
        this.cardVerification = cardVerification;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * Holds the value copied from the request in the constructor unless setGiftProgramType changes
     * it later.
     */
    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }

    @Override
    public EnhancedBIN getEnhancedBIN() {
        return enhancedBIN;
    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        this.enhancedBIN = enhancedBIN;
    }

    @Override
    public boolean isEmvFallback() {
        return emvFallback;
    }

    @Override
    public void setEmvFallback(boolean emvFallback) {
        this.emvFallback = emvFallback;
    }
}
