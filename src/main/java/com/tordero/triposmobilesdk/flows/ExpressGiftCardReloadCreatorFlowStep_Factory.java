/*
 * Dagger Factory for ExpressGiftCardReloadCreatorFlowStep: get() delegates to newInstance() for a
 * new step per call, and create() always hands back one shared factory.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressGiftCardReloadCreatorFlowStep_Factory implements Factory<ExpressGiftCardReloadCreatorFlowStep> {
  @Override
  public ExpressGiftCardReloadCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressGiftCardReloadCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressGiftCardReloadCreatorFlowStep newInstance() {
    return new ExpressGiftCardReloadCreatorFlowStep();
  }

  /**
   * Lazy holder: INSTANCE is created on the first create() call, once, through JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final ExpressGiftCardReloadCreatorFlowStep_Factory INSTANCE = new ExpressGiftCardReloadCreatorFlowStep_Factory();
  }
}
