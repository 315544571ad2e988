/*
 * Supplies ExpressGiftCardCloseCreatorFlowStep instances through the dagger Factory interface:
 * get() builds a new step on every call, while create() always returns one shared factory object.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressGiftCardCloseCreatorFlowStep_Factory implements Factory<ExpressGiftCardCloseCreatorFlowStep> {
  @Override
  public ExpressGiftCardCloseCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressGiftCardCloseCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressGiftCardCloseCreatorFlowStep newInstance() {
    return new ExpressGiftCardCloseCreatorFlowStep();
  }

  /**
   * Holder class delays building the shared factory until create() first reads INSTANCE; JVM class
   * initialization runs once, so concurrent first calls still see a single instance.
   */
  private static final class InstanceHolder {
    private static final ExpressGiftCardCloseCreatorFlowStep_Factory INSTANCE = new ExpressGiftCardCloseCreatorFlowStep_Factory();
  }
}
