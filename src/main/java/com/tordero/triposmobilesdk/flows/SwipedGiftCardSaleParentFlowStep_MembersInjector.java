/*
 * Sets the seven child step fields of an existing SwipedGiftCardSaleParentFlowStep. It does this
 * either through injectMembers, using stored providers, or through one static setter per field.
 * The fields have package access, so these setters must sit in this package to write them. The
 * factory in this package calls the static setters directly after constructing an instance, while
 * injectMembers serves an object that was created elsewhere. Nothing here builds the step list:
 * initializeSteps on the instance still has to run after injection.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedGiftCardSaleParentFlowStep_MembersInjector implements MembersInjector<SwipedGiftCardSaleParentFlowStep> {
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<ExpressGiftCardSaleCreatorFlowStep> expressGiftCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Stores the providers without calling them. Values are fetched only when injectMembers runs.
   */
  public SwipedGiftCardSaleParentFlowStep_MembersInjector(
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
   * Static entry point equivalent to the constructor. It returns the injector typed as the
   * MembersInjector interface and does not call any provider.
   */
  public static MembersInjector<SwipedGiftCardSaleParentFlowStep> create(Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider, Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider, Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider, Provider<ExpressGiftCardSaleCreatorFlowStep> expressGiftCardSaleCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedGiftCardSaleParentFlowStep_MembersInjector(convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, expressGiftCardSaleCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Overwrites whatever the fields held before. If initializeSteps already ran on this instance,
   * the list it built still refers to the earlier children, so it has to run again for the list to
   * contain the new ones.
   */
  @Override
  public void injectMembers(SwipedGiftCardSaleParentFlowStep instance) {
    // Each provider's get is called once per injectMembers call, in field declaration order. A
    // provider that throws leaves the fields before it already replaced and the ones after it
    // unchanged.
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectExpressGiftCardSaleCreatorFlowStep(instance, expressGiftCardSaleCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Plain assignment with no null check. Passing null stores null, and initializeSteps would then
   * add that null to its list.
   */
  public static void injectConvenienceFeeVerifierFlowStep(SwipedGiftCardSaleParentFlowStep instance, ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  /**
   * Like the other setters, it writes a single field and reads nothing, so the setters can be
   * called in any order.
   */
  public static void injectSurchargeFeeAmountFlowStepper(SwipedGiftCardSaleParentFlowStep instance, SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper) {
    instance.surchargeFeeAmountFlowStepper = surchargeFeeAmountFlowStepper;
  }

  public static void injectAmountVerifierFlowStep(SwipedGiftCardSaleParentFlowStep instance, AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  public static void injectExpressGiftCardSaleCreatorFlowStep(SwipedGiftCardSaleParentFlowStep instance, ExpressGiftCardSaleCreatorFlowStep expressGiftCardSaleCreatorFlowStep) {
    instance.expressGiftCardSaleCreatorFlowStep = expressGiftCardSaleCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(SwipedGiftCardSaleParentFlowStep instance, ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(SwipedGiftCardSaleParentFlowStep instance, ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Last of the seven setters. Once all seven have run, every slot that initializeSteps reads has
   * been written.
   */
  public static void injectExpressRequestSenderFlowStep(SwipedGiftCardSaleParentFlowStep instance, ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
