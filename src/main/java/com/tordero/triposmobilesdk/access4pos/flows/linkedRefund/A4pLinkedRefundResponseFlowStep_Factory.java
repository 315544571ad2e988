/*
 * Builds A4pLinkedRefundResponseFlowStep objects for Dagger. The step has no dependencies, so
 * create() always returns the same lazily made factory.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund;

import dagger.internal.Factory;

public final class A4pLinkedRefundResponseFlowStep_Factory implements Factory<A4pLinkedRefundResponseFlowStep> {
  @Override
  public A4pLinkedRefundResponseFlowStep get() {
    return newInstance();
  }

  public static A4pLinkedRefundResponseFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pLinkedRefundResponseFlowStep newInstance() {
    return new A4pLinkedRefundResponseFlowStep();
  }

  private static final class InstanceHolder {
    private static final A4pLinkedRefundResponseFlowStep_Factory INSTANCE = new A4pLinkedRefundResponseFlowStep_Factory();
  }
}
