/*
 * Runs EMV post-host processing and, when the processor reports that the payment must be
 * restarted, reruns a sale or authorization flow as child steps of this one. runStepWork fails the
 * step early if the device, the card data type or the processor is unsuitable, and otherwise
 * delegates to the EmvProcessor. On a restart it picks a stepper by flow-data type, notifies an
 * extended listener, disables contactless and resets the shared data. It then copies the stepper's
 * steps into flowSteps and runs them through the parent base with the same data. The stepper
 * providers are asked for an instance only when a restart actually happens.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.EmvInputDevice;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.ExtendedDeviceInteractionListener;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.Logger;

public class EmvPostHostProcessingFlowStep extends ParentFlowStepBase<EmvPostHostProcessingFlowStepData> {
    private EmvInputDevice emvInputDevice;
    private DeviceInteractionListener deviceInteractionListener;
    /**
     * These are providers, not steppers, so a sale or authorization stepper is built only when a
     * restart is required.
     */
    private Provider<? extends FlowStepperBase> saleReflow;
    private Provider<? extends FlowStepperBase> authorizationReflow;

    private static final String TAG = EmvPostHostProcessingFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public EmvPostHostProcessingFlowStep(EmvInputDevice emvInputDevice,
                                         DeviceInteractionListener deviceInteractionListener,
                                         Provider<SaleFlowStepper> saleReflow,
                                         Provider<AuthorizationFlowStepper> authorizationReflow) {
        this.emvInputDevice = emvInputDevice;
        this.deviceInteractionListener = deviceInteractionListener;
        this.saleReflow = saleReflow;
        this.authorizationReflow = authorizationReflow;
    }

    /**
     * The step starts with no children; flowSteps is filled only inside runStepWork when a restart
     * is triggered.
     */
    @Override
    public void initializeSteps() {
        //no steps initially
    }

    @Override
    public void runStepWork(final EmvPostHostProcessingFlowStepData flowStepData) throws Exception {

        // Each guard marks the step Failed with an error text and returns before the processor is
        // touched.
        if (emvInputDevice == null) {
            logger.error("The device is not an EmvInputDevice.");
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("The device is not an EmvInputDevice.");
            return;
        }

        // Only encrypted contact or contactless ICC card data gets through; null card data fails
        // too, because instanceof is false for null.
        if (!(flowStepData.getCardData() instanceof EncryptedContactIccCardData) && !(flowStepData.getCardData() instanceof EncryptedContactlessIccCardData)) {
            logger.error("The card data is not EMV and cannot be processed in the EMV flow.");
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("The card data is not EMV and cannot be processed in the EMV flow.");
            return;
        }

        if (flowStepData.getEmvProcessor() == null) {
            logger.error("There was no EMV processor set.");
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("There was no EMV processor set to handle EMV processing.");
            return;
        }

        logger.info("Current step = " + className + ":runEmvPostHostProcessing");

        // Run the EMV post host processing
        flowStepData.getEmvProcessor().runEmvPostHostProcessing(emvInputDevice, flowStepData);

        // The restart decision is made from the host response only after post-host processing has
        // run; if no restart is needed, the step returns with whatever status it already has.
        if (flowStepData.getEmvProcessor().isPaymentFlowRestartRequired(flowStepData.getHostResponseData())) {

            FlowStepperBase reflow;

            // The stepper is chosen from the runtime type of the flow data, not from any flag.
            if (flowStepData instanceof SaleFlowData) {
                reflow = saleReflow.get();
            }
            else if (flowStepData instanceof AuthorizationFlowData) {
                // For any other data type the step is marked Finished with no rerun, ending this
                // flow.
                reflow = authorizationReflow.get();
            }
            else {
                // No reflow for this data type, so this will end this flow
                stepStatus.setStatus(FlowStatus.Finished);
                return;
            }

            // Only listeners of the extended type are told that customer authentication is
            // required; the 500 ms sleep blocks this thread before the data is reset.
            if (deviceInteractionListener != null && deviceInteractionListener instanceof ExtendedDeviceInteractionListener) {
                ((ExtendedDeviceInteractionListener) deviceInteractionListener).onCustomerAuthenticationRequired();

                // Pause briefly after notifying the listener
                Thread.sleep(500);
            }

            // Prepare any necessary properties
            TransactionBaseFlowData transactionData = (TransactionBaseFlowData) flowStepData;
            // The cast assumes that sale and authorization data are TransactionBaseFlowData.
            // Contactless is disabled for the rerun, and then reset() is applied to the same
            // shared data object.
            transactionData.setContactlessAllowed(false);

            transactionData.reset();

            // Initialize the re-flow with the current flow data
            reflow.initializeFlow(flowStepData);

            // Set the re-flow to the current steps
            flowSteps = new ArrayList<>();
            // The stepper's steps are copied into a new list, so this step runs them as its own
            // children instead of handing control to the stepper.
            flowSteps.addAll(reflow.getFlowSteps());

            // Reset the status back to running so it doesn't end the flow
            stepStatus.setStatus(FlowStatus.Running);

            // Reset the device before running the re-flow
            emvInputDevice.softReset();

            // Passes the same flow data to the parent base, which works from the flowSteps just
            // filled in.
            super.runStepWork(flowStepData);
        }
    }
}
