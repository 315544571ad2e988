/*
 * Holds the mutable state of an EBT balance inquiry and is shared by every step type whose data
 * interface it implements. Each step reads and writes this object through the getters and setters,
 * so one step's output becomes the next step's input. The constructor seeds the entry permissions
 * from the configuration and the request. Many getters return fixed values for this flow whatever
 * their setters receive. For example, the payment type is always Ebt, cashback is always zero and
 * debit is always off. EMV and contactless permission are worked out from a stored flag together
 * with the EMV fallback flag.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.TransactionConfiguration;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.requests.EbtBalanceInquiryRequest;
import com.tordero.triposmobilesdk.responses.EbtBalanceInquiryResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;
import java.util.EnumSet;

public class EbtBalanceInquiryFlowData extends EbtBaseFlowData implements
        CardInputRetrieverFlowStepData,
        EbtTypeRetrieverFlowStepData,
        ExpressRequestSenderFlowStepData,
        ExpressMessageDataProviderFlowStepData,
        ExpressCardBuilderFlowStepData,
        EbtBalanceInquiryResponseBuilderFlowStepData,
        ExpressEbtBalanceInquiryCreatorFlowStepData,
        PinInputRetrieverFlowStepData,
        EbtBalanceInquirySelectorFlowStepData,
        EbtEmvBalanceInquiryParentFlowStepData,
        EbtSwipeBalanceInquiryParentFlowStepData {
    private Message expressMessage;
    private Card expressCard;
    private boolean pinVerified;
    private String certificationLogIpAddress;
    /**
     * Starts at zero in the constructor rather than null, so a read before approval gives 0.
     */
    private BigDecimal approvedAmount;
    private EbtBalanceInquiryResponse ebtBalanceInquiryResponse;
    private CardVerificationData cardVerification;
    private TransactionStatus transactionStatus;
    private HostResponseData hostResponseData;
    private OfflineProcessingResult offlineProcessingResult;
    private boolean processedOnline;
    private boolean signatureRequired;
    private EmvData emv;
    /**
     * Raw permission from the configuration; isEmvAllowed() also checks emvFallback before
     * reporting it.
     */
    private boolean isEmvAllowed;
    private boolean keyedEntryAllowed;
    private boolean isQuickChipAllowed;
    private boolean isContactlessAllowed;
    private String postalCode;
    private String keySerialNumber;
    private String pinBlock;
    /**
     * Once set to true, this makes isEmvAllowed() and isContactlessAllowed() both return false,
     * whatever their stored flags are.
     */
    private boolean emvFallback;
    private CardData cardData;
    private EnumSet<CvmPerformed> cvmPerformed;
    private TransactionStatus hostTransactionStatus;
    private Response expressResponse;
    private boolean giftCardAllowed;
    private BigDecimal balanceAmount;
    private EbtType ebtType;
    private EnhancedBIN enhancedBIN;
    /**
     * Overwritten in the constructor with the request's keyed-only setting.
     */
    private boolean isManualEntryOnlyAllowed = false;
    private int reversalRetryLimit;

    /**
     * The configuration must have non-null transaction and device configurations, or the
     * constructor throws a NullPointerException.
     */
    public EbtBalanceInquiryFlowData(EbtBalanceInquiryRequest request, Configuration configuration) {
        super(request, configuration);

        approvedAmount= BigDecimal.ZERO;

        TransactionConfiguration transactionConfiguration = configuration.getTransactionConfiguration();
        setDebitAllowed(transactionConfiguration.isDebitAllowed());
        setGiftCardAllowed(transactionConfiguration.isGiftCardAllowed());
        setKeyedEntryAllowed(configuration.getDeviceConfiguration().isKeyedEntryAllowed());
        setEmvAllowed(transactionConfiguration.isEmvAllowed());
        setContactlessAllowed(configuration.getDeviceConfiguration().isContactlessAllowed());
        // A keyed-only request turns on manual-entry-only mode for the steps that read this flag.
        setManualEntryOnlyAllowed(request.getKeyedOnly());
    }

    @Override
    public boolean isEmvNonTechnicalFallback() {
        // Reads a field that is inherited from the base flow data, not declared here.
        return emvNonTechnicalFallback;
    }

    @Override
    public void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback) {
        this.emvNonTechnicalFallback = emvNonTechnicalFallback;
    }

    @Override
    public boolean isManualEntryOnlyAllowed() {
        return isManualEntryOnlyAllowed;
    }

    @Override
    public void setManualEntryOnlyAllowed(boolean manualEntryOnlyAllowed) {
        isManualEntryOnlyAllowed = manualEntryOnlyAllowed;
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
    public void setCvmPerformed(EnumSet<CvmPerformed> cvmPerformed) {
        this.cvmPerformed = cvmPerformed;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public EbtBalanceInquiryResponse getEbtBalanceInquiryResponse() {
        return this.ebtBalanceInquiryResponse;
    }

    @Override
    public void setEbtBalanceInquiryResponse(EbtBalanceInquiryResponse ebtBalanceInquiryResponse) {
        this.ebtBalanceInquiryResponse = ebtBalanceInquiryResponse;
    }

    @Override
    public CardVerificationData getCardVerification() {
        return this.cardVerification;
    }

    @Override
    public void setCardVerification(CardVerificationData cardVerification) {
        this.cardVerification=cardVerification;
    }

    @Override
    public TransactionStatus getTransactionStatus() {
        return this.transactionStatus;
    }

    @Override
    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus=transactionStatus;
    }

    @Override
    public HostResponseData getHostResponseData() {
        return this.hostResponseData;
    }

    @Override
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData=hostResponseData;
    }

    @Override
    public OfflineProcessingResult getEmvOfflineProcessingResult() {
        // Always returns None for this flow; a value given to the setter is only stored in its
        // field.
        return OfflineProcessingResult.None;
    }

    @Override
    public void setEmvOfflineProcessingResult(OfflineProcessingResult offlineProcessingResult) {
        this.offlineProcessingResult=offlineProcessingResult;
    }

    @Override
    public PaymentType getPaymentType() {
        // Fixed to Ebt; setPaymentType below ignores its argument, so this cannot change.
        return PaymentType.Ebt;
    }

    @Override
    public boolean getProcessedOnline() {
        return processedOnline;
    }

    @Override
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline=processedOnline;
    }

    public boolean getSignatureRequired() {
        return signatureRequired;
    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired=signatureRequired;
    }

    @Override
    public Message getExpressMessage() {
        return this.expressMessage;
    }

    @Override
    public void setExpressMessage(Message expressMessage) {
        this.expressMessage = expressMessage;
    }

    @Override
    public Card getExpressCard() {
        return this.expressCard;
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
    public String getCertificationLogIpAddress() {
        return certificationLogIpAddress;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        // Balance inquiries carry no cashback, so this is always zero and never null.
        return BigDecimal.ZERO;
    }

    @Override
    public void setPaymentType(PaymentType paymentType) {

    }

    @Override
    public EmvData getEmv() {
        return emv;
    }

    @Override
    public void setEmv(EmvData emv) {
        this.emv = emv;
    }

    @Override
    public boolean isEmvAllowed() {

        // Example: a stored flag of true with emvFallback true gives false; with emvFallback false
        // it gives true.
        return isEmvAllowed && !this.emvFallback;
    }

    @Override
    public void setEmvAllowed(boolean emvAllowed) {
        isEmvAllowed = emvAllowed;
    }

    @Override
    public void setQuickChipAllowed(boolean quickChipAllowed) {
        isQuickChipAllowed = quickChipAllowed;
    }

    @Override
    public void setContactlessAllowed(boolean contactlessAllowed) {
        isContactlessAllowed = contactlessAllowed;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    private void setKeyedEntryAllowed(boolean keyedEntryAllowed) {
        this.keyedEntryAllowed = keyedEntryAllowed;
    }

    @Override
    public boolean isKeyedEntryAllowed() {
        return keyedEntryAllowed;
    }

    @Override
    public boolean isContactlessAllowed() {
        // Same rule as isEmvAllowed(): a fallback turns off contactless even when the
        // configuration allows it.
        return isContactlessAllowed && !this.emvFallback;
    }

    @Override
    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    @Override
    public void setKeySerialNumber(String keySerialNumber) {
        this.keySerialNumber = keySerialNumber;
    }

    @Override
    public String getPinBlock() {
        return pinBlock;
    }

    @Override
    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    @Override
    public BigDecimal getTotalAmount() {
        // The total is always the base transaction amount, and setTotalAmount below stores
        // nothing.
        return super.getTransactionAmount();
    }

    public void setTotalAmount(BigDecimal totalAmount) {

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
    public BigDecimal getFoodStampAmount() {
        // Returns null, so callers that read the food stamp amount must handle null for this flow.
        return null;
    }

    @Override
    public boolean isEmvFallback() {
        return emvFallback;
    }

    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus transactionStatus) {
        hostTransactionStatus = transactionStatus;
    }

    public boolean isGiftCardAllowed() {
        return giftCardAllowed;
    }

    public void setGiftCardAllowed(boolean giftCardAllowed) {
        this.giftCardAllowed = giftCardAllowed;
    }

    @Override
    public void setDebitAccountType(DebitAccountType debitAccountType) {

    }

    @Override
    public String getStoreCardId() {
        return super.getStoreCardId();
    }

    @Override
    public String getStoreCardPassword() {
        return super.getStoreCardPassword();
    }

    public void setDebitAllowed(boolean debitAllowed) {
    }

    @Override
    public boolean isDebitAllowed() {
        // Always false, whatever the configuration passed to setDebitAllowed.
        return false;
    }

    @Override
    public boolean isPartialApprovalAllowed() {
        // Partial approval is never offered in this flow.
        return false;
    }

    @Override
    public boolean isSecurityCodePromptEnabled() {
        // Always true, so steps that check it will always prompt for a security code.
        return true;
    }

    /**
     * Null until a step sets it.
     */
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

    @Override
    public BigDecimal getTipAmount() {
        // Returns null because this flow has no tip; callers must not unbox it.
        return null;
    }

    @Override
    public boolean areDuplicateTransactionsAllowed() {
        // Takes the duplicate-transaction setting from the base request data.
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public AidPreference getAidPreference() {
        // Returns no AID preference, and custom AID selection below is always off.
        return null;
    }

    @Override
    public boolean isCustomAidSelectionEnabled() {
        return false;
    }

    @Override
    public boolean isEbtFoodStampsAllowed() {
        return super.isEbtFoodStampsAllowed();
    }

    @Override
    public void setEbtType(EbtType ebtType) {
        this.ebtType = ebtType;
    }

    @Override
    public EbtType getEbtType() {
        return ebtType;
    }

    @Override
    public boolean isEbtCashBenefitsAllowed() {
        return super.isEbtCashBenefitsAllowed();
    }

    @Override
    public boolean isPreReadData() {
        // Always false, so steps that check it will not treat card data as read in advance for
        // this flow.
        return false;
    }

    @Override
    public void setCardLogo(String cardLogo) {

    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        this.enhancedBIN = enhancedBIN;
    }

    @Override
    public EnhancedBIN getEnhancedBIN() {
        return enhancedBIN;
    }
}
