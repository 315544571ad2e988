/*
 * Dagger factory that creates a new ExpressCreditCardSaleCreatorFlowStep through the step's
 * no-argument constructor on each get() call, and keeps the factory itself as a lazily created
 * singleton in a holder class.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressCreditCardSaleCreatorFlowStep_Factory
    implements Factory<ExpressCreditCardSaleCreatorFlowStep> {
  @Override
  public ExpressCreditCardSaleCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressCreditCardSaleCreatorFlowStep_Factory create() {
    // Returns the one shared factory instance on every call.
    return InstanceHolder.INSTANCE;
  }

  public static ExpressCreditCardSaleCreatorFlowStep newInstance() {
    return new ExpressCreditCardSaleCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressCreditCardSaleCreatorFlowStep_Factory INSTANCE = new ExpressCreditCardSaleCreatorFlowStep_Factory();
  }
}
