/*
 * Dagger factory for the health-check response builder; the step needs no dependencies, so one
 * shared factory serves every caller while get builds a new step each time.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class HealthCheckResponseBuilderFlowStep_Factory implements Factory<HealthCheckResponseBuilderFlowStep> {
  @Override
  public HealthCheckResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static HealthCheckResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HealthCheckResponseBuilderFlowStep newInstance() {
    return new HealthCheckResponseBuilderFlowStep();
  }

  /**
   * Holder class delays creating the shared factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final HealthCheckResponseBuilderFlowStep_Factory INSTANCE = new HealthCheckResponseBuilderFlowStep_Factory();
  }
}
