/*
 * Implements Dagger's Factory for GiftCardBalanceInquiryFlowStepper. It keeps one Provider for
 * each of the six flow steps the stepper needs. Each get() call builds a new stepper with the
 * empty constructor and then sets every step field through the stepper's MembersInjector static
 * helpers. Each Provider is asked for a value on every call, so two steppers share step objects
 * only if a Provider returns the same instance. create and newInstance let callers build the
 * factory or a bare, uninjected stepper.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardBalanceInquiryFlowStepper_Factory implements Factory<GiftCardBalanceInquiryFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardBalanceInquiryCreatorFlowStep> expressGiftCardBalanceInquiryCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardBalanceInquiryResponseBuilderFlowStep> giftCardBalanceInquiryResponseBuilderFlowStepProvider;

  /**
   * The Providers are stored in the same order as the stepper's step list, but injection goes by
   * field, not by position.
   */
  public GiftCardBalanceInquiryFlowStepper_Factory(Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider, Provider<ExpressGiftCardBalanceInquiryCreatorFlowStep> expressGiftCardBalanceInquiryCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider, Provider<GiftCardBalanceInquiryResponseBuilderFlowStep> giftCardBalanceInquiryResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.expressGiftCardBalanceInquiryCreatorFlowStepProvider = expressGiftCardBalanceInquiryCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.giftCardBalanceInquiryResponseBuilderFlowStepProvider = giftCardBalanceInquiryResponseBuilderFlowStepProvider;
  }

  @Override
  public GiftCardBalanceInquiryFlowStepper get() {
    // At this point the stepper exists but every step field is still null.
    GiftCardBalanceInquiryFlowStepper instance = newInstance();
    // Each step is resolved from its Provider at injection time, one get() per field per stepper.
    GiftCardBalanceInquiryFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    GiftCardBalanceInquiryFlowStepper_MembersInjector.injectExpressGiftCardBalanceInquiryCreatorFlowStep(instance, expressGiftCardBalanceInquiryCreatorFlowStepProvider.get());
    GiftCardBalanceInquiryFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    GiftCardBalanceInquiryFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    GiftCardBalanceInquiryFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    GiftCardBalanceInquiryFlowStepper_MembersInjector.injectGiftCardBalanceInquiryResponseBuilderFlowStep(instance, giftCardBalanceInquiryResponseBuilderFlowStepProvider.get());
    // All six fields are set before the stepper is returned, so initializeFlow can safely add them
    // to its step list.
    return instance;
  }

  /**
   * Static factory with the same effect as the constructor, taking the Providers in the same
   * order.
   */
  public static GiftCardBalanceInquiryFlowStepper_Factory create(Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider, Provider<ExpressGiftCardBalanceInquiryCreatorFlowStep> expressGiftCardBalanceInquiryCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider, Provider<GiftCardBalanceInquiryResponseBuilderFlowStep> giftCardBalanceInquiryResponseBuilderFlowStepProvider) {
    return new GiftCardBalanceInquiryFlowStepper_Factory(cardInputRetrieverFlowStepProvider, expressGiftCardBalanceInquiryCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider, giftCardBalanceInquiryResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper with no steps injected. Callers must set all six fields before calling
   * initializeFlow, or its step list will contain nulls.
   */
  public static GiftCardBalanceInquiryFlowStepper newInstance() {
    return new GiftCardBalanceInquiryFlowStepper();
  }
}
