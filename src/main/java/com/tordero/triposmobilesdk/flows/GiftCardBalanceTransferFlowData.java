/*
 * Holds the working state of a gift card balance transfer while it passes through flow steps. The
 * constructor copies the gift program type and up to three source card numbers from the request;
 * everything else starts unset. Steps then read and write card data, Express message, card and
 * response, host results, amounts and statuses through the step-data interfaces this class
 * implements. Several capabilities are fixed: tip is zero, cashback and AID preference are null,
 * and debit, partial approval, custom AID selection, pre-read data and the security code prompt
 * are off. The transaction type is always GiftCardBalanceTransfer. Terminal, keyed entry,
 * duplicate and gift card permissions are taken from the base class.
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
import com.tordero.triposmobilesdk.requests.GiftCardBalanceTransferRequest;
import com.tordero.triposmobilesdk.responses.GiftCardBalanceTransferResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public class GiftCardBalanceTransferFlowData extends GiftCardBaseFlowData implements
    CardInputRetrieverFlowStepData,
    ExpressRequestSenderFlowStepData,
    ExpressMessageDataProviderFlowStepData,
    ExpressCardBuilderFlowStepData,
    GiftCardBalanceTransferResponseBuilderFlowStepData,
    ExpressGiftCardBalanceTransferCreatorFlowStepData {

  /**
   * Nothing in this class sets the postal code during construction. It stays null until
   * setPostalCode is called.
   */
  private String postalCode;
  private boolean isContactlessAllowed;
  private boolean isEmvAllowed;
  private String cardLogo;
  /**
   * EMV, contactless and Quick Chip flags all start false. They become true only through their
   * setters.
   */
  private boolean emvFallback;
  private boolean pinVerified;
  private TransactionStatus transactionStatus;

  /**
   * Approved amount starts at BigDecimal.ZERO, so reading it before any step sets it gives 0
   * rather than null. Balance amount, by contrast, starts null.
   */
  private BigDecimal approvedAmount = BigDecimal.ZERO;
  private CardVerificationData cardVerification;
  private HostResponseData hostResponseData;
  private GiftCardBalanceTransferResponse giftCardBalanceTransferResponse;
  private PaymentType paymentType;
  private boolean processedOnline;
  private boolean signatureRequired;
  private CardData cardData;
  private Message expressMessage;
  private Card expressCard;
  /**
   * Kept apart from transactionStatus. Host status is written through its own setter and does not
   * change the value returned by getTransactionStatus.
   */
  private TransactionStatus hostTransactionStatus;
  private BigDecimal balanceAmount;
  private Response expressResponse;
  private boolean isQuickChipAllowed;
  private EnhancedBIN enhancedBIN;
  // BTR fields
  private GiftProgramType giftProgramType;
  /**
   * Filled from the request in the constructor. Any of the three may be null if the request did
   * not supply it.
   */
  private String sourceCardNumber1;
  private String sourceCardNumber2;
  private String sourceCardNumber3;
  /**
   * PIN block and key serial number are not taken from the request. They stay null until their
   * setters are called.
   */
  private String pinBlock;
  private String keySerialNumber;
  // EMV
  private EmvData emv;

  /**
   * The base class receives the request and configuration first. If the request is null, the
   * constructor fails at the latest when getGiftProgramType is called on it.
   */
  public GiftCardBalanceTransferFlowData(GiftCardBalanceTransferRequest request,
      Configuration configuration) {
    super(request, configuration);

    setGiftProgramType(request.getGiftProgramType());
    setSourceCardNumber1(request.getSourceCardNumber1());
    setSourceCardNumber2(request.getSourceCardNumber2());
    setSourceCardNumber3(request.getSourceCardNumber3());
  }

  @Override
  public boolean isEmvNonTechnicalFallback() {
    // Reads and writes a field declared in the base class, not here, so the flag is shared with
    // any base-class code that uses it.
    return emvNonTechnicalFallback;
  }

  @Override
  public void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback) {
    this.emvNonTechnicalFallback = emvNonTechnicalFallback;
  }

  @Override
  public BigDecimal getTipAmount() {
    // Tripos implementation does not allow for tip amount to be set.
    return BigDecimal.ZERO;
  }

  @Override
  public boolean isQuickChipAllowed() {
    return isQuickChipAllowed;
  }

  @Override
  public GiftProgramType getGiftProgramType() {
    return giftProgramType;
  }

  public void setGiftProgramType(GiftProgramType giftProgramType) { this.giftProgramType = giftProgramType; }

  /**
   * Returns null rather than a default preference. Callers must handle null.
   */
  @Override
  public AidPreference getAidPreference() {
    return null;
  }

  /**
   * Cashback is null, not zero, so code that adds it to an amount must check for null first.
   */
  @Override
  public BigDecimal getCashbackAmount() {
    return null;
  }

  /**
   * Debit and partial approval are always refused for this transaction type, whatever the
   * configuration says.
   */
  @Override
  public boolean isDebitAllowed() {
    return false;
  }

  @Override
  public boolean isPartialApprovalAllowed() {
    return false;
  }

  @Override
  public boolean isEmvAllowed() {
    return isEmvAllowed;
  }

  @Override
  public void setEmvAllowed(boolean isEmvAllowed) {
    this.isEmvAllowed = isEmvAllowed;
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

  public GiftCardBalanceTransferResponse getGiftCardBalanceTransferResponse() {
    return giftCardBalanceTransferResponse;
  }

  @Override
  public void setGiftCardBalanceTransferResponse(
      GiftCardBalanceTransferResponse giftCardBalanceTransferResponse) {
    this.giftCardBalanceTransferResponse = giftCardBalanceTransferResponse;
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
  public boolean getProcessedOnline() {
    return processedOnline;
  }

  @Override
  public void setPaymentType(PaymentType paymentType) {
    this.paymentType = paymentType;
  }

  @Override
  public void setProcessedOnline(boolean processedOnline) {
    this.processedOnline = processedOnline;
  }

  /**
   * Signature-required flag; it is only ever set by a step.
   */
  public boolean isSignatureRequired() {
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
  public void setExpressCard(Card card) {
    this.expressCard = card;
  }

  /**
   * Both isPinVerified and getPinVerified return the same pinVerified field, so either name gives
   * the same value.
   */
  public boolean isPinVerified() {
    return pinVerified;
  }

  @Override
  public void setPinVerified(boolean pinVerified) {
    this.pinVerified = pinVerified;
  }

  /**
   * Total equals the base transaction amount with nothing added. Tip is always zero, and cashback
   * is null and not included.
   */
  @Override
  public BigDecimal getTotalAmount() {
    return super.getTransactionAmount();
  }

  @Override
  public EmvData getEmv() {
    return emv;
  }

  public void setEmv(EmvData emv) {
    this.emv = emv;
  }

  /**
   * Terminal is stored in the base class. Getting and setting here only pass through to it.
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
  public String getPostalCode() {
    return postalCode;
  }

  /**
   * Duplicate, keyed-entry and gift card permissions come from the base-class getters; this class
   * never changes them.
   */
  @Override
  public boolean areDuplicateTransactionsAllowed() {
    return super.getDuplicateTransactionsAllowed();
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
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
  public void setEmvFallback(boolean emvFallback) {
    this.emvFallback = emvFallback;
  }

  @Override
  public boolean isEmvFallback() {

    return emvFallback;
  }

  /**
   * Constant for every instance; the type cannot be changed after construction.
   */
  @Override
  public TransactionType getTransactionType() {

    return TransactionType.GiftCardBalanceTransfer;
  }

  public TransactionStatus getHostTransactionStatus() {
    return hostTransactionStatus;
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
  public boolean isCustomAidSelectionEnabled() {
    return false;
  }

  public boolean isGiftCardAllowed() {

    return super.getGiftCardAllowed();
  }

  /**
   * Null until a step sets it. Unlike the approved amount, it has no zero default.
   */
  @Override
  public BigDecimal getBalanceAmount() {

    return balanceAmount;
  }

  @Override
  public void setBalanceAmount(BigDecimal balanceAmount) {
    this.balanceAmount = balanceAmount;
  }

  /**
   * Pre-read data and the security code prompt are always off for balance transfers.
   */
  @Override
  public boolean isPreReadData() {
    return false;
  }

  @Override
  public boolean isSecurityCodePromptEnabled() {
    return false;
  }

  /**
   * Set by the step that sends the Express request. Null until then, so readers must check for
   * null.
   */
  @Override
  public Response getExpressResponse() {
    return expressResponse;
  }

  @Override
  public void setExpressResponse(Response response) {
    expressResponse = response;
  }

  public String getCardLogo() {
    return cardLogo;
  }

  @Override
  public void setCardLogo(String cardLogo) {
    this.cardLogo = cardLogo;
  }

  /**
   * These three getters return the values copied from the request unless a setter has since
   * replaced them.
   */
  @Override
  public String getSourceCardNumber1() {
    return sourceCardNumber1;
  }

  public void setSourceCardNumber1(String sourceCardNumber1) {
    this.sourceCardNumber1 = sourceCardNumber1;
  }

  @Override
  public String getSourceCardNumber2() {
    return sourceCardNumber2;
  }

  public void setSourceCardNumber2(String sourceCardNumber2) {
    this.sourceCardNumber2 = sourceCardNumber2;
  }

  @Override
  public String getSourceCardNumber3() {
    return sourceCardNumber3;
  }

  public void setSourceCardNumber3(String sourceCardNumber3) {
    this.sourceCardNumber3 = sourceCardNumber3;
  }

  /**
   * Stored as given by the step that sets it. Nothing in this class derives or checks it.
   */
  @Override
  public void setEnhancedBIN(EnhancedBIN enhancedBIN) {

    this.enhancedBIN = enhancedBIN;
  }

  @Override
  public EnhancedBIN getEnhancedBIN() {

    return enhancedBIN;
  }
}
