/*
 * Collects one card read for a payment flow by turning on the card reader, waiting for its
 * callback and retrying per interface until a read is accepted or the step is marked Failed.
 * runStepWork loops while swipe attempts remain. Each pass builds a CardInputListener and an
 * ExternalAidSelectionHandler, enables keyed-only or swipe/contact/contactless input, then blocks
 * on the flow data's monitor until a callback sets a done flag. The callbacks write results onto
 * the shared flow data and stepStatus and lower the per-interface attempt counters. The loop then
 * reads those results to prompt again, fall back to swipe, or stop. AID filtering and the
 * credit/debit choice pass the user's pick back to the reader through ExternalAidFilteredListener,
 * and record the chosen AID as placeholder chip card data.
 */
package com.tordero.triposmobilesdk.flows;

import android.nfc.FormatException;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardInputDevice;
import com.tordero.triposmobilesdk.CardInputListener;
import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.ChoiceInputListener;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.DisplayDevice;
import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.EncryptedContactlessMagneticStripeCardData;
import com.tordero.triposmobilesdk.EncryptedSwipedCardData;
import com.tordero.triposmobilesdk.ExternalAidFilteredListener;
import com.tordero.triposmobilesdk.ExternalAidSelectionHandler;
import com.tordero.triposmobilesdk.FinancialTrack1Data;
import com.tordero.triposmobilesdk.FinancialTrack2Data;
import com.tordero.triposmobilesdk.R;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.DisplayTextIdentifiers;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.CardRemovedException;
import com.tordero.triposmobilesdk.exceptions.CdCvmException;
import com.tordero.triposmobilesdk.exceptions.ChoiceInputEnableException;
import com.tordero.triposmobilesdk.exceptions.ContactInterfaceFailedException;
import com.tordero.triposmobilesdk.exceptions.ContactlessAmountMaxLimitExceededException;
import com.tordero.triposmobilesdk.exceptions.ContactlessCardNotSupportedNoMatchingAIDException;
import com.tordero.triposmobilesdk.exceptions.ContactlessCardRequestInterfaceSwitchException;
import com.tordero.triposmobilesdk.exceptions.ContactlessInterfaceFailedException;
import com.tordero.triposmobilesdk.exceptions.ContactlessReadNotSupportedByCardException;
import com.tordero.triposmobilesdk.exceptions.ContactlessTapsMaxNumberExceededException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardNotSupportedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvCardSwipedException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvChipErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvContactlessErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvNoMatchingAidErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceSwipeErrorException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.MultipleCardsTappedException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.triPOSMobileSDK;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.EmvCertificationUtility;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Triggers the card reader hardware to prompt the user for card input and sets the resulting {@link CardData} object
 * onto the flow data model.
 */
public class CardInputRetrieverFlowStep extends FlowStepBase<CardInputRetrieverFlowStepData>
{
    private static final String TAG = CardInputRetrieverFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Length of each timed wait on the flow data's monitor. A notify that fires before the wait
     * starts is therefore missed by at most this long, because the done flag is checked again
     * after every wait.
     */
    static final int TIMEOUT_MILLISECONDS = 10; // 10ms check interval to wait on card input

    /**
     * Final and set only by the constructor. When it is null, runStepWork fails the step before it
     * touches any counter or prompt.
     */
    private final CardInputDevice cardInputDevice;
    /**
     * Error text and exception message for every failure caused by running out of read attempts:
     * chip, swipe and contactless.
     */
    private final String message;
    /**
     * Chooses the output path. When it is non-null, messages go to this display. When it is null,
     * prompts, messages and application choices go through deviceInteractionListener instead.
     */
    private DisplayDevice displayDevice;
    /**
     * Pause in milliseconds that displayMessageOnDevice sleeps after every message, blocking the
     * step thread. It is non-final and package-visible, so it can be reassigned.
     */
    static int MESSAGE_DELAY_MILLISECONDS = 2000;
    /**
     * Receives prompts, messages and application-selection requests when no display device is
     * present. Every use first checks displayDevice, and most uses also check that this listener
     * is not null.
     */
    private DeviceInteractionListener deviceInteractionListener;
    /**
     * Runs the user-input timer around application and payment-type selection. It is started just
     * before the user is asked and stopped when a choice arrives. A timeout goes through the
     * selection listener's onInputTimeout.
     */
    private DeviceInteractionListenerHandler deviceInteractionListenerHandler;

    /*
     * Remaining read attempts per interface (swipe, contact and contactless). Each loop re-prompts for card input
     * with the interfaces that still have attempts left. When contact attempts run out after a chip read failure,
     * EMV fallback is turned on.
     */

    private final AtomicInteger swipeAttemptsAvailable = new AtomicInteger(0);
    /**
     * Lowered by one on a chip error. Set to zero when a failure rules out the chip. At zero or
     * below, checkContactEnabled returns false and handleChipReadFailure turns on EMV fallback.
     */
    private final AtomicInteger contactAttemptsAvailable = new AtomicInteger(0);
    /**
     * Lowered by one on taps that failed but may be retried, such as several cards tapped at once,
     * CDCVM or a contactless error. Zeroed when contactless is ruled out for this card or amount.
     */
    private final AtomicInteger contactlessAttemptsAvailable = new AtomicInteger(0);

    /**
     * Constructor
     *
     * @param cardInputDevice    The {@link CardInputDevice} instance used to get card input
     * @param displayDevice      The {@link DisplayDevice} instance used to display text to the device
     * @param deviceInteractionListener The {@link DeviceInteractionListener} instance used to display text to the device
     */
    @Inject
    public CardInputRetrieverFlowStep(final CardInputDevice cardInputDevice, DisplayDevice displayDevice, DeviceInteractionListener deviceInteractionListener)
    {
        // A single literal shared by all three exhaustion handlers, so their error text always
        // matches.
        message = "Card read failed due to retry limit reached.";
        this.cardInputDevice = cardInputDevice;
        this.displayDevice = displayDevice;
        this.deviceInteractionListener=deviceInteractionListener;
        // Each step instance gets its own handler. Every timer started and stopped by this class
        // goes through this instance.
        deviceInteractionListenerHandler = new DeviceInteractionListenerHandler();
    }

    /**
     * Returns without doing anything when the card was already read in a pre-read. Otherwise it
     * repeats one read per loop pass until a read is accepted, a terminal error is recorded, or
     * the swipe counter reaches zero. The outcome is left in data.getCardData() and stepStatus
     * rather than returned.
     */
    @Override
    public void runStepWork(final CardInputRetrieverFlowStepData data) throws Exception
    {
        // Pre-read flows fill card data earlier. Returning here leaves both that card data and
        // stepStatus unchanged.
        if (data.isPreReadData())
        {
            logger.debug("runStepWork: Card input already obtained as part of pre-read");
            return;
        }

        logger.info("Current step = " + TAG + " is being started.");

        // Fails straight away with DeviceNotConnectedException, so no code below ever sees a null
        // cardInputDevice.
        if (cardInputDevice == null)
        {
            logger.debug("Device does not support card input so the transaction must be cancelled.");
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setException(new DeviceNotConnectedException("Device does not support card input so the transaction must be cancelled.", null));
            stepStatus.setErrorText("Device does not support card input so the transaction must be cancelled.");
            return;
        }

        data.setVtpStatus(VtpStatus.GettingCardInput);

        // These flags are created once per run and shared with the anonymous listeners. The
        // listeners set them on the reader's callback thread, and the loop reads them after its
        // wait. operationTimedOut is never reset, so after the first timeout any unclassified
        // error in a later pass is ignored.
        AtomicBoolean operationTimedOut = new AtomicBoolean(false);
        final AtomicBoolean done = new AtomicBoolean(false);
        final AtomicBoolean chipReadFailed = new AtomicBoolean(false);
        final AtomicBoolean swipeReadFailed = new AtomicBoolean(false);
        final AtomicBoolean contactlessReadFailed = new AtomicBoolean(false);

        // The counters live in fields, so they are reloaded from the flow data on each run. Values
        // left over from an earlier run of the same instance are therefore discarded. A configured
        // count of 0 disables that interface from the start.
        swipeAttemptsAvailable.set(data.getSwipeAttempts());
        contactAttemptsAvailable.set(data.getContactAttempts());
        contactlessAttemptsAvailable.set(data.getContactlessAttempts());

        // Only the swipe counter guards the loop. With zero swipe attempts the body never runs,
        // and the step ends without enabling input. Once swipe attempts reach zero, any continue
        // below ends the loop even if contact or contactless attempts remain.
        while (checkSwipeEnabled())
        {
            logCardReadAttemptsSummary(data);

            // The flags describe only the current pass. Clearing them stops a failure from an
            // earlier pass from steering this pass's decision after the wait.
            chipReadFailed.set(false);
            contactlessReadFailed.set(false);
            swipeReadFailed.set(false);

            // Holds the tip amount when one is set, otherwise zero. It is added to the transaction
            // amount handed to the reader, so an amount of 10.00 with a 2.00 tip reaches the
            // reader as 12.00.
            BigDecimal cashbackAmount = new BigDecimal(0);
            if (data.getTipAmount() != null)
            {
                cashbackAmount = data.getTipAmount();
            }

            // A new listener is made for each pass. It holds the lock on data while it writes card
            // data, status and flags, then calls notify and sets done, which wakes the wait loop
            // further down.
            final CardInputListener cardInputListener = new CardInputListener()
            {
                @Override
                public void onCardInputCompleted(final CardData cardData)
                {
                    // Holding the flow data's monitor lets notify reach the thread waiting in
                    // runStepWork. It also keeps these writes from interleaving with that thread's
                    // check of done.
                    synchronized (data)
                    {
                        data.setVtpStatus(VtpStatus.ProcessingCardInput);

                        logger.debug("Card data retrieved.");

                        // This tag carries the AID. The AID selection code stores it in
                        // placeholder chip card data, and the block below copies it into the real
                        // card data.
                        final EmvTag applicationIdentifierTag = new EmvTag(EmvDefinedTag.ApplicationIdentifierTerminal);

                        // Chip card data carries the quick chip flag
                        if (cardData instanceof ContactIccCardData)
                        {
                            // The reader says per card whether it was read as quick chip. This
                            // value replaces the quickChipAllowed flag set from configuration
                            // before the reader was enabled, and is copied into the certification
                            // utility.
                            data.setQuickChipAllowed(((ContactIccCardData) cardData).isCardReadAsQuickChip);
                            EmvCertificationUtility.getInstance().setQuickChipBasedOnCardInput(((ContactIccCardData) cardData).isCardReadAsQuickChip);

                            if (data instanceof PreReadFlowData)
                            {
                                // pre-read not available/allowed if quick chip is not set
                                if (!data.isQuickChipAllowed())
                                {
                                    // Only stepStatus is failed here. The card data is still
                                    // stored and done is still set below, so the loop sees a
                                    // Failed status and stops without prompting again.
                                    Exception e = new Exception("Pre-read is only supported if quick chip is enabled.");
                                    data.setVtpStatus(VtpStatus.FailedToRetrieveCardData);
                                    stepStatus.setStatus(FlowStatus.Failed);
                                    stepStatus.setErrorText(e.getLocalizedMessage());
                                    stepStatus.setException(e);
                                }
                            }
                        }

                        // Carry the application identifier over from the earlier card data
                        if (data.getCardData() instanceof ContactIccCardData
                                && ((ContactIccCardData) data.getCardData()).getTags().containsKey(applicationIdentifierTag)
                                && cardData instanceof ContactIccCardData)
                        {
                            // Only copied when the new card data lacks it
                            if (!((ContactIccCardData) cardData).getTags().containsKey(applicationIdentifierTag)
                                    || ((ContactIccCardData) cardData).getTags().get(applicationIdentifierTag) == null)
                            {
                                ((ContactIccCardData) cardData).getTags().put(applicationIdentifierTag,
                                        ((ContactIccCardData) data.getCardData()).getTags().get(applicationIdentifierTag));
                            }
                        }

                        // This replaces any placeholder ContactIccCardData left by AID selection.
                        // The AID has already been carried over above when the new chip data
                        // lacked it.
                        data.setCardData(cardData);
                        // notify runs before done is set, but both happen under the same lock. The
                        // waiter cannot check done until this block exits, so it sees the true
                        // value.
                        data.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onCardInputError(final Exception e)
                {
                    synchronized (data)
                    {
                        // Each branch below chooses, by exception type, which counter to lower or
                        // zero and which flag to raise. After the wait, the loop uses those flags
                        // to pick its next action. Order matters: the first instanceof match wins.
                        logger.error("onCardInputError: " + e.getMessage());

                        // A retryable chip error. One contact attempt is used, and chipReadFailed
                        // sends the loop to handleChipReadFailure. That method turns on fallback
                        // once the contact counter reaches zero.
                        if (e instanceof DeviceEmvChipErrorException)
                        {
                            decreaseContactAttemptsAvailable();
                            chipReadFailed.set(true);
                            data.setVtpStatus(VtpStatus.ChipReadFailed);
                        }
                        else if (e.getCause() instanceof DeviceEmvCardNotSupportedException)
                        {
                            // Here the cause is tested, not the exception itself. A card the chip
                            // reader cannot support rules out contact and contactless for the rest
                            // of the run, so only swipe stays available.
                            exhaustContactAttempts();
                            chipReadFailed.set(true);
                            data.setEmvAllowed(false);
                            data.setContactlessAllowed(false);
                            data.setVtpStatus(VtpStatus.ChipReadFailed);
                        }
                        else if (e instanceof DeviceSwipeErrorException)
                        {
                            // One swipe attempt is used. After the wait, swipeReadFailed routes to
                            // handleSwipeReadFailure, which fails the step once the counter is at
                            // zero.
                            decreaseSwipeAttemptsAvailable();
                            swipeReadFailed.set(true);
                            data.setVtpStatus(VtpStatus.SwipeReadFailed);
                        }
                        else if (e instanceof DeviceEmvNoMatchingAidErrorException)
                        {
                            // No matching AID ends chip attempts right away. Both the fallback and
                            // non-technical-fallback flags are set, so the next prompt is for
                            // swipe only.
                            exhaustContactAttempts();
                            chipReadFailed.set(true);
                            data.setEmvFallback(true);
                            data.setEmvNonTechnicalFallback(true);
                            logger.error(className, "EMV chip read failure.");
                        }
                        else if (e instanceof DeviceEmvCardSwipedException)
                        {
                            // The reader saw an EMV card swiped. Only the exception is recorded
                            // and stepStatus is not failed. With no card data, the loop's first
                            // failure branch then asks for the chip reader while contact attempts
                            // remain. No counter is lowered.
                            chipReadFailed.set(true);
                            data.setEmvFallback(false);
                            stepStatus.setException(e);
                        }
                        else if (e instanceof ContactlessAmountMaxLimitExceededException)
                        {
                            // An amount over the contactless limit ends tapping for this run.
                            // chipReadFailed routes the pass through handleChipReadFailure, which
                            // prompts again with the interfaces that remain.
                            exhaustContactlessAttempts();
                            chipReadFailed.set(true);
                            data.setVtpStatus(VtpStatus.ContactlessAmountMaxLimitExceeded);

                        }
                        else if (e instanceof ContactlessTapsMaxNumberExceededException)
                        {
                            // Too many taps ends contactless and turns on EMV fallback. The
                            // exception is kept on stepStatus without failing it, and
                            // chipReadFailed triggers another prompt.
                            exhaustContactlessAttempts();
                            chipReadFailed.set(true);
                            data.setVtpStatus(VtpStatus.ContactlessTapsMaxNumberExceeded);
                            data.setEmvFallback(true);
                            stepStatus.setException(e);
                        }
                        else if (e instanceof ContactlessCardRequestInterfaceSwitchException)
                        {
                            // The card asked for another interface. Contactless is turned off both
                            // on the data and in the counter. contactlessReadFailed then prompts
                            // again while any interface still has attempts.
                            exhaustContactlessAttempts();
                            data.setVtpStatus(VtpStatus.ContactlessCardRequestsInterfaceSwitch);
                            data.setContactlessAllowed(false);
                            contactlessReadFailed.set(true);
                        }
                        else if (e instanceof ContactlessCardNotSupportedNoMatchingAIDException)
                        {
                            // No AID matched on tap. Contactless is exhausted and the exception is
                            // kept. The contactless branch after the wait either prompts again or
                            // fails with the retry-limit message, keeping this exception rather
                            // than the generic one.
                            exhaustContactlessAttempts();
                            data.setVtpStatus(VtpStatus.ContactlessCardNotSupportedNoMatchingAID);
                            contactlessReadFailed.set(true);
                            stepStatus.setException(e);
                        }
                        else if (e instanceof ContactlessReadNotSupportedByCardException)
                        {
                            // The card cannot be read contactless. Tapping is ended, but the chip
                            // path through handleChipReadFailure is used to prompt again.
                            exhaustContactlessAttempts();
                            chipReadFailed.set(true);
                            data.setVtpStatus(VtpStatus.ContactlessReadNotSupportedByCard);
                        }
                        else if (e instanceof MultipleCardsTappedException)
                        {
                            // Several cards were tapped at once. Only one contactless attempt is
                            // used, so the user may tap again while attempts remain.
                            decreaseContactlessAttemptsAvailable();
                            chipReadFailed.set(true);
                            data.setVtpStatus(VtpStatus.MultipleCardsTappedError);
                        }
                        else if (e instanceof CdCvmException)
                        {
                            // Cardholder verification is happening on the phone. One contactless
                            // attempt is used, and the status asks the user to check the phone
                            // before the next prompt.
                            decreaseContactlessAttemptsAvailable();
                            chipReadFailed.set(true);
                            data.setVtpStatus(VtpStatus.PleaseSeePhone);
                        }
                        else if (e instanceof DeviceEmvContactlessErrorException)
                        {
                            // A generic contactless error uses one attempt and is retried through
                            // the chip-failure path.
                            decreaseContactlessAttemptsAvailable();
                            chipReadFailed.set(true);
                            data.setVtpStatus(VtpStatus.ContactlessReadFailed);
                        }
                        else if (e instanceof ContactInterfaceFailedException)
                        {
                            // The contact interface failed outright. Contact attempts are zeroed
                            // and fallback is turned on, so the next pass offers swipe and leaves
                            // chip out.
                            logger.error("onCardInputError: Chip card exception", e);
                            exhaustContactAttempts();
                            chipReadFailed.set(true);
                            data.setEmvFallback(true);
                            stepStatus.setException(e);
                        }
                        else if (e instanceof ContactlessInterfaceFailedException)
                        {
                            // The contactless interface failed. Tapping is turned off on both the
                            // counter and the data, and non-technical fallback is cleared.
                            logger.error("onCardInputError: Contactless interface failed", e);
                            contactlessReadFailed.set(true);
                            exhaustContactlessAttempts();
                            data.setContactlessAllowed(false);
                            data.setEmvNonTechnicalFallback(false);
                            stepStatus.setException(e);
                        }
                        else if (e instanceof DeviceUserCancelledException)
                        {
                            // A user cancel fails the step at once. No flag is raised, so after
                            // the wait the loop takes the final break and does not prompt again.
                            chipReadFailed.set(false);
                            data.setVtpStatus(VtpStatus.TransactionCancelled);
                            stepStatus.setStatus(FlowStatus.Failed);
                            stepStatus.setErrorText(e.getLocalizedMessage());
                            stepStatus.setException(e);
                        }
                        else if (e instanceof CardRemovedException)
                        {
                            // A removed card ends the step, and both fallback flags are cleared so
                            // no fallback state is left on the data.
                            data.setEmvFallback(false);
                            data.setEmvNonTechnicalFallback(false);
                            chipReadFailed.set(false);
                            stepStatus.setStatus(FlowStatus.Failed);
                            stepStatus.setErrorText(e.getLocalizedMessage());
                            stepStatus.setException(e);
                        }
                        else if (e instanceof CardInputException)
                        {
                            // Stops any selection timer that is still running, so it cannot fire a
                            // timeout after this failure. This branch also catches the
                            // CardInputException raised when AID filtering leaves no application.
                            // If any earlier-listed type extends CardInputException, moving this
                            // branch higher would capture it.
                            deviceInteractionListenerHandler.stopUserInputTimer();
                            data.setEmvFallback(false);
                            data.setEmvNonTechnicalFallback(false);
                            chipReadFailed.set(false);
                            data.setVtpStatus(VtpStatus.FailedToRetrieveCardData);
                            stepStatus.setStatus(FlowStatus.Failed);
                            stepStatus.setErrorText(e.getLocalizedMessage());
                            stepStatus.setException(e);
                        }
                        // errors arriving after a handled timeout are ignored
                        else if (operationTimedOut.get())
                        {
                            // Reached only for errors that no typed branch matched, and only after
                            // a timeout in this run. The error is logged, but done is still set
                            // and the waiter is still notified below.
                            logger.debug("Handled timeout. Ignoring card removed error");
                        }
                        else
                        {
                            // Any other error fails the step with its own message and clears
                            // fallback, so the loop stops after the wait.
                            data.setEmvFallback(false);
                            data.setEmvNonTechnicalFallback(false);
                            chipReadFailed.set(false);
                            data.setVtpStatus(VtpStatus.FailedToRetrieveCardData);
                            stepStatus.setStatus(FlowStatus.Failed);
                            stepStatus.setErrorText(e.getLocalizedMessage());
                            stepStatus.setException(e);
                        }

                        // Every error path, including the ignored one, wakes the waiter and sets
                        // done. This is needed because the wait loop checks nothing else.
                        data.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onInputTimeout(TimeoutException exception)
                {
                    synchronized (data)
                    {
                        // A timeout from the reader or from a selection prompt fails the step.
                        // Selection listeners forward their timeouts here, so they end the step
                        // the same way.
                        data.setVtpStatus(VtpStatus.CardDataRetrievalTimeOut);
                        logger.error("Card data retrieval timed out.");
                        // set step status to Failed
                        stepStatus.setStatus(FlowStatus.Failed);
                        stepStatus.setErrorText(exception.getLocalizedMessage());
                        stepStatus.setException(exception);
                        data.notify();
                        done.set(true);
                        // Recording the timeout makes unclassified errors that arrive later fall
                        // into the ignore branch rather than overwrite the timeout result.
                        operationTimedOut.set(true);
                    }
                }
            };

            // Invoked by the reader during chip reading, with either a map of candidate AIDs or a
            // plain list. Whatever the user or the filter selects goes back to the reader through
            // externalAidFilteredListener.
            ExternalAidSelectionHandler aidSelectionHandler = new ExternalAidSelectionHandler()
            {
                @Override
                public void handleExternalAidSelection(HashMap<String, TlvCollection> candidateMap, ExternalAidFilteredListener externalAidFilteredListener)
                {
                    // Applies the debit-allowed flag and the AID preference. A null result, from
                    // an unhandled preference, is treated the same as an empty list.
                    ArrayList<String> filteredAidList = getFilteredAids(candidateMap, data);

                    if (filteredAidList == null || filteredAidList.isEmpty())
                    {
                        // The reader receives null as the filtered result, and the card input
                        // error fails the step through the CardInputException branch.
                        externalAidFilteredListener.onAidListFiltered(null);
                        cardInputListener.onCardInputError(new CardInputException("No applications found on card because of the configuration.", new Exception("Transaction is not eligible.")));
                    }
                    else
                    {
                        // Built in filtered-list order, so each kept AID maps to its TLV data from
                        // the original candidates.
                        HashMap<String, TlvCollection> filteredCandidateMap = getFilteredCandidateMap(filteredAidList, candidateMap);

                        // The application-selection status is set only when more than one AID
                        // survives filtering.
                        if (filteredAidList.size() > 1)
                        {
                            setVtpStatusApplicationType(data);
                        }

                        // With a display device, a single filtered map goes straight back to the
                        // reader unless the custom credit/debit screen applies.
                        if (displayDevice != null)
                        {
                            // True only when the feature is on and exactly one common US debit AID
                            // and one other AID remain. choosePaymentType then asks the user for
                            // credit or debit.
                            if (shouldShowCustomAidSelectionScreen(data.isCustomAidSelectionEnabled(), filteredAidList))
                                {
                                choosePaymentType(filteredCandidateMap, externalAidFilteredListener, cardInputListener, data);
                            }
                            else
                                {
                                externalAidFilteredListener.onAidListFiltered(filteredCandidateMap);
                            }
                        }
                        else
                        {
                            if (shouldShowCustomAidSelectionScreen(data.isCustomAidSelectionEnabled(), filteredAidList))
                            {
                                choosePaymentType(filteredCandidateMap,externalAidFilteredListener,cardInputListener,data);
                            }
                            else
                            {
                                // Without a display device the list is shown to the user. Each
                                // entry uses the card's ApplicationLabel decoded as UTF-8, or the
                                // raw AID string when the label tag is missing.
                                String[] aidNameList = new String[filteredAidList.size()];
                                byte[] aidNameBytes;
                                for (int i = 0; i < filteredAidList.size(); i++)
                                {
                                    aidNameBytes = filteredCandidateMap.get(filteredAidList.get(i)).get(new EmvTag(EmvDefinedTag.ApplicationLabel));
                                    if (aidNameBytes == null)
                                    {
                                        aidNameList[i] = filteredAidList.get(i);
                                    }
                                    else
                                    {
                                        aidNameList[i] = new String(aidNameBytes, StandardCharsets.UTF_8);
                                    }
                                }
                                // A single application is picked without asking the user. Its AID
                                // is recorded and the one-entry map goes back to the reader.
                                if (aidNameList.length == 1)
                                {
                                    ArrayList<String> selectedAidList = new ArrayList<>();
                                    selectedAidList.add(filteredAidList.get(0));
                                    HashMap<String, TlvCollection> map = getFilteredCandidateMap(selectedAidList, filteredCandidateMap);
                                    // The map holds exactly the one selected AID, so index zero is
                                    // that AID.
                                    final String aid = map.keySet().toArray()[0].toString();

                                    TlvCollection customTags = new TlvCollection();
                                    final EmvTag applicationIdentifierTag = new EmvTag(EmvDefinedTag.ApplicationIdentifierTerminal);
                                    // Java's UTF_16 encoder writes a byte-order mark and then
                                    // big-endian code units. An n-character AID string therefore
                                    // becomes 2n+2 bytes in this tag.
                                    customTags.put(applicationIdentifierTag, aid.getBytes(StandardCharsets.UTF_16));
                                    // The placeholder chip data is created only when no card data
                                    // exists yet. onCardInputCompleted later copies its AID tag
                                    // into the real chip data when that data lacks one.
                                    if (data.getCardData() == null)
                                    {
                                        data.setCardData(new ContactIccCardData(customTags));
                                        if (data instanceof com.tordero.triposmobilesdk.flows.PreReadFlowData)
                                        {
                                            ((PreReadFlowData) data).setApplicationIdentifier(aid);
                                        }
                                    }
                                    externalAidFilteredListener.onAidListFiltered(getFilteredCandidateMap(selectedAidList, filteredCandidateMap));
                                }
                                else
                                {
                                    // The selected index refers to both aidNameList and
                                    // filteredAidList, because both were filled in the same order.
                                    DeviceInteractionListener.SelectChoiceListener selectChoiceListener = new DeviceInteractionListener.SelectChoiceListener()
                                    {
                                        @Override
                                        public void onInputTimeout(TimeoutException exception)
                                        {
                                            logger.debug("onInputTimeout:" + exception.getMessage());
                                            cardInputListener.onInputTimeout(exception);
                                        }

                                        @Override
                                        public void selectChoice(int selectedOption)
                                        {
                                    // The timer is stopped first, so it cannot time out while the
                                    // selection is being passed back to the reader.
                                    deviceInteractionListenerHandler.stopUserInputTimer();
                                            ArrayList<String> selectedAidList = new ArrayList<>();
                                    selectedAidList.add(filteredAidList.get(selectedOption));

                                            HashMap<String, TlvCollection> map = getFilteredCandidateMap(selectedAidList, filteredCandidateMap);
                                            final String aid = map.keySet().toArray()[0].toString();

                                    TlvCollection customTags = new TlvCollection();
                                            final EmvTag applicationIdentifierTag = new EmvTag(EmvDefinedTag.ApplicationIdentifierTerminal);
                                    customTags.put(applicationIdentifierTag, aid.getBytes(StandardCharsets.UTF_16));
                                            if (data.getCardData() == null)
                                    {
                                        data.setCardData(new ContactIccCardData(customTags));
                                                if (data instanceof com.tordero.triposmobilesdk.flows.PreReadFlowData)
                                        {
                                            ((PreReadFlowData) data).setApplicationIdentifier(aid);
                                        }
                                    }
                                            externalAidFilteredListener.onAidListFiltered(getFilteredCandidateMap(selectedAidList, filteredCandidateMap));
                                        }
                                    };
                                    // The timer starts before the user is asked, so a choice that
                                    // never arrives ends in onInputTimeout and fails the step.
                                    deviceInteractionListenerHandler.startUserInputTimer(selectChoiceListener);
                                    deviceInteractionListener.onSelectApplication(aidNameList, selectChoiceListener);
                                }
                            }
                        }
                    }
                }

                @Override
                public void handleExternalAidSelection(ArrayList<String> aidList, ExternalAidFilteredListener externalAidFilteredListener)
                {
                    // This list form of the request always sets the selection status. The user is
                    // asked only when input goes through deviceInteractionListener. With a display
                    // device, this method makes no call to externalAidFilteredListener.
                    data.setVtpStatus(VtpStatus.SelectApplication);

                    if (displayDevice == null && deviceInteractionListener!=null)
                    {
                        String[] array = aidList.toArray(new String[0]);
                        DeviceInteractionListener.SelectChoiceListener selectChoiceListener = new DeviceInteractionListener.SelectChoiceListener()
                        {
                            @Override
                            public void onInputTimeout(TimeoutException exception)
                            {
                                logger.debug("onInputTimeout:" + exception.getMessage());
                                cardInputListener.onInputTimeout(exception);
                            }

                            @Override
                            public void selectChoice(int selectedOption)
                            {
                                deviceInteractionListenerHandler.stopUserInputTimer();
                                // The reader receives the chosen index into the list it supplied,
                                // not an AID string.
                                externalAidFilteredListener.onAidListFiltered(selectedOption);
                            }
                        };
                        deviceInteractionListenerHandler.startUserInputTimer(selectChoiceListener);
                        deviceInteractionListener.onSelectApplication(array, selectChoiceListener);
                    }
                }
            };

            // keyed entry only
            if (data.isManualEntryOnlyAllowed())
            {
                if (data.isKeyedEntryAllowed())
                {
                    data.setVtpStatus(VtpStatus.EnableCardKeyedOnlyInput);
                    // Keyed-only input uses an empty prompt and the amount including tip. No AID
                    // handler is passed, since no chip is read.
                    cardInputDevice.enableCardkeyedOnlyInput(StringUtils.EMPTY, data.isSecurityCodePromptEnabled(), data.getTransactionAmount().add(cashbackAmount), null, cardInputListener);
                }
                else
                {
                    // This path fails the step and sets done without enabling the reader, so the
                    // wait below ends at once.
                    handleManualOnlyWithKeyedNotAllowedSetting(done);
                }
            }
            else // swipe, contact & contactless
            {
                // Quick chip comes from configuration and is stored on the data before the read. A
                // chip read later replaces it with the card's own quick chip flag.
                boolean quickChipEnabled = EmvCertificationUtility.getInstance().isQuickChipEnabled(true);

                boolean swipeEnabled = checkSwipeEnabled();
                boolean contactEnabled = checkContactEnabled(data);
                // checkContactEnabled and checkContactlessEnabled can write emvAllowed and
                // contactlessAllowed back to the data. Contactless also needs the EMV processor's
                // approval, and it is enabled only when contact is enabled too.
                boolean contactlessEnabled = checkContactlessEnabled(data) && data.getEmvProcessor().isContactlessAllowed(data);


                data.setQuickChipAllowed(quickChipEnabled);

                // Also sets the VTP status for the interfaces being offered. It needs at least one
                // interface enabled, because the prompt starts with the first entry of the list.
                String cardInputPrompt = getCardInputPrompt(data, swipeEnabled, contactEnabled, contactlessEnabled);

                cardInputDevice.enableCardInput(cardInputPrompt, data.isKeyedEntryAllowed(), data.isSecurityCodePromptEnabled(), contactEnabled, contactlessEnabled, quickChipEnabled, data.getTransactionType(), data.getTransactionAmount().add(cashbackAmount), null, aidSelectionHandler, cardInputListener);

                // Without a display device the reader does not show the prompt itself, so the same
                // text and its identifier go to the interaction listener.
                if (displayDevice == null && deviceInteractionListener !=null)
                {
                    logger.debug("RUA : runStepWork: Prompting for card input with prompt " + cardInputPrompt);
                    deviceInteractionListener.onPromptUserForCard(cardInputPrompt, DisplayTextIdentifiers.getDisplayTextIdentifierFromString(cardInputPrompt));
                }
            }

            synchronized (data)
            {
                // Timed waits guard against missed or spurious wakeups. An interrupt is logged and
                // the wait continues, so only a callback that sets done ends this loop.
                while (!done.get())
                {
                    try
                    {
                        data.wait(TIMEOUT_MILLISECONDS);
                    }
                    catch (InterruptedException e)
                    {
                        logger.error("InterruptedException :" + e.toString());
                    }
                }
            }

            // Success path: card data is present and the step has not failed. A swiped EMV-capable
            // card is sent back for a chip read. Quick chip reads outside a Sale prompt for card
            // removal.
            if (data.getCardData() != null && stepStatus.getStatus() != FlowStatus.Failed)
            {
                // A false result means the swiped data was discarded and the pass should be
                // repeated. canContinueWithCardData may also have failed the step when no attempts
                // remain.
                if (!canContinueWithCardData(data, done, chipReadFailed.get()))
                {
                    // prompt for card input again (continue while loop)
                    continue;
                }
                else if (data.isQuickChipAllowed() && data.getTransactionType() != TransactionType.Sale)
                {
                    // quick chip transactions other than sale prompt to remove the card
                    triPOSMobileSDK.getSharedVtp().promptToRemoveCard();
                }
            }
            else // card input failed
            {
                // swiped with EMV capable card... prompt again
                if (data.getCardData() == null && stepStatus.getStatus() != FlowStatus.Failed && stepStatus.getException() != null && stepStatus.getException() instanceof DeviceEmvCardSwipedException)
                {
                    // The EMV-card-swiped error left no card data and an unfailed status with that
                    // exception. Both are cleared here so the next pass starts clean.
                    done.set(false);
                    data.setCardData(null);
                    stepStatus.setException(null);

                    // The chip reader is asked for again only while contact attempts remain.
                    // Otherwise the step fails and the loop breaks.
                    if (contactAttemptsAvailable.get() > 0)
                    {
                        displayMessageOnDevice("Use Chip Reader");
                        data.setVtpStatus(VtpStatus.ChipCardSwipedReadFailed);
                        logger.debug("An EMV card was swiped instead of inserted.");
                    }
                    else
                    {
                        // The message display sleeps MESSAGE_DELAY_MILLISECONDS before the step is
                        // marked Failed.
                        data.setVtpStatus(VtpStatus.ChipCardSwipedReadFailed);
                        logger.error("Chip reader was not used with EMV capable card.");
                        displayMessageOnDevice("Transaction cancelled");
                        stepStatus.setStatus(FlowStatus.Failed);
                        stepStatus.setErrorText("Chip reader was not used with EMV capable card.");
                        break;
                    }
                    // Returns to the loop guard. It prompts again only if swipe attempts are still
                    // above zero.
                    continue;
                }
                // chip reader failed
                else if (chipReadFailed.get())
                {
                    // handleChipReadFailure may have failed the step. The loop still continues,
                    // and the next pass runs only while swipe attempts remain.
                    handleChipReadFailure(done, chipReadFailed, data);
                    continue;
                }
                // swipe failed
                else if (swipeReadFailed.get())
                {
                    // Example: with 3 configured swipe attempts, the third swipe error takes the
                    // counter to 0, the handler fails the step, and this continue meets a false
                    // loop guard, ending the loop.
                    handleSwipeReadFailure(done, data);
                    continue;
                }
                // contactless card read failed
                else if (contactlessReadFailed.get())
                {
                    // Checks every interface, and those checks may also write emvAllowed and
                    // contactlessAllowed to the data.
                    if (cardReadAttemptsAvailable(data))
                    {
                        done.set(false);
                        continue;
                    }
                    else
                    {
                        displayMessageOnDevice("Transaction cancelled");
                        stepStatus.setStatus(FlowStatus.Failed);
                        // An exception already recorded by the listener, such as no matching AID
                        // on tap, is kept in place of the generic retry-limit exception.
                        if(stepStatus.getException() == null)
                        {
                            stepStatus.setException(new CardInputException(message, null));
                        }
                        stepStatus.setErrorText(message);
                        logger.error(message);
                    }
                }
            }
            // Reached after success, a terminal failure, or an exhausted contactless retry. Every
            // path that wants another prompt uses continue before this point.
            break;
        }

        // Logs the counters and the allowed flags as they stand after the loop, for comparison
        // with the summary logged at the start of each pass.
        logCardReadAttemptsSummary(data);

        if (data.getCardData() != null)
        {
            logger.info(LoggingUtility.logInfo("Updated ", data.getCardData()) + " \n Current step = " + TAG + " is finished.");
        }
    }

    /**
     * Logs the remaining attempt counters and the emvAllowed and contactlessAllowed flags, which
     * the check methods may have changed.
     */
    private void logCardReadAttemptsSummary(CardInputRetrieverFlowStepData data)
    {
        logger.debug("##### -> Swipe Attempts: {} Contact Attempts: {} Contactless Attempts: {} EMV Enabled: {} Contactless Enabled:{}", swipeAttemptsAvailable.get(), contactAttemptsAvailable.get(), contactlessAttemptsAvailable.get(), data.isEmvAllowed(), data.isContactlessAllowed());
    }

    private void decreaseContactlessAttemptsAvailable()
    {
        // getAndDecrement can take a counter below zero. Every check uses > 0 or <= 0, so a
        // negative count reads as exhausted.
        contactlessAttemptsAvailable.getAndDecrement();
    }

    private void decreaseContactAttemptsAvailable()
    {
        contactAttemptsAvailable.getAndDecrement();
    }

    private void decreaseSwipeAttemptsAvailable()
    {
        swipeAttemptsAvailable.getAndDecrement();
    }

    /**
     * Zero disables contactless in checkContactlessEnabled for the rest of this run.
     */
    private void exhaustContactlessAttempts()
    {
        contactlessAttemptsAvailable.set(0);
    }

    private void exhaustContactAttempts()
    {
        contactAttemptsAvailable.set(0);
    }

    /**
     * Zero makes checkSwipeEnabled false, which ends runStepWork's loop at its next check.
     */
    private void exhaustSwipeAttempts()
    {
        swipeAttemptsAvailable.set(0);
    }

    /**
     * True while any interface can still be offered. The contact and contactless checks also write
     * their outcome to the data's allowed flags.
     */
    boolean cardReadAttemptsAvailable(CardInputRetrieverFlowStepData data)
    {
        return checkSwipeEnabled() || checkContactEnabled(data) || checkContactlessEnabled(data);
    }

    /**
     * Swipe depends only on its counter. No certification or data flag is checked.
     */
    boolean checkSwipeEnabled()
    {
        return swipeAttemptsAvailable.get() > 0;
    }

    boolean checkContactEnabled(CardInputRetrieverFlowStepData data)
    {
        boolean enableContactCardInput = false;

        // With no contact attempts left this returns false and leaves emvAllowed on the data
        // untouched. The check and the write happen only while attempts remain.
        if(contactAttemptsAvailable.get()> 0)
        {
            // Either a standard or a quick chip EMV certification enables contact input.
            boolean quickChipEmvCertified = EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("QuickchipEmvCertified");
            boolean standardEmvCertified = EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("StandardEmvCertified");

            if (data.isEmvAllowed() && (standardEmvCertified || quickChipEmvCertified))
            {
                enableContactCardInput = true;
            }

            // The result is stored as emvAllowed. Once set to false it stays false, because the
            // next check requires data.isEmvAllowed() to be true.
            data.setEmvAllowed(enableContactCardInput);
        }
        return enableContactCardInput;
    }

    boolean checkContactlessEnabled(CardInputRetrieverFlowStepData data)
    {
        boolean enableContactlessCardInput = false;

        if(contactlessAttemptsAvailable.get() > 0)
        {
            // contactless requires the chip reader to be enabled
            if (!checkContactEnabled(data))
            {
                // Contactless depends on contact being enabled. This call may also clear
                // emvAllowed on the data.
                return false;
            }

            if (data.isContactlessAllowed() && cardInputDevice != null && cardInputDevice.isContactlessSupported())
            {
                // Needs the allowed flag, a reader that reports contactless support, and
                // contactless EMV certification.
                enableContactlessCardInput = EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("ContactlessEmvCertified");
            }

            // As with contact, a false result is stored, so contactless stays off for the rest of
            // the run.
            data.setContactlessAllowed(enableContactlessCardInput);
        }

        return enableContactlessCardInput;
    }

    /**
     * Sets the status that tells listeners the user is choosing an application.
     */
    private void setVtpStatusApplicationType(CardInputRetrieverFlowStepData data)
    {
        data.setVtpStatus(VtpStatus.SelectApplication);
    }

    private boolean shouldShowCustomAidSelectionScreen(boolean isCustomAidSelectionEnabled, ArrayList<String> filteredAidList)
    {
        if (!isCustomAidSelectionEnabled)
        {
            return false;
        }

        // The credit/debit screen handles exactly two AIDs. Any other count keeps the standard
        // selection.
        if (filteredAidList == null || filteredAidList.size() != 2)
        {
            return false;
        }

        boolean hasCommonUsDebitAid = false;
        boolean hasOtherAid = false;

        for (String aid : filteredAidList)
        {
            if (EmvUtility.isCommonUsDebitAid(aid))
            {
                hasCommonUsDebitAid = true;
            }
            else
            {
                hasOtherAid = true;
            }
        }

        // Example: one common US debit AID plus one credit AID gives true. Two common debit AIDs
        // give false, because hasOtherAid stays false.
        return hasCommonUsDebitAid && hasOtherAid;
    }

    /**
     * Called after a chip or contactless failure. It may turn on fallback, asks for the card to be
     * removed, and fails the step only when both contact and swipe attempts are used up. Otherwise
     * the caller's continue prompts again.
     */
    private void handleChipReadFailure(final AtomicBoolean done, final AtomicBoolean interfaceFailed, final CardInputRetrieverFlowStepData data) throws Exception
    {
        // chip read failed, swipe is allowed as fallback
        logger.info("EMV chip read failed so we must allow swipe.");

        // only set fallback if contact attempts are exhausted
        if (contactAttemptsAvailable.get() <= 0)
        {
            // Fallback turns on only after the last contact attempt. Example: 3 contact attempts
            // and one chip error leaves 2, so the chip is offered again with no fallback.
            data.setEmvFallback(true);
        }

        // Clearing done lets the next pass's wait loop block until a new callback arrives.
        done.set(false); // set done to false so we can prompt again

        // runStepWork has already returned when the device is null, so this pause and the removal
        // prompt run on every call from it.
        if (cardInputDevice != null) {
            Thread.sleep(1500);
            triPOSMobileSDK.getSharedVtp().promptToRemoveCard();
        }

        // When only contactless attempts remain, the step is not failed here. The loop guard on
        // swipe then decides whether another pass happens.
        if (contactAttemptsAvailable.get() <= 0 && swipeAttemptsAvailable.get() <= 0)
        {
            displayMessageOnDevice("Transaction cancelled");
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText(message);
            stepStatus.setException(new CardInputException(message, null));
            // Logs the configured contact attempt count from the data, not the remaining counter.
            logger.error(String.format("Chip reader failed to read card after %s attempts.", data.getContactAttempts()));
        }
    }

    /**
     * Called after a swipe error has already lowered the swipe counter. It fails the step only
     * when that counter is at zero or below.
     */
    private void handleSwipeReadFailure(final AtomicBoolean done, final CardInputRetrieverFlowStepData data) throws Exception
    {
        // prompt again unless swipe attempts are exhausted
        done.set(false);

        // When the counter reaches zero the step is marked Failed here. The caller's continue then
        // finds the loop guard false and exits.
        if (swipeAttemptsAvailable.get() <= 0)
        {
            Thread.sleep(1500);
            displayMessageOnDevice(LocalizationUtility.getString(R.string.transaction_cancelled));
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText(message);
            stepStatus.setException(new CardInputException(message, null));
            logger.error(String.format("Magstripe reader failed to read card after %s attempts.", data.getSwipeAttempts()));
        }
    }

    /**
     * Used when configuration forces keyed-only entry but keyed entry is not allowed. No input is
     * enabled.
     */
    private void handleManualOnlyWithKeyedNotAllowedSetting(final AtomicBoolean done) throws Exception
    {
        logger.info("Cannot force keyed entry only when device is configured to not allow keyed entry.");
        displayMessageOnDevice("Transaction cancelled");
        stepStatus.setStatus(FlowStatus.Failed);
        stepStatus.setErrorText("Cannot force keyed entry only when device is configured to not allow keyed entry.");

        // Setting done stops the wait loop from blocking, since no reader callback will arrive.
        done.set(true);
    }

    /**
     * Returns true to accept the card data. It returns false after discarding swiped data from an
     * EMV-capable card while EMV is allowed, and then either asks for the chip reader or fails the
     * step.
     */
    private boolean canContinueWithCardData(final CardInputRetrieverFlowStepData data, final AtomicBoolean done, final boolean chipReadFailed) throws Exception
    {
        // Let the flow continue unless an EMV capable card was swiped while EMV is allowed and the chip read did not fail
        if (chipReadFailed || !isSwipedCardAndEmvCapable(data.getCardData()) || !data.isEmvAllowed())
        {
            // Data is accepted when the chip already failed, when it is not an EMV-capable swipe,
            // or when EMV is not allowed. Fallback swipes therefore pass once checkContactEnabled
            // has cleared emvAllowed.
            return true;
        }
        else
        {
            // throw away card data and prompt again
            done.set(false);
            // Discarding the swiped data makes the next pass start with no card data. No attempt
            // counter is lowered on this path.
            data.setCardData(null);

            // user swiped card for emv enabled transaction, prompt for chip read again as long as contact attempts remain...
            if (contactAttemptsAvailable.get() > 0)
            {
                displayMessageOnDevice(LocalizationUtility.getString(R.string.use_chip_reader));
                data.setVtpStatus(VtpStatus.ChipCardSwipedReadFailed);
                logger.info("An EMV card was swiped instead of inserted.");
            }

            // ...cancel when no read attempts are left
            if(!cardReadAttemptsAvailable(data))
            {
                displayMessageOnDevice(LocalizationUtility.getString(R.string.transaction_cancelled));
                data.setVtpStatus(VtpStatus.ChipCardSwipedReadFailed);
                stepStatus.setStatus(FlowStatus.Failed);
                stepStatus.setErrorText("Chip reader was not used with EMV capable card.");
                logger.error("Chip reader was not used with EMV capable card.");
            }
        }

        // A false result makes the caller continue, even when the step was just failed. Another
        // pass happens only if swipe attempts remain.
        return false;
    }

    /**
     * Shows the text on the display device, or otherwise sends it to the interaction listener,
     * then blocks the thread for MESSAGE_DELAY_MILLISECONDS.
     */
    private void displayMessageOnDevice(String message) throws Exception
    {
        if (displayDevice != null)
        {
            displayDevice.displayMessage(message);
        }
        else if (deviceInteractionListener!=null)
        {
            deviceInteractionListener.onDisplayText(message, DisplayTextIdentifiers.getDisplayTextIdentifierFromString(message));
        }

        // The pause happens even when there is neither a display nor a listener to show the
        // message.
        Thread.sleep(MESSAGE_DELAY_MILLISECONDS);
    }

    /**
     * Builds a localized "insert, swipe, or tap card" style prompt from the enabled interfaces and
     * sets the matching VTP status. It may prefix the total amount when a display device shows it.
     */
    private String getCardInputPrompt(CardInputRetrieverFlowStepData data, boolean swipeEnabled, boolean contactEnabled, boolean contactlessEnabled)
    {
        ArrayList<String> inputEnabledArray = new ArrayList<>();

        if (contactEnabled)
        {
            inputEnabledArray.add(LocalizationUtility.getString(R.string.insert));
        }

        if (swipeEnabled)
        {
            inputEnabledArray.add(LocalizationUtility.getString(R.string.swipe));
        }

        if (contactlessEnabled)
        {
            inputEnabledArray.add(LocalizationUtility.getString(R.string.tap));
        }

        // Needs at least one enabled interface. The first entry starts the prompt and the rest are
        // joined after it.
        StringBuilder prompt = new StringBuilder(inputEnabledArray.remove(0));

        // Two interfaces give "insert or swipe card". One interface leaves the list empty, the
        // loop below does nothing, and the result is "swipe card".
        if (inputEnabledArray.size() == 1)
        {
            prompt.append(" ");
            prompt.append(LocalizationUtility.getString(R.string.or));
            prompt.append(" ");
            prompt.append(inputEnabledArray.get(0));
        }
        else
        {
            // Three interfaces go through this loop. Example: [insert, swipe, tap] becomes
            // "insert" then ", swipe" then ", or tap", and the suffix below gives "insert, swipe,
            // or tap card".
            for (int i = 0; i < inputEnabledArray.size(); i++)
            {
                if (i == inputEnabledArray.size() -1)
                {
                    prompt.append(", ");
                    prompt.append(LocalizationUtility.getString(R.string.or));
                    prompt.append(" ");
                    prompt.append(inputEnabledArray.get(i));
                }
                else
                {
                    prompt.append(", ");
                    prompt.append(inputEnabledArray.get(i));
                }
            }
        }

        prompt.append(" ");
        prompt.append(LocalizationUtility.getString(R.string.card));

        // Contactless is enabled only when contact is, so a contactless prompt always offers tap,
        // insert and swipe.
        if (contactlessEnabled)
        {
            data.setVtpStatus(VtpStatus.GettingCardInputTapInsertSwipe);
        }
        else if (contactEnabled)
        {
            data.setVtpStatus(VtpStatus.GettingCardInputInsertSwipe);
        }
        else
        {
            data.setVtpStatus(VtpStatus.GettingCardInputSwipe);
        }

        if (displayTotalOnCardPrompt(data))
        {
            BigDecimal tipAmount = data.getTipAmount() != null ? data.getTipAmount() : new BigDecimal(0);
            BigDecimal totalAmount = data.getTransactionAmount().add(tipAmount);
            // The format string gets the total, a newline and the prompt. Example: 10.00 plus a
            // 2.00 tip shows 12.00 above the prompt.
            return String.format(LocalizationUtility.getString(R.string.msg_total_and_card_input_prompt), totalAmount, "\n", prompt);
        }

        return prompt.toString();
    }

    /**
     * Recomputes emvAllowed and contactlessAllowed from the certifications and the EMV processor,
     * then builds the prompt. Swipe is always included. shouldDisallowChip removes only the insert
     * option and does not affect the status chosen below.
     */
    private String getCardInputPrompt(CardInputRetrieverFlowStepData data, boolean shouldDisallowChip)
    {
        boolean quickChipEmvCertified = EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("QuickchipEmvCertified");
        boolean standardEmvCertified = EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("StandardEmvCertified");

        // emvAllowed stays true only if it was already true and the device holds a standard or
        // quick chip certification.
        if (data.isEmvAllowed() && (standardEmvCertified || quickChipEmvCertified))
        {
            data.setEmvAllowed(true);
        }
        else
        {
            data.setEmvAllowed(false);
        }

        boolean tapEnabled = false;
        boolean contactlessEmvCertified = EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("ContactlessEmvCertified");

        if (data.getEmvProcessor().isContactlessAllowed(data) && contactlessEmvCertified)
        {
            tapEnabled = true;
        }

        // This overwrites contactlessAllowed from the processor and certification alone. The
        // reader's support is checked separately when the prompt is built.
        data.setContactlessAllowed(tapEnabled);

        ArrayList<String> inputEnabledArray = new ArrayList<>();

        if (data.isEmvAllowed() && !shouldDisallowChip)
        {
            inputEnabledArray.add(LocalizationUtility.getString(R.string.insert));
        }

        // Swipe is added unconditionally, so the list is never empty when its first entry is
        // removed below.
        inputEnabledArray.add(LocalizationUtility.getString(R.string.swipe));

        // Tap is offered only when the flag is set and the reader reports contactless support.
        if (data.isContactlessAllowed() && cardInputDevice != null && cardInputDevice.isContactlessSupported())
        {
            inputEnabledArray.add(LocalizationUtility.getString(R.string.tap));
        }

        // The joining rules match the other overload: one option gives "swipe card", two give "X
        // or Y card", and three give "X, Y, or Z card".
        StringBuilder prompt = new StringBuilder(inputEnabledArray.remove(0));

        if (inputEnabledArray.size() == 1)
        {
            prompt.append(" " + LocalizationUtility.getString(R.string.or) + " ");
            prompt.append(inputEnabledArray.get(0));
        }
        else
        {
            for (int i = 0; i < inputEnabledArray.size(); i++)
            {
                if (i == inputEnabledArray.size() -1)
                {
                    prompt.append(", " + LocalizationUtility.getString(R.string.or) + " ");
                    prompt.append(inputEnabledArray.get(i));
                }
                else
                {
                    prompt.append(", ");
                    prompt.append(inputEnabledArray.get(i));
                }
            }
        }

        prompt.append(" " + LocalizationUtility.getString(R.string.card));

        // The four branches together cover each combination of EMV allowed and tap available, so
        // one status is always set.
        if (data.isEmvAllowed() && data.isContactlessAllowed() && cardInputDevice != null && cardInputDevice.isContactlessSupported())
        {
            data.setVtpStatus(VtpStatus.GettingCardInputTapInsertSwipe);
        }
        else if (data.isEmvAllowed() && (!data.isContactlessAllowed() || (cardInputDevice == null || !cardInputDevice.isContactlessSupported())))
        {
            data.setVtpStatus(VtpStatus.GettingCardInputInsertSwipe);
        }
        else if (!data.isEmvAllowed() && data.isContactlessAllowed() && cardInputDevice != null && cardInputDevice.isContactlessSupported())
        {
            data.setVtpStatus(VtpStatus.GettingCardInputTapSwipe);
        }
        else if (!data.isEmvAllowed() && (!data.isContactlessAllowed() || (cardInputDevice == null || !cardInputDevice.isContactlessSupported())))
        {
            data.setVtpStatus(VtpStatus.GettingCardInputSwipe);
        }

        // As in the other overload, the total of amount plus tip is prefixed only when a display
        // device is present and the flow data is of a sale, authorization, refund or gift card
        // type.
        if (displayTotalOnCardPrompt(data))
        {
            BigDecimal tipAmount = data.getTipAmount() != null ? data.getTipAmount() : new BigDecimal(0);
            BigDecimal totalAmount = data.getTransactionAmount().add(tipAmount);
            return String.format(LocalizationUtility.getString(R.string.msg_total_and_card_input_prompt), totalAmount, "\n", prompt);
        }

        return prompt.toString();
    }

    /**
     * Determines if a swiped card is EMV capable.
     * @param cardData Encrypted swiped card data, passed as CardData.
     * @return True if the swiped card is EMV capable
     */
    boolean isSwipedCardAndEmvCapable(CardData cardData)
    {
        if (!(cardData instanceof EncryptedSwipedCardData))
        {
            logger.info("Card data is not encrypted swiped card data");
            return false;
        }

        // Allow contactless encrypted magnetic stripe data
        if (cardData instanceof EncryptedContactlessMagneticStripeCardData)
        {
            // Contactless magnetic stripe data counts as an ordinary read. This check only matters
            // for subtypes of EncryptedSwipedCardData, since other data has already returned
            // false.
            logger.info("Allow contactless magnetic stripe data");
            return false;
        }

        EncryptedSwipedCardData swipedCardData = (EncryptedSwipedCardData) cardData;
        FinancialTrack2Data financialTrack2Data;
        FinancialTrack1Data financialTrack1Data;
        String serviceCode = null;
        String cardNumber = null;

        try
        {
            // Track 2 is parsed first. A FormatException is logged and the service code stays
            // null, so track 1 is tried next.
            financialTrack2Data = FinancialTrack2Data.parse(swipedCardData.getMaskedTrack2());
            serviceCode = financialTrack2Data.getServiceCode();
            cardNumber = financialTrack2Data.getAccountNumber();
        }
        catch (FormatException exception)
        {
            logger.error("parse fails " + exception.getLocalizedMessage());
        }

        // Track 1 is parsed only when track 2 gave no usable service code. Its account number then
        // replaces any from track 2.
        if (StringUtils.isBlank(serviceCode))
        {
            try
            {
                financialTrack1Data = FinancialTrack1Data.parse(swipedCardData.getMaskedTrack1());
                serviceCode = financialTrack1Data.getServiceCode();
                cardNumber = financialTrack1Data.getAccountNumber();
            }
            catch (FormatException exception)
            {
                logger.error("parse fails " + exception.getLocalizedMessage());
            }
        }

        // A missing service code counts as EMV capable, so the caller asks for the chip reader in
        // that case.
        if (StringUtils.isBlank(serviceCode))
        {
            logger.info("Swiped service code is null/empty");
            // without a service code the card is treated as EMV capable
            return true;
        }
        else if (!serviceCode.startsWith("2") && !serviceCode.startsWith("6"))
        {
            // In a magnetic stripe service code, a leading 2 or 6 marks a chip card. Example: 201
            // counts as EMV capable and 101 does not.
            logger.info("The card was not detected to be a swiped card that is EMV capable.");
            return false;
        }
        else {
            // cards in the Valutec BIN range are not treated as EMV capable
            if (cardNumber != null && AccountNumberUtility.isAccountinValutecBinRange(cardNumber)) {
                // Accounts in the BIN range checked by AccountNumberUtility are accepted as swipes
                // even when their service code starts with 2 or 6.
                return false;
            }
            logger.info("Swiped service code starts with 2 or 6");
            return true;
        }
    }

    /**
     * Returns the candidate AIDs kept by the debit setting and AID preference. It returns null for
     * a preference not handled here, which the caller treats as no applications.
     */
    protected ArrayList<String> getFilteredAids(HashMap<String, TlvCollection> candidateMap, CardInputRetrieverFlowStepData data)
    {
        ArrayList<String> aidList = new ArrayList<>();

        // Order follows HashMap key iteration, so the filtered list and the selection menu built
        // from it have no fixed order.
        for (String aid : candidateMap.keySet())
        {
            aidList.add(aid);
        }

        // Keep all AIDs if debit is allowed and there is a single AID or no preference
        if (data.isDebitAllowed() && (aidList.size() == 1 || data.getAidPreference() == AidPreference.NoPreference))
        {
            // Example: debit allowed with a single AID returns that AID even under Global or
            // UsCommonDebit preference.
            return aidList;
        }

        // Without debit, or with global preference, common US debit AIDs are dropped
        if (!data.isDebitAllowed() || (data.getAidPreference() == AidPreference.Global))
        {
            // Debit not allowed, or a Global preference, keeps every AID except common US debit
            // AIDs. This can leave an empty list.
            ArrayList<String> nonDebitAidList = new ArrayList<>();
            for (String aid : aidList)
            {
                if (!EmvUtility.isCommonUsDebitAid(aid))
                {
                    nonDebitAidList.add(aid);
                }
            }
            return nonDebitAidList;
        }
        else if (data.getAidPreference() == AidPreference.UsCommonDebit)
        {
            // UsCommonDebit keeps both common US debit AIDs and global debit AIDs, and drops any
            // other AID.
            ArrayList<String> debitAidList = new ArrayList<>();
            for (String aid : aidList)
            {
                if (EmvUtility.isCommonUsDebitAid(aid) || EmvUtility.isGlobalDebitAid(aid))
                {
                    debitAidList.add(aid);
                }
            }
            return debitAidList;
        }

        // Reached only when debit is allowed, there are several AIDs, and the preference is none
        // of those handled above.
        return null;
    }

    /**
     * Copies the entries for the listed AIDs into a new map. A null list gives an empty map, and
     * null entries are skipped.
     */
    private HashMap<String, TlvCollection> getFilteredCandidateMap(ArrayList<String> filteredAidList, HashMap<String, TlvCollection> candidateMap)
    {
        HashMap<String, TlvCollection> filteredCandidateMap = new HashMap<>();

        if (filteredAidList != null)
        {
            for (int i = 0; i < filteredAidList.size(); i++)
            {
                String aid = filteredAidList.get(i);
                if (aid != null)
                {
                    // An AID that is not in the candidate map is stored with a null value, because
                    // HashMap permits null values.
                    filteredCandidateMap.put(aid, candidateMap.get(aid));
                }
            }
        }
        return filteredCandidateMap;
    }

    /**
     * The options are credit at index 0 and debit at index 1. With a display device, the SDK
     * device must implement ChoiceInputDevice. Errors while enabling choice input are logged and
     * reported to the AID filtered and card input listeners.
     */
    private void choosePaymentType(HashMap<String, TlvCollection> filteredAidCandidateMap, ExternalAidFilteredListener externalAidFilteredListener, CardInputListener cardInputListener, CardInputRetrieverFlowStepData data)
    {
        // The shared VTP device is cast to ChoiceInputDevice only on the display-device path.
        Device device = triPOSMobileSDK.getSharedVtp().getDevice();
        String[] applicationList;
        try
        {
            applicationList = new String[]{LocalizationUtility.getString(R.string.credit), LocalizationUtility.getString(R.string.debit)};

            // With a display device the choice goes back to the reader as a filtered map. This
            // path does not create placeholder card data.
            if (displayDevice != null)
            {
                ((ChoiceInputDevice) device).enableChoiceInput(LocalizationUtility.getString(R.string.select_payment_type), applicationList, new ChoiceInputListener()
                {
                    @Override
                    public void onChoiceInputCompleted(int selectedIndex)
                    {
                        // Index 0 is credit and 1 is debit. The chosen label picks the matching
                        // AID from the two-entry map.
                        String paymentType = applicationList[selectedIndex];
                        externalAidFilteredListener.onAidListFiltered(getFilteredAid(filteredAidCandidateMap, paymentType));
                    }

                    @Override
                    public void onChoiceInputError(Exception e)
                    {
                        logger.error("choosePaymentType:onChoiceInputError:" + e.getMessage());
                        cardInputListener.onCardInputError(e);
                    }

                    @Override
                    public void onInputTimeout(TimeoutException exception)
                    {
                        logger.error("choosePaymentType:onInputTimeout:" + exception.getMessage());
                        cardInputListener.onInputTimeout(exception);
                    }
                });
            }
            else
            {
                // Without a display device the selection goes through the interaction listener.
                // The listener is also registered with VtpModule's handler and cleared from it on
                // every outcome.
                DeviceInteractionListener.SelectChoiceListener selectChoiceListener = new DeviceInteractionListener.SelectChoiceListener()
                {
                    @Override
                    public void onInputTimeout(TimeoutException exception)
                    {
                        logger.debug("onInputTimeout:" + exception.getMessage());
                        // Clears the registered listener before the timeout is forwarded, which
                        // fails the step.
                        VtpModule.provideDeviceInteractionListenerHandler().clearDeviceListener();
                        cardInputListener.onInputTimeout(exception);
                    }

                    @Override
                    public void onInputError(Exception exception)
                    {
                        deviceInteractionListenerHandler.stopUserInputTimer();
                        VtpModule.provideDeviceInteractionListenerHandler().clearDeviceListener();
                        cardInputListener.onCardInputError(exception);
                    }

                    @Override
                    public void selectChoice(int selectedOption)
                    {
                        deviceInteractionListenerHandler.stopUserInputTimer();
                        String paymentType = applicationList[selectedOption];
                        HashMap<String, TlvCollection> map = getFilteredAid(filteredAidCandidateMap, paymentType);
                        // This method is reached only when the two AIDs are one common US debit
                        // AID and one other, so either label finds exactly one AID.
                        final String aid = map.keySet().toArray()[0].toString();

                        TlvCollection customTags = new TlvCollection();
                        final EmvTag applicationIdentifierTag = new EmvTag(EmvDefinedTag.ApplicationIdentifierTerminal);
                        customTags.put(applicationIdentifierTag, aid.getBytes(StandardCharsets.UTF_16));
                        if (data.getCardData() == null)
                        {
                            data.setCardData(new ContactIccCardData(customTags));
                            if (data instanceof com.tordero.triposmobilesdk.flows.PreReadFlowData)
                            {
                                ((PreReadFlowData) data).setApplicationIdentifier(aid);
                            }
                        }
                        // The registration is cleared before the reader is given the selected AID.
                        VtpModule.provideDeviceInteractionListenerHandler().clearDeviceListener();
                        externalAidFilteredListener.onAidListFiltered(getFilteredAid(filteredAidCandidateMap, paymentType));
                    }
                };
                // The timer starts before the prompt, so an unanswered choice times out and fails
                // the step.
                deviceInteractionListenerHandler.startUserInputTimer(selectChoiceListener);
                VtpModule.provideDeviceInteractionListenerHandler().setDeviceListener(selectChoiceListener);
                deviceInteractionListener.onSelectApplication(applicationList, selectChoiceListener);
            }
        }
        catch (DeviceNotConnectedException | DeviceNotInitializedException | ChoiceInputEnableException e)
        {
            // Enabling choice input failed. The reader receives null and the card input listener
            // gets the error, which fails the step through its generic branch.
            logger.error(e.getMessage());
            e.printStackTrace();
            externalAidFilteredListener.onAidListFiltered(null);
            cardInputListener.onCardInputError(e);
        }

    }

    /**
     * Returns a one-entry map for the chosen payment type when the input has exactly two entries.
     * Any other size returns the input map unchanged, and a missing match returns null.
     */
    private HashMap<String, TlvCollection> getFilteredAid(HashMap<String, TlvCollection> filteredAids, String paymentType)
    {
        HashMap<String, TlvCollection> finalAidCandidateMap = new HashMap<>();

        // Only the two-entry case is narrowed. Null is also returned unchanged.
        if(filteredAids!=null && filteredAids.size()==2)
        {
            if ((paymentType.equals(LocalizationUtility.getString(R.string.credit))))
            {
                for (String aid : filteredAids.keySet())
                {
                    if (!EmvUtility.isCommonUsDebitAid(aid))
                    {
                        if (aid != null)
                        {
                            finalAidCandidateMap.put(aid, filteredAids.get(aid));
                        }
                        // Returns right after the first non-debit AID, so only one entry is ever
                        // put into the map.
                        return finalAidCandidateMap;
                    }
                }
            }
            else if (paymentType.equals(LocalizationUtility.getString(R.string.debit)))
            {
                for (String aid : filteredAids.keySet())
                {
                    if (EmvUtility.isCommonUsDebitAid(aid))
                    {
                        if (aid != null)
                        {
                            finalAidCandidateMap.put(aid, filteredAids.get(aid));
                        }
                        return finalAidCandidateMap;
                    }
                }
            }
        }
        else
        {
            // Maps of any size other than two skip filtering and go back to the caller as they
            // are.
            return filteredAids;
        }

        // no AID of the chosen payment type
        return null;
    }

    /**
     * True only with a display device and flow data of one of the five listed payment types.
     * Without a display the amount is never added to the prompt.
     */
    private boolean displayTotalOnCardPrompt(CardInputRetrieverFlowStepData data)
    {
        // do not display amount if there is no pos display connected to the device
        return
            displayDevice          != null &&
            (
                data instanceof SaleFlowData             ||
                data instanceof AuthorizationFlowData    ||
                data instanceof RefundFlowData           ||
                data instanceof GiftCardActivateFlowData ||
                data instanceof GiftCardReloadFlowData
            );
    }
}
