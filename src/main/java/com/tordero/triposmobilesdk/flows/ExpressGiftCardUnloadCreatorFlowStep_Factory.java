/*
 * Dagger Factory for ExpressGiftCardUnloadCreatorFlowStep: get() and newInstance() both yield a
 * new step each call, while create() always returns the same factory instance.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressGiftCardUnloadCreatorFlowStep_Factory implements Factory<ExpressGiftCardUnloadCreatorFlowStep> {
  @Override
  public ExpressGiftCardUnloadCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressGiftCardUnloadCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressGiftCardUnloadCreatorFlowStep newInstance() {
    return new ExpressGiftCardUnloadCreatorFlowStep();
  }

  /**
   * The holder class is loaded on the first create() call, and the JVM initializes it only once,
   * so INSTANCE is built a single time.
   */
  private static final class InstanceHolder {
    private static final ExpressGiftCardUnloadCreatorFlowStep_Factory INSTANCE = new ExpressGiftCardUnloadCreatorFlowStep_Factory();
  }
}
