/*
 * Supplies the storedTransaction GsonSerializer by calling SerializerModule's static provider
 * method and throwing if that method returns null. The factory keeps no state, so create() hands
 * out one shared instance. Holding a single serializer is left to the Singleton scope of the
 * component that uses it.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.GsonSerializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SerializerModule_ProvideStoredTransactionGsonFactory
    implements Factory<GsonSerializer> {
  @Override
  public GsonSerializer get() {
    return provideStoredTransactionGson();
  }

  public static SerializerModule_ProvideStoredTransactionGsonFactory
      create() {
    return InstanceHolder.INSTANCE;
  }

  public static GsonSerializer provideStoredTransactionGson() {
    return Preconditions.checkNotNullFromProvides(
        SerializerModule.provideStoredTransactionGson());
  }

  private static final class InstanceHolder {
    private static final SerializerModule_ProvideStoredTransactionGsonFactory INSTANCE =
        new SerializerModule_ProvideStoredTransactionGsonFactory();
  }
}
