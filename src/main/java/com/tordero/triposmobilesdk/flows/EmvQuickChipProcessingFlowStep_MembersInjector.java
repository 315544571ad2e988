/*
 * Dagger members injector that fills the cashback step field of an EmvQuickChipProcessingFlowStep:
 * injectMembers gets a value from the provider and hands it to the static setter, which the
 * factory also calls directly after construction.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvQuickChipProcessingFlowStep_MembersInjector implements MembersInjector<EmvQuickChipProcessingFlowStep> {
  private final Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

  public EmvQuickChipProcessingFlowStep_MembersInjector(
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider) {
    this.cashbackRetrieverFlowStepProvider = cashbackRetrieverFlowStepProvider;
  }

  public static MembersInjector<EmvQuickChipProcessingFlowStep> create(
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider) {
    return new EmvQuickChipProcessingFlowStep_MembersInjector(cashbackRetrieverFlowStepProvider);
  }

  @Override
  public void injectMembers(EmvQuickChipProcessingFlowStep instance) {
    injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStepProvider.get());
  }

  public static void injectCashbackRetrieverFlowStep(EmvQuickChipProcessingFlowStep instance,
      CashbackRetrieverFlowStep cashbackRetrieverFlowStep) {
    // Writes the package-private field directly, so this class must stay in the same package as
    // the step.
    instance.cashbackRetrieverFlowStep = cashbackRetrieverFlowStep;
  }
}
