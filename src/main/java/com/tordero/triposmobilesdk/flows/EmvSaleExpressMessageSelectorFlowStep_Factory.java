/*
 * Builds EmvSaleExpressMessageSelectorFlowStep instances for the Dagger object graph. The step's
 * constructor takes no arguments, so get() first creates a bare instance. It then fills the step's
 * three creator-step fields through the static setters of the matching members injector. The
 * factory keeps one provider for each creator step and calls each provider once every time get()
 * runs.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvSaleExpressMessageSelectorFlowStep_Factory implements Factory<EmvSaleExpressMessageSelectorFlowStep> {
  private final Provider<ExpressCreditCardSaleCreatorFlowStep> expressCreditCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider;

  public EmvSaleExpressMessageSelectorFlowStep_Factory(Provider<ExpressCreditCardSaleCreatorFlowStep> expressCreditCardSaleCreatorFlowStepProvider, Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider, Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider) {  

    this.expressCreditCardSaleCreatorFlowStepProvider = expressCreditCardSaleCreatorFlowStepProvider;
    this.expressDebitCardSaleCreatorFlowStepProvider = expressDebitCardSaleCreatorFlowStepProvider;
    this.expressEbtCardSaleCreatorFlowStepProvider = expressEbtCardSaleCreatorFlowStepProvider;
  }

  @Override
  public EmvSaleExpressMessageSelectorFlowStep get() {  
    // The instance returned by newInstance has none of its creator steps set, so it must not be
    // used until the three inject calls below have run.
    EmvSaleExpressMessageSelectorFlowStep instance = newInstance();
    EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressCreditCardSaleCreatorFlowStep(instance, expressCreditCardSaleCreatorFlowStepProvider.get());
    EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressDebitCardSaleCreatorFlowStep(instance, expressDebitCardSaleCreatorFlowStepProvider.get());
    EmvSaleExpressMessageSelectorFlowStep_MembersInjector.injectExpressEbtCardSaleCreatorFlowStep(instance, expressEbtCardSaleCreatorFlowStepProvider.get());
    return instance;
  }

  /**
   * This static entry point only wraps the three providers; no provider is called until get().
   */
  public static EmvSaleExpressMessageSelectorFlowStep_Factory create(Provider<ExpressCreditCardSaleCreatorFlowStep> expressCreditCardSaleCreatorFlowStepProvider, Provider<ExpressDebitCardSaleCreatorFlowStep> expressDebitCardSaleCreatorFlowStepProvider, Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider) {
    return new EmvSaleExpressMessageSelectorFlowStep_Factory(expressCreditCardSaleCreatorFlowStepProvider, expressDebitCardSaleCreatorFlowStepProvider, expressEbtCardSaleCreatorFlowStepProvider);
  }

  /**
   * Returns an instance with no injected fields; a caller outside get() must inject the three
   * creator steps itself.
   */
  public static EmvSaleExpressMessageSelectorFlowStep newInstance() {
    return new EmvSaleExpressMessageSelectorFlowStep();
  }
}
