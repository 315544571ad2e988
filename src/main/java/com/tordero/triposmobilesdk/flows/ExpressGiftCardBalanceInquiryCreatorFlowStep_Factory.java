/*
 * Supplies balance inquiry steps. create returns one factory shared through a nested holder that
 * is initialized on first access, while get and newInstance make a fresh step on every call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressGiftCardBalanceInquiryCreatorFlowStep_Factory implements Factory<ExpressGiftCardBalanceInquiryCreatorFlowStep> {
  @Override
  public ExpressGiftCardBalanceInquiryCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressGiftCardBalanceInquiryCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressGiftCardBalanceInquiryCreatorFlowStep newInstance() {
    return new ExpressGiftCardBalanceInquiryCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressGiftCardBalanceInquiryCreatorFlowStep_Factory INSTANCE = new ExpressGiftCardBalanceInquiryCreatorFlowStep_Factory();
  }
}
