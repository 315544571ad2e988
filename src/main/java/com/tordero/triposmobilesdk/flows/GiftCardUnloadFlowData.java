/*
 * Holds the mutable state that one gift card unload transaction shares across its flow steps. It
 * implements each step's data interface, so the same instance passes through card input, Express
 * request creation, message and card building, sending and response building, with each step
 * reading what earlier ones set. The request and configuration go to GiftCardBaseFlowData, and
 * several permissions and the transaction amount are read back from there. Values that never vary
 * for an unload, such as the transaction type, a zero tip and the disabled debit, partial approval
 * and prompt options, are returned as constants rather than stored.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.GiftCardUnloadRequest;
import com.tordero.triposmobilesdk.responses.GiftCardUnloadResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class GiftCardUnloadFlowData extends GiftCardBaseFlowData
        implements CardInputRetrieverFlowStepData,
                   ExpressRequestSenderFlowStepData,
                   ExpressMessageDataProviderFlowStepData,
                   ExpressCardBuilderFlowStepData,
                   GiftCardUnloadResponseBuilderFlowStepData,
                   ExpressGiftCardUnloadCreatorFlowStepData {

    public GiftCardUnloadFlowData(GiftCardUnloadRequest giftCardUnloadRequest, Configuration configuration) {
        super(giftCardUnloadRequest, configuration);
    }

    /**
     * Starts at zero rather than null, so a reader that runs before the host reply gets 0.
     * balanceAmount and the other object fields start null, and the booleans start false, until a
     * step sets them.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private GiftCardUnloadResponse giftCardUnloadResponse;
    private boolean emvFallback;
    private CardData cardData;
    private HostResponseData hostResponseData;
    private boolean isContactlessAllowed;
    private boolean isEmvAllowed;
    private boolean isQuickChipAllowed;
    private BigDecimal balanceAmount;
    private EmvData emv;
    private String keySerialNumber;
    private String pinBlock;
    private TransactionStatus hostTransactionStatus;
    private String cardLogo;
    private Message expressMessage;
    private com.tordero.triposmobilesdk.express.Card expressCard;
    private boolean pinVerified;
    private String postalCode;
    private boolean processedOnline;
    private PaymentType paymentType;
    private CardVerificationData cardVerification;
    private boolean signatureRequired;
    private Response expressResponse;
    private TransactionStatus transactionStatus;
    private EnhancedBIN enhancedBIN;
    private int reversalRetryLimit;


    /**
     * Uses the emvNonTechnicalFallback field inherited from the base class; no field of that name
     * is declared here.
     */
    @Override
    public boolean isEmvNonTechnicalFallback() {
        return emvNonTechnicalFallback;
    }

    @Override
    public void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback) {
        this.emvNonTechnicalFallback = emvNonTechnicalFallback;
    }

    public GiftCardUnloadResponse getGiftCardUnloadResponse() {
        return giftCardUnloadResponse;
    }

    @Override
    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * isProcessedOnline and getProcessedOnline read the same field, as do isPinVerified and
     * getPinVerified, so either name gives the same answer.
     */
    public boolean isProcessedOnline() {
        return processedOnline;
    }

    public boolean isSignatureRequired() {return signatureRequired;}

    public boolean isPinVerified() {
        return pinVerified;
    }

    public void setEmv(EmvData emv) {this.emv = emv;}

    /**
     * The terminal getter and setter only forward to the base class, so the terminal is kept there
     * and not in a field of this class.
     */
    @Override
    public Terminal getTerminal() {
        return super.getTerminal();
    }

    @Override
    public void setTerminal(Terminal terminal) {
        super.setTerminal(terminal);
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setKeySerialNumber(String keySerialNumber) {
        this.keySerialNumber = keySerialNumber;
    }

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    /**
     * The gift card, duplicate and keyed-entry permissions come from the base class.
     * isDuplicateTransactionsAllowed and areDuplicateTransactionsAllowed return the same value.
     */
    public boolean isGiftCardAllowed() {
        return super.getGiftCardAllowed();
    }

    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    public boolean isDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    public String getCardLogo() {
        return cardLogo;
    }

    @Override
    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    @Override
    public CardData getCardData() {
        return cardData;
    }

    /**
     * Card verification and host response data are filled by later steps and return null until
     * then.
     */
    @Override
    public CardVerificationData getCardVerification() {
        return cardVerification;
    }

    @Override
    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    @Override
    public void setTransactionStatus(TransactionStatus status) {
        this.transactionStatus = status;
    }

    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public void setCardVerification(CardVerificationData cardVerification) {
        this.cardVerification = cardVerification;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    @Override
    public Message getExpressMessage() {
        return expressMessage;
    }

    @Override
    public com.tordero.triposmobilesdk.express.Card getExpressCard() {
        return expressCard;
    }

    @Override
    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    /**
     * The total is the base transaction amount with nothing added. The tip is always zero and no
     * cashback is added here, so an amount of 25.00 gives a total of 25.00.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return super.getTransactionAmount();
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

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {this.signatureRequired = signatureRequired;}

    @Override
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    /**
     * Takes the imported Card, which is the same express Card type that the field names in full.
     */
    @Override
    public void setExpressCard(Card expressCard) {
        this.expressCard = expressCard;
    }

    @Override
    public EmvData getEmv() {
        return emv;
    }

    @Override
    public boolean isKeyedEntryAllowed() {
        return super.getKeyedEntryAllowed();
    }

    @Override
    public boolean isContactlessAllowed() {
        return isContactlessAllowed;
    }

    @Override
    public boolean isEmvAllowed() {
        return isEmvAllowed;
    }

    @Override
    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    @Override
    public String getPinBlock() {
        return pinBlock;
    }

    @Override
    public void setEmvFallback(boolean emvFallback) {
        this.emvFallback = emvFallback;
    }

    @Override
    public boolean isEmvFallback() {
        return emvFallback;
    }

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public boolean getProcessedOnline() {
        return processedOnline;
    }

    /**
     * The response builder step stores its result here. getGiftCardUnloadResponse returns null
     * until that step has run.
     */
    @Override
    public void setGiftCardUnloadResponse(GiftCardUnloadResponse giftCardUnloadResponse) {
        this.giftCardUnloadResponse = giftCardUnloadResponse;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * Fixed, so steps that branch on the transaction type always see GiftCardUnload for this data.
     */
    @Override
    public TransactionType getTransactionType(){
        return TransactionType.GiftCardUnload;
    }

    /**
     * Returns BigDecimal.ZERO rather than null, so sums that include the tip need no null check.
     */
    @Override
    public BigDecimal getTipAmount() {
        return BigDecimal.ZERO;
    }

    @Override
    public boolean isQuickChipAllowed() {
        return isQuickChipAllowed;
    }

    /**
     * The EMV, quick chip and contactless flags are only stored. They stay false until a step
     * calls these setters.
     */
    @Override
    public void setEmvAllowed(boolean emvAllowed) {
        this.isEmvAllowed = emvAllowed;
    }

    @Override
    public void setQuickChipAllowed(boolean quickChipAllowed) {
        this.isQuickChipAllowed = quickChipAllowed;
    }

    @Override
    public void setContactlessAllowed(boolean contactlessAllowed) {
        this.isContactlessAllowed = contactlessAllowed;
    }

    @Override
    public void setExpressMessage(Message expressMessage) {
        this.expressMessage = expressMessage;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        this.enhancedBIN = enhancedBIN;
    }

    @Override
    public EnhancedBIN getEnhancedBIN() {
        return enhancedBIN;
    }

    /**
     * The options from here down are fixed: no security code prompt, custom AID selection, debit,
     * partial approval or pre-read data.
     */
    @Override
    public boolean isSecurityCodePromptEnabled() {
        return false;
    }


    /**
     * Returns null for the AID preference and, below, for the cashback amount, unlike getTipAmount
     * which returns zero. Callers must handle null for both.
     */
    @Override
    public AidPreference getAidPreference() {
        return null;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        return null;
    }

    @Override
    public boolean isCustomAidSelectionEnabled(){
        return false;
    }

    @Override
    public boolean isDebitAllowed() {
        return false;
    }

    @Override
    public boolean isPartialApprovalAllowed() {
        return false;
    }

    @Override
    public boolean isPreReadData() {
        return false;
    }
}
