/*
 * Sets the field-injected ExpressRequestSenderFlowStep on an existing ForwardTransactionFlowStep.
 * injectMembers pulls a fresh value from the provider on each call, while the static helper lets
 * the factory assign a value it already holds.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForwardTransactionFlowStep_MembersInjector
    implements MembersInjector<ForwardTransactionFlowStep> {
  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public ForwardTransactionFlowStep_MembersInjector(
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  public static MembersInjector<ForwardTransactionFlowStep> create(
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new ForwardTransactionFlowStep_MembersInjector(expressRequestSenderFlowStepProvider);
  }

  @Override
  public void injectMembers(ForwardTransactionFlowStep instance) {
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  public static void injectExpressRequestSenderFlowStep(
      ForwardTransactionFlowStep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    // Assigns the field directly, which works because the field is package-private and this class
    // is in the same package.
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
