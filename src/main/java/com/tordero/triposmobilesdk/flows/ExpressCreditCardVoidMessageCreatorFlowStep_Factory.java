/*
 * Dagger factory for ExpressCreditCardVoidMessageCreatorFlowStep that builds a new step through
 * its no-argument constructor on each get() call. The factory itself is a single shared instance,
 * created lazily in a nested holder class.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressCreditCardVoidMessageCreatorFlowStep_Factory
    implements Factory<ExpressCreditCardVoidMessageCreatorFlowStep> {
  @Override
  public ExpressCreditCardVoidMessageCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressCreditCardVoidMessageCreatorFlowStep_Factory create() {
    // The same factory instance is returned on every call.
    return InstanceHolder.INSTANCE;
  }

  public static ExpressCreditCardVoidMessageCreatorFlowStep newInstance() {
    return new ExpressCreditCardVoidMessageCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final ExpressCreditCardVoidMessageCreatorFlowStep_Factory INSTANCE = new ExpressCreditCardVoidMessageCreatorFlowStep_Factory();
  }
}
