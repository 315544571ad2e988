/*
 * Sets the five child-step fields of an existing EmvAuthorizationParentFlowStep from stored
 * providers. injectMembers takes one value from each provider and routes it through the matching
 * static setter. The factory's get calls those same static setters, so both paths assign the
 * fields the same way. The setters write the parent's package-private fields directly, which is
 * why this class must stay in the same package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvAuthorizationParentFlowStep_MembersInjector
    implements MembersInjector<EmvAuthorizationParentFlowStep> {
  /**
   * Providers are only queried inside injectMembers, so each injection can receive different step
   * objects if a provider hands out new ones.
   */
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

  private final Provider<EmvAuthorizationFlowSelectorFlowStep>
      emvAuthorizationFlowSelectorFlowStepProvider;

  public EmvAuthorizationParentFlowStep_MembersInjector(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvAuthorizationFlowSelectorFlowStep> emvAuthorizationFlowSelectorFlowStepProvider) {
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.emvPreHostProcessingFlowStepProvider = emvPreHostProcessingFlowStepProvider;
    this.emvAuthorizationFlowSelectorFlowStepProvider = emvAuthorizationFlowSelectorFlowStepProvider;
  }

  /**
   * Static entry point that wraps the five providers in a new injector. The argument order must
   * match the constructor's.
   */
  public static MembersInjector<EmvAuthorizationParentFlowStep> create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvAuthorizationFlowSelectorFlowStep> emvAuthorizationFlowSelectorFlowStepProvider) {
    return new EmvAuthorizationParentFlowStep_MembersInjector(
        convenienceFeeVerifierFlowStepProvider,
        surchargeFeeAmountFlowStepperProvider,
        amountVerifierFlowStepProvider,
        emvPreHostProcessingFlowStepProvider,
        emvAuthorizationFlowSelectorFlowStepProvider);
  }

  /**
   * Assigns the fields in the order convenience fee, surcharge, amount, pre-host, selector. This
   * order is separate from the run order that initializeSteps later builds from these fields.
   */
  @Override
  public void injectMembers(EmvAuthorizationParentFlowStep instance) {
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectEmvPreHostProcessingFlowStep(instance, emvPreHostProcessingFlowStepProvider.get());
    injectEmvAuthorizationFlowSelectorFlowStep(instance,
        emvAuthorizationFlowSelectorFlowStepProvider.get());
  }

  /**
   * Plain field assignment with no null check. Passing null leaves the parent holding null for
   * that step until initializeSteps puts it in the list.
   */
  public static void injectConvenienceFeeVerifierFlowStep(
      EmvAuthorizationParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  public static void injectSurchargeFeeAmountFlowStepper(
      EmvAuthorizationParentFlowStep instance,
      SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper) {
    instance.surchargeFeeAmountFlowStepper = surchargeFeeAmountFlowStepper;
  }

  public static void injectAmountVerifierFlowStep(EmvAuthorizationParentFlowStep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  public static void injectEmvPreHostProcessingFlowStep(
      EmvAuthorizationParentFlowStep instance,
      EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep) {
    instance.emvPreHostProcessingFlowStep = emvPreHostProcessingFlowStep;
  }

  /**
   * Like the other setters, this writes the field directly. It is public static so the factory can
   * inject a freshly built instance without creating an injector object.
   */
  public static void injectEmvAuthorizationFlowSelectorFlowStep(
      EmvAuthorizationParentFlowStep instance,
      EmvAuthorizationFlowSelectorFlowStep emvAuthorizationFlowSelectorFlowStep) {
    instance.emvAuthorizationFlowSelectorFlowStep = emvAuthorizationFlowSelectorFlowStep;
  }
}
