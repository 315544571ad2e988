/*
 * Supplies VoidResponseBuilderFlowStep, which has no dependencies, so create() hands out one
 * shared factory while each get() still builds a new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class VoidResponseBuilderFlowStep_Factory
    implements Factory<VoidResponseBuilderFlowStep> {
  @Override
  public VoidResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static VoidResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VoidResponseBuilderFlowStep newInstance() {
    return new VoidResponseBuilderFlowStep();
  }

  /**
   * The holder class is initialized on first use of create(), giving lazy, thread-safe creation of
   * the single factory.
   */
  private static final class InstanceHolder {
    private static final VoidResponseBuilderFlowStep_Factory INSTANCE =
        new VoidResponseBuilderFlowStep_Factory();
  }
}
