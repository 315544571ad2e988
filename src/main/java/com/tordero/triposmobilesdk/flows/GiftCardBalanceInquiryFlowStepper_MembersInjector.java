/*
 * Dagger members injector that fills six flow-step fields on an already-built
 * GiftCardBalanceInquiryFlowStepper. Each field has its own Provider. injectMembers asks every
 * provider for an instance and hands it to a matching static setter, which writes the field
 * directly. The static setters can also be called one at a time to set a single field without
 * touching the others.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardBalanceInquiryFlowStepper_MembersInjector implements MembersInjector<GiftCardBalanceInquiryFlowStepper> {
  /**
   * One provider per field. get() is called again on every injectMembers call, so whether steppers
   * share a step instance or each gets a new one depends on how each provider is scoped.
   */
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressGiftCardBalanceInquiryCreatorFlowStep>
      expressGiftCardBalanceInquiryCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<GiftCardBalanceInquiryResponseBuilderFlowStep>
      giftCardBalanceInquiryResponseBuilderFlowStepProvider;

  /**
   * Only stores the providers. No step is obtained until injectMembers runs, so building the
   * injector never creates a step.
   */
  public GiftCardBalanceInquiryFlowStepper_MembersInjector(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardBalanceInquiryCreatorFlowStep> expressGiftCardBalanceInquiryCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardBalanceInquiryResponseBuilderFlowStep> giftCardBalanceInquiryResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.expressGiftCardBalanceInquiryCreatorFlowStepProvider = expressGiftCardBalanceInquiryCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.giftCardBalanceInquiryResponseBuilderFlowStepProvider = giftCardBalanceInquiryResponseBuilderFlowStepProvider;
  }

  /**
   * Static shortcut for the constructor with the same six providers in the same order. Swapping
   * two providers of the same type would compile but wire the wrong step, so keep the argument
   * order in step with the constructor.
   */
  public static MembersInjector<GiftCardBalanceInquiryFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressGiftCardBalanceInquiryCreatorFlowStep> expressGiftCardBalanceInquiryCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<GiftCardBalanceInquiryResponseBuilderFlowStep> giftCardBalanceInquiryResponseBuilderFlowStepProvider) {
    return new GiftCardBalanceInquiryFlowStepper_MembersInjector(
        cardInputRetrieverFlowStepProvider,
        expressGiftCardBalanceInquiryCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        giftCardBalanceInquiryResponseBuilderFlowStepProvider);
  }

  /**
   * Fields are filled in a fixed order: card input retriever, balance inquiry creator, message
   * data provider, card builder, request sender, response builder. If a provider throws, the
   * fields before it stay set and the fields after it stay untouched.
   */
  @Override
  public void injectMembers(GiftCardBalanceInquiryFlowStepper instance) {
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectExpressGiftCardBalanceInquiryCreatorFlowStep(instance, expressGiftCardBalanceInquiryCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectGiftCardBalanceInquiryResponseBuilderFlowStep(instance, giftCardBalanceInquiryResponseBuilderFlowStepProvider.get());
  }

  public static void injectCardInputRetrieverFlowStep(GiftCardBalanceInquiryFlowStepper instance,
      CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    // Assigns the field directly rather than through a setter. The field on
    // GiftCardBalanceInquiryFlowStepper must therefore stay visible to this package; making it
    // private would break this line.
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  /**
   * Unlike the other setters, this one takes Object and casts it. Passing anything that is not an
   * ExpressGiftCardBalanceInquiryCreatorFlowStep throws ClassCastException here, at injection
   * time, rather than when the stepper later uses the field.
   */
  public static void injectExpressGiftCardBalanceInquiryCreatorFlowStep(GiftCardBalanceInquiryFlowStepper instance,
      Object expressGiftCardBalanceInquiryCreatorFlowStep) {
    instance.expressGiftCardBalanceInquiryCreatorFlowStep = (ExpressGiftCardBalanceInquiryCreatorFlowStep) expressGiftCardBalanceInquiryCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(GiftCardBalanceInquiryFlowStepper instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(GiftCardBalanceInquiryFlowStepper instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(GiftCardBalanceInquiryFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  public static void injectGiftCardBalanceInquiryResponseBuilderFlowStep(
      GiftCardBalanceInquiryFlowStepper instance,
      GiftCardBalanceInquiryResponseBuilderFlowStep giftCardBalanceInquiryResponseBuilderFlowStep) {
    instance.giftCardBalanceInquiryResponseBuilderFlowStep = giftCardBalanceInquiryResponseBuilderFlowStep;
  }
}
