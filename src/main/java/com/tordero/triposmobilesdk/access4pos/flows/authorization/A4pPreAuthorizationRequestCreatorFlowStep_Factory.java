/*
 * Supplies the pre-authorization request creator step, which has no dependencies. create() returns
 * one shared factory, while get() builds a fresh step on every call.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

public final class A4pPreAuthorizationRequestCreatorFlowStep_Factory implements Factory<A4pPreAuthorizationRequestCreatorFlowStep> {
  @Override
  public A4pPreAuthorizationRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static A4pPreAuthorizationRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pPreAuthorizationRequestCreatorFlowStep newInstance() {
    return new A4pPreAuthorizationRequestCreatorFlowStep();
  }

  /**
   * Lazy holder: INSTANCE exists only after the first create() call triggers this class's
   * initialization.
   */
  private static final class InstanceHolder {
    private static final A4pPreAuthorizationRequestCreatorFlowStep_Factory INSTANCE = new A4pPreAuthorizationRequestCreatorFlowStep_Factory();
  }
}
