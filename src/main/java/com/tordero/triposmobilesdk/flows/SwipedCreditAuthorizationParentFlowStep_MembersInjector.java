/*
 * Fills the five @Inject fields of SwipedCreditAuthorizationParentFlowStep. injectMembers takes
 * one value from each stored Provider and assigns every field, while each static inject helper
 * assigns a single field from a value the caller already holds, which is how the factory uses
 * them. The helpers write the package-private fields directly, which works only because this class
 * sits in the same package as the step.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditAuthorizationGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedCreditAuthorizationParentFlowStep_MembersInjector implements MembersInjector<SwipedCreditAuthorizationParentFlowStep> {
  private final Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<SwipedCreditAuthorizationGatewayFlow> swipedCreditAuthorizationGatewayFlowProvider;

  /**
   * Stores the providers without fetching anything, so no dependency is resolved until
   * injectMembers runs.
   */
  public SwipedCreditAuthorizationParentFlowStep_MembersInjector(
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

  /**
   * Equivalent to calling the constructor; it returns the injector through its MembersInjector
   * interface.
   */
  public static MembersInjector<SwipedCreditAuthorizationParentFlowStep> create(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditAuthorizationGatewayFlow> swipedCreditAuthorizationGatewayFlowProvider) {
    return new SwipedCreditAuthorizationParentFlowStep_MembersInjector(postalCodeRetrieverFlowStepProvider, surchargeFeeAmountFlowStepperProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, swipedCreditAuthorizationGatewayFlowProvider);
  }

  @Override
  public void injectMembers(SwipedCreditAuthorizationParentFlowStep instance) {
    // Each call takes a fresh value from its provider. Injecting the same instance twice replaces
    // all five fields with whatever the providers return at that moment.
    injectPostalCodeRetrieverFlowStep(instance, postalCodeRetrieverFlowStepProvider.get());
    injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectSwipedCreditAuthorizationGatewayFlow(instance, swipedCreditAuthorizationGatewayFlowProvider.get());
  }

  public static void injectPostalCodeRetrieverFlowStep(
      SwipedCreditAuthorizationParentFlowStep instance,
      PostalCodeRetrieverFlowStep postalCodeRetrieverFlowStep) {
    // Direct field write with no null check, so passing null leaves the field null.
    instance.postalCodeRetrieverFlowStep = postalCodeRetrieverFlowStep;
  }

  public static void injectSurchargeFeeAmountFlowStepper(
      SwipedCreditAuthorizationParentFlowStep instance,
      SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper) {
    // Sets the stepper that initializeSteps places third in the child list.
    instance.surchargeFeeAmountFlowStepper = surchargeFeeAmountFlowStepper;
  }

  public static void injectConvenienceFeeVerifierFlowStep(
      SwipedCreditAuthorizationParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    // Sets the step that initializeSteps places second, ahead of the surcharge stepper.
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  public static void injectAmountVerifierFlowStep(
      SwipedCreditAuthorizationParentFlowStep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    // Sets the amount verification step, which initializeSteps places fourth.
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  public static void injectSwipedCreditAuthorizationGatewayFlow(
      SwipedCreditAuthorizationParentFlowStep instance,
      SwipedCreditAuthorizationGatewayFlow swipedCreditAuthorizationGatewayFlow) {
    // Sets the gateway flow, which initializeSteps adds last.
    instance.swipedCreditAuthorizationGatewayFlow = swipedCreditAuthorizationGatewayFlow;
  }
}
