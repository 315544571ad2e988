/*
 * Builds AuthorizationTransactionFlowSelectorFlowStep objects for Dagger. get() calls the
 * no-argument constructor and then sets the five child-step fields through the static setters of
 * AuthorizationTransactionFlowSelectorFlowStep_MembersInjector, with one provider call per field.
 * The selector reads its child steps from those fields when it runs, so an instance made by
 * newInstance() alone needs them injected before runStepWork.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationTransactionFlowSelectorFlowStep_Factory
    implements Factory<AuthorizationTransactionFlowSelectorFlowStep>{
  /**
   * One provider per child step of the selector; all five are called on every get(), whichever
   * branch the selector later takes.
   */
  private final Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
      expressEnhancedBINLookupMessageCreatorFlowStepProvider;

  private final Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider;

  private final Provider<SwipedCreditAuthorizationParentFlowStep>
      swipedCreditAuthorizationParentFlowStepProvider;

  private final Provider<EmvAuthorizationParentFlowStep> emvAuthorizationParentFlowStepProvider;

  private final Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider;

  public AuthorizationTransactionFlowSelectorFlowStep_Factory(
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
          expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<SwipedCreditAuthorizationParentFlowStep>
          swipedCreditAuthorizationParentFlowStepProvider,
      Provider<EmvAuthorizationParentFlowStep> emvAuthorizationParentFlowStepProvider,
      Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider) {
    this.expressEnhancedBINLookupMessageCreatorFlowStepProvider =
        expressEnhancedBINLookupMessageCreatorFlowStepProvider;
    this.paymentTypeRetrieverFlowStepProvider = paymentTypeRetrieverFlowStepProvider;
    this.swipedCreditAuthorizationParentFlowStepProvider =
        swipedCreditAuthorizationParentFlowStepProvider;
    this.emvAuthorizationParentFlowStepProvider = emvAuthorizationParentFlowStepProvider;
    this.localBinLookupFlowStepProvider = localBinLookupFlowStepProvider;
  }

  /**
   * Injection order follows the selector's field order; no setter depends on another, so the order
   * matters only for the order in which providers are called.
   */
  @Override
  public AuthorizationTransactionFlowSelectorFlowStep get() {
    AuthorizationTransactionFlowSelectorFlowStep instance = newInstance();
    // This setter takes its argument as Object and casts it, so a provider returning a different
    // type fails here with ClassCastException.
    AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
        .injectExpressEnhancedBINLookupMessageCreatorFlowStep(
        instance, expressEnhancedBINLookupMessageCreatorFlowStepProvider.get());
    AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
        .injectPaymentTypeRetrieverFlowStep(instance, paymentTypeRetrieverFlowStepProvider.get());
    AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
        .injectSwipedCreditAuthorizationParentFlowStep(
        instance, swipedCreditAuthorizationParentFlowStepProvider.get());
    AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
        .injectEmvAuthorizationParentFlowStep(
        instance, emvAuthorizationParentFlowStepProvider.get());
    // The local BIN lookup step is injected last, though runStepWork runs it first.
    AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
        .injectLocalBinLookupFlowStep(instance, localBinLookupFlowStepProvider.get());
    return instance;
  }

  /**
   * Stores the five providers without calling them.
   */
  public static AuthorizationTransactionFlowSelectorFlowStep_Factory create(
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
          expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<SwipedCreditAuthorizationParentFlowStep>
          swipedCreditAuthorizationParentFlowStepProvider,
      Provider<EmvAuthorizationParentFlowStep> emvAuthorizationParentFlowStepProvider,
      Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider) {
    return new AuthorizationTransactionFlowSelectorFlowStep_Factory(
        expressEnhancedBINLookupMessageCreatorFlowStepProvider,
        paymentTypeRetrieverFlowStepProvider,
        swipedCreditAuthorizationParentFlowStepProvider,
        emvAuthorizationParentFlowStepProvider,
        localBinLookupFlowStepProvider);
  }

  /**
   * Returns a selector with no child steps set; they must be injected before runStepWork, which
   * calls them directly.
   */
  public static AuthorizationTransactionFlowSelectorFlowStep newInstance() {
    return new AuthorizationTransactionFlowSelectorFlowStep();
  }
}
