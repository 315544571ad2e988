/*
 * Produces SwipedDebitRefundParentFlowStep objects for Dagger. get() builds a bare instance with
 * newInstance() and fills its four fields through the static setters on
 * SwipedDebitRefundParentFlowStep_MembersInjector, taking one value from each stored provider. The
 * constructor and create() only keep the providers.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedDebitRefundParentFlowStep_Factory implements Factory<SwipedDebitRefundParentFlowStep> {
  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep>
      convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  /**
   * Holds the SwipedDebitRefundGatewayFlow provider under the swipedDebitSale name used by the
   * step's field. The type, not the name, decides what gets injected.
   */
  private final Provider<SwipedDebitRefundGatewayFlow>
      swipedDebitSaleGatewayFlowProvider;

  public SwipedDebitRefundParentFlowStep_Factory(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedDebitRefundGatewayFlow> swipedDebitSaleGatewayFlowProvider) {
    this.pinInputRetrieverFlowStepProvider = pinInputRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.swipedDebitSaleGatewayFlowProvider = swipedDebitSaleGatewayFlowProvider;
  }

  @Override
  public SwipedDebitRefundParentFlowStep get() {
    // Fields stay null until the four setters below run, so the instance is returned only after
    // all of them succeed.
    SwipedDebitRefundParentFlowStep instance = newInstance();
    // The PIN input step is fetched and set first, the same place it takes in initializeSteps().
    SwipedDebitRefundParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    SwipedDebitRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedDebitRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    SwipedDebitRefundParentFlowStep_MembersInjector.injectSwipedDebitSaleGatewayFlow(instance, swipedDebitSaleGatewayFlowProvider.get());
    return instance;
  }

  public static SwipedDebitRefundParentFlowStep_Factory create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedDebitRefundGatewayFlow> swipedDebitSaleGatewayFlowProvider) {
    return new SwipedDebitRefundParentFlowStep_Factory(pinInputRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, swipedDebitSaleGatewayFlowProvider);
  }

  /**
   * Calls the empty constructor only; use get() to obtain a populated step.
   */
  public static SwipedDebitRefundParentFlowStep newInstance() {
    return new SwipedDebitRefundParentFlowStep();
  }
}
