/*
 * Decides whether a transaction goes to Express now or is stored locally for later, then copies
 * the chosen sub-step's status into this step's own status. It takes one of three paths: store
 * right away, fail at once, or send to Express. After a failed send with Express unreachable, it
 * either stores the transaction or marks it declined. The Connection given to the constructor is
 * queried again at each check, so its answer can differ between checks in one run.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionStoringMode;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class StoreAndForwardFlowSelectorFlowStep extends FlowStepBase<StoreAndForwardFlowSelectorFlowStepData> {
    private static final String TAG = "StoreAndForwardFlowSelectorFlowStep";
    private static Logger logger   = Log4jHelper.getLogger(TAG);

    /**
     * Consulted for Express reachability at each decision point rather than once per run.
     */
    private Connection expressConnection;

    @Inject
    StoreTransactionFlowStep storeTransactionFlowStep;

    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    public StoreAndForwardFlowSelectorFlowStep(Connection expressConnection) {
        this.expressConnection = expressConnection;
    }

    @Override
    public void runStepWork(StoreAndForwardFlowSelectorFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        FlowStatusResponse storeAndForwardFlowSelectorFlowStepResponse = new FlowStatusResponse(FlowStatus.NotRun);
        // Example: storing allowed with Manual mode always takes this path without asking the
        // connection; with Auto mode it is taken only when Express reports unavailable.
        if (data.isStoringTransactionsAllowed() && data.getTransactionStoringMode() == TransactionStoringMode.Auto && !expressConnection.isExpressAvailable()
                || (data.isStoringTransactionsAllowed() && data.getTransactionStoringMode() == TransactionStoringMode.Manual)) {

            logger.debug("Express is offline so transaction will be stored.");
            //do transaction storing
            storeTransactionFlowStep.runStep(data);
            // The store step's status replaces the default NotRun status, so the store step's
            // failure or success becomes this step's result.
            storeAndForwardFlowSelectorFlowStepResponse = storeTransactionFlowStep.getStatus();
        } else if (!data.isStoringTransactionsAllowed() && data.getTransactionStoringMode() == TransactionStoringMode.Disabled &&  !expressConnection.isExpressAvailable()){
            //Express is not available and storing is disabled, fail the step
            storeAndForwardFlowSelectorFlowStepResponse.setStatus(FlowStatus.Failed);
            // Reached only when storing is disallowed, the mode is Disabled and Express is
            // unavailable, all at once; any other mix, such as storing disallowed in Auto mode,
            // falls through to the send attempt below.
            storeAndForwardFlowSelectorFlowStepResponse.setErrorText("Express is not available and transaction is not allowed to be stored");
        }
        else {
            // Send the request to Express
            expressRequestSenderFlowStep.runStep(data);
            // The step recovers only when the send fails and Express is then seen as unreachable;
            // a failure while Express still reports available is passed on unchanged.
            storeAndForwardFlowSelectorFlowStepResponse = expressRequestSenderFlowStep.getStatus();

            //if no response from Express and isStoringTransactionsAllowed == true -> store transaction
            if (storeAndForwardFlowSelectorFlowStepResponse.getStatus() == FlowStatus.Failed
                    && data.isStoringTransactionsAllowed() && !expressConnection.isExpressAvailable()) {
                // Storing here is a fallback after a failed send, so the store step's status
                // overwrites the failed send status.
                logger.debug("Express request failed  so transaction will be stored.");

                //do transaction storing
                storeTransactionFlowStep.runStep(data);
                storeAndForwardFlowSelectorFlowStepResponse = storeTransactionFlowStep.getStatus();
            }
            // Transaction should be declined if there is no response from Express and isStoringTransactionsAllowed == false
            else if (storeAndForwardFlowSelectorFlowStepResponse.getStatus() == FlowStatus.Failed && !expressConnection.isExpressAvailable()) {
                logger.debug("Express request failed. isStoringTransactionsAllowed() is not allowed.");

                //finish the cycle
                data.setTransactionStatus(TransactionStatus.Declined);
                // A failed send without permission to store ends as a declined transaction with
                // Finished status and empty error text, so the flow completes instead of failing.
                storeAndForwardFlowSelectorFlowStepResponse.setStatus(FlowStatus.Finished);
                storeAndForwardFlowSelectorFlowStepResponse.setErrorText("");
            }
        }

        // The inherited stepStatus is what callers read after this step, and copying both status
        // and error text makes the chosen sub-step's outcome this step's outcome.
        stepStatus.setStatus(storeAndForwardFlowSelectorFlowStepResponse.getStatus());
        stepStatus.setErrorText(storeAndForwardFlowSelectorFlowStepResponse.getErrorText());

        logger.info("Current step = " + TAG + " is finished.");
    }
}
