/*
 * Fills the dependency fields of a SaleTransactionFlowSelectorFlowStep that already exists. An
 * instance of this class keeps nine providers; injectMembers resolves each one and passes the
 * result to a static inject method. Those static methods are also called directly by
 * SaleTransactionFlowSelectorFlowStep_Factory.get(), so both paths write the fields the same way.
 * Each static method is a single field assignment with no checks. It reaches the step's fields
 * directly, which requires those fields to be visible within the package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, the path for objects that were created elsewhere and need
 * only their fields set; it never creates a step itself.
 */
public final class SaleTransactionFlowSelectorFlowStep_MembersInjector implements MembersInjector<SaleTransactionFlowSelectorFlowStep> {
  /**
   * Providers are held unresolved; each injectMembers call asks every one of them for a value
   * again.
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
   * Stores the nine providers in the same order that create and the Factory use.
   */
  public SaleTransactionFlowSelectorFlowStep_MembersInjector(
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

  /**
   * Returns the injector under the MembersInjector interface type, so callers see only
   * injectMembers.
   */
  public static MembersInjector<SaleTransactionFlowSelectorFlowStep> create(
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
    return new SaleTransactionFlowSelectorFlowStep_MembersInjector(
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
   * Writes all nine fields in a fixed order, EBT type retriever first and EBT cash benefit step
   * last, overwriting any value already there. If a provider throws partway, the fields written
   * before it keep their new values and the rest keep their old ones, since nothing is rolled
   * back.
   */
  @Override
  public void injectMembers(SaleTransactionFlowSelectorFlowStep instance) {
    // Each provider is asked for its value only at this point, so a provider's failure surfaces
    // here rather than when the injector is built.
    injectEbtTypeRetrieverFlowStep(instance, ebtTypeRetrieverFlowStepProvider.get());
    injectLocalBinLookupFlowStep(instance, localBinLookupFlowStepProvider.get());
    injectPaymentTypeRetrieverFlowStep(instance, paymentTypeRetrieverFlowStepProvider.get());
    injectSwipedDebitSaleParentFlowStep(instance, swipedDebitSaleParentFlowStepProvider.get());
    injectSwipedCreditSaleParentFlowStep(instance, swipedCreditSaleParentFlowStepProvider.get());
    injectSwipedGiftCardSaleParentFlowStep(instance, swipedGiftCardSaleParentFlowStepProvider.get());
    injectEmvSaleParentFlowStep(instance, emvSaleParentFlowStepProvider.get());
    injectSwipedEbtFoodStampSaleParentFlowStep(instance, swipedEbtFoodStampSaleParentFlowStepProvider.get());
    injectSwipedEbtCashBenefitSaleParentFlowstep(instance, swipedEbtCashBenefitSaleParentFlowstepProvider.get());
  }

  /**
   * Static so that the Factory can set the field without holding an injector. A null instance
   * causes a NullPointerException on the assignment; a null dependency is stored as given.
   */
  public static void injectEbtTypeRetrieverFlowStep(
      SaleTransactionFlowSelectorFlowStep instance,
      EbtTypeRetrieverFlowStep ebtTypeRetrieverFlowStep) {
    instance.ebtTypeRetrieverFlowStep = ebtTypeRetrieverFlowStep;
  }

  /**
   * Called second by both injectMembers and the Factory, right after the EBT type retriever.
   */
  public static void injectLocalBinLookupFlowStep(
      SaleTransactionFlowSelectorFlowStep instance,
      LocalBinLookupFlowStep localBinLookupFlowStep) {
    instance.localBinLookupFlowStep = localBinLookupFlowStep;
  }

  public static void injectPaymentTypeRetrieverFlowStep(
      SaleTransactionFlowSelectorFlowStep instance,
      PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep) {
    instance.paymentTypeRetrieverFlowStep = paymentTypeRetrieverFlowStep;
  }

  /**
   * The swiped debit, credit and gift card setters are applied back to back in both injection
   * paths, before the EMV step.
   */
  public static void injectSwipedDebitSaleParentFlowStep(
      SaleTransactionFlowSelectorFlowStep instance,
      SwipedDebitSaleParentFlowStep swipedDebitSaleParentFlowStep) {
    instance.swipedDebitSaleParentFlowStep = swipedDebitSaleParentFlowStep;
  }

  public static void injectSwipedCreditSaleParentFlowStep(
      SaleTransactionFlowSelectorFlowStep instance,
      SwipedCreditSaleParentFlowStep swipedCreditSaleParentFlowStep) {
    instance.swipedCreditSaleParentFlowStep = swipedCreditSaleParentFlowStep;
  }

  public static void injectSwipedGiftCardSaleParentFlowStep(
      SaleTransactionFlowSelectorFlowStep instance,
      SwipedGiftCardSaleParentFlowStep swipedGiftCardSaleParentFlowStep) {
    instance.swipedGiftCardSaleParentFlowStep = swipedGiftCardSaleParentFlowStep;
  }

  public static void injectEmvSaleParentFlowStep(
      SaleTransactionFlowSelectorFlowStep instance,
      EmvSaleParentFlowStep emvSaleParentFlowStep) {
    instance.emvSaleParentFlowStep = emvSaleParentFlowStep;
  }

  /**
   * The two EBT sale steps, food stamp then cash benefit, are the last fields written in both
   * injection paths.
   */
  public static void injectSwipedEbtFoodStampSaleParentFlowStep(
      SaleTransactionFlowSelectorFlowStep instance,
      SwipedEbtFoodStampSaleParentFlowStep swipedEbtFoodStampSaleParentFlowStep) {
    instance.swipedEbtFoodStampSaleParentFlowStep = swipedEbtFoodStampSaleParentFlowStep;
  }

  /**
   * The setter name keeps the lowercase "step" of its field's type,
   * SwipedEbtCashBenefitSaleParentFlowstep; renaming that type or field must be matched here, in
   * injectMembers and in the Factory.
   */
  public static void injectSwipedEbtCashBenefitSaleParentFlowstep(
      SaleTransactionFlowSelectorFlowStep instance,
      SwipedEbtCashBenefitSaleParentFlowstep swipedEbtCashBenefitSaleParentFlowstep) {
    instance.swipedEbtCashBenefitSaleParentFlowstep = swipedEbtCashBenefitSaleParentFlowstep;
  }
}
