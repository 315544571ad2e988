/*
 * Supplies EmvSaleParentFlowStep objects to Dagger through field injection rather than constructor
 * arguments. get() first builds a bare step with the no-argument constructor and then fills six
 * child step fields by calling the static setters of EmvSaleParentFlowStep_MembersInjector, one
 * value from each stored Provider. Every call to get() asks each provider again, so whether child
 * steps are shared between parent steps depends on how those providers are bound. create() and the
 * public constructor give the same result.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvSaleParentFlowStep_Factory
    implements Factory<EmvSaleParentFlowStep> {
  /**
   * Providers are kept instead of values so each get() call fetches its child steps at the moment
   * the parent is built.
   */
  private final Provider<EmvCashbackRetrieverFlowStep>
      emvCashbackRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep>
      convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper>
      surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<EmvPreHostProcessingFlowStep>
      emvPreHostProcessingFlowStepProvider;

  private final Provider<EmvSaleFlowSelectorFlowStep>
      emvSaleFlowSelectorFlowStepProvider;

  /**
   * Only stores the six providers; no provider is queried until get() runs.
   */
  public EmvSaleParentFlowStep_Factory(
      Provider<EmvCashbackRetrieverFlowStep> emvCashbackRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvSaleFlowSelectorFlowStep> emvSaleFlowSelectorFlowStepProvider) {
    this.emvCashbackRetrieverFlowStepProvider = emvCashbackRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.emvPreHostProcessingFlowStepProvider = emvPreHostProcessingFlowStepProvider;
    this.emvSaleFlowSelectorFlowStepProvider = emvSaleFlowSelectorFlowStepProvider;
  }

  /**
   * Each call returns a new parent step, fully injected before it leaves this method.
   */
  @Override
  public EmvSaleParentFlowStep get() {
    // The object returned by newInstance has none of its six child steps set yet; a caller that
    // uses newInstance directly must run the injection itself before the step is used.
    EmvSaleParentFlowStep instance = newInstance();
    // The order matches EmvSaleParentFlowStep_MembersInjector.injectMembers. If a provider throws
    // partway through, the half-filled instance is never returned.
    EmvSaleParentFlowStep_MembersInjector.injectEmvCashbackRetrieverFlowStep(instance, emvCashbackRetrieverFlowStepProvider.get());
    EmvSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    EmvSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    EmvSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    EmvSaleParentFlowStep_MembersInjector.injectEmvPreHostProcessingFlowStep(instance, emvPreHostProcessingFlowStepProvider.get());
    EmvSaleParentFlowStep_MembersInjector.injectEmvSaleFlowSelectorFlowStep(instance, emvSaleFlowSelectorFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static EmvSaleParentFlowStep_Factory create(
      Provider<EmvCashbackRetrieverFlowStep> emvCashbackRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvSaleFlowSelectorFlowStep> emvSaleFlowSelectorFlowStepProvider) {
    return new EmvSaleParentFlowStep_Factory(emvCashbackRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, emvSaleFlowSelectorFlowStepProvider);
  }

  /**
   * Builds the parent step without injection, so its child step fields keep whatever the class
   * itself gives them.
   */
  public static EmvSaleParentFlowStep newInstance() {
    return new EmvSaleParentFlowStep();
  }
}
