/*
 * Builds A4pCompleteAuthorizationResponseBuilderFlowStep objects for Dagger with no dependencies.
 * create() returns a single factory from InstanceHolder, created lazily on first use, and each
 * get() constructs a fresh builder step.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

public final class A4pCompleteAuthorizationResponseBuilderFlowStep_Factory
    implements Factory<A4pCompleteAuthorizationResponseBuilderFlowStep> {
  @Override
  public A4pCompleteAuthorizationResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static A4pCompleteAuthorizationResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pCompleteAuthorizationResponseBuilderFlowStep newInstance() {
    return new A4pCompleteAuthorizationResponseBuilderFlowStep();
  }

  private static final class InstanceHolder {
    private static final A4pCompleteAuthorizationResponseBuilderFlowStep_Factory INSTANCE = new A4pCompleteAuthorizationResponseBuilderFlowStep_Factory();
  }
}
