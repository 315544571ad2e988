/*
 * Dagger factory for CreditCardAdjustmentFlowStepper. It holds one provider for each of the three
 * steps. get() builds the stepper with its no-argument constructor and then fills the three step
 * fields through the members injector's static methods, taking a value from each provider on every
 * call. Unlike the no-dependency factory, create() builds a new factory each time it is called.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditCardAdjustmentFlowStepper_Factory
    implements Factory<CreditCardAdjustmentFlowStepper> {
  /**
   * Each provider is asked once per get() call, so whether steps are shared between steppers
   * depends on how the provider is scoped.
   */
  private final Provider<ExpressCreditCardAdjustmentRequestCreatorFlowStep>
      expressCreditCardAdjustmentRequestCreatorFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<CreditCardAdjustmentResponseBuilderFlowStep>
      creditCardAdjustmentResponseBuilderFlowStepProvider;

  public CreditCardAdjustmentFlowStepper_Factory(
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

  @Override
  public CreditCardAdjustmentFlowStepper get() {
    // The stepper starts with null step fields; the three inject calls below must finish before
    // initializeFlow is called.
    CreditCardAdjustmentFlowStepper instance = newInstance();
    CreditCardAdjustmentFlowStepper_MembersInjector.injectExpressCreditCardAdjustmentRequestCreatorFlowStep(
        instance, expressCreditCardAdjustmentRequestCreatorFlowStepProvider.get());
    CreditCardAdjustmentFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    CreditCardAdjustmentFlowStepper_MembersInjector.injectCreditCardAdjustmentResponseBuilderFlowStep(
        instance, creditCardAdjustmentResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static CreditCardAdjustmentFlowStepper_Factory create(
      Provider<ExpressCreditCardAdjustmentRequestCreatorFlowStep>
          expressCreditCardAdjustmentRequestCreatorFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreditCardAdjustmentResponseBuilderFlowStep>
          creditCardAdjustmentResponseBuilderFlowStepProvider) {
    return new CreditCardAdjustmentFlowStepper_Factory(
        expressCreditCardAdjustmentRequestCreatorFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        creditCardAdjustmentResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper without injected steps; the caller must fill the fields before initializing
   * the flow.
   */
  public static CreditCardAdjustmentFlowStepper newInstance() {
    return new CreditCardAdjustmentFlowStepper();
  }
}
