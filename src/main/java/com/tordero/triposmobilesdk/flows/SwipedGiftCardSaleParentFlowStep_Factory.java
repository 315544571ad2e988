/*
 * Builds SwipedGiftCardSaleParentFlowStep instances for Dagger. It holds one Provider per injected
 * field of the step. Each get call constructs the step with its no-argument constructor, then
 * writes every field through the static setters of
 * SwipedGiftCardSaleParentFlowStep_MembersInjector. The static create method and the public
 * constructor only store the seven providers, so no child step is requested until get is called.
 * The returned object has all seven fields set, but nothing here calls its initializeSteps.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedGiftCardSaleParentFlowStep_Factory implements Factory<SwipedGiftCardSaleParentFlowStep> {
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<ExpressGiftCardSaleCreatorFlowStep> expressGiftCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Stores the providers without calling them, so building this factory has no effect on the child
   * steps.
   */
  public SwipedGiftCardSaleParentFlowStep_Factory(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressGiftCardSaleCreatorFlowStep> expressGiftCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.expressGiftCardSaleCreatorFlowStepProvider = expressGiftCardSaleCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * Each call asks every provider for a value again. Whether two parent steps share a child step
   * therefore depends on how each provider is bound, not on this class.
   */
  @Override
  public SwipedGiftCardSaleParentFlowStep get() {
    // The constructor does no work beyond super(), so the fields are all null until the setter
    // calls below run.
    SwipedGiftCardSaleParentFlowStep instance = newInstance();
    // The fields are set in the same order as the step list in initializeSteps. Each setter writes
    // a distinct field, so no result depends on that order. If a provider throws, the fields set
    // before it keep their values, the rest stay null, and no instance is returned.
    SwipedGiftCardSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
        instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedGiftCardSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(
        instance, surchargeFeeAmountFlowStepperProvider.get());
    SwipedGiftCardSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(
        instance, amountVerifierFlowStepProvider.get());
    SwipedGiftCardSaleParentFlowStep_MembersInjector.injectExpressGiftCardSaleCreatorFlowStep(
        instance, expressGiftCardSaleCreatorFlowStepProvider.get());
    SwipedGiftCardSaleParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    SwipedGiftCardSaleParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
        instance, expressCardBuilderFlowStepProvider.get());
    SwipedGiftCardSaleParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor. It wraps the seven providers in the order
   * listed without calling any of them.
   */
  public static SwipedGiftCardSaleParentFlowStep_Factory create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressGiftCardSaleCreatorFlowStep> expressGiftCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedGiftCardSaleParentFlowStep_Factory(
        convenienceFeeVerifierFlowStepProvider,
        surchargeFeeAmountFlowStepperProvider,
        amountVerifierFlowStepProvider,
        expressGiftCardSaleCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  /**
   * Returns a bare step with all seven fields still null. A caller using this directly must set
   * the fields before calling initializeSteps, or the step list will hold nulls.
   */
  public static SwipedGiftCardSaleParentFlowStep newInstance() {
    return new SwipedGiftCardSaleParentFlowStep();
  }
}
