/*
 * Dagger factory for ExpressReversalMessageCreatorFlowStep, a step with no dependencies. create()
 * always returns the one shared factory, while get() and newInstance() each build a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressReversalMessageCreatorFlowStep_Factory
    implements Factory<ExpressReversalMessageCreatorFlowStep> {
  @Override
  public ExpressReversalMessageCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressReversalMessageCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link ExpressReversalMessageCreatorFlowStep#ExpressReversalMessageCreatorFlowStep()}. */
  public static ExpressReversalMessageCreatorFlowStep newInstance() {
    return new ExpressReversalMessageCreatorFlowStep();
  }

  /**
   * Holder class that creates the shared factory lazily and thread-safely on first use.
   */
  private static final class InstanceHolder {
    private static final ExpressReversalMessageCreatorFlowStep_Factory INSTANCE =
        new ExpressReversalMessageCreatorFlowStep_Factory();
  }
}
