/*
 * Sets the package-private cashbackRetrieverFlowStep field of an existing
 * EmvCashbackRetrieverFlowStep from a stored provider. The static setter is also what the factory
 * calls.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvCashbackRetrieverFlowStep_MembersInjector
    implements MembersInjector<EmvCashbackRetrieverFlowStep> {
  private final Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

  public EmvCashbackRetrieverFlowStep_MembersInjector(
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider) {
    this.cashbackRetrieverFlowStepProvider = cashbackRetrieverFlowStepProvider;
  }

  public static MembersInjector<EmvCashbackRetrieverFlowStep> create(
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider) {
    return new EmvCashbackRetrieverFlowStep_MembersInjector(cashbackRetrieverFlowStepProvider);
  }

  @Override
  public void injectMembers(EmvCashbackRetrieverFlowStep instance) {
    injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStepProvider.get());
  }

  /**
   * Direct assignment with no null check. It is possible only because this class shares the step's
   * package.
   */
  public static void injectCashbackRetrieverFlowStep(EmvCashbackRetrieverFlowStep instance,
      CashbackRetrieverFlowStep cashbackRetrieverFlowStep) {
    instance.cashbackRetrieverFlowStep = cashbackRetrieverFlowStep;
  }
}
