package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.EmvDataEncryption;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.ContinueEmvTransactionException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvApplicationBlockedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardBlockedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardNotSupportedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardRemovedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvChipErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvFallbackToMsrException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.FinalizeEmvTransactionException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.BigDecimalUtility;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;
import com.tordero.triposmobilesdk.utilities.TlvUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Receives terminal messages through handleMessage once an entry point has registered it with
 * setMessageHandler; the handler methods clear that registration again on arrival, so each step
 * must re-register before the next terminal message is expected.
 */
class IngenicoRbaEmv implements IngenicoRbaMessageHandler {

    private static final String TAG = "IngenicoRbaEmv";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Type letter written before a tag number for tags outside the EMV set; parseEmvTag accepts it
     * alongside "T", and buildRbaEmvTagsAndData writes it only for HostResponseAvailableTag.
     */
    private static final String NonEmvTagIndicator = "D";
    /**
     * Command type for the P33_09 set-data message used by cancelEmvTransaction;
     * cleanupEmvTransaction sends the same message with P33_09CommandType instead.
     */
    static final String P33_09_COMMAND_TYPE_CANCEL = "C";
    /**
     * setEmvConfigFile sends this interface code when the contact interface is targeted and
     * TargetContactlessInterfaceEmv otherwise.
     */
    static final String TargetEmvInterfaceEmv = "E";
    static final String TargetContactlessInterfaceEmv = "C";
    static TlvCollection tagsWith_33_02_Transaction_PreparationResponse_Message;
    /**
     * Holds the tags of the most recent authorization request; being static, it is shared by every
     * instance and replaced on each request.
     */
    static TlvCollection tagsWith_33_03_Transaction_AuthorizationRequest_Message;
    static TlvCollection tagsWith_33_05_Transaction_Authorization_Confirmation;
    /**
     * Format letters that follow the second colon in a tag string: with "a" the value is taken as
     * text of length characters, with "h" as hex text of twice that many characters.
     */
    private static final String EmvTagFormatAscii = "a";
    private static final String EmvTagFormatHex = "h";

    /**
     * Written into the status field of every M33 request here and compared with the status field
     * of every M33 response; any other response status is treated as an error.
     */
    static final String M33MessageSuccess = "00";
    static final String M33PacketNumber = "0";
    /**
     * Every request here is sent as a single packet numbered 0, and checkEmvResponseWithTags
     * rejects any response whose packet type is not this value.
     */
    static final String M33PacketTypeFirstAndLast = "0";
    /**
     * Success value of the P34 result field read by saveRestoreClearState.
     */
    static final String M34StatusSuccess = "0";

    /**
     * Values of the confirmation tag matched by the switch in checkNonEmvTags; the match is exact
     * and case-sensitive, so a lowercase value falls to the UNKNOWN branch.
     */
    static final String ConfirmationResponseCodeApproved = "A";
    static final String ConfirmationResponseCodeCompleted = "C";
    static final String ConfirmationResponseCodeDeclined = "D";
    static final String ConfirmationResponseCodeError = "E";
    static final String ConfirmationResponseCodeFallbackToMsr = "F";

    /**
     * Error codes matched exactly by checkNonEmvTagsErrorResponseCode; each selects the exception
     * type thrown, and a value not listed here raises a plain DeviceEmvException carrying the raw
     * text.
     */
    static final String ErrorResponseCodeApplicationBlocked = "APBLK";
    static final String ErrorResponseCodeAuthorizationRequestSentFailed = "ARSF";
    static final String ErrorResponseCodeAuthorizationResponseReceivedTimeout = "ARRT";
    static final String ErrorResponseCodeCancelled = "CAN";
    static final String ErrorResponseCodeCardBlocked = "CABLK";
    static final String ErrorResponseCodeCardDataInvalid = "CDIV";
    static final String ErrorResponseCodeCardDataInvalidFallbackNotAllowed = "CDIVN";
    static final String ErrorResponseCodeCardNotSupported = "CNSUP";
    static final String ErrorResponseCodeCardOrApplicationExpired = "CEXP";
    static final String ErrorResponseCodeCardRemoved = "CRPRE";
    static final String ErrorResponseCodeConfirmationResponseSentFailed = "CRSF";
    static final String ErrorResponseCodeFatal = "FATAL";
    static final String ErrorResponseCodeTrack2ConsistencyCheckFailed = "T2CF";
    static final String ErrorResponseCodeTransactionPreparationSentFailed = "TPSF";
    static final String ErrorResponseCodeUserInterfaceTimeout = "UITMO";

    /**
     * Static, so one value is shared across all instances; when true, pinEntryAndSuccessCheck
     * reads the contactless PIN tag and continueEmvTransaction skips sending payment type and
     * amount.
     */
    protected static boolean isContactless = false;
    /**
     * Copied into each card data object built by getClearOrEncryptedIccCardData.
     */
    protected static boolean isQuickChipAllowed = false;
    protected ExternalAidSelectionHandler externalAidSelectionHandler;

    /**
     * Appended by finalizeEmvTransaction with the value '1' or '0'; buildRbaEmvTagsAndData encodes
     * it with the "D" type letter and the text format.
     */
    final EmvTag HostResponseAvailableTag = new EmvTag(0x1004);
    /**
     * Reset to null at the start of each card input.
     */
    protected HashMap<String, TlvCollection> mapOfTlvForAidCandidate = null;
    static final String PaymentTypeDebit = "A";
    static final String PaymentTypeCredit = "B";
    /**
     * Transaction type codes sent by setTransactionType: "03" for a refund and "01" for every
     * other type.
     */
    static final String TransactionTypeSale = "01";
    static final String TransactionTypeReturn = "03";
    /**
     * Sent in the force-payment-type field of every M04 request that setPaymentType builds.
     */
    static final String ForcePaymentTypeUnconditional = "0";
    private static final String EmvTagIndicator = "T";
    private static final String EmvTagSeparator = ":";
    int delayForPollingTerminalDuringOfflinePinEntry = 1000;
    int initialDelayForPollingTerminalDuringOfflinePinEntry = 2000;
    int delayForCurrentEvmStepToUpdateAfterCorrectPinEntry = 500;

    /**
     * Command type of the P33_09 message sent by cleanupEmvTransaction.
     */
    static final String P33_09CommandType = "J";
    /**
     * Action values for the M34 state message: S saves, R restores and C clears the terminal's
     * saved transaction state.
     */
    static final String SaveState = "S";
    static final String RestoreState = "R";
    static final String ClearState = "C";

    /**
     * pinEntryAndSuccessCheck reads this tag for contact transactions and
     * pinEntryRequiredForOnlineContactlessTag when isContactless is true; a value of "1" means PIN
     * entry is required.
     */
    static final EmvTag pinEntryRequiredTag = new EmvTag(0x1001);

    static final EmvTag pinEntryRequiredForOnlineContactlessTag = new EmvTag(0x101B);
    static final EmvTag pinSuccessTag = new EmvTag(0x100F);
    /**
     * transactionCancelled and ErrorResponseCodeTag share the tag number 0x1010, so the same entry
     * is read both as the cancel marker and as the error response code.
     */
    static final EmvTag transactionCancelled = new EmvTag(0x1010);
    /**
     * Its presence in the tags is how pinEntryAndSuccessCheck tells an online PIN from an offline
     * one.
     */
    static final EmvTag onlinePinEntryTag = new EmvTag(0x99);
    static final EmvTag ConfirmationResponseCodeTag = new EmvTag(0x1003);
    static final EmvTag ErrorResponseCodeTag = new EmvTag(0x1010);
    /**
     * Each listener is set, wrapped in an auto-cleanup class, by its own entry point;
     * cleanupListeners sets the card input, continue and finalize listeners back to null together.
     */
    CardInputListener cardInputListener = null;
    ContinueEmvTransactionListener continueEmvTransactionListener = null;
    FinalizeEmvTransactionListener finalizeEmvTransactionListener = null;
    QuickChipCashbackListener quickChipCashbackListener = null;
    /**
     * Tags the caller wants back from authorization; tags absent from the terminal's message are
     * fetched separately with an M33_10 request.
     */
    EmvDefinedTag[] requestedTags = null;
    /**
     * Built when the preparation response arrives and handed to the card input listener only when
     * a later status message reports step I.
     */
    ContactIccCardData contactIccCardData;
    /**
     * Static and public, so it is shared across instances; set to true by the constructor and at
     * each card input, and set to false after the first offline PIN prompt has been shown.
     */
    public static boolean isFirstTimeOfflinePinEntryPrompted;

    /**
     * Resets the first-prompt flag; the public constructor below chains here before storing the
     * device.
     */
    private IngenicoRbaEmv() {
        isFirstTimeOfflinePinEntryPrompted = true;
    }

    private IngenicoRbaDevice ingenicoRbaDevice;

    /**
     * All terminal traffic goes through the device's API wrapper, and the device also provides the
     * timers and the message handler registration used here.
     */
    IngenicoRbaEmv(IngenicoRbaDevice ingenicoRbaDevice) {
        this();
        this.ingenicoRbaDevice = ingenicoRbaDevice;
    }

    /**
     * Loads a named EMV configuration file on the terminal with one M33_08 message and records the
     * file name in the device configuration; returns true on success, and any failure throws
     * instead of returning false.
     */
    boolean setEmvConfigFile(String fileName, boolean targetContactlessInterface)
            throws DeviceConfigurationException {
        logger.debug(String
                .format("setEmvConfigFile fileName=%s contactless=%b", fileName, targetContactlessInterface));

        // Parameters persist between messages on the wrapper, so every request here begins by
        // clearing them all before setting its own fields.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_08_REQ_STATUS,
                M33MessageSuccess);

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_08_REQ_EMVH_CURRENT_PACKET_NBR,
                M33PacketNumber);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_08_REQ_EMVH_PACKET_TYPE,
                M33PacketTypeFirstAndLast);

        String emvInterface = TargetEmvInterfaceEmv;
        if (targetContactlessInterface) {
            emvInterface = TargetContactlessInterfaceEmv;
        }
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_08_REQ_TARGET_EMV_INTERFACE,
                emvInterface);

        // Fixed file location code sent with every configuration request.
        String fileLocation = "H";

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_08_REQ_FILE_LOCATION, fileLocation);

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_08_REQ_FILE_NAME, fileName);

        logger.info(String.format(
                "setEmvConfigFile: emvInterface=%s fileLocation=%s, fileName=%s",
                emvInterface, fileLocation, fileName));

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_08_EMV_SET_VARIABLES);
        // The transport result is checked first and then the status field of the response; both
        // must succeed before the configuration is recorded.
        if (result != ERROR_ID.RESULT_SUCCESS) {
            String error = String.format("Error setting EMV config file result=%s",
                    result.toString());
            DeviceConfigurationException exception = new DeviceConfigurationException(error, null);
            throw exception;
        }

        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_08_RES_STATUS);
        logger.info(String.format("setEmvConfigFile: status=%s", status));

        if (!status.equals(M33MessageSuccess)) {
            String error = String.format("Error setting EMV config file status=%s",
                    status);
            DeviceConfigurationException exception = new DeviceConfigurationException(error, null);
            throw exception;
        }

        // The file name is stored under one of two configuration keys chosen by the interface, so
        // contact and contactless files are tracked separately.
        ingenicoRbaDevice.ingenicoRbaConfiguration.setConfiguration(targetContactlessInterface ?
                        "0019_0011" :
                        "0019_0010",
                fileName);

        return true;
    }

    /**
     * Reports an error to the listener on every call and sends nothing to the terminal.
     */
    void handleIccContactlessCardInput(TransactionType transactionType, BigDecimal purchaseAmount,
                                       BigDecimal otherAmount, CardInputListener cardInputListener) {
        logger.debug(String.format(
                "handleIccContactlessCardInput transactionType=%s purchaseAmount=%s otherAmount=%s",
                transactionType.toString(),
                BigDecimalUtility.formatAsCurrency(purchaseAmount),
                BigDecimalUtility.formatAsCurrency(otherAmount)));

        Exception e = new Exception("EMV contactless not supported on device.");

        cardInputListener.onCardInputError(e);
    }

    /**
     * Like the contactless handler, this reports an error on every call and sends nothing to the
     * terminal; the AID handler and preference flag are not used.
     */
    void handleIccQuickChipCardInput(TransactionType transactionType, BigDecimal purchaseAmount,
                                     BigDecimal otherAmount, boolean preferContactless,
                                     ExternalAidSelectionHandler externalAidSelectionHandler,
                                     CardInputListener cardInputListener) {
        logger.debug(String.format(
                "handleIccQuickChipCardInput transactionType=%s purchaseAmount=%s otherAmount=%s",
                transactionType.toString(),
                BigDecimalUtility.formatAsCurrency(purchaseAmount),
                BigDecimalUtility.formatAsCurrency(otherAmount)));

        Exception e = new Exception("Quick chip transactions are not supported on device.");

        cardInputListener.onCardInputError(e);
    }

    /**
     * Starts contact card input: registers this object as message handler, then sends initiation,
     * transaction type and amount in that order, and starts the user input timer. The result
     * arrives later through handleMessage, and any exception from these steps is reported through
     * onCardInputError.
     */
    void handleIccCardInput(TransactionType transactionType, BigDecimal purchaseAmount,
                            BigDecimal otherAmount, ExternalAidSelectionHandler externalAidSelectionHandler,
                            CardInputListener cardInputListener) {
        logger.debug(String.format(
                "handleIccInput transactionType=%s purchaseAmount=%s otherAmount=%s",
                transactionType.toString(),
                BigDecimalUtility.formatAsCurrency(purchaseAmount),
                BigDecimalUtility.formatAsCurrency(otherAmount)));

        // Wrapping makes the first callback clear all listener fields, so later terminal messages
        // for this transaction find no card input listener.
        this.cardInputListener = new AutoCleanupCardInputListener(cardInputListener);
        this.externalAidSelectionHandler = externalAidSelectionHandler;

        try {
            // Registration comes before initiation so that messages the terminal sends in reply
            // are routed to handleMessage.
            this.ingenicoRbaDevice.setMessageHandler(this);
            // Each new card input starts a fresh PIN prompt sequence, so the first offline PIN
            // request shows the getting-PIN status rather than the retry status.
            isFirstTimeOfflinePinEntryPrompted = true;
            initiateEmvTransaction();
            setTransactionType(transactionType);
            setTotalAmount(purchaseAmount, otherAmount);
            this.ingenicoRbaDevice.startUserInputTimer(cardInputListener);
            this.mapOfTlvForAidCandidate = null;
        } catch (Exception ex) {
            logger.error("handleIccCardInput:" + ex.getLocalizedMessage(), ex);
            // The error goes to the caller's listener directly rather than the wrapper stored
            // above.
            cardInputListener.onCardInputError(ex);
        }
    }

    /***
     * Returns the EMV flow step IDs at which the EMV flow is suspended to wait for user input on the device.
     * @return An alpha numeric string of the EMV flow step IDs where the flow may be suspended
     */
    private String getSuspendSteps() {
        // Sent as the suspend step list of the initiation message by
        // setSuspensionStepAndUpdateStepList.
        return "RU";
    }

    /***
     * Returns the EMV flow step IDs for which the terminal reports status updates.
     * @return An alphanumeric string of EMV flow step IDs on which the status is reported
     */
    private String getStatusSteps() {
        // Sent as the update step list at initiation; handleMessage acts on status messages
        // reporting step I, N or O, the three letters in this string.
        return "INO";
    }

    /**
     * Initiates the EMV transaction on the terminal.
     *
     * @throws CardInputException
     */
    void initiateEmvTransaction() throws CardInputException {
        // Sends the M33_00 initiation with a single-packet header and the step lists; a failed
        // transport result throws CardInputException.
        logger.debug("initiateEmvTransaction");

        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_00_REQ_STATUS,
                M33MessageSuccess);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_00_REQ_EMVH_CURRENT_PACKET_NBR,
                M33PacketNumber);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_00_REQ_EMVH_PACKET_TYPE,
                M33PacketTypeFirstAndLast);
        setSuspensionStepAndUpdateStepList();
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_00_EMV_TRANSACTION_INITIATION);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            String error = String.format("Error initiating EMV tranaction result=%s",
                    result.toString());
            logger.debug(error);
            CardInputException exception = new CardInputException(error, null);
            throw exception;
        }
        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_00_RES_STATUS);
        // A non-success status also throws, except when the device is the subclass named in the
        // instanceof test, where it is only logged and the flow goes on.
        if (!status.equalsIgnoreCase(M33MessageSuccess)) {
            String error = String.format("Error initiating EMV tranaction status=%s",
                    status);
            logger.debug(error);
            if (!(this.ingenicoRbaDevice instanceof IngenicoAxiumDevice)) {
                CardInputException exception = new CardInputException(error, null);
                throw exception;
            }
        }
    }

    /**
     * This method sets following key value pairs for P33_00_REQ_SUSPEND_STEP_LIST & P33_00_REQ_UPDATE_STEP_LIST respectively
     * Put a list of EMV suspended steps
     * And an update step list to get the activity status of EMV flow(Optional).
     */
    void setSuspensionStepAndUpdateStepList() {
        // Must run after the parameter reset in initiateEmvTransaction and before the M33_00
        // message is processed, or the lists would be cleared or not sent.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_00_REQ_SUSPEND_STEP_LIST,
                this.getSuspendSteps());
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_00_REQ_UPDATE_STEP_LIST,
                this.getStatusSteps());
    }

    /**
     * This method tells the SDK MPI to resume the suspended EMV Flow from Quick Chip Transaction
     *
     * @param totalAmount
     * @param cashbackAmount
     * @param quickChipCashbackListener
     * @throws DeviceEmvException
     */
    void continueEmvQuickChipTransaction(
            BigDecimal totalAmount,
            BigDecimal cashbackAmount,
            QuickChipCashbackListener quickChipCashbackListener)
            throws DeviceEmvException {

        // Sets the amounts and then sends the cleanup (command J) message; the wrapped quick chip
        // listener does not clear any listener fields on callback.
        logger.debug(String.format(
                "Continue EMV Quick Chip Processing with Total Amount : %s Other Amount : %s",
                totalAmount.toString(),
                cashbackAmount.toString()));

        this.quickChipCashbackListener = new AutoCleanupQuickChipCashbackListener(quickChipCashbackListener);
        this.ingenicoRbaDevice.setMessageHandler(this);

        this.setTotalAmount(totalAmount, cashbackAmount);
        this.cleanupEmvTransaction();
    }

    /**
     * This method tells the SDK MPI to resume the suspended EMV Flow
     *
     * @param paymentType
     * @param effectiveAmount
     * @param cashBackAmount
     * @param requestedTags
     */
    void continueEmvTransaction(PaymentType paymentType, BigDecimal effectiveAmount, BigDecimal cashBackAmount, boolean isOnline, EmvDefinedTag[] requestedTags, ContinueEmvTransactionListener continueEmvTransactionListener) {
        // Resumes the flow after card input: registers the continue listener, restores the
        // terminal state saved after the preparation response, and for contact cards sends payment
        // type and amount. The terminal answers with an authorization request handled by
        // handleEmvAuthorizationRequest.
        logger.debug(String.format(
                "continueEmvTransaction paymentType=%s totalAmount=%s otherAmount=%s forceOnline=%b requestedTags=%d",
                paymentType.toString(),
                BigDecimalUtility.formatAsCurrency(effectiveAmount),
                BigDecimalUtility.formatAsCurrency(cashBackAmount),
                isOnline,
                requestedTags == null ? 0 : requestedTags.length));
        // The requested tags are kept so the authorization and confirmation handlers can fetch
        // whatever the terminal's message lacks.
        this.continueEmvTransactionListener = new AutoCleanupEmvContinueListener(continueEmvTransactionListener);
        this.requestedTags = requestedTags;
        // Restoring comes before the new commands, since the state saved after the preparation
        // response must be back in place for them; its result is not checked.
        restoreState();
        try {
            this.ingenicoRbaDevice.setMessageHandler(this);
            // Contactless transactions skip payment type and amount, so only the handler and timer
            // are set up for them.
            if (!isContactless) {
                setPaymentType(paymentType);
                setTotalAmount(effectiveAmount, cashBackAmount);
            }
            this.ingenicoRbaDevice.startUserInputTimer(continueEmvTransactionListener);
        } catch (DeviceEmvException e) {
            logger.error(e.getLocalizedMessage(), e);
            ContinueEmvTransactionException continueEmvTransactionException = new ContinueEmvTransactionException("Error continuing EMV transaction", e);
            continueEmvTransactionListener.onContinueEmvTransactionError(continueEmvTransactionException);
        }
    }

    /**
     * Sends the M14 transaction type: Refund maps to "03" and every other TransactionType maps to
     * "01". A failed transport result throws DeviceEmvException.
     */
    void setTransactionType(TransactionType transactionType) throws DeviceEmvException {
        logger.debug(String.format("setTransactionType transactionType=%s",
                transactionType.toString()));

        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        String transactionTypeCode;
        switch (transactionType) {
            case Refund:
                transactionTypeCode = TransactionTypeReturn;
                break;
            default:
                transactionTypeCode = TransactionTypeSale;
                break;
        }
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P14_REQ_TXN_TYPE,
                transactionTypeCode);
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M14_SET_TXN_TYPE);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            String error = String.format("Error setting transaction type result=%s",
                    result.toString());
            DeviceEmvException exception = new DeviceEmvException(error, null);
            throw exception;
        }
    }

    /**
     * Sends the M04 payment type with an unconditional force flag and a zero amount of "000".
     * Credit maps to "B", Debit and Ebt both map to "A", and any other type throws before anything
     * is sent.
     */
    void setPaymentType(PaymentType paymentType) throws DeviceEmvException {
        logger.debug(String.format("setPaymentType paymentType=%s",
                paymentType.toString()));
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P04_REQ_FORCE_PAYMENT_TYPE,
                ForcePaymentTypeUnconditional);
        String paymentTypeCode;
        switch (paymentType) {
            case Credit:
                paymentTypeCode = PaymentTypeCredit;
                break;
            case Debit:
                paymentTypeCode = PaymentTypeDebit;
                break;
            case Ebt:
                paymentTypeCode = PaymentTypeDebit;
                break;
            default:
                String error = String.format("Unknown payment type=%s",
                        paymentType.toString());
                DeviceEmvException exception = new DeviceEmvException(error, null);
                throw exception;
        }
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P04_REQ_PAYMENT_TYPE, paymentTypeCode);

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P04_REQ_AMOUNT, "000");

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M04_SET_PAYMENT_TYPE);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            String error = String.format("Error setting transaction payment result=%s",
                    result.toString());
            DeviceEmvException exception = new DeviceEmvException(error, null);
            throw exception;
        }
    }

    /**
     * Sends the M13 amount message with two fields in whole cents: the amount without cashback and
     * the cashback. A null total counts as zero and a null cashback sends "000".
     */
    void setTotalAmount(BigDecimal totalAmount, BigDecimal cashBackAmount) throws DeviceEmvException {
        logger.debug(String.format("setTotalAmount totalAmount=%s otherAmount=%s",
                BigDecimalUtility.formatAsCurrency(totalAmount),
                BigDecimalUtility.formatAsCurrency(cashBackAmount)));

        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        if (totalAmount == null)
            totalAmount = BigDecimal.ZERO;

        BigDecimal transactionAmount = totalAmount;
        if (cashBackAmount != null) {
            // The terminal receives the amount less cashback: total 12.34 with cashback 2.00 gives
            // 10.34.
            transactionAmount = totalAmount.subtract(cashBackAmount);
        }
        // Moving the point two places gives cents, and intValue drops any remainder: 10.34 becomes
        // "1034", 0.05 becomes "005" through the three-digit padding, and 1.239 becomes "123".
        String transactionAmountText = String.format("%03d",
                transactionAmount.movePointRight(2).intValue());

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P13_REQ_AMOUNT, transactionAmountText);

        // Cashback 2.00 becomes 200 and is sent as "200"; a null cashback becomes "000".
        BigDecimal newOtherAmount = cashBackAmount;
        if (newOtherAmount == null)
            newOtherAmount = BigDecimal.ZERO;
        else {
            newOtherAmount = newOtherAmount
                    .movePointRight(2);
        }
        String otherAmountText = String.format("%03d", newOtherAmount.intValue());
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P13_REQ_CASHBACK, otherAmountText);

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M13_AMOUNT);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            String error = String.format("Error setting amount result=%s",
                    result.toString());
            DeviceEmvException exception = new DeviceEmvException(error, null);
            throw exception;
        }
    }

    /**
     * Single-step form of the method below.
     */
    boolean waitForEmvFlowStep(String step, long timeout) {
        return waitForEmvFlowStep(new String[]{step}, timeout);
    }

    /**
     * Polls the terminal's current EMV step until it matches any entry of stepList, ignoring case,
     * or the timeout passes; returns whether a match was seen. Each pass sends a new status
     * request with no pause between passes.
     */
    boolean waitForEmvFlowStep(String[] stepList, long timeout) {
        // A negative timeout becomes 1000 ms and anything above 60000 ms is capped at 60000; a
        // timeout of 0 still allows one poll, because the loop condition uses less-than-or-equal.
        if (timeout < 0) {
            timeout = 1000;
        } else if (timeout > 60000) {
            timeout = 60000;
        }

        logger.debug(String.format("waitForEmvFlowStep timeout=%d", timeout));
        long startTime = System.currentTimeMillis();
        boolean found = false;
        while (System.currentTimeMillis() - startTime <= timeout) {
            String currentEmvStep = getEmvFlowStep();
            for (String step : stepList) {
                if (step.equalsIgnoreCase(currentEmvStep)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return found;
    }

    /**
     * Returns the current step from a fresh status request, or an empty string when the request
     * fails, so callers cannot tell a failed request from an empty step.
     */
    String getEmvFlowStep() {
        boolean issEmvStatusRequestSent = sendEmvStatusRequest();
        if (!issEmvStatusRequestSent)
            return "";

        String currentEmvStep = ingenicoRbaDevice.ingenicoRbaApiWrapper
                .getParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP);
        return currentEmvStep;
    }

    /**
     * Single status poll compared case-insensitively with the given step.
     */
    boolean isEmvFlowAtStep(String step) {
        boolean found = false;
        String currentEmvStep = getEmvFlowStep();
        if (step.equalsIgnoreCase(currentEmvStep)) {
            found = true;
        }
        return found;
    }

    /**
     * Check EMV flow is at particular step.
     *
     * @param step Pass blank or empty string to check for is EMV flow is suspended only
     * @return true if suspended , false other wise
     */
    public boolean isEmvFlowSuspendAtStep(String step) {
        // Returns false when the status request fails or the suspended field is not exactly "1".
        // When suspended, a blank step accepts any step, while a non-blank step must equal the
        // reported step exactly, including case.
        boolean flowSuspensionVerified = false;
        boolean issEmvStatusRequestSent = sendEmvStatusRequest();
        if (!issEmvStatusRequestSent)
            return flowSuspensionVerified;
        String isEmSuspended = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F26_EMV_FLOW_SUSPENDED);

        if (isEmSuspended.equals("1")) {
            String emvSuspendedAtStep = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP);
            logger.debug("isEmvFlowSuspendAtStep: emvSuspendedAtStep: " + emvSuspendedAtStep);

            if (StringUtils.isBlank(step) || emvSuspendedAtStep.equals(step)) {
                flowSuspensionVerified = true;
            }
        }
        return flowSuspensionVerified;
    }

    /**
     * This method sends EMV status request to check which emv step was suspended.
     *
     * @return true if the request was processed successfully
     */
    boolean sendEmvStatusRequest() {
        // Builds the M33_01 status request with a single-packet header and suspend list "U"; the
        // reply's fields are then read through the wrapper by the caller.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_01_REQ_STATUS,
                M33MessageSuccess);

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(
                PARAMETER_ID.P33_01_REQ_EMVH_CURRENT_PACKET_NBR,
                M33PacketNumber);

        ingenicoRbaDevice.ingenicoRbaApiWrapper
                .setParam(PARAMETER_ID.P33_01_REQ_EMVH_PACKET_TYPE,
                        M33PacketTypeFirstAndLast);

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_01_REQ_SUSPEND_STEP_LIST,
                "U");
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_01_EMV_STATUS);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            logger.debug(String.format(
                    "Error getting EMV status result=%s", result.toString()));
            return false;
        }
        return true;
    }

    /**
     * Handles the messages received from the payment terminal.
     */
    @Override
    public void handleMessage(MESSAGE_ID messageId) {
        // Dispatches terminal messages by id: status messages drive PIN prompts and card input
        // completion, and the three transaction messages go to their handlers. Other ids are only
        // logged.
        logger.debug(String.format("handleMessage messageId=%s",
                messageId.toString()));
        switch (messageId) {
            case M33_01_EMV_STATUS:
                // The step is read from the parameters the wrapper holds for the message that has
                // just arrived.
                String currentEmvStep = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP);

                logger.debug("handleIccData: currentEmvStep: " + currentEmvStep);

                if (currentEmvStep.equals("I"))
                {
                    cardInputListener.onCardInputCompleted(contactIccCardData);
                } else {
                    // Steps N and O are each compared separately; a given step value can match at
                    // most one of them.
                    if (currentEmvStep.equals("N"))//Step N means offline pin
                    {
                        handleStepNOfflinePinForRba();
                    }

                    // Step O matches in either case and shows the getting-PIN status on every
                    // occurrence.
                    if (currentEmvStep.equalsIgnoreCase("O"))
                    {
                        showGettingPinStatus();
                    }
                }
                break;

            case M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE:
                handleEmvTransactionPreparationResponse();
                ingenicoRbaDevice.setMessageHandler(this);
                break;

            case M33_03_EMV_AUTHORIZATION_REQUEST:
                handleEmvAuthorizationRequest();
                break;

            case M33_05_EMV_AUTHORIZATION_CONFIRMATION:
                handleEmvAuthorizationConfirmation();
                break;

            default:
                logger.debug(LoggingUtility.logInfo(
                        "handleMessage: switch default case", messageId.toString()));
                break;
        }
    }

    /**
     * Chooses the PIN prompt for each offline PIN request: the last-try status when the device
     * reports a last try, otherwise getting-PIN for the first prompt of this card input and
     * re-enter-PIN for each later one.
     */
    public void handleStepNOfflinePinForRba() {
        Boolean[] isOfflinePinEnteredAndIsLastPinTrySts = ingenicoRbaDevice.cardInput.getIsOfflinePinEnteredAndIsLastPinTryStatus();
        // Index 1 of the device's status array is the last-try flag; the code needs an array of at
        // least two elements.
        boolean isLastTrySts = isOfflinePinEnteredAndIsLastPinTrySts[1];//Status for last try to enter PIN

        if (isLastTrySts) {
            showLastPinTryStatus();
        } else {
            if (!isFirstTimeOfflinePinEntryPrompted) {
                showRetryPinStatus();// Show retry
            } else {
                isFirstTimeOfflinePinEntryPrompted = false;
                showGettingPinStatus();
            }
        }
    }

    /**
     * This is the method to extract EMV data and/or amount update information, if present, from the message.
     */
    void handleEmvTransactionPreparationResponse() {
        logger.debug("handleEmvTransactionPreparationResponse");
        // The timer stops and the handler is cleared first so neither fires while the response is
        // processed; handleMessage registers the handler again after this returns.
        this.ingenicoRbaDevice.stopInputTimer();
        ingenicoRbaDevice.clearMessageHandler();

        try {
            checkEmvResponseWithTags(PARAMETER_ID.P33_02_RES_STATUS,
                    PARAMETER_ID.P33_02_RES_EMVH_PACKET_TYPE);

            TlvCollection emvTags = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_02_RES_EMV_TAG);

            // Building the card data also saves the terminal state, which continueEmvTransaction
            // later restores.
            contactIccCardData = getClearOrEncryptedIccCardData(emvTags);

        } catch (DeviceEmvException e) {
            logger.error(e.getLocalizedMessage(), e);
            CardInputException exception = new CardInputException("Error starting EMV transaction", e);
            cardInputListener.onCardInputError(exception);
        }
    }

    /**
     * This message is sent by the payment terminal to perform authorization and receive the authorization result from the host.
     * This is the method to extract EMV data and/or amount update information, if present, from the message.
     */
    void handleEmvAuthorizationRequest() {
        // Handles the M33_03 authorization request: checks the header, parses the tags, raises any
        // error or cancel code as an exception, updates the PIN status, separates the PIN block,
        // fetches missing requested tags, and then saves or clears terminal state based on the
        // offline result before reporting to the continue listener.
        logger.debug("handleEmvAuthorizationRequest");
        this.ingenicoRbaDevice.stopInputTimer();
        ingenicoRbaDevice.clearMessageHandler();

        TlvCollection emvTags = null;
        try {
            checkEmvResponseWithTags(PARAMETER_ID.P33_03_REQ_STATUS,
                    PARAMETER_ID.P33_03_REQ_EMVH_PACKET_TYPE);

            emvTags = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_03_REQ_EMV_TAG);

            // Stored before any checks so the raw tags stay available even when the checks below
            // throw.
            tagsWith_33_03_Transaction_AuthorizationRequest_Message = emvTags;

            // Throws for fallback, error or unknown confirmation codes; approved, completed,
            // declined or an absent code let the flow go on.
            checkNonEmvTags(emvTags);

            pinEntryAndSuccessCheck(emvTags);

            // The PIN tag value is text made of a 16-character PIN block followed by the key
            // serial number; a 36-character value splits into 16 and 20 characters. The value must
            // hold at least 16 characters.
            byte[] encryptedPinBlockBytes = emvTags.get(new EmvTag(EmvDefinedTag.TransactionPersonalIdentificationNumberData));

            String encryptedPinBlock = null;
            String pinKsn = null;
            if (encryptedPinBlockBytes != null) {
                String encryptedPinBlockAndPinKsn = new String(encryptedPinBlockBytes);
                encryptedPinBlock = encryptedPinBlockAndPinKsn.substring(0, 16);
                pinKsn = encryptedPinBlockAndPinKsn.substring(16);
            }

            // Loading other required EMV EmvDefinedTags
            EmvDefinedTag[] emvDefinedTags = filterRequiredTags(this.requestedTags, emvTags);

            TlvCollection moreEmvTags = null;
            try {
                moreEmvTags = getEmvTags(emvDefinedTags);
                mergeTags(emvTags, moreEmvTags);
            } catch (Exception e) {
                logger.error(e.getLocalizedMessage(), e);
                continueEmvTransactionListener.onContinueEmvTransactionError(new ContinueEmvTransactionException(
                        "Error getting required EMV tags", e));
                return;
            }

            OfflineProcessingResult or = EmvUtility.checkOfflineResult(emvTags);

            // When the offline result says to go online, state is saved so finalizeEmvTransaction
            // can restore it; otherwise the EMV transaction is cleaned up and the saved state
            // cleared.
            if (or == OfflineProcessingResult.ContinueOnline) {
                saveState();
            } else {
                cleanupEmvTransaction();
                clearState();
            }

            // No card data is passed here; the debit account type comes from the tags or is null.
            continueEmvTransactionListener.onContinueEmvTransactionCompleted(emvTags, encryptedPinBlock,
                    pinKsn, null, getDebitAccountType(emvTags));

        } catch (DeviceEmvException | DeviceUserCancelledException | TimeoutException e) {
            // For a cancel, the PIN cancel status is shown when the tags show a cancelled PIN
            // entry; every caught exception is then reported as a continue error.
            if (e instanceof DeviceUserCancelledException) {
                logger.error(e.getLocalizedMessage(), e);
                checkForPinEntryCancelled(emvTags);
            }
            continueEmvTransactionListener
                    .onContinueEmvTransactionError(new ContinueEmvTransactionException(
                            "Error continuing EMV transaction", e));
        }

    }

    /**
     * Reads the PIN entry tags and shows the matching PIN status message.
     *
     * @param emvTags
     */
    void pinEntryAndSuccessCheck(TlvCollection emvTags) {
        // When the required tag reads "1", shows PIN entered successfully if the success tag is
        // absent and the online PIN tag is present; otherwise reads the success tag and, on "1",
        // shows PIN entered successfully for online PIN or PIN OK for offline PIN. Any exception,
        // including a missing success tag, is logged and swallowed, so the authorization flow goes
        // on.
        try {
            byte[] isPinEntryRequiredBytes = emvTags.get(isContactless ? pinEntryRequiredForOnlineContactlessTag : pinEntryRequiredTag);
            if (isPinEntryRequiredBytes != null && isPinEntryRequiredBytes.length > 0) {
                String isPinEntryRequired = new String(isPinEntryRequiredBytes);
                String contactlessPinEntryMsg = isContactless ? " for contactless- " : "- ";
                logger.debug("PIN entry required tag" + contactlessPinEntryMsg + isPinEntryRequired);
                if (isPinEntryRequired.equalsIgnoreCase("1")) {
                    byte[] isPinEntrySuccessBytes = emvTags.get(pinSuccessTag);
                    if (ingenicoRbaDevice instanceof IngenicoRbaDevice && isPinEntrySuccessBytes == null && emvTags.containsKey(onlinePinEntryTag)) {
                        logger.debug("Showing message- PIN entered successfully");
                        VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.PinEnteredSuccessfully);
                    } else {
                        String isPinEntrySuccess = new String(isPinEntrySuccessBytes);
                        logger.debug("PIN entry success tag- " + isPinEntrySuccess);
                        if (isPinEntrySuccess.equalsIgnoreCase("1")) {
                            boolean isOnline = emvTags.containsKey(onlinePinEntryTag);
                            if (isOnline) {
                                logger.debug("Showing message- PIN entered successfully");
                                VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.PinEnteredSuccessfully);
                            } else {
                                logger.debug("Showing message- PIN OK");
                                VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.PinOK);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Exception occurred in pinEntryAndSuccessCheck method- " + e.getMessage());
        }
    }

    /**
     * Checks whether the tags show that PIN entry was cancelled and reports it.
     *
     * @param emvTags
     * @return true if PIN entry was cancelled
     */
    boolean checkForPinEntryCancelled(TlvCollection emvTags) {
        // Returns true and shows the PIN cancel status only when both tags are present, the cancel
        // tag reads "CAN" in any case and the PIN success tag reads "0"; null tags, a missing tag
        // or other values return false.
        if (emvTags != null) {
            byte[] transactionCancelledBytes = emvTags.get(transactionCancelled);
            byte[] pinSuccessTagBytes = emvTags.get(pinSuccessTag);

            if (transactionCancelledBytes != null && pinSuccessTagBytes != null) {
                String transactionCancelled = new String(transactionCancelledBytes);
                String pinSuccessSts = new String(pinSuccessTagBytes);

                if (transactionCancelled.equalsIgnoreCase("CAN") && pinSuccessSts.equalsIgnoreCase("0")) {
                    VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.PinEntryCancelled);
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Handles the EMV authorization confirmation message from the payment terminal.
     */
    void handleEmvAuthorizationConfirmation() {
        // Handles the M33_05 confirmation after finalizeEmvTransaction: parses and checks the
        // tags, fetches missing requested tags and reports to the continue listener if set, else
        // to the finalize listener, else only logs.
        logger.debug("handleEmvAuthorizationConfirmation");
        this.ingenicoRbaDevice.stopInputTimer();
        ingenicoRbaDevice.clearMessageHandler();
        TlvCollection emvTags = null;

        try {
            checkEmvResponseWithTags(PARAMETER_ID.P33_05_RES_STATUS,
                    PARAMETER_ID.P33_05_RES_EMVH_PACKET_TYPE);

            emvTags = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_05_RES_EMV_TAG);

            checkNonEmvTags(emvTags);

            EmvDefinedTag[] emvDefinedTags = this.filterRequiredTags(this.requestedTags, emvTags);

            TlvCollection moreEmvTags = null;
            try {
                moreEmvTags = getEmvTags(emvDefinedTags);
                mergeTags(emvTags, moreEmvTags);
            } catch (Exception e) {
                // The continue listener takes priority over the finalize listener for both errors
                // and results, matching the order used for completion below.
                if (this.continueEmvTransactionListener != null)
                    continueEmvTransactionListener.onContinueEmvTransactionError(new ContinueEmvTransactionException(
                            "Error getting required EMV tags", e));
                else if (this.finalizeEmvTransactionListener != null) {
                    finalizeEmvTransactionListener.onFinalizeEmvTransactionError(new ContinueEmvTransactionException(
                            "Error getting required EMV tags", e));
                } else {
                    logger.error("handleEmvAuthorizationConfirmation: no listener was available to respond to error");
                }
                return;
            }
            if (this.continueEmvTransactionListener != null) {
                continueEmvTransactionListener.onContinueEmvTransactionCompleted(emvTags, null, null, null, getDebitAccountType(emvTags));
            } else if (this.finalizeEmvTransactionListener != null) {
                finalizeEmvTransactionListener.onFinalizeEmvTransactionCompleted(emvTags);
            } else {
                logger.error("handleEmvAuthorizationConfirmation: no listener was available to respond");
            }

        } catch (DeviceEmvException e) {
            handleContinueEmvError(e, emvTags);

            if (cardInputListener != null) {
                CardInputException exception = new CardInputException("Error continuing EMV transaction", e);
                cardInputListener.onCardInputError(exception);
            }
        } catch (DeviceUserCancelledException e) {

            handleContinueEmvError(e, emvTags);

            if (cardInputListener != null) {
                CardInputException exception = new CardInputException("Card input cancelled by user", e);
                cardInputListener.onCardInputError(exception);
            }
        } catch (TimeoutException e) {

            handleContinueEmvError(e, emvTags);
        }
    }

    /**
     * Picks the error message and sends it to the continue listener, else the finalize listener. A
     * cancel becomes the PIN cancel message when a listener is set and the tags show a cancelled
     * PIN entry, otherwise the transaction cancelled status is shown; other exceptions keep their
     * own message when it is not null.
     */
    void handleContinueEmvError(Exception e, TlvCollection emvTags) {
        String error = "Error continuing EMV transaction";

        if (e instanceof DeviceUserCancelledException) {
            if ((continueEmvTransactionListener != null || finalizeEmvTransactionListener != null) && checkForPinEntryCancelled(emvTags)) {
                error = IngenicoRbaEmv.PinInputCancelledExceptionMessage;
            } else {
                VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.TransactionCancelled);
                error = "Card input cancelled by user";
            }
        } else {
            if (e.getMessage() != null)
                error = e.getMessage();
        }

        if (continueEmvTransactionListener != null) {
            ContinueEmvTransactionException exception = new ContinueEmvTransactionException(error, e);
            continueEmvTransactionListener.onContinueEmvTransactionError(exception);
        } else if (finalizeEmvTransactionListener != null) {
            FinalizeEmvTransactionException exception = new FinalizeEmvTransactionException(error, e);
            finalizeEmvTransactionListener.onFinalizeEmvTransactionError(exception);
        }
    }

    /**
     * Called by every auto-cleanup wrapper except the quick chip one; the quick chip listener
     * field is not cleared here.
     */
    private void cleanupListeners() {
        this.continueEmvTransactionListener = null;
        this.finalizeEmvTransactionListener = null;
        this.cardInputListener = null;
    }

    /**
     * Returns encrypted card data when the tags hold a usable encrypted track 2 entry and clear
     * card data otherwise, sets its quick chip flag, and saves the terminal state for the continue
     * step.
     */
    ContactIccCardData getClearOrEncryptedIccCardData(TlvCollection emvTags) {
        logger.debug("getClearOrEncryptedIccCardData");

        EncryptedContactIccCardData encryptedContactlessIccCardData = getEncryptedIccCardData(emvTags);
        ContactIccCardData ret = null;
        if (encryptedContactlessIccCardData == null) {
            ret = new ContactIccCardData(emvTags);
        } else {
            ret = encryptedContactlessIccCardData;
        }

        ret.isCardReadAsQuickChip = isQuickChipAllowed;
        saveState();
        return ret;
    }

    EncryptedContactIccCardData getEncryptedIccCardData(TlvCollection emvTags) {
        logger.debug("getEncryptedIccCardData");

        // No such tag means clear data; the value is text split on the tag separator, so "AAA:BBB"
        // gives "AAA" and "BBB", and any parts after the second are ignored.
        byte[] clearTrack2EquivalentDataValue = emvTags.get(new EmvTag(0xFF1F));
        if (clearTrack2EquivalentDataValue == null)
            return null;

        String[] parts = new String(clearTrack2EquivalentDataValue)
                .split(EmvTagSeparator);

        // A value with no separator yields a single part and falls back to clear data.
        if (parts.length < 2) {
            logger.debug("EMV tags has invalid encrypted track 2 data");
            return null;
        }

        EncryptedContactIccCardData ret = new EncryptedContactIccCardData(
                emvTags, parts[0], parts[1],
                EmvDataEncryption.DataVariantTrack2Data);

        return ret;
    }

    /**
     * This method checks statusParameterId should be equal to M33MessageSuccess means "00"
     * And packetTypeParameterId should be equal to M33PacketTypeFirstAndLast means "0"
     *
     * @param statusParameterId
     * @param packetTypeParameterId
     * @throws DeviceEmvException
     */
    void checkEmvResponseWithTags(PARAMETER_ID statusParameterId, PARAMETER_ID packetTypeParameterId)
            throws DeviceEmvException {
        // Throws unless the response status equals "00" and the packet type equals "0", both
        // compared ignoring case; multi-packet responses are rejected rather than assembled.
        logger.debug(String
                .format("checkEmvResponseWithTags statusParameterId=%s packetTypeParameterId=%s",
                        statusParameterId.toString(), packetTypeParameterId.toString()));

        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(statusParameterId);
        if (!status.equalsIgnoreCase(M33MessageSuccess)) {
            String error = String.format("Error with EMV response with tags status=%s",
                    status);
            DeviceEmvException exception = new DeviceEmvException(error, null);
            logger.debug(error);
            throw exception;
        }

        String packetType = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(packetTypeParameterId);
        if (!packetType.equalsIgnoreCase(M33PacketTypeFirstAndLast)) {
            String error = String.format("Error with EMV response with tags packet type=%s",
                    packetType);
            DeviceEmvException exception = new DeviceEmvException(error, null);
            logger.debug(error);
            throw exception;
        }
    }

    /**
     * This method parses EMV tags one by one from IngenicoRba SDK data from the emvTagParameterId along with parsing the emv data from the tag
     * and
     * adding them into the TLVCollection(key value pair) which will be returned
     *
     * @param emvTagParameterId
     * @return TlvCollection
     * @throws DeviceEmvException
     */
    public TlvCollection getEmvTagsFromResponseWithTags(
            PARAMETER_ID emvTagParameterId) throws DeviceEmvException {
        // Reads the tag parameter repeatedly, each read returning the next tag string, until an
        // empty string marks the end; every string is parsed into the collection, and a later
        // duplicate tag replaces an earlier one.
        logger.debug(String.format(
                "getEmvTagsFromResponseWithTags emvTagParameterId=%s",
                emvTagParameterId.toString()));

        TlvCollection emvTags = new TlvCollection();
        while (true) {
            String rbaEmvTag = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(emvTagParameterId);
            if (rbaEmvTag.length() == 0)
                break;

            // T9F02:06:h000000001000

            parseEmvTag(emvTags, rbaEmvTag);
        }

        return emvTags;
    }

    public HashMap<String, TlvCollection> getMapOfTlvForAidCandidate(
            PARAMETER_ID emvTagParameterId) throws DeviceEmvException {
        // Groups tags into collections keyed by the hex text of the AID tag: each AID tag starts a
        // new group and the tags after it join that group until the next AID.
        logger.debug(String.format(
                "getMapOfTlvForAidCandidate emvTagParameterId=%s",
                emvTagParameterId.toString()));

        HashMap<String, TlvCollection> ret = new HashMap<String, TlvCollection>();

        // Tags read before the first AID are dropped, because no group exists yet; a repeated AID
        // replaces the earlier group under the same key.
        TlvCollection emvTags = null;
        while (true) {
            String rbaEmvTag = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(emvTagParameterId);

            if (rbaEmvTag.length() == 0) {
                // At the end of the stream the last open group is stored; with no AID seen the
                // result is an empty map.
                if (emvTags != null) {
                    ret.put(ByteArrayUtility.byteArrayToHexString(emvTags.get(new EmvTag(EmvDefinedTag.ApplicationIdentifierCard))), emvTags);
                }

                break;
            }

            // Each tag is parsed into its own collection first, so the code can see whether it is
            // an AID before choosing a group.
            TlvCollection mutex = new TlvCollection();

            // T9F02:06:h000000001000

            parseEmvTag(mutex, rbaEmvTag);

            if (mutex.containsKey(new EmvTag(EmvDefinedTag.ApplicationIdentifierCard))) {
                if (emvTags != null)
                    ret.put(ByteArrayUtility.byteArrayToHexString(emvTags.get(new EmvTag(EmvDefinedTag.ApplicationIdentifierCard))), emvTags);

                emvTags = new TlvCollection();
            }
            if (emvTags != null)
                emvTags.putAll(mutex);
        }

        return ret;
    }

    /**
     * Parses one tag string into the collection. For "T9F02:06:h000000001000": the tag is 0x9F02
     * (40706), the length is 6, and the 12 hex characters "000000001000" become 6 bytes. For
     * "D1003:01:aA": tag 0x1003 gets the single byte "A".
     */
    void parseEmvTag(TlvCollection emvTags, String rbaEmvTag)
            throws DeviceEmvException {
        logger.debug(String.format("parseEmvTag rbaEmvTag=%s", rbaEmvTag));

        // T9F02:06:h000000001000

        String[] parts = rbaEmvTag.split(EmvTagSeparator, 3);

        if (parts.length < 3) {
            String error = String
                    .format("Invalid RBA EMV tag=%s", rbaEmvTag);
            DeviceEmvException exception = new DeviceEmvException(error, null);
            logger.error(error);
            throw exception;
        }

        String emvTagString = parts[0];
        // The first character must be T or D in either case; both give the same EmvTag, so the
        // letter is checked but not kept.
        String emvTagType = emvTagString.substring(0, 1);
        String emvTagTagValueString = emvTagString.substring(1);
        if (!emvTagType.equalsIgnoreCase(EmvTagIndicator)) {
            if (!emvTagType.equalsIgnoreCase(NonEmvTagIndicator)) {
                String error = String.format("Invalid RBA EMV tag type=%s",
                        emvTagType);
                DeviceEmvException exception = new DeviceEmvException(error, null);
                logger.error(error);
                throw exception;
            }
        }

        int tagValue = 0;
        try {
            // The tag number is hex text; "9F02" decodes to 40706 and a non-hex value throws
            // DeviceEmvException.
            tagValue = Integer
                    .decode("0x" + emvTagTagValueString);
        } catch (NumberFormatException e) {
            String error = String.format("Invalid RBA EMV tag value=%s",
                    emvTagTagValueString);
            DeviceEmvException exception = new DeviceEmvException(error, e);
            logger.error(error, e);
            throw exception;
        }

        String emvTagLengthString = parts[1];
        int emvTagLength = 0;
        try {
            // The length is hex as well, so "06" is 6 bytes and "10" is 16 bytes.
            emvTagLength = Integer.decode("0x" + emvTagLengthString);
        } catch (NumberFormatException e) {
            String error = String.format(
                    "Invalid RBA EMV tag length value=%s", emvTagLengthString);
            DeviceEmvException exception = new DeviceEmvException(error, e);
            logger.error(error, e);
            throw exception;
        }

        String emvTagDataString = parts[2];
        String emvTagDataFormat = emvTagDataString.substring(0, 1);
        String emvTagDataValueString = emvTagDataString.substring(1);
        byte[] emvTagDataValue = null;
        // Text data takes the first length characters, and hex data takes twice that many
        // characters before conversion, so extra trailing characters are ignored; the data must be
        // at least that long.
        if (emvTagDataFormat.equalsIgnoreCase(EmvTagFormatAscii)) {
            emvTagDataValue = emvTagDataValueString.substring(0, emvTagLength).getBytes();
        } else if (parts[2].startsWith(EmvTagFormatHex)) {
            emvTagDataValue = ByteArrayUtility.hexToBytes(emvTagDataValueString.substring(0,
                    emvTagLength * 2));
        } else {
            String error = String.format(
                    "Invalid RBA EMV tag length value=%s", emvTagDataFormat);
            logger.error(error);
            DeviceEmvException exception = new DeviceEmvException(error, null);
            throw exception;

        }
        EmvTag emvTag = new EmvTag(tagValue);

        // A tag already in the collection is replaced.
        emvTags.put(emvTag, emvTagDataValue);
    }

    /**
     * This method handles confirmation, error and cancellation codes of the non-EMV tags
     *
     * @param emvTags
     * @throws DeviceEmvException
     * @throws DeviceUserCancelledException
     * @throws TimeoutException
     */
    void checkNonEmvTags(TlvCollection emvTags) throws DeviceEmvException,
            DeviceUserCancelledException, TimeoutException {
        // Reads the confirmation code tag: absent, approved, completed and declined return
        // normally, error hands off to the error code check, fallback throws
        // DeviceEmvFallbackToMsrException and any other value throws DeviceEmvException.
        logger.debug("IngencoRbaEmv:checkNonEmvTags");

        EmvTag emvTag = ConfirmationResponseCodeTag;
        byte[] emvTagValue = emvTags.get(emvTag);
        if (emvTagValue == null) {
            logger.debug(String.format(
                    "Tags does not contain confirmation response code tag (0x%02X)",
                    emvTag.getTagValue()));
            return;
        }

        String emvTagValueString = new String(emvTagValue);
        switch (emvTagValueString) {
            case ConfirmationResponseCodeApproved:
                logger.debug(String
                        .format("Non-EMV tag ConfirmationResponseCode(0x%02X) indicates approved",
                                emvTag.getTagValue()));
                break;
            case ConfirmationResponseCodeCompleted:
                logger.debug(String
                        .format("Non-EMV tag ConfirmationResponseCode(0x%02X) indicates completed",
                                emvTag.getTagValue()));
                break;
            case ConfirmationResponseCodeDeclined: {
                logger.debug(String
                        .format("Non-EMV tag ConfirmationResponseCode(0x%02X) indicates declined",
                                emvTag.getTagValue()));
                break;
            }
            case ConfirmationResponseCodeError:
                logger.debug(String
                        .format("Non-EMV tag ConfirmationResponseCode(0x%02X) indicates error",
                                emvTag.getTagValue()));
                checkNonEmvTagsErrorResponseCode(emvTags);
                break;
            case ConfirmationResponseCodeFallbackToMsr:
                String error = String
                        .format("Non-EMV tag ConfirmationResponseCode(0x%02X) indicates fallback to MSR",
                                emvTag.getTagValue());
                DeviceEmvException e = new DeviceEmvFallbackToMsrException(
                        error, null);
                throw e;
            default:
                String error2 = String
                        .format("Non-EMV tag ConfirmationResponseCode(0x%02X) indicates UNKNOWN",
                                emvTag.getTagValue());
                DeviceEmvException e2 = new DeviceEmvException(error2, null);
                throw e2;
        }
    }

    /**
     * This methods throws exceptions according to the received error response code
     *
     * @param emvTags
     * @throws DeviceEmvException
     * @throws DeviceUserCancelledException
     * @throws TimeoutException
     */

    void checkNonEmvTagsErrorResponseCode(TlvCollection emvTags)
            throws DeviceEmvException, DeviceUserCancelledException,
            TimeoutException {
        // Maps the error code tag to an exception: CAN throws DeviceUserCancelledException, UITMO
        // throws TimeoutException, APBLK, CABLK, CDIV, CNSUP and CRPRE throw their own
        // DeviceEmvException subclasses, and every other known or unknown code throws a plain
        // DeviceEmvException. A missing tag also throws, so this method returns normally in no
        // case.
        logger.debug("checkNonEmvTagsErrorResponseCode");

        EmvTag emvTag = ErrorResponseCodeTag;
        byte[] emvTagValue = emvTags.get(emvTag);
        if (emvTagValue == null) {
            String error = String.format(
                    "tags does not contain error response code tag (0x%02X)",
                    emvTag.getTagValue());
            DeviceEmvException e = new DeviceEmvException(error, null);
            throw e;
        }

        String emvTagValueString = new String(emvTagValue);
        logger.debug(String.format(
                "Non-EMV tag ErrorResponseCode(0x%02X)=%s", emvTag.getTagValue(),
                emvTagValueString));

        DeviceEmvException e;
        String error;
        switch (emvTagValueString) {
            case ErrorResponseCodeApplicationBlocked:
                error = String.format(
                        "Non-EMV tag ErrorResponseCode(0x%02X) indicates application blocked",
                        emvTag.getTagValue());
                e = new DeviceEmvApplicationBlockedException(error, null);
                throw e;

            case ErrorResponseCodeCancelled:
                error = String.format(
                        "Non-EMV tag ErrorResponseCode(0x%02X) indicates cancelled",
                        emvTag.getTagValue());
                DeviceUserCancelledException e2 = new DeviceUserCancelledException(
                        error, null);
                throw e2;

            case ErrorResponseCodeCardBlocked:
                error = String.format(
                        "Non-EMV tag ErrorResponseCode(0x%02X) indicates card blocked",
                        emvTag.getTagValue());
                e = new DeviceEmvCardBlockedException(error, null);
                throw e;

            case ErrorResponseCodeCardDataInvalid:
                error = String.format(
                        "Non-EMV tag ErrorResponseCode(0x%02X) indicates card data invalid",
                        emvTag.getTagValue());
                e = new DeviceEmvChipErrorException(error, null);
                throw e;

            case ErrorResponseCodeCardDataInvalidFallbackNotAllowed:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates card data invalid, fallback not allowed",
                                emvTag.getTagValue());
                e = new DeviceEmvException(error, null);
                throw e;
            case ErrorResponseCodeCardNotSupported:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates card not supported",
                                emvTag.getTagValue());
                e = new DeviceEmvCardNotSupportedException(error, null);
                throw e;
            case ErrorResponseCodeCardOrApplicationExpired:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates card or application expired",
                                emvTag.getTagValue());
                e = new DeviceEmvException(error, null);
                throw e;
            case ErrorResponseCodeCardRemoved:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates card removed",
                                emvTag.getTagValue());
                e = new DeviceEmvCardRemovedException(error, null);
                throw e;
            case ErrorResponseCodeTrack2ConsistencyCheckFailed:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates track 2 consistency check failed",
                                emvTag.getTagValue());
                e = new DeviceEmvException(error, null);
                throw e;
            case ErrorResponseCodeUserInterfaceTimeout:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates user interface timeout",
                                emvTag.getTagValue());
                TimeoutException e3 = new TimeoutException(error);
                throw e3;
            case ErrorResponseCodeFatal:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates fatal",
                                emvTag.getTagValue());
                e = new DeviceEmvException(error, null);
                throw e;
            case ErrorResponseCodeAuthorizationRequestSentFailed:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates authorization request sent failed",
                                emvTag.getTagValue());
                e = new DeviceEmvException(error, null);
                throw e;
            case ErrorResponseCodeAuthorizationResponseReceivedTimeout:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates authorization response received timeout",
                                emvTag.getTagValue());
                e = new DeviceEmvException(error, null);
                throw e;
            case ErrorResponseCodeConfirmationResponseSentFailed:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates confirmation response sent failed",
                                emvTag.getTagValue());
                e = new DeviceEmvException(error, null);
                throw e;
            case ErrorResponseCodeTransactionPreparationSentFailed:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates transaction preparation sent failed",
                                emvTag.getTagValue());
                e = new DeviceEmvException(error, null);
                throw e;

            default:
                error = String
                        .format("Non-EMV tag ErrorResponseCode(0x%02X) indicates UNKNOWN(%s)",
                                emvTag.getTagValue(),
                                emvTagValueString);
                e = new DeviceEmvException(error, null);
                throw e;
        }
    }

    /**
     * Returns the requested tags missing from the collection, in request order; with requests
     * 9F26, 95 and 9F27 and only 95 present, the result is 9F26 and 9F27. A null argument gives an
     * empty array.
     */
    EmvDefinedTag[] filterRequiredTags(EmvDefinedTag[] requiredTags,
                                       TlvCollection emvTags) {
        EmvDefinedTag[] ret = null;

        if (requiredTags != null && emvTags != null) {
            ArrayList<EmvDefinedTag> requiredAdditionalTags = new ArrayList<EmvDefinedTag>();
            for (EmvDefinedTag requiredTag : requiredTags) {
                if (!emvTags.containsKey(new EmvTag(requiredTag))) {
                    requiredAdditionalTags.add(requiredTag);
                }
            }
            ret = requiredAdditionalTags
                    .toArray(new EmvDefinedTag[requiredAdditionalTags.size()]);
        } else {
            ret = new EmvDefinedTag[]{};
        }

        return ret;
    }

    /**
     * Fetches tags from the terminal with an M33_10 get-data message and parses the reply; an
     * empty or null list returns an empty collection without any terminal request.
     */
    TlvCollection getEmvTags(EmvDefinedTag[] tags) throws DeviceEmvException {
        logger.debug("getEmvTags");

        if (tags == null || tags.length == 0) {
            return new TlvCollection();
        }

        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_10_REQ_STATUS,
                M33MessageSuccess);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(
                PARAMETER_ID.P33_10_REQ_EMVH_CURRENT_PACKET_NBR,
                M33PacketNumber);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_10_REQ_EMVH_PACKET_TYPE,
                M33PacketTypeFirstAndLast);
        // Command type "T" sends a list of tag numbers in the request.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_10_REQ_COMMAND_TYPE,
                "T");
        StringBuilder sb = new StringBuilder();
        // Tag numbers are joined as hex with the separator and none after the last; tags 0x9F26
        // and 0x95 give "9F26:95".
        for (int i = 0; i < tags.length; i++) {
            sb.append(String.format("%02X%s", tags[i].getTagValue(),
                    i < tags.length - 1 ? EmvTagSeparator : ""));
        }
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_10_REQ_EMV_TAG_LIST,
                sb.toString());
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_10_EMV_GET_DATA);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            String error = String.format("Error getting EMV tags result=%s",
                    result.toString());
            logger.error(error);
            DeviceEmvException exception = new DeviceEmvException(error, null);
            throw exception;
        }
        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper
                .getParam(PARAMETER_ID.P33_10_RES_STATUS);
        if (!status
                .equalsIgnoreCase(M33MessageSuccess)) {
            String error = String.format("Error getting EMV tags status=%s",
                    status);
            logger.error(error);
            DeviceEmvException exception = new DeviceEmvException(error, null);
            throw exception;
        }

        // The reply's tags are read from the response tag parameter until it returns an empty
        // string.
        TlvCollection ret = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_10_RES_EMV_TAG);

        return ret;
    }

    /**
     * Waits 250 ms before sending the save action.
     */
    boolean saveState() {
        logger.debug("saveState");

        DeviceCommon.sleepMilliseconds(250);
        boolean bRet = saveRestoreClearState(SaveState);

        return bRet;
    }

    boolean restoreState() {
        logger.debug("restoreState");

        boolean bRet = saveRestoreClearState(RestoreState);

        return bRet;
    }

    boolean clearState() {
        logger.debug("clearState");

        boolean bRet = saveRestoreClearState(ClearState);

        return bRet;
    }

    /**
     * Sends the M34 state message with the given action and returns true only when both the
     * transport result and the result field succeed; failures are logged at debug level, and the
     * callers in this class do not act on the returned flag.
     */
    boolean saveRestoreClearState(String action) {
        logger.debug(String.format("saveRestoreClearState action=%s", action));

        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P34_REQ_ACTION, action);

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M34_STATE_SAVE_RESTORE);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            logger.debug(String.format(
                    "Error saving/restoring/clearing state result=%s",
                    result.toString()));
            return false;
        }

        String resultString = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P34_RES_RESULT);

        if (!resultString.equalsIgnoreCase(M34StatusSuccess)) {
            logger.debug(String.format(
                    "Error saving/restoring/clearing state status=%s",
                    resultString));
            return false;
        }

        return true;
    }

    /**
     * Copies every entry of tags2 into tags1, with tags2 winning on duplicate tags; a null tags2
     * changes nothing.
     */
    void mergeTags(TlvCollection tags1, TlvCollection tags2) {
        if (tags2 == null)
            return;

        tags1.putAll(tags2);
    }

    /**
     * Sends the P33_09 set-data message with command J; a failure is logged and not raised.
     */
    void cleanupEmvTransaction() {
        logger.debug("cleanupEmvTransaction");
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_09_REQ_STATUS, M33MessageSuccess);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_09_REQ_EMVH_CURRENT_PACKET_NBR, M33PacketNumber);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_09_REQ_EMVH_PACKET_TYPE, M33PacketTypeFirstAndLast);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_09_REQ_COMMAND_TYPE, P33_09CommandType);

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_09_EMV_SET_DATA);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            logger.error(String
                    .format("Error cleaning up EMV transaction result=%s",
                            result.toString()));
        }
    }

    /**
     * Same message as cleanupEmvTransaction but with the cancel command type; a failure is only
     * logged.
     */
    void cancelEmvTransaction() {
        logger.debug("cancelEmvTransaction");

        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_09_REQ_STATUS, M33MessageSuccess);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_09_REQ_EMVH_CURRENT_PACKET_NBR, M33PacketNumber);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_09_REQ_EMVH_PACKET_TYPE, M33PacketTypeFirstAndLast);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_09_REQ_COMMAND_TYPE, P33_09_COMMAND_TYPE_CANCEL);

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_09_EMV_SET_DATA);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            logger.error(String
                    .format("Error in Cancelling EMV transaction result=%s",
                            result.toString()));
        }
    }

    /**
     * Sends the host's authorization response tags to the terminal as an M33_04 message, after
     * restoring the saved state and sending cleanup in that order. Returns false and reports a
     * finalize error when sending fails; otherwise starts a timer and waits for the confirmation
     * handled by handleEmvAuthorizationConfirmation.
     */
    boolean finalizeEmvTransaction(TlvCollection tags, boolean hostResponseAvailable, FinalizeEmvTransactionListener finalizeEmvTransactionListener) {
        String requestedTagsString = tags == null ? "null" : String.format("%d", tags.size());
        logger.info(String.format("%s requestedTags=%s", "finalizeEmvTransaction", requestedTagsString));

        // The wrapper clears all listener fields on its first callback, and any continue listener
        // still set would take priority in the confirmation handler.
        this.finalizeEmvTransactionListener = new AutoCleanupFinalizeEmvListener(finalizeEmvTransactionListener);

        ingenicoRbaDevice.setMessageHandler(this);

        TlvUtility.logTlvCollection(tags);

        restoreState();

        cleanupEmvTransaction();

        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_04_RES_STATUS,
                M33MessageSuccess);

        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_04_RES_EMVH_CURRENT_PACKET_NBR,
                M33PacketNumber);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_04_RES_EMVH_PACKET_TYPE,
                M33PacketTypeFirstAndLast);

        // The caller's collection is copied so the added host flag and any override tag do not
        // change it.
        TlvCollection newTags = new TlvCollection();
        newTags.putAll(tags);
        // The host flag is the single text byte '1' or '0', which buildRbaEmvTagsAndData sends as
        // text.
        newTags.put(HostResponseAvailableTag, new byte[]{(byte) (hostResponseAvailable ? '1' : '0')});

        checkForResponseCodesThatNeedToBeOverridden(newTags);

        boolean first = true;
        // The first tag sets the parameter and each later tag is added to it, building one
        // multi-value parameter; using setParam for every tag would leave only the last.
        for (EmvTag tag : newTags.keySet()) {
            if (first) {

                ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_04_RES_EMV_TAG,
                        buildRbaEmvTagsAndData(tag, newTags.get(tag)));

                first = false;

                continue;
            }

            ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P33_04_RES_EMV_TAG,
                    buildRbaEmvTagsAndData(tag, newTags.get(tag)));
        }

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE);

        if (result != ERROR_ID.RESULT_SUCCESS) {
            FinalizeEmvTransactionException exception = new FinalizeEmvTransactionException(
                    String.format("VPDIngenicoRba error sending EMV authorization response result=%s", result), null);
            logger.error(exception.getLocalizedMessage());
            // The check uses the caller's listener argument, while the error is sent to that
            // unwrapped listener.
            if (finalizeEmvTransactionListener != null)
                finalizeEmvTransactionListener.onFinalizeEmvTransactionError(exception);
            return false;
        }

        ingenicoRbaDevice.startNonUserInputTimer(finalizeEmvTransactionListener);

        return true;
    }

    /**
     * When the authorisation response code reads "55" or "87", adds tag 0x1011 holding "05" or
     * "10" respectively and keeps the original code; any other or missing code adds nothing.
     */
    void checkForResponseCodesThatNeedToBeOverridden(TlvCollection tags) {
        String tagsString = tags == null ? "NULL" : Integer.valueOf(tags.size()).toString();
        logger.info(String.format("%s requestedTags=%s", "checkForResponseCodesThatNeedToBeOverridden", tagsString));

        String specialCaseAuthResponseCode = null;

        byte[] responseCodeValue = tags.get(new EmvTag(EmvDefinedTag.AuthorisationResponseCode));
        if (responseCodeValue == null) {
            logger.info("VPDIngenico response tags does not contain authorisation response code");
            return;
        }

        String responseCodeValueString = new String(responseCodeValue);
        switch (responseCodeValueString) {
            case "55":
                specialCaseAuthResponseCode = "05";
                break;
            case "87":
                specialCaseAuthResponseCode = "10";
                break;
            default:
                logger.info(String.format("VPDIngenico response tags authorisation response code=%s", responseCodeValueString));
                return;
        }

        if (specialCaseAuthResponseCode == null)
            return;

        byte[] specialCaseAuthResponseCodeValue = specialCaseAuthResponseCode.getBytes();
        EmvTag newTag = new EmvTag(0x1011);
        tags.put(newTag, specialCaseAuthResponseCodeValue);
        logger.info(String
                .format("VPDIngenico found authorisation response code to override (%s), sending special case authorization tag (%02X) set to %s",
                        responseCodeValueString, newTag.getTagValue(),
                        specialCaseAuthResponseCode));
    }

    /**
     * Encodes one tag in the same string form parseEmvTag reads. Tag 0x1004 with byte '1' gives
     * "D1004:01:a1"; a 6-byte tag 0x9F02 gives "T9F02:06:h" followed by 12 hex characters. The
     * length is hex, so 16 bytes is written as "10".
     */
    String buildRbaEmvTagsAndData(EmvTag emvTag, byte[] emvTagValue) {
        StringBuilder sb = new StringBuilder();

        if (emvTag.equals(HostResponseAvailableTag)) {
            sb.append(NonEmvTagIndicator);
        } else {
            sb.append(EmvTagIndicator);
        }
        sb.append(String.format("%02X", emvTag.getTagValue()));
        sb.append(EmvTagSeparator);
        // A null value leaves the length field empty.
        if (emvTagValue != null) {
            sb.append(String.format("%02X", (long) emvTagValue.length));
        }
        sb.append(EmvTagSeparator);
        // Only the authorisation response code and the host flag are sent as text; every other tag
        // is sent as hex.
        if (emvTag.equals(new EmvTag(EmvDefinedTag.AuthorisationResponseCode)) || emvTag.equals(HostResponseAvailableTag)) {
            sb.append(EmvTagFormatAscii);
            sb.append(new String(emvTagValue));
        } else {
            sb.append(EmvTagFormatHex);
            sb.append(ByteArrayUtility.byteArrayToHexString(emvTagValue));
        }
        return sb.toString();
    }

    /**
     * Each status method sends one status to the process status listener from VtpModule.
     */
    void showGettingPinStatus() {
        logger.debug("M33_01_EMV_STATUS showing Getting PIN");
        VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.GettingPin);
    }

    void showLastPinTryStatus() {
        logger.debug("Showing last PIN try status message");
        VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.LastPinTry);
    }

    void showRetryPinStatus() {
        logger.debug("Showing PIN retry message due to Invalid PIN");
        VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.ReEnterPin);
    }

    /**
     * Returns SAVINGS when tag 0x1000 holds the single character '1', CHECKING for '0', and null
     * for a missing tag, another length or any other byte.
     */
    private DebitAccountType getDebitAccountType(TlvCollection tags) {
        if (tags != null && tags.containsKey(DEBIT_ACCOUNT_TYPE)) {
            byte[] accountTypeBA = tags.get(DEBIT_ACCOUNT_TYPE);
            if (accountTypeBA != null && accountTypeBA.length == 1) {
                byte accountTypeB = accountTypeBA[0];
                if (accountTypeB == '1')
                    return DebitAccountType.SAVINGS;
                else if (accountTypeB == '0')
                    return DebitAccountType.CHECKING;
            }
        }

        return null;
    }

    private final static EmvTag DEBIT_ACCOUNT_TYPE = new EmvTag(0x1000);
    /**
     * handleContinueEmvError uses this message when a cancel is traced to PIN entry.
     */
    static final String PinInputCancelledExceptionMessage = "PIN input cancelled by user";

    ContactlessIccCardData getClearOrEncryptedContactlessIccCardData(TlvCollection emvTags) {
        return null;
    }

    /**
     * Forwards each finalize callback and then clears all listener fields; because cleanup runs
     * after the callback returns, any listener the callback installs on this object is cleared
     * too.
     */
    class AutoCleanupFinalizeEmvListener implements FinalizeEmvTransactionListener {
        private FinalizeEmvTransactionListener _finalizeEmvTransactionListener;

        AutoCleanupFinalizeEmvListener(FinalizeEmvTransactionListener finalizeEmvTransactionListener) {
            this._finalizeEmvTransactionListener = finalizeEmvTransactionListener;
        }

        @Override
        public void onFinalizeEmvTransactionCompleted(TlvCollection emvTags) {
            _finalizeEmvTransactionListener.onFinalizeEmvTransactionCompleted(emvTags);
            cleanupListeners();
        }

        @Override
        public void onFinalizeEmvTransactionError(Exception e) {
            _finalizeEmvTransactionListener.onFinalizeEmvTransactionError(e);
            cleanupListeners();
        }

        @Override
        public void onInputTimeout(TimeoutException e) {
            _finalizeEmvTransactionListener.onInputTimeout(e);
            cleanupListeners();
        }
    }

    /**
     * Same forward-then-clear pattern for the continue listener, so a later confirmation message
     * finds this listener gone.
     */
    class AutoCleanupEmvContinueListener implements ContinueEmvTransactionListener {
        private ContinueEmvTransactionListener _continueEmvTransactionListener;

        AutoCleanupEmvContinueListener(ContinueEmvTransactionListener continueEmvTransactionListener) {
            this._continueEmvTransactionListener = continueEmvTransactionListener;
        }

        @Override
        public void onInputTimeout(TimeoutException e) {
            _continueEmvTransactionListener.onInputTimeout(e);
            cleanupListeners();
        }

        @Override
        public void onContinueEmvTransactionCompleted(TlvCollection emvTags, String encryptedPinBlock, String pinEncryptionKeySerialNumber, CardData cardData, DebitAccountType debitAccountType) {
            _continueEmvTransactionListener.onContinueEmvTransactionCompleted(emvTags, encryptedPinBlock, pinEncryptionKeySerialNumber, cardData, debitAccountType);
            cleanupListeners();
        }

        @Override
        public void onContinueEmvTransactionError(Exception e) {
            _continueEmvTransactionListener.onContinueEmvTransactionError(e);
            cleanupListeners();
        }
    }

    class AutoCleanupCardInputListener implements CardInputListener {
        private CardInputListener _cardInputListener;

        AutoCleanupCardInputListener(CardInputListener cardInputListener) {
            this._cardInputListener = cardInputListener;
        }

        @Override
        public void onInputTimeout(TimeoutException e) {
            _cardInputListener.onInputTimeout(e);
            cleanupListeners();
        }

        @Override
        public void onCardInputCompleted(CardData cardData) {
            _cardInputListener.onCardInputCompleted(cardData);
            cleanupListeners();
        }

        @Override
        public void onCardInputError(Exception e) {
            _cardInputListener.onCardInputError(e);
            cleanupListeners();
        }

    }

    /**
     * Forwards quick chip callbacks without calling cleanupListeners, so none of the listener
     * fields is cleared by it.
     */
    class AutoCleanupQuickChipCashbackListener implements QuickChipCashbackListener {
        QuickChipCashbackListener _quickChipCashbackListener;

        public AutoCleanupQuickChipCashbackListener(QuickChipCashbackListener quickChipCashbackListener) {
            this._quickChipCashbackListener = quickChipCashbackListener;
        }

        @Override
        public void onInputTimeout(TimeoutException e) {
            _quickChipCashbackListener.onInputTimeout(e);
        }

        @Override
        public void onQuickChipCashbackProcessCompleted(CardData cardData) {
            _quickChipCashbackListener.onQuickChipCashbackProcessCompleted(cardData);
        }

        @Override
        public void onQuickChipCashbackProcessError(Exception e) {
            _quickChipCashbackListener.onQuickChipCashbackProcessError(e);
        }

    }

}
