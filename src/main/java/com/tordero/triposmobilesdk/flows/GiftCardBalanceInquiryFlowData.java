/*
 * Holds the mutable state of one gift card balance inquiry. It implements several step-data
 * interfaces, so each flow step sees the same object through its own interface and reads what
 * earlier steps stored. The constructor copies the gift program type from the request and starts
 * the approved amount at zero. The card, Express message, Express card, response, balance and host
 * result are filled in later through setters. Several capability queries return fixed answers, and
 * the terminal, keyed-entry, gift-card and duplicate-transaction answers are delegated to
 * GiftCardBaseFlowData.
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
import com.tordero.triposmobilesdk.requests.GiftCardBalanceInquiryRequest;
import com.tordero.triposmobilesdk.responses.GiftCardBalanceInquiryResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class GiftCardBalanceInquiryFlowData extends GiftCardBaseFlowData
        implements
        CardInputRetrieverFlowStepData,
        ExpressRequestSenderFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        GiftCardBalanceInquiryResponseBuilderFlowStepData,
        ExpressGiftCardBalanceInquiryCreatorFlowStepData {

    /**
     * Starts at BigDecimal.ZERO in the constructor, so it is non-null before any step sets it.
     */
    private BigDecimal approvedAmount;
    /**
     * Stays null until a step calls setGiftCardBalanceInquiryResponse.
     */
    private GiftCardBalanceInquiryResponse giftCardBalanceInquiryResponse;
    private String cardLogo;
    private CardData cardData;
    private Message expressMessage;
    private Card expressCard;
    private EmvData emv;
    private CardVerificationData cardVerification;
    private boolean signatureRequired;
    private PaymentType paymentType;
    private boolean pinVerified;
    private HostResponseData hostResponseData;
    private TransactionStatus transactionStatus;
    private boolean processedOnline;
    private boolean isEmvAllowed;
    private boolean isQuickChipAllowed;
    private boolean isContactlessAllowed;
    private String postalCode;
    private String keySerialNumber;
    private String pinBlock;
    private boolean emvFallback;
    private TransactionStatus hostTransactionStatus;
    private GiftProgramType giftProgramType;
    private Response expressResponse;
    /**
     * Null until setBalanceAmount is called. Nothing here derives it from the Express response.
     */
    private BigDecimal balanceAmount;
    private EnhancedBIN enhancedBIN;

    public GiftCardBalanceInquiryFlowData(GiftCardBalanceInquiryRequest giftCardBalanceInquiryRequest, Configuration configuration) {
        // The base class receives the request and configuration first, so the delegating getters
        // such as getTotalAmount and isKeyedEntryAllowed work as soon as construction ends.
        super(giftCardBalanceInquiryRequest, configuration);
        this.approvedAmount = BigDecimal.ZERO;
        this.setDebitAllowed(configuration.getTransactionConfiguration().isDebitAllowed());
        // Taken from the request here and not set by any step-data override in this class, so
        // getGiftProgramType reflects the caller's request.
        this.setGiftProgramType(giftCardBalanceInquiryRequest.getGiftProgramType());
    }

    @Override
    public boolean isEmvNonTechnicalFallback() {
        // Reads a field inherited from the base class, not one declared here, so the base flow
        // data and this class share the same flag.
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
    public void setCardLogo(String brand) {
        // The value arrives as the brand parameter and is stored as the card logo. getCardLogo
        // returns it unchanged.
        this.cardLogo = brand;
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

    public GiftCardBalanceInquiryResponse getGiftCardBalanceInquiryResponse() {
        return giftCardBalanceInquiryResponse;
    }

    @Override
    public void setGiftCardBalanceInquiryResponse(GiftCardBalanceInquiryResponse giftCardBalanceInquiryResponse) {
        this.giftCardBalanceInquiryResponse = giftCardBalanceInquiryResponse;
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

    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Uses the get prefix rather than is, as the implemented interface requires for this boolean.
     */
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

    @Override
    public Terminal getTerminal() {
        // Overridden only to meet an implemented interface. The terminal itself is stored in the
        // base class.
        return super.getTerminal();
    }

    @Override
    public void setTerminal(Terminal terminal) {
        super.setTerminal(terminal);
    }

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
    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public boolean isKeyedEntryAllowed() {
        // Delegates to the base class getter, which uses the get naming, and exposes it under the
        // is naming that a step-data interface expects.
        return super.getKeyedEntryAllowed();
    }

    /**
     * @return whether EMV is allowed or not.
     */
    @Override
    public boolean isEmvAllowed() {
        return false;
    }

    @Override
    public boolean isDebitAllowed() {
        return false;
    }

    public void setDebitAllowed(boolean isDebitAllowed) {

    }

    @Override
    public boolean isSecurityCodePromptEnabled() {
        // Returns true whatever the configuration, so the security code prompt is on for every
        // balance inquiry built from this class.
        return true;
    }

    /**
     * @return whether contactless is allowed or not.
     */
    @Override
    public boolean isContactlessAllowed() {
        // Returns the value last passed to setContactlessAllowed, and false if that setter was
        // never called.
        return isContactlessAllowed;
    }

    @Override
    public boolean isPartialApprovalAllowed() {
        // Partial approval, custom AID selection and pre-read data are all reported as off for
        // this flow data, whatever the configuration says.
        return false;
    }

    @Override
    public boolean isCustomAidSelectionEnabled() {
        return false;
    }

    @Override
    public AidPreference getAidPreference() {
        // No AID preference is given, so any step reading this must accept null.
        return null;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        // Cashback and tip are both null, not zero. Any arithmetic on them needs a null check
        // first.
        return null;
    }

    @Override
    public BigDecimal getTipAmount() {
        return null;
    }

    @Override
    public BigDecimal getTotalAmount() {
        // The total is the base transaction amount alone, because tip and cashback are null here.
        // For a request amount of 25.00, this returns 25.00.
        return super.getTransactionAmount();
    }

    public void setTotalAmount(BigDecimal totalAmount) {

    }

    @Override
    public boolean isPreReadData() {
        return false;
    }

    @Override
    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    /**
     * Has no interface override, unlike its getter. Whatever stores the key serial number calls
     * this setter on the concrete class.
     */
    public void setKeySerialNumber(String value) {
        keySerialNumber = value;
    }

    @Override
    public String getPinBlock() {
        return pinBlock;
    }

    /**
     * Paired with getPinBlock. Like the key serial number, it stays null unless something sets it.
     */
    public void setPinBlock(String value) {
        this.pinBlock = value;
    }

    @Override
    public void setEmvFallback(boolean emvFallback) {
        this.emvFallback = emvFallback;
    }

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

    public boolean isGiftCardAllowed() {
        // Returns the base class's gift-card-allowed setting under the is naming.
        return super.getGiftCardAllowed();
    }

    @Override
    public GiftProgramType getGiftProgramType() {
        // Non-null only if the request supplied a program type, since the constructor copies it
        // without checking.
        return giftProgramType;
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
    public void setExpressResponse(Response response) {
        this.expressResponse = response;
    }

    @Override
    public boolean areDuplicateTransactionsAllowed() {
        // Reads the base class value under the name the step-data interface declares.
        return super.getDuplicateTransactionsAllowed();
    }

    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        // Stored as given. getEnhancedBIN returns null until this is called.
        this.enhancedBIN = enhancedBIN;
    }

    @Override
    public EnhancedBIN getEnhancedBIN() {
        return enhancedBIN;
    }
}
