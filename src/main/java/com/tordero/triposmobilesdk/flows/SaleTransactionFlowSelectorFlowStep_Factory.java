/*
 * Builds fully wired SaleTransactionFlowSelectorFlowStep objects for Dagger. The nine providers
 * given to the constructor or to create are stored untouched, and only get() resolves them. get()
 * first makes a bare object with newInstance(), then hands each resolved dependency to the
 * matching static setter on SaleTransactionFlowSelectorFlowStep_MembersInjector, which writes it
 * into a field. Because the step takes no constructor parameters, its dependencies exist only
 * after get() finishes; calling newInstance() directly gives an object whose nine fields are
 * unset.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the object graph calls get() whenever a
 * SaleTransactionFlowSelectorFlowStep is requested; each call yields a new step object because
 * get() always goes through newInstance().
 */
public final class SaleTransactionFlowSelectorFlowStep_Factory implements Factory<SaleTransactionFlowSelectorFlowStep> {
  /**
   * Each provider field holds a source, not a value: nothing is resolved until get() runs, and
   * every get() call asks each provider again.
   */
  private final Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider;

  private final Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider;

  private final Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider;

  private final Provider<SwipedDebitSaleParentFlowStep> swipedDebitSaleParentFlowStepProvider;

  private final Provider<SwipedCreditSaleParentFlowStep> swipedCreditSaleParentFlowStepProvider;

  private final Provider<SwipedGiftCardSaleParentFlowStep> swipedGiftCardSaleParentFlowStepProvider;

  private final Provider<EmvSaleParentFlowStep> emvSaleParentFlowStepProvider;

  private final Provider<SwipedEbtFoodStampSaleParentFlowStep>
  swipedEbtFoodStampSaleParentFlowStepProvider;

  private final Provider<SwipedEbtCashBenefitSaleParentFlowstep>
  swipedEbtCashBenefitSaleParentFlowstepProvider;

  /**
   * Keeps the nine providers in parameter order; adding a dependency to the step means adding a
   * parameter here, in create, and a matching inject call in get().
   */
  public SaleTransactionFlowSelectorFlowStep_Factory(
      Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider,
      Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<SwipedDebitSaleParentFlowStep> swipedDebitSaleParentFlowStepProvider,
      Provider<SwipedCreditSaleParentFlowStep> swipedCreditSaleParentFlowStepProvider,
      Provider<SwipedGiftCardSaleParentFlowStep> swipedGiftCardSaleParentFlowStepProvider,
      Provider<EmvSaleParentFlowStep> emvSaleParentFlowStepProvider,
      Provider<SwipedEbtFoodStampSaleParentFlowStep>
          swipedEbtFoodStampSaleParentFlowStepProvider,
      Provider<SwipedEbtCashBenefitSaleParentFlowstep>
          swipedEbtCashBenefitSaleParentFlowstepProvider) {
    this.ebtTypeRetrieverFlowStepProvider = ebtTypeRetrieverFlowStepProvider;
    this.localBinLookupFlowStepProvider = localBinLookupFlowStepProvider;
    this.paymentTypeRetrieverFlowStepProvider = paymentTypeRetrieverFlowStepProvider;
    this.swipedDebitSaleParentFlowStepProvider = swipedDebitSaleParentFlowStepProvider;
    this.swipedCreditSaleParentFlowStepProvider = swipedCreditSaleParentFlowStepProvider;
    this.swipedGiftCardSaleParentFlowStepProvider = swipedGiftCardSaleParentFlowStepProvider;
    this.emvSaleParentFlowStepProvider = emvSaleParentFlowStepProvider;
    this.swipedEbtFoodStampSaleParentFlowStepProvider =
        swipedEbtFoodStampSaleParentFlowStepProvider;
    this.swipedEbtCashBenefitSaleParentFlowstepProvider =
        swipedEbtCashBenefitSaleParentFlowstepProvider;
  }

  @Override
  public SaleTransactionFlowSelectorFlowStep get() {
    // The object comes from the no-argument constructor, so its dependencies must be set
    // afterwards by the inject calls below.
    SaleTransactionFlowSelectorFlowStep instance = newInstance();
    // Dependencies are resolved and assigned one at a time in a fixed order, EBT type retriever
    // first and EBT cash benefit step last; if a provider throws, get() stops and the partly
    // filled local object is never returned.
    SaleTransactionFlowSelectorFlowStep_MembersInjector.injectEbtTypeRetrieverFlowStep(
        instance, ebtTypeRetrieverFlowStepProvider.get());
    SaleTransactionFlowSelectorFlowStep_MembersInjector.injectLocalBinLookupFlowStep(
        instance, localBinLookupFlowStepProvider.get());
    SaleTransactionFlowSelectorFlowStep_MembersInjector.injectPaymentTypeRetrieverFlowStep(
        instance, paymentTypeRetrieverFlowStepProvider.get());
    SaleTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedDebitSaleParentFlowStep(
        instance, swipedDebitSaleParentFlowStepProvider.get());
    SaleTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedCreditSaleParentFlowStep(
        instance, swipedCreditSaleParentFlowStepProvider.get());
    SaleTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedGiftCardSaleParentFlowStep(
        instance, swipedGiftCardSaleParentFlowStepProvider.get());
    SaleTransactionFlowSelectorFlowStep_MembersInjector.injectEmvSaleParentFlowStep(
        instance, emvSaleParentFlowStepProvider.get());
    SaleTransactionFlowSelectorFlowStep_MembersInjector
        .injectSwipedEbtFoodStampSaleParentFlowStep(
            instance, swipedEbtFoodStampSaleParentFlowStepProvider.get());
    SaleTransactionFlowSelectorFlowStep_MembersInjector
        .injectSwipedEbtCashBenefitSaleParentFlowstep(
            instance, swipedEbtCashBenefitSaleParentFlowstepProvider.get());
    // Returned only after all nine fields have been written.
    return instance;
  }

  /**
   * Static equivalent of the constructor, passing the nine providers through in the same order.
   */
  public static SaleTransactionFlowSelectorFlowStep_Factory create(
      Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider,
      Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<SwipedDebitSaleParentFlowStep> swipedDebitSaleParentFlowStepProvider,
      Provider<SwipedCreditSaleParentFlowStep> swipedCreditSaleParentFlowStepProvider,
      Provider<SwipedGiftCardSaleParentFlowStep> swipedGiftCardSaleParentFlowStepProvider,
      Provider<EmvSaleParentFlowStep> emvSaleParentFlowStepProvider,
      Provider<SwipedEbtFoodStampSaleParentFlowStep>
          swipedEbtFoodStampSaleParentFlowStepProvider,
      Provider<SwipedEbtCashBenefitSaleParentFlowstep>
          swipedEbtCashBenefitSaleParentFlowstepProvider) {
    return new SaleTransactionFlowSelectorFlowStep_Factory(
        ebtTypeRetrieverFlowStepProvider,
        localBinLookupFlowStepProvider,
        paymentTypeRetrieverFlowStepProvider,
        swipedDebitSaleParentFlowStepProvider,
        swipedCreditSaleParentFlowStepProvider,
        swipedGiftCardSaleParentFlowStepProvider,
        emvSaleParentFlowStepProvider,
        swipedEbtFoodStampSaleParentFlowStepProvider,
        swipedEbtCashBenefitSaleParentFlowstepProvider);
  }

  /**
   * Also used by get(); calling it alone gives an object with no injected dependencies.
   */
  public static SaleTransactionFlowSelectorFlowStep newInstance() {
    return new SaleTransactionFlowSelectorFlowStep();
  }
}
