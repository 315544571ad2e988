/*
 * Holds the mutable state of one card tokenization run. The constructor seeds entry-mode flags,
 * attempt limits, the vault ID and the token provider from the Configuration and the
 * CreateTokenRequest, fixes the amount, and clears the terminal's stored-card credentials and PIN
 * capability. The flow steps behind the implemented interfaces then read and fill this object
 * through paired getters and setters, from card and EMV data through the express message, card and
 * response, to the CreateTokenResponse. Several members return fixed values, so a token run never
 * offers debit, tip, cashback, an AID preference, custom AID selection or pre-read data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.requests.CreateTokenRequest;
import com.tordero.triposmobilesdk.responses.CreateTokenResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

/**
 * Each implemented interface is the data view that one flow step works against. A step added to
 * the token flow needs its interface listed here and its members implemented.
 */
public class CreateTokenFlowData extends BaseFlowData implements CardInputRetrieverFlowStepData,
        ExpressTokenCreateCreatorFlowStepData, ExpressTokenDataProviderFlowStepData, ExpressCardBuilderFlowStepData,
        ExpressRequestSenderFlowStepData, CreateTokenResponseBuilderFlowStepData, ContinueEmvFlowStepData {
    /**
     * approvedAmount, convenienceFeeAmount and salesTaxAmount start at zero rather than null.
     * balanceAmount and totalAmount stay null until a step sets them.
     */
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    private CardData cardData;
    private CardVerificationData cardVerification;
    private TransactionStatus transactionStatus;
    private HostResponseData hostResponseData;
    private PaymentType paymentType;
    private boolean processedOnline;
    private boolean signatureRequired;
    private BigDecimal convenienceFeeAmount = BigDecimal.ZERO;
    private BigDecimal salesTaxAmount = BigDecimal.ZERO;
    private Message expressMessage;
    private Card expressCard;
    private boolean pinVerified;
    private EmvData emv;
    private boolean emvAllowed;
    /**
     * Set only through setEmvFallback. It masks emvAllowed and contactlessAllowed in their
     * getters, but isEmvFallback does not return it.
     */
    private boolean emvFallback;
    private boolean keyedEntryAllowed;
    private boolean contactlessAllowed;
    private boolean quickChipAllowed;
    private boolean securityCodePromptEnabled;
    private String keySerialNumber;
    private String pinBlock;
    private String cardLogo;
    /**
     * The three attempt counts are copied once from the transaction configuration in the
     * constructor, and change afterwards only through their setters.
     */
    private int contactlessAttempts;
    private int swipeAttempts;
    private int contactAttempts;

    private int reversalRetryLimit;

    private TransactionStatus hostTransactionStatus;
    private BigDecimal balanceAmount;
    private BigDecimal totalAmount;

    private boolean isManualEntryOnlyAllowed = false;
    private String vaultId;
    private Response expressResponse;

    /**
     * Chosen once in the constructor from the request's token type by getExpressTokenProvider.
     * Changing the request's token type later has no effect on it.
     */
    private TokenProvider tokenProvider;
    private EnhancedBIN enhancedBIN;

    /**
     * Dereferences the configuration's transaction, device and host sections and the object
     * returned by getTerminal(), so none of them may be null when this runs.
     */
    public CreateTokenFlowData(CreateTokenRequest request, Configuration configuration) {
        super(request, configuration);

        // Nulls the stored-card ID, password and PIN capability on the terminal from
        // getTerminal(), overriding whatever values it held when the base constructor returned.
        getTerminal().setStoreCardID(null);
        getTerminal().setStoreCardPassword(null);
        getTerminal().setTerminalPinCapability(null);
        // Keyed entry is switched off here and its setter is private, so isKeyedEntryAllowed stays
        // false for every instance. Keyed-only input is governed separately by the manual-entry
        // flag set from the request below.
        setKeyedEntryAllowed(false);
        setEmvAllowed(configuration.getTransactionConfiguration().isEmvAllowed());
        setQuickChipAllowed(configuration.getTransactionConfiguration().isQuickChipAllowed());
        setSecurityCodePromptEnabled(configuration.getTransactionConfiguration().isSecurityCodePromptEnabled());
        setContactlessAllowed(configuration.getDeviceConfiguration().isContactlessAllowed());
        setVaultId(configuration.getHostConfiguration().getVaultId());
        setTokenProvider(getExpressTokenProvider(request.getTokenType()));
        setManualEntryOnlyAllowed(request.getKeyedOnly());
        setSwipeAttempts(configuration.getTransactionConfiguration().getSwipeAttempts());
        setContactAttempts(configuration.getTransactionConfiguration().getContactAttempts());
        setContactlessAttempts(configuration.getTransactionConfiguration().getContactlessAttempts());

        // Fixed transaction amount.
        setTransactionAmount(BigDecimal.ONE);
    }

    /**
     * Returns the value copied from the transaction configuration, unless a step has replaced it
     * through setContactlessAttempts.
     */
    @Override
    public int getContactlessAttempts() {
        return contactlessAttempts;
    }

    public void setContactlessAttempts(int contactlessAttempts) {
        this.contactlessAttempts = contactlessAttempts;
    }

    @Override
    public int getContactAttempts() {
        return contactAttempts;
    }

    public void setContactAttempts(int contactAttempts) {
        this.contactAttempts = contactAttempts;
    }

    @Override
    public int getSwipeAttempts() {
        return swipeAttempts;
    }

    public void setSwipeAttempts(int swipeAttempts) {
        this.swipeAttempts = swipeAttempts;
    }

    /**
     * This flag is separate from emvFallback. Setting it changes neither isEmvFallback nor what
     * isEmvAllowed and isContactlessAllowed return.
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
    public String getCardLogo() {
        return cardLogo;
    }

    @Override
    public void setCardLogo(String cardLogo) {
        this.cardLogo = cardLogo;
    }

    /**
     * Always false, whatever setEmvFallback stored. The emvFallback flag only affects isEmvAllowed
     * and isContactlessAllowed.
     */
    @Override
    public boolean isEmvFallback() {
        return false;
    }

    /**
     * Fixed to false, and this class offers no way to change it.
     */
    @Override
    public boolean isPreReadData() {
        return false;
    }

    @Override
    public void setQuickChipAllowed(boolean quickChipAllowed) {
        this.quickChipAllowed = quickChipAllowed;
    }

    @Override
    public boolean isQuickChipAllowed() {
        return quickChipAllowed;
    }

    /**
     * Starts from the request's keyed-only flag. Unlike isKeyedEntryAllowed, it can be changed
     * later through its setter.
     */
    @Override
    public boolean isManualEntryOnlyAllowed() {
        return isManualEntryOnlyAllowed;
    }

    @Override
    public void setManualEntryOnlyAllowed(boolean isManualEntryOnlyAllowed) {
        this.isManualEntryOnlyAllowed = isManualEntryOnlyAllowed;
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
     * Starts at BigDecimal.ZERO, so callers get zero rather than null if no step records an
     * approved amount.
     */
    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    /**
     * Null until setCreateTokenResponse is called. The backing field is declared below these
     * accessors.
     */
    public CreateTokenResponse getCreateTokenResponse() {
        return createTokenResponse;
    }

    @Override
    public void setCreateTokenResponse(CreateTokenResponse createTokenResponse) {
        this.createTokenResponse = createTokenResponse;
    }

    private CreateTokenResponse createTokenResponse;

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

    /**
     * The convenience fee and sales tax amounts both start at zero. Only their setters change
     * them.
     */
    public BigDecimal getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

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

    public void setEmv(EmvData emv) {
        this.emv = emv;
    }

    /**
     * Always null, so token creation supplies no AID preference.
     */
    @Override
    public AidPreference getAidPreference() {
        return null;
    }

    @Override
    public void setEmvAllowed(boolean emvAllowed) {
        this.emvAllowed = emvAllowed;
    }

    @Override
    // returns the flag whether EMV mode is allowed
    public boolean isEmvAllowed() {
        // Example: with emvAllowed true from configuration, a later setEmvFallback(true) makes
        // this return false, while isEmvFallback still reports false.
        return emvAllowed && !emvFallback;
    }

    /**
     * Private, and called only from the constructor, with false.
     */
    private void setKeyedEntryAllowed(boolean keyedEntryAllowed) {
        this.keyedEntryAllowed = keyedEntryAllowed;
    }

    @Override
    public boolean isKeyedEntryAllowed() {
        return keyedEntryAllowed;
    }

    @Override
    public void setContactlessAllowed(boolean contactlessAllowed) {
        this.contactlessAllowed = contactlessAllowed;
    }

    @Override
    public boolean isContactlessAllowed() {
        // Uses the same masking as isEmvAllowed: contactlessAllowed true together with emvFallback
        // true gives false.
        return contactlessAllowed && !emvFallback;
    }

    /**
     * Private, so the prompt flag is fixed from the transaction configuration at construction and
     * cannot be changed from outside.
     */
    private void setSecurityCodePromptEnabled(boolean securityCodePromptEnabled) {
        this.securityCodePromptEnabled = securityCodePromptEnabled;
    }

    @Override
    public boolean isSecurityCodePromptEnabled() {
        return securityCodePromptEnabled;
    }

    /**
     * Always false for token creation.
     */
    @Override
    public boolean isCustomAidSelectionEnabled() {
        return false;
    }

    /**
     * Returns null rather than zero, so callers reading the tip must handle null.
     */
    @Override
    public BigDecimal getTipAmount() {
        return null;
    }

    /**
     * Returns null rather than zero, so callers reading the cashback must handle null.
     */
    @Override
    public BigDecimal getCashbackAmount() {
        return null;
    }

    /**
     * The key serial number and the PIN block stay null unless a step sets them through their
     * public setters.
     */
    @Override
    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    public void setKeySerialNumber(String keySerialNumber) {
        this.keySerialNumber = keySerialNumber;
    }

    /**
     * Always false, so debit is never offered for a token request.
     */
    @Override
    public boolean isDebitAllowed() {
        return false;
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

    /**
     * Fixed to TransactionType.CreateToken, regardless of the request.
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.CreateToken;
    }

    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    @Override
    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    @Override
    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * Null until setTotalAmount is called. Unlike approvedAmount, it has no zero default.
     */
    @Override
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    /**
     * Copied from the host configuration at construction. setVaultId can replace it afterwards.
     */
    @Override
    public String getVaultId() {
        return vaultId;
    }

    public void setVaultId(String vaultId) {
        this.vaultId = vaultId;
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
     * Returns the base class's duplicate-transactions setting unchanged, under a differently named
     * accessor.
     */
    public boolean areDuplicateTransactionsAllowed() {
        return super.getDuplicateTransactionsAllowed();
    }

    @Override
    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        this.enhancedBIN = enhancedBIN;
    }

    /**
     * Null until setEnhancedBIN is called.
     */
    @Override
    public EnhancedBIN getEnhancedBIN() {
        return enhancedBIN;
    }
}
