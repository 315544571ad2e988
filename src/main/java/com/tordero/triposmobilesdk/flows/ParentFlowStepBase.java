package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;

// This class represents a step in a flow which consists of its own series of steps.
public abstract class ParentFlowStepBase<T extends FlowStepData> extends FlowStepBase<T> {
    /**
     * Set through setFlowSteps by initializeSteps. It must be non-null before runStepWork iterates
     * it.
     */
    public ArrayList<FlowStep> flowSteps;

    private static Logger logger = Log4jHelper.getLogger("ParentFlowStepBase");

    // A method that sets the steps for the parent flow step.
    public abstract void initializeSteps();

    // A method that sets the list of flow steps for the flow step.
    public void setFlowSteps(List<? extends FlowStep> steps){
        flowSteps = new ArrayList<>(steps);
    }

    @Override
    public void runStepWork(T flowData) throws Exception {

        // Runs on every call, so the step list is set before each iteration.
        initializeSteps();

        // Run each step in the list of flow steps.
        for(FlowStep step: flowSteps) {
            FlowStatusResponse statusResponse;
            // Steps run one after another. The first interruption, exception or non-Finished
            // status stops the loop, and later steps never run.
            try {
                logger.debug(LoggingUtility.getObjectClassName(this) + " Running: " + LoggingUtility.getObjectClassName(step));
                step.runStep(flowData);
                // Get the status of the flow step after finishing.
                statusResponse = step.getStatus();
            } catch (InterruptedException iEx) {
                logger.debug("Cancelled", iEx);
                // On cancellation, a parent flow step can move to a cancelled status.
                stepStatus.setStatus(FlowStatus.CancelledByThread);
                stepStatus.setErrorText("Cancelled by thread interruption.");
                stepStatus.setException(iEx);
                return;
            }
            catch (Exception e) {
                // Any other exception marks this parent Failed with the child's message instead of
                // propagating to the caller.
                logger.error("Failed", e);
                stepStatus.setStatus(FlowStatus.Failed);
                stepStatus.setErrorText(e.getLocalizedMessage());
                stepStatus.setException(e);
                return;
            }

            // Exit the runStepWork method if the step is not finished successfully.
            // Status returned includes Cancelled and Failed.
            if (statusResponse.getStatus() != FlowStatus.Finished) {
                logger.debug(LoggingUtility.getObjectClassName(step) + " did not complete successfully. Refer to log above for the problem.");
                // Store the cancelled or failed status of the step.
                stepStatus.setStatus(statusResponse.getStatus());
                stepStatus.setErrorText(statusResponse.getErrorText());
                stepStatus.setException(statusResponse.getException());
                return;
            }
        }

        // Reached only when every child finished. An empty list also ends here as Finished.
        stepStatus.setStatus(FlowStatus.Finished);
        logger.debug("Finished");
    }
}
