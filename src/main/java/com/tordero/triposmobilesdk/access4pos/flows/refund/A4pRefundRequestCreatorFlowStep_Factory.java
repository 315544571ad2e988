/*
 * Builds A4pRefundRequestCreatorFlowStep objects for Dagger. The step needs no dependencies, so a
 * single lazily created factory instance is shared.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund;

import dagger.internal.Factory;

public final class A4pRefundRequestCreatorFlowStep_Factory implements Factory<A4pRefundRequestCreatorFlowStep> {
  @Override
  public A4pRefundRequestCreatorFlowStep get() {
    return newInstance();
  }

  public static A4pRefundRequestCreatorFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pRefundRequestCreatorFlowStep newInstance() {
    return new A4pRefundRequestCreatorFlowStep();
  }

  private static final class InstanceHolder {
    private static final A4pRefundRequestCreatorFlowStep_Factory INSTANCE = new A4pRefundRequestCreatorFlowStep_Factory();
  }
}
