/*
 * Dagger factory that builds a SurchargeFeeAmountFlowStepper from its two flow-step dependencies,
 * fetching each one from its Provider whenever get is called.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurchargeFeeAmountFlowStepper_Factory implements Factory<SurchargeFeeAmountFlowStepper> {
  private final Provider<SurchargeFeeAmountVerifierFlowStep> surchargeFeeAmountVerifierFlowStepProvider;

  private final Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider;

  public SurchargeFeeAmountFlowStepper_Factory(
      Provider<SurchargeFeeAmountVerifierFlowStep> surchargeFeeAmountVerifierFlowStepProvider,
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider) {
    this.surchargeFeeAmountVerifierFlowStepProvider = surchargeFeeAmountVerifierFlowStepProvider;
    this.expressEnhancedBINLookupMessageCreatorFlowStepProvider = expressEnhancedBINLookupMessageCreatorFlowStepProvider;
  }

  @Override
  public SurchargeFeeAmountFlowStepper get() {
    // Both providers are asked again on every call, so each get builds a new stepper. Whether the
    // two steps are shared between steppers depends on how the providers are scoped.
    return newInstance(surchargeFeeAmountVerifierFlowStepProvider.get(), expressEnhancedBINLookupMessageCreatorFlowStepProvider.get());
  }

  /**
   * Only stores the providers. Nothing is fetched until get runs.
   */
  public static SurchargeFeeAmountFlowStepper_Factory create(
      Provider<SurchargeFeeAmountVerifierFlowStep> surchargeFeeAmountVerifierFlowStepProvider,
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider) {
    return new SurchargeFeeAmountFlowStepper_Factory(surchargeFeeAmountVerifierFlowStepProvider, expressEnhancedBINLookupMessageCreatorFlowStepProvider);
  }

  public static SurchargeFeeAmountFlowStepper newInstance(
      SurchargeFeeAmountVerifierFlowStep surchargeFeeAmountVerifierFlowStep, Object expressEnhancedBINLookupMessageCreatorFlowStep) {
    // The second argument is typed Object and cast back here, so passing anything other than an
    // ExpressEnhancedBINLookupMessageCreatorFlowStep fails with a ClassCastException at this call.
    return new SurchargeFeeAmountFlowStepper(surchargeFeeAmountVerifierFlowStep, (ExpressEnhancedBINLookupMessageCreatorFlowStep) expressEnhancedBINLookupMessageCreatorFlowStep);
  }
}
