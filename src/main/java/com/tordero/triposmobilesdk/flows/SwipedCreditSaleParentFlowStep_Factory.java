/*
 * Creates SwipedCreditSaleParentFlowStep objects for Dagger with all five flow-step fields set. It
 * stores one Provider per field. get() builds a bare instance through newInstance(), then passes
 * one value from each provider to the static setters on
 * SwipedCreditSaleParentFlowStep_MembersInjector. Only get() touches the providers; create() and
 * the constructor just keep them.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditSaleGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedCreditSaleParentFlowStep_Factory implements Factory<SwipedCreditSaleParentFlowStep> {
  /**
   * Five providers, one per injected field of the sale step; unlike the credit refund factory,
   * this one includes a surcharge stepper provider.
   */
  private final Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep>
      convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper>
      surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<SwipedCreditSaleGatewayFlow>
      swipedCreditSaleGatewayFlowProvider;

  /**
   * Stores the providers as given. Each parameter has a distinct Provider type, so swapping two
   * arguments would not compile, and wiring mistakes show up at build time.
   */
  public SwipedCreditSaleParentFlowStep_Factory(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditSaleGatewayFlow> swipedCreditSaleGatewayFlowProvider) {
    this.postalCodeRetrieverFlowStepProvider = postalCodeRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.swipedCreditSaleGatewayFlowProvider = swipedCreditSaleGatewayFlowProvider;
  }

  @Override
  public SwipedCreditSaleParentFlowStep get() {
    // The constructor does nothing, so every injected field is null until the calls below run.
    SwipedCreditSaleParentFlowStep instance = newInstance();
    SwipedCreditSaleParentFlowStep_MembersInjector.injectPostalCodeRetrieverFlowStep(instance, postalCodeRetrieverFlowStepProvider.get());
    SwipedCreditSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    // The surcharge stepper is injected third, matching its position in initializeSteps(), even
    // though its field is declared fourth.
    SwipedCreditSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    SwipedCreditSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    SwipedCreditSaleParentFlowStep_MembersInjector.injectSwipedCreditSaleGatewayFlow(instance, swipedCreditSaleGatewayFlowProvider.get());
    return instance;
  }

  /**
   * Static entry point that returns a new factory on each call. The factory caches no instance, so
   * each get() returns a different step object.
   */
  public static SwipedCreditSaleParentFlowStep_Factory create(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditSaleGatewayFlow> swipedCreditSaleGatewayFlowProvider) {
    return new SwipedCreditSaleParentFlowStep_Factory(postalCodeRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, swipedCreditSaleGatewayFlowProvider);
  }

  public static SwipedCreditSaleParentFlowStep newInstance() {
    return new SwipedCreditSaleParentFlowStep();
  }
}
