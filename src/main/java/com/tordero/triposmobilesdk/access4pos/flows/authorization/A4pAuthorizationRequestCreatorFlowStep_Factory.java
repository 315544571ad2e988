/*
 * Builds A4pAuthorizationRequestCreatorFlowStep objects for Dagger. The step takes no
 * dependencies, so create() hands out a single shared factory from InstanceHolder, and each get()
 * call constructs a new step.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

public final class A4pAuthorizationRequestCreatorFlowStep_Factory
    implements Factory<A4pAuthorizationRequestCreatorFlowStep> {
  @Override
  public A4pAuthorizationRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static A4pAuthorizationRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pAuthorizationRequestCreatorFlowStep newInstance() {
    return new A4pAuthorizationRequestCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final A4pAuthorizationRequestCreatorFlowStep_Factory INSTANCE = new A4pAuthorizationRequestCreatorFlowStep_Factory();
  }
}
