/*
 * Fills the three step fields of an existing CreditCardAdjustmentFlowStepper. injectMembers takes
 * one value from each provider and assigns the fields in order: request creator, sender, then
 * response builder. Each static inject method writes a single field directly, which works because
 * the fields are package-private and this class is in the same package. The factory's get() uses
 * these static methods, so one code path does the field assignment for both. The three assignments
 * are independent, and any value a provider returns, null included, is stored as is.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditCardAdjustmentFlowStepper_MembersInjector
    implements MembersInjector<CreditCardAdjustmentFlowStepper> {
  /**
   * Each injectMembers call asks every provider once, so injecting two steppers may or may not
   * share step objects, depending on the provider.
   */
  private final Provider<ExpressCreditCardAdjustmentRequestCreatorFlowStep>
      expressCreditCardAdjustmentRequestCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<CreditCardAdjustmentResponseBuilderFlowStep>
      creditCardAdjustmentResponseBuilderFlowStepProvider;

  public CreditCardAdjustmentFlowStepper_MembersInjector(
      Provider<ExpressCreditCardAdjustmentRequestCreatorFlowStep>
          expressCreditCardAdjustmentRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreditCardAdjustmentResponseBuilderFlowStep>
          creditCardAdjustmentResponseBuilderFlowStepProvider) {
    this.expressCreditCardAdjustmentRequestCreatorFlowStepProvider =
        expressCreditCardAdjustmentRequestCreatorFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.creditCardAdjustmentResponseBuilderFlowStepProvider =
        creditCardAdjustmentResponseBuilderFlowStepProvider;
  }

  /**
   * Returns a new injector each call; it keeps the given providers and does not call them until
   * injectMembers runs.
   */
  public static MembersInjector<CreditCardAdjustmentFlowStepper> create(
      Provider<ExpressCreditCardAdjustmentRequestCreatorFlowStep>
          expressCreditCardAdjustmentRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreditCardAdjustmentResponseBuilderFlowStep>
          creditCardAdjustmentResponseBuilderFlowStepProvider) {
    return new CreditCardAdjustmentFlowStepper_MembersInjector(
        expressCreditCardAdjustmentRequestCreatorFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        creditCardAdjustmentResponseBuilderFlowStepProvider);
  }

  /**
   * Overwrites all three fields, so calling it again replaces steps already set on the instance.
   */
  @Override
  public void injectMembers(CreditCardAdjustmentFlowStepper instance) {
    injectExpressCreditCardAdjustmentRequestCreatorFlowStep(
        instance, expressCreditCardAdjustmentRequestCreatorFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    injectCreditCardAdjustmentResponseBuilderFlowStep(
        instance, creditCardAdjustmentResponseBuilderFlowStepProvider.get());
  }

  /**
   * Writes the field directly, with no null check; passing null leaves the stepper without a
   * request creator step.
   */
  public static void injectExpressCreditCardAdjustmentRequestCreatorFlowStep(
      CreditCardAdjustmentFlowStepper instance,
      ExpressCreditCardAdjustmentRequestCreatorFlowStep expressCreditCardAdjustmentRequestCreatorFlowStep) {
    instance.expressCreditCardAdjustmentRequestCreatorFlowStep =
        expressCreditCardAdjustmentRequestCreatorFlowStep;
  }

  /**
   * Sets only the sender field; the other two fields keep whatever they held before.
   */
  public static void injectExpressRequestSenderFlowStep(
      CreditCardAdjustmentFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * Sets only the response builder field, which is the last of the three steps in the stepper's
   * list.
   */
  public static void injectCreditCardAdjustmentResponseBuilderFlowStep(
      CreditCardAdjustmentFlowStepper instance,
      CreditCardAdjustmentResponseBuilderFlowStep creditCardAdjustmentResponseBuilderFlowStep) {
    instance.creditCardAdjustmentResponseBuilderFlowStep =
        creditCardAdjustmentResponseBuilderFlowStep;
  }
}
