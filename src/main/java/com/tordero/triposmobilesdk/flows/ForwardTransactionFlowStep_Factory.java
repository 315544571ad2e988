/*
 * Builds ForwardTransactionFlowStep instances for Dagger from three providers. get() first
 * constructs the step through newInstance with the database and serializer, then sets the
 * ExpressRequestSenderFlowStep field through the members injector, so the instance it returns has
 * all three dependencies. Every call to get() asks each provider again, so whether instances are
 * shared depends on those providers.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForwardTransactionFlowStep_Factory implements Factory<ForwardTransactionFlowStep> {
  private final Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider;

  private final Provider<GsonSerializer> storedTransactionSerializerProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public ForwardTransactionFlowStep_Factory(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<GsonSerializer> storedTransactionSerializerProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.storedTransactionDatabaseProvider = storedTransactionDatabaseProvider;
    this.storedTransactionSerializerProvider = storedTransactionSerializerProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  @Override
  public ForwardTransactionFlowStep get() {
    // Construction must come first because the sender step is a field and can only be assigned on
    // an instance that already exists.
    ForwardTransactionFlowStep instance = newInstance(
        storedTransactionDatabaseProvider.get(),
        storedTransactionSerializerProvider.get());
    ForwardTransactionFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    return instance;
  }

  public static ForwardTransactionFlowStep_Factory create(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<GsonSerializer> storedTransactionSerializerProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new ForwardTransactionFlowStep_Factory(
        storedTransactionDatabaseProvider,
        storedTransactionSerializerProvider,
        expressRequestSenderFlowStepProvider);
  }

  /**
   * Builds the step with its constructor dependencies only; a caller that uses this alone must set
   * expressRequestSenderFlowStep before the step sends anything.
   */
  public static ForwardTransactionFlowStep newInstance(
      StoredTransactionDatabase storedTransactionDatabase,
      GsonSerializer storedTransactionSerializer) {
    return new ForwardTransactionFlowStep(storedTransactionDatabase, storedTransactionSerializer);
  }
}
