/*
 * Holds the state of a gift card reload flow as it passes from step to step. It implements the
 * data interface of each step, so one object serves the card reader, the Express request builders,
 * the sender and the response builder. The constructor seeds the transaction amount and gift
 * program type from the request. Steps then fill in card data, Express message, card and response,
 * host results, and finally the GiftCardReloadResponse. Capability queries such as EMV, partial
 * approval and custom AID selection return fixed values. Terminal, keyed entry, gift card and
 * duplicate transaction settings are read from GiftCardBaseFlowData.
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
import com.tordero.triposmobilesdk.requests.GiftCardReloadRequest;
import com.tordero.triposmobilesdk.responses.GiftCardReloadResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class GiftCardReloadFlowData extends GiftCardBaseFlowData
        implements CardInputRetrieverFlowStepData,
        ExpressRequestSenderFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        GiftCardReloadResponseBuilderFlowStepData,
        ExpressGiftCardReloadCreatorFlowStepData {

    private CardData cardData;
    private CardVerificationData cardVerification;
    private TransactionStatus transactionStatus;
    private HostResponseData hostResponseData;
    private PaymentType paymentType;
    /**
     * Starts at zero rather than null, so readers get a usable amount before any host approval is
     * stored.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private boolean processedOnline;
    private Message expressMessage;
    private Card expressCard;
    private boolean pinVerified;
    private EmvData emv;
    /**
     * The raw Express host reply, which response builders read optional gift values from.
     */
    private Response expressResponse;
    private boolean isQuickChipAllowed;
    private boolean isContactlessAllowed;
    private String postalCode;
    private String pinBlock;
    private String keySerialNumber;
    private String cardLogo;
    private boolean signatureRequired;
    private boolean emvFallback;
    /**
     * Kept apart from transactionStatus, so the host's own verdict can differ from the status
     * reported to the caller.
     */
    private TransactionStatus hostTransactionStatus;
    /**
     * Has no default, so it stays null until a step stores the balance.
     */
    private BigDecimal balanceAmount;
    private GiftProgramType giftProgramType;
    private EnhancedBIN enhancedBIN;
    /**
     * Set by the response builder step. It is the result a caller reads once the flow ends.
     */
    private GiftCardReloadResponse giftCardReloadResponse;


    /**
     * Both arguments are dereferenced at once, so neither may be null, and the configuration must
     * hold a transaction configuration.
     */
    public GiftCardReloadFlowData(GiftCardReloadRequest giftCardReloadRequest, Configuration configuration) {
        super(giftCardReloadRequest, configuration);
        this.setDebitAllowed(configuration.getTransactionConfiguration().isDebitAllowed());
        // The amount is stored in the superclass, and getTotalAmount reads it back from there.
        this.setTransactionAmount(giftCardReloadRequest.getTransactionAmount());
        setGiftProgramType(giftCardReloadRequest.getGiftProgramType());
    }


    /**
     * The fallback flag is a field inherited from the superclass, so this override just exposes it
     * through the step interfaces.
     */
    @Override
    public boolean isEmvNonTechnicalFallback() {
        return emvNonTechnicalFallback;
    }

    @Override
    public void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback) {
        this.emvNonTechnicalFallback = emvNonTechnicalFallback;
    }

    public String getCardLogo() {
        return cardLogo;
    }

    @Override
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    @Override
    public boolean isQuickChipAllowed() {
        return isQuickChipAllowed;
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
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public GiftCardReloadResponse getGiftCardReloadResponse() {
        return giftCardReloadResponse;
    }

    @Override
    public void setGiftCardReloadResponse(GiftCardReloadResponse giftCardReloadResponse) {
        this.giftCardReloadResponse = giftCardReloadResponse;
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
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    public HostResponseData getHostResponseData() { return hostResponseData; }

    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public PaymentType getPaymentType() { return this.paymentType; }

    @Override
    public void setPaymentType(PaymentType paymentType) { this.paymentType = paymentType; }

    @Override
    public boolean getProcessedOnline() {
        return processedOnline;
    }

    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    public boolean getSignatureRequired() {
        return signatureRequired;
    }

    @Override
    public void setSignatureRequired(boolean signature) {
        this.signatureRequired = signature;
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

    @Override
    public boolean getPinVerified() {
        return pinVerified;
    }

    @Override
    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    @Override
    public EmvData getEmv() {
        return emv;
    }

    public void setEmv(EmvData emv) {
        this.emv = emv;
    }

    /**
     * Terminal storage stays in the superclass. These overrides only let the step interfaces reach
     * it.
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
    public void setQuickChipAllowed(boolean isQuickChipAllowed) {
        this.isQuickChipAllowed = isQuickChipAllowed;
    }

    @Override
    public void setContactlessAllowed(boolean isContactlessAllowed) {
        this.isContactlessAllowed = isContactlessAllowed;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Maps the interface's is-style query onto the superclass's get-style accessor.
     */
    @Override
    public boolean isKeyedEntryAllowed() {
        return super.getKeyedEntryAllowed();
    }

    @Override
    public boolean isContactlessAllowed() {
        return isContactlessAllowed;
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
     * The total is exactly the transaction amount. Tip and cashback report null rather than zero,
     * so code that sums amounts must handle null.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return super.getTransactionAmount();
    }

    public void setTotalAmount(BigDecimal totalAmount) {

    }

    @Override
    public void setEmvFallback(boolean fallBack) {
        this.emvFallback = fallBack;
    }

    @Override
    public TransactionType getTransactionType() {
        return TransactionType.GiftCardActivate;
    }

    /**
     * No AID preference is supplied for reloads. Callers receive null.
     */
    @Override
    public AidPreference getAidPreference() {
        return null;
    }

    /**
     * EMV is reported as off for this flow, whatever the configuration says.
     */
    @Override
    public boolean isEmvAllowed() {
        return false;
    }

    @Override
    public void setEmvAllowed(boolean emvAllowed) {

    }

    @Override
    public boolean isEmvFallback() {
        return emvFallback;
    }

    /**
     * Card data is never pre-read for this flow.
     */
    @Override
    public boolean isPreReadData() { return false; }

    @Override
    public boolean isDebitAllowed() {
        return false;
    }

    @Override
    public String getCommercialCardCustomerCode() {
        return null;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        return null;
    }

    @Override
    public BigDecimal getTipAmount() {
        return null;
    }

    /**
     * Always true, so the card input step is told to prompt for a security code.
     */
    @Override
    public boolean isSecurityCodePromptEnabled() {
        return true;
    }

    public void setDebitAllowed(boolean allow) {
    }

    /**
     * Reloads never accept a partial approval.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        return false;
    }

    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    /**
     * Delegates to the superclass flag set from the request and configuration.
     */
    public boolean isGiftCardAllowed() {
        return super.getGiftCardAllowed();
    }

    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }

    /**
     * The duplicate transaction setting comes from the superclass.
     */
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
        return this.enhancedBIN;
    }

    /**
     * Custom AID selection is always off here.
     */
    @Override
    public boolean isCustomAidSelectionEnabled() {
        return false;
    }
}
