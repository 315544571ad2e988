/*
 * Supplies A4PCardBuilderFlowStep objects to Dagger, each built around a Device taken from the
 * injected provider.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale;

import com.tordero.triposmobilesdk.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4PCardBuilderFlowStep_Factory implements Factory<A4PCardBuilderFlowStep> {
  private final Provider<Device> deviceProvider;

  public A4PCardBuilderFlowStep_Factory(Provider<Device> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  @Override
  public A4PCardBuilderFlowStep get() {
    // Reads the provider on each call, so every get() returns a new step; whether the Device is
    // shared depends on how that provider is bound.
    return newInstance(deviceProvider.get());
  }

  public static A4PCardBuilderFlowStep_Factory create(Provider<Device> deviceProvider) {
    return new A4PCardBuilderFlowStep_Factory(deviceProvider);
  }

  public static A4PCardBuilderFlowStep newInstance(Device device) {
    return new A4PCardBuilderFlowStep(device);
  }
}
