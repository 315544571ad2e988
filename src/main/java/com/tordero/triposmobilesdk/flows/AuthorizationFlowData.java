/*
 * Holds the changing state of one authorization-only card transaction as it passes through the
 * flow steps whose data interfaces this class implements. The constructor copies amounts and
 * customer codes from the request, copies the prompt, tip and DCC flags from the transaction
 * configuration, and sets the terminal's PIN capability and classification. Steps then write their
 * results here (card read data, PIN block, EMV results, Express message and response, access4pos
 * request and response, DCC quote, host status), and later steps read them back. getTotalAmount
 * sums the amount parts on each call. reset clears per-attempt results but keeps the
 * request-derived amounts declared here.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.PinInputDevice;
import com.tordero.triposmobilesdk.TransactionConfiguration;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.access4pos.api.model.CancellationResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureRequest;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pAuthorizationResponseData;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pTransactionRequestCreatorFlowStepData;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.DccRequested;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.TipSelectionType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.triPOSMobileSDK;
import com.tordero.triposmobilesdk.utilities.LocaleUtility;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumSet;

/**
 * Data for the authorization flow.
 */
public class AuthorizationFlowData extends TransactionBaseFlowData implements CardInputRetrieverFlowStepData,
        AuthorizationResponseBuilderFlowStepData, AuthorizationTransactionFlowSelectorFlowStepData,
        A4pTransactionRequestCreatorFlowStepData, A4pAuthorizationResponseData, DynamicCurrencyConversionFlowStepData,
        EmvGenAC2DeclineSelectorFlowStepData, EmvGenAC2ReversalParentFlowStepData, EmvGenAC2StoreAndForwardFlowSelectorFlowStepData, EmvGenAC2StoreAndForwardFlowStepData, EmvPostHostProcessingFlowStepData, EmvReversalExpressMessageSelectorFlowStepData, ExpressCardBuilderFlowStepData, ExpressCreditCardForceCreatorFlowStepData, ExpressCreditCardReversalCreatorFlowStepData, ExpressDebitCardReversalCreatorFlowStepData, ExpressMessageDataProviderFlowStepData, StoreAndForwardFlowSelectorFlowStepData, StoreReversalFlowStepData, StoreTransactionFlowStepData {
    private String cardLogo;
    /**
     * Starts at zero rather than null, and reset returns it to zero, so readers need no null check
     * before a step sets an approved value.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private AuthorizationResponse authorizationResponse;
    private CardVerificationData cardVerification;
    private TransactionStatus transactionStatus;
    private HostResponseData hostResponseData;
    private boolean processedOnline;
    private boolean signatureRequired;
    private Boolean pinLessposConversionIndicator;

    /**
     * Both flags are fixed at construction: preReadData is forced to false and the tip
     * confirmation flag is copied from the transaction configuration. Only preReadData has a
     * setter.
     */
    private boolean preReadData, isTipConfirmationPromptAllowed;
    /**
     * These amount fields start at zero, but the constructor overwrites tip, convenience fee,
     * surcharge and sales tax with whatever the request holds, null included.
     */
    private BigDecimal tipAmount = BigDecimal.ZERO;
    private BigDecimal convenienceFeeAmount = BigDecimal.ZERO;
    private BigDecimal surchargeFeeAmount = BigDecimal.ZERO;
    private BigDecimal salesTaxAmount = BigDecimal.ZERO;
    private Message expressMessage;
    private Card expressCard;
    private boolean pinVerified;
    private EmvData emv;
    /**
     * Unlike the request amounts, cashback is not taken from the request, and reset puts it back
     * to zero.
     */
    private BigDecimal cashbackAmount = BigDecimal.ZERO;
    private TipSelectionType tipSelectionType;
    private BigDecimal[] tipOptions;
    private boolean tipEntryAllowed;
    private String postalCode;
    private String keySerialNumber;
    private String pinBlock;
    private OfflineProcessingResult emvOfflineProcessingResult;
    private EnumSet<CvmPerformed> cvmPerformed;
    /**
     * While true, isEmvAllowed and isContactlessAllowed both report false. reset clears it.
     */
    private boolean emvFallback;
    private boolean isManualEntryOnlyAllowed = false;
    private TransactionStatus hostTransactionStatus;
    private Response expressResponse;
    private boolean transactionStored;
    private String storedTransactionId;
    /**
     * Written by setTotalAmount and recalculateTotalAmount and zeroed by reset. getTotalAmount
     * does not read it and computes its result afresh instead.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private String commercialCardCustomerCode;
    private BigDecimal visionAmount;
    private BigDecimal prescriptionAmount;
    private BigDecimal dentalAmount;
    private BigDecimal clinicAmount;
    private BigDecimal totalHealthcareAmount;
    private boolean isDynamicCurrencyConversionEnabled;
    private CancellationResponse cancellationResponse; // CancellationResponse from access4pos
    /**
     * The four DCC quote values are kept as strings exactly as a step supplies them. None is
     * parsed or checked here, and reset nulls all four.
     */
    private String conversionRate,foreignCurrencyCode,foreignTransactionAmount,conversionRateInPercentage;
    private DccRequested dccOfferStatus;
    private boolean isSurchargeApplicable;
    /**
     * Computed once in the constructor from the configuration through LocaleUtility and never
     * changed afterwards, not even by reset.
     */
    private String countryCode;
    private boolean shouldConfirmSurchargeAmount;

    /**
     * Builds the flow state from the caller's request and configuration. The base constructor runs
     * first, so getTerminal() is already usable in the steps below.
     */
    public AuthorizationFlowData(com.tordero.triposmobilesdk.requests.AuthorizationRequest request, Configuration configuration)
    {
        super(request, configuration);
        // PIN capability is set only when a shared VTP exists. It becomes PINCapable when that
        // object's device is a PinInputDevice and NotPINCapable otherwise. With no shared VTP it
        // stays as the base class left it.
        if (triPOSMobileSDK.getSharedVtp() != null) {
            getTerminal().setTerminalPinCapability(
                    triPOSMobileSDK.getSharedVtp().getDevice() instanceof PinInputDevice ?
                            Terminal.PinCapability.PINCapable :
                            Terminal.PinCapability.NotPINCapable);
        }
        // The classification code is set unconditionally, whatever the device.
        getTerminal().setTerminalClassificationCode(Terminal.TerminalClassificationCode.MPOSWithOrWithoutPINPad);
        TransactionConfiguration transactionConfiguration = configuration.getTransactionConfiguration();

        setTipEntryAllowed(transactionConfiguration.isTipEntryAllowed());
        setTipOptions(transactionConfiguration.getTipOptions());
        setTipSelectionType(transactionConfiguration.getTipSelectionType());
        // Debit is switched off here regardless of configuration, so isDebitAllowed reports false
        // unless a later step turns it back on.
        setDebitAllowed(false);
        setDynamicCurrencyConversionEnabled(transactionConfiguration.isDynamicCurrencyConversionEnabled());
        /**
          * Set the flag for should confirm surcharge amount
        * */ 
        setShouldConfirmSurchargeAmount(transactionConfiguration.shouldConfirmSurchargeAmount());

        // If the request supplies null for any of these amounts, the zero defaults are replaced by
        // null. This is why both total methods check each part for null.
        setConvenienceFeeAmount(request.getConvenienceFeeAmount());
        setSurchargeFeeAmount(request.getSurchargeFeeAmount());
        setTransactionAmount(request.getTransactionAmount());
        setTipAmount(request.getTipAmount());
        setSalesTaxAmount(request.getSalesTaxAmount());
        setCommercialCardCustomerCode(request.getCommercialCardCustomerCode());
        setVisionAmount(request.getVisionAmount());
        setPrescriptionAmount(request.getPrescriptionAmount());
        setDentalAmount(request.getDentalAmount());
        setClinicAmount(request.getClinicAmount());
        setTotalHealthcareAmount(request.getHealthcareTotalAmount());
        setPreReadData(false);
        // To get CountryCode from passed in configuration object
        countryCode = new LocaleUtility().getCountryCode(configuration);

        // The request's keyed-only flag becomes the manual-entry-only flag that
        // isManualEntryOnlyAllowed reports.
        setManualEntryOnlyAllowed(request.getKeyedOnly());

        // Read once from configuration. No setter exists, so it stays fixed for the life of this
        // object.
        isTipConfirmationPromptAllowed = transactionConfiguration.isTipConfirmationPromptAllowed();
    }

    public String getCardLogo() {
        return cardLogo;
    }
    public void setCardLogo(String cardLogo) { this.cardLogo = cardLogo; }
    public boolean isPreReadData() {
        return preReadData;
    }
    public void setPreReadData(boolean preReadData) {
        this.preReadData = preReadData;
    }
    /**
     * This getter, like the other is-prefixed getters below that call super, returns the base
     * class setting unchanged.
     */
    public boolean isQuickChipAllowed() {
        return super.getQuickChipAllowed();
    }
    public boolean isManualEntryOnlyAllowed() {
        return isManualEntryOnlyAllowed;
    }
    public void setManualEntryOnlyAllowed(boolean isManualEntryOnlyAllowed) {
        this.isManualEntryOnlyAllowed = isManualEntryOnlyAllowed;
    }
    public boolean isAmountConfirmationEnabled() {
        return super.getAmountConfirmationEnabled();
    }
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }
    public AuthorizationResponse getAuthorizationResponse() {
        return authorizationResponse;
    }
    public void setAuthorizationResponse(AuthorizationResponse authorizationResponse) {
        this.authorizationResponse = authorizationResponse;
    }
    public CardVerificationData getCardVerification() {
        return cardVerification;
    }
    public void setCardVerification(CardVerificationData cardVerification) {
        this.cardVerification = cardVerification;
    }
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }
    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
    public HostResponseData getHostResponseData() {
        return hostResponseData;
    }
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }
    public boolean getProcessedOnline() {
        return processedOnline;
    }
    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }
    public boolean getSignatureRequired() {
        return signatureRequired;
    }
    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }
    /**
     * No setter exists among the members declared here, so this stays null unless assigned
     * elsewhere.
     */
    public Boolean getPinLessposConversionIndicator() {
        return pinLessposConversionIndicator;
    }
    public BigDecimal getTipAmount() {
        return tipAmount;
    }
    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }
    public BigDecimal getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }
    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }
    public BigDecimal getSurchargeFeeAmount()
    {
        return surchargeFeeAmount;
    }
    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount)
    {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    public BigDecimal getSalesTaxAmount() {
        return salesTaxAmount;
    }
    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
        this.salesTaxAmount = salesTaxAmount;
    }
    public Message getExpressMessage() {
        return expressMessage;
    }
    public void setExpressMessage(Message expressMessage) {
        this.expressMessage = expressMessage;
    }
    public Card getExpressCard() {
        return expressCard;
    }
    public void setExpressCard(Card expressCard) {
        this.expressCard = expressCard;
    }
    public boolean getPinVerified() {
        return pinVerified;
    }
    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }
    public EmvData getEmv() {
        return emv;
    }
    public void setEmv(EmvData emv) {
        this.emv = emv;
    }
    public BigDecimal getCashbackAmount() {
        return cashbackAmount;
    }
    public void setCashbackAmount(BigDecimal cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }
    public boolean isPartialApprovalAllowed() {
        return super.getPartialApprovalAllowed();
    }
    /**
     * Chip entry needs both the base class permission and no recorded EMV fallback. For example,
     * with EMV allowed and setEmvFallback(true) called, this returns false.
     */
    public boolean isEmvAllowed() {
        return super.getEmvAllowed() && !emvFallback;
    }
    public String getKeySerialNumber() {
        return keySerialNumber;
    }
    public void setKeySerialNumber(String keySerialNumber) {
        this.keySerialNumber = keySerialNumber;
    }
    public boolean isTipConfirmationPromptAllowed() {
        return isTipConfirmationPromptAllowed;
    }
    public boolean isDebitAllowed() {
        return super.getDebitAllowed();
    }
    public TipSelectionType getTipSelectionType() {
        return tipSelectionType;
    }
    public void setTipSelectionType(TipSelectionType tipSelectionType) {
        this.tipSelectionType = tipSelectionType;
    }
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
    public String getPostalCode() {
        return postalCode;
    }
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
    public boolean isConfirmConvenienceFee() {
        return super.getConfirmConvenienceFee();
    }
    public boolean isKeyedEntryAllowed() {
        return super.getKeyedEntryAllowed();
    }
    /**
     * Follows the same rule as isEmvAllowed: contactless is reported as allowed only while
     * emvFallback is false.
     */
    public boolean isContactlessAllowed() {
        return super.getContactlessAllowed() && !emvFallback;
    }
    public boolean isSecurityCodePromptEnabled() {
        return super.getSecurityCodePromptEnabled();
    }
    public String getPinBlock() {
        return pinBlock;
    }
    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }
    public OfflineProcessingResult getEmvOfflineProcessingResult() {
        return emvOfflineProcessingResult;
    }
    public void setEmvOfflineProcessingResult(OfflineProcessingResult emvOfflineProcessingResult) {
        this.emvOfflineProcessingResult = emvOfflineProcessingResult;
    }
    public EnumSet<CvmPerformed> getCvmPerformed() {
        return cvmPerformed;
    }
    public void setCvmPerformed(EnumSet<CvmPerformed> cvmPerformed) {
        this.cvmPerformed = cvmPerformed;
    }
    /**
     * Starts from the transaction amount and adds convenience fee, surcharge, tip and cashback,
     * skipping any part that is null. For example, 10.00 with a 1.00 fee, a 0.30 surcharge, a 2.00
     * tip and zero cashback gives 13.30. The transaction amount is used without a null check, so
     * it must be set before this is called.
     */
    public BigDecimal getTotalAmount() {
        // Always calculate the total amount
        BigDecimal currentTotalAmount = getTransactionAmount();

        if (getConvenienceFeeAmount() != null) {
            currentTotalAmount = currentTotalAmount.add(getConvenienceFeeAmount());
        }
        if (getSurchargeFeeAmount() != null) {
            currentTotalAmount = currentTotalAmount.add(getSurchargeFeeAmount());
        }
        if (getTipAmount() != null) {
            currentTotalAmount = currentTotalAmount.add(getTipAmount());
        }
        if (getCashbackAmount() != null) {
            currentTotalAmount = currentTotalAmount.add(getCashbackAmount());
        }

        return currentTotalAmount;
    }
    /**
     * Only stores the value. getTotalAmount computes its own sum and does not return this field.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
    public void setEmvFallback(boolean emvFallback) {
        this.emvFallback = emvFallback;
    }
    /**
     * The flag behind this pair is inherited rather than declared in this class, and the reset
     * below does not clear it directly.
     */
    public boolean isEmvNonTechnicalFallback() {
        return emvNonTechnicalFallback;
    }
    public void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback) {
        this.emvNonTechnicalFallback = emvNonTechnicalFallback;
    }
    /**
     * Fixed to AuthorizationOnly. No setter can change the transaction type of this flow.
     */
    public TransactionType getTransactionType() {
        return TransactionType.AuthorizationOnly;
    }
    public boolean isEmvFallback() {
        return emvFallback;
    }
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }
    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }
    /**
     * Package-private and null until a step records a balance. reset nulls it again.
     */
    BigDecimal balanceAmount = null;
    public BigDecimal getBalanceAmount() { return this.balanceAmount;}
    public void setBalanceAmount(BigDecimal balanceAmount) {this.balanceAmount = balanceAmount;}
    public Response getExpressResponse() {
        return expressResponse;
    }
    public void setExpressResponse(Response expressResponse) {
        this.expressResponse = expressResponse;
    }
    public boolean isStoringTransactionsAllowed() {
        return super.getStoringTransactionsAllowed();
    }
    /**
     * Set by a step once the transaction has been stored. reset clears it together with
     * storedTransactionId.
     */
    public boolean wasTransactionStored() {
        return transactionStored;
    }
    public void setTransactionStored(boolean transactionStored) {
        this.transactionStored = transactionStored;
    }
    public String getStoredTransactionId() {
        return storedTransactionId;
    }
    public void setStoredTransactionId(String storedTransactionId) {
        this.storedTransactionId = storedTransactionId;
    }
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }
    // healthcare begin
    public BigDecimal getVisionAmount() { return visionAmount; }
    /**
     * Healthcare amounts are copied from the request in the constructor and may be null. They are
     * not cleared by reset and are not included in either total.
     */
    public void setVisionAmount(BigDecimal visionAmount) { this.visionAmount = visionAmount; }
    public BigDecimal getPrescriptionAmount() { return prescriptionAmount; }
    public void setPrescriptionAmount(BigDecimal prescriptionAmount) { this.prescriptionAmount = prescriptionAmount; }
    public BigDecimal getDentalAmount() { return dentalAmount; }
    public void setDentalAmount(BigDecimal dentalAmount) { this.dentalAmount = dentalAmount; }
    public BigDecimal getClinicAmount() { return clinicAmount; }
    public void setClinicAmount(BigDecimal clinicAmount) { this.clinicAmount = clinicAmount; }
    public BigDecimal getTotalHealthcareAmount() { return totalHealthcareAmount; }
    public void setTotalHealthcareAmount(BigDecimal totalHealthcareAmount) { this.totalHealthcareAmount = totalHealthcareAmount; }

    // access4pos
    private AuthorizationRequest a4pAuthorizationRequest = null;
    /**
     * Holds the access4pos authorization request and response for the steps that build and read
     * them. reset nulls both.
     */
    public void setA4pAuthorizationRequest(AuthorizationRequest newA4pAuthorizationRequest){this.a4pAuthorizationRequest = newA4pAuthorizationRequest;}
    public AuthorizationRequest getA4pAuthorizationRequest(){return this.a4pAuthorizationRequest;}
    private com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse a4pAuthorizationResponse = null;
    public void setA4pAuthorizationResponse(com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse A4pAuthorizationResponse){this.a4pAuthorizationResponse = A4pAuthorizationResponse;}
    public com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse getA4pAuthorizationResponse(){return this.a4pAuthorizationResponse;}
    /**
     * Unlike the access4pos authorization request and response, the capture request is left in
     * place by reset.
     */
    private CaptureRequest a4pCaptureRequest = null;
    public CaptureRequest getA4pCaptureRequest(){return this.a4pCaptureRequest;}
    public void setA4pCaptureRequest(CaptureRequest captureRequest){this.a4pCaptureRequest = captureRequest;}

    /**
     * Adds transaction amount, convenience fee, tip and surcharge, treating each as zero when
     * null, and stores the sum through setTotalAmount. Cashback is not part of this sum. For
     * example, 10.00 with a null fee, a 2.00 tip and a 0.50 surcharge stores 12.50.
     */
    public void recalculateTotalAmount()
    {
        BigDecimal transactionAmount = getTransactionAmount() == null ? BigDecimal.ZERO : getTransactionAmount();
        BigDecimal convenienceFeeAmount = getConvenienceFeeAmount() == null ? BigDecimal.ZERO : getConvenienceFeeAmount();
        BigDecimal tipAmount = getTipAmount() == null ? BigDecimal.ZERO : getTipAmount();
        BigDecimal surchargeFeeAmount = getSurchargeFeeAmount() == null ? BigDecimal.ZERO : getSurchargeFeeAmount();

        setTotalAmount(BigDecimal.ZERO.add(transactionAmount).add(convenienceFeeAmount).add(tipAmount).add(surchargeFeeAmount));
    }

    @Override
    public boolean isDynamicCurrencyConversionEnabled() {
        return isDynamicCurrencyConversionEnabled;
    }

    public void setDynamicCurrencyConversionEnabled(boolean isDynamicCurrencyConversionEnabled)
    {
        this.isDynamicCurrencyConversionEnabled = isDynamicCurrencyConversionEnabled;
    }

    /**
     * Returns false regardless of tipEntryAllowed, which is a separate configuration-derived flag
     * with its own getter.
     */
    @Override
    public boolean isTipAllowed() {
        return false;
    }

    @Override
    public EnhancedBIN getEnhancedBIN() {
        return enhancedBIN;
    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        this.enhancedBIN = enhancedBIN;
    }

    /**
     * Null until a step stores a BIN result. reset nulls it again.
     */
    private EnhancedBIN enhancedBIN = null;

    /**
     * The overrides from here through getLinkedTransactionId return fixed values. There is no food
     * stamp amount, no AID preference and no linked transaction id, and EBT cash, EBT food stamps,
     * gift cards and custom AID selection are all reported as not allowed.
     */
    @Override
    public BigDecimal getFoodStampAmount() {
        return null;
    }

    @Override
    public boolean isEbtCashBenefitsAllowed() {
        return false;
    }

    @Override
    public boolean isEbtFoodStampsAllowed() {
        return false;
    }

    @Override
    public boolean isGiftCardAllowed() {
        return false;
    }

    @Override
    public boolean isCustomAidSelectionEnabled() {
        return false;
    }

    @Override
    public AidPreference getAidPreference() { return null; }

    @Override
    public String getLinkedTransactionId() { return null; }
    public String getConversionRate() {
        return conversionRate;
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
        return conversionRateInPercentage;
    }

    @Override
    public void setConversionRateInPercentage(String conversionRateInPercentage) {
        this.conversionRateInPercentage = conversionRateInPercentage;
    }

    /**
     * Holds the DCC offer outcome recorded by a step. reset nulls it along with the quote strings.
     */
    @Override
    public void setDCCOfferStatus(DccRequested dccOfferStatus) {
        this.dccOfferStatus = dccOfferStatus;
    }

    @Override
    public DccRequested getDCCOfferStatus() {
        return dccOfferStatus;
    }

    /**
     * Starts false and returns to false on reset. A step sets it through the setter below.
     */
    @Override
    public boolean isSurchargeFeeAmountApplicable()
    {
        return isSurchargeApplicable;
    }

    @Override
    public void setSurchargeFeeAmountApplicable(boolean surchargeApplicable)
    {
        isSurchargeApplicable = surchargeApplicable;
    }

    /**
     * Copied from transaction configuration in the constructor and not cleared by reset.
     */
    @Override
    public boolean getShouldConfirmSurchargeAmount() {
        return shouldConfirmSurchargeAmount;
    }

    @Override
    public void setShouldConfirmSurchargeAmount(boolean shouldConfirmSurchargeAmount) {
        this.shouldConfirmSurchargeAmount = shouldConfirmSurchargeAmount;
    }

    /**
     * Null until a step sets an account type. reset nulls it.
     */
    private DebitAccountType debitAccountType = null;

    public DebitAccountType getDebitAccountType()
    {
        return this.debitAccountType;
    }

    @Override
    public void setDebitAccountType(DebitAccountType debitAccountType)
    {
        this.debitAccountType = debitAccountType;
    }

    /**
     * Calls the base reset first, then returns the per-attempt results declared here to their
     * initial values: amounts to zero, flags to false and objects to null. Request-derived values
     * are left as they are, so a later attempt with this object still sees them. These include the
     * tip, fee, surcharge and tax amounts, the healthcare amounts, the tip settings, countryCode,
     * the DCC-enabled flag, the capture request and the cancellation response.
     */
    @Override
    public void reset() {
        super.reset();
        this.approvedAmount = BigDecimal.ZERO;
        this.cashbackAmount = BigDecimal.ZERO;
        this.totalAmount = BigDecimal.ZERO;
        this.cardVerification = null;
        this.transactionStatus = null;
        this.hostResponseData = null;
        this.processedOnline = false;
        this.signatureRequired = false;
        this.expressMessage = null;
        this.expressCard = null;
        this.pinVerified = false;
        this.emv = null;
        this.postalCode = null;
        this.keySerialNumber = null;
        this.pinBlock = null;
        this.emvOfflineProcessingResult = null;
        this.cvmPerformed = null;
        this.emvFallback = false;
        this.hostTransactionStatus = null;
        this.balanceAmount = null;
        this.expressResponse = null;
        this.transactionStored = false;
        this.storedTransactionId = null;
        this.cardLogo = null;
        this.conversionRate = null;
        this.foreignCurrencyCode = null;
        this.foreignTransactionAmount = null;
        this.conversionRateInPercentage = null;
        this.authorizationResponse = null;
        this.a4pAuthorizationRequest = null;
        this.a4pAuthorizationResponse = null;
        this.dccOfferStatus = null;
        this.isSurchargeApplicable = false;
        this.enhancedBIN = null;
        this.debitAccountType = null;
        this.hostDateTime = null;
    }

    /**
     * Null until a step records the host's date and time. reset clears it with the other host
     * results.
     */
    private Date hostDateTime;
    public Date getHostDateTime() { return hostDateTime; }
    public void setHostDateTime(Date hostDateTime) { this.hostDateTime = hostDateTime; }

    /**
     * Returns the value computed once in the constructor.
     */
    @Override
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Holds whatever was passed to setCancellationResponse. reset does not clear it.
     */
    @Override
    public CancellationResponse getCancellationResponse() {
        return cancellationResponse;
    }

    public void setCancellationResponse(CancellationResponse cancellationResponse) {
        this.cancellationResponse = cancellationResponse;
    }

}
