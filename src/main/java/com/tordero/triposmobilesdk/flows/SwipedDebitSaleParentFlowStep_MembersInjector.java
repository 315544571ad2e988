/*
 * Sets the six injected fields of a SwipedDebitSaleParentFlowStep for Dagger. Providers come in
 * through the constructor or create and are kept for the injector's life. injectMembers asks each
 * one for a value and passes it to the matching public static setter, which writes the
 * package-visible field on the step. SwipedDebitSaleParentFlowStep_Factory calls these static
 * setters directly after constructing a step, so the factory and this injector assign fields
 * through the same code.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedDebitSaleParentFlowStep_MembersInjector implements MembersInjector<SwipedDebitSaleParentFlowStep> {
  /**
   * Held as providers so each injectMembers call fetches values anew rather than reusing ones from
   * an earlier call.
   */
  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  private final Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<SwipedDebitSaleGatewayFlow> swipedDebitSaleGatewayFlowProvider;

  public SwipedDebitSaleParentFlowStep_MembersInjector(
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
   * Returns the injector typed as the MembersInjector interface. The providers are stored here and
   * not called until injectMembers runs.
   */
  public static MembersInjector<SwipedDebitSaleParentFlowStep> create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedDebitSaleGatewayFlow> swipedDebitSaleGatewayFlowProvider) {
    return new SwipedDebitSaleParentFlowStep_MembersInjector(pinInputRetrieverFlowStepProvider, cashbackRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, swipedDebitSaleGatewayFlowProvider);
  }

  @Override
  public void injectMembers(SwipedDebitSaleParentFlowStep instance) {
    // Fields are set in declaration order. If a provider throws, fields before it stay set and the
    // rest keep their old values, so a half-filled step can remain.
    injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectSwipedDebitSaleGatewayFlow(instance, swipedDebitSaleGatewayFlowProvider.get());
  }

  /**
   * Static and stateless, so it can set one field without an injector. It overwrites any value
   * already in the field, and a null argument is stored as given.
   */
  public static void injectPinInputRetrieverFlowStep(SwipedDebitSaleParentFlowStep instance,
      PinInputRetrieverFlowStep pinInputRetrieverFlowStep) {
    instance.pinInputRetrieverFlowStep = pinInputRetrieverFlowStep;
  }

  public static void injectCashbackRetrieverFlowStep(SwipedDebitSaleParentFlowStep instance,
      CashbackRetrieverFlowStep cashbackRetrieverFlowStep) {
    instance.cashbackRetrieverFlowStep = cashbackRetrieverFlowStep;
  }

  public static void injectConvenienceFeeVerifierFlowStep(SwipedDebitSaleParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  /**
   * Fills the surcharge stepper, which initializeSteps places fourth in the flow list, between the
   * convenience fee step and the amount verifier.
   */
  public static void injectSurchargeFeeAmountFlowStepper(SwipedDebitSaleParentFlowStep instance,
      SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper) {
    instance.surchargeFeeAmountFlowStepper = surchargeFeeAmountFlowStepper;
  }

  public static void injectAmountVerifierFlowStep(SwipedDebitSaleParentFlowStep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  /**
   * Sets the gateway flow, the last entry initializeSteps adds to the list.
   */
  public static void injectSwipedDebitSaleGatewayFlow(SwipedDebitSaleParentFlowStep instance,
      SwipedDebitSaleGatewayFlow swipedDebitSaleGatewayFlow) {
    instance.swipedDebitSaleGatewayFlow = swipedDebitSaleGatewayFlow;
  }
}
