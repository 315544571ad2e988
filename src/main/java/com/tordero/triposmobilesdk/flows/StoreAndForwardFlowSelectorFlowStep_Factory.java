/*
 * Supplies StoreAndForwardFlowSelectorFlowStep objects for Dagger. get() passes a Connection to
 * the constructor, then sets the store and send steps through the static setters of
 * StoreAndForwardFlowSelectorFlowStep_MembersInjector. Each provider is asked again on every get()
 * call. newInstance() only runs the constructor, leaving both step fields unset.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Connection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAndForwardFlowSelectorFlowStep_Factory
    implements Factory<StoreAndForwardFlowSelectorFlowStep> {
  private final Provider<Connection> expressConnectionProvider;

  private final Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public StoreAndForwardFlowSelectorFlowStep_Factory(
      Provider<Connection> expressConnectionProvider,
      Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressConnectionProvider = expressConnectionProvider;
    this.storeTransactionFlowStepProvider = storeTransactionFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  @Override
  public StoreAndForwardFlowSelectorFlowStep get() {
    // The connection goes through the constructor because the step keeps it in a private field,
    // while the two sub-steps are package-visible fields set after construction.
    StoreAndForwardFlowSelectorFlowStep instance =
        new StoreAndForwardFlowSelectorFlowStep(expressConnectionProvider.get());
    StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectStoreTransactionFlowStep(
        instance, storeTransactionFlowStepProvider.get());
    StoreAndForwardFlowSelectorFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(
        instance, expressRequestSenderFlowStepProvider.get());
    return instance;
  }

  public static StoreAndForwardFlowSelectorFlowStep_Factory create(
      Provider<Connection> expressConnectionProvider,
      Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new StoreAndForwardFlowSelectorFlowStep_Factory(
        expressConnectionProvider,
        storeTransactionFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  /**
   * A step built here has no sub-steps, so every runStepWork path except the immediate-failure one
   * would call a null field until injection runs.
   */
  public static StoreAndForwardFlowSelectorFlowStep newInstance(
      Connection expressConnection) {
    return new StoreAndForwardFlowSelectorFlowStep(expressConnection);
  }
}
