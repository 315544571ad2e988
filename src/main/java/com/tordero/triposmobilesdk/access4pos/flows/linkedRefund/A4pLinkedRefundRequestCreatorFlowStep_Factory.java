/*
 * Builds A4pLinkedRefundRequestCreatorFlowStep objects for Dagger. The step takes no constructor
 * arguments, so one shared factory instance serves all callers.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund;

import dagger.internal.Factory;

public final class A4pLinkedRefundRequestCreatorFlowStep_Factory implements Factory<A4pLinkedRefundRequestCreatorFlowStep> {
  @Override
  public A4pLinkedRefundRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static A4pLinkedRefundRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pLinkedRefundRequestCreatorFlowStep newInstance() {
    return new A4pLinkedRefundRequestCreatorFlowStep();
  }

  /**
   * The holder class delays creating INSTANCE until create() first reads it, and the JVM
   * initializes it only once.
   */
  private static final class InstanceHolder {
    private static final A4pLinkedRefundRequestCreatorFlowStep_Factory INSTANCE = new A4pLinkedRefundRequestCreatorFlowStep_Factory();
  }
}
