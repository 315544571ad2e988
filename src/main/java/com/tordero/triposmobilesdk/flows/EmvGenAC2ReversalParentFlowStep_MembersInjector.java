/*
 * Injects the four child flow steps into an EmvGenAC2ReversalParentFlowStep. injectMembers fetches
 * one value from each provider and writes it into the matching package-visible field, using one
 * static method per field. EmvGenAC2ReversalParentFlowStep_Factory calls those static methods
 * directly too, so both paths set the same fields the same way.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvGenAC2ReversalParentFlowStep_MembersInjector implements MembersInjector<EmvGenAC2ReversalParentFlowStep> {
  /**
   * Provider for the message selector step, which is the first entry in the parent's step list.
   */
  private final Provider<EmvReversalExpressMessageSelectorFlowStep> emvReversalExpressMessageSelectorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreReversalFlowStep> storeReversalFlowStepProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public EmvGenAC2ReversalParentFlowStep_MembersInjector(
      Provider<EmvReversalExpressMessageSelectorFlowStep> emvReversalExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreReversalFlowStep> storeReversalFlowStepProvider) {
    this.emvReversalExpressMessageSelectorFlowStepProvider = emvReversalExpressMessageSelectorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeReversalFlowStepProvider = storeReversalFlowStepProvider;
  }

  /**
   * Returns a new injector typed as the MembersInjector interface, taking the four providers in
   * constructor order.
   */
  public static MembersInjector<EmvGenAC2ReversalParentFlowStep> create(
      Provider<EmvReversalExpressMessageSelectorFlowStep> emvReversalExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreReversalFlowStep> storeReversalFlowStepProvider) {
    return new EmvGenAC2ReversalParentFlowStep_MembersInjector(emvReversalExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeReversalFlowStepProvider);
  }

  @Override
  public void injectMembers(EmvGenAC2ReversalParentFlowStep instance) {
    // Each provider is called once per injection, in the order of the field declarations. If a
    // provider throws, the fields after it are left unset.
    injectEmvReversalExpressMessageSelectorFlowStep(instance, emvReversalExpressMessageSelectorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectStoreReversalFlowStep(instance, storeReversalFlowStepProvider.get());
  }

  /**
   * Assigns the field directly, which requires the field to be non-private and this injector to be
   * in the same package.
   */
  public static void injectEmvReversalExpressMessageSelectorFlowStep(EmvGenAC2ReversalParentFlowStep instance,
      EmvReversalExpressMessageSelectorFlowStep emvReversalExpressMessageSelectorFlowStep) {
    instance.emvReversalExpressMessageSelectorFlowStep = emvReversalExpressMessageSelectorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(EmvGenAC2ReversalParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(EmvGenAC2ReversalParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Sets the step that the parent places last in its list, after the card builder.
   */
  public static void injectStoreReversalFlowStep(EmvGenAC2ReversalParentFlowStep instance,
      StoreReversalFlowStep storeReversalFlowStep) {
    instance.storeReversalFlowStep = storeReversalFlowStep;
  }
}
