/*
 * Fills the nine flow-step fields of a SwipedEbtFoodStampSaleParentFlowStep that already exists,
 * using nine Dagger providers. The providers are stored once, through the constructor or create.
 * injectMembers reads each provider once per call and passes the result to the matching static
 * setter. Those static setters are also called directly by
 * SwipedEbtFoodStampSaleParentFlowStep_Factory.get, so changing how a field is written here
 * affects both paths.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedEbtFoodStampSaleParentFlowStep_MembersInjector implements MembersInjector<SwipedEbtFoodStampSaleParentFlowStep> {
  /**
   * Providers are held instead of objects, so each injectMembers call obtains the dependencies
   * anew. Whether the same object comes back each time depends on the provider.
   */
  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  private final Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Only stores the nine providers without calling get, so creating the injector builds no flow
   * steps.
   */
  public SwipedEbtFoodStampSaleParentFlowStep_MembersInjector(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.pinInputRetrieverFlowStepProvider = pinInputRetrieverFlowStepProvider;
    this.tipRetrieverFlowStepProvider = tipRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.expressEbtCardSaleCreatorFlowStepProvider = expressEbtCardSaleCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * Forwards to the constructor in the same order. The distinct provider types make a swapped
   * argument a compile error instead of a field set to the wrong step.
   */
  public static MembersInjector<SwipedEbtFoodStampSaleParentFlowStep> create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedEbtFoodStampSaleParentFlowStep_MembersInjector(pinInputRetrieverFlowStepProvider, tipRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, expressEbtCardSaleCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Used when the parent step already exists and only needs its fields filled. The factory skips
   * this method and calls the static setters itself. It calls get on every provider once, in
   * declaration order. A second call on the same instance overwrites all nine fields. If a
   * provider throws, the fields set before it remain and the later ones keep their old values.
   */
  @Override
  public void injectMembers(SwipedEbtFoodStampSaleParentFlowStep instance) {
    injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    injectTipRetrieverFlowStep(instance, tipRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectExpressEbtCardSaleCreatorFlowStep(instance, expressEbtCardSaleCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Assigns the field directly, so the field on the parent step must remain reachable from this
   * package (not private). A null argument is stored unchanged. The same applies to every setter
   * below.
   */
  public static void injectPinInputRetrieverFlowStep(
      SwipedEbtFoodStampSaleParentFlowStep instance,
      PinInputRetrieverFlowStep pinInputRetrieverFlowStep) {
    instance.pinInputRetrieverFlowStep = pinInputRetrieverFlowStep;
  }

  /**
   * Called both from injectMembers and from the factory's get, like every static setter in this
   * class.
   */
  public static void injectTipRetrieverFlowStep(SwipedEbtFoodStampSaleParentFlowStep instance,
      TipRetrieverFlowStep tipRetrieverFlowStep) {
    instance.tipRetrieverFlowStep = tipRetrieverFlowStep;
  }

  public static void injectConvenienceFeeVerifierFlowStep(
      SwipedEbtFoodStampSaleParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  public static void injectSurchargeFeeAmountFlowStepper(
      SwipedEbtFoodStampSaleParentFlowStep instance,
      SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper) {
    instance.surchargeFeeAmountFlowStepper = surchargeFeeAmountFlowStepper;
  }

  public static void injectAmountVerifierFlowStep(SwipedEbtFoodStampSaleParentFlowStep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  /**
   * The Express setters that follow fill the four fields that initializeSteps places last in its
   * step list.
   */
  public static void injectExpressEbtCardSaleCreatorFlowStep(
      SwipedEbtFoodStampSaleParentFlowStep instance,
      ExpressEbtCardSaleCreatorFlowStep expressEbtCardSaleCreatorFlowStep) {
    instance.expressEbtCardSaleCreatorFlowStep = expressEbtCardSaleCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      SwipedEbtFoodStampSaleParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      SwipedEbtFoodStampSaleParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Last setter in the injection order. After it returns, every field that initializeSteps reads
   * has been assigned.
   */
  public static void injectExpressRequestSenderFlowStep(
      SwipedEbtFoodStampSaleParentFlowStep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
