package com.tordero.triposmobilesdk.flows;

/**
 * Marks flow data that carries an enhanced BIN lookup result (see FlowStepData.getEnhancedBIN).
 */
public interface ExpressEnhancedBINLookupFlowData extends FlowStepData {
}
