/*
 * Sets the five injected fields of a SwipedCreditSaleParentFlowStep. injectMembers() pulls one
 * value from each stored provider and routes it through the static setters.
 * SwipedCreditSaleParentFlowStep_Factory does not use this object and calls those setters itself.
 * All fields must be set before initializeSteps() runs on the target, because it places them into
 * its step list and any field left unset becomes a null entry there.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditSaleGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedCreditSaleParentFlowStep_MembersInjector implements MembersInjector<SwipedCreditSaleParentFlowStep> {
  private final Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep>
      convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper>
      surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<SwipedCreditSaleGatewayFlow>
      swipedCreditSaleGatewayFlowProvider;

  /**
   * Keeps the providers without calling them.
   */
  public SwipedCreditSaleParentFlowStep_MembersInjector(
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

  /**
   * Returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<SwipedCreditSaleParentFlowStep> create(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditSaleGatewayFlow> swipedCreditSaleGatewayFlowProvider) {
    return new SwipedCreditSaleParentFlowStep_MembersInjector(postalCodeRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, swipedCreditSaleGatewayFlowProvider);
  }

  @Override
  public void injectMembers(SwipedCreditSaleParentFlowStep instance) {
    injectPostalCodeRetrieverFlowStep(instance, postalCodeRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    // Surcharge is injected third here and in the factory, so provider calls happen in the same
    // sequence on either path.
    injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectSwipedCreditSaleGatewayFlow(instance, swipedCreditSaleGatewayFlowProvider.get());
  }

  /**
   * Direct field writes with no checks, so a null value is stored and reaches the step list
   * unchanged when initializeSteps() runs.
   */
  public static void injectPostalCodeRetrieverFlowStep(SwipedCreditSaleParentFlowStep instance,
      PostalCodeRetrieverFlowStep postalCodeRetrieverFlowStep) {
    instance.postalCodeRetrieverFlowStep = postalCodeRetrieverFlowStep;
  }

  public static void injectConvenienceFeeVerifierFlowStep(SwipedCreditSaleParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  /**
   * Sets the surcharge stepper that initializeSteps() adds third, between the convenience-fee step
   * and the amount step.
   */
  public static void injectSurchargeFeeAmountFlowStepper(SwipedCreditSaleParentFlowStep instance,
      SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper) {
    instance.surchargeFeeAmountFlowStepper = surchargeFeeAmountFlowStepper;
  }

  public static void injectAmountVerifierFlowStep(SwipedCreditSaleParentFlowStep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  /**
   * Sets the gateway field, which is the last entry initializeSteps() adds to the list.
   */
  public static void injectSwipedCreditSaleGatewayFlow(SwipedCreditSaleParentFlowStep instance,
      SwipedCreditSaleGatewayFlow swipedCreditSaleGatewayFlow) {
    instance.swipedCreditSaleGatewayFlow = swipedCreditSaleGatewayFlow;
  }
}
