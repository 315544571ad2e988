/*
 * Supplies the incremental authorization response builder step, which has no dependencies. It uses
 * one shared factory whose get() creates a new step on each call.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

public final class A4pIncrementalAuthorizationResponseBuilderFlowStep_Factory implements Factory<A4pIncrementalAuthorizationResponseBuilderFlowStep> {
  @Override
  public A4pIncrementalAuthorizationResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static A4pIncrementalAuthorizationResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pIncrementalAuthorizationResponseBuilderFlowStep newInstance() {
    return new A4pIncrementalAuthorizationResponseBuilderFlowStep();
  }

  /**
   * This nested holder delays creating the factory until create() first reads INSTANCE. Class
   * initialization runs once, so every create() returns the same object.
   */
  private static final class InstanceHolder {
    private static final A4pIncrementalAuthorizationResponseBuilderFlowStep_Factory INSTANCE = new A4pIncrementalAuthorizationResponseBuilderFlowStep_Factory();
  }
}
