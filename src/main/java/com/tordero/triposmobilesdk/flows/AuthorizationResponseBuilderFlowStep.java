/*
 * Final step of an authorization flow: marks the shared step data as Finalizing, asks
 * AuthorizationResponseFactory to build the response from that same data, and stores the result
 * back on the data object.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.AuthorizationResponseFactory;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class AuthorizationResponseBuilderFlowStep
    extends FlowStepBase<AuthorizationResponseBuilderFlowStepData> {

  private static final String TAG = AuthorizationResponseBuilderFlowStep.class.getSimpleName();
  private final Logger logger = Log4jHelper.getLogger(TAG);
  private final AuthorizationResponseFactory authorizationResponseFactory;

  @Inject
  public AuthorizationResponseBuilderFlowStep(
      AuthorizationResponseFactory authorizationResponseFactory) {
    this.authorizationResponseFactory = authorizationResponseFactory;
  }

  @Override
  public void runStepWork(AuthorizationResponseBuilderFlowStepData data) throws Exception {
    logger.info("Current step = " + TAG + " is being started.");

    // The status is set before the response is built, so the factory sees Finalizing if it reads
    // the status from the data.
    data.setVtpStatus(VtpStatus.Finalizing);
    logger.info(className + " Current step = VtpStatus.Finalizing");
    data.setAuthorizationResponse(authorizationResponseFactory.createAuthorizationResponse(data));

    // Host response data may be absent; then an empty code is logged instead of failing on null.
    logger.info("ExpressResponseCode:"
        + ((data.getHostResponseData() != null) ?
        data.getHostResponseData().getExpressResponseCode() :
        "")
        + " \n Current step = " + TAG + " is finished.");
  }
}
