/*
 * Decides the payment type (credit, debit, gift card or EBT) for the current card and stores it
 * with setPaymentType. Pre-read input is skipped, and chip cards are settled from card data
 * without a prompt. Other cards get a list of allowed types built from configuration, card data,
 * PIN device presence, express availability and enhanced BIN data; one option is taken directly,
 * several are offered to the user. The prompt goes through the ChoiceInputDevice when one was
 * injected, otherwise through the DeviceInteractionListener with a user-input timer. The calling
 * thread waits on syncObj until a callback sets done, and errors or timeouts surface through
 * stepStatus.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.ChoiceInputListener;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.EncryptedSwipedCardData;
import com.tordero.triposmobilesdk.PinInputDevice;
import com.tordero.triposmobilesdk.R;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.BinSource;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.SelectionType;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class PaymentTypeRetrieverFlowStep extends FlowStepBase<PaymentTypeRetrieverFlowStepData> {

    private static final String TAG = PaymentTypeRetrieverFlowStep.class.getSimpleName();

    private static final Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * This is the length of one wait slice, not an overall timeout. The loop in getChoiceInput
     * rechecks done every 10 ms and keeps waiting until a callback sets it.
     */
    private static final int TIMEOUT_MILLISECONDS = 10;
    /**
     * The lock is shared by the waiting step thread and the input callbacks, which may run on
     * another thread.
     */
    private final Object syncObj = new Object();
    /**
     * Holds the user-visible label for each type that can be offered, resolved once at
     * construction. All four types that runStepWork can add have an entry, so no label in the
     * prompt is null.
     */
    private final HashMap<PaymentType, String> paymentTypesText = new HashMap<PaymentType, String>() {{
        put(PaymentType.Credit, LocalizationUtility.getString(R.string.credit));
        put(PaymentType.Debit, LocalizationUtility.getString(R.string.debit));
        put(PaymentType.GiftCard, LocalizationUtility.getString(R.string.gift));
        put(PaymentType.Ebt, LocalizationUtility.getString(R.string.ebt));
    }};

    private ChoiceInputDevice choiceInputDevice;
    private PinInputDevice pinInputDevice;
    private Connection expressConnection;
    private DeviceInteractionListener deviceInteractionListener;

    private DeviceInteractionListenerHandler deviceInteractionListenerHandler;

    @Inject
    public PaymentTypeRetrieverFlowStep(ChoiceInputDevice choiceInputDevice,
                                        PinInputDevice pinInputDevice,
                                        Connection expressConnection,
                                        DeviceInteractionListener deviceInteractionListener){
        this.choiceInputDevice = choiceInputDevice;
        this.pinInputDevice = pinInputDevice;
        this.expressConnection = expressConnection;
        this.deviceInteractionListener = deviceInteractionListener;

        // The handler is created per step rather than injected. It owns the user-input timer used
        // only on the listener prompt path.
        this.deviceInteractionListenerHandler = new DeviceInteractionListenerHandler();
    }

    @Override
    public void runStepWork(PaymentTypeRetrieverFlowStepData flowData) throws Exception {
        // With pre-read data the payment type is left exactly as it is, and the step returns
        // without touching its status.
        if (flowData.isPreReadData()) {
            logger.debug("runStepWork: Card input already obtained as part of pre-read");
            return;
        }

        // Availability is read once, so every rule below in this run sees the same value.
        boolean isExpressAvailable = expressConnection.isExpressAvailable();

        // Chip cards with no payment type yet are decided without asking: debit wins over EBT, and
        // EBT over credit. For example, a card that reports both debit and EBT, with debit
        // allowed, becomes Debit.
        if (flowData.getPaymentType() == null && (flowData.getCardData() instanceof EncryptedContactIccCardData || flowData.getCardData() instanceof EncryptedContactlessIccCardData)) {
            boolean shouldProcessDebit = EmvUtility.isIccCardDebit((ContactIccCardData) flowData.getCardData()) && flowData.isDebitAllowed();
            // EBT needs the card's EBT flag, at least one EBT benefit allowed, express available
            // and a PIN device.
            boolean shouldProcessEbt = EmvUtility.isIccCardEbt((ContactIccCardData) flowData.getCardData()) && (flowData.isEbtFoodStampsAllowed() || flowData.isEbtCashBenefitsAllowed()) && isExpressAvailable && pinInputDevice != null;

            logger.info("isIccCardDebit :: " + shouldProcessDebit);
            if (shouldProcessDebit) {
                flowData.setPaymentType(PaymentType.Debit);
            } else if (shouldProcessEbt) {
                flowData.setPaymentType(PaymentType.Ebt);
            } else {
                flowData.setPaymentType(PaymentType.Credit);
            }

            return;
        }
        flowData.setVtpStatus(VtpStatus.GettingPaymentType);

        logger.info("Current step = " + TAG +" is being started.\n" + " getting payment type " + VtpStatus.GettingPaymentType);

        ArrayList<PaymentType> allowedPaymentTypes = new ArrayList<>();
        // This empty default is used when the flow data is not a CardInputRetrieverFlowStepData.
        // That accessor may return null, which is why every BIN check below tests for null first.
        EnhancedBIN enhancedBIN = new EnhancedBIN();
        if (flowData instanceof CardInputRetrieverFlowStepData) {
            enhancedBIN = ((CardInputRetrieverFlowStepData) flowData).getEnhancedBIN();
        }

        // An HSA/FSA card whose BIN came from a local or host lookup is forced to Credit at once,
        // skipping all other rules and the prompt.
        if (enhancedBIN != null && enhancedBIN.getHSAFSACard().equalsIgnoreCase("Y") &&
                (enhancedBIN.getBinSource() == BinSource.BinSourceLocal || enhancedBIN.getBinSource() == BinSource.BinSourceHost)) {
            logger.debug("setting payment type to PaymentType.Credit because transaction is HSA/FSA" +
                    "                    \"Current step = \" + TAG + \" is finished.");
            flowData.setPaymentType(PaymentType.Credit);
            return;
        }

        // BIN data only removes an option when its source is not BinSourceNone; with no BIN
        // source, credit is offered regardless of isCreditCapable.
        if (enhancedBIN != null && enhancedBIN.getBinSource() != BinSource.BinSourceNone && !enhancedBIN.isCreditCapable()) {
            logger.debug("No CREDIT option, BIN lookup indicates not credit capable.");
        } else {
            logger.debug("allowedPaymentTypes: PaymentType.Credit");
            allowedPaymentTypes.add(PaymentType.Credit);
        }

        // Debit must pass each check in this order, and only the first failure is logged. Even
        // when all checks pass, Debit is added only if express is available; otherwise it is
        // dropped silently.
        if (!flowData.isDebitAllowed()) {
            logger.debug("No DEBIT option, isDebitAllowed is NO");
        } else if (!(flowData.getCardData() instanceof EncryptedSwipedCardData)) {
            logger.debug("No DEBIT option, card data is not swiped");
        } else if (StringUtils.isEmpty(((EncryptedSwipedCardData) flowData.getCardData()).getEncryptedTrack2())) {
            logger.debug("No DEBIT option, encrypted track 2 data is nil, empty, or whitespace");
        } else if (((EncryptedSwipedCardData) flowData.getCardData()).getEncryptedTrack2KeySerialNumber().isEmpty()) {
            logger.debug("No DEBIT option, encrypted track 2 key serial number is nil, empty, or whitespace");
        } else if (pinInputDevice == null) {
            logger.debug("No DEBIT option, device does not support PIN entry.");
        } else if (enhancedBIN != null && enhancedBIN.getBinSource() != BinSource.BinSourceNone && !enhancedBIN.isDebitCapable()) {
            logger.debug("No DEBIT option, BIN indicates not debit capable.");
        } else if (isExpressAvailable) {
            logger.debug("allowedPaymentTypes: PaymentType.Debit");
            allowedPaymentTypes.add(PaymentType.Debit);

        }

        // Gift needs configuration permission, no BIN veto and express availability.
        if (!flowData.isGiftCardAllowed()) {
            logger.debug("No GIFT option, configuration does not allow gift transactions.");
        } else if (enhancedBIN != null && enhancedBIN.getBinSource() != BinSource.BinSourceNone && !enhancedBIN.getGiftCard().equals("Y")) {
            logger.debug("No GIFT option, BIN indicates not gift capable.");
        } else if (isExpressAvailable) {
            logger.debug("allowedPaymentTypes: PaymentType.GiftCard");
            allowedPaymentTypes.add(PaymentType.GiftCard);
        }

        // EBT is vetoed by a BIN that says no. Otherwise it needs a benefit allowed, express
        // available and a PIN device.
        if (enhancedBIN != null && enhancedBIN.getBinSource() != BinSource.BinSourceNone && !enhancedBIN.getEBT().equals("Y")) {
            logger.debug("No EBT option, BIN indicates not EBT capable.");
        } else if ((flowData.isEbtCashBenefitsAllowed() || flowData.isEbtFoodStampsAllowed()) && isExpressAvailable && pinInputDevice != null) {

            // When only food stamps are allowed and the food stamp amount is zero, EBT is not
            // offered. For example, cash disallowed and an amount of 0.00 removes EBT (compareTo
            // ignores scale), while a null amount still offers it.
            if (!flowData.isEbtCashBenefitsAllowed() && flowData.getFoodStampAmount() != null && flowData.getFoodStampAmount().compareTo(BigDecimal.ZERO) == 0) {
                logger.debug("runStepWork: Only food stamps are allowed but food stamp amount is 0. Removing EBT from available payment types");
            } else {
                allowedPaymentTypes.add(PaymentType.Ebt);
                logger.debug("allowedPaymentTypes: PaymentType.Ebt");
            }

        }

        // After the options are chosen, the flow data's BIN with source BinSourceNone is
        // relabelled BinSourceLocal.
        if (flowData.getEnhancedBIN() != null && flowData.getEnhancedBIN().getBinSource() == BinSource.BinSourceNone) {
            flowData.getEnhancedBIN().setBinSource(BinSource.BinSourceLocal);
        }

        // Credit is the fallback, so the list is never empty past this point.
        if (allowedPaymentTypes.size() == 0) {
            logger.debug("No payment types: adding credit by default.");
            allowedPaymentTypes.add(PaymentType.Credit);
        }

        // A single option is taken without prompting, and the step ends here.
        if (allowedPaymentTypes.size() == 1) {
            PaymentType singlePaymentType = allowedPaymentTypes.get(0);
            flowData.setPaymentType(singlePaymentType);
            logger.debug(singlePaymentType + " payment type was selected because no other choices were available." +
                    "Current step = " + TAG + " is finished.");
            return;
        }

        // Label i describes allowedPaymentTypes[i], so the index returned by the prompt maps
        // straight back to a type.
        int paymentTypeNamesSize = allowedPaymentTypes.size();
        String[] paymentTypeNames = new String[paymentTypeNamesSize];
        for(int i = 0; i < paymentTypeNamesSize; i++) {
            paymentTypeNames[i] = paymentTypesText.get(allowedPaymentTypes.get(i));
        }

        // An index inside the list selects that type. The value -10 means a callback has already
        // set Failed, so nothing more is done here. Any other value (for example an index past the
        // end) marks the step Failed with "Unknown payment type selected."
        int selectedPayment = getChoiceInput(flowData, paymentTypeNames);
        if (selectedPayment >= 0 && selectedPayment < allowedPaymentTypes.size()) {
            PaymentType selectedPaymentType = allowedPaymentTypes.get(selectedPayment);
            flowData.setPaymentType(selectedPaymentType);
            logger.debug(selectedPaymentType + " payment type was selected.");
        } else if (selectedPayment != -10) {
            logger.debug(String.format("selectedPayment: %d Unknown payment type selected.", selectedPayment));
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("Unknown payment type selected.");
        }

        logger.info("Current step = " + TAG +" is finished.");
    }

    /**
     * Blocks the calling thread until one of the callbacks below sets done. It returns the chosen
     * index, or -10 after an error or timeout, in which case stepStatus has already been set to
     * Failed.
     */
    private int getChoiceInput(final PaymentTypeRetrieverFlowStepData flowData, final String[] paymentTypeNames) throws Exception {
        final AtomicBoolean done = new AtomicBoolean(false);
        final AtomicInteger selectedChoice = new AtomicInteger(-1);

        // Without a choice input device, ask through the device interaction listener
        if (choiceInputDevice == null) {
            // Callbacks for the listener path. A timeout here sets Failed and sets the choice to
            // -10.
            DeviceInteractionListener.SelectChoiceListener selectChoiceListener = new DeviceInteractionListener.SelectChoiceListener() {
                @Override
                public void onInputTimeout(final TimeoutException exception) {
                    // Each callback writes its result and sets done while holding syncObj, so the
                    // waiting thread sees both once it reacquires the lock.
                    synchronized (syncObj) {
                        stepStatus.setStatus(FlowStatus.Failed);
                        stepStatus.setErrorText(exception.getLocalizedMessage());
                        stepStatus.setException(exception);
                        selectedChoice.set(-10);
                        syncObj.notify();
                        done.set(true);
                    }
                }

                @Override
                public void selectChoice(int choice) {
                    // The user has answered, so the input timer is stopped before the choice is
                    // recorded.
                    deviceInteractionListenerHandler.stopUserInputTimer();

                    synchronized (syncObj) {
                        selectedChoice.set(choice);
                        syncObj.notify();
                        done.set(true);
                    }
                }
            };

            // The timer is started before the listener is asked, so it already runs while the
            // choices are shown; its expiry arrives through onInputTimeout.
            deviceInteractionListenerHandler.startUserInputTimer(selectChoiceListener);
            deviceInteractionListener.onChoiceSelections(paymentTypeNames, SelectionType.Payment, selectChoiceListener);
        }
        else {
        // Ask on the choice input device
            choiceInputDevice.enableChoiceInput(LocalizationUtility.getString(R.string.select_payment_type), paymentTypeNames, new ChoiceInputListener() {
                @Override
                public void onChoiceInputCompleted(final int selectedIndex) {
                    synchronized (syncObj) {
                        selectedChoice.set(selectedIndex);
                        syncObj.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onChoiceInputError(Exception exception) {
                    synchronized (syncObj) {
                        stepStatus.setStatus(FlowStatus.Failed);
                        stepStatus.setErrorText(exception.getLocalizedMessage());
                        stepStatus.setException(exception);
                        selectedChoice.set(-10);
                        syncObj.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onInputTimeout(final TimeoutException exception) {
                    synchronized (syncObj) {
                        stepStatus.setStatus(FlowStatus.Failed);
                        stepStatus.setErrorText(exception.getLocalizedMessage());
                        stepStatus.setException(exception);
                        selectedChoice.set(-10);
                        syncObj.notify();
                        done.set(true);
                    }
                }
            });
        }
        // The loop tests done rather than relying on notify. So a callback that fired before this
        // point (done already true) skips the wait, and a spurious wake-up just waits again.
        synchronized (syncObj) {
            while (!done.get()) {
                syncObj.wait(TIMEOUT_MILLISECONDS);
            }
        }

        // Read only after done is true, so this is the value set by the callback that finished the
        // wait.
        return selectedChoice.get();
    }
}
