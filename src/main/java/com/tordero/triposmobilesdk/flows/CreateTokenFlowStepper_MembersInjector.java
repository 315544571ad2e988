/*
 * Fills the seven step fields of a CreateTokenFlowStepper from its providers. injectMembers asks
 * each provider once, in field order, and passes the result to a matching static setter that
 * writes the field directly. The setters are public static, so other code can set a single field
 * without holding a provider. The target fields must be visible from this package, because they
 * are assigned with no setter on the stepper.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateTokenFlowStepper_MembersInjector implements MembersInjector<CreateTokenFlowStepper> {
  // One provider per injected field. All are final and set only by the constructor, so an injector
  // always fills the stepper from the same set of sources.
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ContinueEmvFlowStep> continueEmvFlowStepProvider;

  private final Provider<ExpressTokenCreateCreatorFlowStep> expressTokenCreateCreatorFlowStepProvider;

  // Typed as the generic CardBuilderFlowStep rather than an express-specific class, so whatever
  // binding supplies a CardBuilderFlowStep ends up in the stepper's expressCardBuilderFlowStep
  // field.
  private final Provider<CardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressTokenDataProviderFlowStep> expressTokenDataProviderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<CreateTokenResponseBuilderFlowStep> createTokenResponseBuilderFlowStepProvider;

  // Stores the providers without calling them; no step object is obtained until injectMembers
  // runs.
  public CreateTokenFlowStepper_MembersInjector(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ContinueEmvFlowStep> continueEmvFlowStepProvider,
      Provider<ExpressTokenCreateCreatorFlowStep> expressTokenCreateCreatorFlowStepProvider,
      Provider<CardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressTokenDataProviderFlowStep> expressTokenDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreateTokenResponseBuilderFlowStep> createTokenResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.continueEmvFlowStepProvider = continueEmvFlowStepProvider;
    this.expressTokenCreateCreatorFlowStepProvider = expressTokenCreateCreatorFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressTokenDataProviderFlowStepProvider = expressTokenDataProviderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.createTokenResponseBuilderFlowStepProvider = createTokenResponseBuilderFlowStepProvider;
  }

  // Static entry point that does the same as the constructor but returns the instance through the
  // MembersInjector interface.
  public static MembersInjector<CreateTokenFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ContinueEmvFlowStep> continueEmvFlowStepProvider,
      Provider<ExpressTokenCreateCreatorFlowStep> expressTokenCreateCreatorFlowStepProvider,
      Provider<CardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressTokenDataProviderFlowStep> expressTokenDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreateTokenResponseBuilderFlowStep> createTokenResponseBuilderFlowStepProvider) {
    return new CreateTokenFlowStepper_MembersInjector(cardInputRetrieverFlowStepProvider, continueEmvFlowStepProvider, expressTokenCreateCreatorFlowStepProvider, expressCardBuilderFlowStepProvider, expressTokenDataProviderFlowStepProvider, expressRequestSenderFlowStepProvider, createTokenResponseBuilderFlowStepProvider);
  }

  // Calls get() on every provider each time it runs. Whether two steppers end up sharing step
  // objects depends on the bindings behind the providers, not on this class.
  @Override
  public void injectMembers(CreateTokenFlowStepper instance) {
    // Fields are filled one by one in declaration order. If a provider throws, the earlier fields
    // are already set and the later ones keep their previous values.
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectContinueEmvFlowStep(instance, continueEmvFlowStepProvider.get());
    injectExpressTokenCreateCreatorFlowStep(instance, expressTokenCreateCreatorFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressTokenDataProviderFlowStep(instance, expressTokenDataProviderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectCreateTokenResponseBuilderFlowStep(instance, createTokenResponseBuilderFlowStepProvider.get());
  }

  // Writes the field with no null check, so passing null leaves the stepper without a card input
  // step.
  public static void injectCardInputRetrieverFlowStep(CreateTokenFlowStepper instance,
      CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  public static void injectContinueEmvFlowStep(CreateTokenFlowStepper instance,
      ContinueEmvFlowStep continueEmvFlowStep) {
    instance.continueEmvFlowStep = continueEmvFlowStep;
  }

  public static void injectExpressTokenCreateCreatorFlowStep(CreateTokenFlowStepper instance,
      ExpressTokenCreateCreatorFlowStep expressTokenCreateCreatorFlowStep) {
    instance.expressTokenCreateCreatorFlowStep = expressTokenCreateCreatorFlowStep;
  }

  // The parameter and field name differ from the type: the generic card builder goes into
  // expressCardBuilderFlowStep.
  public static void injectExpressCardBuilderFlowStep(CreateTokenFlowStepper instance,
      CardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectExpressTokenDataProviderFlowStep(CreateTokenFlowStepper instance,
      ExpressTokenDataProviderFlowStep expressTokenDataProviderFlowStep) {
    instance.expressTokenDataProviderFlowStep = expressTokenDataProviderFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(CreateTokenFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  // Last of the seven setters; together they are the only writes this class makes to the stepper.
  public static void injectCreateTokenResponseBuilderFlowStep(CreateTokenFlowStepper instance,
      CreateTokenResponseBuilderFlowStep createTokenResponseBuilderFlowStep) {
    instance.createTokenResponseBuilderFlowStep = createTokenResponseBuilderFlowStep;
  }
}
