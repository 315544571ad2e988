/*
 * Supplies SaleWithTokenResponseBuilderFlowStep objects for Dagger. The step takes no
 * dependencies, so get() and newInstance() just call its constructor and each call yields a new
 * step. create() returns one shared factory held in a lazily loaded holder class.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class SaleWithTokenResponseBuilderFlowStep_Factory
    implements Factory<SaleWithTokenResponseBuilderFlowStep> {
  @Override
  public SaleWithTokenResponseBuilderFlowStep get() {
    return new SaleWithTokenResponseBuilderFlowStep();
  }

  public static SaleWithTokenResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SaleWithTokenResponseBuilderFlowStep newInstance() {
    return new SaleWithTokenResponseBuilderFlowStep();
  }

  private static final class InstanceHolder {
    private static final SaleWithTokenResponseBuilderFlowStep_Factory INSTANCE =
        new SaleWithTokenResponseBuilderFlowStep_Factory();
  }
}
