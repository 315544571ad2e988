/*
 * Builds HostMessageCounter objects for Dagger: get() asks the stored Context provider for a
 * context and hands it to newInstance, which calls the counter's constructor, so every get() call
 * yields a new counter.
 */
package com.tordero.triposmobilesdk.access4pos;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostMessageCounter_Factory implements Factory<HostMessageCounter> {
  private final Provider<Context> contextProvider;

  public HostMessageCounter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HostMessageCounter get() {
    return newInstance(contextProvider.get());
  }

  public static HostMessageCounter_Factory create(Provider<Context> contextProvider) {
    return new HostMessageCounter_Factory(contextProvider);
  }

  public static HostMessageCounter newInstance(Context context) {
    return new HostMessageCounter(context);
  }
}
