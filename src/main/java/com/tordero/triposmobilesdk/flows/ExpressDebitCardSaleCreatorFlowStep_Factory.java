/*
 * Dagger factory that returns a new ExpressDebitCardSaleCreatorFlowStep from each get() call and
 * keeps itself as a lazily created singleton.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressDebitCardSaleCreatorFlowStep_Factory
    implements Factory<ExpressDebitCardSaleCreatorFlowStep> {
  @Override
  public ExpressDebitCardSaleCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressDebitCardSaleCreatorFlowStep_Factory create() {
    // The shared factory instance is returned on every call.
    return InstanceHolder.INSTANCE;
  }

  public static ExpressDebitCardSaleCreatorFlowStep newInstance() {
    return new ExpressDebitCardSaleCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressDebitCardSaleCreatorFlowStep_Factory INSTANCE = new ExpressDebitCardSaleCreatorFlowStep_Factory();
  }
}
