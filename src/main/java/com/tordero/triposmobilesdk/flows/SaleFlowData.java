/*
 * Holds the mutable state that one sale transaction carries through its flow steps, exposed to
 * each step through the narrow step interfaces it implements. The constructor seeds it from the
 * device, transaction and host configuration and from the SaleRequest, and then computes the
 * stored total. Later steps fill in card, EMV, PIN, host response, dynamic currency conversion and
 * A4P request and response data through the setters. reset() clears that per-attempt state but
 * keeps the values this class copied from configuration and request. Some answers are derived
 * rather than stored: chip and contactless entry are switched off by EMV fallback, and cashback is
 * switched off for EBT food stamps.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.HostConfiguration;
import com.tordero.triposmobilesdk.PinInputDevice;
import com.tordero.triposmobilesdk.TransactionConfiguration;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CancellationResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureRequest;
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pAdditionalChargeRequestCreatorFlowStepData;
import com.tordero.triposmobilesdk.access4pos.flows.sale.model.A4pSaleFlowData;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.DccRequested;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TipSelectionType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.triPOSMobileSDK;
import com.tordero.triposmobilesdk.utilities.LocaleUtility;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumSet;

public class SaleFlowData extends TransactionBaseFlowData implements CardInputRetrieverFlowStepData, ExpressRequestSenderFlowStepData, ExpressMessageDataProviderFlowStepData, ExpressCardBuilderFlowStepData, SaleResponseBuilderFlowStepData, PaymentTypeRetrieverFlowStepData, SaleTransactionFlowSelectorFlowStepData, EmvGenAC2DeclineSelectorFlowStepData, EmvQuickChipProcessingFlowStepData, EbtTypeRetrieverFlowStepData, A4pAdditionalChargeRequestCreatorFlowStepData, A4pSaleFlowData, DynamicCurrencyConversionFlowStepData,
        EmvGenAC2StoreAndForwardFlowSelectorFlowStepData, EmvGenAC2StoreAndForwardFlowStepData, EmvPostHostProcessingFlowStepData, ExpressCreditCardForceCreatorFlowStepData {

    /**
     * Set only from the transaction configuration in the constructor, through a private setter, so
     * flow steps can read it but not change it.
     */
    private AidPreference aidPreference;
    private boolean isDynamicCurrencyConversionEnabled;
    private boolean isEbtFoodStampsAllowed;
    private boolean isEbtCashBenefitsAllowed;
    private boolean isCustomAidSelectionEnabled;
    /**
     * Copied from the transaction configuration; unlike isSurchargeApplicable below, reset() does
     * not clear it.
     */
    private boolean shouldConfirmSurchargeAmount;
    /**
     * Set during the flow through setSurchargeFeeAmountApplicable and returned to false by
     * reset().
     */
    private boolean isSurchargeApplicable;
    private BigDecimal[] cashbackOptions;
    private boolean cashbackAllowed;
    private boolean cashbackEntryAllowed;
    /**
     * The cashback entry increment and maximum come straight from the transaction configuration;
     * this class applies no range check to either value.
     */
    private int cashbackEntryIncrement;
    private int cashbackEntryMaximum;
    private boolean cashbackUnsupportedCardAlertEnabled;
    private boolean tipAllowed;
    private boolean tipEntryAllowed;
    private BigDecimal[] tipOptions;
    private TipSelectionType tipSelectionType;
    /**
     * Starts at zero rather than null, and reset() sets it back to zero, so readers get a number
     * even before the host approves anything.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private BigDecimal tipAmount = BigDecimal.ZERO;
    private BigDecimal convenienceFeeAmount = BigDecimal.ZERO;
    private BigDecimal surchargeFeeAmount = BigDecimal.ZERO;
    private BigDecimal salesTaxAmount = BigDecimal.ZERO;
    /**
     * The food stamp and healthcare amounts have no zero default, unlike the fee amounts; they
     * hold whatever the request supplied, which may be null.
     */
    private BigDecimal foodStampAmount;
    /**
     * Not taken from the request: it starts at zero and is filled in during the flow, and reset()
     * returns it to zero.
     */
    private BigDecimal cashbackAmount = BigDecimal.ZERO;
    private BigDecimal visionAmount;
    private BigDecimal prescriptionAmount;
    private BigDecimal dentalAmount;
    private BigDecimal clinicAmount;
    private BigDecimal totalHealthcareAmount;

    private boolean preReadData;
    private String cardLogo;
    /**
     * Null until a step records the cardholder verification methods; reset() sets it back to null.
     */
    private EnumSet<CvmPerformed> cvmPerformed;
    private OfflineProcessingResult emvOfflineProcessingResult;
    private Message expressMessage;
    private Card expressCard;
    private Response expressResponse;
    private DeviceType deviceType;
    private boolean pinVerified;
    private EmvData emv;
    private String postalCode;
    /**
     * While true, isEmvAllowed and isContactlessAllowed both report false whatever the
     * configuration says.
     */
    private boolean emvFallback;
    private TransactionStatus hostTransactionStatus;
    private boolean giftCardAllowed;
    /**
     * Filled from the request's keyed-only flag in the constructor.
     */
    private boolean isManualEntryOnlyAllowed = false;
    private BigDecimal balanceAmount;
    private GiftProgramType giftProgramType;
    private EbtType ebtType;
    private SaleResponse saleResponse;
    /**
     * Written only by setTotalAmount, which recalculateTotalAmount calls; getTotalAmount builds
     * its own sum and does not read this field.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private CardVerificationData cardVerification;
    private TransactionStatus transactionStatus;
    private HostResponseData hostResponseData;
    private boolean processedOnline;
    private boolean signatureRequired;
    private String keySerialNumber;
    private String pinBlock;
    private String storedTransactionId;
    private boolean transactionStored;
    private String storeCardId;
    private String storeCardPassword;
    private boolean tipConfirmationPromptAllowed;
    /**
     * Boxed Boolean, so it can hold null as well as true or false, and the getter returns it
     * unchanged.
     */
    private Boolean pinLessposConversionIndicator;
    /**
     * Holds the A4P model AuthorizationRequest, as opposed to the SDK's own request types.
     */
    private AuthorizationRequest authorizationRequest;
    private EnhancedBIN enhancedBIN;
    private CaptureRequest a4pCaptureRequest;
    private CaptureResponse captureResponse;
    private CompletionResponse completionResponse;
    private DccRequested dccOfferStatus;
    /**
     * A4P model response; the next field uses the fully qualified name because a different
     * AuthorizationResponse class from the responses package is kept alongside it.
     */
    private AuthorizationResponse a4pAuthorizationResponse;
    private com.tordero.triposmobilesdk.responses.AuthorizationResponse authorizationResponse;
    private CancellationResponse cancellationResponse;

    // Dynamic currency conversion
    // Currency conversion rate
    private String conversionRate;
    // Foreign currency code
    private String foreignCurrencyCode;
    // Foreign transaction amount
    private String foreignTransactionAmount;
    // Conversion rate in percentage
    private String conversionRateInPercentage;
    /**
     * Explicitly null until a step chooses the debit account type; reset() returns it to null.
     */
    private DebitAccountType debitAccountType = null;
    private Date hostDateTime;
    /**
     * Computed once in the constructor from the configuration via LocaleUtility; reset() does not
     * touch it.
     */
    private String countryCode;

    /**
     * Always returns null in this class; there is no field behind it.
     */
    @Override
    public String getLinkedTransactionId() {
        return null;
    }

    /**
     * Reads a field inherited from TransactionBaseFlowData, since no such field is declared here;
     * this class's reset() does not clear it.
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
    public boolean isManualEntryOnlyAllowed() {
        return isManualEntryOnlyAllowed;
    }

    @Override
    public void setManualEntryOnlyAllowed(boolean manualEntryOnlyAllowed) {
        isManualEntryOnlyAllowed = manualEntryOnlyAllowed;
    }

    @Override
    public boolean isCustomAidSelectionEnabled() {
        return isCustomAidSelectionEnabled;
    }

    /**
     * Private, so only the constructor can set this flag, from the transaction configuration.
     */
    private void setCustomAidSelectionEnabled(boolean customAidSelectionEnabled) {
        this.isCustomAidSelectionEnabled = customAidSelectionEnabled;
    }

    @Override
    public String getCardLogo() {
        return cardLogo;
    }

    @Override
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    @Override
    public boolean isPreReadData() {
        return preReadData;
    }

    public void setPreReadData(boolean preReadData) {
        this.preReadData = preReadData;
    }

    /**
     * Adapts the inherited get-style accessor to the is-style name the step interface requires;
     * the other is-methods that just return a super getter do the same.
     */
    @Override
    public boolean isQuickChipAllowed() {
        return super.getQuickChipAllowed();
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public boolean isAmountConfirmationEnabled() {
        return super.getAmountConfirmationEnabled();
    }

    /**
     * Returns zero, not null, until a step sets an approved amount, because of the field
     * initializer.
     */
    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public SaleResponse getSaleResponse() {
        return saleResponse;
    }

    @Override
    public void setSaleResponse(SaleResponse saleResponse) {
        this.saleResponse = saleResponse;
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
    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    @Override
    public BigDecimal getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    /**
     * Public but not part of a step interface; the constructor uses it to copy the request's
     * convenience fee.
     */
    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    @Override
    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    @Override
    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    @Override
    public BigDecimal getSalesTaxAmount() {
        return salesTaxAmount;
    }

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

    @Override
    public void setEmv(EmvData emv) {
        this.emv = emv;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        return cashbackAmount;
    }

    @Override
    public void setCashbackAmount(BigDecimal cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    /**
     * Requires both the inherited EMV setting and no recorded fallback; for example, with EMV
     * enabled in configuration and emvFallback set to true, this returns false.
     */
    @Override
    public boolean isEmvAllowed() {
        return super.getEmvAllowed() && !emvFallback;
    }

    @Override
    public boolean isTipAllowed() {
        return tipAllowed;
    }

    /**
     * Plain setters like this one are called by the constructor with configuration values; flow
     * steps read them through the overridden getters.
     */
    public void setTipAllowed(boolean tipAllowed) {
        this.tipAllowed = tipAllowed;
    }

    @Override
    public TipSelectionType getTipSelectionType() {
        return tipSelectionType;
    }

    public void setTipSelectionType(TipSelectionType tipSelectionType) {
        this.tipSelectionType = tipSelectionType;
    }

    @Override
    public BigDecimal[] getTipOptions() {
        return tipOptions;
    }

    public void setTipOptions(BigDecimal[] tipOptions) {
        this.tipOptions = tipOptions;
    }

    @Override
    public boolean isTipEntryAllowed() {
        return tipEntryAllowed;
    }

    public void setTipEntryAllowed(boolean tipEntryAllowed) {
        this.tipEntryAllowed = tipEntryAllowed;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public boolean isConfirmConvenienceFee() {
        return super.getConfirmConvenienceFee();
    }

    @Override
    public boolean isDebitAllowed() {
        return super.getDebitAllowed();
    }

    @Override
    public AidPreference getAidPreference() {
        return aidPreference;
    }

    private void setAidPreference(AidPreference aidPreference) {
        this.aidPreference = aidPreference;
    }

    public void setCashbackAllowed(boolean cashbackAllowed) {
        this.cashbackAllowed = cashbackAllowed;
    }

    /**
     * Overrides the configured flag for one case only: an EBT payment whose EBT type is FoodStamps
     * always gets false. EBT cash benefits, other payment types, and an EBT type that is still
     * null all fall through to the configured cashbackAllowed value.
     */
    @Override
    public boolean isCashbackAllowed() {
        if (getPaymentType() == PaymentType.Ebt && getEbtType() == EbtType.FoodStamps)
            return false;
        else
            return cashbackAllowed;
    }

    public void setCashbackOptions(BigDecimal[] cashbackOptions) {
        this.cashbackOptions = cashbackOptions;
    }

    @Override
    public BigDecimal[] getCashbackOptions() {
        return cashbackOptions;
    }

    public void setCashbackEntryAllowed(boolean cashbackEntryAllowed) {
        this.cashbackEntryAllowed = cashbackEntryAllowed;
    }

    @Override
    public boolean isCashbackEntryAllowed() {
        return cashbackEntryAllowed;
    }

    @Override
    public boolean isKeyedEntryAllowed() {
        return super.getKeyedEntryAllowed();
    }

    /**
     * Mirrors isEmvAllowed: contactless is reported off whenever emvFallback has been set, even
     * when the configuration allows it.
     */
    @Override
    public boolean isContactlessAllowed() {
        return super.getContactlessAllowed() && !emvFallback;
    }

    @Override
    public boolean isSecurityCodePromptEnabled() { return super.getSecurityCodePromptEnabled(); }

    /**
     * The value is the configuration's cashback entry increment, copied in the constructor and not
     * changed afterwards in this class.
     */
    @Override
    public int getCashbackEntryIncrement() {
        return cashbackEntryIncrement;
    }

    public void setCashbackEntryIncrement(int cashbackEntryIncrement) {
        this.cashbackEntryIncrement = cashbackEntryIncrement;
    }

    @Override
    public int getCashbackEntryMaximum() {
        return cashbackEntryMaximum;
    }

    public void setCashbackEntryMaximum(int cashbackEntryMaximum) {
        this.cashbackEntryMaximum = cashbackEntryMaximum;
    }

    @Override
    public boolean isPartialApprovalAllowed() {
        return super.getPartialApprovalAllowed();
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
    public OfflineProcessingResult getEmvOfflineProcessingResult() {
        return emvOfflineProcessingResult;
    }

    @Override
    public void setEmvOfflineProcessingResult(OfflineProcessingResult emvOfflineProcessingResult) {
        this.emvOfflineProcessingResult = emvOfflineProcessingResult;
    }

    /**
     * Returns the stored set itself, or null before any step has set it or after reset().
     */
    @Override
    public EnumSet<CvmPerformed> getCvmPerformed() {
        return cvmPerformed;
    }

    @Override
    public void setCvmPerformed(EnumSet<CvmPerformed> cvmPerformed) {
        this.cvmPerformed = cvmPerformed;
    }

    /**
     * Computes the total on each call from the inherited transaction amount plus whichever of the
     * convenience fee, surcharge fee, tip and cashback are non-null. For example, 20.00 with a
     * 1.00 fee, a null surcharge, a 3.00 tip and zero cashback gives 24.00. It does not read the
     * stored totalAmount field and leaves sales tax out of the sum.
     */
    @Override
    public BigDecimal getTotalAmount() {
        BigDecimal totalAmount = getTransactionAmount();

        if (getConvenienceFeeAmount() != null)
            totalAmount = totalAmount.add(getConvenienceFeeAmount());

        if (getSurchargeFeeAmount() != null)
            totalAmount = totalAmount.add(getSurchargeFeeAmount());

        if (getTipAmount() != null)
            totalAmount = totalAmount.add(getTipAmount());

        if (getCashbackAmount() != null)
            totalAmount = totalAmount.add(getCashbackAmount());

        return totalAmount;
    }

    @Override
    public Boolean getPinLessposConversionIndicator() {
        return pinLessposConversionIndicator;
    }

    /**
     * Only stores the value; getTotalAmount does not return it.
     */
    @Override
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Setting this to true switches off isEmvAllowed and isContactlessAllowed until reset() sets
     * it back to false.
     */
    @Override
    public void setEmvFallback(boolean emvFallback) {
        this.emvFallback = emvFallback;
    }

    /**
     * Fixed to Sale for every instance of this class.
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.Sale;
    }

    @Override
    public boolean isEmvFallback() {
        return this.emvFallback;
    }

    @Override
    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    /**
     * Seeds the object from configuration and request before any flow step runs; the total is
     * computed last, once every amount it uses has been copied in.
     */
    public SaleFlowData(SaleRequest request, Configuration configuration) {
        super(request, configuration);

        // The PIN capability is set only when a shared VTP exists, and then from whether its
        // device is a PinInputDevice; without one, the terminal keeps whatever the superclass set
        // up.
        if (triPOSMobileSDK.getSharedVtp() != null)
            super.getTerminal().setTerminalPinCapability((triPOSMobileSDK.getSharedVtp().getDevice() instanceof PinInputDevice) ? Terminal.PinCapability.PINCapable : Terminal.PinCapability.NotPINCapable);

        // Unlike PIN capability, the classification code is set on every construction, whatever
        // device is present.
        super.getTerminal().setTerminalClassificationCode(Terminal.TerminalClassificationCode.MPOSWithOrWithoutPINPad);
        // Requires a device configuration; getDeviceType() is called on it without a null check.
        setDeviceType(configuration.getDeviceConfiguration().getDeviceType());

        // Tip, cashback, gift card, EBT, dynamic currency conversion and surcharge settings are
        // copied one by one from this configuration into local fields, so later changes to the
        // configuration object do not reach this instance through these fields.
        TransactionConfiguration transactionConfiguration = configuration.getTransactionConfiguration();
        this.setTipAllowed(transactionConfiguration.isTipAllowed());
        this.setTipConfirmationPromptAllowed(transactionConfiguration.isTipConfirmationPromptAllowed());
        this.setTipEntryAllowed(transactionConfiguration.isTipEntryAllowed());
        this.setTipOptions(transactionConfiguration.getTipOptions());
        this.setTipSelectionType(transactionConfiguration.getTipSelectionType());
        this.setCashbackAllowed(transactionConfiguration.isCashbackAllowed());
        this.setCashbackOptions(transactionConfiguration.getCashbackOptions());
        this.setCashbackEntryAllowed(transactionConfiguration.isCashbackEntryAllowed());
        this.setCashbackEntryIncrement(transactionConfiguration.getCashbackEntryIncrement());
        this.setCashbackEntryMaximum(transactionConfiguration.getCashbackEntryMaximum());
        this.setGiftCardAllowed(transactionConfiguration.isGiftCardAllowed());
        this.setEbtCashBenefitsAllowed(transactionConfiguration.isEbtCashBenefitsAllowed());
        this.setEbtFoodStampsAllowed(transactionConfiguration.isEbtFoodStampsAllowed());
        this.setDynamicCurrencyConversionEnabled(transactionConfiguration.isDynamicCurrencyConversionEnabled());
        this.setShouldConfirmSurchargeAmount(transactionConfiguration.shouldConfirmSurchargeAmount());
        // Store card credentials come from the host configuration rather than the transaction
        // configuration.
        HostConfiguration hostConfiguration = configuration.getHostConfiguration();
        this.setStoreCardId(hostConfiguration.getStoreCardId());
        this.setStoreCardPassword(hostConfiguration.getStoreCardPassword());
        // Request amounts are copied next; the transaction amount goes into the superclass, while
        // fees, tip and tax live in this class.
        this.setConvenienceFeeAmount(request.getConvenienceFeeAmount());
        super.setTransactionAmount(request.getTransactionAmount());
        this.setSurchargeFeeAmount(request.getSurchargeFeeAmount());
        this.setTipAmount(request.getTipAmount());
        this.setSalesTaxAmount(request.getSalesTaxAmount());
        this.setGiftProgramType(request.getGiftProgramType());
        this.setPinLessposConversionIndicator(request.getPinLessposConversionIndicator());
        this.setCommercialCardCustomerCode(request.getCommercialCardCustomerCode());
        this.setVisionAmount(request.getVisionAmount());
        this.setPrescriptionAmount(request.getPrescriptionAmount());
        this.setDentalAmount(request.getDentalAmount());
        this.setClinicAmount(request.getClinicAmount());
        this.setTotalHealthcareAmount(request.getHealthcareTotalAmount());
        this.setFoodStampAmount(request.getFoodStampAmount());
        // AID settings go through private setters, so the constructor is the only place they are
        // assigned.
        this.setCustomAidSelectionEnabled(transactionConfiguration.isCustomAidSelectionEnabled());
        this.setAidPreference(transactionConfiguration.getAidPreference());
        // Pre-read data always starts false here; a step may set it later through the public
        // setter.
        this.setPreReadData(false);
        this.setManualEntryOnlyAllowed(request.getKeyedOnly());
        // A new LocaleUtility is created just for this lookup, and the result is kept for the life
        // of the object.
        this.countryCode = new LocaleUtility().getCountryCode(configuration);
        // Must run after the amount setters above; at this point the cashback amount is still its
        // default of zero. For example, a 10.00 sale with a 0.50 fee and a 2.00 tip stores 12.50.
        this.recalculateTotalAmount();
    }

    @Override
    public boolean isGiftCardAllowed() {
        return giftCardAllowed;
    }

    public void setGiftCardAllowed(boolean giftCardAllowed) {
        this.giftCardAllowed = giftCardAllowed;
    }

    @Override
    public boolean isEbtFoodStampsAllowed() {
        return isEbtFoodStampsAllowed;
    }

    public void setEbtFoodStampsAllowed(boolean ebtFoodStampsAllowed) {
        isEbtFoodStampsAllowed = ebtFoodStampsAllowed;
    }

    /**
     * Set by the EBT type step; isCashbackAllowed depends on this value, so cashback availability
     * can change once it is known.
     */
    @Override
    public void setEbtType(EbtType ebtType) {
        this.ebtType = ebtType;
    }

    @Override
    public boolean isEbtCashBenefitsAllowed() { return isEbtCashBenefitsAllowed; }

    public void setEbtCashBenefitsAllowed(boolean isEbtCashBenefitsAllowed) { this.isEbtCashBenefitsAllowed = isEbtCashBenefitsAllowed; }

    @Override
    public String getStoreCardId() {
        return storeCardId;
    }

    public void setStoreCardId(String storeCardId) {
        this.storeCardId = storeCardId;
    }

    @Override
    public String getStoreCardPassword() {
        return storeCardPassword;
    }

    public void setStoreCardPassword(String storeCardPassword) {
        this.storeCardPassword = storeCardPassword;
    }

    /**
     * Null until a step sets it, and reset() returns it to null.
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
        return this.expressResponse;
    }

    @Override
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }

    /**
     * Delegates to the inherited setting; wasTransactionStored and the stored id below record what
     * actually happened and are cleared by reset().
     */
    @Override
    public boolean isStoringTransactionsAllowed() {
        return super.getStoringTransactionsAllowed();
    }

    @Override
    public boolean wasTransactionStored() {
        return transactionStored;
    }

    @Override
    public void setTransactionStored(boolean transactionStored) {
        this.transactionStored = transactionStored;
    }

    @Override
    public String getStoredTransactionId() {
        return storedTransactionId;
    }

    @Override
    public void setStoredTransactionId(String transactionId) {
        this.storedTransactionId = transactionId;
    }

    @Override
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public EbtType getEbtType() {
        return ebtType;
    }

    /**
     * Returns the request value stored by the constructor, or null if the request supplied none.
     */
    @Override
    public BigDecimal getFoodStampAmount() {
        return this.foodStampAmount;
    }

    public void setFoodStampAmount(BigDecimal foodStampAmount) {
        this.foodStampAmount = foodStampAmount;
    }

    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    /**
     * Package-private, so only code in this package can change the indicator after construction.
     */
    void setPinLessposConversionIndicator(Boolean pinLessposConversionIndicator) {
        this.pinLessposConversionIndicator = pinLessposConversionIndicator;
    }

    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }

    @Override
    public BigDecimal getVisionAmount() {
        return visionAmount;
    }

    public void setVisionAmount(BigDecimal visionAmount) {
        this.visionAmount = visionAmount;
    }

    @Override
    public BigDecimal getPrescriptionAmount() {
        return prescriptionAmount;
    }

    public void setPrescriptionAmount(BigDecimal prescriptionAmount) {
        this.prescriptionAmount = prescriptionAmount;
    }

    @Override
    public BigDecimal getDentalAmount() {
        return dentalAmount;
    }

    public void setDentalAmount(BigDecimal dentalAmount) {
        this.dentalAmount = dentalAmount;
    }

    @Override
    public BigDecimal getClinicAmount() {
        return clinicAmount;
    }

    public void setClinicAmount(BigDecimal clinicAmount) {
        this.clinicAmount = clinicAmount;
    }

    @Override
    public BigDecimal getTotalHealthcareAmount() {
        return totalHealthcareAmount;
    }

    public void setTotalHealthcareAmount(BigDecimal totalHealthcareAmount) {
        this.totalHealthcareAmount = totalHealthcareAmount;
    }

    @Override
    public AuthorizationRequest getA4pAuthorizationRequest() {
        return this.authorizationRequest;
    }

    /**
     * Backed by the authorizationRequest field, whose name lacks the a4p prefix the accessors use;
     * reset() clears it.
     */
    @Override
    public void setA4pAuthorizationRequest(AuthorizationRequest authorizationRequest) {
        this.authorizationRequest = authorizationRequest;
    }

    @Override
    public boolean isDynamicCurrencyConversionEnabled() {
        return isDynamicCurrencyConversionEnabled;
    }

    public void setDynamicCurrencyConversionEnabled(boolean isDynamicCurrencyConversionEnabled) {
        this.isDynamicCurrencyConversionEnabled = isDynamicCurrencyConversionEnabled;
    }

    /**
     * The dynamic currency conversion values are kept as strings exactly as set, with no parsing
     * or formatting here; reset() clears all four.
     */
    @Override
    public String getConversionRate() {
        return this.conversionRate;
    }

    @Override
    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    @Override
    public String getForeignCurrencyCode() {
        return this.foreignCurrencyCode;
    }

    @Override
    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        this.foreignCurrencyCode = foreignCurrencyCode;
    }

    @Override
    public String getForeignTransactionAmount() {
        return this.foreignTransactionAmount;
    }

    @Override
    public void setForeignTransactionAmount(String foreignTransactionAmount) {
        this.foreignTransactionAmount = foreignTransactionAmount;
    }

    @Override
    public String getConversionRateInPercentage() {
        return this.conversionRateInPercentage;
    }

    @Override
    public void setConversionRateInPercentage(String conversionRateInPercentage) {
        this.conversionRateInPercentage = conversionRateInPercentage;
    }

    @Override
    public void setCompletionResponse(CompletionResponse completionResponse) {
        this.completionResponse = completionResponse;
    }

    @Override
    public CompletionResponse getCompletionResponse() {
        return completionResponse;
    }

    @Override
    public AuthorizationResponse getA4pAuthorizationResponse() {
        return a4pAuthorizationResponse;
    }

    @Override
    public void setA4pAuthorizationResponse(AuthorizationResponse a4pAuthorizationResponse) {
        this.a4pAuthorizationResponse = a4pAuthorizationResponse;
    }

    /**
     * Uses the fully qualified type to tell the SDK response class apart from the imported A4P
     * model class of the same simple name.
     */
    @Override
    public com.tordero.triposmobilesdk.responses.AuthorizationResponse getAuthorizationResponse() {
        return authorizationResponse;
    }

    @Override
    public void setAuthorizationResponse(com.tordero.triposmobilesdk.responses.AuthorizationResponse authorizationResponse) {
        this.authorizationResponse = authorizationResponse;
    }

    @Override
    public CancellationResponse getCancellationResponse() {
        return this.cancellationResponse;
    }

    @Override
    public void setCancellationResponse(CancellationResponse cancellationResponse) {
        this.cancellationResponse = cancellationResponse;
    }

    @Override
    public DebitAccountType getDebitAccountType() {
        return this.debitAccountType;
    }

    @Override
    public void setDebitAccountType(DebitAccountType debitAccountType) {
        this.debitAccountType = debitAccountType;
    }

    /**
     * Treats every missing part as zero, the transaction amount included, and stores the sum
     * through setTotalAmount. For example, transaction 15.00, fee null, tip 2.25, surcharge 0.30
     * and cashback 0 gives 0 + 15.00 + 0 + 2.25 + 0.30 + 0 = 17.55; sales tax is not included.
     */
    @Override
    public void recalculateTotalAmount() {
        BigDecimal transactionAmount = this.getTransactionAmount() == null ? BigDecimal.ZERO : this.getTransactionAmount();
        BigDecimal convenienceFeeAmount = this.getConvenienceFeeAmount() == null ? BigDecimal.ZERO : this.getConvenienceFeeAmount();
        BigDecimal tipAmount = this.getTipAmount() == null ? BigDecimal.ZERO : this.getTipAmount();
        BigDecimal surchargeFeeAmount = this.getSurchargeFeeAmount() == null ? BigDecimal.ZERO : this.getSurchargeFeeAmount();
        BigDecimal cashbackAmount = this.getCashbackAmount() == null ? BigDecimal.ZERO : this.getCashbackAmount();
        this.setTotalAmount(BigDecimal.ZERO.add(transactionAmount).add(convenienceFeeAmount).add(tipAmount).add(surchargeFeeAmount).add(cashbackAmount));
    }

    /**
     * Reflects a value set during the flow, not the configuration; compare
     * getShouldConfirmSurchargeAmount, which is copied from configuration.
     */
    @Override
    public boolean isSurchargeFeeAmountApplicable() {
        return isSurchargeApplicable;
    }

    @Override
    public void setSurchargeFeeAmountApplicable(boolean isSurchargeApplicable) {
        this.isSurchargeApplicable = isSurchargeApplicable;
    }

    @Override
    public void setDCCOfferStatus(DccRequested dccOfferStatus) {
        this.dccOfferStatus = dccOfferStatus;
    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        this.enhancedBIN = enhancedBIN;
    }

    @Override
    public EnhancedBIN getEnhancedBIN() {
        return this.enhancedBIN;
    }

    @Override
    public void setShouldConfirmSurchargeAmount(boolean shouldConfirmSurchargeAmount) {
        this.shouldConfirmSurchargeAmount = shouldConfirmSurchargeAmount;
    }

    @Override
    public boolean getShouldConfirmSurchargeAmount() {
        return shouldConfirmSurchargeAmount;
    }

    /**
     * Neither the capture request nor the capture response is cleared by reset().
     */
    @Override
    public CaptureRequest getA4pCaptureRequest() {
        return a4pCaptureRequest;
    }

    @Override
    public void setA4pCaptureRequest(CaptureRequest a4pCaptureRequest) {
        this.a4pCaptureRequest = a4pCaptureRequest;
    }

    @Override
    public CaptureResponse getCaptureResponse() {
        return captureResponse;
    }

    @Override
    public void setCaptureResponse(CaptureResponse captureResponse) {
        this.captureResponse = captureResponse;
    }

    @Override
    public DccRequested getDCCOfferStatus() {
        return dccOfferStatus;
    }

    @Override
    public boolean isTipConfirmationPromptAllowed() {
        return tipConfirmationPromptAllowed;
    }

    public void setTipConfirmationPromptAllowed(boolean tipConfirmationPromptAllowed) {
        this.tipConfirmationPromptAllowed = tipConfirmationPromptAllowed;
    }

    /**
     * Returns per-attempt state to its starting values so the same object can run again. Fields
     * copied from the request and configuration by the constructor, such as tip, fee, surcharge
     * and tax amounts, are left as they were.
     */
    @Override
    public void reset() {
        // The superclass reset runs first, and the fields of this class are cleared after it.
        super.reset();

        approvedAmount = BigDecimal.ZERO;
        // Cashback is returned to zero rather than null, matching its initializer, because it is
        // chosen during the flow rather than supplied by the request.
        cashbackAmount = BigDecimal.ZERO;
        // The stored total is set to zero and not recomputed here.
        totalAmount = BigDecimal.ZERO;
        saleResponse = null;
        cardVerification = null;
        transactionStatus = null;
        hostResponseData = null;
        processedOnline = false;
        signatureRequired = false;
        expressMessage = null;
        expressCard = null;
        pinVerified = false;
        emv = null;
        postalCode = null;
        keySerialNumber = null;
        pinBlock = null;
        emvOfflineProcessingResult = null;
        cvmPerformed = null;
        // Clearing the fallback flag lets isEmvAllowed and isContactlessAllowed follow the
        // configuration again.
        emvFallback = false;
        hostTransactionStatus = null;
        balanceAmount = null;
        expressResponse = null;
        transactionStored = false;
        storedTransactionId = null;
        cardLogo = null;
        ebtType = null;
        conversionRate = null;
        foreignCurrencyCode = null;
        foreignTransactionAmount = null;
        conversionRateInPercentage = null;
        authorizationResponse = null;
        authorizationRequest = null;
        a4pAuthorizationResponse = null;
        completionResponse = null;
        cancellationResponse = null;
        dccOfferStatus = null;
        // Only the flow-set applicability flag is cleared; the configured confirmation flag is
        // kept.
        this.isSurchargeApplicable = false;
        enhancedBIN = null;
        debitAccountType = null;
        hostDateTime = null;
    }

    @Override
    public void setHostDateTime(Date hostDateTime) {
        this.hostDateTime = hostDateTime;
    }

    @Override
    public Date getHostDateTime() {
        return this.hostDateTime;
    }

    /**
     * Returns the code computed in the constructor unless setCountryCode has replaced it.
     */
    @Override
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
