/*
 * Sets the five child-step fields of an AuthorizationTransactionFlowSelectorFlowStep that already
 * exists. injectMembers takes one value from each provider and hands it to a static setter.
 * AuthorizationTransactionFlowSelectorFlowStep_Factory calls the same setters after constructing
 * the selector, so both routes set the same fields. Every setter writes the field directly, so the
 * selector's injected fields must stay non-private and non-final for this access from within the
 * package to compile.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizationTransactionFlowSelectorFlowStep_MembersInjector
    implements MembersInjector<AuthorizationTransactionFlowSelectorFlowStep> {
  /**
   * Providers used only by injectMembers; the static setters take ready values.
   */
  private final Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
      expressEnhancedBINLookupMessageCreatorFlowStepProvider;

  private final Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider;

  private final Provider<SwipedCreditAuthorizationParentFlowStep>
      swipedCreditAuthorizationParentFlowStepProvider;

  private final Provider<EmvAuthorizationParentFlowStep> emvAuthorizationParentFlowStepProvider;

  private final Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider;

  public AuthorizationTransactionFlowSelectorFlowStep_MembersInjector(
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
   * Returned through the MembersInjector interface, so callers can only call injectMembers on it.
   */
  public static MembersInjector<AuthorizationTransactionFlowSelectorFlowStep> create(
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
          expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<SwipedCreditAuthorizationParentFlowStep>
          swipedCreditAuthorizationParentFlowStepProvider,
      Provider<EmvAuthorizationParentFlowStep> emvAuthorizationParentFlowStepProvider,
      Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider) {
    return new AuthorizationTransactionFlowSelectorFlowStep_MembersInjector(
        expressEnhancedBINLookupMessageCreatorFlowStepProvider,
        paymentTypeRetrieverFlowStepProvider,
        swipedCreditAuthorizationParentFlowStepProvider,
        emvAuthorizationParentFlowStepProvider,
        localBinLookupFlowStepProvider);
  }

  /**
   * Calls all five providers on each run, so injecting one selector twice replaces every child
   * step.
   */
  @Override
  public void injectMembers(AuthorizationTransactionFlowSelectorFlowStep instance) {
    injectExpressEnhancedBINLookupMessageCreatorFlowStep(
        instance, expressEnhancedBINLookupMessageCreatorFlowStepProvider.get());
    injectPaymentTypeRetrieverFlowStep(instance, paymentTypeRetrieverFlowStepProvider.get());
    injectSwipedCreditAuthorizationParentFlowStep(
        instance, swipedCreditAuthorizationParentFlowStepProvider.get());
    injectEmvAuthorizationParentFlowStep(instance, emvAuthorizationParentFlowStepProvider.get());
    injectLocalBinLookupFlowStep(instance, localBinLookupFlowStepProvider.get());
  }

  /**
   * Unlike the other setters, the parameter is Object; the cast succeeds for null or an
   * ExpressEnhancedBINLookupMessageCreatorFlowStep and throws ClassCastException for anything
   * else.
   */
  public static void injectExpressEnhancedBINLookupMessageCreatorFlowStep(
      AuthorizationTransactionFlowSelectorFlowStep instance,
      Object expressEnhancedBINLookupMessageCreatorFlowStep) {
    instance.expressEnhancedBINLookupMessageCreatorFlowStep =
        (ExpressEnhancedBINLookupMessageCreatorFlowStep)
            expressEnhancedBINLookupMessageCreatorFlowStep;
  }

  /**
   * Plain assignment with no check, overwriting any step already set; the selector runs this step
   * for all card data that is not an encrypted chip card.
   */
  public static void injectPaymentTypeRetrieverFlowStep(
      AuthorizationTransactionFlowSelectorFlowStep instance,
      PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep) {
    instance.paymentTypeRetrieverFlowStep = paymentTypeRetrieverFlowStep;
  }

  /**
   * Sets the step the selector runs for non-chip card data whose payment type is Credit.
   */
  public static void injectSwipedCreditAuthorizationParentFlowStep(
      AuthorizationTransactionFlowSelectorFlowStep instance,
      SwipedCreditAuthorizationParentFlowStep swipedCreditAuthorizationParentFlowStep) {
    instance.swipedCreditAuthorizationParentFlowStep = swipedCreditAuthorizationParentFlowStep;
  }

  /**
   * Sets the step the selector runs for encrypted contact or contactless chip cards not treated as
   * debit.
   */
  public static void injectEmvAuthorizationParentFlowStep(
      AuthorizationTransactionFlowSelectorFlowStep instance,
      EmvAuthorizationParentFlowStep emvAuthorizationParentFlowStep) {
    instance.emvAuthorizationParentFlowStep = emvAuthorizationParentFlowStep;
  }

  /**
   * Sets the lookup step that runStepWork calls before choosing any branch.
   */
  public static void injectLocalBinLookupFlowStep(
      AuthorizationTransactionFlowSelectorFlowStep instance,
      LocalBinLookupFlowStep localBinLookupFlowStep) {
    instance.localBinLookupFlowStep = localBinLookupFlowStep;
  }
}
