/*
 * Fills the device field of an existing step from a Device provider; injectMembers asks the
 * provider each time. The static injectDevice is also called by the factory, so both paths set the
 * field the same way.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.Device;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressCardBuilderFlowStep_MembersInjector implements MembersInjector<ExpressCardBuilderFlowStep> {
  private final Provider<Device> deviceProvider;

  public ExpressCardBuilderFlowStep_MembersInjector(Provider<Device> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  public static MembersInjector<ExpressCardBuilderFlowStep> create(Provider<Device> deviceProvider) {
    return new ExpressCardBuilderFlowStep_MembersInjector(deviceProvider);
  }

  @Override
  public void injectMembers(ExpressCardBuilderFlowStep instance) {
    injectDevice(instance, deviceProvider.get());
  }

  public static void injectDevice(ExpressCardBuilderFlowStep instance, Device device) {
    instance.device = device;
  }
}
