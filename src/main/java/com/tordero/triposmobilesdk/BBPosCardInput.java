/*
 * Drives card reading on a BBPos reader and turns the reader's callbacks into CardInputListener
 * events or hand-offs to BBPosEmv. enableCardInput stores the prompt, amounts, transaction type
 * and listener, then asks the device controller to check for a card. The controller's results come
 * back through handleWaitingForCard, handleReturnCheckCardResult,
 * handleReturnCancelCheckCardResult and handleBBPosError. Those handlers either report to the
 * listener or start an EMV transaction with the stored values. State is shared through
 * currentStep, bbPosDevice.isCardInserted and the EMV step and interface held by BBPosEmv, and
 * disableCardInput reads all of these to decide what to cancel.
 */
package com.tordero.triposmobilesdk;

import com.bbpos.bbdevice.BBDeviceController;
import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvChipErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceSwipeErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceUnknownException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class BBPosCardInput {
    private static Logger logger = Log4jHelper.getLogger("BBPosCardInput");
    protected ExternalAidSelectionHandler externalAidSelectionHandler = null;

    /**
     * Keys looked up in the decode table that the device returns with a swipe result;
     * handleSwipedCardData reads each of them.
     */
    final String KeyMaskedPAN = "maskedPAN";
    final String KeyCardHolderName = "cardholderName";
    final String KeyExpirationDate = "expiryDate";
    final String KeyServiceCode = "serviceCode";
    final String KeyEncTrack1 = "encTrack1";
    final String KeyEncTrack2 = "encTrack2";
    final String KeyKsn = "ksn";
    /**
     * Stays null until the first handleWaitingForCard or check-card result, and disableCardInput
     * does nothing while it is null. The card-detected branches start EMV only when this equals
     * BBPosStepWaitingForCard, so a stale card event cannot start a second transaction.
     */
    CurrentStep currentStep;
    /**
     * Set by a NO_CARD timeout and reset by handleWaitingForCard. Together with
     * isTransactionAlreadyCancelled it stops a later cancel result from sending a second error for
     * the same wait.
     */
    private AtomicBoolean didInputTimeoutOccurred = new AtomicBoolean(false);
    private AtomicBoolean isTransactionAlreadyCancelled = new AtomicBoolean(false);
    private String prompt;
    BigDecimal otherAmount;
    BigDecimal purchaseAmount;
    private boolean allowQuickChip;
    TransactionType transactionType;
    private BBPosEmv bbPosEmv;
    private CardInputListener cardInputListener;
    private BBPosDevice bbPosDevice;


    /**
     * Constructs BBPosCardInput.
     *
     * @param bbPosDevice BBPos device
     */
    BBPosCardInput(BBPosDevice bbPosDevice, BBPosEmv bbPosEmv) {
        this.bbPosDevice = bbPosDevice;
        this.cardInputListener = cardInputListener;
        // bbPosEmv is dereferenced here, so it must not be null.
        this.externalAidSelectionHandler = bbPosEmv.externalAidSelectionHandler;
        this.bbPosEmv = bbPosEmv;

    }
    /**
     * Both this object and the EMV helper get the listener, so swipe results and EMV results reach
     * the same receiver.
     */
    void setCardInputListener(CardInputListener listener)
    {
        this.cardInputListener = listener;
        this.bbPosEmv.cardInputListener = listener;
    }
    void setDeviceInteractionListener(DeviceInteractionListener listener) {

    }

    /**
     * Enables user input by initiating a card tap, insert, or swipe request.
     *
     * @param prompt                The prompt to display.
     * @param allowKeyed            Allow keyed data.
     * @param promptForSecurityCode Prompt for CVV2 / CVV2 exception.
     * @param allowIcc              Allow chip cards.
     * @param allowContactless      Allow contactless cards.
     * @param allowQuickChip A flag indicating whether to execute the Quick Chip flow while processing EMV transactions.
     * @param transactionType       The type of transaction.
     * @param purchaseAmount        The purchase amount. (Required)
     * @param otherAmount           The other amount.
     * @param externalAidSelectionHandler
                                    The external application selection handler.
     * @param cardInputListener     A listener for the completion of this operation.
     * @throws DeviceNotConnectedException   An error indicating that the device is not connected
     * @throws DeviceNotInitializedException An error indicating that the device is not initialized
     * @throws CardInputEnableException      An error occurring in the enableCardInput process
     */
    public void enableCardInput(String prompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc,
                                boolean allowContactless, boolean allowQuickChip, TransactionType transactionType, BigDecimal purchaseAmount,
                                BigDecimal otherAmount, ExternalAidSelectionHandler externalAidSelectionHandler, CardInputListener cardInputListener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {

        logger.info("BBPosCardInput: " + String.format("enableCardInput prompt=%s allowKeyed=%b promptForSecurityCode=%b " +
                        "allowIcc=%b allowContactless=%b transactionType=%s purchaseAmount=%.4f otherAmount=%.4f", prompt,
                allowKeyed, promptForSecurityCode, allowIcc, allowContactless, transactionType, purchaseAmount,otherAmount));
        // A null listener is rejected before any field is overwritten, so settings from an earlier
        // call remain intact.
        if(cardInputListener==null){
            throw new CardInputEnableException("Card input listener cannot be null", null);
        }
        this.cardInputListener = cardInputListener;
        this.bbPosEmv.externalAidSelectionHandler = externalAidSelectionHandler;
        this.prompt = prompt;
        this.transactionType = transactionType;
        this.purchaseAmount = purchaseAmount;
        this.otherAmount = otherAmount;
        this.allowQuickChip = allowQuickChip;

        try{
            // Blocks until any previous EMV transaction has finished, so a new card check does not
            // overlap it.
            this.bbPosEmv.waitForEmvTransactionToFinishProcessing();
            Hashtable<String, Object> result = new Hashtable<String, Object>();
            // The mode comes from the two flags through getCheckCardMode; the 60 is passed to the
            // controller unchanged as its check timeout.
            result.put("checkCardMode", getCheckCardMode(allowIcc, allowContactless));
            result.put("checkCardTimeout", 60);
            // The call returns before a card is read; the outcome arrives later through
            // handleWaitingForCard and handleReturnCheckCardResult.
            this.bbPosDevice.bbDeviceController.checkCard(result);
        }catch (Exception ex){
            logger.debug("enableCardInput: " + ex.getLocalizedMessage());
            throw new  CardInputEnableException("BBPos:  Error prompting for card input.", ex);
        }
    }

    /**
     * Passes straight through to BBPosEmv, which owns the EMV flow and reports to the given
     * listener.
     */
    public void continueEmvTransaction(PaymentType paymentType, BigDecimal purchaseAmount, BigDecimal otherAmount,
                                       boolean allowQuickChip, EmvDefinedTag[] emvDefinedTags, ContinueEmvTransactionListener listener) {
        bbPosEmv.continueEmvTransaction(paymentType, purchaseAmount, otherAmount,allowQuickChip, emvDefinedTags, listener);
    }

    /**
     * Swipe is always allowed and the two flags add insert and tap: both false gives SWIPE, only
     * allowContactless gives SWIPE_OR_TAP, only allowIcc gives SWIPE_OR_INSERT, and both give
     * SWIPE_OR_INSERT_OR_TAP. The modes INSERT, TAP and INSERT_OR_TAP are never returned.
     */
    BBDeviceController.CheckCardMode getCheckCardMode(boolean allowIcc, boolean allowContactless) {
        BBDeviceController.CheckCardMode checkCardMode ;
        checkCardMode = BBDeviceController.CheckCardMode.SWIPE;
        if (allowIcc) {
            if (allowContactless) {
                checkCardMode = BBDeviceController.CheckCardMode.SWIPE_OR_INSERT_OR_TAP;
            } else {
                checkCardMode = BBDeviceController.CheckCardMode.SWIPE_OR_INSERT;
            }
        }
        else {
            if (allowContactless) {
                checkCardMode = BBDeviceController.CheckCardMode.SWIPE_OR_TAP;
            }
        }
        return checkCardMode;
    }
    /**
     * Cancels any existing prompts to the user.
     *
     * @throws DeviceNotConnectedException             An error indicating that the device is not connected
     * @throws DeviceNotInitializedException           An error indicating that the device is not initialized
     * @throws CardInputDisableException               An error indicating that an error has occurred in disabling the card input
     * @throws CardInputPromptToRemoveCardException    An error indicating that an error has occurred in prompting the user remove the card
     */
    public void disableCardInput()
            throws DeviceNotConnectedException, DeviceNotInitializedException,
            CardInputDisableException, CardInputPromptToRemoveCardException {

        // Nothing is cancelled while the reader waits for a non-chip card to be pulled out after
        // NOT_ICC; that wait ends only when NO_CARD arrives.
        if((currentStep != null) && (bbPosEmv.getCurrentEmvStep() != CurrentEmvStep.WaitingForCardRemovalForFallback)) {
            // A running EMV transaction is cancelled through BBPosEmv, and a pending card check is
            // cancelled on the controller. BBPosStepNotWaiting only reaches the logging default.
            switch (currentStep) {
                case BBPosStepProcessingEmvTransaction:
                    bbPosEmv.cancelEmvTransaction();
                    break;
                case BBPosStepWaitingForCard:
                    bbPosDevice.bbDeviceController.cancelCheckCard();
                    break;
                default:
                    logger.debug(LoggingUtility.logInfo("disableCardInput: switch default case", currentStep.toString()));
                    break;
            }

            //if the last transaction is contactless, cancel the card check and reset the interface
            if (bbPosEmv.getCurrentEmvStep() != CurrentEmvStep.WaitingForFinalTransactionResult &&
                    bbPosEmv.getEmvInterface() == EmvInterface.Contactless) {
                bbPosDevice.bbDeviceController.cancelCheckCard();
                bbPosEmv.setEmvInterface(EmvInterface.Unknown);
            }
        }
    }

    /**
     * Runs each time the device starts waiting for a card, and clears the timeout, cancel and
     * inserted flags first so results from the previous wait are not carried over.
     */
    public void handleWaitingForCard(BBDeviceController.CheckCardMode checkCardMode) {
        didInputTimeoutOccurred.set(false);
        isTransactionAlreadyCancelled.set(false);
        bbPosDevice.isCardInserted = false;
        // Only when no EMV interface is active; during an ongoing EMV exchange the step and prompt
        // are left unchanged.
        if(bbPosEmv.getEmvInterface() == EmvInterface.Unknown) {
            // A default prompt is chosen only when the caller gave none. Because the field
            // persists, a default chosen here stays for later waits until enableCardInput replaces
            // it; for example, SWIPE_OR_TAP yields "Swipe or Tap".
            if ((prompt == null) || (prompt.length() == 0)) {
                switch (checkCardMode) {
                    case SWIPE:
                        prompt = "Swipe";
                        break;
                    case TAP:
                        prompt = "Tap";
                        break;
                    case INSERT:
                        prompt = "Insert";
                        break;
                    case SWIPE_OR_TAP:
                        prompt = "Swipe or Tap";
                        break;
                    case SWIPE_OR_INSERT:
                        prompt = "Swipe or Insert";
                        break;
                    case INSERT_OR_TAP:
                        prompt = "Insert or Tap";
                        break;
                    case SWIPE_OR_INSERT_OR_TAP:
                        prompt = "Swipe, Insert, or Tap";
                        break;
                    default:
                        logger.debug(LoggingUtility.logInfo("handleWaitingForCard: switch default case", checkCardMode.toString()));
                        break;
                }
            }
            currentStep = CurrentStep.BBPosStepWaitingForCard;//Card request
        }
    }

    /**
     * Reports at most one error per wait: nothing is sent if a timeout or an earlier cancel was
     * already reported. A successful cancel is reported as a user cancel and a failed one as an
     * unknown device error.
     */
    public void handleReturnCancelCheckCardResult(boolean isSuccess) {
        if (!didInputTimeoutOccurred.get() && !isTransactionAlreadyCancelled.get()) {
            if (isSuccess) {
                logger.error("Input cancelled by user");
                cardInputListener.onCardInputError(new DeviceUserCancelledException("Input cancelled by user", null));
            } else {
                logger.error("Error cancelling user input");
                cardInputListener.onCardInputError(new DeviceUnknownException("Error cancelling user input", null));
            }
            isTransactionAlreadyCancelled.set(true);
        }
    }

    /**
     * Builds the swipe result from the decode table. The single KSN value is used as the key
     * serial number for both tracks, and the encryption format is fixed.
     */
    private void handleSwipedCardData(Hashtable<String, String> decodeData) {
        final String pan = decodeData.get(KeyMaskedPAN);
        final String cardholderName = decodeData.get(KeyCardHolderName);
        final String expirationDate = decodeData.get(KeyExpirationDate);
        final String serviceCode = decodeData.get(KeyServiceCode);
        EncryptedSwipedCardData encryptedSwipedCardData = new EncryptedSwipedCardData();
        encryptedSwipedCardData.encryption = CardDataEncryption.DataVariantEpsFormat;
        encryptedSwipedCardData.encryptedTrack1 = decodeData.get(KeyEncTrack1);
        encryptedSwipedCardData.encryptedTrack2 = decodeData.get(KeyEncTrack2);
        encryptedSwipedCardData.encryptedTrack1KeySerialNumber = decodeData.get(KeyKsn);
        encryptedSwipedCardData.encryptedTrack2KeySerialNumber = decodeData.get(KeyKsn);
        // A masked track is built only when its encrypted track is present. Track 1 joins PAN,
        // name, expiry and service code with carets: for example "4111********1111", "NAME",
        // "2512" and "201" give "4111********1111^NAME^2512201". A missing key is formatted as the
        // text "null".
        if (!StringUtils.isEmpty(encryptedSwipedCardData.encryptedTrack1)) {
            encryptedSwipedCardData.setMaskedTrack1(String.format("%s%s%s%s%s%s", pan, '^', cardholderName, '^', expirationDate, serviceCode));
        }
        if (!StringUtils.isEmpty(encryptedSwipedCardData.encryptedTrack2)) {
            // Track 2 uses '=' after the PAN, so the same example gives
            // "4111********1111=2512201".
            encryptedSwipedCardData.setMaskedTrack2(String.format("%s%s%s%s", pan, '=', expirationDate, serviceCode));
        }
        cardInputListener.onCardInputCompleted(encryptedSwipedCardData);
    }

    /**
     * Entry point for the controller's card-check result, where each result kind either reports to
     * the listener or starts EMV. The listener must already be set, because most branches call it.
     */
    public void handleReturnCheckCardResult(final BBDeviceController.CheckCardResult checkCardResult, final Hashtable<String, String> decodeData) {

        switch (checkCardResult) {
            // The listener receives the swipe data before the step changes, so a disable issued
            // inside that callback still sees the waiting step.
            case MSR:
                logger.info("BBPos: Swipe Detected");
                handleSwipedCardData(decodeData);
                currentStep = CurrentStep.BBPosStepNotWaiting;
                break;
            case BAD_SWIPE:
                logger.info("BBPos: Bad Swipe Detected");
                cardInputListener.onCardInputError(new DeviceSwipeErrorException("BBPos: Bad Swipe", null));
                currentStep = CurrentStep.BBPosStepNotWaiting;
                break;
            // A failed magnetic read or manual entry starts EMV with the second flag true, the
            // same as the tap path, and does so only while a card is awaited.
            case MAG_HEAD_FAIL:
            case MANUAL_PAN_ENTRY:
                logger.info("BBPos: Swipe Fail / Manual Entry");
                if (currentStep == CurrentStep.BBPosStepWaitingForCard) {
                    bbPosDevice.isCardInserted = false;
                    currentStep = CurrentStep.BBPosStepProcessingEmvTransaction;
                    bbPosEmv.startEmvTransaction(allowQuickChip, true, transactionType, purchaseAmount, otherAmount, cardInputListener);
                }
                break;

            // A tap does not start EMV at once; waitForContactlessDetectionTime starts it after
            // the device's detection delay, leaving time for an insert to take over.
            case TAP_CARD_DETECTED:
                logger.info("BBPos: Tap Detected");
                if (currentStep == CurrentStep.BBPosStepWaitingForCard) {
                    logger.info("Tap Detected:Lets wait for complete the detection time. Then try it again.");

                    logger.info("this.bbPosDevice.contactlessDetectionTime: " + bbPosDevice.contactlessDetectionTime);
                    logger.info("Tap Detected:BBPosStepWaitingForCard:isCardInserted:" + bbPosDevice.isCardInserted);
                    waitForContactlessDetectionTime(bbPosDevice.contactlessDetectionTime);
                }
                break;

            case INSERTED_CARD:
            case USE_ICC_CARD:
                logger.info("BBPos: ICC Card Inserted");
                // An insert starts EMV with the second flag false and marks the card as inserted,
                // so the step changes before any tap timer fires.
                if (currentStep == CurrentStep.BBPosStepWaitingForCard) {
                    bbPosDevice.isCardInserted = true;
                    logger.info("ICC Card Inserted: Changed isCardInserted to :" + bbPosDevice.isCardInserted);
                    currentStep = CurrentStep.BBPosStepProcessingEmvTransaction;
                    bbPosEmv.startEmvTransaction(allowQuickChip, false, transactionType, purchaseAmount, otherAmount, cardInputListener);
                }
                break;

            // For a non-chip card in the slot, the step stays at waiting and the EMV step is set
            // to await removal. disableCardInput then leaves the card check alone, and the
            // following NO_CARD ends the wait.
            case NOT_ICC:
                logger.info("BBPos: Non-CC Card Inserted");
                bbPosDevice.isCardInserted = true;
                currentStep = CurrentStep.BBPosStepWaitingForCard; //Non-ICC Inserted
                bbPosEmv.setCurrentEmvStep(CurrentEmvStep.WaitingForCardRemovalForFallback);
                DeviceEmvChipErrorException ex = new DeviceEmvChipErrorException("Inserted Card Not ICC", null);
                cardInputListener.onCardInputError(ex);
                break;
            case NO_CARD:
                // NO_CARD either completes the fallback removal, or, if a card was still awaited,
                // counts as a timeout. The timeout sets the flag that silences a later cancel
                // report. The logging below is informational only.
                if (bbPosEmv.getCurrentEmvStep() == CurrentEmvStep.WaitingForCardRemovalForFallback) {
                    logger.info("BBPos: No Card Detected - Was waiting for card removal for fallback");
                    bbPosEmv.setCurrentEmvStep(CurrentEmvStep.None);
                    currentStep = CurrentStep.BBPosStepNotWaiting;
                } else if (currentStep == CurrentStep.BBPosStepWaitingForCard) {
                    didInputTimeoutOccurred.set(true);
                    logger.info("BBPos: No Card Detected - was still waiting for card");
                    TimeoutException tx = new TimeoutException("BBPos: Timeout - No Card Detected");
                    cardInputListener.onInputTimeout(tx);
                }
                if (bbPosEmv.getCurrentEmvStep() == CurrentEmvStep.EmvTransactionCompleted) {
                    logger.info("BBPos: No Card Detected - EMV Transaction Completed");
                } else {
                    logger.info("BBPos: No Card Detected - unknown state");
                }

                bbPosDevice.isCardInserted = false;
                break;

            // Every result not listed above is reported as an unsupported card and ends the wait.
            default:
                logger.info("Card Not Supported");
                CardInputException exx = new CardInputException("BBPos: Card Not Supported", null);
                cardInputListener.onCardInputError(exx);
                currentStep = CurrentStep.BBPosStepNotWaiting;
                break;


        }
    }
    /**
     * Multiplies the detection time by 1000 and truncates it to a long, so 0.5 becomes a 500 delay
     * and 0.0004 becomes 0, which fires at once. A null value throws before anything is scheduled.
     */
    protected void waitForContactlessDetectionTime(
            BigDecimal detectionTime) {
        long delayTime = detectionTime.multiply(new BigDecimal(1000)).longValue();
        // A new Timer is created on each call, and its task runs on that timer's own thread rather
        // than the caller's.
        Timer time = new Timer();
        time.schedule(new TimerTask() {
            @Override
            public void run() {

                 logger.info("waitForContactlessDetectionTime:BBPosStepWaitingForCard:AFTER ContactlessDetectionTime:isCardInserted:" + bbPosDevice.isCardInserted);
                // The step is checked again because an insert or another result during the delay
                // may already have moved it past waiting; in that case the tap is ignored.
                if(currentStep == CurrentStep.BBPosStepWaitingForCard) {
                    logger.info("Lets Continue with Contactless:BBPosStepProcessingEmvTransaction");
                    bbPosDevice.isCardInserted = false;
                    currentStep = CurrentStep.BBPosStepProcessingEmvTransaction;
                    bbPosEmv.startEmvTransaction(allowQuickChip, true, transactionType, purchaseAmount, otherAmount, cardInputListener);
                }
            }
        }, delayTime);
    }

    /**
     * Handles a request to remove the card; only logs it for BBPos devices.
     *
     * @throws DeviceNotConnectedException          An error indicating that the device is not connected
     * @throws DeviceNotInitializedException        An error indicating that the device is not initialized
     * @throws CardInputPromptToRemoveCardException An error indicating that an error has occurred in prompting the user remove the card
     */
    public void promptToRemoveCard() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
        logger.info("Prompt to remove card");
    }

    /**
     * Not supported for BBPos devices; does nothing.
     *
     * @param message The message the user sees when interacting with the device.
     */
    void displayMessage(String message) {

    }
    /**
     * Returns true once the error has been passed to the listener, formatted as the error name, a
     * colon and the message. It returns false while no listener is set, which leaves the error for
     * the caller to handle.
     */
    public boolean handleBBPosError(BBDeviceController.Error errorState,String errorMessage){
        if(cardInputListener != null){
            CardInputException ex = new CardInputException(errorState.name() + ":" + errorMessage,null);
            cardInputListener.onCardInputError(ex);
            return true;
        }
        return false;
    }


}
