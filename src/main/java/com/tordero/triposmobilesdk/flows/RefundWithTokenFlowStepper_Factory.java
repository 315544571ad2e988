/*
 * Builds fully wired RefundWithTokenFlowStepper instances. Each get() creates a stepper with its
 * empty constructor, then fills its three step fields from the providers held since construction,
 * using the members injector's static methods. create is a static alternative to the constructor,
 * and newInstance yields a stepper with no steps injected.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundWithTokenFlowStepper_Factory
    implements Factory<RefundWithTokenFlowStepper> {
  private final Provider<ExpressRefundWithTokenMessageCreatorFlowStep>
      expressRefundWithTokenMessageCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<RefundWithTokenResponseBuilderFlowStep>
      refundWithTokenResponseBuilderFlowStepProvider;

  public RefundWithTokenFlowStepper_Factory(
      Provider<ExpressRefundWithTokenMessageCreatorFlowStep>
          expressRefundWithTokenMessageCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<RefundWithTokenResponseBuilderFlowStep>
          refundWithTokenResponseBuilderFlowStepProvider) {
    this.expressRefundWithTokenMessageCreatorFlowStepProvider =
        expressRefundWithTokenMessageCreatorFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.refundWithTokenResponseBuilderFlowStepProvider =
        refundWithTokenResponseBuilderFlowStepProvider;
  }

  @Override
  public RefundWithTokenFlowStepper get() {
    // The instance must exist before its fields can be injected. Each call asks every provider
    // once, so whether steppers share step objects depends on how those providers are scoped.
    RefundWithTokenFlowStepper instance = newInstance();
    RefundWithTokenFlowStepper_MembersInjector.injectExpressRefundWithTokenMessageCreatorFlowStep(
        instance, expressRefundWithTokenMessageCreatorFlowStepProvider.get());
    RefundWithTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    RefundWithTokenFlowStepper_MembersInjector.injectRefundWithTokenResponseBuilderFlowStep(
        instance, refundWithTokenResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static RefundWithTokenFlowStepper_Factory create(
      Provider<ExpressRefundWithTokenMessageCreatorFlowStep>
          expressRefundWithTokenMessageCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<RefundWithTokenResponseBuilderFlowStep>
          refundWithTokenResponseBuilderFlowStepProvider) {
    return new RefundWithTokenFlowStepper_Factory(
        expressRefundWithTokenMessageCreatorFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        refundWithTokenResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper whose step fields are still null; calling initializeFlow on it would put
   * three nulls into the step list.
   */
  public static RefundWithTokenFlowStepper newInstance() {
    return new RefundWithTokenFlowStepper();
  }
}
