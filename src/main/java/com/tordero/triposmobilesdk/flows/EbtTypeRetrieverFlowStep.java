/*
 * Decides which EBT benefit type, food stamps or cash benefits, a payment uses, and records it on
 * the step data. runStepWork builds the list of allowed types from the step data and fails the
 * step when none is allowed. It picks a type without asking when only one is allowed, or when both
 * are allowed and the food stamp amount is zero; otherwise it calls getChoiceInput to prompt for
 * one. getChoiceInput asks the ChoiceInputDevice or, when that is null, the
 * DeviceInteractionListener, then blocks the calling thread on syncObj until a callback reports a
 * choice, an error or a timeout. When food stamps are chosen, the food stamp amount, if given,
 * replaces the transaction amount.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.ChoiceInputListener;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.R;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.SelectionType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EbtTypeRetrieverFlowStep extends FlowStepBase<EbtTypeRetrieverFlowStepData> {
    /**
     * Length in milliseconds of each wait on syncObj in getChoiceInput. The loop rechecks done
     * after each wait and keeps waiting, so this is a polling interval, not a limit on how long
     * the step blocks.
     */
    private static final int TIMEOUT_MILLISECONDS = 10;
    private static final String TAG = "EbtTypeRetrieverFlowStep";
    private static Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * Lock shared by the input callbacks, which may run on another thread, and the thread waiting
     * in getChoiceInput; every write of selectedChoice and done happens while holding it.
     */
    private final Object syncObj = new Object();
    private ChoiceInputDevice choiceInputDevice;
    private DeviceInteractionListener deviceInteractionListener;
    private DeviceInteractionListenerHandler deviceInteractionListenerHandler;
    /**
     * Labels offered to the user for each type; runStepWork looks them up in the order of
     * availableChoices, so a returned index maps back to the same EbtType.
     */
    private static final HashMap<EbtType, String> ebtTypes = new HashMap<EbtType, String>() {{
        put(EbtType.FoodStamps, "FOOD");
        put(EbtType.CashBenefits, "CASH");
    }};

    @Inject
    public EbtTypeRetrieverFlowStep(ChoiceInputDevice choiceInputDevice, DeviceInteractionListener deviceInteractionListener){
        this.choiceInputDevice = choiceInputDevice;
        this.deviceInteractionListener = deviceInteractionListener;
        this.deviceInteractionListenerHandler = new DeviceInteractionListenerHandler();
    }

    @Override
    public void runStepWork(EbtTypeRetrieverFlowStepData stepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        stepData.setVtpStatus(VtpStatus.GettingEbtType);

        // Cash is added before food, so when both are allowed index 0 is CashBenefits with label
        // CASH and index 1 is FoodStamps with label FOOD.
        ArrayList<EbtType> availableChoices = new ArrayList<EbtType>();

        if(stepData.isEbtCashBenefitsAllowed()){
            availableChoices.add(EbtType.CashBenefits);
        }

        if(stepData.isEbtFoodStampsAllowed()){
            availableChoices.add(EbtType.FoodStamps);
        }

        // With neither type allowed the step fails at once, the user is never prompted and the EBT
        // type stays unset.
        if(availableChoices.size() == 0) {
            logger.debug(String.format("EBT types not enabled."));
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("EBT types not enabled.");
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }

        if(availableChoices.size() == 1){
            EbtType returnedValue = availableChoices.get(0);
            stepData.setEbtType(returnedValue);
            logger.debug(returnedValue + " EBT type selected as this was the only available option");
            // Only a food stamp selection replaces the transaction amount. A null food stamp
            // amount leaves the existing transaction amount as it is.
            if (returnedValue.equals(EbtType.FoodStamps)){
                if(stepData.getFoodStampAmount() != null) {
                    logger.debug("runStepWork: " + "EBT type is Food Stamps. Overriding the transaction amount with the food stamp amount.");
                    stepData.setTransactionAmount(stepData.getFoodStampAmount());
                }
            }
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }

        // compareTo is used rather than equals, so 0.00 also counts as zero, since
        // BigDecimal.equals compares scale. For example, both types allowed and a food stamp
        // amount of 0.00 selects cash without prompting. The transaction amount is not overridden
        // on this path.
        if(availableChoices.size() == 2
                && stepData.getFoodStampAmount() != null
                && stepData.getFoodStampAmount().compareTo(BigDecimal.ZERO) == 0) {
            stepData.setEbtType(EbtType.CashBenefits);
            logger.debug("runStepWork: " + "Cash benefits selected as the food stamp amount is 0 in the request");
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }

        String[] choices = new String[availableChoices.size()];
        for(int i = 0; i < choices.length; i++){
            choices[i] = ebtTypes.get(availableChoices.get(i));
        }

        // Blocks until one of the input callbacks reports; the result is a choice index, or -10
        // when an error or timeout callback has already failed the step.
        int selectedChoice = getChoiceInput(choices);

        // Example: with labels {CASH, FOOD}, a returned index of 1 selects FoodStamps, and an
        // index outside 0..1 falls to the else branch.
        if(selectedChoice >= 0 && selectedChoice < availableChoices.size()){
            EbtType returnedValue = availableChoices.get(selectedChoice);
            stepData.setEbtType(returnedValue);
            logger.debug(returnedValue + " EBT type was selected.");
            if (returnedValue.equals(EbtType.FoodStamps)){
                if(stepData.getFoodStampAmount() != null) {
                    logger.debug("runStepWork: " + "EBT type is food stamps. Overriding the transaction amount with the food stamp amount.");
                    stepData.setTransactionAmount(stepData.getFoodStampAmount());
                }
            }
        } else {
            // -10 means a callback already set the failed status, error text and exception, so
            // those are kept. Any other out of range value, such as the initial -1 or an index of
            // 2, fails the step with a generic message.
            if(selectedChoice != -10) {//input error or timeout
                logger.debug(String.format("selected EBT: %d Unknown Ebt type selected.", selectedChoice));
                stepStatus.setStatus(FlowStatus.Failed);
                stepStatus.setErrorText("Unknown EBT type selected.");
            }
        }
    }

    private int getChoiceInput(final String[] choiceTexts) throws Exception {
        final AtomicBoolean done = new AtomicBoolean(false);
        // Starts at -1, outside any valid index; each callback overwrites it with the chosen
        // index, or with -10 for errors and timeouts.
        final AtomicInteger selectedChoice = new AtomicInteger(-1);
        // With no ChoiceInputDevice, the prompt goes through the DeviceInteractionListener, and
        // the handler's user input timer runs alongside it.
        if (choiceInputDevice == null) {
            DeviceInteractionListener.SelectChoiceListener selectChoiceListener = new DeviceInteractionListener.SelectChoiceListener() {
                @Override
                public void selectChoice(int choiceId) {
                    deviceInteractionListenerHandler.stopUserInputTimer();
                    synchronized (syncObj) {
                        selectedChoice.set(choiceId);
                        syncObj.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onInputTimeout(TimeoutException e) {
                    synchronized (syncObj) {
                        stepStatus.setStatus(FlowStatus.Failed);
                        stepStatus.setErrorText(e.getLocalizedMessage());
                        stepStatus.setException(e);
                        selectedChoice.set(-10);
                        syncObj.notify();
                        done.set(true);
                    }
                }
            };
            // The timer is started before onChoiceSelections hands out the listener, so a choice
            // made during that call finds the timer already running when selectChoice stops it.
            deviceInteractionListenerHandler.startUserInputTimer(selectChoiceListener);
            deviceInteractionListener.onChoiceSelections(choiceTexts, SelectionType.Payment, selectChoiceListener);
        } else {
            // No handler timer is used on this path; the device's own onInputTimeout callback
            // reports timeouts, and the prompt title is the localized select_ebt_type string.
            choiceInputDevice.enableChoiceInput(
                    LocalizationUtility.getString(R.string.select_ebt_type),
                    choiceTexts,
                    new ChoiceInputListener() {
                        @Override
                        public void onChoiceInputCompleted(int choiceId) {
                            synchronized (syncObj) {
                                selectedChoice.set(choiceId);
                                syncObj.notify();
                                done.set(true);
                            }
                        }

                        @Override
                        public void onChoiceInputError(Exception e) {
                            // Errors are handled the same way as timeouts: the step is failed with
                            // the exception's message, and -10 tells runStepWork not to overwrite
                            // that status.
                            synchronized (syncObj) {
                                stepStatus.setStatus(FlowStatus.Failed);
                                stepStatus.setErrorText(e.getLocalizedMessage());
                                stepStatus.setException(e);
                                selectedChoice.set(-10);
                                syncObj.notify();
                                done.set(true);
                            }
                        }

                        @Override
                        public void onInputTimeout(TimeoutException e) {
                            synchronized (syncObj) {
                                stepStatus.setStatus(FlowStatus.Failed);
                                stepStatus.setErrorText(e.getLocalizedMessage());
                                stepStatus.setException(e);
                                selectedChoice.set(-10);
                                syncObj.notify();
                                done.set(true);
                            }
                        }
                    });
        }

        // notify only wakes a thread that is already waiting, so the loop also rechecks done. A
        // callback that finishes before this block is reached is still seen through done, and the
        // short timed wait limits how long a missed notification can delay the return.
        synchronized (syncObj) {
            while (!done.get()) {
                syncObj.wait(TIMEOUT_MILLISECONDS);
            }
        }
        return selectedChoice.get();
    }
}
