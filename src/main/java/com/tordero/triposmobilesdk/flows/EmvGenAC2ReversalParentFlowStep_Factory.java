/*
 * Dagger factory that builds an EmvGenAC2ReversalParentFlowStep. get creates the object with its
 * no-argument constructor, then fills its four child-step fields. For each field it pulls one
 * value from the matching provider and passes it to the matching static method of
 * EmvGenAC2ReversalParentFlowStep_MembersInjector. The factory holds only the providers and keeps
 * no per-instance state.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvGenAC2ReversalParentFlowStep_Factory implements Factory<EmvGenAC2ReversalParentFlowStep> {
  /**
   * There is one provider per injected field of the parent step, and each is read on every call to
   * get.
   */
  private final Provider<EmvReversalExpressMessageSelectorFlowStep> emvReversalExpressMessageSelectorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreReversalFlowStep> storeReversalFlowStepProvider;

  public EmvGenAC2ReversalParentFlowStep_Factory(
      Provider<EmvReversalExpressMessageSelectorFlowStep> emvReversalExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreReversalFlowStep> storeReversalFlowStepProvider) {
    this.emvReversalExpressMessageSelectorFlowStepProvider = emvReversalExpressMessageSelectorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeReversalFlowStepProvider = storeReversalFlowStepProvider;
  }

  @Override
  public EmvGenAC2ReversalParentFlowStep get() {
    // Construction and injection are split: the constructor takes no arguments, so the fields stay
    // null until the four calls below run.
    EmvGenAC2ReversalParentFlowStep instance = newInstance();
    // Whether child steps are shared between parent steps depends on the scope behind each
    // provider, not on this factory.
    EmvGenAC2ReversalParentFlowStep_MembersInjector.injectEmvReversalExpressMessageSelectorFlowStep(instance, emvReversalExpressMessageSelectorFlowStepProvider.get());
    EmvGenAC2ReversalParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    EmvGenAC2ReversalParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    EmvGenAC2ReversalParentFlowStep_MembersInjector.injectStoreReversalFlowStep(instance, storeReversalFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry point for wiring; it only stores the providers and resolves nothing yet.
   */
  public static EmvGenAC2ReversalParentFlowStep_Factory create(
      Provider<EmvReversalExpressMessageSelectorFlowStep> emvReversalExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreReversalFlowStep> storeReversalFlowStepProvider) {
    return new EmvGenAC2ReversalParentFlowStep_Factory(emvReversalExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeReversalFlowStepProvider);
  }

  /**
   * Creates a bare instance with no fields injected, so callers must inject before calling
   * initializeSteps.
   */
  public static EmvGenAC2ReversalParentFlowStep newInstance() {
    return new EmvGenAC2ReversalParentFlowStep();
  }
}
