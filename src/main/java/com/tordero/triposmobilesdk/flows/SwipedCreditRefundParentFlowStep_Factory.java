/*
 * Builds fully populated SwipedCreditRefundParentFlowStep objects for Dagger. The factory holds
 * one Provider for each injected field. get() constructs a bare instance with newInstance() and
 * then fills its four flow-step fields through the static setters on
 * SwipedCreditRefundParentFlowStep_MembersInjector. create() and the constructor only store the
 * providers, so no dependency is resolved until get() runs.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedCreditRefundParentFlowStep_Factory implements Factory<SwipedCreditRefundParentFlowStep> {
  /**
   * Providers are kept instead of resolved values, so each get() call asks them again. The four
   * fields match the four inject calls in get() one to one.
   */
  private final Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep>
      convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<SwipedCreditRefundGatewayFlow>
      swipedCreditRefundGatewayFlowProvider;

  public SwipedCreditRefundParentFlowStep_Factory(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditRefundGatewayFlow> swipedCreditRefundGatewayFlowProvider) {
    this.postalCodeRetrieverFlowStepProvider = postalCodeRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.swipedCreditRefundGatewayFlowProvider = swipedCreditRefundGatewayFlowProvider;
  }

  @Override
  public SwipedCreditRefundParentFlowStep get() {
    // The instance is created first and its fields are filled afterwards. The no-argument
    // constructor leaves every injected field null, so the object must not be used before the four
    // inject calls below have run.
    SwipedCreditRefundParentFlowStep instance = newInstance();
    // Each provider's get() is called once per factory get(), in this fixed order. If one throws,
    // the half-filled instance is dropped and never returned.
    SwipedCreditRefundParentFlowStep_MembersInjector.injectPostalCodeRetrieverFlowStep(instance, postalCodeRetrieverFlowStepProvider.get());
    SwipedCreditRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedCreditRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    SwipedCreditRefundParentFlowStep_MembersInjector.injectSwipedCreditRefundGatewayFlow(instance, swipedCreditRefundGatewayFlowProvider.get());
    return instance;
  }

  public static SwipedCreditRefundParentFlowStep_Factory create(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditRefundGatewayFlow> swipedCreditRefundGatewayFlowProvider) {
    return new SwipedCreditRefundParentFlowStep_Factory(postalCodeRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, swipedCreditRefundGatewayFlowProvider);
  }

  public static SwipedCreditRefundParentFlowStep newInstance() {
    return new SwipedCreditRefundParentFlowStep();
  }
}
