/*
 * Dagger Factory for ExpressHealthCheckRequestCreatorFlowStep: get() delegates to newInstance()
 * and so creates a new step per call, while create() returns one shared factory object.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ExpressHealthCheckRequestCreatorFlowStep_Factory implements Factory<ExpressHealthCheckRequestCreatorFlowStep> {
  @Override
  public ExpressHealthCheckRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static ExpressHealthCheckRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressHealthCheckRequestCreatorFlowStep newInstance() {
    return new ExpressHealthCheckRequestCreatorFlowStep();
  }

  /**
   * INSTANCE is created lazily the first time create() reads it; JVM class initialization happens
   * once, so only one factory exists.
   */
  private static final class InstanceHolder {
    private static final ExpressHealthCheckRequestCreatorFlowStep_Factory INSTANCE = new ExpressHealthCheckRequestCreatorFlowStep_Factory();
  }
}
