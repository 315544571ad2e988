/*
 * Dagger factory for SwipedCreditAuthorizationParentFlowStep. Because the class receives its
 * dependencies through fields rather than its constructor, get first builds an empty instance with
 * the no-arg constructor, then fills each of its five fields from a Provider using the members
 * injector's static helpers. Every get returns a new instance and asks each provider exactly once.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditAuthorizationGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedCreditAuthorizationParentFlowStep_Factory implements Factory<SwipedCreditAuthorizationParentFlowStep> {
  private final Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<SwipedCreditAuthorizationGatewayFlow> swipedCreditAuthorizationGatewayFlowProvider;

  public SwipedCreditAuthorizationParentFlowStep_Factory(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditAuthorizationGatewayFlow> swipedCreditAuthorizationGatewayFlowProvider) {
    this.postalCodeRetrieverFlowStepProvider = postalCodeRetrieverFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.swipedCreditAuthorizationGatewayFlowProvider = swipedCreditAuthorizationGatewayFlowProvider;
  }

  @Override
  public SwipedCreditAuthorizationParentFlowStep get() {
    // Until the five assignments below finish, the step's fields are null.
    SwipedCreditAuthorizationParentFlowStep instance = newInstance();
    // Each helper assigns one field independently, so the order of these calls does not affect the
    // result.
    SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectPostalCodeRetrieverFlowStep(instance, postalCodeRetrieverFlowStepProvider.get());
    SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    SwipedCreditAuthorizationParentFlowStep_MembersInjector.injectSwipedCreditAuthorizationGatewayFlow(instance, swipedCreditAuthorizationGatewayFlowProvider.get());
    // get does not call initializeSteps, so the returned step has not built its child list yet.
    return instance;
  }

  public static SwipedCreditAuthorizationParentFlowStep_Factory create(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditAuthorizationGatewayFlow> swipedCreditAuthorizationGatewayFlowProvider) {
    return new SwipedCreditAuthorizationParentFlowStep_Factory(postalCodeRetrieverFlowStepProvider, surchargeFeeAmountFlowStepperProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, swipedCreditAuthorizationGatewayFlowProvider);
  }

  /**
   * The constructor takes no parameters, so no provider is consulted here.
   */
  public static SwipedCreditAuthorizationParentFlowStep newInstance(
      ) {
    return new SwipedCreditAuthorizationParentFlowStep();
  }
}
