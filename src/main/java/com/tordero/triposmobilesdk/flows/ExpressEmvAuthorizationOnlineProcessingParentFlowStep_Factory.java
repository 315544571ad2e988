/*
 * Builds a fully wired ExpressEmvAuthorizationOnlineProcessingParentFlowStep for Dagger. The class
 * holds six Provider objects given at construction. get() first creates a bare instance with the
 * no-argument constructor, then asks each provider for one step object and hands it to the
 * matching static setter of the members injector. The factory and the injector use the same six
 * providers and the same setter order, so they fill the same fields. Nothing is cached here: each
 * get() call builds a new parent step, and the providers decide whether the six child steps are
 * new or shared.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressEmvAuthorizationOnlineProcessingParentFlowStep_Factory implements Factory<ExpressEmvAuthorizationOnlineProcessingParentFlowStep> {
  /**
   * Each provider supplies one child step type; all six are kept for the factory's lifetime and
   * read only inside get().
   */
  private final Provider<ExpressCreditCardAuthorizationCreatorFlowStep> expressCreditCardAuthorizationCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  private final Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;

  /**
   * Stores the providers without calling them, so no child step is requested until get() runs.
   */
  public ExpressEmvAuthorizationOnlineProcessingParentFlowStep_Factory(Provider<ExpressCreditCardAuthorizationCreatorFlowStep> expressCreditCardAuthorizationCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider, Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider, Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    this.expressCreditCardAuthorizationCreatorFlowStepProvider = expressCreditCardAuthorizationCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
    this.emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider = emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;
  }

  /**
   * Construction and injection happen in one call, so the returned object already has all six
   * fields set. If any provider throws, the exception leaves get() and the partly filled instance
   * is dropped. Fields are set in declaration order, from the authorization creator step to the
   * GenAC2 store-and-forward selector.
   */
  @Override
  public ExpressEmvAuthorizationOnlineProcessingParentFlowStep get() {
    ExpressEmvAuthorizationOnlineProcessingParentFlowStep instance = newInstance();
    ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectExpressCreditCardAuthorizationCreatorFlowStep(instance, expressCreditCardAuthorizationCreatorFlowStepProvider.get());
    ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStepProvider.get());
    ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStepProvider.get());
    ExpressEmvAuthorizationOnlineProcessingParentFlowStep_MembersInjector.injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(instance, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor, letting callers build the factory from six providers.
   */
  public static ExpressEmvAuthorizationOnlineProcessingParentFlowStep_Factory create(Provider<ExpressCreditCardAuthorizationCreatorFlowStep> expressCreditCardAuthorizationCreatorFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider, Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider, Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressEmvAuthorizationOnlineProcessingParentFlowStep_Factory(expressCreditCardAuthorizationCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Creates the parent step with none of its injected fields set; the six setters must run, as
   * they do in get(), before the step is used.
   */
  public static ExpressEmvAuthorizationOnlineProcessingParentFlowStep newInstance() {
    return new ExpressEmvAuthorizationOnlineProcessingParentFlowStep();
  }
}
