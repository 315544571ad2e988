/*
 * Supplies the incremental authorization request creator step, which has no dependencies. One
 * shared factory object serves every create() call, while each get() builds a new step.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import dagger.internal.Factory;

public final class A4pIncrementalAuthorizationRequestCreatorFlowStep_Factory implements Factory<A4pIncrementalAuthorizationRequestCreatorFlowStep> {
  @Override
  public A4pIncrementalAuthorizationRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static A4pIncrementalAuthorizationRequestCreatorFlowStep_Factory create() {
    // The holder class is initialized the first time INSTANCE is read. That creates the factory
    // lazily, and the JVM runs class initialization once, so only one factory exists.
    return InstanceHolder.INSTANCE;
  }

  public static A4pIncrementalAuthorizationRequestCreatorFlowStep newInstance() {
    return new A4pIncrementalAuthorizationRequestCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final A4pIncrementalAuthorizationRequestCreatorFlowStep_Factory INSTANCE = new A4pIncrementalAuthorizationRequestCreatorFlowStep_Factory();
  }
}
