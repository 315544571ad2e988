/*
 * Dagger factory for CreateTokenWithTransactionIdResponseBuilderFlowStep, which has no
 * dependencies. create() returns one shared factory instance held in a nested holder class, while
 * get() and newInstance() build a new step on every call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class CreateTokenWithTransactionIdResponseBuilderFlowStep_Factory
    implements Factory<CreateTokenWithTransactionIdResponseBuilderFlowStep> {
  @Override
  public CreateTokenWithTransactionIdResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static CreateTokenWithTransactionIdResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateTokenWithTransactionIdResponseBuilderFlowStep newInstance() {
    return new CreateTokenWithTransactionIdResponseBuilderFlowStep();
  }

  /**
   * The JVM initializes the holder class on the first call to create(), so the single INSTANCE is
   * built once and built lazily.
   */
  private static final class InstanceHolder {
    private static final CreateTokenWithTransactionIdResponseBuilderFlowStep_Factory INSTANCE =
        new CreateTokenWithTransactionIdResponseBuilderFlowStep_Factory();
  }
}
