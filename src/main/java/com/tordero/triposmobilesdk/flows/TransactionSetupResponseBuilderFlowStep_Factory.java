/*
 * Factory for the response builder step, which has no dependencies. create returns one shared
 * factory instance, while get and newInstance build a new step on each call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class TransactionSetupResponseBuilderFlowStep_Factory
    implements Factory<TransactionSetupResponseBuilderFlowStep> {
  @Override
  public TransactionSetupResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static TransactionSetupResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransactionSetupResponseBuilderFlowStep newInstance() {
    return new TransactionSetupResponseBuilderFlowStep();
  }

  /**
   * The holder class is initialized on first access from create, so the shared factory is created
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final TransactionSetupResponseBuilderFlowStep_Factory INSTANCE =
        new TransactionSetupResponseBuilderFlowStep_Factory();
  }
}
