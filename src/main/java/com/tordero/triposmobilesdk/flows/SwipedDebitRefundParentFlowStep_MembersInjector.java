/*
 * Fills the four injected fields of a SwipedDebitRefundParentFlowStep for Dagger. The constructor
 * or the static create method stores one Provider per field. injectMembers then asks each provider
 * for a value, in the order PIN step, convenience fee step, amount verifier, gateway flow. It
 * passes each value to a public static setter that assigns the package-visible field directly. The
 * static setters need no injector object, so other Dagger code can use them to set a single field.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedDebitRefundParentFlowStep_MembersInjector implements MembersInjector<SwipedDebitRefundParentFlowStep> {
  /**
   * Providers are kept rather than resolved values, so every injectMembers call asks each one
   * again. Whether a provider yields a new object or a shared one depends on its binding.
   */
  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  /**
   * Supplies the refund gateway flow, which is stored under this name and written into the parent
   * step's swipedDebitSaleGatewayFlow field.
   */
  private final Provider<SwipedDebitRefundGatewayFlow> swipedDebitSaleGatewayFlowProvider;

  public SwipedDebitRefundParentFlowStep_MembersInjector(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedDebitRefundGatewayFlow> swipedDebitSaleGatewayFlowProvider) {
    this.pinInputRetrieverFlowStepProvider = pinInputRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.swipedDebitSaleGatewayFlowProvider = swipedDebitSaleGatewayFlowProvider;
  }

  public static MembersInjector<SwipedDebitRefundParentFlowStep> create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedDebitRefundGatewayFlow> swipedDebitSaleGatewayFlowProvider) {
    return new SwipedDebitRefundParentFlowStep_MembersInjector(pinInputRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, swipedDebitSaleGatewayFlowProvider);
  }

  @Override
  public void injectMembers(SwipedDebitRefundParentFlowStep instance) {
    // The get calls run in field order, so a provider that throws stops injection with earlier
    // fields already set and later ones left as they were.
    injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectSwipedDebitSaleGatewayFlow(instance, swipedDebitSaleGatewayFlowProvider.get());
  }

  public static void injectPinInputRetrieverFlowStep(SwipedDebitRefundParentFlowStep instance,
      PinInputRetrieverFlowStep pinInputRetrieverFlowStep) {
    instance.pinInputRetrieverFlowStep = pinInputRetrieverFlowStep;
  }

  public static void injectConvenienceFeeVerifierFlowStep(SwipedDebitRefundParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  public static void injectAmountVerifierFlowStep(SwipedDebitRefundParentFlowStep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  public static void injectSwipedDebitSaleGatewayFlow(SwipedDebitRefundParentFlowStep instance,
      SwipedDebitRefundGatewayFlow swipedDebitSaleGatewayFlow) {
    instance.swipedDebitSaleGatewayFlow = swipedDebitSaleGatewayFlow;
  }
}
