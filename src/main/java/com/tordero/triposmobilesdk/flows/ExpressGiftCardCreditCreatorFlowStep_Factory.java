/*
 * Dagger Factory for ExpressGiftCardCreditCreatorFlowStep: each get() call returns a freshly
 * constructed step, and create() returns the same factory object every time.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressGiftCardCreditCreatorFlowStep_Factory implements Factory<ExpressGiftCardCreditCreatorFlowStep> {
  @Override
  public ExpressGiftCardCreditCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressGiftCardCreditCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressGiftCardCreditCreatorFlowStep newInstance() {
    return new ExpressGiftCardCreditCreatorFlowStep();
  }

  /**
   * INSTANCE is built when create() first loads this holder class; the JVM initializes a class
   * only once, so there is one factory.
   */
  private static final class InstanceHolder {
    private static final ExpressGiftCardCreditCreatorFlowStep_Factory INSTANCE = new ExpressGiftCardCreditCreatorFlowStep_Factory();
  }
}
