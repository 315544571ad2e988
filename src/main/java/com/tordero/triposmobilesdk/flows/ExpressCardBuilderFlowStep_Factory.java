/*
 * Supplies ExpressCardBuilderFlowStep instances. get() calls the no-argument constructor, then
 * sets the device field through the members injector, asking the provider on each call. create()
 * only wraps a provider, and newInstance() returns a step without its device set.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressCardBuilderFlowStep_Factory implements Factory<ExpressCardBuilderFlowStep> {
  private final Provider<Device> deviceProvider;

  public ExpressCardBuilderFlowStep_Factory(Provider<Device> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  @Override
  public ExpressCardBuilderFlowStep get() {
    ExpressCardBuilderFlowStep instance = newInstance();
    ExpressCardBuilderFlowStep_MembersInjector.injectDevice(instance, deviceProvider.get());
    return instance;
  }

  public static ExpressCardBuilderFlowStep_Factory create(Provider<Device> deviceProvider) {
    return new ExpressCardBuilderFlowStep_Factory(deviceProvider);
  }

  public static ExpressCardBuilderFlowStep newInstance() {
    return new ExpressCardBuilderFlowStep();
  }
}
