/*
 * Drives the chip-card (EMV) steps of a payment against an input device: finishing a quick chip
 * read, the checks before the host call, and finalizing the card after the host replies. Each
 * device call is asynchronous: a listener stores the result or exception into the step data or a
 * one-slot array and sets an AtomicBoolean, while the calling thread polls that flag under a
 * monitor before going on or rethrowing. The pre-host step merges card tags, records the offline
 * result, and derives the CVM, PIN and signature state. The post-host step forwards selected host
 * tags to the device and may turn an approval into a decline. Helpers map card data to a card
 * input code and decide when debit falls back to credit.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.ContactlessIccCardData;
import com.tordero.triposmobilesdk.ContinueEmvTransactionListener;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.EmvInputDevice;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.EncryptedKeyedCardData;
import com.tordero.triposmobilesdk.EncryptedSwipedCardData;
import com.tordero.triposmobilesdk.FinalizeEmvTransactionListener;
import com.tordero.triposmobilesdk.QuickChipCashbackListener;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.DebitAccountType;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.SignatureRequired;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;
import com.tordero.triposmobilesdk.utilities.EmvCertificationUtility;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Runs the EMV steps of a payment flow against an EMV input device.
 */
public class EmvProcessor {
    /**
     * Log tag; also used to look up the Log4j logger on the next line.
     */
    private static final String TAG = "EmvProcessor";
    private static final org.apache.logging.log4j.Logger logger = Log4jHelper.getLogger(TAG);

    final String className = LoggingUtility.getObjectClassName(this);
    /**
     * Poll interval for the wait loops, not an overall limit: each loop waits in 100 ms slices
     * until its flag is set, with no upper bound in this class.
     */
    private final static int TIMEOUT_MILLISECONDS = 100;
    /**
     * Monitor shared by the listeners and the waiting threads; managePrePostHostProcessingData
     * calls notify on it, so any caller must hold this monitor.
     */
    private final Object syncObj = new Object();


    /**
     * The only host response tags forwarded to the device when finalizing;
     * filterTagsForPostProcessing copies the ones present and logs a warning for each one missing.
     */
    private final EmvDefinedTag[] tagsThatShouldBeSentToThePinPadForPostHostProcessing = {
            EmvDefinedTag.AuthorisationCode,
            EmvDefinedTag.AuthorisationResponseCode,
            EmvDefinedTag.IssuerAuthenticationData,
            EmvDefinedTag.IssuerScriptTemplate1,
            EmvDefinedTag.IssuerScriptTemplate2
    };

    /**
     * Continues a quick chip transaction on the input device with the total and cashback amounts
     * and waits for the resulting card data.
     *
     * @param inputDevice                Input device, typically a PIN pad of some kind.
     * @param continueEmvFlowFlowStepData Step data of the quick chip flow.
     * @throws Exception Exception reported by the input device, including an input timeout
     */
    void runContinueEmvQuickChipProcessing(final EmvInputDevice inputDevice, final EmvQuickChipProcessingFlowStepData continueEmvFlowFlowStepData) throws Exception {
        logger.debug("runContinueEmvQuickChipProcessing: continuing process");

        // One-slot array so the anonymous listener can hand an exception back to this thread; it
        // stays null on success.
        final Exception[] emvException = new Exception[1];
        // Set by whichever callback runs first; the wait loop below ends only once it is true.
        final AtomicBoolean flag = new AtomicBoolean(false);

        inputDevice.continueEmvQuickChipTransaction(continueEmvFlowFlowStepData.getTotalAmount(), continueEmvFlowFlowStepData.getCashbackAmount(), new QuickChipCashbackListener() {
            @Override
            public void onQuickChipCashbackProcessCompleted(CardData cardData) {
                // Storing the card data before setting the flag means the waiting thread sees the
                // card data once it sees the flag.
                synchronized (syncObj) {
                    continueEmvFlowFlowStepData.setCardData(cardData);
                    syncObj.notify();
                    flag.set(true);
                }
            }

            @Override
            public void onQuickChipCashbackProcessError(Exception ex) {
                synchronized (syncObj) {
                    emvException[0] = ex;
                    syncObj.notify();
                    flag.set(true);
                }
            }

            @Override
            public void onInputTimeout(TimeoutException ex) {
                synchronized (syncObj) {
                    emvException[0] = ex;
                    syncObj.notify();
                    flag.set(true);
                }
            }
        });

        // Re-checks the flag at most every 100 ms, so the loop ends soon after any callback sets
        // it.
        synchronized (continueEmvFlowFlowStepData) {
            while (!flag.get()) {
                continueEmvFlowFlowStepData.wait(TIMEOUT_MILLISECONDS);
            }
        }

        // Error and timeout are rethrown to the flow only after the wait; on success the card data
        // is already in the step data.
        Exception prepostProcessingEx = emvException[0];
        if (prepostProcessingEx != null) {
            throw prepostProcessingEx;
        }
    }

    /**
     * Runs the EMV processing that happens before the transaction is sent to the host.
     *
     * @param inputDevice Input device, typically a PIN pad of some kind.
     * @param stageData   Step data of the pre-host processing flow.
     * @throws Exception Exception reported by the input device, including an input timeout
     */
    void runEmvPreHostProcessing(final EmvInputDevice inputDevice, final EmvPreHostProcessingFlowStepData stageData) throws Exception {
        // The status is set before any branching, so every path, including the two that never call
        // the device, reports this status.
        stageData.setVtpStatus(VtpStatus.GettingContinuingEmvTransaction);

        convertPaymentTypeIfNeeded(stageData);

        // Contactless card data already carries the tags, so it is processed locally without
        // another device round trip.
        if (stageData.getCardData() instanceof ContactlessIccCardData) {
            contactlessPreHostProcessing(stageData, (ContactlessIccCardData) stageData.getCardData());
        } else if (EmvCertificationUtility.getInstance().isQuickChipEnabled(false)) {
            logger.debug("runEmvPreHostProcessing: Pre-host processing for contact quick chip data");
            contactlessPreHostProcessing(stageData, (ContactIccCardData) stageData.getCardData());
        } else {
            final Exception[] emvException = new Exception[1];
            final AtomicBoolean flag = new AtomicBoolean(false);

            // Asks the device to continue the contact transaction, passing the required tag list
            // so that the returned TlvCollection can be merged into the card data.
            inputDevice.continueEmvTransaction(stageData.getPaymentType(),
                    stageData.getTotalAmount(),
                    stageData.getCashbackAmount(),
                    false,
                    Express.getRequiredEmvTags(),
                    new ContinueEmvTransactionListener() {
                        @Override
                        public void onContinueEmvTransactionCompleted(TlvCollection tags, String pinBlock, String keySerialNumber, CardData cardData, DebitAccountType debitAccountType) {
                            synchronized (syncObj) {
                                stageData.setDebitAccountType(debitAccountType);

                                // Null card data keeps the card already in the step data;
                                // contactless data replaces it and takes the local path; any other
                                // card is cast to ContactIccCardData and replaces the stored card.
                                if (cardData == null) {
                                    managePrePostHostProcessingData(tags, pinBlock, keySerialNumber, stageData, null);
                                } else if (cardData instanceof ContactlessIccCardData) {
                                    stageData.setCardData((ContactlessIccCardData) cardData);
                                    contactlessPreHostProcessing(stageData, (ContactlessIccCardData) cardData);
                                } else {
                                    managePrePostHostProcessingData(tags, pinBlock, keySerialNumber, stageData, (ContactIccCardData) cardData);
                                }

                                // No explicit notify here because managePrePostHostProcessingData
                                // notifies at its end; the flag is set after the stage data is
                                // complete.
                                flag.set(true);
                            }
                        }

                        @Override
                        public void onContinueEmvTransactionError(Exception ex) {
                            synchronized (syncObj) {
                                emvException[0] = ex;
                                // A failed or timed-out continue never leaves a signature
                                // requirement behind.
                                stageData.setSignatureRequired(false);
                                syncObj.notify();
                                flag.set(true);
                            }
                        }

                        @Override
                        public void onInputTimeout(TimeoutException ex) {
                            synchronized (syncObj) {
                                emvException[0] = ex;
                                stageData.setSignatureRequired(false);
                                syncObj.notify();
                                flag.set(true);
                            }
                        }
                    }
            );

            synchronized (syncObj) {
                while (!flag.get()) {
                    syncObj.wait(TIMEOUT_MILLISECONDS);
                }
            }

            // Only error and timeout set an exception; the completed callback has already filled
            // the stage data.
            Exception prepostProcessingEx = emvException[0];
            if (prepostProcessingEx != null) {
                throw prepostProcessingEx;
            }
        }
    }

    /**
     * Pulls the PIN block and key serial number out of the card's PIN data tag, falls back to
     * those already in the stage data, then runs the shared merge step under the monitor it
     * requires.
     */
    private void contactlessPreHostProcessing(EmvPreHostProcessingFlowStepData stageData, ContactIccCardData cardData) {
        EmvTag pinDataTag = new EmvTag(EmvDefinedTag.TransactionPersonalIdentificationNumberData);
        byte[] pinBlockBytes = cardData.getTags().get(pinDataTag);
        String pinBlock, keySerialNumber;
        if (pinBlockBytes != null) {
            // The tag is read as text whose first 16 characters are the PIN block and the rest the
            // KSN; for a 36-character value, the PIN block is characters 0 to 15 and the KSN the
            // last 20. A value shorter than 16 characters makes substring throw
            // StringIndexOutOfBoundsException.
            int pinBlockLength = 16;
            String pinString = new String(pinBlockBytes);
            pinBlock = pinString.substring(0, pinBlockLength);
            keySerialNumber = pinString.substring(pinBlockLength);
        } else {
            pinBlock = keySerialNumber = null;
        }

        // A PIN block already in the stage data is kept when the card has none, and the KSN is
        // taken from the stage data together with it.
        if (stageData.getPinBlock() != null && pinBlock == null) {
            pinBlock = stageData.getPinBlock();
            keySerialNumber = stageData.getKeySerialNumber();
        }

        synchronized (syncObj) {
            managePrePostHostProcessingData(cardData.getTags(), pinBlock, keySerialNumber, stageData, cardData);
        }
    }

    /**
     * Merges device tags into the stored ICC card data, records the offline result and CVM, and
     * sets the signature flag, the PIN verification flag, the PIN block, the KSN and the EmvData.
     * It must run while the caller holds syncObj, because it ends with syncObj.notify(). When
     * cardData is null, the stage data must already hold a ContactIccCardData.
     */
    void managePrePostHostProcessingData(TlvCollection tlvCollection, String pinBlock, String keySerialNumber, EmvPreHostProcessingFlowStepData stageData, ContactIccCardData cardData) {
        if (cardData != null) {
            stageData.setCardData(cardData);
        }

        ContactIccCardData iccCardData = (ContactIccCardData) stageData.getCardData();
        // Merging into the card's own tag collection means the EmvData built below and any later
        // step see the device tags as well.
        iccCardData.getTags().putAll(tlvCollection);

        OfflineProcessingResult result = EmvUtility.checkOfflineResult(tlvCollection);
        stageData.setEmvOfflineProcessingResult(result);

        /*
         * SignatureRequired flag
         * 1. Starts as whether signature was a performed CVM.
         * 2. If the EMV result is not DeclinedOffline and no CVM was performed:
         *    2.1. If a transaction PIN exists, set SignatureRequired = false.
         *    2.2. Otherwise it is required if the no-CVM rules or the card ask for it.
         * 3. If the EMV result is not ApprovedOffline or ContinueOnline, set SignatureRequired = false.
         */

        EnumSet<CvmPerformed> cvmPerformed = EmvUtility.getCvmPerformed((ContactIccCardData) stageData.getCardData());
        stageData.setCvmPerformed(cvmPerformed);
        // Example: CVM {None}, result ContinueOnline, no PIN tag, no-CVM rule false, and the card
        // flag SignatureRequiredYes give true, and step 3 keeps it. With result DeclinedOffline,
        // the no-CVM block is skipped and step 3 forces false.
        stageData.setSignatureRequired(cvmPerformed.contains(CvmPerformed.Signature));
        stageData.setPinVerified(cvmPerformed.contains(CvmPerformed.OfflinePin));

        if (result != OfflineProcessingResult.DeclinedOffline
                && cvmPerformed.contains(CvmPerformed.None)
        ) {

            EmvTag emvTag = new EmvTag(EmvDefinedTag.TransactionPersonalIdentificationNumberData);
            // The PIN check looks only at the tags just received, not at the merged card tags.
            if (tlvCollection.get(emvTag) == null) {
                boolean signatureRequired = EmvUtility.isSignatureRequiredForNoCvm(
                    iccCardData.getApplicationIdentifier(),
                    stageData.getMarketCode(),
                    stageData.getTotalAmount()
                );

                signatureRequired = signatureRequired
                    || iccCardData.isSignatureRequired == SignatureRequired.SignatureRequiredYes;

                stageData.setSignatureRequired(signatureRequired);
            } else {
                stageData.setSignatureRequired(false);
            }
        }

        stageData.setPinBlock(pinBlock);
        stageData.setKeySerialNumber(keySerialNumber);
        // The second argument is true only for an offline approval.
        stageData.setEmv(new EmvData((ContactIccCardData) stageData.getCardData(), result == OfflineProcessingResult.ApprovedOffline));

        if (result != OfflineProcessingResult.ApprovedOffline && result != OfflineProcessingResult.ContinueOnline) {
            stageData.setSignatureRequired(false);
        }

        // Runs only when a certification log address is set; it sends the received tags, not the
        // merged card tags.
        logCertificationEmvTags(tlvCollection, stageData.getCertificationLogIpAddress());

        syncObj.notify();
    }

    /**
     * Processing to perform after the host returns its payment response.
     *
     * @param inputDevice Input device, typically a PIN pad of some kind.
     * @param stageData   Step data of the post-host processing flow.
     * @throws Exception Exception class for all possible exceptions that might occur during the processing
     */
    void runEmvPostHostProcessing(final EmvInputDevice inputDevice, final EmvPostHostProcessingFlowStepData stageData) throws Exception {
        stageData.setVtpStatus(VtpStatus.GettingFinalizingEmvTransaction);

        // Skipped paths leave the stage data untouched except for the status set above.
        if (shouldAbortEmvPostHostProcessing(stageData)) {
            logger.info("Skipping runEmvPostHostProcessing");
            return;
        }

        // The skip check above rules out encrypted contactless data, so the card is expected to be
        // EncryptedContactIccCardData here; its tags are used as the host response tags to filter.
        final EncryptedContactIccCardData cardData = (EncryptedContactIccCardData)stageData.getCardData();
        TlvCollection hostResponseEmvTags = cardData.getTags();

        final AtomicBoolean flag = new AtomicBoolean(false);

        // The boolean tells the device whether the host returned a non-blank response code.
        inputDevice.finalizeEmvTransaction(filterTagsForPostProcessing(hostResponseEmvTags, stageData.getHostResponseData()),
            StringUtils.isNotBlank(stageData.getHostResponseData().getHostResponseCode()),
            getFinalizeEmvTransactionListener(stageData, cardData, flag)
        );

        // Device errors are not rethrown here; the listener turns them into a decline in the stage
        // data instead.
        synchronized (syncObj) {
            while (!flag.get()) {
                syncObj.wait(TIMEOUT_MILLISECONDS);
            }
        }
        // Fixed 150 ms pause after the device has reported and before the flow continues.
        Thread.sleep(150);
    }

    /**
     * True for encrypted contactless card data or when quick chip is enabled; in both cases no
     * finalize call is sent to the device.
     */
    protected boolean shouldAbortEmvPostHostProcessing(EmvPostHostProcessingFlowStepData stageData) {
        return stageData.getCardData() instanceof EncryptedContactlessIccCardData
                || EmvCertificationUtility.getInstance().isQuickChipEnabled(false);
    }

    /**
     * Check if the FinalizeEmvTransaction result should be ignored.
     * If 'true' is returned, the payment result is not overwritten by the card's result.
     */
    private boolean shouldGenAC2ResultBeIgnored(EmvPostHostProcessingFlowStepData stageData) {
        // Only refund flow data ignores the card's final result.
        return stageData instanceof RefundFlowData;
    }

    /**
     * Keyed data is checked first. Keyed with card present gives ManualKeyedMagstripeFailure when
     * neither read was tried, otherwise ManualKeyedChipReadFailure. Keyed without card present
     * gives ManualKeyedChipReadFailure after a chip read, else ManualKeyed. Swiped gives
     * MagstripeReadChipReadFailure when either read flag is set, else MagstripeRead. Other card
     * data returns Unknown.
     */
    public Terminal.CardInputCode createEmvCardInputCode(CardData cardData, boolean wasChipRead, boolean wasMagstripeRead, Terminal.CardPresentCode cardPresentCode) {
        if (cardData instanceof EncryptedKeyedCardData) {
            if(cardPresentCode == Terminal.CardPresentCode.Present) {
                if(!wasChipRead && !wasMagstripeRead) {
                    return Terminal.CardInputCode.ManualKeyedMagstripeFailure;
                }
                return Terminal.CardInputCode.ManualKeyedChipReadFailure;
            }
            if(wasChipRead) {
                return Terminal.CardInputCode.ManualKeyedChipReadFailure;
            }
            return Terminal.CardInputCode.ManualKeyed;
        }

        if (cardData instanceof EncryptedSwipedCardData) {
            if(wasChipRead || wasMagstripeRead) {
                return Terminal.CardInputCode.MagstripeReadChipReadFailure;
            }
            return Terminal.CardInputCode.MagstripeRead;
        }

        if (cardData instanceof EncryptedContactIccCardData) {
            return Terminal.CardInputCode.ChipRead;
        }

        if (cardData instanceof EncryptedContactlessIccCardData) {
            return Terminal.CardInputCode.ContactlessChipRead;
        }

        return Terminal.CardInputCode.Unknown;
    }

    /**
     * Returns the card input code for the given card data, assuming no magstripe read was attempted.
     */
    public Terminal.CardInputCode createEmvCardInputCode(CardData cardData, boolean wasChipRead, Terminal.CardPresentCode cardPresentCode) {
        // The chip flag alone still matters for keyed and swiped data; for example, swiped data
        // with wasChipRead true gives MagstripeReadChipReadFailure.
        return this.createEmvCardInputCode(cardData, wasChipRead, false, cardPresentCode);
    }

    /**
     * Formats every tag as a text line and sends them all in one UDP datagram to port 9980 at the
     * given host. A blank address or null tags send nothing, and any failure is logged without
     * being thrown.
     */
    private void logCertificationEmvTags(TlvCollection tlvCollection, String certificationLogIpAddress) {
        if (StringUtils.isNotBlank(certificationLogIpAddress) && tlvCollection != null) {

            DatagramSocket udpSocket = null;
            try {
                //Storing the tags in the String format
                StringBuilder sb = new StringBuilder();
                // Each line is "name (hex tag): hex value"; a tag with no defined name prints its
                // number in decimal instead, so tag 0x9F10 unnamed would print as "40720 (9F10):
                // ...".
                for (Map.Entry<EmvTag, byte[]> entry : tlvCollection.entrySet()) {
                    EmvDefinedTag definedTag = entry.getKey().getAsEmvDefinedTag();
                    sb.append(String.format("%s (%02X): %s\r\n",
                            (definedTag == null?
                                    Integer.toString(entry.getKey().getTagValue())
                                    :definedTag.name()),
                            entry.getKey().getTagValue(),
                            ByteArrayUtility.byteArrayToHexString(entry.getValue())));

                    //Log selected CVR, TVR and TSI bits of these tags
                    if (definedTag != null) {
                        switch (definedTag) {
                            case IssuerApplicationData:
                                sb.append(logTagsByteBitForCertification(2, 4, entry.getValue(), "  CVR byte 2 bit 4"));
                                sb.append(logTagsByteBitForCertification(2, 3, entry.getValue(), "  CVR Byte 2 bit 3 (Offline PIN Verification performed)"));
                                sb.append(logTagsByteBitForCertification(2, 2, entry.getValue(), "  CVR Byte 2 bit 2 (Offline PIN Verification did not fail)"));
                                break;
                            case TerminalVerificationResults:
                                sb.append(logTagsByteBitForCertification(1, 8, entry.getValue(), "  TVR Byte 1 Bit 8"));
                                sb.append(logTagsByteBitForCertification(1, 7, entry.getValue(), "  TVR Byte 1 Bit 7"));
                                sb.append(logTagsByteBitForCertification(4, 8, entry.getValue(), "  TVR Byte 4 Bit 8"));
                                break;
                            case TransactionStatusInformation:
                                sb.append(logTagsByteBitForCertification(1, 8, entry.getValue(), "  TSI Byte 1 Bit 8"));
                                break;
                            default:
                                logger.debug(LoggingUtility.logInfo("logCertificationEmvTags: switch default case", definedTag.toString()));
                                break;
                        }
                    }
                }

                //Creating a UDP socket
                udpSocket = new DatagramSocket();

                //Creating and filling object of DatagramPacket for transmitting data
                InetAddress ipAddress = InetAddress.getByName(certificationLogIpAddress);
                // The text is encoded with the platform default charset.
                byte[] bytes =  sb.toString().getBytes();
                DatagramPacket udpPacket = new DatagramPacket(bytes, bytes.length, ipAddress, 9980);

                //Sending the String containing the tags to the certification log address
                udpSocket.send(udpPacket);

            } catch (Exception ex) {
                ex.printStackTrace();
                logger.error(ex);
            } finally {
                if (udpSocket != null) {
                    udpSocket.close();
                }
            }
        }
    }

    /**
     * Byte and bit numbers are 1-based on input. Byte 2 bit 4 reads index 1 with mask 1<<3 = 0x08.
     * Bit 8 uses mask 0x80; a sign-extended byte 0x80 ANDed with 128 still gives 128, so the bit
     * prints 1. A byte number past the end prints the value's length instead of a bit.
     */
    private String logTagsByteBitForCertification(int byteNumber, int bitNumber, byte[] tagContent, String logString) {
        byteNumber--;   // Make zero origin
        bitNumber--;    // Make zero origin
        if (tagContent == null) {
            return logString + ": null" + "\r\n";
        } else if (byteNumber >= tagContent.length){
            return String.format("%s: length=%d\r\n", logString, tagContent.length);
        }
        return String.format("%s: %s\r\n", logString,
                (tagContent[byteNumber] & (1 << bitNumber)) > 0? "1" : "0");
    }

    /**
     * Builds a new collection and leaves the host response tags unchanged.
     */
    private TlvCollection filterTagsForPostProcessing(TlvCollection hostResponseEmvTags, HostResponseData hostResponseData) {
        TlvCollection emvTagsToBeSentToPinPadForPostHostProcessing = new TlvCollection();

        // Only send tags from the list described by tagsThatShouldBeSentToThePinPadForPostHostProcessing
        for (EmvDefinedTag definedTag : tagsThatShouldBeSentToThePinPadForPostHostProcessing) {
            EmvTag emvTag = new EmvTag(definedTag);
            if (!hostResponseEmvTags.containsKey(emvTag)) {
                logger.warn(String.format("Host response EMV tags does not contain tag %02X", emvTag.getTagValue()));
            } else {
                emvTagsToBeSentToPinPadForPostHostProcessing.put(emvTag, hostResponseEmvTags.get(emvTag));
            }
        }

        // If there is no AuthorisationResponseCode tag but there is a host response code,
        // send the host response code to the PIN pad as the AuthorisationResponseCode.
        EmvTag tag = new EmvTag(EmvDefinedTag.AuthorisationResponseCode);
        // If AuthorisationResponseCode is missing, the host response code text is used as its
        // value in default charset bytes. For example, a code "00" becomes the bytes 30 30.
        if (emvTagsToBeSentToPinPadForPostHostProcessing.containsKey(tag)) {
            logger.info("Host response EMV tags contains tag AuthorisationResponseCode");
        } else if (StringUtils.isBlank(hostResponseData.getHostResponseCode())) {
            logger.warn("Host response HostResponseCode is null/whitespace");
        } else {
            byte[] hostValue = hostResponseData.getHostResponseCode().getBytes();
            logger.info(String.format("Adding PIN pad EMV tag AuthorisationResponseCode=%s",
                    ByteArrayUtility.byteArrayToHexString(hostValue)));
            emvTagsToBeSentToPinPadForPostHostProcessing.put(tag, hostValue);
        }

        return emvTagsToBeSentToPinPadForPostHostProcessing;
    }

    /**
     * Returns the listener that applies the card's final result to the stage data and sets the
     * flag polled by runEmvPostHostProcessing.
     */
    protected FinalizeEmvTransactionListener getFinalizeEmvTransactionListener(
            final EmvPostHostProcessingFlowStepData stageData,
            final EncryptedContactIccCardData iccCardData,
            final AtomicBoolean flag) {

        return new FinalizeEmvTransactionListener() {
            @Override
            public void onFinalizeEmvTransactionCompleted(TlvCollection hostResponseEmvTags) {
                // For a refund the flag is set without a notify or any change to the stage data;
                // the polling wait still sees the flag within 100 ms.
                if (shouldGenAC2ResultBeIgnored(stageData)) {
                    flag.set(true);
                    return;
                }

                synchronized (syncObj) {
                    OfflineProcessingResult result = EmvUtility.checkOfflineResult(hostResponseEmvTags);
                    TransactionStatus transactionStatus = stageData.getTransactionStatus();
                    // When the status is ApprovedByMerchant, the card tags are not overwritten by
                    // the finalize tags, but the result is still recorded.
                    if (transactionStatus != TransactionStatus.ApprovedByMerchant) {
                        iccCardData.getTags().putAll(hostResponseEmvTags);
                    }

                    stageData.setEmv(new EmvData(iccCardData, result == OfflineProcessingResult.ApprovedOffline));
                    stageData.setEmvOfflineProcessingResult(result);

                    // An approved transaction that the chip card does not approve becomes a decline
                    if (transactionStatus == TransactionStatus.Approved ||
                        transactionStatus == TransactionStatus.ApprovedExceptCashback ||
                        transactionStatus == TransactionStatus.PartiallyApproved
                    ) {
                        // Example: status Approved with result DeclinedOffline becomes Declined
                        // with an approved amount of 0 and no signature. A status that is already
                        // Declined is left unchanged.
                        switch (result) {
                            case ApprovedOffline:
                                break;

                            default:
                                stageData.setTransactionStatus(TransactionStatus.Declined);
                                stageData.setApprovedAmount(BigDecimal.ZERO);
                                stageData.setSignatureRequired(false);
                                break;
                        }
                    }

                    syncObj.notify();
                    flag.set(true);
                }
            }

            @Override
            public void onFinalizeEmvTransactionError(Exception ex) {
                synchronized (syncObj) {
                    // A device error or timeout declines the payment whatever the host said, and
                    // clears the approved amount and the signature flag.
                    stageData.setTransactionStatus(TransactionStatus.Declined);
                    stageData.setApprovedAmount(BigDecimal.ZERO);
                    stageData.setSignatureRequired(false);

                    syncObj.notify();
                    flag.set(true);
                }

            }

            @Override
            public void onInputTimeout(TimeoutException ex) {
                synchronized (syncObj) {
                    stageData.setTransactionStatus(TransactionStatus.Declined);
                    stageData.setApprovedAmount(BigDecimal.ZERO);
                    stageData.setSignatureRequired(false);

                    syncObj.notify();
                    flag.set(true);
                }

            }
        };
    }


    /**
     * Should the card be treated as debit for this transaction?
     * Decided by the ICC card data.
     */
    public boolean shouldCardByTreatedAsDebit(ContactIccCardData contactIccCardData) {
        // Delegates wholly to EmvUtility and does not check the payment type or the CVM.
        return EmvUtility.isIccCardDebit(contactIccCardData);
    }

    /**
     * Two independent checks, each of which can switch the payment to credit. For example, CVM
     * {Signature} becomes credit but keeps any PIN block and KSN. CVM {OnlinePin} with an empty
     * KSN becomes credit and clears both values.
     */
    void checkIfDebitNeedsToBeCredit(EmvSaleExpressMessageSelectorFlowStepData stageData) {
        EnumSet<CvmPerformed> cvmPerformed = stageData.getCvmPerformed();
        logger.debug("CVM Performed:" + cvmPerformed);

        // Debit needs the PIN to have been verified offline or entered online
        if (!cvmPerformed.contains(CvmPerformed.OfflinePin) && !cvmPerformed.contains(CvmPerformed.OnlinePin)) {
            logger.debug("CVM is not Offline or Online PIN, switching to credit.");
            stageData.setPaymentType(PaymentType.Credit);
        }

        // Online PIN without a PIN block or KSN falls back to credit
        if (cvmPerformed.contains(CvmPerformed.OnlinePin) &&
                (StringUtils.isEmpty(stageData.getPinBlock()) || StringUtils.isEmpty(stageData.getKeySerialNumber()))) {
            logger.debug("The PIN block or KSN is not present, switching to credit.");
            stageData.setPaymentType(PaymentType.Credit);
            stageData.setPinBlock(null);
            stageData.setKeySerialNumber(null);
        }

    }

    /**
     * Reads the flag straight from the step data.
     */
    public boolean isContactlessAllowed(CardInputRetrieverFlowStepData stageData) {
        return stageData.isContactlessAllowed();
    }

    /**
     * Public extension point; this implementation has no global terminal type and returns null.
     */
    @SuppressWarnings("WeakerAccess")
    public String getGlobalTerminalType() {
        return null;
    }

    /**
     * Public extension point that reports dynamic currency conversion as supported.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isDynamicCurrencyConversionSupported() {
        return true;
    }

    /**
     * Hook called at the start of pre-host processing; this implementation leaves the payment type
     * unchanged.
     */
    protected void convertPaymentTypeIfNeeded(EmvPreHostProcessingFlowStepData stageData) {
    }

    /**
     * Hook that reports whether a host response should restart the payment flow; this
     * implementation always returns false.
     */
    protected boolean isPaymentFlowRestartRequired(HostResponseData hostResponseData) {
       return false;
    }
}
