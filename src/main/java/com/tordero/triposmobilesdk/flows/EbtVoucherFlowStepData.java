/*
 * Holds the changing state of an EBT voucher transaction while a series of flow steps passes it
 * along. The constructor first takes tip, address-verification, amount-confirmation and
 * convenience-fee settings from the transaction configuration. It then takes the transaction, tip,
 * fee, tax, voucher and approval values from the EbtVoucherRequest. Later steps read these through
 * the step interfaces and write back card data, Express card and message objects, the Express
 * response, statuses, amounts and the final EbtVoucherResponse. Duplicate, partial-approval,
 * food-stamp and store-card options come from EbtBaseFlowData. A group of overrides near the end
 * returns fixed values instead of stored ones.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.TransactionConfiguration;
import com.tordero.triposmobilesdk.enums.AddressVerificationCondition;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TipSelectionType;
import com.tordero.triposmobilesdk.enums.TotalAmountConfirmation;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.requests.EbtVoucherRequest;
import com.tordero.triposmobilesdk.responses.EbtVoucherResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

/**
 * Implements one data interface for each step that EbtVoucherFlowStepper registers. A single
 * instance can therefore act as the data object for all of those steps, and a value written by one
 * step is visible to the next through the same fields.
 */
public class EbtVoucherFlowStepData extends EbtBaseFlowData implements CardInputRetrieverFlowStepData, ConvenienceFeeVerifierFlowStepData, AmountVerifierFlowStepData, ExpressRequestSenderFlowStepData, ExpressMessageDataProviderFlowStepData, ExpressCardBuilderFlowStepData, ExpressEbtVoucherCreatorFlowStepData, EbtTypeRetrieverFlowStepData, EbtVoucherResponseBuilderFlowStepData {

    private PaymentType paymentType;
    private CardData cardData;
    /**
     * Starts at zero, not null, and stays zero until a step calls setApprovedAmount.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private Card expressCard;
    private Message expressMessage;
    private EbtVoucherResponse ebtVoucherResponse;
    private Response expressResponse;
    private boolean pinVerified;
    private boolean processedOnline;
    private boolean signatureRequired;

    private TransactionStatus transactionStatus;
    private EmvData emv;
    private boolean emvAllowed;
    private boolean isQuickChipAllowed;
    private boolean isContactlessAllowed;
    private String keySerialNumber;
    private String pinBlock;
    private boolean confirmConvenienceFee;
    private boolean isSurchargeApplicable;
    private boolean emvFallback;

    /**
     * Tip, fee and tax amounts start at zero. The constructor then overwrites tipAmount,
     * convenienceFeeAmount and salesTaxAmount with whatever the request returns, so the zero
     * default lasts only for surchargeFeeAmount.
     */
    private BigDecimal tipAmount = BigDecimal.ZERO;
    private boolean tipAllowed;
    private boolean tipEntryAllowed;
    private BigDecimal[] tipOptions;
    private TipSelectionType tipSelectionType;
    private BigDecimal convenienceFeeAmount = BigDecimal.ZERO;
    private BigDecimal surchargeFeeAmount = BigDecimal.ZERO;

    /**
     * The constructor does not touch totalAmount or cashbackAmount, so both stay zero until a step
     * or caller sets them.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private BigDecimal cashbackAmount = BigDecimal.ZERO;
    /**
     * Starts false, and the constructor switches it to true before any step runs.
     */
    private boolean isManualEntryOnlyAllowed = false;
    private TransactionStatus hostTransactionStatus;
    private BigDecimal salesTaxAmount = BigDecimal.ZERO;
    private AddressVerificationCondition addressVerification;
    private String postalCode;
    private HostResponseData hostResponseData;
    private boolean amountConfirmationEnabled;
    private TotalAmountConfirmation totalAmountConfirmation;
    private CardVerificationData cardVerification;
    /**
     * These three fields keep their capitalised names. The constructor fills VoucherNumber and
     * ApprovalNumber from the request. StoredTransactionId is set only through
     * setStoredTransactionId.
     */
    private String StoredTransactionId;
    private String VoucherNumber;
    private String ApprovalNumber;
    private EbtType ebtType;
    /**
     * Has no initializer, so it is null until setBalanceAmount is called, unlike the
     * zero-defaulted amount fields above.
     */
    private BigDecimal balanceAmount;
    private EnhancedBIN enhancedBIN;

    /**
     * Reads emvNonTechnicalFallback, which is an inherited field and not declared in this class,
     * so this getter and its setter share state with the superclass.
     */
    @Override
    public boolean isEmvNonTechnicalFallback() {
        return emvNonTechnicalFallback;
    }

    @Override
    public void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback) {
        this.emvNonTechnicalFallback = emvNonTechnicalFallback;
    }

    @Override
    public void setManualEntryOnlyAllowed(boolean isManualEntryOnlyAllowed) {
        this.isManualEntryOnlyAllowed = isManualEntryOnlyAllowed;
    }

    /**
     * Runs the EbtBaseFlowData constructor first so that inherited request settings are in place,
     * then fetches the TransactionConfiguration once. Settings are copied here and the
     * configuration is not consulted again by this class. Example: if the configuration allows
     * tips and the request carries a tip of 2.00, tipAllowed becomes true and tipAmount becomes
     * 2.00 before the first step sees the object. A null configurationProvider fails at the
     * getTransactionConfiguration call with NullPointerException.
     */
    public EbtVoucherFlowStepData(EbtVoucherRequest request, Configuration configurationProvider) {
        super(request, configurationProvider);
        TransactionConfiguration configuration = configurationProvider.getTransactionConfiguration();
        setTipAllowed(configuration.isTipAllowed());
        setTipEntryAllowed(configuration.isTipEntryAllowed());
        setTipOptions(configuration.getTipOptions());
        setTipSelectionType(configuration.getTipSelectionType());
        setAddressVerification(configuration.getAddressVerificationCondition());
        setAmountConfirmationEnabled(configuration.isAmountConfirmationEnabled());
        setTotalAmountConfirmation(configuration.getTotalAmountConfirmation());
        setTransactionAmount(request.getTransactionAmount());
        setTipAmount(request.getTipAmount());
        setConvenienceFeeAmount(request.getConvenienceFeeAmount());
        setSalesTaxAmount(request.getSalesTaxAmount());
        setConfirmConvenienceFee(configuration.isConvenienceFeeConfirmationEnabled());
        setVoucherNumber(request.getVoucherNumber());
        setApprovalNumber(request.getApprovalNumber());
        // Marks the transaction as manual-entry-only from the start, before the card input step
        // can read the flag.
        setManualEntryOnlyAllowed(true);
    }

    @Override
    public String getStoredTransactionId()
    {
        return StoredTransactionId;
    }
    /**
     * The constructor never calls this, so getStoredTransactionId returns null unless a caller
     * sets the id.
     */
    public void setStoredTransactionId(String id) {StoredTransactionId = id; }
    @Override
    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public void setPaymentType(final PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * isProcessedOnline, isSignatureRequired and isPinVerified read the same fields as
     * getProcessedOnline, getSignatureRequired and getPinVerified further down. Either form
     * reflects the most recent setter call.
     */
    public boolean isProcessedOnline() {
        return processedOnline;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }
    public boolean isPinVerified() {
        return pinVerified;
    }


    private boolean giftCardAllowed;

    public boolean isGiftCardAllowed()
    {
        return false;
    }

    public void setGiftCardAllowed(boolean allowed)
    {
        giftCardAllowed = allowed;
    }

    /**
     * Both store-card overrides pass straight through to EbtBaseFlowData and add no behaviour of
     * their own.
     */
    @Override
    public String getStoreCardId() {
        return super.getStoreCardId();
    }

    @Override
    public String getStoreCardPassword() {
        return super.getStoreCardPassword();
    }

    /**
     * Returns the same value as areDuplicateTransactionsAllowed further down, because both read
     * getDuplicateTransactionsAllowed on the base class.
     */
    public boolean isDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public String getApprovalNumber() {
        return ApprovalNumber;
    }

    public void setApprovalNumber(String ApprovalNumber){
        this.ApprovalNumber = ApprovalNumber;
    }
    @Override
    public boolean isConfirmConvenienceFee() {
        return confirmConvenienceFee;
    }

    public void setConfirmConvenienceFee(boolean confirmConvenienceFee) {
        this.confirmConvenienceFee = confirmConvenienceFee;
    }

    @Override
    public BigDecimal getBalanceAmount(){
        return balanceAmount;
    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Answered from the inherited partial-approval setting, not from a field of this class.
     */
    @Override
    public boolean isPartialApprovalAllowed() {
        return super.getPartialApprovalAllowed();
    }

    @Override
    public boolean isAmountConfirmationEnabled() {
        return amountConfirmationEnabled;
    }

    public void setAmountConfirmationEnabled(boolean amountConfirmationEnabled) {
        this.amountConfirmationEnabled = amountConfirmationEnabled;
    }

    @Override
    public TotalAmountConfirmation getTotalAmountConfirmation() {
        return totalAmountConfirmation;
    }

    public void setTotalAmountConfirmation(TotalAmountConfirmation totalAmountConfirmation) {
        this.totalAmountConfirmation = totalAmountConfirmation;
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

    /**
     * Null until setEbtVoucherResponse is called, so callers must check it before use.
     */
    public EbtVoucherResponse getEbtVoucherResponse() { return ebtVoucherResponse; }

    @Override
    public void setEbtVoucherResponse(EbtVoucherResponse ebtVoucherResponse) { this.ebtVoucherResponse = ebtVoucherResponse; }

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
    public void setHostResponseData(HostResponseData responseData) {

        this.hostResponseData = responseData;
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
    public boolean getSignatureRequired() {
        return signatureRequired;
    }

    @Override
    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }


    @Override
    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    @Override
    public boolean isQuickChipAllowed() {
        return isQuickChipAllowed;
    }
    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    @Override
    public BigDecimal getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    @Override
    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }


    @Override
    public BigDecimal getSalesTaxAmount() {return salesTaxAmount;}

    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
        this.salesTaxAmount = salesTaxAmount;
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
    public BigDecimal getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(BigDecimal cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    @Override
    public void setEmvAllowed(boolean emvAllowed) {
        this.emvAllowed = emvAllowed;
    }

    @Override
    public void setQuickChipAllowed(boolean isQuickChipAllowed) {
        this.isQuickChipAllowed = isQuickChipAllowed;
    }

    @Override
    public void setContactlessAllowed(boolean isContactlessAllowed) {
        this.isContactlessAllowed = isContactlessAllowed;
    }

    public boolean isTipAllowed() {
        return tipAllowed;
    }

    public void setTipAllowed(boolean tipAllowed) {
        this.tipAllowed = tipAllowed;
    }

    public TipSelectionType getTipSelectionType() {
        return tipSelectionType;
    }

    public void setTipSelectionType(TipSelectionType tipSelectionType) {
        this.tipSelectionType = tipSelectionType;
    }

    /**
     * Returns the stored array reference itself, not a copy, so a change to an element is seen by
     * every holder of that array.
     */
    public BigDecimal[] getTipOptions() {
        return tipOptions;
    }

    public void setTipOptions(BigDecimal[] tipOptions) {
        this.tipOptions = tipOptions;
    }

    public boolean isTipEntryAllowed() {
        return tipEntryAllowed;
    }

    public void setTipEntryAllowed(boolean tipEntryAllowed) {
        this.tipEntryAllowed = tipEntryAllowed;
    }

    public AddressVerificationCondition getAddressVerification() {
        return addressVerification;
    }

    public void setAddressVerification(AddressVerificationCondition addressVerification) {
        this.addressVerification = addressVerification;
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

    @Override
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    @Override
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public void setEmvFallback(boolean emvFallback) {
        this.emvFallback = emvFallback;
    }


    /**
     * Fixed at Sale: every step that reads the transaction type sees Sale for a voucher, whatever
     * the request holds.
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.Sale;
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
     * Delegates to the base class, whereas isEbtCashBenefitsAllowed further down returns a fixed
     * false.
     */
    @Override
    public boolean isEbtFoodStampsAllowed() {
        return super.isEbtFoodStampsAllowed();
    }

    @Override
    public void setEbtType(EbtType ebtType) { this.ebtType = ebtType; }

    @Override
    public Response getExpressResponse() {
        return expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }
    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public EbtType getEbtType() {
        return ebtType;
    }

    @Override
    public String getVoucherNumber() { return VoucherNumber; }
    public void setVoucherNumber(String voucherNumber) { this.VoucherNumber=voucherNumber; }

    @Override
    public void setCardLogo(String cardLogo) {

    }

    /**
     * Reports false for every voucher transaction, whatever the host returned.
     */
    @Override
    public boolean wasTransactionStored() {
        return false;
    }

    public void setSurchargeFeeAmountApplicable(boolean surchargeApplicable) {
        this.isSurchargeApplicable = surchargeApplicable;

    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedbin) {
        this.enhancedBIN = enhancedbin;
    }

    @Override
    public EnhancedBIN getEnhancedBIN() {
        return this.enhancedBIN;
    }

    /**
     * Steps that ask for an AID preference receive null here, and getFoodStampAmount below also
     * returns null, so callers of either must handle a missing value.
     */
    @Override
    public AidPreference getAidPreference() {
        return null;
    }

    @Override
    public BigDecimal getFoodStampAmount() {
        return null;
    }

    @Override
    public boolean isCustomAidSelectionEnabled() {
        return false;
    }

    /**
     * This and the following overrides return constants rather than fields. Debit, EBT cash
     * benefits and EMV report false, and keyed and manual-only entry report true. Pre-read data
     * and the security-code prompt also report false.
     */
    @Override
    public boolean isDebitAllowed() {
        return false;
    }

    @Override
    public boolean isEbtCashBenefitsAllowed() {
        return false;
    }

    @Override
    public boolean isEmvAllowed() {
        return false;
    }

    @Override
    public boolean isKeyedEntryAllowed() {
        return true;
    }

    @Override
    public boolean isManualEntryOnlyAllowed() {
        return true;
    }

    @Override
    public boolean isPreReadData() {
        return false;
    }

    @Override
    public boolean isSecurityCodePromptEnabled() {
        return false;
    }
}
