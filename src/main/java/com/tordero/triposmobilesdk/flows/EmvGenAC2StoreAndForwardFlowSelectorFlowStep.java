/*
 * Chooses which of two steps finishes this part of the flow. If the data provider reports that the
 * transaction was stored, the store-and-forward step runs; otherwise the decline selector step
 * runs. The chosen step's status and error text become this step's own.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EmvGenAC2StoreAndForwardFlowSelectorFlowStep  extends FlowStepBase<EmvGenAC2StoreAndForwardFlowSelectorFlowStepData> {

    @Inject EmvGenAC2DeclineSelectorFlowStep emvGenAC2DeclineSelectorFlowStep;
    @Inject EmvGenAC2StoreAndForwardFlowStep emvGenAC2StoreAndForwardFlowStep;
    private static Logger logger = Log4jHelper.getLogger(EmvGenAC2StoreAndForwardFlowSelectorFlowStep.class.getSimpleName());

    @Inject
    public EmvGenAC2StoreAndForwardFlowSelectorFlowStep() {
    }

    @Override
    public void runStepWork(EmvGenAC2StoreAndForwardFlowSelectorFlowStepData dataProvider) throws Exception {
        FlowStepBase firstFlowStepToRun;
        // Starts as NotRun, but the chosen step's status always replaces it below.
        FlowStatusResponse status = new FlowStatusResponse(FlowStatus.NotRun);
        boolean transactionStored = dataProvider.wasTransactionStored();

        if(transactionStored) {
            firstFlowStepToRun = emvGenAC2StoreAndForwardFlowStep;
            logger.info("wasTransactionStored is true so emvGenAC2StoreAndForwardFlowStep is Running.");
        } else {
            firstFlowStepToRun = emvGenAC2DeclineSelectorFlowStep;
            logger.info("wasTransactionStored is false so emvGenAC2DeclineSelectorFlowStep is Running.");
        }

        // The same data provider object is handed to the chosen step unchanged.
        firstFlowStepToRun.runStep(dataProvider);
        status = firstFlowStepToRun.getStatus();

        // Copies the child's result so callers see only this step. If runStep throws, the copy is
        // skipped and the exception propagates.
        this.stepStatus.setStatus(status.getStatus());
        this.stepStatus.setErrorText(status.getErrorText());
    }
}
