/*
 * Assembles the transaction-setup flow from three injected steps and hands them to the base
 * stepper in a fixed order: create the Express message, send the request, then build the hosted
 * payment response. initializeFlow must run before the steps do, because it installs the step list
 * and sets the payment type that the response builder later reads.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/*
* Represents flow stepper object for transaction setup
* flow. Responsible for providing the step data collaborators,plumbing them together and
* for running the flow (runs the initialize and runsteps)
* */
public class TransactionSetupFlowStepper extends FlowStepperBase<TransactionSetupFlowData> {

    private final static String TAG = TransactionSetupFlowStepper.class.getSimpleName();
    private final static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * These package-visible fields are filled by member injection after construction and are null
     * until then.
     */
    @Inject
    ExpressTransactionSetupMessageCreatorFlowStep expressTransactionSetupMessageCreatorFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject
    TransactionSetupResponseBuilderFlowStep transactionSetupResponseBuilderFlowStep;


    /**
     * Empty constructor; callers get a usable stepper only through the injector, which sets the
     * three step fields.
     */
    @Inject
    TransactionSetupFlowStepper()  {

    }

    @Override
    public void initializeFlow(TransactionSetupFlowData flowData)
    {
        logger.info("Current step = " + TAG + " is being started.");
        super.initializeFlow(flowData);
        // Set after the base initialization, so the payment type every step sees is Credit.
        flowData.setPaymentType(PaymentType.Credit);
        List<FlowStep> flowSteps = new ArrayList<>();
        // Order matters: the response builder reads the Express response and host data, so it must
        // stay after the message creator and request sender.
        flowSteps.add(expressTransactionSetupMessageCreatorFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(transactionSetupResponseBuilderFlowStep);
        setFlowSteps(flowSteps);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
