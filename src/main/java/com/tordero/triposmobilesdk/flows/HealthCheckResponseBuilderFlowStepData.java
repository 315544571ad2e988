/*
 * Narrows the shared flow data to what the health-check builder reads (express response, host
 * response data) and the one result it writes back.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.responses.HealthCheckResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

interface HealthCheckResponseBuilderFlowStepData extends FlowStepData {

    Response getExpressResponse();

    void setHealthCheckResponse(HealthCheckResponse healthCheckResponse);

    HostResponseData getHostResponseData();
}
