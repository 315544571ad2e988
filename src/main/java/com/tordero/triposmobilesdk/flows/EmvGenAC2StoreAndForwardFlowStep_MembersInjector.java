/*
 * Assigns the three Express flow-step dependencies that EmvGenAC2StoreAndForwardFlowStep receives
 * as fields rather than through its constructor. injectMembers resolves each held provider and
 * passes the value to a static setter. The factory calls the same static setters directly, so both
 * paths write the fields in the same way. The setters assign the fields directly, which only works
 * from inside the same package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers only for the field-injected dependencies; the constructor dependencies are the
 * factory's concern.
 */
public final class EmvGenAC2StoreAndForwardFlowStep_MembersInjector implements MembersInjector<EmvGenAC2StoreAndForwardFlowStep> {
  private final Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  public EmvGenAC2StoreAndForwardFlowStep_MembersInjector(Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider) {
    this.expressCreditCardForceCreatorFlowStepProvider = expressCreditCardForceCreatorFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
  }

  /**
   * Stores the providers without resolving them; each later injectMembers call resolves them
   * again.
   */
  public static MembersInjector<EmvGenAC2StoreAndForwardFlowStep> create(
      Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider) {
    return new EmvGenAC2StoreAndForwardFlowStep_MembersInjector(expressCreditCardForceCreatorFlowStepProvider, expressCardBuilderFlowStepProvider, expressMessageDataProviderFlowStepProvider);
  }

  @Override
  public void injectMembers(EmvGenAC2StoreAndForwardFlowStep instance) {
    // Sets the fields in a fixed order: force creator, card builder, then message data provider.
    injectExpressCreditCardForceCreatorFlowStep(instance, expressCreditCardForceCreatorFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
  }

  /**
   * The static setters do a plain field assignment with no null check, so a null value from a
   * provider ends up in the field.
   */
  public static void injectExpressCreditCardForceCreatorFlowStep(
      EmvGenAC2StoreAndForwardFlowStep instance,
      ExpressCreditCardForceCreatorFlowStep expressCreditCardForceCreatorFlowStep) {
    instance.expressCreditCardForceCreatorFlowStep = expressCreditCardForceCreatorFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      EmvGenAC2StoreAndForwardFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      EmvGenAC2StoreAndForwardFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }
}
