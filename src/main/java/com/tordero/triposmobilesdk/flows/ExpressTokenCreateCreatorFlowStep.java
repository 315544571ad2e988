/*
 * Flow step that builds a new TokenCreateMessage from the flow data's credentials and application
 * and stores it in the data as the express message, logging when it starts and when it finishes.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.TokenCreateMessage;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressTokenCreateCreatorFlowStep extends FlowStepBase<ExpressTokenCreateCreatorFlowStepData> {

  /**
   * Short class name, used only to label the two log lines.
   */
  private static final String TAG = ExpressTokenCreateCreatorFlowStep.class.getSimpleName();

  /**
   * Logger named by a literal string, so renaming the class leaves the log name unchanged.
   */
  private static final Logger logger = Log4jHelper.getLogger("ExpressTokenCreateCreatorFlowStep");

  @Inject
  public ExpressTokenCreateCreatorFlowStep() {
    // Purposely empty constructor
  }

  @Override
  public void runStepWork(ExpressTokenCreateCreatorFlowStepData data) throws Exception {
    logger.info("Current step = " + TAG + " is being started.");
    data.setExpressMessage(new TokenCreateMessage(data.getCredentials(), data.getApplication()));
    logger.info("Current step = " + TAG + " is finished.");
  }
}
