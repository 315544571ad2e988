/*
 * Builds the ordered step list for a pre-read. initializeFlow hands the flow data to the base
 * stepper, then registers five injected steps, from card input first to the pre-read response
 * builder last. The step fields must be injected before initializeFlow runs, or null entries go
 * into the list.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class PreReadFlowStepper extends FlowStepperBase<PreReadFlowData>
{
  private static final String TAG = "PreReadFlowStepper";
  private static Logger logger = Log4jHelper.getLogger(TAG);
  @Inject
  CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
  @Inject
  LocalBinLookupFlowStep localBinLookupFlowStep;
  @Inject
  PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep;
  @Inject
  PrereadResponseBuilderFlowStep prereadResponseBuilderFlowStep;
  @Inject
  EmvQuickChipProcessingFlowStep quickChipProcessingFlowStep;
  
  @Inject
  public PreReadFlowStepper() {}
  
  @Override
  public void initializeFlow(PreReadFlowData flowData)
  {
    // Base initialization with the flow data happens before the step list is installed, and the
    // list is then set on that stepper.
    super.initializeFlow(flowData);
    logger.info("Current step = " + TAG + " is being started.");
    
    // setFlowSteps receives the steps in the order they are added here, so changing the order of
    // these add calls changes the order the list holds.
    List<FlowStep> flowSteps = new ArrayList<>();
    flowSteps.add(this.cardInputRetrieverFlowStep);
    flowSteps.add(this.quickChipProcessingFlowStep);
    flowSteps.add(this.localBinLookupFlowStep);
    flowSteps.add(this.paymentTypeRetrieverFlowStep);
    flowSteps.add(this.prereadResponseBuilderFlowStep);
    setFlowSteps(flowSteps);
    
    logger.info("Current step = " + TAG + " is finished.");
  }
}
