/*
 * Holds the state that the steps of a card pre-read flow share. The constructor copies device,
 * application, transaction and host settings from a Configuration into fields. Each step then
 * reads those settings, and writes its results, through the step-data interfaces this class
 * implements. PreReadFlowStepper registers card input, quick-chip processing, local BIN lookup,
 * payment-type retrieval and response building on one instance, so what an earlier step stores is
 * there for the later ones. EMV and contactless availability are not returned as stored: both read
 * as false while the EMV fallback flag is set.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.DeviceConfiguration;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.HostConfiguration;
import com.tordero.triposmobilesdk.TransactionConfiguration;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.responses.PreReadCardDataResponse;

import java.math.BigDecimal;

/**
 * Implements one step-data interface for each step the pre-read stepper registers, so the same
 * object can be handed to every one of those steps.
 */
public class PreReadFlowData
  extends FlowData
  implements CardInputRetrieverFlowStepData, EmvQuickChipProcessingFlowStepData, PrereadResponseBuilderFlowStepData, PaymentTypeRetrieverFlowStepData, LocalBinLookupFlowStepData
{
  /**
   * The configuration and its device, application, transaction and host sections must all be
   * non-null, since each is dereferenced without a check. Field initializers run before this body
   * whatever their position in the class. So the ZERO amounts and the false manual-entry flag are
   * set first, and then any of them assigned here is overwritten.
   */
  public PreReadFlowData(TransactionType transactionType, Configuration configuration, boolean manualEntryOnlyAllowed)
  {
    DeviceConfiguration deviceConfiguration = configuration.getDeviceConfiguration();
    // Device settings decide keyed and contactless availability, but contactless is later masked
    // by the EMV fallback flag in isContactlessAllowed.
    setKeyedEntryAllowed(deviceConfiguration.isKeyedEntryAllowed());
    setContactlessAllowed(deviceConfiguration.isContactlessAllowed());
    setDeviceType(deviceConfiguration.getDeviceType());
    setApplicationMode(configuration.getApplicationConfiguration().getApplicationMode());

    TransactionConfiguration transactionConfiguration = configuration.getTransactionConfiguration();
    // Debit is forced off for AuthorizationOnly whatever the configuration says, and every other
    // type uses the configured flag. For example, a configured debit flag of true gives true for
    // Sale but false for AuthorizationOnly.
    setDebitAllowed(transactionType == TransactionType.AuthorizationOnly ? false : transactionConfiguration.isDebitAllowed());
    setCashbackAllowed(transactionConfiguration.isCashbackAllowed());
    setCashbackOptions(transactionConfiguration.getCashbackOptions());
    setCashbackEntryAllowed(transactionConfiguration.isCashbackEntryAllowed());
    // The cashback increment and maximum are plain ints copied without a range check, so zero or
    // negative values pass through unchanged.
    setCashbackEntryIncrement(transactionConfiguration.getCashbackEntryIncrement());
    setCashbackEntryMaximum(transactionConfiguration.getCashbackEntryMaximum());
    setSecurityCodePromptEnabled(transactionConfiguration.isSecurityCodePromptEnabled());
    setEmvAllowed(transactionConfiguration.isEmvAllowed());
    setPartialApprovalAllowed(transactionConfiguration.isPartialApprovalAllowed());
    setQuickChipAllowed(transactionConfiguration.isQuickChipAllowed());
    // The manual-entry-only flag comes from the caller, not from the configuration, and it
    // replaces the false initializer.
    setManualEntryOnlyAllowed(manualEntryOnlyAllowed);
    setCustomAidSelectionEnabled(transactionConfiguration.isCustomAidSelectionEnabled());
    setGiftCardAllowed(transactionConfiguration.isGiftCardAllowed());
    setEbtFoodStampsAllowed(transactionConfiguration.isEbtFoodStampsAllowed());
    setEbtCashBenefitsAllowed(transactionConfiguration.isEbtCashBenefitsAllowed());
    
	// Credentials and Application are built from values read out of the host configuration at this
	// point, so they hold the host settings as they were when this object was constructed.
	HostConfiguration hostConfiguration = configuration.getHostConfiguration();
    setCredentials(new Credentials(hostConfiguration.getAccountId(), hostConfiguration.getAccountToken(), hostConfiguration.getAcceptorId()));
    setApplication(new Application(hostConfiguration.getApplicationId(), hostConfiguration.getApplicationName(),
    		hostConfiguration.getApplicationVersion()));
    setCertificationLogIpAddress(hostConfiguration.getCertificationLogIpAddress());
    setStoreCardId(hostConfiguration.getStoreCardId());
    setStoreCardPassword(hostConfiguration.getStoreCardPassword());
    // The EMV processor is chosen once here from the configured payment processor, and
    // getEmvProcessor returns that same object until setEmvProcessor replaces it.
    setEmvProcessor(createEmvProcessor(hostConfiguration.getPaymentProcessor()));

    setTransactionType(transactionType);
    // The transaction amount comes from the configured pre-read quick-chip amount rather than from
    // the caller, replacing the ZERO initializer. The configuration's transaction section is
    // fetched again on each of these lines, so it must return the same settings each time.
    setTransactionAmount(configuration.getTransactionConfiguration().getPreReadQuickChipPlaceHolderAmount());
    setAidPreference(configuration.getTransactionConfiguration().getAidPreference());
    // PIN entry starts false and the application identifier starts as an empty string, not null,
    // so string methods can be called on it before any card is read.
    this.pinEntered = false;
    this.applicationIdentifier = "";
    // Swipe, contact and contactless attempt counts are copied as they are, with no lower or upper
    // bound applied.
    setSwipeAttempts(configuration.getTransactionConfiguration().getSwipeAttempts());
    setContactAttempts(configuration.getTransactionConfiguration().getContactAttempts());
    setContactlessAttempts(configuration.getTransactionConfiguration().getContactlessAttempts());
  }
  
  /**
   * Amounts start at ZERO rather than null, so tip, cashback, total and convenience-fee arithmetic
   * works before any step sets them. transactionAmount is replaced by the constructor.
   */
  private BigDecimal transactionAmount = BigDecimal.ZERO;
  
  private BigDecimal tipAmount = BigDecimal.ZERO;
  private BigDecimal cashbackAmount = BigDecimal.ZERO;
  private boolean emvAllowed;
  private boolean giftAllowed;
  private boolean ebtCashBenefitsAllowed;
  private boolean ebtFoodStampsAllowed;
  private boolean debitAllowed;
  private boolean cashbackAllowed;
  private AidPreference aidPreference;
  private boolean cashbackEntryAllowed;
  /**
   * Kept by reference: setCashbackOptions stores the caller's array and getCashbackOptions returns
   * that same array, so element changes are seen by both sides.
   */
  private BigDecimal[] cashbackOptions;
  private boolean contactlessAllowed;
  private boolean keyedEntryAllowed;
  private boolean securityCodePromptEnabled;
  private int cashbackEntryIncrement;
  private int cashbackEntryMaximum;
  private boolean partialApprovalAllowed;
  private BigDecimal totalAmount = BigDecimal.ZERO;
  private BigDecimal convenienceFeeAmount = BigDecimal.ZERO;
  
  private TransactionStatus transactionStatus;
  
  /**
   * When true, isEmvAllowed and isContactlessAllowed report false whatever their stored flags. The
   * stored flags stay untouched, so clearing it brings back their configured values.
   */
  private boolean emvFallback;
  
  private boolean quickChipAllowed;
  
  /**
   * Starts false here, but the constructor always overwrites it with its manualEntryOnlyAllowed
   * argument.
   */
  private boolean isManualEntryOnlyAllowed = false;
  private boolean isCustomAidSelectionEnabled;
  private PaymentType paymentType;
  private String certificationLogIpAddress;
  /**
   * The constructor does not set this, so it stays false until setPreReadData is called.
   */
  private boolean preReadData;
  private String storeCardId;
  private String storeCardPassword;
  private boolean pinEntered;
  private String applicationIdentifier;
  /**
   * Null until a step sets it. The response builder is registered last, after the lookup and
   * payment-type steps.
   */
  private PreReadCardDataResponse preReadCardDataResponse;
  private CardData cardData;
  private FinancialCardData financialCardData;
  private DeviceType deviceType;
  
  private TransactionType transactionType;
  private EmvProcessor emvProcessor;
  
  private int swipeAttempts;
  
  private EnhancedBIN enhancedBIN;
  
  private int contactAttempts;
  private int contactlessAttempts;
  
  @Override
  public int getContactlessAttempts()
  {
    return this.contactlessAttempts;
  }
  
  public void setContactlessAttempts(int contactlessAttempts)
  {
    this.contactlessAttempts = contactlessAttempts;
  }
  
  @Override
  public int getContactAttempts()
  {
    return this.contactAttempts;
  }
  
  public void setContactAttempts(int contactAttempts)
  {
    this.contactAttempts = contactAttempts;
  }
  
  @Override
  public int getSwipeAttempts()
  {
    return this.swipeAttempts;
  }
  
  public void setSwipeAttempts(int swipeAttempts)
  {
    this.swipeAttempts = swipeAttempts;
  }
  
  /**
   * Backed by emvNonTechnicalFallback, which this class does not declare and so inherits. The
   * constructor does not set it.
   */
  @Override
  public boolean isEmvNonTechnicalFallback()
  {
    return this.emvNonTechnicalFallback;
  }
  
  @Override
  public void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback)
  {
    this.emvNonTechnicalFallback = emvNonTechnicalFallback;
  }
  
  @Override
  public boolean isPreReadData()
  {
    return this.preReadData;
  }
  
  @Override
  public boolean isManualEntryOnlyAllowed()
  {
    return this.isManualEntryOnlyAllowed;
  }
  
  @Override
  public void setManualEntryOnlyAllowed(boolean isManualEntryOnlyAllowed)
  {
    this.isManualEntryOnlyAllowed = isManualEntryOnlyAllowed;
  }
  
  @Override
  public boolean isCustomAidSelectionEnabled()
  {
    return this.isCustomAidSelectionEnabled;
  }
  
  public void setCustomAidSelectionEnabled(boolean isCustomAidSelectionEnabled)
  {
    this.isCustomAidSelectionEnabled = isCustomAidSelectionEnabled;
  }
  
  public void setPreReadData(boolean preReadData)
  {
    this.preReadData = preReadData;
  }
  
  public void setTransactionType(TransactionType transactionType)
  {
    this.transactionType = transactionType;
  }
  
  @Override
  public BigDecimal getConvenienceFeeAmount()
  {
    return this.convenienceFeeAmount;
  }
  
  public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount)
  {
    this.convenienceFeeAmount = convenienceFeeAmount;
  }
  
  @Override
  public EmvProcessor getEmvProcessor() {
    return this.emvProcessor;
  }
  
  public void setEmvProcessor(EmvProcessor emvProcessor)
  {
    this.emvProcessor = emvProcessor;
  }
  
  public String getStoreCardId() {
    return this.storeCardId;
  }
  
  public void setStoreCardId(String storeCardId) {
    this.storeCardId = storeCardId;
  }
  
  public String getStoreCardPassword() {
    return this.storeCardPassword;
  }
  
  public void setStoreCardPassword(String storeCardPassword) {
    this.storeCardPassword = storeCardPassword;
  }
  
  public String getCertificationLogIpAddress()
  {
    return this.certificationLogIpAddress;
  }
  
  public void setCertificationLogIpAddress(String certificationLogIpAddress) {
    this.certificationLogIpAddress = certificationLogIpAddress;
  }
  
  @Override
  public boolean isQuickChipAllowed() {
    return this.quickChipAllowed;
  }
  
  @Override
  public void setQuickChipAllowed(boolean quickChipAllowed)
  {
    this.quickChipAllowed = quickChipAllowed;
  }
  
  public DeviceType getDeviceType() {
    return this.deviceType;
  }
  
  public void setDeviceType(DeviceType deviceType)
  {
    this.deviceType = deviceType;
  }
  
  @Override
  public BigDecimal getTransactionAmount() {
    return this.transactionAmount;
  }
  
  /**
   * Overwrites the configured pre-read amount with no null or sign check.
   */
  public void setTransactionAmount(BigDecimal transactionAmount)
  {
    this.transactionAmount = transactionAmount;
  }
  
  @Override
  public CardData getCardData() {
    return this.cardData;
  }
  
  @Override
  public void setFinancialCardData(FinancialCardData financialCardData)
  {
    this.financialCardData = financialCardData;
  }
  
  @Override
  public FinancialCardData getFinancialCardData() {
    return this.financialCardData;
  }
  
  @Override
  public void setCardData(CardData cardData)
  {
    this.cardData = cardData;
  }
  
  public TransactionStatus getTransactionStatus() {
    return this.transactionStatus;
  }
  
  public void setTransactionStatus(TransactionStatus transactionStatus)
  {
    this.transactionStatus = transactionStatus;
  }
  
  @Override
  public PaymentType getPaymentType() {
    return this.paymentType;
  }
  
  @Override
  public void setPaymentType(PaymentType paymentType)
  {
    this.paymentType = paymentType;
  }
  
  /**
   * Always returns null, unlike the other amount getters, which start at ZERO. Callers must test
   * for null before doing arithmetic with it.
   */
  @Override
  public BigDecimal getFoodStampAmount()
  {
    return null;
  }
  
  @Override
  public BigDecimal getTipAmount()
  {
    return this.tipAmount;
  }
  
  public void setTipAmount(BigDecimal tipAmount)
  {
    this.tipAmount = tipAmount;
  }
  
  @Override
  public BigDecimal getCashbackAmount()
  {
    return this.cashbackAmount;
  }
  
  @Override
  public void setCashbackAmount(BigDecimal cashbackAmount)
  {
    this.cashbackAmount = cashbackAmount;
  }
  
  /**
   * Example: emvAllowed true and emvFallback false gives true. After setEmvFallback(true) the same
   * object gives false, while the emvAllowed field itself stays true.
   */
  @Override
  public boolean isEmvAllowed() {
    return (this.emvAllowed) && (!this.emvFallback);
  }
  
  @Override
  public void setEmvAllowed(boolean emvAllowed)
  {
    // Stores the raw flag only; what callers see still depends on the fallback mask in
    // isEmvAllowed.
    this.emvAllowed = emvAllowed;
  }
  
  public void setDebitAllowed(boolean debitAllowed)
  {
    this.debitAllowed = debitAllowed;
  }
  
  @Override
  public boolean isDebitAllowed() {
    return this.debitAllowed;
  }
  
  @Override
  public boolean isGiftCardAllowed() {
    return this.giftAllowed;
  }
  
  public void setGiftCardAllowed(boolean giftAllowed)
  {
    this.giftAllowed = giftAllowed;
  }
  
  @Override
  public boolean isEbtCashBenefitsAllowed() {
    return this.ebtCashBenefitsAllowed;
  }
  
  public void setEbtCashBenefitsAllowed(boolean ebtCashBenefitsAllowed)
  {
    this.ebtCashBenefitsAllowed = ebtCashBenefitsAllowed;
  }
  
  @Override
  public boolean isEbtFoodStampsAllowed() {
    return this.ebtFoodStampsAllowed;
  }
  
  public void setEbtFoodStampsAllowed(boolean ebtFoodStampsAllowed)
  {
    this.ebtFoodStampsAllowed = ebtFoodStampsAllowed;
  }
  
  public void setAidPreference(AidPreference aidPreference) {
    this.aidPreference = aidPreference;
  }
  
  @Override
  public AidPreference getAidPreference()
  {
    return this.aidPreference;
  }
  
  public void setCashbackAllowed(boolean cashbackAllowed)
  {
    this.cashbackAllowed = cashbackAllowed;
  }
  
  @Override
  public boolean isCashbackAllowed() {
    return this.cashbackAllowed;
  }
  
  public void setCashbackOptions(BigDecimal[] cashbackOptions)
  {
    this.cashbackOptions = cashbackOptions;
  }
  
  @Override
  public BigDecimal[] getCashbackOptions() {
    return this.cashbackOptions;
  }
  
  public void setCashbackEntryAllowed(boolean cashbackEntryAllowed)
  {
    this.cashbackEntryAllowed = cashbackEntryAllowed;
  }
  
  @Override
  public boolean isCashbackEntryAllowed() {
    return this.cashbackEntryAllowed;
  }
  
  @Override
  public boolean isKeyedEntryAllowed() {
    return this.keyedEntryAllowed;
  }
  
  public void setKeyedEntryAllowed(boolean keyedEntryAllowed)
  {
    this.keyedEntryAllowed = keyedEntryAllowed;
  }
  
  @Override
  public boolean isContactlessAllowed() {
    // Uses the same fallback mask as isEmvAllowed, so setting the EMV fallback switches off
    // contactless as well as EMV.
    return (this.contactlessAllowed) && (!this.emvFallback);
  }
  
  @Override
  public void setContactlessAllowed(boolean contactlessAllowed)
  {
    this.contactlessAllowed = contactlessAllowed;
  }
  
  @Override
  public boolean isSecurityCodePromptEnabled() {
    return this.securityCodePromptEnabled;
  }
  
  public void setSecurityCodePromptEnabled(boolean securityCodePromptEnabled)
  {
    this.securityCodePromptEnabled = securityCodePromptEnabled;
  }
  
  @Override
  public int getCashbackEntryIncrement() {
    return this.cashbackEntryIncrement;
  }
  
  public void setCashbackEntryIncrement(int cashbackEntryIncrement)
  {
    this.cashbackEntryIncrement = cashbackEntryIncrement;
  }
  
  @Override
  public int getCashbackEntryMaximum() {
    return this.cashbackEntryMaximum;
  }
  
  public void setCashbackEntryMaximum(int cashbackEntryMaximum)
  {
    this.cashbackEntryMaximum = cashbackEntryMaximum;
  }
  
  public boolean isPartialApprovalAllowed() {
    return this.partialApprovalAllowed;
  }
  
  public void setPartialApprovalAllowed(boolean partialApprovalAllowed)
  {
    this.partialApprovalAllowed = partialApprovalAllowed;
  }
  
  @Override
  public BigDecimal getTotalAmount() {
    return this.totalAmount;
  }
  
  @Override
  public void setTotalAmount(BigDecimal totalAmount)
  {
    this.totalAmount = totalAmount;
  }
  
  @Override
  public void setEmvFallback(boolean emvFallback)
  {
    this.emvFallback = emvFallback;
  }
  
  public boolean isEmvFallback() {
    return this.emvFallback;
  }
  
  @Override
  public TransactionType getTransactionType()
  {
    return this.transactionType;
  }
  
  /**
   * No null check, so passing null replaces the empty-string starting value and
   * getApplicationIdentifier will then return null.
   */
  public void setApplicationIdentifier(String applicationIdentifier) {
    this.applicationIdentifier = applicationIdentifier;
  }
  
  @Override
  public String getApplicationIdentifier()
  {
    return this.applicationIdentifier;
  }
  
  public void setPinEntered(boolean pinEntered) {
    this.pinEntered = pinEntered;
  }
  
  @Override
  public boolean isPinEntered()
  {
    return this.pinEntered;
  }
  
  @Override
  public PreReadCardDataResponse getPreReadCardDataResponse()
  {
    return this.preReadCardDataResponse;
  }
  
  @Override
  public void setPreReadCardDataResponse(PreReadCardDataResponse preReadCardDataResponse)
  {
    this.preReadCardDataResponse = preReadCardDataResponse;
  }
  
  @Override
  public void setEnhancedBIN(EnhancedBIN enhancedBIN)
  {
    this.enhancedBIN = enhancedBIN;
  }
  
  @Override
  public EnhancedBIN getEnhancedBIN()
  {
    return this.enhancedBIN;
  }
}
