/*
 * Reads a payment card through the RBA M23 card-read message and turns the device's reply into
 * card data or an error for a CardInputListener. enableCardInput first gives the transaction type
 * and amounts to the IngenicoRbaEmv helper and makes the keyed-entry display setting match the
 * request. It then sets the M23 prompt, form and enabled readers, sends the message, registers
 * this object as the device's message handler and starts the user-input timer. When the reply
 * arrives, handleMessage stops the timer, unregisters itself, and routes by exit status and card
 * source to error reporting or to the keyed, swiped, chip, contactless or quick-chip handlers. The
 * chip helpers poll M33_01 EMV status and M11 status in timed loops to wait for card removal and
 * for EMV processing to finish.
 */
package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.SecurityCodeStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.AudioEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.ContactlessAmountMaxLimitExceededException;
import com.tordero.triposmobilesdk.exceptions.ContactlessCardNotSupportedNoMatchingAIDException;
import com.tordero.triposmobilesdk.exceptions.ContactlessCardRequestInterfaceSwitchException;
import com.tordero.triposmobilesdk.exceptions.ContactlessReadNotSupportedByCardException;
import com.tordero.triposmobilesdk.exceptions.ContactlessTapsMaxNumberExceededException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvChipErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvContactlessErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceSwipeErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.DisplayDeviceException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.BigDecimalUtility;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Support for RBA card input.
 *
 */
class IngenicoRbaCardInput implements IngenicoRbaMessageHandler {

    private static final String TAG = "IngenicoRbaCardInput";

    /**
     * The logger is keyed by TAG, so all output from this class appears under one name.
     */
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    // tags
    static final String ConfigIdDisplayEnterCard = "0007_0029";
    /**
     * These IDs are passed to ingenicoRbaConfiguration.getVariable after a read; the encrypted
     * keyed and swiped paths use the results to build masked account, track and expiration values.
     */
    static final String VariableIdAccountNumber = "398";
    static final String VariableIdTrack1Name = "399";
    static final String VariableIdExpirationDate = "400";
    static final String VariableIdServiceCode = "394";

    // ConfigIdDisplayEnterCard values
    static final String DisplayEnterCardDoNotDisplay = "0";
    /**
     * setupCardEntry picks one of these three values from allowKeyed and
     * promptForKeyedSecurityCode, and writes it under ConfigIdDisplayEnterCard only when the
     * device holds a different value.
     */
    static final String DisplayEnterCardExpirationCvv = "1";
    static final String DisplayEnterCardExpiration = "2";

    // card data sources
    static final String M23SourceMsr = "M";
    /**
     * handleMessage compares these against P23_RES_CARD_SOURCE; the two quick-chip codes differ
     * only in case and are compared with equals, so "Q" selects contact quick chip and "q" selects
     * contactless quick chip.
     */
    static final String M23SourceSmartCard = "S";
    static final String M23SourceKeyed = "H";
    static final String M23SourceContactless = "C";
    static final String M23SourceEmvContactless = "E";
    static final String M23SourceContactQuickChip = "Q";
    static final String M23SourceContactlessQuickChip = "q";

    // card data status
    static final String M23StatusSuccess = "0";
    /**
     * These are compared against P23_RES_EXIT_TYPE. Any value other than M23StatusSuccess takes
     * the error branch of handleMessage, which checks for a cancel first and uses the contactless
     * codes to pick a specific exception.
     */
    static final String M23StatusBadRead = "1";
    static final String M23StatusCancelled = "2";
    static final String M23StatusCardNotSupportedForContactlessBadAppBlocked = "B";
    static final String M23StatusContactlessCardNotSupportedNoMatchingAID = "N";
    static final String M23StatusContactlessTransactionLimitExceed = "5";
    static final String M23StatusContactlessBrandTransactionLimitExceed = "4";
    static final String M23StatusAxiumKeyedTimeout = "Z";
    static final String M23StatusContactlessNumberTapsExceeded = "T";

    /**
     * Adds readable text to a failure status in the error message. For example, status "5" becomes
     * "Card input status=5 - Contactless transaction limit exceeded"; a status missing from the
     * map is shown bare.
     */
    Map<String, String> responseCodes = new HashMap<String, String>() {
        {
            put("I", "Payment interface needs to be switched");
            put("5", "Contactless transaction limit exceeded");
        }
    };

    /**
     * "I" is also a key in responseCodes; in the contactless error branch it leads to
     * ContactlessCardRequestInterfaceSwitchException.
     */
    private static final String M23_STATUS_CONTACTLESS_INTERFACE_SWITCH = "I";
    // forms
    static final String M23CardEntryForm = "COD.K3Z";
    /**
     * The four forms cover each combination of keyed entry and contactless;
     * kludgeToMakeSureManualButtonIsDisplayedOrHidden picks one and enableCardInput sends it as
     * P23_REQ_FORM_NAME.
     */
    static final String M23ContactlessCardEntryForm = "CCOD.K3Z";
    static final String M23ManualCardEntryForm = "CODM.K3Z";
    static final String M23ManualContactlessCardEntryForm = "CCODM.K3Z";


    /**
     * Every outcome of a read goes through this listener: onCardInputCompleted, onCardInputError
     * or onInputTimeout. enableCardInput refuses to start when it is null.
     */
    CardInputListener cardInputListener;

    /**
     * IngenicoRbaDevice needed for accessing the device.
     */
    protected IngenicoRbaDevice ingenicoRbaDevice;

    // state

    protected boolean promptForKeyedSecurityCode;
    /**
     * handleMessage and the per-source handlers read these fields after the device replies, so
     * they describe the read that enableCardInput started.
     */
    protected TransactionType transactionType;
    protected BigDecimal purchaseAmount;
    protected BigDecimal otherAmount;
    /**
     * Each card input object builds its own EMV helper on the same device in the constructor; the
     * chip path and setupCardEntry send transaction type and amounts through it.
     */
    protected IngenicoRbaEmv ingenicoRbaEmv;
    /**
     * Set from enableCardInput's argument, and forced to true in handleMessage whenever the device
     * reports a quick-chip source.
     */
    protected boolean allowQuickChip;
    protected ExternalAidSelectionHandler externalAidSelectionHandler;

    /**
     * The no-argument constructor is private and is reached only through this() from the other
     * constructor.
     */
    @SuppressWarnings("unused")
    private IngenicoRbaCardInput() {
    }

    /**
     * Starts with no transaction: type Unknown, null amounts, quick chip off and no external AID
     * handler. Each enableCardInput replaces these values.
     */
    IngenicoRbaCardInput(IngenicoRbaDevice ingenicoRbaDevice, CardInputListener cardInputListener) {

        this();

        this.ingenicoRbaDevice = ingenicoRbaDevice;
        this.cardInputListener = cardInputListener;
        promptForKeyedSecurityCode = false;
        transactionType = TransactionType.Unknown;
        purchaseAmount = null;
        otherAmount = null;
        this.ingenicoRbaEmv = new IngenicoRbaEmv(this.ingenicoRbaDevice);
        allowQuickChip = false;
        externalAidSelectionHandler = null;

    }

    /**
     * Replaces the listener used by handleMessage and its handlers. The input timer keeps
     * whichever listener enableCardInput handed it when it was started.
     */
    void setCardInputListener(CardInputListener cardInputListener) {
        this.cardInputListener = cardInputListener;
    }

    /**
     * Order matters here. The EMV state and keyed-entry configuration are set before the M23
     * parameters, the handler is registered only after the device accepts M23, and the request
     * fields are stored last. Example: allowKeyed true, allowIcc true, isKeyOnly false, with
     * contactless forced off by isContactlessAllowed, sends form CODM.K3Z with enabled devices
     * "MS". Any failure along the way throws CardInputEnableException.
     */
    void enableCardInput(String prompt, boolean allowKeyed, boolean promptForKeyedSecurityCode, boolean allowIcc, boolean allowContactless, boolean allowQuickChip, TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount, Boolean isKeyOnly, ExternalAidSelectionHandler externalAidSelectionHandler)
            throws CardInputEnableException {
        logger.info("RbaCardInput: " + String.format(Locale.US,
                "enableCardInput prompt=%s allowKeyed=%b promptForSecurityCode=%b allowIcc=%b allowContactless=%b transactionType=%s" +
                        " purchaseAmount=%.4f otherAmount=%.4f", prompt, allowKeyed, promptForKeyedSecurityCode, allowIcc, allowContactless,
                transactionType, purchaseAmount, otherAmount));
        // In this class the override point always returns false, so contactless is disabled
        // whatever the caller passed. The log line above shows the caller's original flag.
        allowContactless = isContactlessAllowed(allowContactless);

        this.allowQuickChip = allowQuickChip;
        this.externalAidSelectionHandler = externalAidSelectionHandler;

        // Checked before any device traffic, so a missing listener never leaves an M23 read
        // pending without someone to receive the result.
        if (cardInputListener == null) {
            throw new CardInputEnableException("Card input listener cannot be null", null);
        }

        String msg;

        // set transaction type and amounts in RbaEmv
        try {
            // A refund sets the payment type to Credit in the EMV helper; other transaction types
            // leave the helper's payment type as it was.
            if (transactionType == TransactionType.Refund) {
                ingenicoRbaEmv.setPaymentType(PaymentType.Credit);
            }
            ingenicoRbaEmv.setTransactionType(transactionType);
            ingenicoRbaEmv.setTotalAmount(purchaseAmount, otherAmount);
            // The amounts are stored before setupCardEntry runs, because that method reads these
            // fields when it sends the amounts to the EMV helper again.
            this.purchaseAmount = purchaseAmount;
            this.otherAmount = otherAmount;
        } catch (Exception e) {
            msg = e.getLocalizedMessage();
            logger.debug("enableCardInput: " + msg);
            throw new CardInputEnableException("Error setting transaction type or transaction amount", e);
        }

        // This may take the device offline and block for up to 60 seconds waiting for a chip card
        // to be removed; the M23 parameters are built only after it returns.
        setupCardEntry(allowKeyed, promptForKeyedSecurityCode);

        // m23
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        // The reset on the line above clears parameters left over from earlier messages, such as
        // the M33_01 and M11 requests, so that only the fields set here go out with M23.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P23_REQ_PROMPT_INDEX, prompt);
        String formName;
        formName = kludgeToMakeSureManualButtonIsDisplayedOrHidden(allowKeyed, allowContactless);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P23_REQ_FORM_NAME, formName);
        StringBuilder enabledDevices = new StringBuilder();
        // Key-only input enables the keyed source "H" and nothing else. Otherwise the magnetic
        // stripe reader "M" is always enabled, then "C" and "S" are appended when allowed, giving
        // for example "M", "MS" or "MCS".
        if (isKeyOnly) {
            enabledDevices.append("H");
        } else {
            enabledDevices.append("M");  // magnetic stripe card reader
            if (allowContactless) {
                enabledDevices.append("C");
            }
            if (allowIcc) {
                enabledDevices.append("S");
            }
        }

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P23_REQ_ENABLE_DEVICES, enabledDevices.toString());

        // The return value only reports whether the device accepted the request; the card itself
        // is reported later through handleMessage.
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M23_CARD_READ);

        if (result != ERROR_ID.RESULT_SUCCESS) {
            msg = String.format("Error enabling card input result=%s", result.toString());
            throw new CardInputEnableException(msg, null);
        }

        // Registration happens only after a successful M23, and handleMessage clears it as soon as
        // a message arrives.
        ingenicoRbaDevice.setMessageHandler(this);

        // The timer gets the current listener; handleMessage stops it before doing anything else.
        ingenicoRbaDevice.startUserInputTimer(cardInputListener);

        // These fields are stored only after every step above has succeeded, so a throw leaves the
        // previous values of promptForKeyedSecurityCode and transactionType in place.
        this.promptForKeyedSecurityCode = promptForKeyedSecurityCode;
        this.transactionType = transactionType;
        this.purchaseAmount = purchaseAmount;
        this.otherAmount = otherAmount;
    }

    /**
     * Maps the request onto the device setting: no keyed entry gives "0", keyed without a security
     * code gives "2", and keyed with a security code gives "1". The device is reconfigured only
     * when its current value differs. In that case it is taken offline, any chip card is waited
     * out, the EMV transaction type and amounts are sent again, and the new value is written.
     */
    void setupCardEntry(boolean allowKeyed, boolean promptForKeyedSecurityCode) throws CardInputEnableException {

        String targetDisplayEnterCard;
        if (allowKeyed == false) {
            targetDisplayEnterCard = DisplayEnterCardDoNotDisplay;
        } else if (!promptForKeyedSecurityCode) {
            targetDisplayEnterCard = DisplayEnterCardExpiration;
        } else {
            targetDisplayEnterCard = DisplayEnterCardExpirationCvv;
        }

        logger.info("RbaCardInput: " + String.format("setupCardEntry allowKeyed=%b promptForKeyedSecurityCode=%b", allowKeyed, promptForKeyedSecurityCode));

        // change the option for requesting keyed card security code/expiration date only if necessary

        // check present setting
        String actualDisplayEnterCard;
        logger.info("RbaCardInput:Getting keyed card entry options");
        try {
            // A failed read of the current setting aborts enabling, because the code cannot tell
            // whether a write is needed.
            actualDisplayEnterCard = ingenicoRbaDevice.ingenicoRbaConfiguration.getConfiguration(ConfigIdDisplayEnterCard);
        } catch (DeviceConfigurationException e) {
            throw new CardInputEnableException("Error getting keyed card entry options", e);
        }

        // The comparison ignores case, and a null reading counts as different, which leads to a
        // write.
        if (!targetDisplayEnterCard.equalsIgnoreCase(actualDisplayEnterCard)) {
            ingenicoRbaDevice.ingenicoRbaConfiguration.goOffline();
            try {
                // Waits for the full 60-second ceiling that waitForChipCardToBeRemoved allows,
                // polling EMV status every 250 ms with beeps off.
                waitForChipCardToBeRemoved(60000L, false);
            } catch (CardInputPromptToRemoveCardException e) {
                throw new CardInputEnableException("Chip card not removed", e);
            }

            // set keyed card options
            logger.info("RbaCardInput: Setting keyed card entry options");

            try {
                // transaction type and amounts are set again before changing the configuration
                ingenicoRbaEmv.setTransactionType(transactionType);
                ingenicoRbaEmv.setTotalAmount(purchaseAmount, otherAmount);
                ingenicoRbaDevice.ingenicoRbaConfiguration.setConfiguration(ConfigIdDisplayEnterCard, targetDisplayEnterCard);
            } catch (DeviceConfigurationException | DeviceEmvException e) {
                throw new CardInputEnableException("Error setting keyed card entry options", e);
            }
        }
    }

    // picks the card entry form, with or without the manual entry button and contactless
    String kludgeToMakeSureManualButtonIsDisplayedOrHidden(boolean allowKeyed, boolean allowContactless) {
        String formToBeDisplayed;
        if (allowKeyed) {
            if (allowContactless) {
                formToBeDisplayed = M23ManualContactlessCardEntryForm;
            } else {
                formToBeDisplayed = M23ManualCardEntryForm;
            }
        } else {
            if (allowContactless) {
                formToBeDisplayed = M23ContactlessCardEntryForm;
            } else {
                formToBeDisplayed = M23CardEntryForm;
            }
        }
        return formToBeDisplayed;
    }

    /*
     * Contactless input is disabled here; subclasses can override to allow it.
     */
    protected boolean isContactlessAllowed(boolean allowContactless){
        // Both the enabled-device string and the form choice in enableCardInput depend on this
        // value.
        return false;
    }
    /**
     * The device's reply to the M23 read. It stops the timer and drops the handler, rejects any
     * other message type, and reports a cancel. Other nonzero statuses are routed by card source
     * to specific errors, and on success the reply is dispatched to the handler for that source.
     * Each path ends with exactly one listener callback or a delegation that reports on its own.
     */
    @Override
    public void handleMessage(MESSAGE_ID messageId) {

        logger.info("RbaCardInput: " + String.format("handleMessage messageId=%s promptForKeyedSecurityCode=%b transactionType=%s purchaseAmount=%s otherAmount=%s",
                messageId.toString(), promptForKeyedSecurityCode, transactionType.toString(), BigDecimalUtility.formatAsCurrency(purchaseAmount),
                BigDecimalUtility.formatAsCurrency(otherAmount)));

        // Doing this first means this object stops taking device messages, so a further read needs
        // another enableCardInput.
        ingenicoRbaDevice.stopInputTimer();
        ingenicoRbaDevice.clearMessageHandler();

        if (messageId != MESSAGE_ID.M23_CARD_READ) {
            String msg = String.format("Unexpected message type received, \"%s\"", messageId);
            logger.error(msg);

            cardInputListener.onCardInputError(new CardInputException(msg, null));
            return;
        }

        // The exit type carries the read status: "0" is success, "2" is a cancel, and other values
        // identify failures.
        String cardInputStatus = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_EXIT_TYPE);

        logger.info("handleCardInput: " + String.format("card input status=%s", cardInputStatus));

        // A cancel is checked before the card source is read and is reported the same way for
        // every source.
        if (M23StatusCancelled.equalsIgnoreCase(cardInputStatus)) {
            logger.error("Input cancelled by user");
            cardInputListener.onCardInputError(new DeviceUserCancelledException("Input cancelled by user", null));
            return;
        }

        String cardInputSource = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_CARD_SOURCE);
        logger.info("RbaCardInput: " + String.format("card input source=%s", cardInputSource));

        /*
         * Status code other than zero indicates there was a processing error.
         */
        if (!M23StatusSuccess.equalsIgnoreCase(cardInputStatus)) {
            // A chip failure is recognized by source "S" alone, and its message is always the
            // fixed "EMV chip error" rather than the status text.
            boolean isChipInput = M23SourceSmartCard.equalsIgnoreCase(cardInputSource);
            String verboseCardInputStatus = cardInputStatus;

            //Only look up error code if cardInputStatus is not null.
            if (cardInputStatus != null && responseCodes.containsKey(cardInputStatus)) {
                // Example: status "I" gives the verbose text "I - Payment interface needs to be
                // switched", which then appears in the message as "Card input status=I - Payment
                // interface needs to be switched".
                verboseCardInputStatus = cardInputStatus + " - " + responseCodes.get(cardInputStatus);
            }

            String msg = isChipInput ? "EMV chip error" : String.format("Card input status=%s", verboseCardInputStatus);
            logger.error(msg);

            if (isChipInput) {

                // A chip failure records the card as not removed. The listener is told before the
                // display is updated, and a display failure is only logged, so the callback is
                // never lost.
                ingenicoRbaDevice.setIsCardRemoved(false);
                cardInputListener.onCardInputError(new DeviceEmvChipErrorException(msg, null));
                // update display
                try {
                    ingenicoRbaDevice.displayMessage("EMV chip read failure.");
                } catch (Exception e) {
                    logger.error(e);
                }

            } else if (cardInputSource.equals(M23SourceContactless) || cardInputSource.equals(M23SourceContactlessQuickChip) || cardInputSource.equals(M23SourceEmvContactless)) {
                // This branch covers sources "C", "q" and "E". Status "T" means too many taps, "N"
                // means no matching AID, "5" and "4" mean an amount limit, "B" means the card does
                // not support the read (with the default screen text), and "I" means an interface
                // switch. Any other status falls back to DeviceEmvContactlessErrorException below.
                DeviceEmvException exception = null;
                String resMsg = "Contactless read failure.";
                switch (cardInputStatus) {

                    case M23StatusContactlessNumberTapsExceeded:
                        exception = new ContactlessTapsMaxNumberExceededException(msg, null);
                        resMsg = "Cannot process transaction - Too many taps";
                        break;

                    case M23StatusContactlessCardNotSupportedNoMatchingAID:
                        exception = new ContactlessCardNotSupportedNoMatchingAIDException("Card not accepted, try another card.", null);
                        resMsg = "Card not supported";
                        break;

                    case M23StatusContactlessTransactionLimitExceed:
                    case M23StatusContactlessBrandTransactionLimitExceed:
                        exception = new ContactlessAmountMaxLimitExceededException(msg, null);
                        resMsg = "Contactless limit has been exceeded, try another interface";
                        break;

                    case M23StatusCardNotSupportedForContactlessBadAppBlocked:
                        exception = new ContactlessReadNotSupportedByCardException(msg, null);
                        break;
                    case M23_STATUS_CONTACTLESS_INTERFACE_SWITCH:
                        logger.debug("interface switch requested...");
                        exception = new ContactlessCardRequestInterfaceSwitchException(msg, null);
                        resMsg = "Card input type Not accepted, Please Insert card";
                        break;

                }

                if (exception == null) exception = new DeviceEmvContactlessErrorException(msg, null);

                // A contactless failure marks the card as removed, since nothing stays in the
                // slot.
                ingenicoRbaDevice.setIsCardRemoved(true);

                // resetCardInputAction does nothing in this class; it runs before the listener is
                // notified.
                resetCardInputAction();
                cardInputListener.onCardInputError(exception);
                // update display
                try {
                    ingenicoRbaDevice.displayMessage(resMsg);
                } catch (Exception e) {
                    logger.error(e);
                }
            } else if (cardInputStatus.equals(M23StatusBadRead) && cardInputSource.equals(M23SourceMsr)) {
                // Only status "1" from the stripe reader gives a swipe error; any other stripe
                // failure falls through to the generic CardInputException.
                ingenicoRbaDevice.setIsCardRemoved(true);
                cardInputListener.onCardInputError(new DeviceSwipeErrorException(msg, null));
                // update display
                try {
                    ingenicoRbaDevice.displayMessage("Swipe read failure.");
                } catch (Exception e) {
                    logger.error(e);
                }
            } else if (cardInputStatus.equals(M23StatusAxiumKeyedTimeout) && cardInputSource.equalsIgnoreCase(M23SourceKeyed)) {
                // Keyed entry with status "Z" is reported as a timeout through onInputTimeout
                // rather than as a card input error.
                cardInputListener.onInputTimeout(new TimeoutException("IngenicoRba input timed out"));
            } else {
                cardInputListener.onCardInputError(new CardInputException(msg, null));
            }

            // Every failure ends here, so none of them reaches the success dispatch below.
            return;
        }

        // Most sources are matched ignoring case, but the quick-chip sources use equals so that
        // "Q" and "q" stay distinct.
        if (M23SourceContactless.equalsIgnoreCase(cardInputSource)) {
            handleContactlessMsdCardInput();
        } else if (M23SourceEmvContactless.equalsIgnoreCase(cardInputSource)) {
            handleContactlessEmvCardInput();
        } else if (M23SourceKeyed.equalsIgnoreCase(cardInputSource)) {
            handleKeyedCardInput();
        } else if (M23SourceMsr.equalsIgnoreCase(cardInputSource)) {
            handleSwipedCardInput();
        } else if (M23SourceSmartCard.equalsIgnoreCase(cardInputSource)) {
            handleIccCardInput();
            // After chip and contact quick-chip input, the static IngenicoRbaDevice.isCardRemoved
            // is set false directly. Contactless quick chip leaves it unchanged.
            IngenicoRbaDevice.isCardRemoved = false;
        } else if (M23SourceContactQuickChip.equals(cardInputSource)) {
            // The device reported quick chip, so the flag is turned on whatever enableCardInput
            // was given.
            allowQuickChip = true;
            handleQuickChipCardInput(false);
            IngenicoRbaDevice.isCardRemoved = false;
        } else if (M23SourceContactlessQuickChip.equals(cardInputSource)) {
            allowQuickChip = true;
            handleQuickChipCardInput(true);
        } else {
            String msg = String.format("Unknown card input source=%s", cardInputSource);
            cardInputListener.onCardInputError(new CardInputException(msg, null));
        }
    }

    /**
     * Contactless stripe data comes in the same track parameters as a swipe, so it reuses
     * getSwipedCardData. The result is wrapped in the encrypted or clear contactless type
     * according to the class that was returned.
     */
    void handleContactlessMsdCardInput() {
        logger.info("handleContactlessMsdCardInput");
        CardData cardData = getSwipedCardData();
        // for now, allow client to distinguish between the two by checking the cardData class
        if (cardData instanceof EncryptedSwipedCardData) {
            cardInputListener.onCardInputCompleted(new EncryptedContactlessMagneticStripeCardData((EncryptedSwipedCardData) cardData));
        } else {
            cardInputListener.onCardInputCompleted(new ContactlessMagneticStripeCardData((SwipedCardData) cardData));
        }
    }

    /**
     * In this class EMV contactless input always ends in an error; overriding classes can supply a
     * real flow.
     */
    protected void handleContactlessEmvCardInput() {
        logger.info("RbaCardInput: " + String.format("handleIccCardInput tranactionType=%s purchaseAmount=%s otherAmount=%s",
                transactionType.toString(), BigDecimalUtility.formatAsCurrency(purchaseAmount), BigDecimalUtility.formatAsCurrency(otherAmount)));
        String msg = "EMV contactless not enabled.";
        cardInputListener.onCardInputError(new CardInputException(msg, null));
    }

    protected void handleQuickChipCardInput(boolean contactless) {
        logger.info(String.format(
                "handleQuickChipCardInput tranactionType=%s purchaseAmount=%s otherAmount=%s Contactless=%b",
                transactionType.toString(), BigDecimalUtility.formatAsCurrency(purchaseAmount),
                BigDecimalUtility.formatAsCurrency(otherAmount), allowQuickChip));
        // As with EMV contactless, quick chip ends in an error in this class.
        String msg = "Quick chip not enabled";
        cardInputListener.onCardInputError(new CardInputException(msg, null));
    }

    /**
     * m23
     * on a clear keyed card entry card data (RES_TRACK2) will be in CCNUM=EXPIRATION[=CVV] format
     * on an encrypted keyed entry, the encrypted data and key serial number are delimited by ":"
     */

    void handleKeyedCardInput() {
        // Track 2 is split on ":". A single part is clear entry in the form account=expiry[=code];
        // for example, "5555=2512" gives account "5555", expiry "2512" and no code. Two or more
        // parts mean encrypted data followed by a key serial number. In that case the masked
        // account and expiry come from device variables.
        logger.info("RbaCardInput: " + String.format("handleKeyedCardInput promptForKeyedSecurityCode=%b", promptForKeyedSecurityCode));
        String trackData = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK2);
        String fields[] = trackData.split(":");
        // A string with no ":" splits into one element, which marks clear keyed entry.
        if (fields.length < 2) {
            String[] ccNumber = fields[0].split("=");
            if (ccNumber.length < 2) {
                String msg = String.format(Locale.US, "VPDIngenicoRba card input has too few fields for clear keyed input, expected=%d actual=%d", 2, ccNumber.length);
                cardInputListener.onCardInputError(new CardInputException(msg, null));
                return;
            } else {

                KeyedCardData keyedCardData = new KeyedCardData();

                keyedCardData.setAccountNumber(ccNumber[0]);
                keyedCardData.setExpirationDate(ccNumber[1]);
                // Only the third "=" field is used as the security code; any further fields are
                // ignored.
                if (ccNumber.length == 2) {
                    keyedCardData.setSecurityCodeStatus(SecurityCodeStatus.NotProvided);
                } else {
                    keyedCardData.setSecurityCode(ccNumber[2]);
                    keyedCardData.setSecurityCodeStatus(SecurityCodeStatus.Provided);
                }

                cardInputListener.onCardInputCompleted(keyedCardData);
                return;
            }
        }

        EncryptedKeyedCardData encryptedKeyedCardData = new EncryptedKeyedCardData();

        encryptedKeyedCardData.setEncryptedData(fields[0]);
        encryptedKeyedCardData.setEncryptedDataKeySerialNumber(fields[1]);
        encryptedKeyedCardData.setEncryption(getCardDataEncryption());
        encryptedKeyedCardData.setExpirationDate(getExpirationDate());
        encryptedKeyedCardData.setMaskedAccountNumber(getAccountNumber());
        // The encrypted data cannot be inspected here, so the security code status follows the
        // prompt setting of the request.
        encryptedKeyedCardData.setSecurityCodeStatus(promptForKeyedSecurityCode ? SecurityCodeStatus.Provided
                : SecurityCodeStatus.NotProvided);

        cardInputListener.onCardInputCompleted(encryptedKeyedCardData);
    }

    /**
     * Used for both encrypted keyed and encrypted swiped data; overriding it changes the label on
     * both.
     */
    protected CardDataEncryption getCardDataEncryption() {
        return CardDataEncryption.DataVariantEpsFormat;
    }

    /**
     * Returns null when the variable cannot be read, after logging. String.format in
     * getSwipedCardData then writes "null" into the masked track.
     */
    String getAccountNumber() {
        logger.info("RbaCardInput: " + "getAccountNumber");
        try {
            return ingenicoRbaDevice.ingenicoRbaConfiguration.getVariable(VariableIdAccountNumber);
        } catch (DeviceConfigurationException e) {
            logger.error("Error getting account number", e);
            return null;
        }
    }

    /**
     * Like the other variable getters, this returns null on a configuration error, and the masked
     * track 1 then contains "null" in the name field.
     */
    String getTrack1Name() {
        logger.info("RbaCardInput: " + "getTrack1Name");
        try {
            String name = ingenicoRbaDevice.ingenicoRbaConfiguration.getVariable(VariableIdTrack1Name);

            return name;
        } catch (DeviceConfigurationException e) {
            logger.error("Error getting track 1 name", e);
            return null;
        }
    }

    /**
     * Returns "" if the variable read fails. If only the format read fails, the variable's value
     * is returned unswapped. When the device format is "MMYY", the value is rotated, so "1225"
     * becomes "2512".
     */
    String getExpirationDate() {
        logger.info("RbaCardInput: " + "getExpirationDate");
        String expirationDate = "";
        try {
            expirationDate = ingenicoRbaDevice.ingenicoRbaConfiguration.getVariable(VariableIdExpirationDate);
            String expirationDateDataFormat = ingenicoRbaDevice.ingenicoRbaConfiguration
                    .getConfiguration("0091_0069");
            logger.debug(String.format("expiration Date DataFormat: %s", expirationDateDataFormat));
            // Change format from MMYY to YYMM
            if ("MMYY".equals(expirationDateDataFormat)) {
                expirationDate = expirationDate.substring(2) + expirationDate.substring(0, 2);
                logger.debug("date string swapped");
            }
        } catch (DeviceConfigurationException e) {
            logger.error("Error getting expiration date", e);
        }

        return expirationDate;
    }

    /**
     * Returns null on error; the service code is appended directly after the expiry in both masked
     * tracks.
     */
    String getServiceCode() {
        logger.info("RbaCardInput: " + "getServiceCode");
        try {
            return ingenicoRbaDevice.ingenicoRbaConfiguration.getVariable(VariableIdServiceCode);
        } catch (DeviceConfigurationException e) {
            logger.error("Error getting service code", e);
            return null;
        }
    }

    void handleSwipedCardInput() {
        logger.info("RbaCardInput: " + "handleSwipedCardInput");
        CardData cardData = getSwipedCardData();
        cardInputListener.onCardInputCompleted(cardData);
    }

    /**
     * Reads both tracks and all four variables up front, even when the data turns out to be clear.
     * Returns null when both tracks are empty. Track 1 is attached only when its clear or
     * encrypted form matches the object built from track 2.
     */
    CardData getSwipedCardData() {
        logger.info("RbaCardInput: " + "getSwipedCardData");
        CardData cardData = null;

        String trackData = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK2);
        String track1Data = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK1);

        String accountNumber = getAccountNumber();
        String track1Name = getTrack1Name();
        String expirationDate = getExpirationDate();
        String serviceCode = getServiceCode();

        if (!StringUtils.isEmpty(trackData)) {
            String[] fields = trackData.split(":");
            if (fields.length < 2) {
                SwipedCardData swipedCardData = new SwipedCardData();
                cardData = swipedCardData;
                swipedCardData.setTrack2(fields[0]);
            } else {
                EncryptedSwipedCardData encryptedSwipedCardData = new EncryptedSwipedCardData();
                cardData = encryptedSwipedCardData;
                encryptedSwipedCardData.setEncryptedTrack2(fields[0]);
                encryptedSwipedCardData.setEncryptedTrack2KeySerialNumber(fields[1]);
                encryptedSwipedCardData.setEncryption(getCardDataEncryption());
                // Example masked track 2: account "5555", expiry "2512" and service code "101"
                // give "5555=2512101".
                encryptedSwipedCardData.setMaskedTrack2(String.format("%s%s%s%s", accountNumber, '=', expirationDate, serviceCode));
            }
        }

        // track 1 is added to the card data built from track 2 if there is one, otherwise it stands alone
        if (!StringUtils.isEmpty(track1Data)) {
            String[] fields = track1Data.split(":");

            if (fields.length < 2) {
                if (cardData == null) {
                    cardData = new SwipedCardData();
                }
                // Clear track 1 is stored only on an object that is a SwipedCardData; otherwise it
                // is dropped.
                if (cardData instanceof SwipedCardData) {
                    ((SwipedCardData) cardData).setTrack1(fields[0]);
                }

            } else {
                if (cardData == null) {
                    cardData = new EncryptedSwipedCardData();
                }
                if (cardData instanceof EncryptedSwipedCardData) {
                    ((EncryptedSwipedCardData) cardData).setEncryptedTrack1(fields[0]);
                    ((EncryptedSwipedCardData) cardData).setEncryptedTrack1KeySerialNumber(fields[1]);
                    ((EncryptedSwipedCardData) cardData).setEncryption(getCardDataEncryption());
                    ((EncryptedSwipedCardData) cardData).setMaskedTrack1(String.format("%s%s%s%s%s%s", accountNumber, '^', track1Name, '^', expirationDate, serviceCode));
                }
            }

        }
        return cardData;
    }

    /**
     * The whole chip flow is handed to the EMV helper with the stored request and listener, and
     * the helper reports the outcome to that listener.
     */
    void handleIccCardInput() {
        logger.info("RbaCardInput: " + String.format("handleIccCardInput tranactionType=%s purchaseAmount=%s otherAmount=%s",
                transactionType.toString(), BigDecimalUtility.formatAsCurrency(purchaseAmount), BigDecimalUtility.formatAsCurrency(otherAmount)));
        ingenicoRbaEmv.handleIccCardInput(transactionType, purchaseAmount, otherAmount, externalAidSelectionHandler, cardInputListener);
    }


    /**
     * When no chip card is detected, this only waits for EMV processing to end. Otherwise it shows
     * msg, signals RemoveCard, and waits up to 60 seconds with error beeps. Only when the card
     * leaves does it wait for EMV, send CardRemoved and pause 500 ms. A timeout returns without
     * sending CardRemoved.
     */
    void promptToRemoveCard(String msg) throws CardInputPromptToRemoveCardException {
        if (!isChipCardInserted()) {
            waitForEmvToBeDone();
            return;
        }

        try {
            ingenicoRbaDevice.displayMessage(msg);
            VtpProcessStatusListener vtpProcessStatusListener = VtpModule.provideVtpProcessStatusListener();
            if (vtpProcessStatusListener != null) {
                vtpProcessStatusListener.onStatusChanged(VtpStatus.RemoveCard);
            } else {
                logger.warn("promptToRemoveCard() no VtpProcessStatusListener for VtpStatus.RemoveCard");
            }
        } catch (DisplayFormException | DeviceNotInitializedException | DeviceNotConnectedException | DisplayDeviceException e) {
            // A display failure is turned into CardInputPromptToRemoveCardException, so the
            // removal wait does not start.
            throw new CardInputPromptToRemoveCardException("Failed to remove card", e);
        }

        if (waitForChipCardToBeRemoved(60000L, true)) {
            waitForEmvToBeDone();
            sendCardRemovedStatus();
            DeviceCommon.sleepMilliseconds(500L);
        }
    }

    /**
     * Without a registered VtpProcessStatusListener the status is only logged as a warning.
     */
    void sendCardRemovedStatus() {
        VtpProcessStatusListener vtpProcessStatusListener = VtpModule.provideVtpProcessStatusListener();
        if (vtpProcessStatusListener != null) {
            vtpProcessStatusListener.onStatusChanged(VtpStatus.CardRemoved);
        } else {
            logger.warn("sendCardRemovedStatus() no VtpProcessStatusListener for VtpStatus.CardRemoved");
        }
    }

    /**
     * The timeout is clamped to at most 60000 ms, and a negative value becomes 1. Card presence is
     * polled every 250 ms, so a 60-second wait makes about 240 checks. Returns true as soon as no
     * chip card is reported, which includes a failed EMV status query, and false when time runs
     * out.
     */
    boolean waitForChipCardToBeRemoved(long timeoutMillis, boolean playBeep) throws CardInputPromptToRemoveCardException {
        long lastErrorSoundPrompt = 0;

        if (timeoutMillis < 0) {
            timeoutMillis = 1;
        } else if (timeoutMillis > 60000L) {
            timeoutMillis = 60000L;
        }

        long startTime = System.currentTimeMillis();

        while (System.currentTimeMillis() - startTime <= timeoutMillis) {

            if (!isChipCardInserted()) {
                return true;
            }

            // lastErrorSoundPrompt starts at 0, so the first beep sounds on the first pass; after
            // that, beeps are more than 2 seconds apart.
            if (playBeep && (System.currentTimeMillis() - lastErrorSoundPrompt) > 2000L) {
                try {
                    ingenicoRbaDevice.errorBeep();
                } catch (AudioEnableException | DeviceNotInitializedException | DeviceNotConnectedException e) {
                    throw new CardInputPromptToRemoveCardException("Failed to remove card", e);
                }
                lastErrorSoundPrompt = System.currentTimeMillis();
            }

            DeviceCommon.sleepMilliseconds(250);
        }

        // timed out
        return false;
    }

    /**
     * Polls M11 status every 250 ms for up to 30 seconds. It returns on a send failure, as soon as
     * the indicator is no longer "18", or after logging a timeout. Callers cannot tell which of
     * these happened.
     */
    void waitForEmvToBeDone() {
        logger.info("RbaCardInput: " + "waitForEmvToBeDone");

        ERROR_ID result;
        final long duration = 30000L;
        long startTime = System.currentTimeMillis();

        while (System.currentTimeMillis() - startTime <= duration) {

            // Parameters are reset before each M11 so that the request carries no fields from
            // earlier messages.
            ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
            result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M11_STATUS);
            if (result != ERROR_ID.RESULT_SUCCESS) {
                logger.error(String.format("Error getting status result=%s", result.toString()));
                return;
            } else {
                String statusIndicator = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P11_RES_STATUS_INDICATOR);
                logger.info("RbaCardInput: " + String.format("statusIndicator=%s", statusIndicator));
                // keep polling only while the device reports status "18"
                if (!statusIndicator.equalsIgnoreCase("18")) {
                    return;
                }
            }
            DeviceCommon.sleepMilliseconds(250);
        }
        logger.warn("timed out");
    }

    boolean isChipCardInserted() {
        if (!getEmvStatus()) {
            // report no card inserted when the EMV status cannot be read
            return false;
        }

        // The field is taken from the M33_01 response just received; only "I", in any case, counts
        // as an inserted card.
        String result = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F1_CHIP_CARD);
        return "I".equalsIgnoreCase(result);
    }

    /**
     * Sends no message and only reads fields from the last M33_01 response, so getEmvStatus must
     * run first. Returns [offline PIN entered ("P"), last PIN try ("L")].
     */
    Boolean[] getIsOfflinePinEnteredAndIsLastPinTryStatus() {
        String offlinePinEntered = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F11_OFFLINE_PIN_ENTERED);
        String lastPinTry = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F10_LAST_PIN_TRY);
        boolean isOfflinePinEntered = "P".equalsIgnoreCase(offlinePinEntered);
        boolean isLastPinTryStatus = "L".equalsIgnoreCase(lastPinTry);
        return new Boolean[]{isOfflinePinEntered, isLastPinTryStatus};
    }

    // m33_01
    boolean getEmvStatus() {
        // Builds an M33_01 request with status "00", packet number "0" and packet type "0". The
        // response fields stay in the API wrapper for later getParam calls; the return value only
        // says whether the send succeeded.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_01_REQ_STATUS, "00");
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_01_REQ_EMVH_CURRENT_PACKET_NBR, "0");
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_01_REQ_EMVH_PACKET_TYPE, "0");

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_01_EMV_STATUS);

        if (result != ERROR_ID.RESULT_SUCCESS) {
            logger.error(String.format("Error getting EMV status result=%s", result.toString()));
            return false;
        }
        return true;
    }

    /**
     * Empty in this class; handleMessage calls it after a contactless read failure, before the
     * listener hears of the error.
     */
    void resetCardInputAction() {
    }
}
