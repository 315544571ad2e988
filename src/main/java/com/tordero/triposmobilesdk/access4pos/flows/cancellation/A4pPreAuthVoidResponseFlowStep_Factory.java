/*
 * Supplies A4pPreAuthVoidResponseFlowStep objects, which take no dependencies, so one shared
 * factory serves every caller while each get() call builds a fresh step.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class A4pPreAuthVoidResponseFlowStep_Factory implements Factory<A4pPreAuthVoidResponseFlowStep> {
  @Override
  public A4pPreAuthVoidResponseFlowStep get() {
    return newInstance();
  }

  public static A4pPreAuthVoidResponseFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static A4pPreAuthVoidResponseFlowStep newInstance() {
    return new A4pPreAuthVoidResponseFlowStep();
  }

  // The JVM loads this holder class, and so builds INSTANCE, only when create() first reads it.
  private static final class InstanceHolder {
    private static final A4pPreAuthVoidResponseFlowStep_Factory INSTANCE = new A4pPreAuthVoidResponseFlowStep_Factory();
  }
}
