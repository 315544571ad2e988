/*
 * Sets the store and send sub-steps on a StoreAndForwardFlowSelectorFlowStep by writing its
 * package-visible fields directly. injectMembers pulls both from held providers. The static
 * setters take ready values and are used by StoreAndForwardFlowSelectorFlowStep_Factory after
 * construction. The Connection is not handled here, since it arrives through the constructor.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreAndForwardFlowSelectorFlowStep_MembersInjector
    implements MembersInjector<StoreAndForwardFlowSelectorFlowStep> {
  private final Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public StoreAndForwardFlowSelectorFlowStep_MembersInjector(
      Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.storeTransactionFlowStepProvider = storeTransactionFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  public static MembersInjector<StoreAndForwardFlowSelectorFlowStep> create(
      Provider<StoreTransactionFlowStep> storeTransactionFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new StoreAndForwardFlowSelectorFlowStep_MembersInjector(
        storeTransactionFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Pulls one value from each provider per call, so a second injection on the same step may swap
   * in new sub-steps if the providers do not return shared ones.
   */
  @Override
  public void injectMembers(StoreAndForwardFlowSelectorFlowStep instance) {
    instance.storeTransactionFlowStep = storeTransactionFlowStepProvider.get();
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStepProvider.get();
  }

  public static void injectStoreTransactionFlowStep(
      StoreAndForwardFlowSelectorFlowStep instance,
      StoreTransactionFlowStep storeTransactionFlowStep) {
    instance.storeTransactionFlowStep = storeTransactionFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(
      StoreAndForwardFlowSelectorFlowStep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
