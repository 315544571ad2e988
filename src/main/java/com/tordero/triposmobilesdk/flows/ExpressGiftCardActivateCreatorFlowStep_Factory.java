/*
 * Supplies gift card activation steps. create always returns one shared factory, held in a nested
 * class so it is made on first use, while get and newInstance build a new step on each call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressGiftCardActivateCreatorFlowStep_Factory implements Factory<ExpressGiftCardActivateCreatorFlowStep> {
  @Override
  public ExpressGiftCardActivateCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressGiftCardActivateCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressGiftCardActivateCreatorFlowStep newInstance() {
    return new ExpressGiftCardActivateCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressGiftCardActivateCreatorFlowStep_Factory INSTANCE = new ExpressGiftCardActivateCreatorFlowStep_Factory();
  }
}
