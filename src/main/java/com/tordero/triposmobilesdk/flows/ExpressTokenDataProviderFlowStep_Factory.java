/*
 * Factory for the dependency-free ExpressTokenDataProviderFlowStep: each get or newInstance call
 * builds a new step, while create always returns one shared factory.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressTokenDataProviderFlowStep_Factory implements Factory<ExpressTokenDataProviderFlowStep> {
  @Override
  public ExpressTokenDataProviderFlowStep get() {
    return new ExpressTokenDataProviderFlowStep();
  }

  public static ExpressTokenDataProviderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressTokenDataProviderFlowStep newInstance() {
    return new ExpressTokenDataProviderFlowStep();
  }

  /**
   * Lazily made singleton; the JVM initializes this class on the first create call.
   */
  private static final class InstanceHolder {
    private static final ExpressTokenDataProviderFlowStep_Factory INSTANCE = new ExpressTokenDataProviderFlowStep_Factory();
  }
}
