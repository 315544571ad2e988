/*
 * Creates a fully injected SwipedDebitSaleParentFlowStep for Dagger. It holds one Provider for
 * each of the six injected fields. get builds the object with the no-argument constructor and then
 * sets each field through the static setters of SwipedDebitSaleParentFlowStep_MembersInjector, so
 * the field assignment code lives in one place. The step's initializeSteps reads these fields, so
 * it needs them set first.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedDebitSaleParentFlowStep_Factory implements Factory<SwipedDebitSaleParentFlowStep> {
  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  private final Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<SwipedDebitSaleGatewayFlow> swipedDebitSaleGatewayFlowProvider;

  public SwipedDebitSaleParentFlowStep_Factory(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedDebitSaleGatewayFlow> swipedDebitSaleGatewayFlowProvider) {
    this.pinInputRetrieverFlowStepProvider = pinInputRetrieverFlowStepProvider;
    this.cashbackRetrieverFlowStepProvider = cashbackRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.swipedDebitSaleGatewayFlowProvider = swipedDebitSaleGatewayFlowProvider;
  }

  /**
   * Each call builds a new parent step and calls get once on each of the six providers. Whether
   * child steps are shared between parents depends on how those providers are bound.
   */
  @Override
  public SwipedDebitSaleParentFlowStep get() {
    // Field injection follows construction because the constructor takes no arguments. Until the
    // six setters below run, every child field is null.
    SwipedDebitSaleParentFlowStep instance = newInstance();
    SwipedDebitSaleParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    SwipedDebitSaleParentFlowStep_MembersInjector.injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStepProvider.get());
    SwipedDebitSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedDebitSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    SwipedDebitSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    // The gateway flow is set last, matching its last place in the step list built by
    // initializeSteps.
    SwipedDebitSaleParentFlowStep_MembersInjector.injectSwipedDebitSaleGatewayFlow(instance, swipedDebitSaleGatewayFlowProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the six providers; no provider is called here, only later
   * in get.
   */
  public static SwipedDebitSaleParentFlowStep_Factory create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedDebitSaleGatewayFlow> swipedDebitSaleGatewayFlowProvider) {
    return new SwipedDebitSaleParentFlowStep_Factory(pinInputRetrieverFlowStepProvider, cashbackRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, swipedDebitSaleGatewayFlowProvider);
  }

  /**
   * Builds a bare instance with no fields set, for callers that inject the members themselves.
   */
  public static SwipedDebitSaleParentFlowStep newInstance() {
    return new SwipedDebitSaleParentFlowStep();
  }
}
