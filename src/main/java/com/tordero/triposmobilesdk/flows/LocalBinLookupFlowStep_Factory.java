/*
 * Dagger factory for LocalBinLookupFlowStep, which needs no dependencies, so each get call builds
 * a new step with the no-argument constructor.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class LocalBinLookupFlowStep_Factory implements Factory<LocalBinLookupFlowStep> {
  @Override
  public LocalBinLookupFlowStep get() {
    return newInstance();
  }

  public static LocalBinLookupFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalBinLookupFlowStep newInstance() {
    return new LocalBinLookupFlowStep();
  }

  /**
   * This holder makes create return one shared factory, which is built the first time the holder
   * is used.
   */
  private static final class InstanceHolder {
    private static final LocalBinLookupFlowStep_Factory INSTANCE = new LocalBinLookupFlowStep_Factory();
  }
}
