/*
 * Creates fully injected SwipedEbtFoodStampSaleParentFlowStep objects for Dagger. get builds one
 * with the no-argument constructor and then sets its nine injected fields through the static
 * setters of SwipedEbtFoodStampSaleParentFlowStep_MembersInjector. The nine providers are captured
 * once, through the constructor or create, and each one is read once per get call. Because the
 * factory runs the field setters itself, the object it returns already has every field set and is
 * ready for initializeSteps.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedEbtFoodStampSaleParentFlowStep_Factory implements Factory<SwipedEbtFoodStampSaleParentFlowStep> {
  /**
   * Stored as providers, so every get call requests its dependencies again rather than reusing
   * objects from an earlier call.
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
   * Only keeps the nine providers. None of them is asked for an object until get runs, so building
   * the factory creates no flow steps.
   */
  public SwipedEbtFoodStampSaleParentFlowStep_Factory(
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
   * Each call makes a new parent step and calls get on all nine providers in a fixed order. If one
   * provider throws, the partly filled instance is local to this method and is never returned.
   */
  @Override
  public SwipedEbtFoodStampSaleParentFlowStep get() {
    // The object is built through newInstance before any field is set. Field injection cannot
    // happen until the object exists.
    SwipedEbtFoodStampSaleParentFlowStep instance = newInstance();
    // Fields are written through the members injector's static methods, not assigned here. This
    // factory and the injector's injectMembers therefore share one piece of code for each field.
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectTipRetrieverFlowStep(instance, tipRetrieverFlowStepProvider.get());
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectExpressEbtCardSaleCreatorFlowStep(instance, expressEbtCardSaleCreatorFlowStepProvider.get());
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    SwipedEbtFoodStampSaleParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry point that forwards to the constructor with the same argument order. The provider
   * type arguments all differ, so passing them in swapped positions fails to compile.
   */
  public static SwipedEbtFoodStampSaleParentFlowStep_Factory create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedEbtFoodStampSaleParentFlowStep_Factory(pinInputRetrieverFlowStepProvider, tipRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, expressEbtCardSaleCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Only calls the no-argument constructor, so the object it returns has none of its injected
   * fields set. Outside get, a caller still has to run the members injector on it before
   * initializeSteps.
   */
  public static SwipedEbtFoodStampSaleParentFlowStep newInstance() {
    return new SwipedEbtFoodStampSaleParentFlowStep();
  }
}
