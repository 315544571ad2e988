/*
 * Supplies ExpressEbtCardSaleCreatorFlowStep objects for Dagger: create() returns one lazily built
 * shared factory, and get() makes a fresh step on every call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressEbtCardSaleCreatorFlowStep_Factory implements Factory<ExpressEbtCardSaleCreatorFlowStep> {
  @Override
  public ExpressEbtCardSaleCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressEbtCardSaleCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressEbtCardSaleCreatorFlowStep newInstance() {
    return new ExpressEbtCardSaleCreatorFlowStep();
  }

  /**
   * The holder defers building INSTANCE until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ExpressEbtCardSaleCreatorFlowStep_Factory INSTANCE = new ExpressEbtCardSaleCreatorFlowStep_Factory();
  }
}
