/*
 * Fills the injected fields of an existing SwipedCreditRefundParentFlowStep in one of two ways.
 * injectMembers() sets all of them at once using the stored providers. The static inject methods
 * set one field at a time, and the matching factory calls them directly. The static methods write
 * straight to package-visible fields, so they work only from the same package and need no
 * provider. injectMembers() pulls one value from each provider per call.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedCreditRefundParentFlowStep_MembersInjector implements MembersInjector<SwipedCreditRefundParentFlowStep> {
  private final Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep>
      convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<SwipedCreditRefundGatewayFlow>
      swipedCreditRefundGatewayFlowProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers() runs.
   */
  public SwipedCreditRefundParentFlowStep_MembersInjector(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditRefundGatewayFlow> swipedCreditRefundGatewayFlowProvider) {
    this.postalCodeRetrieverFlowStepProvider = postalCodeRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.swipedCreditRefundGatewayFlowProvider = swipedCreditRefundGatewayFlowProvider;
  }

  /**
   * Static entry point that returns the interface type, so callers depend on MembersInjector
   * rather than on this class.
   */
  public static MembersInjector<SwipedCreditRefundParentFlowStep> create(
      Provider<PostalCodeRetrieverFlowStep> postalCodeRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<SwipedCreditRefundGatewayFlow> swipedCreditRefundGatewayFlowProvider) {
    return new SwipedCreditRefundParentFlowStep_MembersInjector(postalCodeRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, swipedCreditRefundGatewayFlowProvider);
  }

  @Override
  public void injectMembers(SwipedCreditRefundParentFlowStep instance) {
    injectPostalCodeRetrieverFlowStep(instance, postalCodeRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectSwipedCreditRefundGatewayFlow(instance, swipedCreditRefundGatewayFlowProvider.get());
  }

  /**
   * The static setters assign without checks, so a null argument is stored as null in the field.
   */
  public static void injectPostalCodeRetrieverFlowStep(SwipedCreditRefundParentFlowStep instance,
      PostalCodeRetrieverFlowStep postalCodeRetrieverFlowStep) {
    instance.postalCodeRetrieverFlowStep = postalCodeRetrieverFlowStep;
  }

  public static void injectConvenienceFeeVerifierFlowStep(
      SwipedCreditRefundParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  public static void injectAmountVerifierFlowStep(SwipedCreditRefundParentFlowStep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  /**
   * Writes the gateway flow field, which is set last in both injectMembers() and the factory's
   * get().
   */
  public static void injectSwipedCreditRefundGatewayFlow(
      SwipedCreditRefundParentFlowStep instance,
      SwipedCreditRefundGatewayFlow swipedCreditRefundGatewayFlow) {
    instance.swipedCreditRefundGatewayFlow = swipedCreditRefundGatewayFlow;
  }
}
