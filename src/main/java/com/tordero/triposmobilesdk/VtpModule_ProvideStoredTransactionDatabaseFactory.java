/*
 * Supplies a stored-transaction database via one shared factory instance; each get calls
 * VtpModule, which constructs a new RealmStoredTransactionDatabase.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VtpModule_ProvideStoredTransactionDatabaseFactory
    implements Factory<StoredTransactionDatabase> {
  @Override
  public StoredTransactionDatabase get() {
    // This factory keeps no instance of its own, so repeated gets return different database
    // objects unless something that caches wraps it.
    return provideStoredTransactionDatabase();
  }

  public static VtpModule_ProvideStoredTransactionDatabaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StoredTransactionDatabase provideStoredTransactionDatabase() {
    return Preconditions.checkNotNullFromProvides(VtpModule.provideStoredTransactionDatabase());
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideStoredTransactionDatabaseFactory INSTANCE =
        new VtpModule_ProvideStoredTransactionDatabaseFactory();
  }
}
