/*
 * Builds CreateTokenFlowStepper instances for dependency injection. It keeps one Provider per flow
 * step, and on each get() it creates a stepper through the package-private constructor, then
 * assigns every step field through the stepper's members injector. Providers are queried only
 * inside get(), so constructing the factory resolves no step at all. The public constructor and
 * the static create method build the same factory from the same seven providers.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTokenFlowStepper_Factory implements Factory<CreateTokenFlowStepper> {
  /**
   * One provider per injected step field of CreateTokenFlowStepper, held in the same order as the
   * stepper declares those fields.
   */
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ContinueEmvFlowStep> continueEmvFlowStepProvider;

  private final Provider<ExpressTokenCreateCreatorFlowStep>
      expressTokenCreateCreatorFlowStepProvider;

  /**
   * Supplies the generic CardBuilderFlowStep type, matching the stepper's field type rather than
   * an express-specific class.
   */
  private final Provider<CardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressTokenDataProviderFlowStep>
      expressTokenDataProviderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<CreateTokenResponseBuilderFlowStep>
      createTokenResponseBuilderFlowStepProvider;

  /**
   * Stores the providers without calling them. A null provider would only surface when get()
   * dereferences it.
   */
  public CreateTokenFlowStepper_Factory(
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

  @Override
  public CreateTokenFlowStepper get() {
    CreateTokenFlowStepper instance = newInstance();
    // The injector calls run after construction, so the stepper's step fields are null until these
    // lines finish. initializeFlow must therefore be called only after get() returns.
    CreateTokenFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    CreateTokenFlowStepper_MembersInjector.injectContinueEmvFlowStep(instance, continueEmvFlowStepProvider.get());
    CreateTokenFlowStepper_MembersInjector.injectExpressTokenCreateCreatorFlowStep(instance, expressTokenCreateCreatorFlowStepProvider.get());
    CreateTokenFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    CreateTokenFlowStepper_MembersInjector.injectExpressTokenDataProviderFlowStep(instance, expressTokenDataProviderFlowStepProvider.get());
    CreateTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    CreateTokenFlowStepper_MembersInjector.injectCreateTokenResponseBuilderFlowStep(instance, createTokenResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the public constructor, taking the same seven providers in the same
   * order.
   */
  public static CreateTokenFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ContinueEmvFlowStep> continueEmvFlowStepProvider,
      Provider<ExpressTokenCreateCreatorFlowStep> expressTokenCreateCreatorFlowStepProvider,
      Provider<CardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressTokenDataProviderFlowStep> expressTokenDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<CreateTokenResponseBuilderFlowStep> createTokenResponseBuilderFlowStepProvider) {
    return new CreateTokenFlowStepper_Factory(cardInputRetrieverFlowStepProvider, continueEmvFlowStepProvider, expressTokenCreateCreatorFlowStepProvider, expressCardBuilderFlowStepProvider, expressTokenDataProviderFlowStepProvider, expressRequestSenderFlowStepProvider, createTokenResponseBuilderFlowStepProvider);
  }

  /**
   * Creates a stepper with no steps injected. A caller using this directly must assign every step
   * field before initializeFlow, or the step list will hold nulls.
   */
  public static CreateTokenFlowStepper newInstance() {
    return new CreateTokenFlowStepper();
  }
}
