/*
 * Runs the closing step of a sale flow. It marks the transaction as finalizing, asks the injected
 * SaleResponseFactory to build a SaleResponse from the step data, and stores that response back on
 * the same data object.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.utilities.SaleResponseFactory;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Builds the {@link SaleResponse} from the transaction data and stores it on the flow step data.
 */
public class SaleResponseBuilderFlowStep
        extends FlowStepBase<SaleResponseBuilderFlowStepData> {

    //region constants
    private final static String TAG = SaleResponseBuilderFlowStep.class.getSimpleName();
    //endregion

    //region logging
    private static Logger logger = Log4jHelper.getLogger(TAG);
    //endregion

    //region class variables
    private final SaleResponseFactory saleResponseFactory;
    //endregion

    //region constructor
    @Inject
    public SaleResponseBuilderFlowStep(SaleResponseFactory saleResponseFactory) {
        this.saleResponseFactory = saleResponseFactory;
    }
    //endregion

    //region override
    @Override
    public void runStepWork(SaleResponseBuilderFlowStepData flowStepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // The status is set before the response is built, so the data passed to the factory
        // already reports Finalizing.
        flowStepData.setVtpStatus(VtpStatus.Finalizing);
        logger.debug("Current step = VtpStatus.Finalizing");

        // Any exception from the factory propagates out of runStepWork, and no response is stored.
        SaleResponse saleResponse = this.saleResponseFactory.createSaleResponse(flowStepData);
        flowStepData.setSaleResponse(saleResponse);
        logger.debug("created: " + saleResponse);
        // When no host response data exists, the logged response code is an empty string, so the
        // log call does not dereference null.
        logger.debug("Current step = " + className +
                ":ExpressResponseCode:"
                + ((flowStepData.getHostResponseData() != null) ?
                        flowStepData.getHostResponseData().getExpressResponseCode(): ""));
    }
    //endregion
}
