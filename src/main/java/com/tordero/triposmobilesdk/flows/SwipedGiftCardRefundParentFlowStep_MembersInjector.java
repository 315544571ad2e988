/*
 * Injects the six flow-step fields of an existing SwipedGiftCardRefundParentFlowStep.
 * injectMembers takes one value from each stored provider and hands it to a public static setter,
 * one per field. SwipedGiftCardRefundParentFlowStep_Factory calls the same setters directly after
 * constructing a new object. The setters write the package-private fields directly, which works
 * because this class shares the flow step's package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedGiftCardRefundParentFlowStep_MembersInjector
    implements MembersInjector<SwipedGiftCardRefundParentFlowStep> {
  /**
   * Providers are stored in step order and are not called until injectMembers runs.
   */
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<ExpressGiftCardCreditCreatorFlowStep>
      expressGiftCardRefundCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Stores the providers only; building the injector touches no flow step.
   */
  public SwipedGiftCardRefundParentFlowStep_MembersInjector(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressGiftCardCreditCreatorFlowStep> expressGiftCardRefundCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.expressGiftCardRefundCreatorFlowStepProvider = expressGiftCardRefundCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * Exposes the injector through the MembersInjector interface and simply forwards to the
   * constructor.
   */
  public static MembersInjector<SwipedGiftCardRefundParentFlowStep> create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressGiftCardCreditCreatorFlowStep> expressGiftCardRefundCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedGiftCardRefundParentFlowStep_MembersInjector(
        convenienceFeeVerifierFlowStepProvider,
        amountVerifierFlowStepProvider,
        expressGiftCardRefundCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  @Override
  public void injectMembers(SwipedGiftCardRefundParentFlowStep instance) {
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectExpressGiftCardRefundCreatorFlowStep(
        instance, expressGiftCardRefundCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Each setter assigns one field and has no null check, so a null argument leaves a null entry in
   * the list that initializeSteps builds.
   */
  public static void injectConvenienceFeeVerifierFlowStep(
      SwipedGiftCardRefundParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  /**
   * Sets the amount verifier, which sits second, right after the convenience fee check.
   */
  public static void injectAmountVerifierFlowStep(
      SwipedGiftCardRefundParentFlowStep instance, AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  /**
   * Takes an ExpressGiftCardCreditCreatorFlowStep and stores it in
   * expressGiftCardRefundCreatorFlowStep, the third step in the list.
   */
  public static void injectExpressGiftCardRefundCreatorFlowStep(
      SwipedGiftCardRefundParentFlowStep instance,
      ExpressGiftCardCreditCreatorFlowStep expressGiftCardRefundCreatorFlowStep) {
    instance.expressGiftCardRefundCreatorFlowStep = expressGiftCardRefundCreatorFlowStep;
  }

  /**
   * Sets the message data provider, placed fourth, before the card builder.
   */
  public static void injectExpressMessageDataProviderFlowStep(
      SwipedGiftCardRefundParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  /**
   * Sets the card builder, placed fifth, just before the request sender.
   */
  public static void injectExpressCardBuilderFlowStep(
      SwipedGiftCardRefundParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Sets the request sender, the sixth and last step in the list.
   */
  public static void injectExpressRequestSenderFlowStep(
      SwipedGiftCardRefundParentFlowStep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
