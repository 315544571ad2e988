/*
 * Drives one EMV card transaction on a card reader through a device manager wrapper and turns the
 * reader's asynchronous replies into listener callbacks. initiateEmvTransaction sends the start
 * command. Every later reply arrives in onResponse or onProgress, which dispatch swipe data, AID
 * lists, contact and contactless DOL data, and errors to the handler methods. For a contact card
 * the stages are: start, then the amount DOL, then continueEmvTransaction with its online DOL,
 * then finalizeEmvTransaction with host tags; each stage reports through its own listener field.
 * The callbacks share per-transaction flags such as isEmvStopped, handlingError and errorInfo, so
 * a card read error becomes a cancel, then a stop, then an error callback. Optional device log
 * recording blocks the calling thread while it stops and fetches logs.
 */
package com.tordero.triposmobilesdk;

import android.nfc.FormatException;

import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.constants.ResponseType;
import com.valnetia.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.valnetia.roamreaderunifiedapi.data.Track1Data;
import com.valnetia.roamreaderunifiedapi.data.Track2Data;
import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.EmvDataEncryption;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.CdCvmException;
import com.tordero.triposmobilesdk.exceptions.ContactlessInterfaceFailedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardNotSupportedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardSwipedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvChipErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvContactlessErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvNoMatchingAidErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceSwipeErrorException;
import com.tordero.triposmobilesdk.exceptions.MultipleCardsTappedException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;
import com.tordero.triposmobilesdk.utilities.InvalidTlvDataException;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;
import com.tordero.triposmobilesdk.utilities.TlvUtility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Most commands are sent with this object as their DeviceResponseHandler, so their replies come
 * back to onResponse and onProgress here. The stop commands sent from the cancel branch and from
 * the two contact DOL handlers use their own inline handlers instead.
 */
public class IngenicoRuaEmv implements DeviceResponseHandler {
    /**
     * onProgress compares this detail code with the details of a PleaseInsertCard message; a match
     * means a chip card was swiped and is reported as DeviceEmvCardSwipedException.
     */
    public static final String ChipCardSwipedError = "C00C";
    private static final String TAG = "IngenicoRuaEmv";
    private static Logger logger = Log4jHelper.getLogger("IngenicoRuaEmv");
    /**
     * initiateEmvTransaction sets this for each transaction; when it is null, handleAidSelection
     * sends no selection command.
     */
    ExternalAidSelectionHandler externalAidSelectionHandler;
    /**
     * Supplies the manager wrapper for every command, the user input timer and the device logging
     * switch.
     */
    IngenicoRuaDevice ingenicoRuaDevice;
    /**
     * Maps host response tags to the device parameters sent when completing
     * the transaction
     */
    protected static Map<EmvTag, Parameter> completeEmvTransactionData;
    static {
        // finalizeEmvTransaction forwards only these five host tags; any other tag in the host
        // collection is left out of the complete command.
        completeEmvTransactionData = new HashMap<EmvTag, Parameter>();
        completeEmvTransactionData.put(new EmvTag(
                EmvDefinedTag.AuthorisationCode),
                Parameter.AuthorizationCode);
        completeEmvTransactionData.put(
                new EmvTag(EmvDefinedTag.AuthorisationResponseCode),
                Parameter.AuthorizationResponseCode);
        completeEmvTransactionData.put(
                new EmvTag(EmvDefinedTag.IssuerAuthenticationData),
                Parameter.IssuerAuthenticationData);
        completeEmvTransactionData.put(
                new EmvTag(EmvDefinedTag.IssuerScriptTemplate1),
                Parameter.IssuerScript1);
        completeEmvTransactionData.put(
                new EmvTag(EmvDefinedTag.IssuerScriptTemplate2),
                Parameter.IssuerScript2);
    }

    /**
     * Set true on contact amount or quick chip DOL replies, on ICC error or unknown AID progress,
     * and on remove-card prompts; cleared on CardRemoved and at transaction start.
     */
    protected boolean isCardInserted = false;

    /**
     * UnknownAID or ICCErrorSwipeCard sets this flag. While it is set, remove-card prompts notify
     * the interaction listener, and CardRemoved raises the fallback error and clears it.
     */
    protected boolean shouldWaitCardRemoval = false;
    /**
     * Holds the name of the progress message that set shouldWaitCardRemoval; it becomes the
     * message of the fallback exception raised on CardRemoved.
     */
    protected String waitMessage = "";
    /**
     * Guards handleCardReadError so that only the first error in a transaction cancels the device
     * command; only initiateEmvTransaction clears it.
     */
    protected boolean handlingError = false;
    /**
     * Set when the device acknowledges a cancel and cleared at transaction start.
     */
    private boolean isTransactionCancelled = false;
    /**
     * Holds the latest card read error, reported to cardInputListener once the stop that follows a
     * cancelled command is answered. Later errors overwrite it even though they do not cancel
     * again.
     */
    private Exception errorInfo = null;
    /**
     * Starts true, becomes false when an EMVStartTransaction reply arrives, and becomes true again
     * on any successful stop reply; stopEmvTransaction reads it to skip a second stop.
     */
    private boolean isEmvStopped = true;
    /**
     * Records that the pending fallback came from UnknownAID and not from an ICC error; this
     * decides which exception type CardRemoved raises.
     */
    private boolean isEmvNonTechnicalFallback = false;
    /**
     * Copied into every ICC card data object built here as isCardReadAsQuickChip.
     */
    private boolean isQuickChipEnabled;

    /**
     * Raw reply maps from the latest DOL replies. handleQuickchipContactDol and
     * handleContactlessOnlineDol also write contactAmountDol.
     */
    protected Map<Parameter, Object> contactAmountDol;

    protected Map<Parameter, Object> contactOnlineDol;

    /**
     * Parsed tags from the contact amount DOL or the contactless DOL. handleContactOnlineDol
     * starts its collection with them before adding the online DOL tags, so null here only means
     * no earlier tags are carried over.
     */
    protected TlvCollection contactAmountDolTags;

    protected Map<Parameter, Object> contactResponseDol;


    public IngenicoRuaEmv() {
    }

    /**
     * Sent unchanged as the MagStripeFallbackRules parameter of every start command.
     */
    String MagStripeFallbackString;
    String[] MagStripeFallbackRules = { "FE", "FE", "FE", "01", "01" };

    /**
     * These risk management values go into the start command when quick chip is on, and into every
     * EMVTransactionData request.
     */
    private final String TerminalFloorLimit = "00000000";
    private final String ThresholdValue = "00000000";
    private final String TargetPercentage = "00";
    private final String MaximumTargetPercentage = "00";
    /**
     * Each listener is stored by the public call that begins its stage and read by that stage's
     * replies: card input for start, continue for EMVTransactionData, finalize for
     * EMVCompleteTransaction.
     */
    CardInputListener cardInputListener = null;
    ContinueEmvTransactionListener continueEmvTransactionListener = null;
    FinalizeEmvTransactionListener finalizeEmvTransactionListener = null;

    /**
     * Every sending method reads ingenicoRuaDevice, and this is the only constructor that sets it.
     */
    public IngenicoRuaEmv(IngenicoRuaDevice ingenicoRuaDevice) {
        this();
        this.ingenicoRuaDevice = ingenicoRuaDevice;
    }


    /**
     * Resets the per-transaction flags, builds the EMVStartTransaction parameter map, sends it,
     * and then starts the user input timer with the card listener. Nothing is returned; the reply
     * and all card events arrive later through onResponse and onProgress. The AmountOther fields
     * are always sent as zero.
     */
    public void initiateEmvTransaction(boolean isPinRequired, boolean isContactlessOnly,
            boolean isQuickChipEnabled, TransactionType transactionType, BigDecimal amountNumeric, BigDecimal amountOtherNumeric, ExternalAidSelectionHandler externalAidSelectionHandler,
            CardInputListener cardInputListener) {
        // Clearing handlingError and errorInfo lets the first error of this transaction cancel the
        // command again; left set, they would suppress that cancel and report a stale error.
        isTransactionCancelled = false;
        errorInfo = null;
        handlingError = false;
        isCardInserted = false;
        shouldWaitCardRemoval = false;
        isEmvNonTechnicalFallback = false;
        this.isQuickChipEnabled = isQuickChipEnabled;

        this.externalAidSelectionHandler = externalAidSelectionHandler;
        this.cardInputListener = cardInputListener;
        // Date and time are taken from the device clock when this method is called, as yyMMdd and
        // HHmmss.
        SimpleDateFormat formatTime = new SimpleDateFormat("HHmmss");
        SimpleDateFormat formatDate = new SimpleDateFormat("yyMMdd");
        EnumMap<Parameter, Object> startEmvTransactionCommand =
                new EnumMap<Parameter, Object>(Parameter.class);
        startEmvTransactionCommand.put(Parameter.Command, Command.EMVStartTransaction);
        startEmvTransactionCommand.put(Parameter.TransactionCurrencyCode, "0840");
        // A refund is sent as transaction type 20; every other transaction type is sent as 00.
        if (transactionType == TransactionType.Refund) {
            startEmvTransactionCommand.put(Parameter.TransactionType, "20");
        }
        else {
            startEmvTransactionCommand.put(Parameter.TransactionType, "00");
        }
        startEmvTransactionCommand.put(Parameter.TerminalCountryCode, "0840");
        startEmvTransactionCommand.put(Parameter.TerminalApplicationVersionNumber, "0200");
        startEmvTransactionCommand.put(Parameter.TerminalIdentification, "3132333435363738");
        startEmvTransactionCommand.put(Parameter.TransactionDate, formatDate.format(new Date()));
        startEmvTransactionCommand.put(Parameter.TransactionTime, formatTime.format(new Date()));
        startEmvTransactionCommand.put(Parameter.TerminalType, "22");
        startEmvTransactionCommand
                .put(Parameter.DefaultValueForDDOL, "9F3704");
        startEmvTransactionCommand.put(Parameter.AuthorizationResponseCodeList,
                "59315A3159325A3259335A333030303530313034");
        startEmvTransactionCommand.put(Parameter.TerminalCapabilities, "6028C8");
        startEmvTransactionCommand.put(Parameter.POSEntryMode, "00");
        startEmvTransactionCommand.put(Parameter.AdditionalTerminalCapabilities, "600000A001");
        startEmvTransactionCommand.put(Parameter.ExtraProgressMessageFlag, "01");
        startEmvTransactionCommand.put(Parameter.OverallContactlessTransactionLimit, "05F5E0FF");       //05F5E0FF = 99999999
        startEmvTransactionCommand.put(Parameter.TransactionCategoryCode, "52");
        startEmvTransactionCommand.put(Parameter.TransactionCurrencyExponent, "02");
        startEmvTransactionCommand.put(Parameter.AmountOtherBinary, String.format("%08X", 0L));
        startEmvTransactionCommand.put(Parameter.AmountOtherNumeric, String.format("%012d", 0L));
        startEmvTransactionCommand.put(Parameter.MerchantCategoryCode, "0000");
        startEmvTransactionCommand.put(Parameter.MagStripeFallbackRules, MagStripeFallbackString);

        // Quick chip adds the mode flag and the same four risk management values that
        // getTransactionDataInputMap sends later.
        if (isQuickChipEnabled) {

            startEmvTransactionCommand.put(Parameter.EnableUSQuickChipMode, "01");
            startEmvTransactionCommand.put(Parameter.TerminalFloorLimit, TerminalFloorLimit);
            startEmvTransactionCommand.put(Parameter.ThresholdValue, ThresholdValue);
            startEmvTransactionCommand.put(Parameter.TargetPercentage, TargetPercentage);
            startEmvTransactionCommand.put(Parameter.Maximumtargetpercentage, MaximumTargetPercentage);
        }
        // P2Field is left out for contactless-only starts. Otherwise it is 1A when isPinRequired
        // is true and 1B when it is false.
        if (!isContactlessOnly) {
            if (isPinRequired == true) {
                startEmvTransactionCommand.put(Parameter.P2Field, "1A");
            }
            else {
                startEmvTransactionCommand.put(Parameter.P2Field, "1B");
            }
        }
        // Converts the amount to whole cents with half-up rounding and sends it as 8 hex digits
        // and as 12 decimal digits. For 12.345, movePointRight(2) gives 1234.5 and rounding gives
        // 1235, so the binary field is 000004D3 and the numeric field is 000000001235. With a null
        // amount neither field is sent.
        if (amountNumeric != null) {
            long amountCents = amountNumeric.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
            startEmvTransactionCommand.put(Parameter.AmountAuthorizedBinary,
                    String.format("%08X", amountCents));
            startEmvTransactionCommand.put(Parameter.AmountAuthorizedNumeric,
                    String.format("%012d", amountCents));
        }
        // The timer starts only after the command has been handed to the wrapper; its timeout goes
        // to cardInputListener.
        sendCommand(startEmvTransactionCommand);
        ingenicoRuaDevice.startUserInputTimer(cardInputListener);

    }

    /**
     * Asks the device to start recording its log, with this object as the reply handler, then
     * blocks the calling thread for 10 seconds. An interrupt is only printed.
     */
    public void startLogRecording() {
        ingenicoRuaDevice.getRuaDeviceManagerWrapper()
                .getConfigurationManager()
                .startLogRecord(false, this);
        try {
            Thread.sleep(10000);
        }
        catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The reply to any command sent through here lands in onResponse and onProgress of this
     * object.
     */
    void sendCommand(EnumMap<Parameter, Object> map) {
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().sendCommand(map, this);
    }

    /**
     * Turns a MAGNETIC_CARD_DATA reply into card data for cardInputListener and then stops EMV.
     * When KSN and EncryptedTrack are both non-blank, the encrypted branch runs and picks the
     * track layout from the statuses, where 0000 marks a track as read. Otherwise the clear track
     * text is decoded. In the encrypted branch, if neither track was read, the listener gets a
     * CardInputException and EMV is stopped instead.
     */
    void handleSwipedCardData(Map<Parameter, Object> r) {
        logger.debug("handleSwipedCardData:");
        EncryptedSwipedCardData encryptedSwipedCardData = new EncryptedSwipedCardData();
        String track1Status = getStringFormat(r.get(Parameter.Track1Status));
        String track2Status = getStringFormat(r.get(Parameter.Track2Status));
        String track3Status = getStringFormat(r.get(Parameter.Track3Status));


        // Holds the account number from whichever track is parsed. It stays empty when parsing
        // yields nothing, and the masked tracks are then built from empty fields.
        String track1Number ="";//Empty string is default instead of null
        String swipedCardDataKSN ="";
        // Both values must be present; a blank KSN with encrypted data, or encrypted data missing
        // with a KSN, takes the clear path.
        if( !(StringUtils.isBlank(getStringFormat( r.get(Parameter.KSN)))) && !(StringUtils.isBlank(getStringFormat(r.get(Parameter.EncryptedTrack)))))
        {
            // encrypted process

        if (track2Status.equals("0000") && track1Status.equals("0000")) {
            // both tracks are available

            encryptedSwipedCardData.encryptedTrack1 =
                    getStringFormat(r.get(Parameter.EncryptedTrack));
            // Both encrypted fields take the same EncryptedTrack value, so one encrypted block
            // covers both tracks in this case.
            encryptedSwipedCardData.encryptedTrack2 =
                    getStringFormat(r.get(Parameter.EncryptedTrack));

            swipedCardDataKSN = getStringFormat(r.get(Parameter.KSN));

            encryptedSwipedCardData.encryptedTrack1KeySerialNumber = swipedCardDataKSN;
            encryptedSwipedCardData.encryptedTrack2KeySerialNumber = swipedCardDataKSN;

            logger.debug("handleSwipedCardData: Both track1 and track2 present");
            // Two tracks use IngenicoGeneric3DesDukptFormat; a single track uses
            // DataVariantEpsFormat in the branches below.
            encryptedSwipedCardData.encryption = CardDataEncryption.IngenicoGeneric3DesDukptFormat;

            // Track1Data.parse reads the track 1 text from Track1Data; if it returns null, the
            // masked tracks are built from empty strings.
            Track1Data track1Data =
                    Track1Data.parse(getStringFormat(r.get(Parameter.Track1Data)));
            String cardholderName = "";
            String expirationDate = "";
            String serviceCode = "";

            if (track1Data != null) {
                track1Number = track1Data.getCardNumber();
                expirationDate = track1Data.getExpirationDate();
                serviceCode = track1Data.getServiceCode();
                cardholderName =
                        track1Data.getCardHolderName();
            }
            // Masked track 1 is the number, a caret, the name, a caret, then expiry and service
            // code with no separator. Masked track 2 reuses the same number with = in place of the
            // carets and no name.
            encryptedSwipedCardData.setMaskedTrack1(String.format("%s%s%s%s%s%s", track1Number,
                    '^', cardholderName, '^', expirationDate, serviceCode));

            encryptedSwipedCardData.setMaskedTrack2(String.format("%s%s%s%s", track1Number,
                    '=', expirationDate, serviceCode));

        }
        else if (track2Status.equals("0000")) {
            // track 2 is available

            encryptedSwipedCardData.encryptedTrack2KeySerialNumber =
                    getStringFormat(r.get(Parameter.KSN));
            // Only the track 2 fields are filled here; the track 1 fields keep their defaults.
            encryptedSwipedCardData.encryptedTrack2 =
                    getStringFormat(r.get(Parameter.EncryptedTrack));

            logger.debug("handleSwipedCardData: Only track2 present");
            encryptedSwipedCardData.encryption = CardDataEncryption.DataVariantEpsFormat;

            // Track 2 carries no cardholder name, so only the masked track 2 is set.
            Track2Data track2Data =
                    Track2Data.parse(getStringFormat(r.get(Parameter.Track2Data)));
            String expirationDate = "";
            String serviceCode = "";

            if (track2Data != null) {
                track1Number = track2Data.getCardNumber();
                expirationDate = track2Data.getExpirationDate();
                serviceCode = track2Data.getServiceCode();
            }
            encryptedSwipedCardData.setMaskedTrack2(String.format("%s%s%s%s", track1Number,
                    '=', expirationDate, serviceCode));
        }
        else if (track1Status.equals("0000")) {
            // track 1 is available

            encryptedSwipedCardData.encryptedTrack1KeySerialNumber =
                    getStringFormat(r.get(Parameter.KSN));
            encryptedSwipedCardData.encryptedTrack1 =
                    getStringFormat(r.get(Parameter.EncryptedTrack));

            logger.debug("handleSwipedCardData: Only track1 present");
            encryptedSwipedCardData.encryption = CardDataEncryption.DataVariantEpsFormat;

            String cardholderName = "";
            String expirationDate = "";
            String serviceCode = "";

            // Unlike the two-track case, the track 1 data is hex-decoded to text first and then
            // parsed with FinancialTrack1Data.
            FinancialTrack1Data track1Data;
            try {
                track1Data = FinancialTrack1Data.parse(new String(ByteArrayUtility
                        .hexToBytes(getStringFormat(r.get(Parameter.Track1Data)))));
                if (track1Data != null) {

                    track1Number = track1Data.getAccountNumber();
                    expirationDate = track1Data.getExpirationDate();
                    serviceCode = track1Data.getServiceCode();
                    cardholderName = track1Data.getName();
                }
            }
            catch (FormatException e) {
                // A FormatException is only logged; the masked track is still built from the empty
                // defaults.
                logger.error(e);
            }
            encryptedSwipedCardData.setMaskedTrack1(String.format("%s%s%s%s%s%s", track1Number,
                    '^', cardholderName, '^', expirationDate, serviceCode));
        }
        else {
            // error
            cardInputListener.onCardInputError(new CardInputException("Invalid card data", null));
            // The error path stops EMV and returns before any card data or KSN is set.
            stopEmvTransaction();
            return;
        }
        // Each successful branch then gets both key serial numbers set from KSN, overwriting the
        // per-branch values, so a single-track read still carries a KSN in both fields.
        encryptedSwipedCardData.encryptedTrack1KeySerialNumber =
                getStringFormat(r.get(Parameter.KSN));
        encryptedSwipedCardData.encryptedTrack2KeySerialNumber =
                getStringFormat(r.get(Parameter.KSN));
        // The card data goes to the listener before the stop command is sent.
        cardInputListener.onCardInputCompleted(encryptedSwipedCardData);

        logger.debug(String.format(
                "KSN : %s \t Encrypted Data : %s \t Track1: %s \t Track2: %s \t Track3: %s",
                encryptedSwipedCardData.encryptedTrack2KeySerialNumber,
                encryptedSwipedCardData.encryptedTrack1, track1Status, track2Status,
                track3Status));
            stopEmvTransaction();}
        else
        { //unencrypted
        // Clear path: each track whose status is 0000 is hex-decoded to text, and a track with any
        // other status is left unset. The data is delivered even when neither track was read.
        SwipedCardData swipedCardData = new SwipedCardData();

        if (track1Status.equals("0000")) {
            swipedCardData.setTrack1(new String(ByteArrayUtility.hexToBytes(getStringFormat(r
                    .get(Parameter.Track1Data)))));
        }

        if (track2Status.equals("0000")) {
            swipedCardData.setTrack2(new String(ByteArrayUtility.hexToBytes(getStringFormat(r
                    .get(Parameter.Track2Data)))));
        }

        cardInputListener.onCardInputCompleted(swipedCardData);
        logger.debug(String.format(
                "KSN : %s \t Encrypted Data : %s \t Track1: %s \t Track2: %s \t Track3: %s",
                encryptedSwipedCardData.encryptedTrack2KeySerialNumber,
                encryptedSwipedCardData.encryptedTrack1, track1Status, track2Status,
                track3Status));stopEmvTransaction();}
    }

    /**
     * Central dispatcher for replies to commands sent with this handler. A cancel acknowledgement
     * is handled first, whatever the command. Otherwise the command type picks the branch and the
     * response type picks the handler. Failed replies pass through verifyCanContinue, which also
     * requests an EMV stop.
     */
    @Override
    public void onResponse(Map<Parameter, Object> map) {
        logger.debug(String.format("Command : %s \t Status : %s",
                map.get(Parameter.Command).toString(), map.get(Parameter.ResponseCode)));

        Command command = (Command) map.get(Parameter.Command);

        ErrorCode errorCode = (ErrorCode) map.get(Parameter.ErrorCode);

        // A cancel sent by handleCardReadError or cancelOnTimeOut comes back with this error code.
        // The stop is sent with its own handler, so the stored errorInfo is reported only after
        // the device answers the stop; if no error is stored, nothing is reported.
        if (errorCode != null && errorCode == ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand) {
            //Wait for Cancel output and stop EMV
            logger.debug("onResponse: Transaction cancel completed");
            isTransactionCancelled = true;
            EnumMap<Parameter, Object> stopEmvTransactionCommand =
                    new EnumMap<Parameter, Object>(Parameter.class);
            stopEmvTransactionCommand.put(Parameter.Command, Command.EMVTransactionStop);
            ingenicoRuaDevice.getRuaDeviceManagerWrapper().sendCommand(stopEmvTransactionCommand, new DeviceResponseHandler() {

                @Override
                public void onResponse(Map<Parameter, Object> map) {
                    logger.debug(String.format("Stop EMV Response Status : %s",
                            map.get(Parameter.ResponseCode)));
                    if(map.get(Parameter.ResponseCode) == ResponseCode.Success) {
                        isEmvStopped = true;
                    }
                    if (cardInputListener != null && errorInfo!=null) {
                        cardInputListener.onCardInputError(errorInfo);
                    }

                }

                @Override
                public void onProgress(ProgressMessage message, String details) {
                    logger.debug(String.format("Stop EMV onProgress: message : %s details : %s", message, details));
                }
            });
            return;
        }

        // EMVStartTransaction marks EMV as running and then falls through, so start, contactless
        // enable and final AID selection replies share one response-type dispatch.
        switch (command) {
            case EMVStartTransaction:
                isEmvStopped = false;
            case EnableContactless:
            case EMVFinalApplicationSelection:
                if (verifyCanContinue(map)) {
                    ResponseType currentResponseType =
                            (ResponseType) map.get(Parameter.ResponseType);
                    logger.debug(String.format("onResponse: Received response of type %s",
                            currentResponseType.toString()));
                    // Each handled type returns. The quick chip contact DOL breaks instead, so it
                    // also reaches the debug log below.
                    switch (currentResponseType) {
                        case LIST_OF_AIDS: // Contact
                            logger.debug("onResponse: Received AIDs");
                            handleAidSelection(map);
                            return;
                        case MAGNETIC_CARD_DATA:
                            logger.debug("onResponse: Received MSR data");
                            handleSwipedCardData(map);
                            return;
                        case CONTACTLESS_ONLINE_DOL:
                        case CONTACTLESS_RESPONSE_DOL:
                            // Card tap event: Contactless
                            handleContactlessOnlineDol(map);
                            return;
                        // The amount DOL reply is the first point where a contact card is known to
                        // be inserted.
                        case CONTACT_AMOUNT_DOL: // Contact
                            isCardInserted = true;
                            // Card inserted event: Contact
                            handleAmountDol(map);
                            return;
                        case CONTACT_QUICK_CHIP_RESPONSE_DOL:
                            isCardInserted = true;
                            handleQuickchipContactDol(map);
                            break;
                    }

                    logger.debug(LoggingUtility.logInfo("onResponse: switch default EnableContactless case", currentResponseType.toString()));
                    break;
                }
                else {
                    // Failure path: verifyCanContinue has already requested the EMV stop, and the
                    // error code now decides which exception the card listener receives.
                    stopLogRecord();
                    ErrorCode currentErrorCode = (ErrorCode) map.get(Parameter.ErrorCode);
                    if(currentErrorCode != ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand) {
                        // A timeout goes to onInputTimeout instead of onCardInputError.
                        if (currentErrorCode == ErrorCode.TimeoutExpired) {
                            if (cardInputListener != null) {
                                cardInputListener.onInputTimeout(new TimeoutException(
                                        "User action timed out"));
                            }
                            break;
                        }
                        else if (currentErrorCode == ErrorCode.CardNotPresentOrNotFullyInserted) {
                            // Card not present, contactless application error, no matching AIDs
                            // and blocked application each map to a fixed exception. With a null
                            // listener the code falls through to the generic reporting below,
                            // which also checks for null.
                            if (cardInputListener != null) {
                                cardInputListener.onCardInputError(new DeviceEmvContactlessErrorException(
                                        currentErrorCode.name(), null));
                                break;
                            }
                        }
                        else if (currentErrorCode == ErrorCode.ContactlessApplicationError) {
                            if (cardInputListener != null) {
                                cardInputListener.onCardInputError(new DeviceEmvCardNotSupportedException(
                                        "Contactless application error", null));
                                break;
                            }
                        }
                        else if (currentErrorCode == ErrorCode.NoMutuallySupportedAIDs) {
                            if (cardInputListener != null) {
                                cardInputListener.onCardInputError(new DeviceEmvCardNotSupportedException(
                                        "No matching AIDs", null));
                                break;
                            }
                        }
                        else if (currentErrorCode == ErrorCode.ApplicationBlocked) {
                            if (cardInputListener != null) {
                                cardInputListener.onCardInputError(new DeviceEmvCardNotSupportedException(
                                        "Application blocked", null));
                                break;
                            }
                        }


                        // Any other code becomes a chip error when the failed command was the
                        // start, and a general card input error for contactless enable or AID
                        // selection. A null code uses a fixed text instead of the code name.
                        if (cardInputListener != null) {
                            if (command == Command.EMVStartTransaction) {
                                String errorString;
                                if (currentErrorCode != null) {
                                    errorString = currentErrorCode.name();
                                }
                                else {
                                    errorString = "Card error";
                                }
                                cardInputListener
                                        .onCardInputError(new DeviceEmvChipErrorException(errorString,
                                                null));
                                break;
                            }
                            else {
                                String errorString;
                                if (currentErrorCode != null) {
                                    errorString = currentErrorCode.name();
                                }
                                else {
                                    errorString = "Card input error";
                                }
                                cardInputListener.onCardInputError(new CardInputException(
                                        errorString, null));
                                break;
                            }
                        }
                    }
                    break;
                }
            // Replies to the request sent by continueEmvTransaction; online and response DOLs both
            // go to handleContactOnlineDol.
            case EMVTransactionData:
                if (verifyCanContinue(map)) {
                    ResponseType currentResponseType =
                            (ResponseType) map.get(Parameter.ResponseType);
                    logger.debug(String.format("onResponse: Received response of type %s",
                            currentResponseType.toString()));
                    switch (currentResponseType) {
                        case CONTACT_ONLINE_DOL: // Contact
                            handleContactOnlineDol(map);
                            return;
                        case CONTACT_RESPONSE_DOL:
                            handleContactOnlineDol(map);
                            return;
                    }
                }
                else {
                    // Errors here go to continueEmvTransactionListener: a timeout goes to
                    // onInputTimeout, and anything else is wrapped with the error code and
                    // details. With no listener, the error is only logged by verifyCanContinue.
                    String errorDetails =
                            getStringFormat(map.get(Parameter.ErrorDetails));
                    ErrorCode currentErrorCode = (ErrorCode) map.get(Parameter.ErrorCode);

                    if (currentErrorCode == ErrorCode.TimeoutExpired) {
                        if (continueEmvTransactionListener != null) {
                            continueEmvTransactionListener.onInputTimeout(new TimeoutException(
                                    "User action timed out"));
                            break;
                        }
                    }


                    if (continueEmvTransactionListener != null) {
                        continueEmvTransactionListener.onContinueEmvTransactionError(new Exception(
                                String.format("EMV transaction error : %s - %s", currentErrorCode,
                                        errorDetails)));
                        break;
                    }
                }

                break;

            // The input timer is stopped for every complete reply, success or failure, before the
            // result is checked.
            case EMVCompleteTransaction:
                ingenicoRuaDevice.stopInputTimer();
                if (verifyCanContinue(map)) {
                    ResponseType currentResponseType =
                            (ResponseType) map.get(Parameter.ResponseType);
                    logger.debug(String.format("onResponse: Received response of type %s",
                            currentResponseType.toString()));

                    // Only a contact response DOL is handled; any other successful type ends with
                    // no callback.
                    if (currentResponseType.equals(ResponseType.CONTACT_RESPONSE_DOL)) {
                        handleContactResponseDol(map);
                        return;
                    }
                }
                else {
                    // Failures go to finalizeEmvTransactionListener: a timeout first, otherwise a
                    // generic exception carrying the error code and details.
                    String errorDetails =
                            getStringFormat(map.get(Parameter.ErrorDetails));
                    ErrorCode currentErrorCode = (ErrorCode) map.get(Parameter.ErrorCode);

                    if (currentErrorCode == ErrorCode.TimeoutExpired) {
                        if (finalizeEmvTransactionListener != null) {
                            finalizeEmvTransactionListener.onInputTimeout(new TimeoutException(
                                    "User action timed out"));
                            break;
                        }
                    }

                    if (finalizeEmvTransactionListener != null) {
                        finalizeEmvTransactionListener.onFinalizeEmvTransactionError(new Exception(
                                String.format("EMV transaction error : %s - %s",
                                        currentErrorCode, errorDetails)));
                        break;
                    }
                }

                break;

            // Any successful stop reply routed here marks EMV as stopped, which lets the next
            // stopEmvTransaction return early.
            case EMVTransactionStop:
                logger.debug("onResponse: EMV Stop transaction");
                if(map.get(Parameter.ResponseCode) == ResponseCode.Success)
                {
                    isEmvStopped = true;
                }
                break;

            // Once log recording stops, the device log is requested and the reply thread then
            // blocks for 30 seconds; the RetrieveLog reply logs the result.
            case StopLogRecord:
                logger.debug("onResponse: Log recording stopped");

                try {
                    ingenicoRuaDevice.getRuaDeviceManagerWrapper()
                            .getConfigurationManager()
                            .retrieveLog(this);
                    Thread.sleep(30000);
                }
                catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                break;

            // Logs are written to the debug log only when retrieval succeeds.
            case RetrieveLog:
                logger.debug("onResponse: Getting logs from device for last transaction");
                if (map.get(Parameter.ResponseCode) == ResponseCode.Success)
                    logger.debug("onResponse: Logs : " + map.get(Parameter.DeviceLogs));
                break;

            default:
                logger.debug(LoggingUtility.logInfo("onResponse: switch default case",command.toString()));
                break;
        }

    }

    /**
     * Quick chip contact read: parses the TLV data, builds encrypted or clear card data, then
     * stops EMV because no further reply is expected. The card data reaches cardInputListener only
     * inside the stop reply, after which the input timer is stopped. The response map is kept in
     * both contactResponseDol and contactAmountDol.
     */
    void handleQuickchipContactDol(Map<Parameter, Object> map) {
        contactResponseDol = map;

        String dolTagsValue = (String) map.get(Parameter.EMVTLVData);
        logger.debug(String.format("handleQuickchipContactDol: Recieved TLV data, length : %d",
                dolTagsValue != null ? dolTagsValue.length() : 0));
        TlvCollection tags = null;

        // If the TLV text is blank or fails to parse, tags stays null and the card data is built
        // from the map alone.
        if (StringUtils.isNotBlank(dolTagsValue)) {
            byte[] tlvData = ByteArrayUtility.hexToBytes(dolTagsValue);
            try {
                tags = TlvUtility.parseTlvData(tlvData);
            }
            catch (InvalidTlvDataException e) {
                logger.error("onResponse: Error parsing TLV data", e);
            }
        }
        final ContactIccCardData cardData = getClearOrEncryptedIccContactCardData(tags, map);

        contactAmountDol = map;

        // Stopping EMV as no other response is expected
        EnumMap<Parameter, Object> stopEmvTransactionCommand =
                new EnumMap<Parameter, Object>(Parameter.class);
        stopEmvTransactionCommand.put(Parameter.Command, Command.EMVTransactionStop);
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().sendCommand(stopEmvTransactionCommand, new DeviceResponseHandler() {

            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug(String.format("Stop EMV Response Status : %s",
                        map.get(Parameter.Command).toString(), map.get(Parameter.ResponseCode)));
                if(map.get(Parameter.ResponseCode) == ResponseCode.Success) {
                    isEmvStopped = true;
                }
                if (cardInputListener != null) {
                    cardInputListener.onCardInputCompleted(cardData);
                    ingenicoRuaDevice.stopInputTimer();
                }
            }

            @Override
            public void onProgress(ProgressMessage message, String details) {
                logger.debug(String.format("Stop EMV onProgress: message : %s details : %s", message, details));
            }
        });
        // This is called right after the stop is sent, so with device logging on it blocks the
        // current thread for 10 seconds while the stop reply may already arrive.
        stopLogRecord();
    }

    /**
     * Does nothing unless device logging is enabled. Otherwise it waits 10 seconds on the calling
     * thread, then asks the device to stop recording with this object as handler, which leads to
     * the StopLogRecord branch in onResponse and then to log retrieval.
     */
    private void stopLogRecord() {
        if (ingenicoRuaDevice.enableMobyDeviceLogging) {
            logger.debug("stopLogRecord: Stopping log recording");
            try {
                Thread.sleep(10000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            ingenicoRuaDevice.getRuaDeviceManagerWrapper().getConfigurationManager().stopLogRecord(this);
        }
    }

    /**
     * Contactless tap: parses the online or response DOL, keeps the tags for a later online DOL,
     * and delivers contactless card data to cardInputListener. Unlike the contact handlers, it
     * sends no stop command itself.
     */
    void handleContactlessOnlineDol(Map<Parameter, Object> map) {
        contactAmountDol = map;

        String dolTagsValue = (String) map.get(Parameter.EMVTLVData);
        TlvCollection tags = null;

        if (StringUtils.isNotBlank(dolTagsValue)) {

            logger.debug(String.format("onResponse: Tags from online DOL received, length : %d",
                    dolTagsValue.length()));
            byte[] tlvData = ByteArrayUtility.hexToBytes(dolTagsValue);
            try {
                tags = TlvUtility.parseTlvData(tlvData);
            }
            catch (InvalidTlvDataException e) {
                logger.error("onResponse: Error parsing TLV data", e);
            }
        }

        // This replaces any tags kept from an earlier read, even when the new value is null.
        contactAmountDolTags = tags;

        final ContactlessIccCardData cardData;
        cardData = getClearOrEncryptedContactlessIccCardData(tags, map);


        contactOnlineDol = map;

        stopLogRecord();
        if (cardInputListener != null) {
            cardInputListener.onCardInputCompleted(cardData);
        }

    }

    /**
     * Gate for every success branch in onResponse. Any response code other than Success, including
     * a missing one, logs the error code and details, requests an EMV stop and returns false.
     */
    boolean verifyCanContinue(Map<Parameter, Object> response) {
        if (response.get(Parameter.ResponseCode) != ResponseCode.Success) {
            String status = getStringFormat( response.get(Parameter.ErrorCode));
            String errorDetails = getStringFormat(response.get(Parameter.ErrorDetails));
            logger.debug(String.format("onResponse: Error reading card data : %s - %s", status,
                    errorDetails));
            stopEmvTransaction();
            return false;
        }
        return true;
    }


    /**
     * Final contact reply after EMVCompleteTransaction: parses the response DOL and stops EMV.
     * Once the device answers the stop, it hands the parsed tags to
     * finalizeEmvTransactionListener; the tags are null when the TLV text is blank or cannot be
     * parsed.
     */
    void handleContactResponseDol(Map<Parameter, Object> map) {
        contactResponseDol = map;

        String dolTagsValue = (String) map.get(Parameter.EMVTLVData);
        TlvCollection tags = null;

        if (StringUtils.isNotBlank(dolTagsValue)) {

            byte[] tlvData = ByteArrayUtility.hexToBytes(dolTagsValue);
            try {
                tags = TlvUtility.parseTlvData(tlvData);
            }
            catch (InvalidTlvDataException e) {
                logger.error("onResponse: Error parsing TLV data", e);
            }

        }

        // Stopping EMV as no other response is expected
        EnumMap<Parameter, Object> stopEmvTransactionCommand =
                new EnumMap<Parameter, Object>(Parameter.class);
        stopEmvTransactionCommand.put(Parameter.Command, Command.EMVTransactionStop);
        // Copied into a final local so the anonymous stop handler can pass it on.
        final TlvCollection finalIzeTags = tags;
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().sendCommand(stopEmvTransactionCommand, new DeviceResponseHandler() {

            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug(String.format("Stop EMV Response Status : %s",
                        map.get(Parameter.Command).toString(), map.get(Parameter.ResponseCode)));
                if(map.get(Parameter.ResponseCode) == ResponseCode.Success) {
                    isEmvStopped = true;
                }
                if (finalizeEmvTransactionListener != null) {
                    finalizeEmvTransactionListener.onFinalizeEmvTransactionCompleted(finalIzeTags);
                }
            }

            @Override
            public void onProgress(ProgressMessage message, String details) {
                logger.debug(String.format("Stop EMV onProgress: message : %s details : %s", message, details));
            }
        });
        
    }

    /**
     * Online DOL after continueEmvTransaction: starts from the tags kept by the amount DOL, adds
     * the parsed online tags, and requires encrypted contact card data. Encrypted data goes to
     * onContinueEmvTransactionCompleted with the combined tags. Clear data becomes a
     * CardInputException sent to onContinueEmvTransactionError. A parse failure keeps only the
     * earlier tags.
     */
    void handleContactOnlineDol(Map<Parameter, Object> map) {
        contactOnlineDol = map;

        String dolTagsValue = (String) map.get(Parameter.EMVTLVData);
        TlvCollection tags = new TlvCollection();
        if (contactAmountDolTags != null) {
            tags.putAll(contactAmountDolTags);
        }
        if (StringUtils.isNotBlank(dolTagsValue)) {
            byte[] tlvData = ByteArrayUtility.hexToBytes(dolTagsValue);
            try {
                tags.putAll(TlvUtility.parseTlvData(tlvData));
            }
            catch (InvalidTlvDataException e) {
                logger.error("onResponse: Error parsing TLV data", e);
            }
        }

        
        ContactIccCardData cardData =
        getClearOrEncryptedIccContactCardData(tags, map);
        // Encrypted data here needs a KSN and an encrypted value taken from EncryptedTrack,
        // RoamEncryptedEMVdata or the tag built from 87.
        if (cardData instanceof EncryptedContactIccCardData) {
            EncryptedContactIccCardData encryptedData = (EncryptedContactIccCardData) cardData;
            continueEmvTransactionListener.onContinueEmvTransactionCompleted(tags, null, null,
                    encryptedData, null);
        }
        else if (cardData instanceof EncryptedContactlessIccCardData) {
            // This should not have happened
        }
        else {
            CardInputException e = new CardInputException("Card Data is not encrypted", null);
            continueEmvTransactionListener.onContinueEmvTransactionError(e);
        }
    }

    /**
     * Amount DOL from the start command: parses the tags and keeps them in contactAmountDolTags
     * for the later online DOL. It then reports encrypted contact card data at once, with
     * DataVariantEpsMxFormat. EMV is not stopped here; the transaction goes on through
     * continueEmvTransaction.
     */
    void handleAmountDol(Map<Parameter, Object> map) {
        contactAmountDol = map;

        String dolTagsValue = (String) map.get(Parameter.EMVTLVData);
        TlvCollection tags = null;

        if (StringUtils.isNotBlank(dolTagsValue)) {

            logger.debug(String.format("onResponse: Tags from online DOL received, length : %d",
                    dolTagsValue.length()));
            byte[] tlvData = ByteArrayUtility.hexToBytes(dolTagsValue);
            try {
                tags = TlvUtility.parseTlvData(tlvData);
            }
            catch (InvalidTlvDataException e) {
                logger.error("onResponse: Error parsing TLV data", e);
            }
        }

        contactAmountDolTags = tags;

        final EncryptedContactIccCardData cardData = new EncryptedContactIccCardData(tags, "PLACEHOLDER", "PLACEHOLDER",
                EmvDataEncryption.DataVariantEpsMxFormat);
        cardInputListener.onCardInputCompleted(cardData);
    }

    /**
     * Contact card with several applications: collects each AID's label and asks the external
     * handler to choose one. The chosen index is mapped back to the first AID with the same label,
     * and an empty identifier is sent if none matches. The EMVFinalApplicationSelection reply
     * returns to onResponse in the start branch.
     */
    void handleAidSelection(Map<Parameter, Object> map) {

        List<ApplicationIdentifier> list =
                (List<ApplicationIdentifier>) map.get(Parameter.ListOfApplicationIdentifiers);
        final List<String> aidList = new ArrayList<String>();

        if (list != null) {
            for (ApplicationIdentifier aid : list) {
                aidList.add(aid.getApplicationLabel());
            }
        }
        if (externalAidSelectionHandler != null) {
            externalAidSelectionHandler.handleExternalAidSelection(new ArrayList<>(aidList),
                    new ExternalAidFilteredListener() {
                        @Override
                        public void onAidListFiltered(int index) {
                            Optional<ApplicationIdentifier> applicationIdentifier =
                                    list.stream().filter(obj -> obj.getApplicationLabel()
                                            .equals(aidList.get(index))).findFirst();
                            String applicationId = "";
                            if (applicationIdentifier.isPresent()) {
                                applicationId = applicationIdentifier.get().getAID();
                            }
                            sendAidSelection(applicationId);
                        }

                        @Override
                        public void onAidListFiltered(HashMap<String, TlvCollection> emvAids) {

                        }

                        // A selection timeout is passed to the card listener, and no selection
                        // command is sent.
                        @Override
                        public void onInputTimeout(TimeoutException e) {
                            if (cardInputListener != null) {
                                cardInputListener.onInputTimeout(e);
                            }

                        }

                    });
        }
    }

    /**
     * Sent through sendCommand, so its reply lands in the same dispatch as the start reply.
     */
    void sendAidSelection(String applicationId) {
        EnumMap<Parameter, Object> command = new EnumMap<Parameter, Object>(Parameter.class);
        command.put(Parameter.Command, Command.EMVFinalApplicationSelection);
        command.put(Parameter.ApplicationIdentifier, applicationId);
        sendCommand(command);
    }

    /**
     * Maps device progress messages to card events. Read errors go through handleCardReadError,
     * which cancels the pending command; UnknownAID and ICC errors instead wait for card removal
     * before raising the fallback error. Example: UnknownAID sets the non-technical flag, then
     * CardRemoved raises DeviceEmvNoMatchingAidErrorException with message UnknownAID; this
     * cancels, then stops, and finally reaches onCardInputError.
     */
    @Override
    public void onProgress(ProgressMessage progressMessage, String details) {
        logger.debug(String.format("onProgress: message : %s details : %s", progressMessage,
                details));
        switch (progressMessage) {
            case PleaseInsertCard:
                // Only this detail code counts as a swiped chip card; any other insert prompt is
                // ignored.
                if (details.equals(ChipCardSwipedError)) {
                    handleCardReadError(new DeviceEmvCardSwipedException(
                            "Use the chip reader.", null));
                    return;
                }
                break;
            // Falls through, so UnknownAID also starts the removal wait; the extra flag selects
            // the no-matching-AID error later.
            case UnknownAID:
                isEmvNonTechnicalFallback = true;
            case ICCErrorSwipeCard:

                isCardInserted = true;
                shouldWaitCardRemoval = true;
                waitMessage = progressMessage.name();
                break;
            case ContactlessInterfaceFailedTryContact:
                handleCardReadError(new ContactlessInterfaceFailedException(
                        "Contactless interface failed", null));
                break;
            case ContactlessTransactionRevertedToContact:
            case ReinsertCard:
                handleCardReadError(new DeviceEmvChipErrorException(progressMessage.name(), null));
                break;
            case ErrorReadingContactlessCard:
                handleCardReadError(new DeviceEmvContactlessErrorException(progressMessage.name(), null));
                break;
            case MultipleContactlessCardsDetected:
                handleCardReadError(new MultipleCardsTappedException(progressMessage.name(), null));
                break;
            case PleaseSeePhone:
                handleCardReadError(new CdCvmException(progressMessage.name(), null));
                break;
            case SwipeErrorReswipeMagStripe:
            case CardError:
                // card swipe/read error
                handleCardReadError(new DeviceSwipeErrorException(progressMessage.name(), null));
                return;

            case NotAccepted:
                handleCardReadError(new DeviceEmvCardNotSupportedException(progressMessage.name(),
                        null));
                return;
            // Remove prompts mark the card as inserted, and they notify the interaction listener
            // only while a fallback is waiting.
            case CardReadOkRemoveCard:
            case CancelledRemoveCard:
            case NotAcceptedRemoveCard:
            case RemoveCard:
            case PleaseRemoveCard:
            case CardErrorRemoveCard:
                logger.debug("IngenicoRuaEmv", "onProgress: Remove card prompt received");
                isCardInserted = true;
                if (shouldWaitCardRemoval) {
                    logger.debug("IngenicoRuaEmv", "Prompt to remove card");
                    DeviceInteractionListener deviceInteractionListener =
                            VtpModule.provideDeviceInteractionListener();
                    if (deviceInteractionListener != null) {
                        deviceInteractionListener.onRemoveCard();
                        break;
                    }
                }
                break;
            // Card removal is always reported to the interaction listener. The fallback error is
            // raised only if a removal wait is pending, and the wait is cleared so the error is
            // raised once.
            case CardRemoved:
                DeviceInteractionListener deviceInteractionListener =
                        VtpModule.provideDeviceInteractionListener();
                if (deviceInteractionListener != null) {
                    deviceInteractionListener.onCardRemoved();
                }
                isCardInserted = false;
                if (shouldWaitCardRemoval) {
                    logger.debug("IngenicoRuaEmv", "Card removed process error");
                    shouldWaitCardRemoval = false;
                    if (isEmvNonTechnicalFallback) {
                        logger.debug("IngenicoRuaEmv", "Handling a non technical fallback");
                        handleCardReadError(new DeviceEmvNoMatchingAidErrorException(waitMessage,
                                null));
                    }
                    else {
                        logger.debug("IngenicoRuaEmv", "Handling a chip error fallback");
                        handleCardReadError(new DeviceEmvChipErrorException(waitMessage,
                                null));
                    }
                    return;
                }
                break;
            default:
                logger.debug(LoggingUtility.logInfo("onProgress: switch default case",progressMessage.toString()));
            }
        }

    /**
     * Stores the exception, and on the first call in a transaction cancels the last device
     * command. The cancel acknowledgement in onResponse sends the EMV stop and then reports the
     * latest stored exception, so a second error arriving before that point replaces the first in
     * the report.
     */
    public void handleCardReadError(Exception exception) {
        logger.debug("handleCardReadError: Starting cancel");
        errorInfo = exception;
        if (handlingError) {
            logger.debug("handleCardReadError: Already handling error");
            return;
        }
        handlingError = true;
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().cancelLastCommand();
    }

    /**
     * Cancels without storing an error. After the cancel acknowledgement and the stop, the card
     * listener is notified only if an earlier error is stored.
     */
    void cancelOnTimeOut() {
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().cancelLastCommand();
    }

    /**
     * Forces the device to stop EMV transaction. This will trigger the manager
     * response as consequence.
     */
    void stopEmvTransaction() {
        // Log recording is stopped first, even when EMV is already stopped.
        stopLogRecord();

        // Set by successful stop replies, so repeated failures or a cancel do not send a second
        // stop.
        if(isEmvStopped){
            logger.debug("stopEmvTransaction: Transaction already stopped. Not stopping again.");
            return;
        }
        EnumMap<Parameter, Object> stopEmvTransactionCommand =
                new EnumMap<Parameter, Object>(Parameter.class);
        stopEmvTransactionCommand.put(Parameter.Command, Command.EMVTransactionStop);
        sendCommand(stopEmvTransactionCommand);
    }

    /**
     * Sends EMVCompleteTransaction with the online result, 01 when approved and 02 otherwise, plus
     * the host tags listed in completeEmvTransactionData as hex strings. The contact response DOL
     * reply then reaches handleContactResponseDol, which stops EMV and calls this listener.
     * Example: the host bytes for AuthorisationResponseCode are sent as hex text under
     * Parameter.AuthorizationResponseCode.
     */
    public void finalizeEmvTransaction(TlvCollection hostTlvs, boolean isOnlineProcessApproved,
            FinalizeEmvTransactionListener finalizeEmvTransactionListener) {

        this.finalizeEmvTransactionListener = finalizeEmvTransactionListener;

        TlvUtility.logTlvCollection(hostTlvs);
        EnumMap<Parameter, Object> completeTransactionRequestMap =
                new EnumMap<Parameter, Object>(Parameter.class);
        completeTransactionRequestMap.put(Parameter.Command, Command.EMVCompleteTransaction);
        completeTransactionRequestMap.put(Parameter.ResultofOnlineProcess, isOnlineProcessApproved
                ? "01" : "02");

        String currentTagValue;

        for (Map.Entry<EmvTag, byte[]> entry : hostTlvs.entrySet()) {
            // A new EmvTag built from the entry's tag value is the lookup key for both the mapping
            // and the host collection.
            EmvTag tag = new EmvTag(entry.getKey().getTagValue());
            
            if (completeEmvTransactionData.containsKey(tag)) {
                currentTagValue = ByteArrayUtility.byteArrayToHexString(hostTlvs.get(tag));
                completeTransactionRequestMap.put(completeEmvTransactionData.get(tag), currentTagValue);
            }

        }

        sendCommand(completeTransactionRequestMap);
    }

    /**
     * Stores the listener and sends the EMVTransactionData request built by
     * getTransactionDataInputMap, which carries only the command and the four risk management
     * values. The reply goes to handleContactOnlineDol or to the error branch for that command.
     */
    public void continueEmvTransaction(PaymentType paymentType, BigDecimal amountNumeric, BigDecimal amountOtherNumeric,
            boolean isContinueQuickChipOnlineTransaction, EmvDefinedTag[] emvDefinedTag,
            ContinueEmvTransactionListener continueEmvTransactionListener) {
        this.continueEmvTransactionListener = continueEmvTransactionListener;

        EnumMap<Parameter, Object> continueEmvTransactionRequestMap = getTransactionDataInputMap();
        sendCommand(continueEmvTransactionRequestMap);
    }

    /**
     * Builds contactless card data from the encrypted builder, with clear data as the alternative,
     * and stamps the quick chip setting on it.
     */
    ContactlessIccCardData getClearOrEncryptedContactlessIccCardData(TlvCollection tags, Map<Parameter, Object> map) {
        logger.debug("getClearOrEncryptedIccCardData");

        ContactlessIccCardData cardData = getEncryptedContactlessIccCardData(tags, map);

        // Add tags only if it is a valid encrypted card data otherwise another
        // unencrypted card data will be created and tags will be added on that
        if (cardData == null) {
            cardData = new ContactlessIccCardData(tags);
        }

        cardData.isCardReadAsQuickChip = isQuickChipEnabled;

        return cardData;
    }

    /**
     * The encrypted value comes from RoamEncryptedEMVdata and the key serial number from KSN;
     * absent values become empty strings through getStringFormat. The encryption format is passed
     * to the constructor and then set again.
     */
    EncryptedContactlessIccCardData getEncryptedContactlessIccCardData(TlvCollection tags, Map<Parameter, Object> map) {
        EncryptedContactlessIccCardData encryptedCardData =
                new EncryptedContactlessIccCardData(tags,
                        getStringFormat(map.get(Parameter.RoamEncryptedEMVdata)),
                        getStringFormat(map.get(Parameter.KSN)), EmvDataEncryption.DataVariantEpsMxFormat);
        encryptedCardData.setEncryption(EmvDataEncryption.DataVariantEpsMxFormat);
        return encryptedCardData;
    }

    /**
     * Gets either the clear or encrypted IccCardData from the given map
     */
    ContactIccCardData getClearOrEncryptedIccContactCardData(TlvCollection tags, Map<Parameter, Object> map) {
        logger.debug("getClearOrEncryptedIccCardData");

        // A null from getEncryptedIccCardData, meaning no encrypted value or no KSN, falls back to
        // clear ContactIccCardData with the same tags.
        ContactIccCardData cardData = getEncryptedIccCardData(tags, map);

        // Add tags only if it is a valid encrypted card data otherwise another
        // unencrypted card data will be created and tags will be added on that
        if (cardData == null) {
            cardData = new ContactIccCardData(tags);
        }

        cardData.isCardReadAsQuickChip = isQuickChipEnabled;

        return cardData;
    }

    /**
     * Gets the encrypted IccCardData from the given map
     */
    EncryptedContactIccCardData getEncryptedIccCardData(TlvCollection tags, Map<Parameter, Object> map) {
        logger.debug("getEncryptedIccCardData");
        String encryptedCardData = null;
        // Source order is EncryptedTrack, then RoamEncryptedEMVdata, then the bytes of the tag
        // built from 87 as hex; the first one present is used.
        if (map.get(Parameter.EncryptedTrack) != null) {
            encryptedCardData = map.get(Parameter.EncryptedTrack).toString();
        }
        if (encryptedCardData == null) {
            if (map.get(Parameter.RoamEncryptedEMVdata) != null) {
                encryptedCardData = map.get(Parameter.RoamEncryptedEMVdata).toString();
            }
            if (encryptedCardData == null && tags != null && tags.get(new EmvTag(87)) != null) {
                // Try to see if we can get encrypted card data from tag 87
                encryptedCardData =
                        ByteArrayUtility.byteArrayToHexString(tags.get(new EmvTag(87)));
            }
        }
        String ksn = null;
        if (map.get(Parameter.KSN) != null) {
            ksn = map.get(Parameter.KSN).toString();
        }
        EncryptedContactIccCardData cardData = null;

        // Both the encrypted value and the KSN must be present; otherwise null is returned and the
        // caller builds clear data.
        if (encryptedCardData != null && ksn != null) {
            cardData = new EncryptedContactIccCardData(tags, encryptedCardData, ksn, EmvDataEncryption.DataVariantEpsMxFormat);
        }

        return cardData;
    }

    /**
     * Gets the input map to be send to the manager so it can get the input data
     * for
     * the transaction
     */
    EnumMap<Parameter, Object> getTransactionDataInputMap() {
        // The four values are the same fields that initiateEmvTransaction adds in quick chip mode.
        EnumMap<Parameter, Object> emvTransactionDataRequest = null;
        emvTransactionDataRequest = new EnumMap<Parameter, Object>(Parameter.class);
        emvTransactionDataRequest.put(Parameter.TerminalFloorLimit, TerminalFloorLimit);
        emvTransactionDataRequest.put(Parameter.ThresholdValue, ThresholdValue);
        emvTransactionDataRequest.put(Parameter.TargetPercentage, TargetPercentage);
        emvTransactionDataRequest.put(Parameter.Maximumtargetpercentage, MaximumTargetPercentage);
        emvTransactionDataRequest.put(Parameter.Command, Command.EMVTransactionData);
        return emvTransactionDataRequest;
    }

    /**
     * Null becomes an empty string, so callers can call equals and isBlank on device values
     * without null checks; a missing track status therefore never equals 0000.
     */
    public String getStringFormat(Object obj) {
        if (obj != null) {
            return obj.toString();

        }
        else {
            return "";
        }
    }

    public void continueEmvQuickChipTransaction(BigDecimal amountNumeric, BigDecimal amountOtherNumeric,
            QuickChipCashbackListener quickChipCashbackListener) {
    }
   
}
