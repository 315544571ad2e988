/*
 * Last step of a health check: marks the flow as finalizing, then wraps the host response data in
 * a new HealthCheckResponse. When an express response exists, it also copies that response's
 * test-certification flag. The finished response is stored back in the shared flow data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HealthCheckResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class HealthCheckResponseBuilderFlowStep extends FlowStepBase<HealthCheckResponseBuilderFlowStepData> {

    private static final String TAG = HealthCheckResponseBuilderFlowStep.class.getSimpleName();

    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public HealthCheckResponseBuilderFlowStep() {}

    @Override
    public void runStepWork(HealthCheckResponseBuilderFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // Status becomes Finalizing before any response work, so it stays set even if building the
        // response throws later.
        data.setVtpStatus(VtpStatus.Finalizing);
        if (data.getExpressResponse() != null) {
            logger.debug("RESPONSE:runStepWork: " + data.getExpressResponse().getExpressResponseMessage());
        }
        HealthCheckResponse response = new HealthCheckResponse();
        response.setHostResponseData(data.getHostResponseData());
        // Without an express response the test-certification flag keeps whatever default
        // HealthCheckResponse gives it.
        if (data.getExpressResponse() != null) {
            response.setTestCertification(data.getExpressResponse().isTestCertification());
        }
        data.setHealthCheckResponse(response);
        // With no host response data the logged code is an empty string instead of a
        // NullPointerException.
        logger.info("ExpressResponseCode = " + (data.getHostResponseData() != null ? data.getHostResponseData().getExpressResponseCode() : "") + " \n Current step = " + TAG + " is finished.");
    }
}
