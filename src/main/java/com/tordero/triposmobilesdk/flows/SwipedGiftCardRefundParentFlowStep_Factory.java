/*
 * Creates fully wired SwipedGiftCardRefundParentFlowStep objects for Dagger. Six providers are
 * captured at construction. Each get() call builds a new instance with the no-argument
 * constructor, then fills its six fields through the static setters of
 * SwipedGiftCardRefundParentFlowStep_MembersInjector, drawing one value from each provider. create
 * is a static shortcut to the constructor.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedGiftCardRefundParentFlowStep_Factory
    implements Factory<SwipedGiftCardRefundParentFlowStep> {
  /**
   * Providers are listed in the same order as the steps in initializeSteps, from the convenience
   * fee verifier to the request sender.
   */
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  /**
   * Supplies the ExpressGiftCardCreditCreatorFlowStep that ends up in the flow step's
   * expressGiftCardRefundCreatorFlowStep field.
   */
  private final Provider<ExpressGiftCardCreditCreatorFlowStep>
      expressGiftCardRefundCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Only stores the providers; no step object is created until get() is called.
   */
  public SwipedGiftCardRefundParentFlowStep_Factory(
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

  @Override
  public SwipedGiftCardRefundParentFlowStep get() {
    // The fields are null right after this line, so all of the setters below must run before
    // initializeSteps reads them.
    SwipedGiftCardRefundParentFlowStep instance = newInstance();
    // The setters are called directly as static methods, so no injector instance is built.
    SwipedGiftCardRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
        instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedGiftCardRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(
        instance, amountVerifierFlowStepProvider.get());
    SwipedGiftCardRefundParentFlowStep_MembersInjector.injectExpressGiftCardRefundCreatorFlowStep(
        instance, expressGiftCardRefundCreatorFlowStepProvider.get());
    SwipedGiftCardRefundParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    SwipedGiftCardRefundParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
        instance, expressCardBuilderFlowStepProvider.get());
    SwipedGiftCardRefundParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry point with the constructor's parameter order and no added behavior.
   */
  public static SwipedGiftCardRefundParentFlowStep_Factory create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressGiftCardCreditCreatorFlowStep> expressGiftCardRefundCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedGiftCardRefundParentFlowStep_Factory(
        convenienceFeeVerifierFlowStepProvider,
        amountVerifierFlowStepProvider,
        expressGiftCardRefundCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  /**
   * Returns an uninjected object whose six step fields are null.
   */
  public static SwipedGiftCardRefundParentFlowStep newInstance() {
    return new SwipedGiftCardRefundParentFlowStep();
  }
}
