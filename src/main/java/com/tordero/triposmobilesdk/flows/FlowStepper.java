package com.tordero.triposmobilesdk.flows;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Interface for a class that steps through a flow
 *
 * @param <T> Type of flow step data
 */
public interface FlowStepper<T extends FlowStepData> {
    /**
     * Gets the list of steps within the flow
     *
     * @return Iterable object containing all FlowStep items within the flow
     */
    List<FlowStep> getFlowSteps();

    T getStepData();

    /**
     * Call this before runFlowSteps; the steps receive the data passed here.
     */
    void initializeFlow(T flowData);

    /**
     * Run the flow as asynchronous task
     */
    Future<FlowStatusResponse> runFlowSteps();
}
