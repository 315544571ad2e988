/*
 * Runs an EMV chip or contactless card read on a card reader through BBDeviceController and turns
 * the controller's callbacks into calls on the SDK's card-input, continue and finalize listeners.
 * startEmvTransaction resets per-transaction state and starts the controller. The controller then
 * calls back the handleRequest… and handleReturn… methods, and the caller answers with
 * continueEmvTransaction, finalizeEmvTransaction or cancelEmvTransaction. The fields tags,
 * currentEmvStep, emvInterface, handleReturnBatchDataWasCalled and transactionResultException
 * carry state between these calls. currentEmvStep decides which cancel message goes to the device
 * and how long waitForEmvTransactionToFinishProcessing blocks.
 */
package com.tordero.triposmobilesdk;

import com.bbpos.bbdevice.BBDeviceController;
import com.tordero.triposmobilesdk.enums.EmvDataEncryption;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.ContinueEmvTransactionException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardBlockedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardNotSupportedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardRemovedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvChipErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.exceptions.DeviceUnknownException;
import com.tordero.triposmobilesdk.exceptions.FinalizeEmvTransactionException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.InvalidTlvDataException;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;
import com.tordero.triposmobilesdk.utilities.TlvUtility;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class BBPosEmv {
    private static Logger logger = Log4jHelper.getLogger("BBPosEmv");
    private BBPosDevice bbPosDevice;
    private EmvInterface emvInterface;
    private CurrentEmvStep currentEmvStep;
    /**
     * When set, handleRequestSelectApplication passes the collected application labels to this
     * handler instead of choosing the first candidate itself.
     */
    protected ExternalAidSelectionHandler externalAidSelectionHandler = null;
    /**
     * Labels read from tag 50 of each candidate application template, rebuilt on every
     * application-selection request.
     */
    protected ArrayList<String> availableAids = null;
    /**
     * The continue and finalize listeners are set by continueEmvTransaction and
     * finalizeEmvTransaction and cleared at the end of handleReturnTransactionResult.
     * cardInputListener is replaced on each start and is never cleared.
     */
    ContinueEmvTransactionListener continueEmvTransactionListener;
    CardInputListener cardInputListener;
    FinalizeEmvTransactionListener finalizeEmvTransactionListener;
    TransactionType transactionType;
    boolean isQuickChipEnabled;
    /**
     * Set whenever handleReturnBatchData has already reported an outcome, so
     * handleReturnTransactionResult does not report a second one. startEmvTransaction resets it.
     */
    private boolean handleReturnBatchDataWasCalled;
    private String prompt;
    final String KeyEmvOption = "emvOption";
    final String KeyCheckCardMode = "checkCardMode";
    final String KeyTerminalTime = "terminalTime";
    final String KeyTransactionType = "transactionType";
    final String KeyAmount = "amount";
    final String KeyCashbackAmount = "cashbackAmount";
    final String KeyCurrencyCode = "currencyCode";
    final String KeyCurrencyCharacters = "currencyCharacters";
    final String KeyCurrencyExponent = "currencyExponent";
    final String KeyDisableQuickChip = "disableQuickChip";
    final String KeyQrCodeData = "qrCodeData";
    final String KeyCheckCardTimeout = "checkCardTimeout";
    final String KeyPinEntryTimeout = "pinEntryTimeout";
    final String KeySetAmountTimeout = "setAmountTimeout";
    final String KeySelectApplicationTimeout = "selectApplicationTimeout";
    final String KeyOnlineProcessTimeout = "onlineProcessTimeout";
    final String KeyFinalConfirmTimeout = "finalConfirmTimeout";
    /**
     * Its hex key, "1004" from Integer.toHexString(4100), is added by finalizeEmvTransaction when
     * no host response is available.
     */
    final EmvTag HostResponseAvailableTag = new EmvTag(4100);
    /**
     * TLV data for the current card. handleRequestOnlineProcess merges into it,
     * handleReturnBatchData replaces it and then sets it to null, and startEmvTransaction clears
     * it.
     */
    private TlvCollection tags;
    /**
     * Error form of the last transaction result, read later by continueEmvTransaction. It stays
     * null for APPROVED and CANCELED because startEmvTransaction resets it and those cases leave
     * it unchanged.
     */
    private Exception transactionResultException;

    /**
     * The synchronized accessors read and write under the object's lock.
     * waitForEmvTransactionToFinishProcessing polls the step through getCurrentEmvStep.
     */
    synchronized EmvInterface getEmvInterface() {
        return this.emvInterface;
    }

    synchronized void setEmvInterface(EmvInterface emvInterface) {
        this.emvInterface = emvInterface;
    }

    synchronized CurrentEmvStep getCurrentEmvStep() {
        return this.currentEmvStep;
    }

    synchronized void setCurrentEmvStep(CurrentEmvStep currentEmvStep) {
        this.currentEmvStep = currentEmvStep;
    }

    /**
     * A new instance has no tags and no listeners, its interface is Unknown and its step is None,
     * until startEmvTransaction is called.
     */
    BBPosEmv(BBPosDevice bbPosDevice) {
        this.bbPosDevice = bbPosDevice;
        this.emvInterface = EmvInterface.Unknown;
        this.currentEmvStep = CurrentEmvStep.None;
    }

    /**
     * Swipe is always allowed; contact adds insert and contactless adds tap. For example, (true,
     * false) gives SWIPE_OR_INSERT, and (false, false) falls through to plain SWIPE.
     */
    private BBDeviceController.CheckCardMode getCheckCardMode(boolean contact, boolean contactless) {
        BBDeviceController.CheckCardMode checkCardMode = BBDeviceController.CheckCardMode.SWIPE;
        if (contact) {
            if (contactless) {
                return BBDeviceController.CheckCardMode.SWIPE_OR_INSERT_OR_TAP;
            }
            return BBDeviceController.CheckCardMode.SWIPE_OR_INSERT;
        } else if (contactless) {
            return BBDeviceController.CheckCardMode.SWIPE_OR_TAP;
        } else {
            return checkCardMode;
        }
    }

    /**
     * Chooses the path from emvInterface at call time, so the switch to Contact on entry mode "05"
     * changes the result. Unknown goes down the contact path, as Contact does.
     */
    CardData getClearOrEncryptedIccCardData(TlvCollection tags) {
        EmvInterface emvInterface = this.emvInterface;
        if (emvInterface == EmvInterface.Contactless) {
            return getClearOrEncryptedContactlessIccCardData(tags);
        }
        return getClearOrEncryptedIccContactCardData(tags);
    }

    /**
     * Prefers the encrypted form. When it is absent, builds clear ContactIccCardData from the same
     * tags, so the result is never null. It then stamps the quick-chip flag.
     */
    ContactIccCardData getClearOrEncryptedIccContactCardData(TlvCollection tags) {
        logger.debug("IngenicoRbaEmv:getClearOrEncryptedIccCardData");
        ContactIccCardData cardData = getEncryptedIccCardData(tags);
        if (cardData == null) {
            cardData = new ContactIccCardData(tags);
        }
        cardData.isCardReadAsQuickChip = this.isQuickChipEnabled;
        return cardData;
    }

    /**
     * Same rule as the contact variant: encrypted data if present, otherwise clear contactless
     * data, with the quick-chip flag copied onto it.
     */
    ContactlessIccCardData getClearOrEncryptedContactlessIccCardData(TlvCollection tags) {
        logger.debug("IngenicoRbaEmv:getClearOrEncryptedIccCardData");
        ContactlessIccCardData cardData = getEncryptedContactlessIccCardData(tags);
        if (cardData == null) {
            cardData = new ContactlessIccCardData(tags);
        }
        cardData.isCardReadAsQuickChip = this.isQuickChipEnabled;
        return cardData;
    }

    /**
     * Returns encrypted data only when both the encryptedBlobTag and ksnTag values are present. If
     * either is missing it returns null, which the callers treat as "not encrypted". Both values
     * are passed on as hex strings.
     */
    EncryptedContactIccCardData getEncryptedIccCardData(TlvCollection tlvCollection) {
        logger.debug("IngenicoRbaEmv:getEncryptedIccCardData");
        EncryptedContactIccCardData encryptedContactIccCardData = null;
        EmvTag encryptedBlobTag = new EmvTag(14648937);
        EmvTag ksnTag = new EmvTag(199);
        byte[] encryptedData = tlvCollection.get(encryptedBlobTag);
        byte[] ksn = tlvCollection.get(ksnTag);
        if (!(encryptedData == null || ksn == null)) {
            encryptedContactIccCardData = new EncryptedContactIccCardData(tlvCollection, ByteArrayUtility.byteArrayToHexString(encryptedData), ByteArrayUtility.byteArrayToHexString(ksn), EmvDataEncryption.DataVariantTrack2Data);
        }
        return encryptedContactIccCardData;
    }

    /**
     * Uses the same two tags and the same null rule as getEncryptedIccCardData, but builds the
     * contactless type.
     */
    EncryptedContactlessIccCardData getEncryptedContactlessIccCardData(TlvCollection tlvCollection) {
        logger.debug("IngenicoRbaEmv:getEncryptedContactlessIccCardData");
        EncryptedContactlessIccCardData encryptedContactlessIccCardData = null;
        EmvTag encryptedBlobTag = new EmvTag(14648937);
        EmvTag ksnTag = new EmvTag(199);
        byte[] encryptedData = tlvCollection.get(encryptedBlobTag);
        byte[] ksn = tlvCollection.get(ksnTag);
        if (!(encryptedData == null || ksn == null)) {
            encryptedContactlessIccCardData = new EncryptedContactlessIccCardData(tlvCollection, ByteArrayUtility.byteArrayToHexString(encryptedData), ByteArrayUtility.byteArrayToHexString(ksn), EmvDataEncryption.DataVariantTrack2Data);
        }
        return encryptedContactlessIccCardData;
    }

    /**
     * Clears tags, the batch-data flag and the previous result before anything else, so nothing
     * from an earlier card leaks into this one. The continue and finalize listeners are not
     * touched here; they rely on handleReturnTransactionResult having cleared them.
     */
    void startEmvTransaction(boolean quickChipEnabled, boolean isContactless, TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount, CardInputListener cardInputListener) {
        this.tags = null;
        this.handleReturnBatchDataWasCalled = false;
        this.transactionResultException = null;
        this.cardInputListener = cardInputListener;
        this.transactionType = transactionType;
        this.isQuickChipEnabled = quickChipEnabled;
        Hashtable<String, Object> h = new Hashtable<>();
        // The quick-chip setting is sent inverted, as the disableQuickChip option.
        if (quickChipEnabled) {
            h.put("disableQuickChip", false);
        } else {
            h.put("disableQuickChip", true);
        }
        // A contactless request still allows swipe and insert (SWIPE_OR_INSERT_OR_TAP). A contact
        // request allows SWIPE_OR_INSERT.
        if (isContactless) {
            setEmvInterface(EmvInterface.Contactless);
            h.put("checkCardMode", getCheckCardMode(true, true));
        } else {
            setEmvInterface(EmvInterface.Contact);
            h.put("checkCardMode", getCheckCardMode(true, false));
        }
        // Amounts go out up front only for quick chip or contactless. Otherwise the device asks
        // for them later through handleRequestSetAmount.
        if (quickChipEnabled || this.emvInterface == EmvInterface.Contactless) {
            setupAmountValues(h, transactionType, purchaseAmount, otherAmount);
        }
        h.put("emvOption", BBDeviceController.EmvOption.START);
        // Twelve digits, two each for year, month, day, hour in 24-hour form, minute and second.
        h.put("terminalTime", new SimpleDateFormat("yyMMddHHmmss").format(Calendar.getInstance().getTime()));
        // All six timeouts receive the same value, passed as a string.
        h.put("onlineProcessTimeout", "60");
        h.put("selectApplicationTimeout", "60");
        h.put("checkCardTimeout", "60");
        h.put("pinEntryTimeout", "60");
        h.put("setAmountTimeout", "60");
        h.put("finalConfirmTimeout", "60");
        // startEmv only starts the flow. Everything after it arrives through this class's handle…
        // callbacks.
        this.bbPosDevice.bbDeviceController.startEmv(h);
    }

    /**
     * Writes the configured currency code as a decimal string and the purchase amount via
     * BigDecimal.toString, which keeps the scale, so 12.50 is sent as "12.50". Refund maps to
     * REFUND and every other transaction type maps to SERVICES.
     */
    void setupAmountValues(Hashtable<String, Object> h, TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount) {
        h.put("currencyCode", Integer.toString(triPOSMobileSDK.getSharedVtp().configuration.transactionConfiguration.getCurrencyCode().getValue()));
        h.put("amount", purchaseAmount.toString());
        switch (transactionType) {
            case Refund:
                h.put("transactionType", BBDeviceController.TransactionType.REFUND);
                return;
            default:
                h.put("transactionType", BBDeviceController.TransactionType.SERVICES);
                return;
        }
    }

    /**
     * Each candidate is a hex-encoded TLV application template. Its tag 50 bytes become a map key
     * and its parsed TLVs the value. If any template fails to parse, the method logs and returns
     * before any application is selected.
     */
    void handleRequestSelectApplication(ArrayList<String> candidateList) {
        String[] aidList = candidateList.toArray(new String[0]);
        HashMap<String, TlvCollection> aidMap = new HashMap<>();
        this.availableAids = new ArrayList<>();
        for (String aid : aidList) {
            byte[] tlvApplicationTemplate = ByteArrayUtility.hexToBytes(aid);
            TlvCollection tlvCollection;
            try {
                tlvCollection = TlvUtility.parseTlvData(tlvApplicationTemplate);
            } catch (InvalidTlvDataException e) {
                logger.error(e.getLocalizedMessage());
                return;
            }
            for (EmvTag emvTag : tlvCollection.keySet()) {
                // The tag is compared as lowercase hex without leading zeros; for example, 0x50
                // becomes "50".
                String tag = Integer.toHexString(emvTag.getTagValue());
                String tagName = emvTag.getAsEmvDefinedTag().name();
                // Tag 50: application label
                if (tag.equals("50")) {
                    // The decimal fallback name is used only in the log line below.
                    if (StringUtils.isBlank(tagName)) {
                        tagName = String.format("%d", Integer.valueOf(emvTag.getTagValue()));
                    }
                    String logData = String.format("%s (%02X): %s", tagName, Integer.valueOf(emvTag.getTagValue()), ByteArrayUtility.byteArrayToHexString(tlvCollection.get(emvTag)));
                    logger.info("Log TLV:" + logData);
                    // The hex round trip gives back the same bytes, which are decoded as a String
                    // with the platform default charset. If two templates share a label, the later
                    // one overwrites the earlier in the map.
                    byte[] value = ByteArrayUtility.hexToBytes(ByteArrayUtility.byteArrayToHexString(tlvCollection.get(emvTag)));
                    aidMap.put(new String(value), tlvCollection);
                }
            }
        }
        // The list order follows the HashMap's key iteration.
        this.availableAids = new ArrayList<>(aidMap.keySet().size());
        for (String s : aidMap.keySet()) {
            this.availableAids.add(s);
        }
        // If a handler is set, it receives the labels and a listener that forwards its choice.
        // Without a handler, candidate index 0 is selected at once.
        ExternalAidSelectionHandler handler = this.externalAidSelectionHandler;
        if (handler != null) {
            handler.handleExternalAidSelection(this.availableAids, getExternalAidFilteredListener());
        } else {
            this.bbPosDevice.bbDeviceController.selectApplication(0);
        }
    }

    /**
     * Sends the handler's answer back to the device. A timeout goes to the card-input listener and
     * an index goes to selectApplication. The map overload does nothing.
     */
    private ExternalAidFilteredListener getExternalAidFilteredListener() {
        return new ExternalAidFilteredListener() {
            @Override
            public void onInputTimeout(TimeoutException e) {
                BBPosEmv.logger.error("external AID input timed out.");
                BBPosEmv.this.cardInputListener.onInputTimeout(e);
            }

            @Override
            public void onAidListFiltered(int aidSelectionIndex) {
                BBPosEmv.this.bbPosDevice.bbDeviceController.selectApplication(aidSelectionIndex);
            }

            @Override
            public void onAidListFiltered(HashMap<String, TlvCollection> aidSelectionTlvs) {
            }
        };
    }

    /**
     * Merges earlier tags that the online request lacks into the new collection, so values from
     * the request win on duplicate tags. A parse failure is passed to the connection listener's
     * onError.
     */
    public void handleRequestOnlineProcess(String tlv) {
        this.currentEmvStep = CurrentEmvStep.WaitingForOnlineProcessing;
        byte[] allTags = ByteArrayUtility.hexToBytes(tlv);
        TlvCollection searchTlvCollection = null;
        try {
            searchTlvCollection = TlvUtility.parseTlvData(allTags);
        } catch (InvalidTlvDataException e) {
            this.bbPosDevice.deviceConnectionListener.onError(e);
        }
        TlvCollection tlvCollection = this.tags;
        if (tlvCollection != null) {
            for (EmvTag emvTag : tlvCollection.keySet()) {
                if (searchTlvCollection.get(emvTag) == null) {
                    searchTlvCollection.put(emvTag, this.tags.get(emvTag));
                }
            }
        }
        this.tags = searchTlvCollection;
        // Entry mode "05" forces the contact interface and marks the card as inserted, even when
        // the read began as contactless.
        String entryMode = ByteArrayUtility.byteArrayToHexString(this.tags.get(new EmvTag(EmvDefinedTag.PointOfServiceEntryMode)));
        if (entryMode.equals("05")) {
            this.emvInterface = EmvInterface.Contact;
            this.bbPosDevice.isCardInserted = true;
        }
        // A contactless read moves straight to WaitingForFinalTransactionResult. Entry mode "91"
        // is rejected with the MSD-not-supported error before any card data is built.
        if (this.emvInterface == EmvInterface.Contactless) {
            this.currentEmvStep = CurrentEmvStep.WaitingForFinalTransactionResult;
            if (entryMode.equals("91")) {
                CardInputException exception = new CardInputException("MSD contactless not supported", null);
                this.cardInputListener.onCardInputError(exception);
                return;
            }
        }
        // Encrypted contact data goes to the card-input listener when quick chip is on, or to the
        // continue listener otherwise. Encrypted contactless data always goes to the card-input
        // listener. Clear data of either kind produces a "not encrypted" error.
        CardData clearOrEncryptedCardData = getClearOrEncryptedIccCardData(this.tags);
        if (clearOrEncryptedCardData instanceof EncryptedContactIccCardData) {
            EncryptedContactIccCardData cardData = (EncryptedContactIccCardData) clearOrEncryptedCardData;
            if (this.isQuickChipEnabled) {
                this.currentEmvStep = CurrentEmvStep.WaitingForFinalTransactionResult;
                this.cardInputListener.onCardInputCompleted(cardData);
            } else {
                this.continueEmvTransactionListener.onContinueEmvTransactionCompleted(this.tags, null, null, cardData, null);
            }
        } else if (clearOrEncryptedCardData instanceof EncryptedContactlessIccCardData) {
            this.currentEmvStep = CurrentEmvStep.WaitingForFinalTransactionResult;
            this.cardInputListener.onCardInputCompleted((EncryptedContactlessIccCardData) clearOrEncryptedCardData);
        } else {
            CardInputException encryptedException = new CardInputException("Card Data is not encrypted", null);
            this.cardInputListener.onCardInputError(encryptedException);
        }
    }

    /**
     * Ignored while waiting for the final result when quick chip is on or the interface is
     * contactless. In that case nothing is parsed or reported and tags keep their value.
     */
    public void handleReturnBatchData(String tlv) {
        if (this.currentEmvStep == CurrentEmvStep.WaitingForFinalTransactionResult && (this.isQuickChipEnabled || this.emvInterface == EmvInterface.Contactless)) {
            return;
        }
        byte[] allTags = ByteArrayUtility.hexToBytes(tlv);
        TlvCollection searchTlvCollection = null;
        try {
            searchTlvCollection = TlvUtility.parseTlvData(allTags);
        } catch (InvalidTlvDataException e) {
            this.bbPosDevice.deviceConnectionListener.onError(e);
        }
        // Unlike handleRequestOnlineProcess, the batch TLVs replace the stored tags rather than
        // merging with them.
        this.tags = searchTlvCollection;
        String entryMode = ByteArrayUtility.byteArrayToHexString(searchTlvCollection.get(new EmvTag(EmvDefinedTag.PointOfServiceEntryMode)));
        if (entryMode.equals("05")) {
            this.emvInterface = EmvInterface.Contact;
            this.bbPosDevice.isCardInserted = true;
        }
        // On an offline approval or decline with encrypted contact data, the outcome goes to the
        // finalize listener, else the continue listener (with the KSN), else the card-input
        // listener. Every branch sets the flag so handleReturnTransactionResult stays silent.
        OfflineProcessingResult result = EmvUtility.checkOfflineResult(searchTlvCollection);
        if (result == OfflineProcessingResult.DeclinedOffline || result == OfflineProcessingResult.ApprovedOffline) {
            CardData cardData = getClearOrEncryptedIccCardData(this.tags);
            if (cardData instanceof EncryptedContactIccCardData) {
                EncryptedContactIccCardData contactIccCardData = (EncryptedContactIccCardData) cardData;
                if (this.finalizeEmvTransactionListener != null) {
                    this.handleReturnBatchDataWasCalled = true;
                    this.finalizeEmvTransactionListener.onFinalizeEmvTransactionCompleted(this.tags);
                } else if (this.continueEmvTransactionListener != null) {
                    this.handleReturnBatchDataWasCalled = true;
                    this.continueEmvTransactionListener.onContinueEmvTransactionCompleted(this.tags, null, contactIccCardData.getEncryptedDataKeySerialNumber(), cardData, null);
                } else {
                    this.handleReturnBatchDataWasCalled = true;
                    this.cardInputListener.onCardInputCompleted(cardData);
                }
            } else {
                this.handleReturnBatchDataWasCalled = true;
                // The message depends on the result: an offline decline says the data is not
                // encrypted, and an offline approval names an unexpected TC.
                DeviceEmvException emvException = result == OfflineProcessingResult.DeclinedOffline ? new DeviceEmvException("Declined Offline.   ICC card data not encrypted", null) : new DeviceEmvException("Declined Offline. Unexpected TC received.", null);
                ContinueEmvTransactionListener continueListener = this.continueEmvTransactionListener;
                if (continueListener != null) {
                    continueListener.onContinueEmvTransactionError(emvException);
                } else {
                    this.cardInputListener.onCardInputError(emvException);
                }
            }
        } else {
            // For a non-offline result, the finalize listener gets the parsed tags. With no
            // finalize listener, the card-input listener gets an error only when the CID's top two
            // bits are binary 10.
            FinalizeEmvTransactionListener finalizeListener = this.finalizeEmvTransactionListener;
            if (finalizeListener != null) {
                this.handleReturnBatchDataWasCalled = true;
                finalizeListener.onFinalizeEmvTransactionCompleted(searchTlvCollection);
            } else if (this.cardInputListener != null) {
                byte[] value = this.tags.get(new EmvTag(EmvDefinedTag.CryptogramInformationData));
                // Cryptogram type is held in the two high bits of the CID
                if (value != null && ((byte) (value[0] & 192)) == -128) {
                    this.cardInputListener.onCardInputError(new Exception("Transaction declined offline"));
                }
            }
        }
        // Cleared after every processed batch, so the next transaction starts with empty tags.
        this.tags = null;
    }

    /**
     * The amounts come from bbPosCardInput and the type from startEmvTransaction. The step is set
     * before sending, so a cancel during the wait calls cancelSetAmount.
     */
    public void handleRequestSetAmount() {
        Hashtable<String, Object> h = new Hashtable<>();
        setupAmountValues(h, this.transactionType, this.bbPosDevice.bbPosCardInput.purchaseAmount, this.bbPosDevice.bbPosCardInput.otherAmount);
        this.currentEmvStep = CurrentEmvStep.WaitingForAmount;
        this.bbPosDevice.bbDeviceController.setAmount(h);
    }

    /**
     * The step lets cancelEmvTransaction answer false. The card data passed here has null tags and
     * placeholder strings in place of card values.
     */
    public void handleRequestFinalConfirm() {
        this.currentEmvStep = CurrentEmvStep.WaitingForFinalConfirmation;
        this.cardInputListener.onCardInputCompleted(new EncryptedContactIccCardData(null, "PLACEHOLDER", "PLACEHOLDER", EmvDataEncryption.DataVariantTrack2Data));
    }

    /**
     * If the stored tags show an offline result, the listener is answered at once with the
     * encrypted data. Otherwise any stored result error is reported, and the device is sent a
     * positive final confirmation in either case.
     */
    public void continueEmvTransaction(PaymentType paymentType, BigDecimal purchaseAmount, BigDecimal otherAmount, boolean enableSignatureCapture, EmvDefinedTag[] onlineRequestTags, ContinueEmvTransactionListener continueEmvTransactionListener) {
        this.continueEmvTransactionListener = continueEmvTransactionListener;
        OfflineProcessingResult result = EmvUtility.checkOfflineResult(this.tags);
        if (result == OfflineProcessingResult.DeclinedOffline || result == OfflineProcessingResult.ApprovedOffline) {
            CardData cardData = getClearOrEncryptedIccCardData(this.tags);
            if (cardData instanceof EncryptedContactIccCardData || cardData instanceof EncryptedContactlessIccCardData) {
                EncryptedContactIccCardData contactIccCardData = (EncryptedContactIccCardData) cardData;
                this.continueEmvTransactionListener.onContinueEmvTransactionCompleted(this.tags, null, contactIccCardData.getEncryptedDataKeySerialNumber(), contactIccCardData, null);
            } else {
                CardInputException e = new CardInputException("Card Data is not encrypted", null);
                this.continueEmvTransactionListener.onContinueEmvTransactionError(e);
            }
        } else {
            if (this.transactionResultException != null) {
                this.continueEmvTransactionListener.onContinueEmvTransactionError(this.transactionResultException);
            }
            this.bbPosDevice.bbDeviceController.sendFinalConfirmResult(true);
        }
    }

    /**
     * Builds a table of hex tag to hex value; for example, tag 0x8A becomes the key "8a". Without
     * a host response it adds the HostResponseAvailableTag key with value "30"
     * (Integer.toHexString(48)), then sends the encoded TLV to the device.
     */
    void finalizeEmvTransaction(TlvCollection hostTags, boolean isHostResponseAvailable, FinalizeEmvTransactionListener finalizeEmvTransactionListener) {
        this.currentEmvStep = CurrentEmvStep.WaitingForFinalTransactionResult;
        this.finalizeEmvTransactionListener = finalizeEmvTransactionListener;
        TlvUtility.logTlvCollection(hostTags);
        Hashtable<String, String> h = new Hashtable<>();
        for (Map.Entry<EmvTag, byte[]> entry : hostTags.entrySet()) {
            byte[] data = hostTags.get(new EmvTag(entry.getKey().getTagValue()));
            h.put(Integer.toHexString(entry.getKey().getTagValue()), ByteArrayUtility.byteArrayToHexString(data));
        }
        String hostResponseStr = Integer.toHexString(this.HostResponseAvailableTag.getTagValue());
        if (!isHostResponseAvailable) {
            h.put(hostResponseStr, Integer.toHexString(48));
        }
        this.bbPosDevice.bbDeviceController.sendOnlineProcessResult(this.bbPosDevice.bbDeviceController.encodeTlv(h));
    }

    /**
     * Called once at the end of each device transaction. It maps the result to an exception,
     * reports it unless batch data already did, then resets the interface and listeners.
     */
    void handleReturnTransactionResult(BBDeviceController.TransactionResult result) {
        this.currentEmvStep = CurrentEmvStep.None;
        // Only NOT_ICC and NO_EMV_APPS report the error for a fallback read
        boolean isFallback = true;
        switch (result) {
            case TERMINATED:
                this.transactionResultException = new CardInputException("BBPos Result: TERMINATED", null);
                isFallback = false;
                break;
            case CANCELED_OR_TIMEOUT:
                this.transactionResultException = new CardInputException("BBPos Result: CANCELED_OR_TIMEOUT", null);
                isFallback = false;
                break;
            case DECLINED:
                this.transactionResultException = new DeviceEmvException("BBPos Result: DECLINED", null);
                isFallback = false;
                break;
            case CARD_NOT_SUPPORTED:
                this.transactionResultException = new DeviceEmvCardNotSupportedException("BBPos Result: CARD_NOT_SUPPORTED", null);
                isFallback = false;
                break;
            case MISSING_MANDATORY_DATA:
                this.transactionResultException = new DeviceEmvException("BBPos Result: MISSING_MANDATORY_DATA", null);
                isFallback = false;
                break;
            case CARD_BLOCKED:
                this.transactionResultException = new DeviceEmvCardBlockedException("BBPos Result: CARD_BLOCKED", null);
                isFallback = false;
                break;
            case APPLICATION_BLOCKED:
                this.transactionResultException = new DeviceEmvCardNotSupportedException("BBPos Result: APPLICATION_BLOCKED", null);
                isFallback = false;
                break;
            case INVALID_ICC_DATA:
                this.transactionResultException = new DeviceEmvChipErrorException("BBPos Result: INVALID_ICC_DATA", null);
                isFallback = false;
                break;
            case DEVICE_ERROR:
                this.transactionResultException = new DeviceUnknownException("BBPos Result: DEVICE_ERROR", null);
                isFallback = false;
                break;
            case SELECT_APP_FAIL:
                this.transactionResultException = new DeviceEmvException("BBPos Result: SELECT_APP_FAIL", null);
                isFallback = false;
                break;
            case CARD_SCHEME_NOT_MATCHED:
                this.transactionResultException = new DeviceEmvCardNotSupportedException("BBPos Result: CARD_SCHEME_NOT_MATCHED", null);
                isFallback = false;
                break;
            case CONDITION_NOT_SATISFIED:
                this.transactionResultException = new DeviceEmvException("BBPos Result: CONDITION_NOT_SATISFIED", null);
                isFallback = false;
                break;
            case CAPK_FAIL:
                this.transactionResultException = new DeviceEmvException("BBPos Result: CAPK_FAIL", null);
                isFallback = false;
                break;
            case APPROVED:
                isFallback = false;
                break;
            case CANCELED:
                isFallback = false;
                break;
            case NOT_ICC:
                this.transactionResultException = new DeviceEmvChipErrorException("BBPos Result: NOT_ICC", null);
                break;
            case NO_EMV_APPS:
                // The cause has the same type and message as the exception that wraps it.
                DeviceEmvCardNotSupportedException cause = new DeviceEmvCardNotSupportedException("BBPos Result: NO_EMV_APPS", null);
                this.transactionResultException = new DeviceEmvCardNotSupportedException("BBPos Result: NO_EMV_APPS", cause);
                break;
            case ICC_CARD_REMOVED:
                this.transactionResultException = new DeviceEmvCardRemovedException("BBPos Result: ICC_CARD_REMOVED", null);
                // Card removal also clears the device's inserted flag.
                this.bbPosDevice.isCardInserted = false;
                isFallback = false;
                break;
            case TIMEOUT:
                // A plain java TimeoutException, which is later delivered through onInputTimeout
                // rather than as a card-input error.
                this.transactionResultException = new TimeoutException("BBPos Result: TIMEOUT");
                isFallback = false;
                break;
            default:
                this.transactionResultException = new DeviceEmvException("BBPos Result: unknown", null);
                isFallback = false;
                break;
        }
        // Skipped entirely when handleReturnBatchData already reported, so each transaction yields
        // only one outcome from these two methods.
        if (!this.handleReturnBatchDataWasCalled) {
            this.currentEmvStep = CurrentEmvStep.None;
            // Fallback results (NOT_ICC, NO_EMV_APPS) always go to the card-input listener,
            // whichever other listeners are set.
            if (isFallback) {
                this.currentEmvStep = CurrentEmvStep.WaitingForCardRemovalForFallback;
                this.cardInputListener.onCardInputError(this.transactionResultException);
            } else if (this.transactionResultException != null) {
                // For other errors the order of precedence is finalize listener, then continue
                // listener, then card-input listener.
                FinalizeEmvTransactionListener finalizeListener = this.finalizeEmvTransactionListener;
                if (finalizeListener != null) {
                    finalizeListener.onFinalizeEmvTransactionError(this.transactionResultException);
                } else {
                    ContinueEmvTransactionListener continueListener = this.continueEmvTransactionListener;
                    if (continueListener != null) {
                        continueListener.onContinueEmvTransactionError(this.transactionResultException);
                    } else {
                        CardInputListener inputListener = this.cardInputListener;
                        if (inputListener != null) {
                            if (this.transactionResultException instanceof TimeoutException) {
                                // The timeout is re-created with the same message before being
                                // passed to onInputTimeout.
                                inputListener.onInputTimeout(new TimeoutException(this.transactionResultException.getLocalizedMessage()));
                            } else {
                                inputListener.onCardInputError(this.transactionResultException);
                            }
                        }
                    }
                }
            }
        }
        // Runs on every path: marks the transaction completed, resets the interface to Unknown and
        // clears the continue and finalize listeners for the next card.
        setCurrentEmvStep(CurrentEmvStep.EmvTransactionCompleted);
        setEmvInterface(EmvInterface.Unknown);
        this.finalizeEmvTransactionListener = null;
        this.continueEmvTransactionListener = null;
    }

    /**
     * Spins on getCurrentEmvStep, one step after another. Once a later loop is entered, an earlier
     * step is not checked again, and the method returns on any step other than the one currently
     * being waited on.
     */
    public void waitForEmvTransactionToFinishProcessing() {
        while (getCurrentEmvStep() == CurrentEmvStep.WaitingForCardRemovalForFallback) {
        }
        while (getCurrentEmvStep() == CurrentEmvStep.WaitingForCardRemoval) {
        }
        while (getCurrentEmvStep() == CurrentEmvStep.WaitingForFinalTransactionResult) {
        }
    }

    /**
     * Reads the step directly and sends the cancel that fits it: cancelSetAmount, a negative final
     * confirmation, a null online result, or a fixed encoded TLV while waiting for the final
     * result. For other steps it only logs and sends nothing to the device.
     */
    public void cancelEmvTransaction() {
        switch (this.currentEmvStep) {
            case WaitingForAmount:
                this.bbPosDevice.bbDeviceController.cancelSetAmount();
                return;
            case WaitingForFinalConfirmation:
                this.bbPosDevice.bbDeviceController.sendFinalConfirmResult(false);
                return;
            case WaitingForOnlineProcessing:
                this.bbPosDevice.bbDeviceController.sendOnlineProcessResult(null);
                return;
            case WaitingForFinalTransactionResult:
                this.bbPosDevice.bbDeviceController.sendOnlineProcessResult("8A023030");
                return;
            default:
                logger.debug(LoggingUtility.logInfo("cancelEmvTransaction: switch default case", this.currentEmvStep.toString()));
                return;
        }
    }

    /**
     * Returns true when the error was passed to the finalize listener (checked first) or the
     * continue listener, and false when neither is set, so the caller must handle it. The message
     * is "NAME:message".
     */
    public boolean handleBBPosError(BBDeviceController.Error error, String errorMessage) {
        if (this.finalizeEmvTransactionListener != null) {
            FinalizeEmvTransactionException e = new FinalizeEmvTransactionException(error.name() + ":" + errorMessage, null);
            this.finalizeEmvTransactionListener.onFinalizeEmvTransactionError(e);
            return true;
        } else if (this.continueEmvTransactionListener == null) {
            return false;
        } else {
            ContinueEmvTransactionException e2 = new ContinueEmvTransactionException(error.name() + ":" + errorMessage, null);
            this.continueEmvTransactionListener.onContinueEmvTransactionError(e2);
            return true;
        }
    }
}
