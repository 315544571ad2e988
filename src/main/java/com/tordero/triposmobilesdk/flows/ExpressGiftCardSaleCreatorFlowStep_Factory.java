/*
 * Dagger Factory for ExpressGiftCardSaleCreatorFlowStep: get() returns a new step on every call,
 * and create() returns one shared factory instead of allocating another.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressGiftCardSaleCreatorFlowStep_Factory implements Factory<ExpressGiftCardSaleCreatorFlowStep> {
  @Override
  public ExpressGiftCardSaleCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressGiftCardSaleCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressGiftCardSaleCreatorFlowStep newInstance() {
    return new ExpressGiftCardSaleCreatorFlowStep();
  }

  /**
   * Holds the single factory, created lazily on first access through JVM class initialization,
   * which runs once.
   */
  private static final class InstanceHolder {
    private static final ExpressGiftCardSaleCreatorFlowStep_Factory INSTANCE = new ExpressGiftCardSaleCreatorFlowStep_Factory();
  }
}
