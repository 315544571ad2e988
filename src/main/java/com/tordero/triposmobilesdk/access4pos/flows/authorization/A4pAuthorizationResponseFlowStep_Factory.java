/*
 * Builds A4pAuthorizationResponseFlowStep objects for Dagger with no dependencies. create()
 * returns one shared factory kept in InstanceHolder, and every get() call returns a newly
 * constructed step.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

public final class A4pAuthorizationResponseFlowStep_Factory
    implements Factory<A4pAuthorizationResponseFlowStep> {
  @Override
  public A4pAuthorizationResponseFlowStep get() {
    return newInstance();
  }

  public static A4pAuthorizationResponseFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pAuthorizationResponseFlowStep newInstance() {
    return new A4pAuthorizationResponseFlowStep();
  }

  private static final class InstanceHolder {
    private static final A4pAuthorizationResponseFlowStep_Factory INSTANCE = new A4pAuthorizationResponseFlowStep_Factory();
  }
}
