package com.tordero.triposmobilesdk.flows;

/**
 * Data of CheckIfExpressIsAvailableFlowStep
 */
public interface CheckIfExpressIsAvailableFlowStepData extends FlowStepData {
}
