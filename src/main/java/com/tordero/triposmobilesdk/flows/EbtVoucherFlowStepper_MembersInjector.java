/*
 * Fills the eight flow-step fields of an already constructed EbtVoucherFlowStepper from Dagger
 * providers. The providers are stored at construction and read only when injectMembers runs, so
 * building the injector resolves nothing. injectMembers takes one object from each provider and
 * passes it to the matching static setter, which assigns the stepper's field directly. Because of
 * that direct assignment, the stepper's fields must stay non-private and in this package. The
 * static setters can also be called on their own to set a single step, for example from a factory
 * or a test.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EbtVoucherFlowStepper_MembersInjector implements MembersInjector<EbtVoucherFlowStepper> {
  /**
   * Providers are kept as given and none is checked for null here, so a null provider only shows
   * up as a NullPointerException when injectMembers calls its get.
   */
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<ExpressEbtVoucherCreatorFlowStep> expressEbtVoucherCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<EbtVoucherResponseBuilderFlowStep> ebtVoucherResponseBuilderFlowStepProvider;

  public EbtVoucherFlowStepper_MembersInjector(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtVoucherCreatorFlowStep> expressEbtVoucherCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<EbtVoucherResponseBuilderFlowStep> ebtVoucherResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.expressEbtVoucherCreatorFlowStepProvider = expressEbtVoucherCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.ebtVoucherResponseBuilderFlowStepProvider = ebtVoucherResponseBuilderFlowStepProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and returns a new injector. Each call
   * yields a separate injector that holds the same provider references.
   */
  public static MembersInjector<EbtVoucherFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtVoucherCreatorFlowStep> expressEbtVoucherCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<EbtVoucherResponseBuilderFlowStep> ebtVoucherResponseBuilderFlowStepProvider) {
    return new EbtVoucherFlowStepper_MembersInjector(cardInputRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, expressEbtVoucherCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider, ebtVoucherResponseBuilderFlowStepProvider);
  }

  @Override
  public void injectMembers(EbtVoucherFlowStepper instance) {
    // Each provider's get is called exactly once per injectMembers call, in field order from card
    // input retrieval through response building. A provider that creates fresh objects therefore
    // gives each injected stepper its own step instances. Calling injectMembers twice on one
    // stepper replaces all eight fields.
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectExpressEbtVoucherCreatorFlowStep(instance, expressEbtVoucherCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectEbtVoucherResponseBuilderFlowStep(instance, ebtVoucherResponseBuilderFlowStepProvider.get());
  }

  /**
   * Writes the field with a plain assignment and no null check, so passing null leaves the stepper
   * without this step.
   */
  public static void injectCardInputRetrieverFlowStep(EbtVoucherFlowStepper instance,
      CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  public static void injectConvenienceFeeVerifierFlowStep(EbtVoucherFlowStepper instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  public static void injectAmountVerifierFlowStep(EbtVoucherFlowStepper instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  public static void injectExpressEbtVoucherCreatorFlowStep(EbtVoucherFlowStepper instance,
      ExpressEbtVoucherCreatorFlowStep expressEbtVoucherCreatorFlowStep) {
    instance.expressEbtVoucherCreatorFlowStep = expressEbtVoucherCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(EbtVoucherFlowStepper instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(EbtVoucherFlowStepper instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(EbtVoucherFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * This is the last of the eight setters; like the others, it overwrites whatever the field held
   * before.
   */
  public static void injectEbtVoucherResponseBuilderFlowStep(EbtVoucherFlowStepper instance,
      EbtVoucherResponseBuilderFlowStep ebtVoucherResponseBuilderFlowStep) {
    instance.ebtVoucherResponseBuilderFlowStep = ebtVoucherResponseBuilderFlowStep;
  }
}
