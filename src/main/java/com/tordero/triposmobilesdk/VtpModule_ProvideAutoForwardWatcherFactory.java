/*
 * Builds an AutoForwardWatcher from a stored-transaction database and an express Connection, each
 * taken from its own Provider only when get runs. Each create call returns a new factory tied to
 * the providers given, unlike the device factories, which share one instance.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VtpModule_ProvideAutoForwardWatcherFactory
    implements Factory<AutoForwardWatcher> {
  /**
   * Which database object this yields, shared or new, is set by the provider handed to create.
   */
  private final Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider;

  private final Provider<Connection> expressConnectionProvider;

  public VtpModule_ProvideAutoForwardWatcherFactory(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<Connection> expressConnectionProvider) {
    this.storedTransactionDatabaseProvider = storedTransactionDatabaseProvider;
    this.expressConnectionProvider = expressConnectionProvider;
  }

  @Override
  public AutoForwardWatcher get() {
    // The database is asked for before the connection, and every get yields a new watcher.
    return provideAutoForwardWatcher(
        storedTransactionDatabaseProvider.get(), expressConnectionProvider.get());
  }

  public static VtpModule_ProvideAutoForwardWatcherFactory create(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<Connection> expressConnectionProvider) {
    return new VtpModule_ProvideAutoForwardWatcherFactory(
        storedTransactionDatabaseProvider, expressConnectionProvider);
  }

  public static AutoForwardWatcher provideAutoForwardWatcher(
      StoredTransactionDatabase storedTransactionDatabase, Connection expressConnection) {
    // Never fires: VtpModule returns a watcher it has just built.
    return Preconditions.checkNotNullFromProvides(
        VtpModule.provideAutoForwardWatcher(storedTransactionDatabase, expressConnection));
  }
}
