package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.AddressVerificationCondition;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.enums.TipSelectionType;
import com.tordero.triposmobilesdk.enums.TotalAmountConfirmation;
import com.tordero.triposmobilesdk.exceptions.TransactionConfigurationException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;

import org.apache.logging.log4j.Logger;

/**
 * General transaction configuration.
 */
public class TransactionConfiguration extends ConfigurationValidation {

    /**
     * Value of {@link #isPartialApprovalAllowed()}
     */
    private boolean partialApprovalAllowed;
    /**
     * Value of {@link #isSecurityCodePromptEnabled()}
     */
    private boolean securityCodePromptEnabled;

    /**
     * Minimum value of card retry
     */
    private final int MinimumCardInputRetries = 0;

    /**
     * The default number of input retries allowed when EMV or NFC is supported.
     */
    private final int DefaultCardInputRetries = 2;

    /**
     * The maximum number of input retries allowed when EMV or NFC is supported.
     */
    private final int MaximumCardInputRetries = 2;

    /**
     * Setting to enable EMV card input failure retries.  The value
     * is the number of input retries allowed when EMV or NFC is supported.
     */
    private int cardInputRetries = DefaultCardInputRetries;
    /**
     * Maximum amount of Contactless attempts to read the card (1.. 3)
     */
    private final int DEFAULT_CONTACTLESS_ATTEMPTS = 3;
    /**
     * Maximum amount of Contact EMV attempts to read the card (1.. 3)
     */
    private final int DEFAULT_CONTACT_ATTEMPTS = 3;
    /**
     * Maximum amount of swipe attempts to read the card (1.. 3)
     */
    private final int DEFAULT_SWIPE_ATTEMPTS = 3;

    /**
     * The minimum for contact reads is a separate constant from the contactless/swipe minimum, so
     * the two can differ. Both are currently 1.
     */
    private final int MIN_CONTACT_READ_ATTEMPTS = 1;

    private final int MIN_CONTACTLESS_SWIPE_READ_ATTEMPTS = 1;

    /**
     * Shared upper bound for all three read-attempt counters.
     */
    private final int MAX_CARD_READ_ATTEMPTS = 3;

    /**
     * All three attempt counters start at 3, which is the maximum.
     */
    private int contactlessAttempts = DEFAULT_CONTACTLESS_ATTEMPTS;

    private int contactAttempts = DEFAULT_CONTACT_ATTEMPTS;

    private int swipeAttempts = DEFAULT_SWIPE_ATTEMPTS;

    /**
     * Value of {@link #getAddressVerificationCondition()}
     */
    private AddressVerificationCondition addressVerificationCondition =  AddressVerificationCondition.Never;
    /**
     * Value of {@link #isTipAllowed()}
     */
    private boolean tipAllowed = false;

    /**
     * Unlike most flags in this class, the tip confirmation prompt is on by default.
     */
    private boolean tipConfirmationPromptAllowed = true;

    /**
     * Value of {@link #getTipOptions()}
     */
    private BigDecimal[] tipOptions = new BigDecimal[0];
    /**
     * Value of {@link #getTipSelectionType()}
     */
    private TipSelectionType tipSelectionType = TipSelectionType.Amount;
    /**
     * Value of {@link #isTipEntryAllowed()}
     */
    private boolean tipEntryAllowed = false;
    /**
     * Value of {@link #isDebitAllowed()}
     */
    private boolean debitAllowed = false;
    /**
     * Value of {@link #isCashbackAllowed()}
     */
    private boolean cashbackAllowed = false;
    /**
     * Value of {@link #isCashbackEntryAllowed()}
     */
    private boolean cashbackEntryAllowed = false;

    /**
     * Value of {@link #getCashbackEntryIncrement()}
     */
    private int cashbackEntryIncrement;

    /**
     * Value of {@link #getCashbackEntryMaximum()}
     */
    private int cashbackEntryMaximum;

    /**
     * Value of {@link #getCashbackOptions()}
     */
    private BigDecimal[] cashbackOptions = new BigDecimal[0];
    /**
     * Value of {@link #isConvenienceFeeConfirmationEnabled()}
     */
    private boolean convenienceFeeConfirmationEnabled = false;
    /**
     * Value of {@link #isAmountConfirmationEnabled()}
     */
    private boolean amountConfirmationEnabled = false;
    /**
     * Value of {@link #getTotalAmountConfirmation()}
     */
    private TotalAmountConfirmation totalAmountConfirmation;
    /**
     * value of {@link #isEmvAllowed}
     */

    private boolean emvAllowed = false;
    /**
     * value of {@link #isGiftCardAllowed()}
     */
    private boolean giftCardAllowed = false;
    /**
     * Value of {@link #areDuplicateTransactionsAllowed()}
     */
    private boolean duplicateTransactionsAllowed = false;
    /**
     * Value of {@link #isEbtCashBenefitsAllowed()}
     */
    private boolean isEbtCashBenefitsAllowed = false;
    /**
     * Value of {@link #isEbtFoodStampsAllowed()}
     */
    private boolean isEbtFoodStampsAllowed = false;
    /**
     * Value of {@link #isHealthcareSupported()}
     */
    private boolean isHealthcareSupported = false;

    /**
     * Value of {@link #getCurrencyCode()}
     */
    private CurrencyCode currencyCode = CurrencyCode.GBP;
    /**
     * Value of {@link #isQuickChipAllowed()}
     */
    private boolean quickChipAllowed = false;

    /**
     * Value of {@link #getPreReadQuickChipPlaceHolderAmount()}
     */
    private BigDecimal preReadQuickChipPlaceHolderAmount = BigDecimal.ONE;
    /**
     * Value of {@link #getAidPreference()}
     */
    private AidPreference aidPreference = AidPreference.NoPreference;
    /**
     * Value of {@link #isCustomAidSelectionEnabled()}
     */
    private boolean isCustomAidSelectionEnabled = false;

    /**
     * Surcharge confirmation is off unless it is set.
     */
    private boolean shouldConfirmSurchargeAmount = false;

    /**
     * Has no initializer, so it starts false.
     */
    private boolean isDynamicCurrencyConversionEnabled;

    /**
     * Gets attempts to read contactless card, default value is 3.
     *
     * @return Contactless attempts to read the card
     */
    public int getContactlessAttempts() {
        // Clamps again on read, so the result always lies in 1..3. This holds even for a value
        // that never went through the setter.
        return Math.max(MIN_CONTACTLESS_SWIPE_READ_ATTEMPTS, Math.min(contactlessAttempts,MAX_CARD_READ_ATTEMPTS));
    }

    /**
     * Sets attempts to read contactless card.
     * allowed values are 1 to 3
     *
     * @param contactlessAttempts Contactless attempts to read the card
     */
    public void setContactlessAttempts(int contactlessAttempts) {
        // Stores the clamped value rather than rejecting bad input. For example, 0 becomes 1, 7
        // becomes 3 and 2 stays 2.
        this.contactlessAttempts = Math.max(MIN_CONTACTLESS_SWIPE_READ_ATTEMPTS, Math.min(contactlessAttempts, MAX_CARD_READ_ATTEMPTS));
    }

    /**
     * Gets attempts to read contact EMV card, default value is 3.
     *
     * @return Contact attempts to read the card
     */
    public int getContactAttempts() {
        // Uses the contact-specific minimum, unlike the contactless and swipe getters.
        return Math.max(MIN_CONTACT_READ_ATTEMPTS, Math.min(contactAttempts,MAX_CARD_READ_ATTEMPTS));
    }

    /**
     * Sets attempts to read contact card.
     * allowed values are 1 to 3
     *
     * @param contactAttempts Contact attempts to read the card
     */
    public void setContactAttempts(int contactAttempts) {
        // Clamped the same way as contactless, but against MIN_CONTACT_READ_ATTEMPTS. For example,
        // -4 becomes 1.
        this.contactAttempts = Math.max(MIN_CONTACT_READ_ATTEMPTS, Math.min(contactAttempts, MAX_CARD_READ_ATTEMPTS));
    }

    /**
     * Gets attempts to read contact magnetic swipe card, default value is 3.
     *
     * @return Contact swipe attempts to read the card
     */
    public int getSwipeAttempts() {
        return Math.max(MIN_CONTACTLESS_SWIPE_READ_ATTEMPTS, Math.min(swipeAttempts,MAX_CARD_READ_ATTEMPTS));
    }

    /**
     * Sets attempts to read contact swipe card.
     * allowed values are 1 to 3
     *
     * @param swipeAttempts Contact swipe attempts to read the card
     */
    public void setSwipeAttempts(int swipeAttempts) {
        // Swipe shares its minimum with contactless. For example, 5 is stored as 3.
        this.swipeAttempts = Math.max(MIN_CONTACTLESS_SWIPE_READ_ATTEMPTS, Math.min(swipeAttempts, MAX_CARD_READ_ATTEMPTS));
    }

    /**
     * Gets the AID selection preference configuration.
     *
     * @return The AID selection preference for a transaction request.
     */
    public AidPreference getAidPreference() {
        return aidPreference;
    }

    /**
     * Sets the AID selection preference for a transaction.
     *
     * @param aidPreference The AID selection preference for a transaction request.
     */
    public void setAidPreference(AidPreference aidPreference) {
        this.aidPreference = aidPreference;
    }

    /**
     * Placeholder amount the device may use when it has to pre-read the card to choose an EMV App.
     *
     * @return preReadQuickChipPlaceHolderAmount
     */
    public BigDecimal getPreReadQuickChipPlaceHolderAmount() {
        // Defaults to BigDecimal.ONE. The setter does no check, so null can be stored and returned
        // here.
        return preReadQuickChipPlaceHolderAmount;
    }
    /**
     * Api to provide a pre-read placeholder amount with default value of 1.0
     * This placeholder amount will be used by the device during card read in order to select an EMV App.
     */
    public void setPreReadQuickChipPlaceHolderAmount(BigDecimal preReadQuickChipPlaceHolderAmount) {
        this.preReadQuickChipPlaceHolderAmount = preReadQuickChipPlaceHolderAmount;
    }


    /**
     * Gets quickChipAllowed which returns a Boolean flag.
     *
     * @return boolean for quickChipAllowed flag
     */
    public boolean isQuickChipAllowed() {
        return quickChipAllowed;
    }
    /**
     * Sets the quickChipAllowed flag.
     *
     * @param allowed - pass true to enable QuickChip feature and false to disable it.
     */
    public void setQuickChipAllowed(boolean allowed) {
        quickChipAllowed = allowed;
    }

    public AddressVerificationCondition getAddressVerificationCondition() {
        return addressVerificationCondition;
    }

    /**
     * The AVS enabled flag determines if an AVS check is required for a transaction request.
     *
     * @param addressVerificationCondition The address verification condition for a transaction request.
     */
    public void setAddressVerificationCondition(AddressVerificationCondition addressVerificationCondition) {
        this.addressVerificationCondition = addressVerificationCondition;
    }

    /**
     * The tip allowed flag returns a Boolean flag for tip allowed.
     *
     * @return Boolean if tips are allowed.
     */
    public boolean isTipAllowed() {
        return tipAllowed;
    }

    public void setTipAllowed(boolean allowed) {
        tipAllowed = allowed;
    }

    /**
     * The tip options returns an array of predetermined suggest tip amounts.
     *
     * @return Array of predetermined tip options.
     */
    public BigDecimal[] getTipOptions() {
        // Returns the stored array itself. Changes the caller makes to its elements also change
        // this configuration.
        return tipOptions;
    }

    public void setTipOptions(BigDecimal[] options) {
        // Keeps the caller's array reference, so later edits to that array show up here. Null is
        // stored as given.
        tipOptions = options;
    }

    public TipSelectionType getTipSelectionType() {
        return tipSelectionType;
    }

    /**
     * The tip selection type returns an enum enumerating whether to interpret tips as an <i>amount</i> or a <i>percent</i> of total amount.
     *
     * @param tipSelectionType
     */
    public void setTipSelectionType(TipSelectionType tipSelectionType) {
        this.tipSelectionType = tipSelectionType;
    }

    /**
     * The tip entry allowed flag returns a Boolean flag for tip entry allowed.
     *
     * @return Boolean flag for tip entry allowed.
     */
    public boolean isTipEntryAllowed() {
        return tipEntryAllowed;
    }

    /**
     * Sets if tip entry is allowed
     */
    public void setTipEntryAllowed(boolean allowed) {
        tipEntryAllowed = allowed;
    }

    /**
     * The debit allowed flag indicates if debit cards can be used for payment.
     *
     * @return Boolean flag for debit allowed.
     */
    public boolean isDebitAllowed() {
        return debitAllowed;
    }

    public void setDebitAllowed(boolean allowed) {
        debitAllowed = allowed;
    }

    /**
     * The cashback allowed flag returns a Boolean flag for cashback allowed.
     *
     * @return Boolean flag if cashback is allowed.
     */
    public boolean isCashbackAllowed() {
        return cashbackAllowed;
    }

    public void setCashbackAllowed(boolean allowed) {
        cashbackAllowed = allowed;
    }

    /**
     * The cashback entry allowed flag returns a Boolean flag for cashback entry allowed.
     *
     * @return Boolean flag if cashback entry is allowed.
     */
    public boolean isCashbackEntryAllowed() {
        return cashbackEntryAllowed;
    }

    public void setCashbackEntryAllowed(boolean allowed) {
        cashbackEntryAllowed = allowed;
    }

    /**
     * Value of {@link #getCashbackEntryIncrement()}
     **/
    public int getCashbackEntryIncrement() {
        // Has no initializer, so it is 0 until set. Neither setter checks the increment or the
        // maximum.
        return cashbackEntryIncrement;
    }

    /**
     * Value of {@link #getCashbackEntryIncrement()}
     **/
    public void setCashbackEntryIncrement(int cashbackEntryIncrement) {
        this.cashbackEntryIncrement = cashbackEntryIncrement;
    }

    /**
     * Value of {@link #getCashbackEntryMaximum()}
     **/
    public int getCashbackEntryMaximum() {
        return cashbackEntryMaximum;
    }

    /**
     * Value of {@link #getCashbackEntryMaximum()}
     **/
    public void setCashbackEntryMaximum(int cashbackEntryMaximum) {
        this.cashbackEntryMaximum = cashbackEntryMaximum;
    }
    
    /**
     * The cashback options returns an array of predetermined suggest cashback amounts.
     *
     * @return Array of predetermined cashback options.
     */
    public BigDecimal[] getCashbackOptions() {
        // Like getTipOptions, returns the stored array itself. The default is an empty array, not
        // null.
        return cashbackOptions;
    }

    public void setCashbackOptions(BigDecimal[] options) {
        // Stores the caller's array reference unchanged, including null.
        cashbackOptions = options;
    }

    /**
     * The convenience fee confirmation enabled flag returns a Boolean flag for convenience fee confirmation.
     *
     * @return Boolean flag for convenience fee confirmation.
     */
    public boolean isConvenienceFeeConfirmationEnabled() {
        return convenienceFeeConfirmationEnabled;
    }

    public void setConvenienceFeeConfirmationEnabled(boolean enabled) {
        convenienceFeeConfirmationEnabled = enabled;
    }

    /**
     * The amount confirmation enabled flag returns a Boolean flag for amount confirmation.
     *
     * @return Boolean flag for amount confirmation.
     */
    @Deprecated(since = "4.0.1i")
    public boolean isAmountConfirmationEnabled() {
        return amountConfirmationEnabled;
    }

    @Deprecated(since = "4.0.1i")
    public void setAmountConfirmationEnabled(boolean enabled) {
        amountConfirmationEnabled = enabled;
    }


    /**
     * Must be non-null for Amount confirmation to occur on apply swiped/EMV cards
     **
     * @return if null, no confirmation is performed before the Payment/Authorization
     * is processed *
     * Otherwise, indicate whether
     * if a confirmation screen should be displayed before the Payment/Authorization
     * is processed and whether that confirmation will include non-base tip and commercial card tax amounts
     */
    public TotalAmountConfirmation getTotalAmountConfirmation() {
        // Has no initializer, so this returns null until setTotalAmountConfirmation is called.
        return totalAmountConfirmation;
    }

    /**
     * Setting this member requests that the Final Amount Confirmation dialog is displayed if the TransactionRequest object has a non-Null CardEntryOptions object
     * with any set to TrueCardEntryMode.CardAlwaysPresentForMagnetic,TrueCardEntryMode.CardAlwaysPresentForNfc
     * or TrueCardEntryMode.SwipedContact
     *
     * @param totalAmountConfirmation
     */
    public void setTotalAmountConfirmation(TotalAmountConfirmation totalAmountConfirmation) {
        this.totalAmountConfirmation = totalAmountConfirmation;
    }

    /**
     * Indicates the security code prompt is requested.
     *
     * @return True or false Boolean flag.
     */
    public boolean isSecurityCodePromptEnabled() {
        // Has no initializer, so it defaults to false.
        return securityCodePromptEnabled;
    }

    /**
     * Setter for enable security code check flag.
     */
    public void setSecurityCodePromptEnabled(boolean enabled) {
        securityCodePromptEnabled = enabled;
    }

    /**
     * Indicates if the request can send emv message to the Host
     *
     * @return true if Sdk can support transmission of EMV to Host
     */
    public boolean isEmvAllowed() {
        return emvAllowed;
    }

    /**
     * Setter to enable support of EMV to the Host
     *
     * @param allowed if set will enable support of emv to the Host
     */
    public void setEmvAllowed(boolean allowed) {
        emvAllowed = allowed;
    }

    /**
     * Indicates whether healthcare transactions are supported
     *
     * @return if enabled returns true.
     */
    public boolean isHealthcareSupported() {
        return isHealthcareSupported;
    }

    /**
     * Setter for isHealthcareSupported
     *
     * @param healthcareSupported when set to true, will enable healthcare transactions
     */
    public void setHealthcareSupported(boolean healthcareSupported) {
        isHealthcareSupported = healthcareSupported;
    }

    public boolean isPartialApprovalAllowed() {
        // Has no initializer, so it defaults to false.
        return partialApprovalAllowed;
    }

    public void setPartialApprovalAllowed(boolean partialApprovalAllowed) {
        this.partialApprovalAllowed = partialApprovalAllowed;
    }

    /**
     * Indicates if the request can send gift card message to the Host
     *
     * @return returns true if Gift card is allowed and false otherwise
     */
    public boolean isGiftCardAllowed() {
        return giftCardAllowed;
    }

    public void setGiftCardAllowed(boolean giftCardAllowed) {
        this.giftCardAllowed = giftCardAllowed;
    }

    /**
     * Getter to obtain the status of duplicate transaction allowed by the client.
     *
     * @return will return true if duplicate transactions are allowed, false otherwise.
     */
    public boolean areDuplicateTransactionsAllowed() {
        return duplicateTransactionsAllowed;
    }

    /**
     * Setter to specify if the request can send duplicate transactions to the Host
     *
     * @param duplicateTransactionsAllowed
     */
    public void setDuplicateTransactionsAllowed(boolean duplicateTransactionsAllowed) {
        this.duplicateTransactionsAllowed = duplicateTransactionsAllowed;
    }

    /**
     * Gets currencyCode which is required for currency conversion.
     *
     * @return CurrencyCode
     */
    public CurrencyCode getCurrencyCode() {
        // Defaults to GBP. The setter accepts any value, including null.
        return currencyCode;
    }

    /**
     * Sets the currencyCode which is required for currency conversion of a transaction.
     *
     * @param currencyCode - pass the CurrencyCode (ISO-4217 3-character currency code such as "GBP"
     */
    public void setCurrencyCode(CurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Gets the EBT foodstamps allowed flag.  If true, EBT cards can be used for foodstamp payment type.
     *
     * @return Boolean
     */
    public boolean isEbtFoodStampsAllowed() {
        return isEbtFoodStampsAllowed;
    }

    /**
     * Sets an EBT foodstamps allowed flag that is used to determine if EBT cards can be used for foodstamp payment type.
     *
     * @param isEbtFoodStampsAllowed - pass true to allow EBT foodstamps.
     */
    public void setEbtFoodStampsAllowed(boolean isEbtFoodStampsAllowed) {
        this.isEbtFoodStampsAllowed = isEbtFoodStampsAllowed;
    }

    /**
     * Gets the EBT Cash Benefits allowed flag.
     *
     * @return Boolean value
     */
    public boolean isEbtCashBenefitsAllowed() {
        return isEbtCashBenefitsAllowed;
    }

    /**
     * Sets an allowed flag for EBT Cash Benefits.
     *
     * @param isEbtCashBenefitsAllowed - pass true to allow EBT Cash Benefits
     */
    public void setEbtCashBenefitsAllowed(boolean isEbtCashBenefitsAllowed) {
        this.isEbtCashBenefitsAllowed = isEbtCashBenefitsAllowed;
    }

    /**
     * Returns true if the custom rule-driven AID selection is enabled.
     *
     * @return Boolean value
     */
    public boolean isCustomAidSelectionEnabled() {
        return isCustomAidSelectionEnabled;
    }

    /**
     * Enables the custom rule-driven AID selection.
     *
     * @param ruleDrivenAidSelectionEnabled rules-driven AID selection enabled
     */
    public void setCustomAidSelectionEnabled(boolean ruleDrivenAidSelectionEnabled) {
        this.isCustomAidSelectionEnabled = ruleDrivenAidSelectionEnabled;
    }

    /**
     * Returns true if the EMV card input failure retries are enabled.
     *
     * @return Boolean value
     */
    @Deprecated(forRemoval = true, since="4.0.0")
    public boolean isEmvCardInputFailureRetriesEnabled() {
        // Derived entirely from cardInputRetries. With the default of 2 this returns true. After
        // setCardInputRetries(0) it returns false.
        return cardInputRetries > 0;
    }

    public boolean isDynamicCurrencyConversionEnabled() {
        return isDynamicCurrencyConversionEnabled;
    }

    public void setDynamicCurrencyConversionEnabled(boolean dynamicCurrencyConversionEnabled) {
        this.isDynamicCurrencyConversionEnabled = dynamicCurrencyConversionEnabled;
    }

    /**
     * Must be true to display a confirmation screen with the surcharge tip amount
     *
     * @param shouldConfirmSurchargeAmount
     */
    public void setShouldConfirmSurchargeAmount(boolean shouldConfirmSurchargeAmount) {
        this.shouldConfirmSurchargeAmount = shouldConfirmSurchargeAmount;
    }

    /**
     *
     * @return false for no confirmation
     */
    public boolean shouldConfirmSurchargeAmount() {
        return shouldConfirmSurchargeAmount;
    }

    /**
     * Sets the EMV card input failure retries.
     *
     * @param enabled
     */
    @Deprecated(forRemoval = true, since= "4.0.0")
    public void setEmvCardInputFailureRetriesEnabled(boolean enabled) {
        // Disabling forces retries to 0. Enabling restores the default of 2 only when the current
        // count is 0 or below, so an existing positive count is kept. For example, 1 stays 1.
        if (!enabled) {
            cardInputRetries = MinimumCardInputRetries;
        } else {
            if (cardInputRetries <= MinimumCardInputRetries) {
                cardInputRetries = DefaultCardInputRetries;
            }
        }
    }
    /**
     * Gets the EMV card input failure retries.
     *
     */

    @Deprecated(forRemoval = true, since = "4.3.0")
    public int getCardInputRetries(){
        return this.cardInputRetries;
    }

    /**
     * Sets the EMV card input failure retries; values outside the minimum and maximum fall back to the default.
     *
     * @param cardInputRetries
     */
    @Deprecated(forRemoval = true, since = "4.3.0")
    public void setCardInputRetries(int cardInputRetries) {
        // Values outside 0 to 2 fall back to the default of 2. Values from 0 to 2 are stored
        // as given. For example, 6 becomes 2, -1 becomes 2 and 1 stays 1.
        if(cardInputRetries > MaximumCardInputRetries || cardInputRetries < MinimumCardInputRetries){
            this.cardInputRetries = DefaultCardInputRetries;
        } else {
            this.cardInputRetries = cardInputRetries;
        }
    }

    public int getMaximumCardInputRetries(){
        // Always returns the constant 2, whatever cardInputRetries currently holds.
        return this.MaximumCardInputRetries;
    }


    @Override
    protected void validateConfiguration() throws Exception {
        Logger logger = Log4jHelper.getLogger("TransactionConfiguration");

        // This is the only cross-field rule checked. The AID preference is read only when debit is
        // not allowed. The US common debit preference combined with debit disallowed throws.
        if (!isDebitAllowed() && getAidPreference().equals(AidPreference.UsCommonDebit))
            throw new TransactionConfigurationException("Incompatible configuration settings: isDebitAllowed is false and AID preference = US common debit AID.");

        // Reached only when the check above did not throw.
        logger.info("validateConfiguration: TransactionConfiguration successfully validated.");
    }

    /**
     * Sets the option to allow the confirmation to tip if tip is applied to the transaction.
     * @param tipConfirmationPromptAllowed true for tip confirmation allowed false for no confirmation prompt after tip is processed.
     */
    public void setTipConfirmationPromptAllowed(boolean tipConfirmationPromptAllowed) {
        this.tipConfirmationPromptAllowed = tipConfirmationPromptAllowed;
    }

    /**
     * Check tip confirmation option is allowed.
     * @return true/false, true for tip confirmation allowed, false for no confirmations prompt after tip is processed.
     */
    public boolean isTipConfirmationPromptAllowed() {
        return tipConfirmationPromptAllowed;
    }


}
