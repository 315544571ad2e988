/*
 * Supplies A4pSaleResponseFlowStep, which has no dependencies; create() returns one shared
 * factory, while each get() still builds a new step.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale;

import dagger.internal.Factory;

public final class A4pSaleResponseFlowStep_Factory implements Factory<A4pSaleResponseFlowStep> {
  @Override
  public A4pSaleResponseFlowStep get() {
    return newInstance();
  }

  public static A4pSaleResponseFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pSaleResponseFlowStep newInstance() {
    return new A4pSaleResponseFlowStep();
  }

  private static final class InstanceHolder {
    /**
     * Created the first time InstanceHolder is touched, which is the first create() call.
     */
    private static final A4pSaleResponseFlowStep_Factory INSTANCE = new A4pSaleResponseFlowStep_Factory();
  }
}
