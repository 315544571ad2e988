/*
 * Dagger factory for ExpressSaleWithTokenMessageCreaterFlowStep, which needs no dependencies. The
 * shared factory returned by create() serves all callers, and each get() returns a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressSaleWithTokenMessageCreaterFlowStep_Factory
    implements Factory<ExpressSaleWithTokenMessageCreaterFlowStep> {
  @Override
  public ExpressSaleWithTokenMessageCreaterFlowStep get() {
    return newInstance();
  }

  public static ExpressSaleWithTokenMessageCreaterFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link ExpressSaleWithTokenMessageCreaterFlowStep#ExpressSaleWithTokenMessageCreaterFlowStep()}. */
  public static ExpressSaleWithTokenMessageCreaterFlowStep newInstance() {
    return new ExpressSaleWithTokenMessageCreaterFlowStep();
  }

  /**
   * Lazily initialised holder; class loading makes the creation of INSTANCE thread-safe.
   */
  private static final class InstanceHolder {
    private static final ExpressSaleWithTokenMessageCreaterFlowStep_Factory INSTANCE =
        new ExpressSaleWithTokenMessageCreaterFlowStep_Factory();
  }
}
