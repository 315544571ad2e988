/*
 * Dagger factory whose get() builds a new ExpressTransactionSetupMessageCreatorFlowStep with the
 * no-argument constructor on every call, while create() always returns the same factory object.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressTransactionSetupMessageCreatorFlowStep_Factory implements Factory<ExpressTransactionSetupMessageCreatorFlowStep> {
  @Override
  public ExpressTransactionSetupMessageCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressTransactionSetupMessageCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressTransactionSetupMessageCreatorFlowStep newInstance() {
    return new ExpressTransactionSetupMessageCreatorFlowStep();
  }

  /**
   * Lazy holder: INSTANCE is built once, when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final ExpressTransactionSetupMessageCreatorFlowStep_Factory INSTANCE = new ExpressTransactionSetupMessageCreatorFlowStep_Factory();
  }
}
