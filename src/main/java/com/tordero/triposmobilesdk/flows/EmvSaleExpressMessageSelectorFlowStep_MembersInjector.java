/*
 * Sets the three creator-step fields of an existing EmvSaleExpressMessageSelectorFlowStep, because
 * the step receives these dependencies by field rather than through its constructor. Each static
 * inject method performs a single plain field assignment. Both injectMembers and the factory's
 * get() call these methods, so the two paths fill the fields the same way. The injector holds one
 * provider per field and calls each provider once on every injectMembers call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvSaleExpressMessageSelectorFlowStep_MembersInjector implements MembersInjector<EmvSaleExpressMessageSelectorFlowStep> {
  private final Provider<ExpressCreditCardSaleCreatorFlowStep> expressCreditCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider;

  public EmvSaleExpressMessageSelectorFlowStep_MembersInjector(Provider<ExpressCreditCardSaleCreatorFlowStep> expressCreditCardSaleCreatorFlowStepProvider, Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider, Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider) {  

    this.expressCreditCardSaleCreatorFlowStepProvider = expressCreditCardSaleCreatorFlowStepProvider;
    this.expressDebitCardSaleCreatorFlowStepProvider = expressDebitCardSaleCreatorFlowStepProvider;
    this.expressEbtCardSaleCreatorFlowStepProvider = expressEbtCardSaleCreatorFlowStepProvider;
  }

  /**
   * Only stores the providers; nothing is injected until injectMembers runs.
   */
  public static MembersInjector<EmvSaleExpressMessageSelectorFlowStep> create(Provider<ExpressCreditCardSaleCreatorFlowStep> expressCreditCardSaleCreatorFlowStepProvider, Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider, Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider) {  
      return new EmvSaleExpressMessageSelectorFlowStep_MembersInjector(expressCreditCardSaleCreatorFlowStepProvider, expressDebitCardSaleCreatorFlowStepProvider, expressEbtCardSaleCreatorFlowStepProvider);
  }

  /**
   * Fills the credit, debit and EBT creators in that order, calling each provider once; any field
   * that is already set is overwritten.
   */
  @Override
  public void injectMembers(EmvSaleExpressMessageSelectorFlowStep instance) {  
    injectExpressCreditCardSaleCreatorFlowStep(instance, expressCreditCardSaleCreatorFlowStepProvider.get());
    injectExpressDebitCardSaleCreatorFlowStep(instance, expressDebitCardSaleCreatorFlowStepProvider.get());
    injectExpressEbtCardSaleCreatorFlowStep(instance, expressEbtCardSaleCreatorFlowStepProvider.get());
  }

  /**
   * The fields are package-private in the step class, so this injector can assign them directly
   * because it shares their package. The value is stored as given, with no check.
   */
  public static void injectExpressCreditCardSaleCreatorFlowStep(EmvSaleExpressMessageSelectorFlowStep instance, ExpressCreditCardSaleCreatorFlowStep expressCreditCardSaleCreatorFlowStep) {
    instance.expressCreditCardSaleCreatorFlowStep = expressCreditCardSaleCreatorFlowStep;
  }

  public static void injectExpressDebitCardSaleCreatorFlowStep(EmvSaleExpressMessageSelectorFlowStep instance, ExpressDebitCardSaleCreatorFlowStep expressDebitCardSaleCreatorFlowStep) {
    instance.expressDebitCardSaleCreatorFlowStep = expressDebitCardSaleCreatorFlowStep;
  }

  public static void injectExpressEbtCardSaleCreatorFlowStep(EmvSaleExpressMessageSelectorFlowStep instance, ExpressEbtCardSaleCreatorFlowStep expressEbtCardSaleCreatorFlowStep) {
    instance.expressEbtCardSaleCreatorFlowStep = expressEbtCardSaleCreatorFlowStep;
  }
}
