/*
 * Supplies the status listener held by VtpModule, read on each get through one shared factory
 * instance.
 */
package com.tordero.triposmobilesdk;

import dagger.internal.Factory;

public final class VtpModule_ProvideVtpProcessStatusListenerFactory
    implements Factory<VtpProcessStatusListener> {
  @Override
  public VtpProcessStatusListener get() {
    return provideVtpProcessStatusListener();
  }

  public static VtpModule_ProvideVtpProcessStatusListenerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VtpProcessStatusListener provideVtpProcessStatusListener() {
    // Never null: the field starts as an EmptyListener, and setVtpProcessStatusListener swaps a
    // null argument for a new one.
    return VtpModule.provideVtpProcessStatusListener();
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideVtpProcessStatusListenerFactory INSTANCE =
        new VtpModule_ProvideVtpProcessStatusListenerFactory();
  }
}
