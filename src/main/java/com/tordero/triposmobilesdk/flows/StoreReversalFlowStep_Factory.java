/*
 * Dagger factory that builds StoreReversalFlowStep from three providers: the stored-transaction
 * database, the auto-forward watcher and the serializer bound under the name storedTransaction.
 * create wraps the providers, and get pulls one value from each provider and passes them to
 * newInstance, which calls the step's injecting constructor.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreReversalFlowStep_Factory implements Factory<StoreReversalFlowStep> {
  private final Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider;

  private final Provider<AutoForwardWatcher> autoForwardWatcherProvider;

  private final Provider<GsonSerializer> storedTransactionSerializerProvider;

  public StoreReversalFlowStep_Factory(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<AutoForwardWatcher> autoForwardWatcherProvider,
      Provider<GsonSerializer> storedTransactionSerializerProvider) {
    this.storedTransactionDatabaseProvider = storedTransactionDatabaseProvider;
    this.autoForwardWatcherProvider = autoForwardWatcherProvider;
    this.storedTransactionSerializerProvider = storedTransactionSerializerProvider;
  }

  @Override
  public StoreReversalFlowStep get() {
    // The providers are queried on every call, so each get returns a new step; whether the
    // dependencies themselves are shared depends on how they are bound.
    return newInstance(storedTransactionDatabaseProvider.get(),
        autoForwardWatcherProvider.get(),
        storedTransactionSerializerProvider.get());
  }

  /**
   * create only keeps the providers; nothing is resolved until get is called.
   */
  public static StoreReversalFlowStep_Factory create(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<AutoForwardWatcher> autoForwardWatcherProvider,
      Provider<GsonSerializer> storedTransactionSerializerProvider) {
    return new StoreReversalFlowStep_Factory(storedTransactionDatabaseProvider,
        autoForwardWatcherProvider,
        storedTransactionSerializerProvider);
  }

  /**
   * Builds the step straight from already resolved values without any providers; get routes
   * through it.
   */
  public static StoreReversalFlowStep newInstance(StoredTransactionDatabase storedTransactionDatabase, AutoForwardWatcher autoForwardWatcher, GsonSerializer storedTransactionSerializer) {
    return new StoreReversalFlowStep(storedTransactionDatabase,
        autoForwardWatcher,
        storedTransactionSerializer);
  }
}
