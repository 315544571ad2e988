/*
 * Fills the flow-step fields of an existing SaleFlowStepper, either all at once through
 * injectMembers or one field at a time through the public static inject methods. injectMembers
 * pulls its values from seven stored providers. SaleFlowStepper_Factory reuses the same static
 * methods after constructing a stepper, so both paths assign the same fields. The assignments
 * write the fields directly, so those fields must be visible from this package and must not be
 * final.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaleFlowStepper_MembersInjector implements MembersInjector<SaleFlowStepper> {
  /**
   * These seven providers mirror the ones held by SaleFlowStepper_Factory and are read only inside
   * injectMembers.
   */
  private final Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider;

  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
      expressEnhancedBINLookupMessageCreatorFlowStepProvider;

  private final Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider;

  private final Provider<SaleTransactionFlowSelectorFlowStep>
      saleTransactionFlowSelectorFlowStepProvider;

  private final Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider;

  private final Provider<SaleResponseBuilderFlowStep> saleResponseBuilderFlowStepProvider;

  public SaleFlowStepper_MembersInjector(
      Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider,
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
          expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<SaleTransactionFlowSelectorFlowStep> saleTransactionFlowSelectorFlowStepProvider,
      Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider,
      Provider<SaleResponseBuilderFlowStep> saleResponseBuilderFlowStepProvider) {
    this.tipRetrieverFlowStepProvider = tipRetrieverFlowStepProvider;
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.expressEnhancedBINLookupMessageCreatorFlowStepProvider =
        expressEnhancedBINLookupMessageCreatorFlowStepProvider;
    this.quickChipProcessingFlowStepProvider = quickChipProcessingFlowStepProvider;
    this.saleTransactionFlowSelectorFlowStepProvider = saleTransactionFlowSelectorFlowStepProvider;
    this.dccFlowStepProvider = dccFlowStepProvider;
    this.saleResponseBuilderFlowStepProvider = saleResponseBuilderFlowStepProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on injectMembers. The
   * seven parameters all have distinct types, so the compiler rejects any swapped pair of
   * arguments.
   */
  public static MembersInjector<SaleFlowStepper> create(
      Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider,
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
          expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<SaleTransactionFlowSelectorFlowStep> saleTransactionFlowSelectorFlowStepProvider,
      Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider,
      Provider<SaleResponseBuilderFlowStep> saleResponseBuilderFlowStepProvider) {
    return new SaleFlowStepper_MembersInjector(
        tipRetrieverFlowStepProvider,
        cardInputRetrieverFlowStepProvider,
        expressEnhancedBINLookupMessageCreatorFlowStepProvider,
        quickChipProcessingFlowStepProvider,
        saleTransactionFlowSelectorFlowStepProvider,
        dccFlowStepProvider,
        saleResponseBuilderFlowStepProvider);
  }

  /**
   * Overwrites all seven fields, even ones already set, and makes no null checks, so a provider
   * returning null leaves that step null in the stepper.
   */
  @Override
  public void injectMembers(SaleFlowStepper instance) {
    // Fields are filled in a fixed order. If a provider's get throws, the fields earlier in the
    // list stay assigned and the later ones keep their previous values.
    injectTipRetrieverFlowStep(instance, tipRetrieverFlowStepProvider.get());
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectExpressEnhancedBINLookupMessageCreatorFlowStep(
        instance, expressEnhancedBINLookupMessageCreatorFlowStepProvider.get());
    injectQuickChipProcessingFlowStep(instance, quickChipProcessingFlowStepProvider.get());
    injectSaleTransactionFlowSelectorFlowStep(
        instance, saleTransactionFlowSelectorFlowStepProvider.get());
    injectDccFlowStep(instance, dccFlowStepProvider.get());
    injectSaleResponseBuilderFlowStep(instance, saleResponseBuilderFlowStepProvider.get());
  }

  /**
   * Each static inject method is a plain field assignment with no validation, usable on a stepper
   * created outside Dagger.
   */
  public static void injectTipRetrieverFlowStep(
      SaleFlowStepper instance, TipRetrieverFlowStep tipRetrieverFlowStep) {
    instance.tipRetrieverFlowStep = tipRetrieverFlowStep;
  }

  public static void injectCardInputRetrieverFlowStep(
      SaleFlowStepper instance, CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  /**
   * This parameter is typed as Object rather than the step type, so the type is checked only at
   * run time. Anything that is not an ExpressEnhancedBINLookupMessageCreatorFlowStep throws
   * ClassCastException at the cast, while null passes the cast and is stored as null.
   */
  public static void injectExpressEnhancedBINLookupMessageCreatorFlowStep(
      SaleFlowStepper instance,
      Object expressEnhancedBINLookupMessageCreatorFlowStep) {
    instance.expressEnhancedBINLookupMessageCreatorFlowStep =
        (ExpressEnhancedBINLookupMessageCreatorFlowStep) expressEnhancedBINLookupMessageCreatorFlowStep;
  }

  public static void injectQuickChipProcessingFlowStep(
      SaleFlowStepper instance, EmvQuickChipProcessingFlowStep quickChipProcessingFlowStep) {
    instance.quickChipProcessingFlowStep = quickChipProcessingFlowStep;
  }

  public static void injectSaleTransactionFlowSelectorFlowStep(
      SaleFlowStepper instance,
      SaleTransactionFlowSelectorFlowStep saleTransactionFlowSelectorFlowStep) {
    instance.saleTransactionFlowSelectorFlowStep = saleTransactionFlowSelectorFlowStep;
  }

  /**
   * The DynamicCurrencyConversionFlowStep is stored in the field named dccFlowStep, so search by
   * that field name when tracing where the step is used.
   */
  public static void injectDccFlowStep(
      SaleFlowStepper instance, DynamicCurrencyConversionFlowStep dccFlowStep) {
    instance.dccFlowStep = dccFlowStep;
  }

  public static void injectSaleResponseBuilderFlowStep(
      SaleFlowStepper instance, SaleResponseBuilderFlowStep saleResponseBuilderFlowStep) {
    instance.saleResponseBuilderFlowStep = saleResponseBuilderFlowStep;
  }
}
