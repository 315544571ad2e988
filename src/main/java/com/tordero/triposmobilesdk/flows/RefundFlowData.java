/*
 * Holds the state of one refund transaction while a chain of flow steps reads and writes it: card
 * input, the choice of refund path, EMV and quick-chip handling, Express and access4pos host
 * messages, store-and-forward, and building the refund response. The constructor seeds terminal
 * capabilities, amounts and options from the request and configuration. Each step then works
 * through the interface it needs, so every step sees the same fields. Features that a refund does
 * not offer (cashback prompts, surcharge confirmation, healthcare amounts, EBT cash) answer with
 * fixed values. reset() clears the results of an attempt but leaves the request- and
 * configuration-derived values in place.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.PinInputDevice;
import com.tordero.triposmobilesdk.TransactionConfiguration;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest;
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CancellationResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureRequest;
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureResponse;
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pTransactionRequestCreatorFlowStepData;
import com.tordero.triposmobilesdk.access4pos.flows.sale.model.A4pSaleFlowData;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.requests.RefundRequest;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.RefundResponse;
import com.tordero.triposmobilesdk.triPOSMobileSDK;
import com.tordero.triposmobilesdk.utilities.LocaleUtility;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumSet;

/**
 * One instance serves every implemented step interface, so a value set by one step, such as the
 * EMV data or the Express card, is the value the next step reads.
 */
public class RefundFlowData extends TransactionBaseFlowData
	implements CardInputRetrieverFlowStepData, RefundTransactionFlowSelectorFlowStepData, 
				EmvRefundExpressMessageSelectorFlowStepData, EmvQuickChipProcessingFlowStepData, 
				RefundResponseBuilderFlowStepData, EmvPostHostProcessingFlowStepData, 
				EmvGenAC2StoreAndForwardFlowSelectorFlowStepData, A4pTransactionRequestCreatorFlowStepData, 
				A4pSaleFlowData, ExpressCardCreatorFlowStepData,
        ExpressDebitCardReturnCreatorFlowStepData {

	
	
	/**
	 * These amounts start at zero so the total can be summed without null checks on untouched
	 * fields. Setters can still store null, which is why getTotalAmount checks each term.
	 */
	private BigDecimal approvedAmount = BigDecimal.ZERO;
	private BigDecimal convenienceFeeAmount = BigDecimal.ZERO;
	private BigDecimal surchargeFeeAmount = BigDecimal.ZERO;
	private BigDecimal salesTaxAmount = BigDecimal.ZERO;		
	private BigDecimal cashbackAmount = BigDecimal.ZERO;
	
	/**
	 * Filled from the request's keyed-only flag in the constructor; reset leaves it unchanged.
	 */
	private boolean isManualEntryOnlyAllowed = false;
	/**
	 * This flag and the AID preference come only from the transaction configuration; their setters
	 * are private, so no step can change them after construction.
	 */
	private boolean isCustomAidSelectionEnabled;
	private AidPreference aidPreference;
	private boolean isEbtFoodStampsAllowed;
	private String countryCode;
	
	
	/**
	 * Written by setTotalAmount and cleared by reset, but getTotalAmount recomputes the sum
	 * instead of reading this field.
	 */
	private BigDecimal totalAmount = BigDecimal.ZERO;
	
	
	/**
	 * Package-private and null until a step supplies a balance; reset sets it back to null.
	 */
	BigDecimal balanceAmount = null;
	
	private String cardLogo;
	private AuthorizationResponse a4pAuthorizationResponse;
	private CaptureResponse a4pCaptureResponse;
	private CancellationResponse cancellationResponse;
	private CompletionResponse completionResponse;
	private AuthorizationRequest authorizationRequest;
	private CaptureRequest captureRequest;
	private com.tordero.triposmobilesdk.responses.AuthorizationResponse authorizationResponse;
	/**
	 * Paired with storedTransactionId: both are set when a transaction is stored for later
	 * forwarding, and both are cleared by reset.
	 */
	private boolean transactionStored;
	private EbtType ebtType;
	private RefundResponse refundResponse;
	private CardVerificationData cardVerification;
	private TransactionStatus transactionStatus;
	private HostResponseData hostResponseData;
	private boolean processedOnline;
	private boolean signatureRequired;
	private Message expressMessage;
	private Card expressCard;
	private boolean pinVerified;
	private EmvData emv;
	private String postalCode;
	private String keySerialNumber;
	private String pinBlock;
	private boolean preReadData;
	private OfflineProcessingResult emvOfflineProcessingResult;
	private EnumSet<CvmPerformed> cvmPerformed;
	/**
	 * When true, isEmvAllowed and isContactlessAllowed report false, so later card input does not
	 * offer chip or tap again until reset clears it.
	 */
	private boolean emvFallback;
	private TransactionStatus hostTransactionStatus;
	private boolean giftCardAllowed;
	private String storeCardId;
	private String storeCardPassword;
	private Response expressResponse;
	private String storedTransactionId;
	/**
	 * Defaults to zero and is not cleared by reset, so a tip set during one attempt stays in the
	 * total for the next.
	 */
	private BigDecimal tipAmount = BigDecimal.ZERO;
	/**
	 * No default, so it stays null unless the request supplies a food stamp amount.
	 */
	private BigDecimal foodStampAmount;
	private GiftProgramType giftProgramType;
	/**
	 * A boxed Boolean, so it can be null as well as true or false, depending on what the request
	 * carries.
	 */
	private Boolean pinLessposConversionIndicator;
	private EnhancedBIN enhancedBIN;
	private DebitAccountType debitAccountType = null;
	private Date hostDateTime;
	
	
	/**
	 * The base class is built first, so getTerminal() and the inherited configuration getters are
	 * ready before the fields below are filled from the request.
	 */
	public RefundFlowData(RefundRequest request, Configuration configuration){
		super(request, configuration); 
		// Runs only when a shared SDK instance exists; otherwise the terminal's PIN capability is
		// left as the base class set it.
		if(triPOSMobileSDK.getSharedVtp() != null){			
			// The device is reported as PIN capable only when it implements PinInputDevice; any
			// other device type is reported as not PIN capable.
			getTerminal().setTerminalPinCapability(triPOSMobileSDK.getSharedVtp().getDevice() instanceof PinInputDevice ? Terminal.PinCapability.PINCapable : Terminal.PinCapability.NotPINCapable);
		}
		getTerminal().setTerminalClassificationCode(Terminal.TerminalClassificationCode.MPOSWithOrWithoutPINPad);
		// The configuration must carry a transaction configuration, because the calls below read
		// it without a null check.
		TransactionConfiguration transactionConfiguration = configuration.getTransactionConfiguration();
		setGiftCardAllowed(transactionConfiguration.isGiftCardAllowed());
		setConvenienceFeeAmount(request.getConvenienceFeeAmount());
		setTransactionAmount(request.getTransactionAmount());
		setConvenienceFeeAmount(request.getConvenienceFeeAmount());
		setSalesTaxAmount(request.getSalesTaxAmount());
		setGiftProgramType(request.getGiftProgramType());
		setPinLessposConversionIndicator(request.getPinLessposConversionIndicator());
		setCustomAidSelectionEnabled(transactionConfiguration.isCustomAidSelectionEnabled());
		setAidPreference(transactionConfiguration.getAidPreference());
		setEbtFoodStampsAllowed(transactionConfiguration.isEbtFoodStampsAllowed());
		setFoodStampAmount(request.getFoodStampAmount());
		setManualEntryOnlyAllowed(request.getKeyedOnly());
		// The country code is derived from the configuration once, here; setCountryCode can
		// replace it later.
		LocaleUtility localeUtility = new LocaleUtility();
		countryCode = localeUtility.getCountryCode(configuration);
	}

	/**
	 * The emvNonTechnicalFallback field is not declared in this class, so it is inherited from the
	 * base class. Unlike emvFallback, reset here does not clear it.
	 */
	@Override
	public boolean isEmvNonTechnicalFallback() {
		return this.emvNonTechnicalFallback;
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
	public void setManualEntryOnlyAllowed(boolean isManualEntryOnlyAllowed) {
		this.isManualEntryOnlyAllowed = isManualEntryOnlyAllowed;
	}
	
	@Override
	public boolean isCustomAidSelectionEnabled() {
		return isCustomAidSelectionEnabled;
	}

	private void setCustomAidSelectionEnabled(boolean isCustomAidSelectionEnabled) {
		this.isCustomAidSelectionEnabled = isCustomAidSelectionEnabled;
	}
	
	@Override
	public String getCardLogo() {
		return cardLogo;
	}

	@Override
	public void setCardLogo(String cardLogo) {
		this.cardLogo = cardLogo;
	}

	/**
	 * Not cleared by reset, so a pre-read flag set before an attempt still holds after a retry.
	 */
	@Override
	public boolean isPreReadData() {
		return preReadData;
	}

	/**
	 * Set the pre read data
	 * @param preReadData
	 */
	public void setPreReadData(boolean preReadData){
		this.preReadData = preReadData;
	}
	
	/**
	 * This getter and the similar is… getters below delegate to the base class, which holds the
	 * option flags taken from the request and configuration.
	 */
	@Override
	public boolean isQuickChipAllowed() {
		return super.getQuickChipAllowed();
	}

	@Override
	public boolean isAmountConfirmationEnabled() {
		return super.getAmountConfirmationEnabled();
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
	 * Get the refund response
	 * @return
	 */
	public RefundResponse getRefundResponse() {
		return refundResponse;
	}

	@Override
	public void setRefundResponse(RefundResponse refundResponse) {
		this.refundResponse = refundResponse;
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
	public BigDecimal getConvenienceFeeAmount() {
		return convenienceFeeAmount;
	}

	/**
	 * Set the convenience fee amount
	 * @param convenienceFeeAmount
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

	/**
	 * Set the sales tax amount
	 * @param salesTaxAmount
	 */
	public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
		this.salesTaxAmount = salesTaxAmount;
	}
	
	/**
	 * Always false: setShouldConfirmSurchargeAmount discards its argument, so a step cannot turn
	 * surcharge confirmation on for a refund.
	 */
	@Override
	public boolean getShouldConfirmSurchargeAmount() {
		return false;
	}

	@Override
	public void setShouldConfirmSurchargeAmount(
			boolean shouldConfirmSurchargeAmount) {
		//Not used
		
	}

	/**
	 * Always false, whatever setSurchargeFeeAmountApplicable was given, because that setter
	 * ignores its argument.
	 */
	@Override
	public boolean isSurchargeFeeAmountApplicable() {
		// Not used
		return false;
	}

	@Override
	public void setSurchargeFeeAmountApplicable(
			boolean surchargeFeeAmountApplicable) {
		// Not used
		
	}
	/**
	 * Cashback prompts are off for refunds: not allowed, no entry, an increment and maximum of 0,
	 * and an empty options array.
	 */
	@Override
	public boolean isCashbackAllowed() {
		return false;
	}

	@Override
	public boolean isCashbackEntryAllowed() {
		return false;
	}

	@Override
	public int getCashbackEntryIncrement() {
		return 0;
	}

	@Override
	public int getCashbackEntryMaximum() {
		return 0;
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
	
	/**
	 * Returns a fresh empty array on each call, never null, so callers can iterate it without a
	 * check.
	 */
	@Override
	public BigDecimal[] getCashbackOptions() {
		return new BigDecimal[]{};
	}

	/**
	 * Set the cash back amount
	 * @param cashbackAmount
	 */
	@Override
	public void setCashbackAmount(BigDecimal cashbackAmount) {
		this.cashbackAmount = cashbackAmount;
	}

	@Override
	public boolean isPartialApprovalAllowed() {
		return super.getPartialApprovalAllowed();
	}

	/**
	 * Both the base flag and the absence of a fallback are needed. For example, after
	 * setEmvFallback(true) this returns false even when EMV is enabled in the configuration.
	 */
	@Override
	public boolean isEmvAllowed() {
		return super.getEmvAllowed() && !emvFallback;
	}

	/**
	 * A refund here has no linked transaction, so this is always null.
	 */
	@Override
	public String getLinkedTransactionId() {
		return null;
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
	public boolean isKeyedEntryAllowed() {
		return super.getKeyedEntryAllowed();
	}

	@Override
	public boolean isContactlessAllowed() {
		return super.getContactlessAllowed() && !emvFallback;
	}

	@Override
	public boolean isSecurityCodePromptEnabled() {
		return super.getSecurityCodePromptEnabled();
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
	public String getKeySerialNumber() {
		return keySerialNumber;
	}

	@Override
	public void setKeySerialNumber(String keySerialNumber) {
		this.keySerialNumber = keySerialNumber;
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

	/**
	 * The sum is transaction amount plus convenience fee, surcharge, tip and cashback, skipping
	 * any term that is null. For example, 10.00 with a 1.50 fee, a null surcharge, a zero tip and
	 * zero cashback gives 11.50. Sales tax and food stamp amounts are not included. The
	 * transaction amount starts the sum, so it must not be null.
	 */
	@Override
	public BigDecimal getTotalAmount() {
		BigDecimal total = getTransactionAmount();
		
        if (getConvenienceFeeAmount() != null){
			total = total.add(getConvenienceFeeAmount());
		}
		
		if (getSurchargeFeeAmount() != null){
			total = total.add(getSurchargeFeeAmount());
		}
		
		if (getTipAmount() != null){
			total = total.add(getTipAmount());
		}
		
		if (getCashbackAmount() != null){
			total = total.add(getCashbackAmount());
		}
		
		return total;
	}
	
	/**
	 * Storing a value here does not change what getTotalAmount returns, since that method always
	 * recomputes.
	 */
	@Override
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	@Override
	public void setEmvFallback(boolean emvFallback) {
		this.emvFallback = emvFallback;
	}

	/**
	 * Fixed, so every step that branches on transaction type treats this data as a refund.
	 */
	@Override
	public TransactionType getTransactionType() {
		return TransactionType.Refund;
	}

	@Override
	public boolean isEmvFallback() {
		return emvFallback;
	}

	@Override
	public void setHostTransactionStatus(
			TransactionStatus hostTransactionStatus) {
		this.hostTransactionStatus = hostTransactionStatus;
	}

	/**
	 * Gets the cvm performed
	 * @return
	 */
	public EnumSet<CvmPerformed> getCvmPerformed() {
		return cvmPerformed;
	}
	@Override
	public void setCvmPerformed(EnumSet<CvmPerformed> cvmPerformed) {
		this.cvmPerformed = cvmPerformed;
	}

	@Override
	public OfflineProcessingResult getEmvOfflineProcessingResult() {
		return emvOfflineProcessingResult;
	}

	@Override
	public void setEmvOfflineProcessingResult(
			OfflineProcessingResult emvOfflineProcessingResult) {
		this.emvOfflineProcessingResult = emvOfflineProcessingResult;
	}

	@Override
	public TransactionStatus getHostTransactionStatus() {
		return hostTransactionStatus;
	}

	/**
	 * Taken from the transaction configuration in the constructor; reset leaves it unchanged.
	 */
	@Override
	public boolean isGiftCardAllowed() {
		return giftCardAllowed;
	}

	/**
	 * Set the gift card allowed
	 * @param giftCardAllowed
	 */
	public void setGiftCardAllowed(boolean giftCardAllowed) {
		this.giftCardAllowed = giftCardAllowed;
	}

	@Override
	public String getStoreCardId() {
		return storeCardId;
	}
	
	/**
	 * Set the store card id
	 * @param storeCardId
	 */
	public void setStoreCardId(String storeCardId) {
		this.storeCardId = storeCardId;
	}

	@Override
	public String getStoreCardPassword() {
		return storeCardPassword;
	}

	/**
	 * Set the store card password
	 * @param storeCardPassword
	 */
	public void setStoreCardPassword(String storeCardPassword) {
		this.storeCardPassword = storeCardPassword;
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
	public void setStoredTransactionId(String storedTransactionId) {
		this.storedTransactionId = storedTransactionId;		
	}
	
	/**
	 * Delegates to the base class flag; this class adds no duplicate check of its own.
	 */
	@Override
	public boolean areDuplicateTransactionsAllowed() {		
		return super.getDuplicateTransactionsAllowed();
	}

	/**
	 * The healthcare amounts are all fixed at zero, because this data has no fields for them.
	 */
	@Override
	public BigDecimal getVisionAmount() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getPrescriptionAmount() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getDentalAmount() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getClinicAmount() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getTotalHealthcareAmount() {
		return BigDecimal.ZERO;
	}

	@Override
	public boolean isEbtFoodStampsAllowed() {
		return isEbtFoodStampsAllowed;
	}

	/**
	 * Set the ebt food stamps allowed
	 * @param isEbtFoodStampsAllowed
	 */
	public void setEbtFoodStampsAllowed(boolean isEbtFoodStampsAllowed) {
		this.isEbtFoodStampsAllowed = isEbtFoodStampsAllowed;
	}

	/**
	 * Only food stamp EBT applies: cash benefits are always refused.
	 */
	@Override
	public boolean isEbtCashBenefitsAllowed() {
		return false;
	}

	/**
	 * Always FoodStamps; the value given to setEbtType is stored but never read back through this
	 * getter.
	 */
	@Override
	public EbtType getEbtType() {
		return EbtType.FoodStamps;
	}

	@Override
	public void setEbtType(EbtType ebtType) {
		this.ebtType = ebtType;
	}

	@Override
	public BigDecimal getTipAmount() {
		return tipAmount;
	}

	@Override
	public BigDecimal getFoodStampAmount() {
		return foodStampAmount;
	}

	/**
	 * Set the food stamp amount
	 * @param foodStampAmount
	 */
	public void setFoodStampAmount(BigDecimal foodStampAmount) {
		this.foodStampAmount = foodStampAmount;
	}

	@Override
	public GiftProgramType getGiftProgramType() {
		return giftProgramType;
	}

	/**
	 * Set the gift program type
	 * @param giftProgramType
	 */
	public void setGiftProgramType(GiftProgramType giftProgramType) {
		this.giftProgramType = giftProgramType;
	}

	@Override
	public Boolean getPinLessposConversionIndicator() {
		return pinLessposConversionIndicator;
	}

	/**
	 * Package-private, so only code in this package, such as the constructor, can set the
	 * indicator.
	 */
	void setPinLessposConversionIndicator(Boolean pinLessposConversionIndicator) {
		this.pinLessposConversionIndicator = pinLessposConversionIndicator;		
	}
	
	/**
	 * The access4pos request and response objects are kept here so later steps, such as capture or
	 * cancellation, can use what an earlier step built or received.
	 */
	@Override
	public AuthorizationRequest getA4pAuthorizationRequest() {
		return authorizationRequest;
	}
	@Override
	public void setA4pAuthorizationRequest(AuthorizationRequest authorizationRequest) {
		this.authorizationRequest = authorizationRequest;
	}
	
	@Override
	public void setCompletionResponse(CompletionResponse completionResponse) {
		this.completionResponse = completionResponse;
	}
	@Override
	public CompletionResponse getCompletionResponse() {
		return this.completionResponse;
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
	 * Written in full because the imported AuthorizationResponse is the access4pos model; this is
	 * the SDK's own response type.
	 */
	@Override
	public com.tordero.triposmobilesdk.responses.AuthorizationResponse getAuthorizationResponse() {	
		return this.authorizationResponse;
	}

	@Override
	public void setAuthorizationResponse(com.tordero.triposmobilesdk.responses.AuthorizationResponse authorizationResponse) {
		this.authorizationResponse = authorizationResponse;
	}
	
	@Override
	public void setTipAmount(BigDecimal tipAmount) {
		this.tipAmount = tipAmount;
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
	public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
		this.enhancedBIN = enhancedBIN;
	}

	@Override
	public EnhancedBIN getEnhancedBIN() {
		return enhancedBIN;
	}
	@Override
	public CaptureRequest getA4pCaptureRequest() {
		return captureRequest;
	}
	@Override
	public void setA4pCaptureRequest(CaptureRequest captureRequest) {
		this.captureRequest = captureRequest;		
	}

	@Override
	public CaptureResponse getCaptureResponse() {
		return this.a4pCaptureResponse;
	}
	@Override
	public void setCaptureResponse(CaptureResponse a4pCaptureResponse){
		this.a4pCaptureResponse = a4pCaptureResponse;
	}

	@Override
	public DebitAccountType getDebitAccountType() {
		return debitAccountType;
	}
	@Override
	public void setDebitAccountType(DebitAccountType debitAccountType) {
		this.debitAccountType = debitAccountType;
		
	}

	/**
	 * The base state is cleared first, then every per-attempt result in this class. Fields that
	 * come from the request or configuration stay as they are: fees, sales tax, tip, food stamp
	 * amount, gift settings, store card credentials, the manual-entry and AID options,
	 * preReadData, emvNonTechnicalFallback and the country code.
	 */
	@Override
	public void reset() {
		super.reset();
		// Approved, cashback and total amounts go back to zero rather than null, matching their
		// defaults at construction.
		approvedAmount = BigDecimal.ZERO;
		cashbackAmount = BigDecimal.ZERO;
		totalAmount = BigDecimal.ZERO;
		refundResponse = null;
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
		// Clearing the fallback turns chip and contactless back on for the next attempt through
		// isEmvAllowed and isContactlessAllowed.
		emvFallback = false;
		hostTransactionStatus = null;
		balanceAmount = null;
		expressResponse = null;
		transactionStored =  false;
		storedTransactionId = null;
		cardLogo = null;
		ebtType = null;
		authorizationResponse = null;
		authorizationRequest = null;
		a4pAuthorizationResponse = null;
		captureRequest = null;
		a4pCaptureResponse = null;
		completionResponse = null;
		cancellationResponse = null;
		enhancedBIN = null;
		debitAccountType = null;
		hostDateTime = null;
	}

	/**
	 * Holds the date and time from the host's reply; reset sets it back to null.
	 */
	@Override
	public void setHostDateTime(Date hostDateTime) {
		this.hostDateTime = hostDateTime;		
	}
	
	@Override
	public Date getHostDateTime(){
		return this.hostDateTime;
	}

	@Override
	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * Public, so a caller can replace the country code that the constructor derived through
	 * LocaleUtility.
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
