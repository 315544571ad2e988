/*
 * Injects the seven flow-step fields of an existing SwipedEbtRefundParentFlowStep. injectMembers
 * pulls one value from each stored provider and routes it through a public static setter, one
 * setter per field. SwipedEbtRefundParentFlowStep_Factory calls the same static setters directly
 * after constructing a new object. The setters assign the package-private fields directly, which
 * works because this class sits in the flow step's package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedEbtRefundParentFlowStep_MembersInjector
    implements MembersInjector<SwipedEbtRefundParentFlowStep> {
  /**
   * Providers are kept in the same order as the flow step's fields, and none is called until
   * injectMembers runs.
   */
  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<ExpressEbtCardRefundCreatorFlowStep>
      expressEbtCardRefundCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Only captures the providers; building the injector has no effect on any flow step instance.
   */
  public SwipedEbtRefundParentFlowStep_MembersInjector(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.pinInputRetrieverFlowStepProvider = pinInputRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.expressEbtCardRefundCreatorFlowStepProvider = expressEbtCardRefundCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, wrapping the constructor with no
   * extra logic.
   */
  public static MembersInjector<SwipedEbtRefundParentFlowStep> create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedEbtRefundParentFlowStep_MembersInjector(
        pinInputRetrieverFlowStepProvider,
        convenienceFeeVerifierFlowStepProvider,
        amountVerifierFlowStepProvider,
        expressEbtCardRefundCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  @Override
  public void injectMembers(SwipedEbtRefundParentFlowStep instance) {
    injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectExpressEbtCardRefundCreatorFlowStep(
        instance, expressEbtCardRefundCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Each static setter overwrites one field with the given value and has no null check, so passing
   * null leaves a null entry in the list that initializeSteps builds.
   */
  public static void injectPinInputRetrieverFlowStep(
      SwipedEbtRefundParentFlowStep instance, PinInputRetrieverFlowStep pinInputRetrieverFlowStep) {
    instance.pinInputRetrieverFlowStep = pinInputRetrieverFlowStep;
  }

  public static void injectConvenienceFeeVerifierFlowStep(
      SwipedEbtRefundParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  /**
   * Sets the amount verifier, the third step, between the convenience fee check and the refund
   * creator.
   */
  public static void injectAmountVerifierFlowStep(
      SwipedEbtRefundParentFlowStep instance, AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  /**
   * Sets the EBT refund creator, which initializeSteps places fourth, after amount verification
   * and before the message data provider.
   */
  public static void injectExpressEbtCardRefundCreatorFlowStep(
      SwipedEbtRefundParentFlowStep instance,
      ExpressEbtCardRefundCreatorFlowStep expressEbtCardRefundCreatorFlowStep) {
    instance.expressEbtCardRefundCreatorFlowStep = expressEbtCardRefundCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      SwipedEbtRefundParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      SwipedEbtRefundParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Sets the request sender, the last of the seven steps in the list built by initializeSteps.
   */
  public static void injectExpressRequestSenderFlowStep(
      SwipedEbtRefundParentFlowStep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
