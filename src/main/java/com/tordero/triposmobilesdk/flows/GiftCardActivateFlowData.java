/*
 * Holds the state of a gift card activation as it passes through the flow steps whose data
 * interfaces this class implements: card input, Express message and card building, request
 * sending, payment type lookup, response building and flow selection. The constructor takes the
 * amount and gift program type from the request, and steps then store card, PIN, EMV and host
 * results here for later steps to read. Several capabilities are fixed instead of stored: debit,
 * EMV, pre-read data, partial approval, custom AID selection and both EBT kinds report false, the
 * security code prompt reports true, and the transaction type is always GiftCardActivate.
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
import com.tordero.triposmobilesdk.requests.GiftCardActivateRequest;
import com.tordero.triposmobilesdk.responses.GiftCardActivateResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

/**
 * This class provides access to the data needed for the {@link GiftCardActivateFlow}.
 */
public class GiftCardActivateFlowData
        extends GiftCardBaseFlowData
        implements  CardInputRetrieverFlowStepData,
        ExpressRequestSenderFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        GiftCardActivateResponseBuilderFlowStepData,
        PaymentTypeRetrieverFlowStepData,
        GiftCardActivateTransactionFlowSelectorFlowStepData {
    private boolean processedOnline;

    private Card expressCard;
    private String pinBlock;
    private String keySerialNumber;
    private boolean pinVerified;
    private CardData cardData;
    private String cardLogo;
    private String postalCode;
    private EmvData emv;
    private boolean isQuickChipAllowed;
    private boolean isContactlessAllowed;
    private boolean emvFallback;
    private boolean signatureRequired;

    /**
     * The overall transaction status and the host's own status are kept separately, and nothing in
     * this class keeps them in step.
     */
    private TransactionStatus transactionStatus;
    private TransactionStatus hostTransactionStatus;
    private HostResponseData hostResponseData;

    private Message expressMessage;
    private Response expressResponse;
    /**
     * Starts at zero rather than null, so getApprovedAmount returns 0 until a step sets a value; a
     * step can still set null.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private PaymentType paymentType;
    private GiftCardActivateResponse giftCardActivateResponse;
    /**
     * Has no default, so it is null until setBalanceAmount is called.
     */
    private BigDecimal balanceAmount;
    /**
     * The Gift default is replaced by the request's program type in the constructor.
     */
    private GiftProgramType giftProgramType = GiftProgramType.Gift;
    private CardVerificationData cardVerification;
    private EnhancedBIN enhancedBIN;

    private int reversalRetryLimit;

    /**
     * Constructor for {@link GiftCardActivateFlowData}.
     *
     * @param request the request
     * @param configuration the configuration
     */
    public GiftCardActivateFlowData(GiftCardActivateRequest request, Configuration configuration) {
        // The base class gets the request and configuration first; it holds the terminal,
        // transaction amount and entry settings that several getters below delegate to.
        super(request, configuration);

        // Passes the configured debit setting, but setDebitAllowed in this class discards it, so
        // the configuration has no effect on debit here.
        setDebitAllowed(configuration.getTransactionConfiguration().isDebitAllowed());
        // Stored by the base class, and getTotalAmount returns this same value.
        setTransactionAmount(request.getTransactionAmount());

        setGiftProgramType(request.getGiftProgramType());
    }

    /**
     * Reads and writes a field declared in the base class, not in this class.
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
     * Returns the logo of the card that is being processed.
     *
     * @return the card logo
     */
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

    /**
     * The amount is in dollars, and the store-and-forward step scales such a value by 100 before
     * saving it.
     */
    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    /**
     * Sets the capture amount of the transaction or payment.
     *
     * @param approvedAmount The approved amount in dollars.
     */
    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    /**
     * Gets the Gift Card Activate Response.
     *
     * @return the gift card activate response
     */
    public GiftCardActivateResponse getGiftCardActivateResponse() {
        return giftCardActivateResponse;
    }

    @Override
    public void setGiftCardActivateResponse(GiftCardActivateResponse giftCardActivateResponse) {
        this.giftCardActivateResponse = giftCardActivateResponse;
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
    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }

    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    /**
     * Gets the payment type being used in the transactions or payment.
     *
     * @return the payment type
     */
    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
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

    public boolean getSignatureRequired() {
        return signatureRequired;
    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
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
     * Overridden only so the data interfaces reach the base class's terminal; the value is
     * unchanged.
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
     * Maps the interface's isKeyedEntryAllowed name onto the base class getter.
     */
    @Override
    public boolean isKeyedEntryAllowed() {
        return super.getKeyedEntryAllowed();
    }

    @Override
    public boolean isContactlessAllowed() {
        return isContactlessAllowed;
    }

    // Intentionally a no-op; debit is never allowed for this flow
    public void setDebitAllowed(boolean debitAllowed) {

    }

    /**
     * Always false whatever the configuration says, because setDebitAllowed drops the value the
     * constructor passes.
     */
    @Override
    public boolean isDebitAllowed() {
        return false;
    }

    /**
     * Always false, and setEmvAllowed below cannot change it.
     */
    @Override
    public boolean isEmvAllowed() {
        return false;
    }

    @Override
    public boolean isPreReadData() {
        return false;
    }

    /**
     * Fixed to true, unlike the other fixed capability flags in this class, which all report
     * false.
     */
    @Override
    public boolean isSecurityCodePromptEnabled() {
        return true;
    }

    /**
     * Fixed to false, and this class has no setter that could change it.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        return false;
    }

    // Intentionally a no-op; EMV is never allowed for this flow
    @Override
    public void setEmvAllowed(boolean emvAllowed) {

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

    // Setter not needed
    @Override
    public BigDecimal getTipAmount() {
        // Returns null rather than zero, so code that adds up amounts cannot assume a value is
        // present.
        return null;
    }

    // Setter not needed
    @Override
    public BigDecimal getCashbackAmount() {
        return null;
    }


    // Setter not needed
    @Override
    public BigDecimal getFoodStampAmount() {
        return null;
    }

    @Override
    public boolean isEbtFoodStampsAllowed() {
        return false;
    }

    @Override
    public boolean isEbtCashBenefitsAllowed() {
        return false;
    }

    /**
     * The total is simply the base transaction amount, because the tip, cashback and food stamp
     * getters all return null here.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return super.getTransactionAmount();
    }

    // Intentionally a no-op; the total is the transaction amount
    public void setTotalAmount(BigDecimal totalAmount) {

    }

    @Override
    public void setEmvFallback(boolean emvFallback) {
        this.emvFallback = emvFallback;
    }

    /**
     * Always GiftCardActivate, and there is no setter, so this data cannot describe any other
     * transaction type.
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.GiftCardActivate;
    }

    @Override
    public boolean isEmvFallback() {
        return emvFallback;
    }

    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    /**
     * Delegates to the base class, which holds the gift card setting.
     */
    @Override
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
    public void setBalanceAmount(BigDecimal balance) {
        this.balanceAmount = balance;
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
     * Delegates to the base class, which holds the duplicate transaction setting.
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
     * Custom AID selection is off, and getAidPreference below returns null, since no preference is
     * kept in this class.
     */
    @Override
    public boolean isCustomAidSelectionEnabled() {
        return false;
    }

    @Override
    public AidPreference getAidPreference() {
        return null;
    }
}
