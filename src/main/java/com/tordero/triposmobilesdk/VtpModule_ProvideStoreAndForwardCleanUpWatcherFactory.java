/*
 * Builds a StoreAndForwardCleanUpWatcher around the stored-transaction database, asking its
 * Provider for the database only when get is called. Each create call makes a new factory bound to
 * the provider given, and each get makes a new watcher through VtpModule.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.storeandforward.StoreAndForwardCleanUpWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VtpModule_ProvideStoreAndForwardCleanUpWatcherFactory
    implements Factory<StoreAndForwardCleanUpWatcher> {
  /**
   * Which database object this yields, shared or new, is decided by the provider handed in.
   */
  private final Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider;

  public VtpModule_ProvideStoreAndForwardCleanUpWatcherFactory(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider) {
    this.storedTransactionDatabaseProvider = storedTransactionDatabaseProvider;
  }

  @Override
  public StoreAndForwardCleanUpWatcher get() {
    return provideStoreAndForwardCleanUpWatcher(storedTransactionDatabaseProvider.get());
  }

  public static VtpModule_ProvideStoreAndForwardCleanUpWatcherFactory create(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider) {
    return new VtpModule_ProvideStoreAndForwardCleanUpWatcherFactory(
        storedTransactionDatabaseProvider);
  }

  public static StoreAndForwardCleanUpWatcher provideStoreAndForwardCleanUpWatcher(
      StoredTransactionDatabase storedTransactionDatabase) {
    // Never fires here, as VtpModule returns a freshly built watcher.
    return Preconditions.checkNotNullFromProvides(
        VtpModule.provideStoreAndForwardCleanUpWatcher(storedTransactionDatabase));
  }
}
