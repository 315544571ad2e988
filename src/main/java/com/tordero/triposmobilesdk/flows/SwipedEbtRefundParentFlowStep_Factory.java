/*
 * Creates fully wired SwipedEbtRefundParentFlowStep objects for Dagger. The seven providers are
 * captured once at construction. Each get() call builds a fresh instance through newInstance, then
 * fills its seven fields through the static setters of
 * SwipedEbtRefundParentFlowStep_MembersInjector, drawing one value from each provider. create is a
 * static shortcut to the constructor.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedEbtRefundParentFlowStep_Factory
    implements Factory<SwipedEbtRefundParentFlowStep> {
  /**
   * One provider per injected field of the flow step, kept in the same order as the constructor
   * parameters and as the step list that initializeSteps builds.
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
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public SwipedEbtRefundParentFlowStep_Factory(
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

  @Override
  public SwipedEbtRefundParentFlowStep get() {
    // The constructor takes no arguments, so all seven fields are still null here and must be
    // filled before initializeSteps is called.
    SwipedEbtRefundParentFlowStep instance = newInstance();
    // Calls the injector's static setters directly, so no MembersInjector instance is needed here.
    SwipedEbtRefundParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(
        instance, pinInputRetrieverFlowStepProvider.get());
    SwipedEbtRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(
        instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedEbtRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(
        instance, amountVerifierFlowStepProvider.get());
    SwipedEbtRefundParentFlowStep_MembersInjector.injectExpressEbtCardRefundCreatorFlowStep(
        instance, expressEbtCardRefundCreatorFlowStepProvider.get());
    SwipedEbtRefundParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    SwipedEbtRefundParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(
        instance, expressCardBuilderFlowStepProvider.get());
    SwipedEbtRefundParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static construction entry point with the same parameter order as the constructor and no added
   * checks.
   */
  public static SwipedEbtRefundParentFlowStep_Factory create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtCardRefundCreatorFlowStep> expressEbtCardRefundCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedEbtRefundParentFlowStep_Factory(
        pinInputRetrieverFlowStepProvider,
        convenienceFeeVerifierFlowStepProvider,
        amountVerifierFlowStepProvider,
        expressEbtCardRefundCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  /**
   * Plain no-argument construction; the returned object has all seven step fields still null.
   */
  public static SwipedEbtRefundParentFlowStep newInstance() {
    return new SwipedEbtRefundParentFlowStep();
  }
}
