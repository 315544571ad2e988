package com.tordero.triposmobilesdk.flows;

/**
 * A step in a flow
 *
 * @param <T>
 */
public interface FlowStep<T extends FlowStepData> {
    FlowStatusResponse getStatus();

    void runStep(T stepData) throws InterruptedException;
}
