/*
 * Defines the swiped-card EBT balance inquiry as a parent step that runs six injected child steps.
 * initializeSteps puts them into a list and hands it to ParentFlowStepBase through setFlowSteps.
 * Unlike the EMV variant's injected fields, this list includes PIN input and has no pre- or
 * post-host EMV processing.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EbtSwipeBalanceInquiryParentFlowStep
    extends ParentFlowStepBase<EbtSwipeBalanceInquiryParentFlowStepData> {
  /**
   * Used only to tag the start and finish log lines.
   */
  private static final String TAG = EbtSwipeBalanceInquiryParentFlowStep.class.getSimpleName();
  private static final Logger logger =
      Log4jHelper.getLogger(EbtSwipeBalanceInquiryParentFlowStep.class.getSimpleName());

  @Inject
  EbtTypeRetrieverFlowStep ebtTypeRetrieverFlowStep;

  @Inject
  PinInputRetrieverFlowStep pinInputRetrieverFlowStep;

  @Inject
  ExpressEbtBalanceInquiryCreatorFlowStep expressEbtBalanceInquiryCreatorFlowStep;

  @Inject
  ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;

  @Inject
  ExpressCardBuilderFlowStep expressCardBuilderFlowStep;

  @Inject
  ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

  /**
   * Empty; the injector assigns the fields after construction, so they are null while this runs.
   */
  @Inject
  EbtSwipeBalanceInquiryParentFlowStep() {}

  @Override
  public void initializeSteps() {
    logger.info("Current step = " + TAG + " is being started.");
    ArrayList<FlowStep> flowSteps = new ArrayList<>();

    // Type retrieval is added first and PIN input second, ahead of the request creation, data,
    // card and sending steps.
    flowSteps.add(ebtTypeRetrieverFlowStep);
    flowSteps.add(pinInputRetrieverFlowStep);
    flowSteps.add(expressEbtBalanceInquiryCreatorFlowStep);
    flowSteps.add(expressMessageDataProviderFlowStep);
    flowSteps.add(expressCardBuilderFlowStep);
    flowSteps.add(expressRequestSenderFlowStep);
    setFlowSteps(flowSteps);
    // Logged once the list is set, not after the child steps have run.
    logger.info("Current step = " + TAG + " is finished.");
  }
}
