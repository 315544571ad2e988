/*
 * Builds AutoForwardWatcher instances for dependency injection. The factory keeps one provider for
 * the stored-transaction database and one for the express connection. Each get call pulls a value
 * from both providers and passes them to the constructor. create wraps two providers in a factory,
 * while newInstance builds a watcher from values already in hand.
 */
package com.tordero.triposmobilesdk.storeandforward;

import com.tordero.triposmobilesdk.express.Connection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoForwardWatcher_Factory implements Factory<AutoForwardWatcher> {
  private final Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider;

  private final Provider<Connection> expressConnectionProvider;

  public AutoForwardWatcher_Factory(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<Connection> expressConnectionProvider) {
    this.storedTransactionDatabaseProvider = storedTransactionDatabaseProvider;
    this.expressConnectionProvider = expressConnectionProvider;
  }

  @Override
  public AutoForwardWatcher get() {
    // A new watcher is built on every call; the factory keeps no instance of its own.
    return newInstance(storedTransactionDatabaseProvider.get(), expressConnectionProvider.get());
  }

  public static AutoForwardWatcher_Factory create(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<Connection> expressConnectionProvider) {
    return new AutoForwardWatcher_Factory(storedTransactionDatabaseProvider, expressConnectionProvider);
  }

  public static AutoForwardWatcher newInstance(StoredTransactionDatabase storedTransactionDatabase,
                                               Connection expressConnection) {
    return new AutoForwardWatcher(storedTransactionDatabase, expressConnection);
  }
}
