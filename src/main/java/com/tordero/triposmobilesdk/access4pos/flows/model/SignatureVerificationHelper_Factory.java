/*
 * Builds SignatureVerificationHelper objects for Dagger. Each helper gets the
 * DeviceInteractionListener that the stored provider returns at get() time.
 */
package com.tordero.triposmobilesdk.access4pos.flows.model;

import com.tordero.triposmobilesdk.DeviceInteractionListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureVerificationHelper_Factory implements Factory<SignatureVerificationHelper> {
  /**
   * The listener is resolved on every get() call, not at construction. Its binding therefore has
   * to be available when a helper is requested, not when this factory is made.
   */
  private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;

  public SignatureVerificationHelper_Factory(
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
  }

  @Override
  public SignatureVerificationHelper get() {
    return newInstance(deviceInteractionListenerProvider.get());
  }

  public static SignatureVerificationHelper_Factory create(
      Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
    return new SignatureVerificationHelper_Factory(deviceInteractionListenerProvider);
  }

  /**
   * Constructs a helper from a listener the caller already holds, without touching any provider.
   */
  public static SignatureVerificationHelper newInstance(
      DeviceInteractionListener deviceInteractionListener) {
    return new SignatureVerificationHelper(deviceInteractionListener);
  }
}
