/*
 * Adds batch number retrieval and a sink for the built VoidResponse to the shared response builder
 * data contract.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.responses.VoidResponse;

interface VoidResponseBuilderFlowStepData extends TransactionBaseResponseBuilderFlowStepData {

    String getBatchNumber();

    @Override
    boolean getProcessedOnline();

    void setVoidResponse(VoidResponse voidResponse);
}
