/*
 * Builds EmvGenAC2StoreAndForwardFlowStep instances for Dagger in two stages. get() first
 * constructs the step from the database, watcher and serializer, then sets the three Express
 * flow-step fields through the members injector's static setters before returning it. Each call to
 * get() calls get() on all six providers, so whether a dependency is shared between steps depends
 * on how its provider is bound. The static newInstance builds only the constructor part and leaves
 * the three field dependencies unset.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvGenAC2StoreAndForwardFlowStep_Factory implements Factory<EmvGenAC2StoreAndForwardFlowStep> {
  /**
   * The first three providers feed the step's constructor.
   */
  private final Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider;

  private final Provider<AutoForwardWatcher> autoForwardWatcherProvider;

  private final Provider<GsonSerializer> storedTransactionSerializerProvider;

  /**
   * The last three providers feed fields that are assigned after construction, not constructor
   * parameters.
   */
  private final Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  public EmvGenAC2StoreAndForwardFlowStep_Factory(Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider, Provider<AutoForwardWatcher> autoForwardWatcherProvider, Provider<GsonSerializer> storedTransactionSerializerProvider, Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider, Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider) {
    this.storedTransactionDatabaseProvider = storedTransactionDatabaseProvider;
    this.autoForwardWatcherProvider = autoForwardWatcherProvider;
    this.storedTransactionSerializerProvider = storedTransactionSerializerProvider;
    this.expressCreditCardForceCreatorFlowStepProvider = expressCreditCardForceCreatorFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
  }

  @Override
  public EmvGenAC2StoreAndForwardFlowStep get() {
    // Construction has to come first because the field setters below need an existing instance to
    // write into.
    EmvGenAC2StoreAndForwardFlowStep instance = newInstance(storedTransactionDatabaseProvider.get(), autoForwardWatcherProvider.get(), storedTransactionSerializerProvider.get());
    EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressCreditCardForceCreatorFlowStep(instance, expressCreditCardForceCreatorFlowStepProvider.get());
    EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    EmvGenAC2StoreAndForwardFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    return instance;
  }

  /**
   * Wraps the six providers in a new factory without resolving any of them; nothing is built until
   * get() is called.
   */
  public static EmvGenAC2StoreAndForwardFlowStep_Factory create(
      Provider<StoredTransactionDatabase> storedTransactionDatabaseProvider,
      Provider<AutoForwardWatcher> autoForwardWatcherProvider,
      Provider<GsonSerializer> storedTransactionSerializerProvider,
      Provider<ExpressCreditCardForceCreatorFlowStep> expressCreditCardForceCreatorFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider) {
    return new EmvGenAC2StoreAndForwardFlowStep_Factory(storedTransactionDatabaseProvider, autoForwardWatcherProvider, storedTransactionSerializerProvider, expressCreditCardForceCreatorFlowStepProvider, expressCardBuilderFlowStepProvider, expressMessageDataProviderFlowStepProvider);
  }

  /**
   * Calls the three-argument constructor only, so a step built here has its Express flow-step
   * fields still unassigned until the members injector runs.
   */
  public static EmvGenAC2StoreAndForwardFlowStep newInstance(
      StoredTransactionDatabase storedTransactionDatabase, AutoForwardWatcher autoForwardWatcher,
      GsonSerializer storedTransactionSerializer) {
    return new EmvGenAC2StoreAndForwardFlowStep(storedTransactionDatabase, autoForwardWatcher, storedTransactionSerializer);
  }
}
