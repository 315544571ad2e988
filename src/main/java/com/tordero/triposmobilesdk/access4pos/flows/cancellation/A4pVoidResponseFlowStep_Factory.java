/*
 * Supplies A4pVoidResponseFlowStep objects, which take no dependencies. create() returns one
 * lazily built shared factory, and its get() makes a new step on each call.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pVoidResponseFlowStep_Factory implements Factory<A4pVoidResponseFlowStep> {
  @Override
  public A4pVoidResponseFlowStep get() {
    return newInstance();
  }

  public static A4pVoidResponseFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pVoidResponseFlowStep newInstance() {
    return new A4pVoidResponseFlowStep();
  }

  // INSTANCE is built when create() first touches this holder class.
  private static final class InstanceHolder {
    private static final A4pVoidResponseFlowStep_Factory INSTANCE = new A4pVoidResponseFlowStep_Factory();
  }
}
