/*
 * Supplies balance transfer steps. create returns one factory shared through a nested holder that
 * is initialized on first access, while get and newInstance make a fresh step on every call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressGiftCardBalanceTransferCreatorFlowStep_Factory implements Factory<ExpressGiftCardBalanceTransferCreatorFlowStep> {
  @Override
  public ExpressGiftCardBalanceTransferCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressGiftCardBalanceTransferCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressGiftCardBalanceTransferCreatorFlowStep newInstance() {
    return new ExpressGiftCardBalanceTransferCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressGiftCardBalanceTransferCreatorFlowStep_Factory INSTANCE = new ExpressGiftCardBalanceTransferCreatorFlowStep_Factory();
  }
}
