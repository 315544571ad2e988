/*
 * Builds EmvAuthorizationParentFlowStep instances for Dagger. It keeps one Provider for each child
 * step, creates the parent through its no-argument constructor, then fills the five step fields
 * through the static setters of EmvAuthorizationParentFlowStep_MembersInjector. The constructor
 * and create only store the providers, so no child step is obtained until get is called.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvAuthorizationParentFlowStep_Factory implements Factory<EmvAuthorizationParentFlowStep> {
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

  private final Provider<EmvAuthorizationFlowSelectorFlowStep>
      emvAuthorizationFlowSelectorFlowStepProvider;

  public EmvAuthorizationParentFlowStep_Factory(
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
   * Each call asks every provider for a step again, so whether parents share child steps depends
   * on how those providers behave. All five fields are set before the instance is returned, so
   * initializeSteps called afterwards sees every step.
   */
  @Override
  public EmvAuthorizationParentFlowStep get() {
    EmvAuthorizationParentFlowStep instance = newInstance();
    EmvAuthorizationParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance,
        convenienceFeeVerifierFlowStepProvider.get());
    EmvAuthorizationParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance,
        surchargeFeeAmountFlowStepperProvider.get());
    EmvAuthorizationParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance,
        amountVerifierFlowStepProvider.get());
    EmvAuthorizationParentFlowStep_MembersInjector.injectEmvPreHostProcessingFlowStep(instance,
        emvPreHostProcessingFlowStepProvider.get());
    EmvAuthorizationParentFlowStep_MembersInjector.injectEmvAuthorizationFlowSelectorFlowStep(
        instance, emvAuthorizationFlowSelectorFlowStepProvider.get());
    return instance;
  }

  /**
   * Wraps the five providers in a new factory. The arguments must follow the same order as the
   * constructor's parameters.
   */
  public static EmvAuthorizationParentFlowStep_Factory create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvAuthorizationFlowSelectorFlowStep> emvAuthorizationFlowSelectorFlowStepProvider) {
    return new EmvAuthorizationParentFlowStep_Factory(
        convenienceFeeVerifierFlowStepProvider,
        surchargeFeeAmountFlowStepperProvider,
        amountVerifierFlowStepProvider,
        emvPreHostProcessingFlowStepProvider,
        emvAuthorizationFlowSelectorFlowStepProvider);
  }

  /**
   * Returns a parent with no steps injected. All five fields must be set before initializeSteps,
   * or the step list will contain nulls.
   */
  public static EmvAuthorizationParentFlowStep newInstance() {
    return new EmvAuthorizationParentFlowStep();
  }
}
