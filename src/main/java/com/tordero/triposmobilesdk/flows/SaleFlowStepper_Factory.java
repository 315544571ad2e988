/*
 * Assembles a SaleFlowStepper for Dagger by calling its no-argument constructor and then filling
 * seven flow-step fields through SaleFlowStepper_MembersInjector. The factory keeps the seven
 * providers it is built with. Each call to get pulls one value from every provider, so whether
 * steps are shared or fresh depends on how those providers were bound. create is the static way to
 * build the factory, and newInstance returns a stepper with nothing injected.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaleFlowStepper_Factory implements Factory<SaleFlowStepper> {
  /**
   * Providers are only stored here, and none is queried until get runs, so a provider that fails
   * is not noticed when the factory is built.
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

  public SaleFlowStepper_Factory(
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
   * Construction and injection happen together: the object from newInstance has all seven step
   * fields unset until the inject calls below complete.
   */
  @Override
  public SaleFlowStepper get() {
    SaleFlowStepper instance = newInstance();
    // Each provider's get is called exactly once per call, in the same order injectMembers uses.
    // If a provider throws, the half-filled instance is never returned because the exception
    // leaves this method.
    SaleFlowStepper_MembersInjector.injectTipRetrieverFlowStep(
        instance, tipRetrieverFlowStepProvider.get());
    SaleFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(
        instance, cardInputRetrieverFlowStepProvider.get());
    SaleFlowStepper_MembersInjector.injectExpressEnhancedBINLookupMessageCreatorFlowStep(
        instance, expressEnhancedBINLookupMessageCreatorFlowStepProvider.get());
    SaleFlowStepper_MembersInjector.injectQuickChipProcessingFlowStep(
        instance, quickChipProcessingFlowStepProvider.get());
    SaleFlowStepper_MembersInjector.injectSaleTransactionFlowSelectorFlowStep(
        instance, saleTransactionFlowSelectorFlowStepProvider.get());
    SaleFlowStepper_MembersInjector.injectDccFlowStep(instance, dccFlowStepProvider.get());
    SaleFlowStepper_MembersInjector.injectSaleResponseBuilderFlowStep(
        instance, saleResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor that passes the seven providers through unchanged and in
   * the same order.
   */
  public static SaleFlowStepper_Factory create(
      Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider,
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep>
          expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<SaleTransactionFlowSelectorFlowStep> saleTransactionFlowSelectorFlowStepProvider,
      Provider<DynamicCurrencyConversionFlowStep> dccFlowStepProvider,
      Provider<SaleResponseBuilderFlowStep> saleResponseBuilderFlowStepProvider) {
    return new SaleFlowStepper_Factory(
        tipRetrieverFlowStepProvider,
        cardInputRetrieverFlowStepProvider,
        expressEnhancedBINLookupMessageCreatorFlowStepProvider,
        quickChipProcessingFlowStepProvider,
        saleTransactionFlowSelectorFlowStepProvider,
        dccFlowStepProvider,
        saleResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a SaleFlowStepper with no step fields set. Callers that use it directly must inject
   * the steps themselves, for example with the static inject methods of
   * SaleFlowStepper_MembersInjector.
   */
  public static SaleFlowStepper newInstance() {
    return new SaleFlowStepper();
  }
}
