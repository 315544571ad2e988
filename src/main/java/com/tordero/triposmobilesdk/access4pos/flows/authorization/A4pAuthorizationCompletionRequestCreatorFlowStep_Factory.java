/*
 * Builds A4pAuthorizationCompletionRequestCreatorFlowStep objects for Dagger. The step needs no
 * dependencies, so create() returns one shared factory held in InstanceHolder, while get() still
 * constructs a new step on every call.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

public final class A4pAuthorizationCompletionRequestCreatorFlowStep_Factory
    implements Factory<A4pAuthorizationCompletionRequestCreatorFlowStep> {
  @Override
  public A4pAuthorizationCompletionRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static A4pAuthorizationCompletionRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pAuthorizationCompletionRequestCreatorFlowStep newInstance() {
    return new A4pAuthorizationCompletionRequestCreatorFlowStep();
  }

  /**
   * The nested holder class makes the JVM create the shared factory on first use of create(),
   * under its class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final A4pAuthorizationCompletionRequestCreatorFlowStep_Factory INSTANCE = new A4pAuthorizationCompletionRequestCreatorFlowStep_Factory();
  }
}
