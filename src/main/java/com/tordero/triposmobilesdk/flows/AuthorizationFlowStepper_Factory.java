/*
 * Builds AuthorizationFlowStepper objects for Dagger. Each get() call makes a stepper with its
 * no-argument constructor and then fills its four flow-step fields from the providers held here,
 * using the static setters of AuthorizationFlowStepper_MembersInjector. A stepper is therefore
 * complete only after get() returns. Code that calls newInstance() directly gets a stepper with
 * none of the four steps injected.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationFlowStepper_Factory implements Factory<AuthorizationFlowStepper>{
  /**
   * One provider per injected step, and each is asked for a value on every get() call, so whether
   * steps are shared between steppers depends on how the providers are scoped.
   */
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<AuthorizationTransactionFlowSelectorFlowStep>
      authorizationTransactionFlowSelectorFlowStepProvider;

  private final Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider;

  private final Provider<AuthorizationResponseBuilderFlowStep>
      authorizationResponseBuilderFlowStepProvider;

  public AuthorizationFlowStepper_Factory(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<AuthorizationTransactionFlowSelectorFlowStep>
          authorizationTransactionFlowSelectorFlowStepProvider,
      Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider,
      Provider<AuthorizationResponseBuilderFlowStep> authorizationResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.authorizationTransactionFlowSelectorFlowStepProvider =
        authorizationTransactionFlowSelectorFlowStepProvider;
    this.dccFlowStepProvider = dccFlowStepProvider;
    this.authorizationResponseBuilderFlowStepProvider =
        authorizationResponseBuilderFlowStepProvider;
  }

  /**
   * Construction comes first because the setters write into an existing instance; the four
   * injections then run in the order card input, transaction selector, DCC, response builder.
   */
  @Override
  public AuthorizationFlowStepper get() {
    AuthorizationFlowStepper instance = newInstance();
    AuthorizationFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
        instance, cardInputRetrieverFlowStepProvider.get());
    AuthorizationFlowStepper_MembersInjector.injectAuthorizationTransactionFlowSelectorFlowStep(
        instance, authorizationTransactionFlowSelectorFlowStepProvider.get());
    AuthorizationFlowStepper_MembersInjector.injectDccFlowStep(instance, dccFlowStepProvider.get());
    AuthorizationFlowStepper_MembersInjector.injectAuthorizationResponseBuilderFlowStep(
        instance, authorizationResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry used by the component wiring; it only stores the providers and calls none of
   * them, so nothing is built until get() runs.
   */
  public static AuthorizationFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<AuthorizationTransactionFlowSelectorFlowStep>
          authorizationTransactionFlowSelectorFlowStepProvider,
      Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider,
      Provider<AuthorizationResponseBuilderFlowStep> authorizationResponseBuilderFlowStepProvider) {
    return new AuthorizationFlowStepper_Factory(
        cardInputRetrieverFlowStepProvider,
        authorizationTransactionFlowSelectorFlowStepProvider,
        dccFlowStepProvider,
        authorizationResponseBuilderFlowStepProvider);
  }

  public static AuthorizationFlowStepper newInstance() {
    return new AuthorizationFlowStepper();
  }
}
