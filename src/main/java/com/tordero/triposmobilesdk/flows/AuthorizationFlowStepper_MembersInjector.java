/*
 * Fills the four flow-step fields of an AuthorizationFlowStepper that has already been
 * constructed. injectMembers pulls one value from each held provider and passes it to a static
 * setter. AuthorizationFlowStepper_Factory calls the same static setters after it builds a
 * stepper, so both routes leave the same four fields set. Each setter writes the field directly,
 * so those fields must stay visible within this package and cannot be final.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizationFlowStepper_MembersInjector
    implements MembersInjector<AuthorizationFlowStepper> {
  /**
   * Providers held for injectMembers; the static setters below take ready values and do not use
   * them.
   */
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<AuthorizationTransactionFlowSelectorFlowStep>
      authorizationTransactionFlowSelectorFlowStepProvider;

  private final Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider;

  private final Provider<AuthorizationResponseBuilderFlowStep>
      authorizationResponseBuilderFlowStepProvider;

  public AuthorizationFlowStepper_MembersInjector(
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
   * Returned as the MembersInjector interface, so callers see only injectMembers.
   */
  public static MembersInjector<AuthorizationFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<AuthorizationTransactionFlowSelectorFlowStep>
          authorizationTransactionFlowSelectorFlowStepProvider,
      Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider,
      Provider<AuthorizationResponseBuilderFlowStep> authorizationResponseBuilderFlowStepProvider) {
    return new AuthorizationFlowStepper_MembersInjector(
        cardInputRetrieverFlowStepProvider,
        authorizationTransactionFlowSelectorFlowStepProvider,
        dccFlowStepProvider,
        authorizationResponseBuilderFlowStepProvider);
  }

  /**
   * Each call asks every provider again, so calling it twice on one stepper replaces all four
   * steps with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(AuthorizationFlowStepper instance) {
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectAuthorizationTransactionFlowSelectorFlowStep(
        instance, authorizationTransactionFlowSelectorFlowStepProvider.get());
    injectDccFlowStep(instance, dccFlowStepProvider.get());
    injectAuthorizationResponseBuilderFlowStep(
        instance, authorizationResponseBuilderFlowStepProvider.get());
  }

  /**
   * Plain field assignment with no checks: a null step is stored as null and any earlier value is
   * overwritten.
   */
  public static void injectCardInputRetrieverFlowStep(
      AuthorizationFlowStepper instance,
      CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  public static void injectAuthorizationTransactionFlowSelectorFlowStep(
      AuthorizationFlowStepper instance,
      AuthorizationTransactionFlowSelectorFlowStep authorizationTransactionFlowSelectorFlowStep) {
    instance.authorizationTransactionFlowSelectorFlowStep =
        authorizationTransactionFlowSelectorFlowStep;
  }

  /**
   * Stores the dynamic currency conversion step under the shorter field name dccFlowStep.
   */
  public static void injectDccFlowStep(
      AuthorizationFlowStepper instance, DynamicCurrencyConversionFlowStep dccFlowStep) {
    instance.dccFlowStep = dccFlowStep;
  }

  /**
   * Last of the four setters called by injectMembers and by the factory.
   */
  public static void injectAuthorizationResponseBuilderFlowStep(
      AuthorizationFlowStepper instance,
      AuthorizationResponseBuilderFlowStep authorizationResponseBuilderFlowStep) {
    instance.authorizationResponseBuilderFlowStep = authorizationResponseBuilderFlowStep;
  }
}
