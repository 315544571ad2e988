/*
 * Builds ExpressRequestSenderFlowStep instances for Dagger. The Device is passed to the
 * constructor, and the Express dependency is set afterwards through the members injector, so each
 * get() returns a step with both dependencies in place.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.express.Express;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressRequestSenderFlowStep_Factory
    implements Factory<ExpressRequestSenderFlowStep> {
  private final Provider<Device> deviceProvider;

  private final Provider<Express> expressProvider;

  public ExpressRequestSenderFlowStep_Factory(
      Provider<Device> deviceProvider, Provider<Express> expressProvider) {
    this.deviceProvider = deviceProvider;
    this.expressProvider = expressProvider;
  }

  @Override
  public ExpressRequestSenderFlowStep get() {
    // The constructor takes only the Device. Express is a field, so the next line fills it in
    // before the instance is returned. Each call queries both providers again.
    ExpressRequestSenderFlowStep instance = newInstance(deviceProvider.get());
    ExpressRequestSenderFlowStep_MembersInjector.injectExpress(instance, expressProvider.get());
    return instance;
  }

  public static ExpressRequestSenderFlowStep_Factory create(
      Provider<Device> deviceProvider, Provider<Express> expressProvider) {
    return new ExpressRequestSenderFlowStep_Factory(deviceProvider, expressProvider);
  }

  /** Proxies {@link ExpressRequestSenderFlowStep#ExpressRequestSenderFlowStep(Device)}. */
  public static ExpressRequestSenderFlowStep newInstance(Device device) {
    return new ExpressRequestSenderFlowStep(device);
  }
}
