/*
 * Assigns the three flow-step dependencies into an existing RefundWithTokenFlowStepper.
 * injectMembers draws one value from each provider and passes it to the static inject methods,
 * which write the stepper's package-private fields directly. Those static methods are also called
 * by RefundWithTokenFlowStepper_Factory, so both paths set the fields the same way.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundWithTokenFlowStepper_MembersInjector
    implements MembersInjector<RefundWithTokenFlowStepper> {
  private final Provider<ExpressRefundWithTokenMessageCreatorFlowStep>
      expressRefundWithTokenMessageCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<RefundWithTokenResponseBuilderFlowStep>
      refundWithTokenResponseBuilderFlowStepProvider;

  public RefundWithTokenFlowStepper_MembersInjector(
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

  /**
   * Static equivalent of the constructor that returns the result as the MembersInjector interface
   * type.
   */
  public static MembersInjector<RefundWithTokenFlowStepper> create(
      Provider<ExpressRefundWithTokenMessageCreatorFlowStep>
          expressRefundWithTokenMessageCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<RefundWithTokenResponseBuilderFlowStep>
          refundWithTokenResponseBuilderFlowStepProvider) {
    return new RefundWithTokenFlowStepper_MembersInjector(
        expressRefundWithTokenMessageCreatorFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        refundWithTokenResponseBuilderFlowStepProvider);
  }

  /**
   * Each call fetches new values from the providers and overwrites the fields, so injecting the
   * same stepper twice replaces the steps assigned before.
   */
  @Override
  public void injectMembers(RefundWithTokenFlowStepper instance) {
    injectExpressRefundWithTokenMessageCreatorFlowStep(
        instance, expressRefundWithTokenMessageCreatorFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectRefundWithTokenResponseBuilderFlowStep(
        instance, refundWithTokenResponseBuilderFlowStepProvider.get());
  }

  /**
   * The parameter is typed Object and cast on assignment, so passing anything other than an
   * ExpressRefundWithTokenMessageCreatorFlowStep throws ClassCastException here. The other two
   * inject methods take their exact types and need no cast.
   */
  public static void injectExpressRefundWithTokenMessageCreatorFlowStep(
      RefundWithTokenFlowStepper instance,
      Object expressRefundWithTokenMessageCreatorFlowStep) {
    instance.expressRefundWithTokenMessageCreatorFlowStep =
            (ExpressRefundWithTokenMessageCreatorFlowStep) expressRefundWithTokenMessageCreatorFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(
      RefundWithTokenFlowStepper instance, ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * The argument is stored as given, and no null check is made.
   */
  public static void injectRefundWithTokenResponseBuilderFlowStep(
      RefundWithTokenFlowStepper instance,
      RefundWithTokenResponseBuilderFlowStep refundWithTokenResponseBuilderFlowStep) {
    instance.refundWithTokenResponseBuilderFlowStep = refundWithTokenResponseBuilderFlowStep;
  }
}
