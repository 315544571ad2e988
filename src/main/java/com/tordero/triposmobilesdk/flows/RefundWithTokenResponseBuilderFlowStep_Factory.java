/*
 * Supplies response builder steps for injection. create always returns one shared factory, held in
 * a holder class that loads only on first use, while get and newInstance each construct a new step
 * with no dependencies.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class RefundWithTokenResponseBuilderFlowStep_Factory
    implements Factory<RefundWithTokenResponseBuilderFlowStep> {
  @Override
  public RefundWithTokenResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static RefundWithTokenResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RefundWithTokenResponseBuilderFlowStep newInstance() {
    return new RefundWithTokenResponseBuilderFlowStep();
  }

  private static final class InstanceHolder {
    private static final RefundWithTokenResponseBuilderFlowStep_Factory INSTANCE =
        new RefundWithTokenResponseBuilderFlowStep_Factory();
  }
}
