/*
 * Runs an ordered list of flow steps on a background thread, passing every step the same step data
 * object so steps hand results to later steps by mutating it. setFlowSteps and initializeFlow must
 * be called before runFlowSteps; the task iterates flowSteps directly. runFlowSteps submits one
 * task to this stepper's single-thread executor and returns its Future. The task stops at the
 * first step whose status is a cancellation or Failed and returns that step's status object, and
 * otherwise returns a new Finished response.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.apache.logging.log4j.Logger;

/**
 * Base class for a flow stepper
 *
 * @param <T>
 */
abstract class FlowStepperBase<T extends FlowStepData> implements FlowStepper<T> {
    /**
     * Taken from the runtime object, so logs name the concrete stepper subclass.
     */
    private final String className = LoggingUtility.getObjectClassName(this);

    private List<FlowStep> flowSteps;
    private T stepData;
    private static Logger logger = Log4jHelper.getLogger(FlowStepperBase.class.getSimpleName());

    /**
     * One single-thread executor per stepper, so repeated runFlowSteps calls on the same stepper
     * run one after another in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<FlowStatusResponse> futureResponse = null;

    public FlowStepperBase() {
    }

    @Override
    public List<FlowStep> getFlowSteps() {
        return flowSteps;
    }

    /**
     * The list must be non-null, since its size is read for the log line straight away.
     */
    void setFlowSteps(List<FlowStep> flowSteps) {
        this.flowSteps = flowSteps;
        logger.debug("flow = " + className + " , steps = " + (flowSteps.size() + 1));
    }

    @Override
    public void initializeFlow(T flowData) {
        this.stepData = flowData;
    }

    @Override
    public Future<FlowStatusResponse> runFlowSteps() {
        // The task checks its own future between steps, so cancelling it stops the flow before the
        // next step starts; it is set before the task can run.
        RunFlowStepsTask callable = new RunFlowStepsTask();
        FutureTask<FlowStatusResponse> task = new FutureTask<>(callable);
        callable.future = task;
        futureResponse = task;
        // The caller gets the same FutureTask the task checks, so the caller's cancel() is what
        // the task sees between steps.
        executor.execute(task);
        return task;
    }

    @Override
    public T getStepData() {
        return stepData;
    }

    private class RunFlowStepsTask implements Callable<FlowStatusResponse> {
        private Future<FlowStatusResponse> future;

        @Override
        public FlowStatusResponse call() {
            logger.debug("Starting: " + className);

            FlowStatusResponse stepStatus = null;
            // Steps run strictly in list order, each receiving the same stepData instance set by
            // initializeFlow.
            for (FlowStep flowStep : flowSteps) {
                try {
                    logger.debug("Running: " + LoggingUtility.getObjectClassName(flowStep));

                    // Cancellation is checked only before a step starts, so a step already running
                    // is not stopped by this test. After the break the task still returns
                    // Finished, but a cancelled FutureTask discards that value and get() throws
                    // CancellationException.
                    if (!future.isCancelled()) {
                        flowStep.runStep(stepData);

                        stepStatus = flowStep.getStatus();
                        // Both cancellation kinds and Failed end the flow and return the step's
                        // own status object; any other status lets the loop move on to the next
                        // step.
                        if (stepStatus.getStatus() == FlowStatus.CancelledByThread ||
                                stepStatus.getStatus() == FlowStatus.CancelledByCardholder) {
                            logger.debug(LoggingUtility.getObjectClassName(flowStep) + " :" + stepStatus.getErrorText());
                            return stepStatus;

                        } else if (stepStatus.getStatus() == FlowStatus.Failed) {
                            logger.error(LoggingUtility.getObjectClassName(flowStep) + " :" + stepStatus.getErrorText());
                            return stepStatus;
                        }
                    } else {
                        logger.debug("[VTP thread interrupted");
                        break;                  // Thread received an interrupt
                    }
                } catch (InterruptedException e) {
                    // Reached only when a step's runStep throws instead of recording its status;
                    // the step's current status is returned as it stands, with no status set here,
                    // so it may still read NotRun or Running.
                    logger.debug("[VTP flow interrupted at " + flowStep.getClass().getSimpleName());

                    logger.debug(LoggingUtility.getObjectClassName(flowStep) + ": Cancelled", e);
                    stepStatus = flowStep.getStatus();
                    return stepStatus;

                } catch (Exception e) {
                    logger.error(LoggingUtility.getObjectClassName(flowStep) + ": Failed", e);
                    stepStatus = flowStep.getStatus();
                    return stepStatus;
                }
            }

            logger.debug("Finished: " + className);
            // A fresh Finished response is returned rather than the last step's status object, so
            // callers never receive a step's own status on success.
            return new FlowStatusResponse(FlowStatus.Finished);

        }
    }
}
