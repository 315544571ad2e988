package com.tordero.triposmobilesdk;

import android.util.Log;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.EmvDataEncryption;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.SignatureRequired;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.ContinueEmvTransactionException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.BigDecimalUtility;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.Logger;

public class IngenicoUppEmv extends IngenicoRbaEmv {

    /**
     * Names the Log4j logger and also tags the Android Log call in onSCA.
     */
    private static final String TAG = IngenicoUppEmv.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * Static, so every instance shares it. It is reset to false when a quick chip read starts and
     * set to true when the flow suspends at step J for an eligible transaction type. Afterwards it
     * decides whether outcomes go to quickChipCashbackListener or to cardInputListener.
     */
    static AtomicBoolean isQuickChipCashbackAllowed = new AtomicBoolean(false);
    /**
     * Static field that handleIccQuickChipCardInput writes through "this". It is read at step J,
     * where Refund, AuthorizationOnly and CreateToken skip the cashback branch. Because it is
     * static, the last quick chip start on any instance wins.
     */
    static TransactionType transactionType = TransactionType.Unknown;
    final AtomicBoolean flowStepCompletionReached = new AtomicBoolean(false);
    /**
     * Card data built in the contact abbreviated quick chip path when the authorization request
     * completes. When it is non-null at the 33.05 confirmation, it is reported as is instead of
     * building data from merged tags. It is reset to null at every quick chip start.
     */
    private ContactIccCardData quickChipCardData = null;
    /**
     * Set to true once a contactless quick chip read receives 33.02 or 33.03. Later messages then
     * go to handleContactlessIccData instead of the full optimized quick chip branch. All three
     * entry methods reset it.
     */
    private boolean abbrevatedContactlessQuickChip = false;

    /**
     * Caller-supplied AID filter. When it is null, the candidate list goes straight back to the
     * device through handleFilteredAidList.
     */
    private ExternalAidSelectionHandler externalAidSelectionHandler = null;

    /**
     * Device reference with the concrete type, used for parameter get/set, message processing,
     * input timers and message handler registration.
     */
    protected IngenicoUppDevice ingenicoUppDevice;

    /**
     * IngenicoUppEmv constructor
     *
     * @param ingenicoUppDevice Device Object
     */
    IngenicoUppEmv(IngenicoUppDevice ingenicoUppDevice) {
        super(ingenicoUppDevice);
        this.ingenicoUppDevice = ingenicoUppDevice;
    }

    public boolean isAbbrevatedContactlessQuickChip() {
        return abbrevatedContactlessQuickChip;
    }

    public void setAbbrevatedContactlessQuickChip(boolean abbrevatedContactlessQuickChip) {
        this.abbrevatedContactlessQuickChip = abbrevatedContactlessQuickChip;
    }

    /**
     * Contact EMV entry point: resets state, starts the device EMV transaction and only then
     * starts the user input timer. Any exception along the way goes to the caller's raw listener,
     * and in that case the timer is never started.
     */
    @Override
    void handleIccCardInput(TransactionType transactionType, BigDecimal transactionAmount, BigDecimal cashbackAmount, ExternalAidSelectionHandler externalAidSelectionHandler, CardInputListener cardInputListener) {
        logger.debug(String.format("handleIccInput transactionType=%s purchaseAmount=%s otherAmount=%s", transactionType.toString(), BigDecimalUtility.formatAsCurrency(transactionAmount), BigDecimalUtility.formatAsCurrency(cashbackAmount)));
        this.externalAidSelectionHandler = externalAidSelectionHandler;

        // Clears the flags and the stored 33.02/33.03 tags left by a previous transaction, so
        // later merges and quick chip checks do not mix data from two cards.
        super.isContactless = false;
        isQuickChipAllowed = false;
        abbrevatedContactlessQuickChip = false;
        tagsWith_33_02_Transaction_PreparationResponse_Message = null;
        tagsWith_33_03_Transaction_AuthorizationRequest_Message = null;
        // All later callbacks in this class report through this wrapped field rather than through
        // the parameter.
        this.cardInputListener = new AutoCleanupCardInputListener(cardInputListener);
        mapOfTlvForAidCandidate = null;

        try {
            // Registered before the transaction starts so that the messages the device sends once
            // it begins are routed to handleMessage.
            ingenicoUppDevice.setMessageHandler(this);

            initiateEmvTransaction();

            ingenicoUppDevice.startUserInputTimer(cardInputListener);
        } catch (Exception ex) {
            logger.error("handleIccCardInput:" + ex.getLocalizedMessage(), ex);

            cardInputListener.onCardInputError(ex);
        }
    }

    /**
     * Writes the step letters at which the device suspends and at which it reports status. These
     * are the same codes that handleMessage and handleQuickChipIccData read from
     * P33_01_RES_F28_CURRENT_EMV_STEP, so changing either list changes which branches can fire.
     */
    @Override
    void setSuspensionStepAndUpdateStepList() {
        //suspend only at these steps (V = external aid selection)
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_00_REQ_SUSPEND_STEP_LIST, "RUV");
        //report status updates at these steps (N = offline PIN entry)
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_00_REQ_UPDATE_STEP_LIST, "INO");
    }

    /**
     * Contactless entry point. Unlike the contact path, it does not start the device transaction
     * or record an AID handler; it sets the transaction type and starts a non-user input timer. A
     * DeviceEmvException from setTransactionType is reported through the wrapped listener.
     */
    @Override
    void handleIccContactlessCardInput(TransactionType transactionType, BigDecimal transactionAmount, BigDecimal cashbackAmount, CardInputListener cardInputListener) {
        logger.debug(String.format("handleIccContactlessCardInput: transactionType=%s purchaseAmount=%s otherAmount=%s", transactionType.toString(), BigDecimalUtility.formatAsCurrency(transactionAmount), BigDecimalUtility.formatAsCurrency(cashbackAmount)));
        try {
            this.cardInputListener = new AutoCleanupCardInputListener(cardInputListener);
            super.isContactless = true;

            isQuickChipAllowed = false;
            this.abbrevatedContactlessQuickChip = false;
            tagsWith_33_02_Transaction_PreparationResponse_Message = null;
            tagsWith_33_03_Transaction_AuthorizationRequest_Message = null;

            ingenicoUppDevice.setMessageHandler(this);

            setTransactionType(transactionType);

            ingenicoUppDevice.startNonUserInputTimer(cardInputListener);

            mapOfTlvForAidCandidate = null;

        } catch (DeviceEmvException dev) {
            logger.error("handleIccContactlessCardInput:" + dev.getLocalizedMessage(), dev);
            this.cardInputListener.onCardInputError(dev);
        }
    }

    /**
     * Quick chip entry point. It only prepares state and starts the user input timer. With
     * isQuickChipAllowed set to true, handleMessage sends every message except the external AID
     * notification to handleQuickChipIccData.
     */
    @Override
    void handleIccQuickChipCardInput(TransactionType transactionType, BigDecimal transactionAmount, BigDecimal cashbackAmount, boolean isContactless, ExternalAidSelectionHandler externalAidSelectionHandler, final CardInputListener cardInputListener) {
        this.transactionType = transactionType;
        this.externalAidSelectionHandler = externalAidSelectionHandler;
        this.cardInputListener = new AutoCleanupCardInputListener(cardInputListener);
        quickChipCardData = null;

        isQuickChipAllowed = true;
        abbrevatedContactlessQuickChip = false;
        // Reset here because the flag is static and may still be true from an earlier quick chip
        // cashback run.
        isQuickChipCashbackAllowed.set(false);
        super.isContactless = isContactless;
        tagsWith_33_02_Transaction_PreparationResponse_Message = null;
        tagsWith_33_03_Transaction_AuthorizationRequest_Message = null;

        ingenicoUppDevice.setMessageHandler(this);

        mapOfTlvForAidCandidate = null;

        ingenicoUppDevice.startUserInputTimer(this.cardInputListener);
    }

    /**
     * Builds encrypted contact card data from the colon-separated track 3 tag, passing field 3 and
     * field 0 along with the configured encryption format. Returns null when the tag is absent or
     * malformed, and callers then fall back to clear data.
     */
    @Override
    EncryptedContactIccCardData getEncryptedIccCardData(TlvCollection emvTags) {
        logger.debug("getEncryptedIccCardData");
        String[] splits = getTrack3Data(emvTags);
        if (splits == null) {
            return null;
        }
        EncryptedContactIccCardData encryptedIccCardData = new EncryptedContactIccCardData(emvTags, splits[3], splits[0], getEMVDataEncryptionFormat());
        encryptedIccCardData.setEncryption(getEMVDataEncryptionFormat());
        return encryptedIccCardData;
    }

    /**
     * Reads the track 3 tag, decodes its bytes with the platform default charset and splits it on
     * ':'. It returns null when the tag is missing or fewer than four fields result.
     */
    protected String[] getTrack3Data(TlvCollection emvTags) {
        EmvTag track3 = new EmvTag(65313);
        byte[] track3Bytes = emvTags.get(track3);
        if (track3Bytes == null) {
            return null;
        }

        String track3String = new String(track3Bytes);
        // String.split drops trailing empty fields. For example "a:b:c:d" gives four fields and is
        // returned, while "a:b:c:" gives only three and is rejected.
        String[] splits = track3String.split("\\:");
        if (splits.length < 4) {
            logger.debug("IngenicoRbaEmv:EMV tags has invalid encrypted track 3 data");
            return null;
        }
        return splits;
    }

    /**
     * Maps the configured card data encryption method to a format: "19" gives
     * DataVariantEpsMxFormat and "11" gives DataVariantTrack2Data. Any other code, or a
     * DeviceConfigurationException (which is logged), leaves None.
     */
    public EmvDataEncryption getEMVDataEncryptionFormat() {

        String cardDataEncryption = null;
        EmvDataEncryption emvDataEncryptionFormat = EmvDataEncryption.None;

        try {
            cardDataEncryption = ingenicoUppDevice.ingenicoRbaConfiguration.getDeviceCardDataEncryption();
            if ("19".equals(ingenicoUppDevice.ingenicoRbaConfiguration.getCardDataEncryptionMethod(cardDataEncryption))) {
                emvDataEncryptionFormat = EmvDataEncryption.DataVariantEpsMxFormat;
            } else if ("11".equals(ingenicoUppDevice.ingenicoRbaConfiguration.getCardDataEncryptionMethod(cardDataEncryption))) {
                emvDataEncryptionFormat = EmvDataEncryption.DataVariantTrack2Data;
            }
        } catch (DeviceConfigurationException e) {
            logger.error("getEMVDataEncryptionFormat: Error obtaining the EMV data encryption format", e);
        }
        return emvDataEncryptionFormat;
    }

    /**
     * Central dispatcher for device messages while this object is the registered handler. An
     * external AID notification is parsed first in every mode; only outside quick chip does
     * selection start at once. In quick chip mode the map is kept until a 33.01 status reports
     * step V.
     */
    @Override
    public void handleMessage(MESSAGE_ID messageId) {
        logger.debug(String.format("handleMessage messageId=%s", messageId.toString()));

        //External Aid Selection is treated a little differently than other messages.
        if (messageId.equals(MESSAGE_ID.M33_11_EMV_EXTERNAL_AID_SELECT_NOTIFICATION)) {
            // If parsing fails, the error is already reported and the map is null.
            // handleEmvExternalAidSelection then takes its null branch, which cleans up the
            // transaction.
            mapOfTlvForAidCandidate = handleAvailableAids();
            if (!isQuickChipAllowed) {
                handleEmvExternalAidSelection();
            }

        } else {
            if (isQuickChipAllowed) {
                handleQuickChipIccData(messageId);
            } else {

                switch (messageId) {
                    // Status messages carry the current step letter. "N" starts offline PIN
                    // polling and "O" shows the PIN status screen; other steps are ignored.
                    case M33_01_EMV_STATUS:
                        String emvSuspendedAtStep = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP);
                        logger.debug("handleIccData: emvSuspendedAtStep: " + emvSuspendedAtStep);
                        if (emvSuspendedAtStep.equalsIgnoreCase("V") && isQuickChipAllowed) {
                            handleEmvExternalAidSelection();
                        }
                        if (emvSuspendedAtStep.equals("N")) {
                            handleStepNOfflinePin();
                        }
                        if (emvSuspendedAtStep.equalsIgnoreCase("O")) {
                            showGettingPinStatus();
                        }
                        break;
                    case M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE:
                        // handleContactlessIccData clears the handler on entry, so this object is
                        // registered again to receive the next message in the contactless
                        // sequence.
                        if (isContactless) {
                            handleContactlessIccData(messageId);
                            ingenicoUppDevice.setMessageHandler(this);
                        } else {
                            handleEmvTransactionPreparationResponse();
                        }
                        break;
                    case M33_03_EMV_AUTHORIZATION_REQUEST:
                        if (isContactless) {
                            handleContactlessIccData(messageId);
                            ingenicoUppDevice.setMessageHandler(this);
                        } else {
                            handleEmvAuthorizationRequest();
                        }
                        break;
                    case M33_05_EMV_AUTHORIZATION_CONFIRMATION:
                        // There is no re-registration after a contactless 33.05, because
                        // handleContactlessIccData installs its own handler that waits for step U,
                        // and registering this object would replace it.
                        if (isContactless) {
                            handleContactlessIccData(messageId);
                        } else {
                            handleEmvAuthorizationConfirmation();
                        }
                        break;

                    default:
                        logger.debug("handleMessage: switch default case", messageId.toString());

                }
            }
        }


    }

    /**
     * Handles the contact 33.02 response. It stops the timer and clears the handler while it
     * reads, validates the status, extracts tags and adjusts the language. It then installs a
     * one-shot handler that reports card data built from these 33.02 tags after a 33.01 status. On
     * a validation error it reports and returns with no handler registered.
     */
    @Override
    void handleEmvTransactionPreparationResponse() {
        logger.info("handleEmvTransactionPreparationResponse");
        TlvCollection emvTags = null;

        ingenicoUppDevice.stopInputTimer();
        ingenicoUppDevice.clearMessageHandler();

        try {
            checkEmvResponseWithTags(PARAMETER_ID.P33_02_RES_STATUS, PARAMETER_ID.P33_02_RES_EMVH_PACKET_TYPE);

            emvTags = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_02_RES_EMV_TAG);
            // When the card states a language preference, the app locale and the terminal language
            // are switched before any card data is reported.
            String localeAsPerPreferredLanguage = getAppLocaleAsPerPreferredLanguage(emvTags);
            if (localeAsPerPreferredLanguage != null) {
                setAppLocale(localeAsPerPreferredLanguage);
                String index = ingenicoUppDevice.getConfiguredLanguageIndex(localeAsPerPreferredLanguage);
                ingenicoUppDevice.updateTerminalLanguage(index);
            }
            logger.info("handleEmvTransactionPreparationResponse::appLocale::" + localeAsPerPreferredLanguage);
        } catch (DeviceEmvException dev) {
            cardInputListener.onCardInputError(new CardInputException("Error starting EMV transaction", dev));
            return;
        }

        // The tags are copied into a final local so the anonymous handler below can capture them.
        final TlvCollection finalTags = emvTags;
        ingenicoUppDevice.setMessageHandler(new IngenicoRbaMessageHandler() {

            @Override
            public void handleMessage(MESSAGE_ID messageId) {
                if (messageId.equals(MESSAGE_ID.M33_01_EMV_STATUS)) {
                    String[] validSteps = {"I", "K"};
                    String currentStep = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP);
                    waitForEmvFlowStep(validSteps, 10000L);

                    ingenicoUppDevice.clearMessageHandler();
                    ContactIccCardData clearOrEncryptedIccCardData = getClearOrEncryptedIccCardData(finalTags);
                    cardInputListener.onCardInputCompleted(clearOrEncryptedIccCardData);
                }
            }


        });
    }

    /**
     * A null map means the 33.11 parsing failed, so the transaction is cleaned up and this object
     * goes back to listening. Otherwise the timer stops and the handler is cleared, so nothing
     * else consumes messages while the AID choice is pending.
     */
    private void handleEmvExternalAidSelection() {
        if (mapOfTlvForAidCandidate == null){
            cleanupEmvTransaction();
            ingenicoUppDevice.setMessageHandler(this);
            logger.debug("mMapOfTlvForAidCandidate is null.");
            return;
        }
        ingenicoUppDevice.stopInputTimer();
        ingenicoUppDevice.clearMessageHandler();
        externalAidSelectionHandler(mapOfTlvForAidCandidate);

    }

    /**
     * Installs a temporary handler that treats a 33.05 confirmation arriving during selection as
     * the card being removed early. It then asks the external handler to filter the candidates, or
     * sends them back unfiltered when no handler was supplied.
     */
    private void externalAidSelectionHandler(HashMap<String, TlvCollection> mMapOfTlvForAidCandidate) {

        ingenicoUppDevice.setMessageHandler(new IngenicoRbaMessageHandler() {
            @Override
            public void handleMessage(MESSAGE_ID messageId) {
                if (messageId == MESSAGE_ID.M33_05_EMV_AUTHORIZATION_CONFIRMATION) {
                    handleCardRemovedPrematurely();
                }
            }
        });

        if (externalAidSelectionHandler != null) {
            externalAidSelectionHandler.handleExternalAidSelection(mMapOfTlvForAidCandidate, getExternalAidFilteredListener());
        } else {
            handleFilteredAidList(mMapOfTlvForAidCandidate);
        }
    }

    /**
     * Does nothing here; it is package-private and not final, so a subclass can react to the card
     * being removed during AID selection.
     */
    void handleCardRemovedPrematurely() {
    }

    /**
     * Validates the 33.11 status and builds one tag collection per AID candidate. On a
     * DeviceEmvException it reports a ContinueEmvTransactionException and returns null, which
     * callers treat as "no candidates".
     */
    private HashMap<String, TlvCollection> handleAvailableAids() {
        HashMap<String, TlvCollection> mapOfTlvForAidCandidate = null;
        try {
            checkEmvResponseWithTags(PARAMETER_ID.P33_11_REQ_STATUS, PARAMETER_ID.P33_11_REQ_EMVH_PACKET_TYPE);

            mapOfTlvForAidCandidate = getMapOfTlvForAidCandidate(PARAMETER_ID.P33_11_REQ_EMV_TAG);

        } catch (DeviceEmvException dev) {
            cardInputListener.onCardInputError(new ContinueEmvTransactionException("Error continuing EMV transaction", dev));
        }
        return mapOfTlvForAidCandidate;

    }

    /**
     * A non-empty list is sent to the device, then the local transaction state is cleaned up, this
     * object is registered again and a 60000 ms input timer starts. A null or empty list cancels
     * the EMV transaction.
     */
    public void handleFilteredAidList(HashMap<String, TlvCollection> mapOfTlvForAidCandidate) {
        if (mapOfTlvForAidCandidate != null && !mapOfTlvForAidCandidate.isEmpty()) {
            processFilteredAidList(mapOfTlvForAidCandidate);
            cleanupEmvTransaction();
            ingenicoUppDevice.setMessageHandler(this);
            ingenicoUppDevice.startInputTimer(60000L, cardInputListener);
        } else {
            cancelEmvTransaction();
        }
    }


    /**
     * Sends the chosen AIDs to the device as one 33.12 message: it resets all parameters, writes a
     * single-packet header (packet 0, type 0), one AID TLV per candidate, the display flag and
     * status "00". A non-"00" reply status is reported as a CardInputException. Any thrown
     * exception is only logged and the listener is not called.
     */
    public void processFilteredAidList(HashMap<String, TlvCollection> mapOfTlvForAidCandidate) {
        try {
            if (mapOfTlvForAidCandidate == null || mapOfTlvForAidCandidate.size() == 0) return;

            logger.debug("ExternalAidList: Aid list size: " + mapOfTlvForAidCandidate.size());
            ingenicoUppDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
            ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_12_REQ_EMVH_CURRENT_PACKET_NBR, "0");
            ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_12_REQ_EMVH_PACKET_TYPE, "0");

            // HashMap iteration order is unspecified, so the order of AIDs sent to the device does
            // not follow the order in which candidates were inserted.
            Iterator it = mapOfTlvForAidCandidate.entrySet().iterator();
            boolean firstTag = true;
            while (it.hasNext()) {
                Map.Entry<String, TlvCollection> aidTlvCollection = (Map.Entry) it.next();
                TlvCollection aidTags = aidTlvCollection.getValue();
                // The AID value is taken from each candidate's own tag collection, not from the
                // map key.
                byte[] aid = aidTags.get(new EmvTag(EmvDefinedTag.ApplicationIdentifierCard));
                String TLV_AID = buildRbaEmvTagsAndData(new EmvTag(EmvDefinedTag.ApplicationIdentifierCard), aid);
                // The first TLV replaces any earlier value and later ones are appended. For
                // example, three candidates give one setParam followed by two addParam calls.
                if (firstTag) {
                    ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_12_REQ_EMV_TAG, TLV_AID);
                    firstTag = false;
                } else {
                    ingenicoUppDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P33_12_REQ_EMV_TAG, TLV_AID);
                }
            }
            if (mapOfTlvForAidCandidate.size() == 1) {
                // if only one aid is selected, skip the device display aid list
                ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_12_REQ_EMV_AID_FLAG, "1");
            } else {
                // display the aid list in the device
                ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_12_REQ_EMV_AID_FLAG, "0");
            }

            ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_12_REQ_STATUS, "00");
            // The result code is only logged; the decision rests on the P33_12_RES_STATUS value
            // read next.
            ERROR_ID rc = ingenicoUppDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_12_EMV_EXTERNAL_AID_SELECT);

            logger.debug("M33_12_EMV_EXTERNAL_AID_SELECT result: " + rc.name());

            String statusResp = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_12_RES_STATUS);
            if (!statusResp.equals("00")) {
                cardInputListener.onCardInputError(new CardInputException("Exception setting selected AID.", null));
                return;
            }
            ingenicoUppDevice.setMessageHandler(this);
            ingenicoUppDevice.startInputTimer(60000L, cardInputListener);

        } catch (Exception e) {
            logger.error("processFilteredAidList: Exception in sending the aid list: " + e.getMessage(), e);
        }
    }

    /**
     * Quick chip message handler. It stops the timer and clears the handler on entry, so every
     * branch that expects more messages must register a handler again. The branches are: 33.12 is
     * ignored; status or M09 handles suspension steps; 33.02/33.03 go to the abbreviated paths;
     * anything else goes through the 33.05 completion logic.
     */
    void handleQuickChipIccData(MESSAGE_ID messageId) {
        logger.debug("handleQuickChipIccData - message ID : " + messageId.toString());

        ingenicoUppDevice.stopInputTimer();
        ingenicoUppDevice.clearMessageHandler();
        TlvCollection emvTags = null;

        if (messageId.equals(MESSAGE_ID.M33_12_EMV_EXTERNAL_AID_SELECT)) {
            return;
        }

        // For M09 the step string stays empty, so only the separate step J query below can match
        // it.
        if (messageId.equals(MESSAGE_ID.M33_01_EMV_STATUS) || messageId.equals(MESSAGE_ID.M09_SET_ALLOWED_PAYMENT)) {
            String emvSuspendedAtStep = "";
            logger.debug("handleQuickChipIccData: EMV Status or Card Status message received");
            if (messageId.equals(MESSAGE_ID.M33_01_EMV_STATUS)) {
                emvSuspendedAtStep = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP);
            }
            // Checks the device's suspension step directly, independent of the step value read
            // above.
            if (isEmvFlowSuspendAtStep("J")) {
                // These transaction types take no cashback, so the flow is cleaned up and this
                // object resumes listening without reporting card data.
                if (transactionType == TransactionType.Refund || transactionType == TransactionType.AuthorizationOnly || transactionType == TransactionType.CreateToken) {
                    cleanupEmvTransaction();
                    ingenicoUppDevice.setMessageHandler(this);
                    return;
                }
                // Set before the tags are read so that this transaction's later outcomes,
                // including errors, go to quickChipCashbackListener.
                isQuickChipCashbackAllowed.set(true);
                try {
                    // The four cashback tags are reported as card data straight away. A
                    // contactless read wraps them without touching the locale; a contact read
                    // applies the card's language and marks the data as a quick chip read.
                    TlvCollection emvTagsToSendToTerminalForCashback = processQuickchipCashback();
                    ingenicoUppDevice.clearMessageHandler();
                    ContactIccCardData contactIccCardData;
                    if (isContactless) {
                        contactIccCardData = new ContactlessIccCardData(emvTagsToSendToTerminalForCashback);
                    } else {
                        String localeAsPerPreferredLanguage = getAppLocaleAsPerPreferredLanguage(emvTagsToSendToTerminalForCashback);
                        if (localeAsPerPreferredLanguage != null) {
                            setAppLocale(localeAsPerPreferredLanguage);
                            String configuredLanguageIndex = ingenicoUppDevice.getConfiguredLanguageIndex(localeAsPerPreferredLanguage);
                            ingenicoUppDevice.updateTerminalLanguage(configuredLanguageIndex);
                        }
                        logger.info("handleQuickChipIccData::this.isQuickChipAllowed::handle_33_01::" + isQuickChipAllowed + "::appLocale::" + localeAsPerPreferredLanguage);
                        contactIccCardData = new ContactIccCardData(emvTagsToSendToTerminalForCashback);
                        contactIccCardData.isCardReadAsQuickChip = isQuickChipAllowed;
                    }
                    cardInputListener.onCardInputCompleted(contactIccCardData);
                    return;
                } catch (DeviceEmvException dev) {


                    logger.error(dev.getLocalizedMessage(), dev);
                    cardInputListener.onCardInputError(new CardInputException("Error obtaining cashback emv tags", dev));
                    return;
                }
            } else if (emvSuspendedAtStep.equalsIgnoreCase("V")) {
                handleEmvExternalAidSelection();
                return;
            } else if (emvSuspendedAtStep.equalsIgnoreCase("N")) {
                ingenicoUppDevice.setMessageHandler(this);
                handleStepNOfflinePin();
                return;
            } else if (emvSuspendedAtStep.equalsIgnoreCase("O")) {
                showGettingPinStatus();
                ingenicoUppDevice.setMessageHandler(this);
                return;
            }
            return;
        }

        if (messageId.equals(MESSAGE_ID.M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE) || messageId.equals(MESSAGE_ID.M33_03_EMV_AUTHORIZATION_REQUEST)) {
            if (isContactless) {

                // An abbreviated contactless quick chip card can send the Authorization Request
                // without a Transaction Preparation Response.

                abbrevatedContactlessQuickChip = true;
                handleContactlessIccData(messageId);
                ingenicoUppDevice.setMessageHandler(this);
            } else {
                // The contact abbreviated path may throw CardInputException or configuration
                // errors; both are reported to the card input listener.
                try {
                    handleAbbreviatedOptimizedQuickChipCardDataPreparationResponse(messageId);
                } catch (CardInputException cdx) {
                    logger.error(cdx.getLocalizedMessage(), cdx);
                    cardInputListener.onCardInputError(cdx);
                } catch (Exception ex) {
                    logger.error(ex.getLocalizedMessage(), ex);
                    cardInputListener.onCardInputError(ex);
                }
                return;
            }
        } else {
            if (abbrevatedContactlessQuickChip) {
                handleContactlessIccData(messageId);
                //handling of abbreviated optimized quickchip contactless ends here

            } else {
                //handling of full optimized quickchip begins here

                CardInputException cardInputException = null;
                DeviceUserCancelledException deviceUserCancelledException = null;

                try {
                    checkEmvResponseWithTags(PARAMETER_ID.P33_05_RES_STATUS, PARAMETER_ID.P33_05_RES_EMVH_PACKET_TYPE);
                    emvTags = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_05_RES_EMV_TAG);

                    logger.info("handleQuickChipIccData::this.isQuickChipCashbackAllowed::" + isQuickChipCashbackAllowed.get());
                    // In cashback mode the locale is not changed again here; for contact reads it
                    // was already applied at step J.
                    if (!isQuickChipCashbackAllowed.get()) {

                        String localeAsPerPreferredLanguage = getAppLocaleAsPerPreferredLanguage(emvTags);
                        if (localeAsPerPreferredLanguage != null) {
                            setAppLocale(localeAsPerPreferredLanguage);
                            String configuredLanguageIndex = ingenicoUppDevice.getConfiguredLanguageIndex(localeAsPerPreferredLanguage);
                            ingenicoUppDevice.updateTerminalLanguage(configuredLanguageIndex);
                        }
                    }

                    logger.info("handleQuickChipIccData: handle 33_05 auth confirmation message");
                    // These checks can throw DeviceUserCancelledException or TimeoutException,
                    // which the catch blocks below turn into listener errors.
                    checkNonEmvTags(emvTags);
                    pinEntryAndSuccessCheck(emvTags);

                    // When the abbreviated contact authorization path already built card data,
                    // that data is reported as is and no tags are merged.
                    if (quickChipCardData != null) {
                        if (isQuickChipCashbackAllowed.get()) {
                            quickChipCashbackListener.onQuickChipCashbackProcessCompleted(quickChipCardData);
                        } else {
                            cardInputListener.onCardInputCompleted(quickChipCardData);
                        }
                        return;
                    } else {
                        // Tags are merged in message order: 33.02, then 33.03 if present, then the
                        // 33.05 tags.
                        TlvCollection emvTagsOutput = new TlvCollection();

                        if (tagsWith_33_02_Transaction_PreparationResponse_Message != null) {
                            mergeTags(emvTagsOutput, tagsWith_33_02_Transaction_PreparationResponse_Message);
                        }

                        if (tagsWith_33_03_Transaction_AuthorizationRequest_Message != null) {
                            mergeTags(emvTagsOutput, tagsWith_33_03_Transaction_AuthorizationRequest_Message);
                        }

                        mergeTags(emvTagsOutput, emvTags);

                        // Unless the offline result is ContinueOnline, the device EMV transaction
                        // is cleaned up now; for ContinueOnline it is left open.
                        if (EmvUtility.checkOfflineResult(emvTagsOutput) != OfflineProcessingResult.ContinueOnline) {
                            cleanupEmvTransaction();
                        }

                        // The contactless branch builds card data from the 33.05 tags alone and
                        // reports at once, without waiting for a status message.
                        if (this.isContactless) {
                            final ContactlessIccCardData clearOrEncryptedContactlessIccCardData = getClearOrEncryptedContactlessIccCardData(emvTags);

                            if (isQuickChipCashbackAllowed.get()) {
                                quickChipCashbackListener.onQuickChipCashbackProcessCompleted(clearOrEncryptedContactlessIccCardData);
                            } else {
                                // With no 33.03 seen, the confirmation's tag value is checked; if
                                // its first two characters read "04", the code reports an offline
                                // decline instead of card data.
                                if (tagsWith_33_03_Transaction_AuthorizationRequest_Message == null){
                                    byte[] authResp = emvTags.get(new EmvTag(4114));
                                    if (authResp != null && new String(authResp, 0, 2).equals("04")){
                                        logger.debug("handleQuickChipIccData: Transaction declined offline");
                                        cardInputListener.onCardInputError(new Exception("Transaction declined offline"));
                                        return;
                                    }
                                }
                                cardInputListener.onCardInputCompleted(clearOrEncryptedContactlessIccCardData);
                            }
                            return;
                        }
                        // The contact card data is built now, but it is reported only from a
                        // one-shot handler when a 33.01 status shows step U. Any other first
                        // message clears the handler and nothing is reported.
                        final TlvCollection finalEmvTags = emvTagsOutput;
                        final ContactIccCardData clearOrEncryptedIccCardData = getClearOrEncryptedIccCardData(finalEmvTags);
                        ingenicoUppDevice.setMessageHandler(new IngenicoRbaMessageHandler() {

                            @Override
                            public void handleMessage(MESSAGE_ID messageId) {
                                logger.debug("handleMessage: handled message in custom handler : " + messageId.toString());
                                ingenicoUppDevice.clearMessageHandler();

                                if (messageId == MESSAGE_ID.M33_01_EMV_STATUS) {
                                    String emvSuspendedAtStep = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP);

                                    if (emvSuspendedAtStep.equalsIgnoreCase("U")) {
                                        if (isQuickChipCashbackAllowed.get()) {
                                            quickChipCashbackListener.onQuickChipCashbackProcessCompleted(clearOrEncryptedIccCardData);
                                        } else {
                                            logger.debug(String.format("Quick Chip Allowed : %s", clearOrEncryptedIccCardData.isCardReadAsQuickChip));
                                            cardInputListener.onCardInputCompleted(clearOrEncryptedIccCardData);
                                        }
                                        return;
                                    } else {
                                        return;
                                    }
                                }
                            }

                        });
                        return;
                    }

                } catch (DeviceEmvException | TimeoutException ex) {
                    emvTags = null;
                    if (ex.getMessage() != null) {
                        cardInputException = new CardInputException(ex.getMessage(), ex);
                    } else {
                        cardInputException = new CardInputException("Error obtaining tags during quick chip transaction", ex);
                    }

                } catch (DeviceUserCancelledException dux) {
                    // Cancellation is split by the tags: a cancelled PIN entry becomes
                    // DeviceUserCancelledException, and any other cancellation becomes
                    // CardInputException.
                    if (checkForPinEntryCancelled(emvTags)) {
                        deviceUserCancelledException = new DeviceUserCancelledException("PIN input cancelled by user", dux);
                    } else {
                        cardInputException = new CardInputException("Card input cancelled by user", dux);
                    }
                }


                // Errors follow the same routing as successes: to the cashback listener once
                // cashback has started, otherwise to the card input listener.
                if (isQuickChipCashbackAllowed.get()) {
                    if (deviceUserCancelledException != null) {
                        quickChipCashbackListener.onQuickChipCashbackProcessError(deviceUserCancelledException);
                    } else
                        quickChipCashbackListener.onQuickChipCashbackProcessError(cardInputException);
                } else {
                    if (deviceUserCancelledException != null) {
                        cardInputListener.onCardInputError(deviceUserCancelledException);
                    } else
                        cardInputListener.onCardInputError(cardInputException);
                }
            }
        }
    }

    /**
     * Handles the preparation response or authorization request of a contact quick chip transaction.
     *
     * @param messageId
     */
    void handleAbbreviatedOptimizedQuickChipCardDataPreparationResponse(MESSAGE_ID messageId) throws CardInputException, DeviceConfigurationException {
        logger.info(String.format("handleAbbreviatedOptimizedQuickChipCardDataPreparationResponse message_id=%s", messageId.toString()));

        // For 33.03 the listener is assigned before handleEmvAuthorizationRequest is called. Its
        // completion callback stores the authorization request tags, builds quickChipCardData from
        // them and sends the 33.04 response, so the later 33.05 reports that stored data.
        if (messageId.equals(MESSAGE_ID.M33_03_EMV_AUTHORIZATION_REQUEST)) {

            continueEmvTransactionListener = new ContinueEmvTransactionListener() {
                @Override
                public void onContinueEmvTransactionCompleted(TlvCollection emvTagsWithResponses, String maskedPrimaryAccountNumber, String track2Data, CardData cardData, DebitAccountType debitAccountType) {
                    tagsWith_33_03_Transaction_AuthorizationRequest_Message = emvTagsWithResponses;
                    quickChipCardData = getClearOrEncryptedIccCardData(tagsWith_33_03_Transaction_AuthorizationRequest_Message);
                    sendAuthorizationResponseContactless();
                }

                @Override
                public void onContinueEmvTransactionError(Exception exception) {
                    cardInputListener.onCardInputError(exception);
                }

                @Override
                public void onInputTimeout(TimeoutException exception) {
                    cardInputListener.onInputTimeout(exception);
                }
            };

            handleEmvAuthorizationRequest();
            ingenicoUppDevice.setMessageHandler(this);
            return;

        } else {
            //call transaction preparation response


            try {
                // For 33.02 the preparation tags are stored for the later merge; if validation
                // fails, the error is reported and the transaction is not continued.
                checkEmvResponseWithTags(PARAMETER_ID.P33_02_RES_STATUS, PARAMETER_ID.P33_02_RES_EMVH_PACKET_TYPE);
                tagsWith_33_02_Transaction_PreparationResponse_Message = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_02_RES_EMV_TAG);
            } catch (DeviceEmvException e) {
                cardInputListener.onCardInputError(new CardInputException("Error obtaining tags from transaction preparation response.", e));
                return;
            }


            // The amount used to continue comes from the device configuration, not from the
            // caller's transaction amount. It is continued as Credit with zero cashback.
            BigDecimal totalAmount = getTotalAmount();

            continueEmvTransaction(PaymentType.Credit, totalAmount, BigDecimal.ZERO, false, null, new ContinueEmvTransactionListener() {
                @Override
                public void onContinueEmvTransactionCompleted(TlvCollection tlvCollection, String pan, String track2Data, CardData cardData, DebitAccountType debitAccountType) {
                    getClearOrEncryptedIccCardData(tlvCollection);
                }

                @Override
                public void onContinueEmvTransactionError(Exception e) {
                    logger.error("onContinueEmvTransactionError: ", e);
                    cardInputListener.onCardInputError(e);
                }

                @Override
                public void onInputTimeout(TimeoutException e) {
                    logger.error("onInputTimeout: ", e);
                    cardInputListener.onInputTimeout(e);
                }
            });
        }
    }


    /**
     * Contactless message handler for 33.02, 33.03 and 33.05. Each call stops the timer and clears
     * the handler first, so callers re-register when they expect more messages.
     */
    void handleContactlessIccData(MESSAGE_ID messageId) {
        logger.debug("handleContactlessIccCardData:MESSAGE_ID" + messageId.toString());

        ingenicoUppDevice.stopInputTimer();
        ingenicoUppDevice.clearMessageHandler();

        if (messageId.equals(MESSAGE_ID.M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE)) {

            try {
                checkEmvResponseWithTags(PARAMETER_ID.P33_02_RES_STATUS, PARAMETER_ID.P33_02_RES_EMVH_PACKET_TYPE);
                tagsWith_33_02_Transaction_PreparationResponse_Message = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_02_RES_EMV_TAG);

                // When the PIN-required tag reads "1", only the PIN status screen is shown and no
                // card data is reported at this point. Otherwise the method falls through and
                // returns after storing the tags.
                if (tagsWith_33_02_Transaction_PreparationResponse_Message.containsKey(pinEntryRequiredForOnlineContactlessTag)) {
                    byte[] pinEntryRequired = tagsWith_33_02_Transaction_PreparationResponse_Message.get(pinEntryRequiredForOnlineContactlessTag);
                    if (new String(pinEntryRequired).equals("1")) {
                        showGettingPinStatus();
                        return;
                    }
                }

            } catch (DeviceEmvException dev) {
                logger.error(dev.getLocalizedMessage(), dev);

                cardInputListener.onCardInputError(new CardInputException("Error starting EMV transaction", dev));
                return;
            }

        } else if (messageId.equals(MESSAGE_ID.M33_03_EMV_AUTHORIZATION_REQUEST)) {
            try {

                // The authorization request is read from the REQ parameters, because 33.03 is a
                // request sent by the device; the stored tags feed the later merge.
                checkEmvResponseWithTags(PARAMETER_ID.P33_03_REQ_STATUS, PARAMETER_ID.P33_03_REQ_EMVH_PACKET_TYPE);
                tagsWith_33_03_Transaction_AuthorizationRequest_Message = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_03_REQ_EMV_TAG);
                checkNonEmvTags(tagsWith_33_03_Transaction_AuthorizationRequest_Message);
                pinEntryAndSuccessCheck(tagsWith_33_03_Transaction_AuthorizationRequest_Message);

            } catch (DeviceEmvException | DeviceUserCancelledException | TimeoutException ex) {
                logger.error(ex.getLocalizedMessage(), ex);
                // Only a user cancellation whose tags show a cancelled PIN entry is reported as a
                // PIN cancellation. Every other failure becomes a ContinueEmvTransactionException.
                if (ex instanceof DeviceUserCancelledException
                        && checkForPinEntryCancelled(tagsWith_33_03_Transaction_AuthorizationRequest_Message)) {
                    cardInputListener.onCardInputError(new DeviceUserCancelledException("PIN input cancelled by user", ex));
                    return;
                }
                cardInputListener.onCardInputError(new ContinueEmvTransactionException("Error continuing EMV transaction", ex));
                return;
            }

            if (EmvUtility.checkOfflineResult(tagsWith_33_03_Transaction_AuthorizationRequest_Message) != OfflineProcessingResult.ContinueOnline) {
                cleanupEmvTransaction();
            }
            {
                // The authorization response is sent in every case that passes validation. A
                // failed send is reported as an error, while success leaves this object registered
                // with a non-user timer running.
                boolean sendingAuthorizationResponseSucceded = sendAuthorizationResponseContactless();

                if(!sendingAuthorizationResponseSucceded){
                    logger.debug("handleContactlessIccData: Sending Auth Response message failed");
                    cardInputListener.onCardInputError(new Exception("Sending Authorization response message failed"));
                }
                return;
            }
        } else if (messageId.equals(MESSAGE_ID.M33_05_EMV_AUTHORIZATION_CONFIRMATION)) {

            ingenicoUppDevice.stopInputTimer();
            ingenicoUppDevice.clearMessageHandler();

            TlvCollection confirmationTags = null;

            try {

                checkEmvResponseWithTags(PARAMETER_ID.P33_05_RES_STATUS, PARAMETER_ID.P33_05_RES_EMVH_PACKET_TYPE);
                confirmationTags = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_05_RES_EMV_TAG);
                tagsWith_33_05_Transaction_Authorization_Confirmation = confirmationTags;
                checkNonEmvTags(confirmationTags);

            } catch (DeviceEmvException dev) {
                // Each failure is first passed to handleContinueEmvError with whatever
                // confirmation tags were read, which may be null. The listener is null-checked
                // before it is used.
                handleContinueEmvError(dev, confirmationTags);
                if (this.cardInputListener != null) {
                    this.cardInputListener.onCardInputError(new CardInputException("Error continuing EMV transaction", dev));
                }
                return;
            } catch (DeviceUserCancelledException duc) {
                handleContinueEmvError(duc, confirmationTags);
                if (this.cardInputListener != null) {
                    if (checkForPinEntryCancelled(confirmationTags)) {
                        this.cardInputListener.onCardInputError(new DeviceUserCancelledException("PIN input cancelled by user", duc));
                        return;
                    } else {
                        this.cardInputListener.onCardInputError(new CardInputException("Card input cancelled by user", duc));
                    }
                }
                return;
            } catch (TimeoutException ex) {
                // A timeout is handed only to handleContinueEmvError; no listener callback is made
                // here.
                handleContinueEmvError(ex, confirmationTags);
                return;
            }

            if (EmvUtility.checkOfflineResult(confirmationTags) != OfflineProcessingResult.ContinueOnline) {
                cleanupEmvTransaction();
            }

            {
                //the 33.03 message might not always be present
                if (tagsWith_33_03_Transaction_AuthorizationRequest_Message == null){
                    byte[] authResp = confirmationTags.get(new EmvTag(4114));
                    if (authResp != null && new String(authResp, 0, 2).equals("04")){
                        logger.debug("handleContactlessIccData: Transaction declined offline");
                        cardInputListener.onCardInputError(new Exception("Transaction declined offline"));
                        return;
                    }
                }

                {
                    //Merge EMV tags from different messages before constructing ContactlessIccCardData
                    TlvCollection cardDataTlv = new TlvCollection();
                    // All three message tag sets are merged into one collection before the
                    // contactless card data is built; the data is reported only once the device
                    // signals step U.
                    mergeTags(cardDataTlv, tagsWith_33_02_Transaction_PreparationResponse_Message);
                    mergeTags(cardDataTlv, tagsWith_33_03_Transaction_AuthorizationRequest_Message);
                    mergeTags(cardDataTlv, confirmationTags);

                    ContactlessIccCardData contactlessIccCardData = getClearOrEncryptedContactlessIccCardData(cardDataTlv);
                    waitForTransactionCompleteNotification(contactlessIccCardData);
                }

            }
        }
    }

    /**
     * Reads configuration variable "307" as minor units, divides it by 100 and keeps two decimals
     * with ceiling rounding. For example "2500" gives 25.00, and "12.345" gives 0.12345, which
     * rounds up to 0.13. A non-numeric value makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    BigDecimal getTotalAmount() throws DeviceConfigurationException {

        String deviceMaxContactlessAmount;
        deviceMaxContactlessAmount = ingenicoUppDevice.ingenicoRbaConfiguration.getVariable("307");

        BigDecimal totalAmount = new BigDecimal(deviceMaxContactlessAmount).divide(new BigDecimal(100), 2, RoundingMode.CEILING);

        return totalAmount;
    }

    /**
     * Installs a one-shot handler that clears itself on the first message. Only a 33.01 status at
     * step U reports the card data and then cleans up the transaction; any other message is
     * dropped.
     */
    void waitForTransactionCompleteNotification(final CardData cardData) {
        logger.debug("waitForTransactionCompleteNotification");
        ingenicoUppDevice.setMessageHandler(new IngenicoRbaMessageHandler() {

            @Override
            public void handleMessage(MESSAGE_ID messageId) {
                logger.debug("handleMessage: waiting for transaction complete : " + messageId.toString());
                ingenicoUppDevice.clearMessageHandler();

                if (messageId == MESSAGE_ID.M33_01_EMV_STATUS
                        && ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP).equalsIgnoreCase("U")) {
                    cardInputListener.onCardInputCompleted(cardData);
                    cleanupEmvTransaction();
                }
            }
        });
    }


    /**
     * Sends a 33.04 authorization response with status "00" and a single tag. This object is
     * registered first so the device's following messages reach handleMessage. It returns true,
     * and starts the non-user input timer, only when processing returns RESULT_SUCCESS.
     */
    boolean sendAuthorizationResponseContactless() {

        boolean response = false;

        ingenicoUppDevice.setMessageHandler(this);

        // All parameters are reset so values left from the 33.03 request are not sent with the
        // response.
        ingenicoUppDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);

        // always send status 00
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_04_RES_STATUS, "00");
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_04_RES_EMVH_CURRENT_PACKET_NBR, "0");
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_04_RES_EMVH_PACKET_TYPE, "0");

        TlvCollection tagsWith_33_04_Transaction_AuthorizationResponse_Message = new TlvCollection();
        // A single byte holding the ASCII character '0'.
        byte[] emvStatusForServiceResponseTagValue = {('0')};

        tagsWith_33_04_Transaction_AuthorizationResponse_Message.put(HostResponseAvailableTag, emvStatusForServiceResponseTagValue);

        Iterator<EmvTag> it = tagsWith_33_04_Transaction_AuthorizationResponse_Message.keySet().iterator();
        // The collection holds exactly one entry here, so the break after the first tag still
        // writes everything it contains.
        while (it.hasNext()) {
            EmvTag tag = it.next();
            byte[] tagData = tagsWith_33_04_Transaction_AuthorizationResponse_Message.get(tag);
            ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P33_04_RES_EMV_TAG, buildRbaEmvTagsAndData(tag, tagData));
            break;
        }

        if (ingenicoUppDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE) == ERROR_ID.RESULT_SUCCESS) {
            ingenicoUppDevice.startNonUserInputTimer(cardInputListener);
            response = true;
        }
        return response;
    }

    /**
     * No state is persisted; restoreState and saveState only log and report success.
     */
    @Override
    public boolean restoreState() {
        logger.debug("restoreState");
        return true;
    }

    @Override
    public boolean saveState() {
        logger.debug("saveState");
        return true;
    }

    /**
     * Builds encrypted contactless card data, falling back to clear card data.
     *
     * @param emvTags Tag data
     */
    @Override
    ContactlessIccCardData getClearOrEncryptedContactlessIccCardData(TlvCollection emvTags) {
        // The quick chip flag is copied onto the result whether the data ended up encrypted or
        // clear.
        logger.debug("IngenicoUppEmv:getClearOrEncryptedIccCardData");

        ContactlessIccCardData contactlessIccCardData = getEncryptedContactlessIccCardData(emvTags);
        if (contactlessIccCardData == null) {
            contactlessIccCardData = new ContactlessIccCardData(emvTags);
        }

        contactlessIccCardData.isCardReadAsQuickChip = isQuickChipAllowed;
        return contactlessIccCardData;
    }

    /**
     * Produces encrypted contactless data only when track 3 is present, well formed and its field
     * 1 is "2" or "4". In every other case it returns null, so the caller falls back to clear
     * data. For example, fields ["p","2","q","r"] build encrypted data from "r" and "p".
     */
    EncryptedContactlessIccCardData getEncryptedContactlessIccCardData(TlvCollection emvTags) {
        String[] splits = getTrack3Data(emvTags);
        if (splits == null) {
            return null;
        }
        if (splits[1].equals("2") || splits[1].equals("4")) {
            EncryptedContactlessIccCardData encryptedContactlessIccCardData = new EncryptedContactlessIccCardData(emvTags, splits[3], splits[0], getEMVDataEncryptionFormat());
            encryptedContactlessIccCardData.setEncryption(getEMVDataEncryptionFormat());

            final EmvTag CardholderVerificationRequestToHostServiceTag = new EmvTag(0x1002);
            byte[] signatureRequiredBytes = emvTags.get(CardholderVerificationRequestToHostServiceTag);

            String signatureRequiredString = new String(signatureRequiredBytes);

            // The verification tag maps "0" to SignatureRequiredNo and "1" to
            // SignatureRequiredYes; any other text gives SignatureRequiredNotSet.
            if (signatureRequiredString.equals("0")) {
                encryptedContactlessIccCardData.setIsSignatureRequired(SignatureRequired.SignatureRequiredNo);
            } else if (signatureRequiredString.equals("1")) {
                encryptedContactlessIccCardData.setIsSignatureRequired(SignatureRequired.SignatureRequiredYes);
            } else {
                encryptedContactlessIccCardData.setIsSignatureRequired(SignatureRequired.SignatureRequiredNotSet);
            }

            return encryptedContactlessIccCardData;
        } else {
            return null;
        }
    }


    /**
     * Fetches four tags from the device. LanguagePreference and TerminalCountryCode are among
     * them, so the cashback path can derive the locale from the result.
     */
    TlvCollection processQuickchipCashback() throws DeviceEmvException {
        final EmvDefinedTag[] cashbackEmvTags = {EmvDefinedTag.TerminalCountryCode, EmvDefinedTag.IssuerCountryCode, EmvDefinedTag.ApplicationUsageControl, EmvDefinedTag.LanguagePreference};
        return getEmvTags(cashbackEmvTags);
    }

    /**
     * Bridges the external AID filter back to this flow: a timeout goes to the card input
     * listener, the retry-count overload does nothing, and a filtered map re-registers this object
     * before being sent (an empty map cancels).
     */
    private ExternalAidFilteredListener getExternalAidFilteredListener() {
        return new ExternalAidFilteredListener() {
            @Override
            public void onInputTimeout(TimeoutException exception) {
                logger.error("external AID input timed out.");
                cardInputListener.onInputTimeout(exception);
            }

            @Override
            public void onAidListFiltered(int retryCount) {
            }

            @Override
            public void onAidListFiltered(HashMap<String, TlvCollection> tlvForFilteredAidCandidate) {
                ingenicoUppDevice.setMessageHandler(IngenicoUppEmv.this);
                handleFilteredAidList(tlvForFilteredAidCandidate);
            }
        };
    }


    /**
     * Returns "<language>-<country>" built from the card's language preference and the terminal
     * country code, or null when the language preference tag is absent.
     */
    private String getAppLocaleAsPerPreferredLanguage(TlvCollection emvTags) {
        // Without the language preference tag the locale stays null and the country is ignored.
        // With it, getPreferredLanguage always yields a code, falling back to "en".
        byte[] languageCodeValue = emvTags.get(new EmvTag(EmvDefinedTag.LanguagePreference));
        String currentlyConfiguredAppLocale = null;
        if (languageCodeValue != null) {
            currentlyConfiguredAppLocale = getPreferredLanguage(new String(languageCodeValue));
        }

        byte[] countryCodeValue = emvTags.get(new EmvTag(EmvDefinedTag.TerminalCountryCode));
        if (countryCodeValue != null && currentlyConfiguredAppLocale != null) {
            // The country code bytes are hex-encoded and then converted to an alpha-2 code by the
            // device. The country part is appended only when both tags are present; otherwise the
            // plain language code is returned.
            String countryCodeStr = ByteArrayUtility.byteArrayToHexString(countryCodeValue);
            String countryCodeAlpha2Format = ingenicoUppDevice.getCountryCodeAlpha2Format(countryCodeStr);

            currentlyConfiguredAppLocale = currentlyConfiguredAppLocale + "-" + countryCodeAlpha2Format;
        }
        logger.info("AppLocaleAsPerPreferredLanguage::" + currentlyConfiguredAppLocale);

        return currentlyConfiguredAppLocale;
    }

    private void setAppLocale(String selectedLanguage) {
        LocalizationUtility.setAppLocale(selectedLanguage);
    }

    /**
     * Splits the card's preference string into two-character codes and returns the first one the
     * device supports, or "en" when none match. For example "defr" with only "fr" supported gives
     * "fr". An odd length leaves a final one-character chunk.
     */
    private String getPreferredLanguage(String emvPreferredLanguages) {
        ArrayList<String> supportedLanguages = ingenicoUppDevice.getListOfSupportedLanguage();
        List<String> preferredLanguages = new ArrayList<>();

        int length = emvPreferredLanguages.length();

        int increment = 2;
        for (int i = 0; i < length; i += increment) {
            preferredLanguages.add(emvPreferredLanguages.substring(i, Math.min(length, i + increment)));

        }

        for (String preferredLanguage : preferredLanguages) {
            if (supportedLanguages.contains(preferredLanguage)) {
                return preferredLanguage;
            }
        }

        String defaultLanguage = "en";
        return defaultLanguage;
    }

    /**
     * Polls the terminal during offline PIN entry and shows PIN entry status messages.
     */
    void handleStepNOfflinePin() {

        // This object is registered before the polling thread starts, so status messages keep
        // reaching handleMessage while PIN entry is watched.
        ingenicoUppDevice.setMessageHandler(this);

        // Polling runs on a new thread so the sleeps do not block the caller. Any exception,
        // including an interrupt, is logged and ends the polling.
        Thread keyPadStatus = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    showGettingPinStatus();
                    Thread.sleep(initialDelayForPollingTerminalDuringOfflinePinEntry);

                    boolean isUserInPinEntryScreen = true;
                    boolean hasFinalTryStatus = false;
                    boolean hasSuccessStatus = false;

                    while (isUserInPinEntryScreen) {
                        // poll the terminal for the current EMV flow step
                        Thread.sleep(delayForPollingTerminalDuringOfflinePinEntry);

                        // The loop ends as soon as the terminal is no longer at step N.
                        boolean isUserStillOnOfflineEnterPinScreen = isEmvFlowAtStep("N");
                        if (!isUserStillOnOfflineEnterPinScreen) {
                            isUserInPinEntryScreen = false;
                            break;
                        }

                        Boolean[] pinEntryStatus = ingenicoUppDevice.cardInput.getIsOfflinePinEnteredAndIsLastPinTryStatus();
                        boolean isOfflinePinEntered = pinEntryStatus[0];
                        boolean isLastPinTry = pinEntryStatus[1];

                        logger.debug("Is offline PIN entered- " + isOfflinePinEntered);
                        logger.debug("Last retry count- " + isLastPinTry);

                        // After a PIN is entered with tries left, the code waits and checks step N
                        // again. If the terminal is still at N, the retry message is shown, at
                        // most once per loop.
                        if (isOfflinePinEntered && !isLastPinTry) {

                            Thread.sleep(delayForCurrentEvmStepToUpdateAfterCorrectPinEntry);

                            isUserStillOnOfflineEnterPinScreen = isEmvFlowAtStep("N");
                            logger.debug("isUserStillOnOfflineEnterPinScreen- " + isUserStillOnOfflineEnterPinScreen);
                            if (isUserStillOnOfflineEnterPinScreen && !hasSuccessStatus) {
                                showRetryPinStatus();
                                hasSuccessStatus = true;
                            }
                        } else if (isLastPinTry && !hasFinalTryStatus) {
                            showLastPinTryStatus();
                            hasFinalTryStatus = true;

                        }
                    }


                } catch (Exception e) {
                    logger.error(e.getLocalizedMessage());

                }
            }
        });
        keyPadStatus.start();
    }

    /**
     * Merges the 33_02, 33_03 and 33_04 tags, and waits for completion only when the
     * authorisation response code (tag 0x8A) reads "65".
     */
    private void onSCA() {
        TlvCollection tlvCollection = null;

        try {
            // Reads the 33.04 tags from the response parameters; a failure is logged through
            // Android Log and ends the method without reporting.
            tlvCollection = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_04_RES_EMV_TAG);
        } catch (DeviceEmvException dev) {
            Log.e(TAG, dev.getMessage());
            return;
        }
        TlvCollection mergedTags = new TlvCollection();
        mergeTags(mergedTags, tagsWith_33_02_Transaction_PreparationResponse_Message);
        mergeTags(mergedTags, tagsWith_33_03_Transaction_AuthorizationRequest_Message);
        mergeTags(mergedTags, tlvCollection);

        // The 33.02, 33.03 and 33.04 tags are merged before the check, so the response code can
        // come from any of them.
        byte[] emvStatusForServiceResponse = mergedTags.get(new EmvTag(EmvDefinedTag.AuthorisationResponseCode));

        // Anything but an exact "65", including an absent tag, returns without installing a
        // handler.
        if (emvStatusForServiceResponse == null || !(new String(emvStatusForServiceResponse).equals("65"))) {
            return;
        }

        waitForTransactionCompleteNotification(getClearOrEncryptedContactlessIccCardData(mergedTags));

    }

}
