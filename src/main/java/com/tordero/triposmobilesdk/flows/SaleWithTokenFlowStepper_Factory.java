/*
 * Builds SaleWithTokenFlowStepper objects for Dagger. get() creates an instance with the
 * no-argument constructor, then fills its four step fields through the static setters of
 * SaleWithTokenFlowStepper_MembersInjector, each with a fresh value pulled from the matching
 * Provider. The four providers are held from construction and are asked again on every get() call,
 * so whether steps are shared between steppers depends on how those providers are scoped. create()
 * wraps the providers in a new factory. newInstance() returns a bare stepper whose step fields
 * stay unset until a members injector runs.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaleWithTokenFlowStepper_Factory implements Factory<SaleWithTokenFlowStepper> {
  private final Provider<ExpressSaleWithTokenMessageCreaterFlowStep>
      expressSaleWithTokenMessageCreaterFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<SaleWithTokenResponseBuilderFlowStep>
      saleWithTokenResponseBuilderFlowStepProvider;

  public SaleWithTokenFlowStepper_Factory(
      Provider<ExpressSaleWithTokenMessageCreaterFlowStep>
          expressSaleWithTokenMessageCreaterFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<SaleWithTokenResponseBuilderFlowStep> saleWithTokenResponseBuilderFlowStepProvider) {
    this.expressSaleWithTokenMessageCreaterFlowStepProvider =
        expressSaleWithTokenMessageCreaterFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.saleWithTokenResponseBuilderFlowStepProvider = saleWithTokenResponseBuilderFlowStepProvider;
  }

  @Override
  public SaleWithTokenFlowStepper get() {
    // Construction comes first and the four injections follow it, so the stepper's constructor
    // cannot rely on any injected step being present.
    SaleWithTokenFlowStepper instance = new SaleWithTokenFlowStepper();
    SaleWithTokenFlowStepper_MembersInjector.injectExpressSaleWithTokenMessageCreaterFlowStep(
        instance, expressSaleWithTokenMessageCreaterFlowStepProvider.get());
    SaleWithTokenFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    SaleWithTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    SaleWithTokenFlowStepper_MembersInjector.injectSaleWithTokenResponseBuilderFlowStep(
        instance, saleWithTokenResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static SaleWithTokenFlowStepper_Factory create(
      Provider<ExpressSaleWithTokenMessageCreaterFlowStep>
          expressSaleWithTokenMessageCreaterFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<SaleWithTokenResponseBuilderFlowStep> saleWithTokenResponseBuilderFlowStepProvider) {
    return new SaleWithTokenFlowStepper_Factory(
        expressSaleWithTokenMessageCreaterFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        saleWithTokenResponseBuilderFlowStepProvider);
  }

  /**
   * Skips all four injections, so the caller must run injectMembers or the static setters before
   * the stepper uses any of its steps.
   */
  public static SaleWithTokenFlowStepper newInstance() {
    return new SaleWithTokenFlowStepper();
  }
}
