/*
 * Fills the six flow-step fields of an existing ExpressEmvOnlineProcessingParentFlowStep through
 * Dagger's MembersInjector interface. An injector holds six providers; injectMembers pulls one
 * value from each and passes it to the matching static method. Each static method only assigns one
 * field, and ExpressEmvOnlineProcessingParentFlowStep_Factory also calls them directly. The
 * setters need no order among themselves, but injectMembers runs them in the same sequence as the
 * factory's get().
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one injector can be applied to many instances.
 */
public final class ExpressEmvOnlineProcessingParentFlowStep_MembersInjector implements MembersInjector<ExpressEmvOnlineProcessingParentFlowStep> {
  /**
   * Providers are kept unresolved; each injectMembers call asks every provider again.
   */
  private final Provider<EmvSaleExpressMessageSelectorFlowStep> emvSaleExpressMessageSelectorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  private final Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;

  public ExpressEmvOnlineProcessingParentFlowStep_MembersInjector(
      Provider<EmvSaleExpressMessageSelectorFlowStep> emvSaleExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    this.emvSaleExpressMessageSelectorFlowStepProvider = emvSaleExpressMessageSelectorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
    this.emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider = emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;
  }

  /**
   * Declares the MembersInjector interface type as its return, so callers see only injectMembers;
   * parameter order matches the constructor.
   */
  public static MembersInjector<ExpressEmvOnlineProcessingParentFlowStep> create(
      Provider<EmvSaleExpressMessageSelectorFlowStep> emvSaleExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressEmvOnlineProcessingParentFlowStep_MembersInjector(emvSaleExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * A null instance is not rejected up front: the first provider's get() still runs, and the
   * NullPointerException comes from the first field assignment.
   */
  @Override
  public void injectMembers(ExpressEmvOnlineProcessingParentFlowStep instance) {
    // Each value is fetched just before its field is set. If a get() throws, fields assigned
    // earlier in this method stay set and the later ones are left untouched.
    injectEmvSaleExpressMessageSelectorFlowStep(instance, emvSaleExpressMessageSelectorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStepProvider.get());
    injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStepProvider.get());
    injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(instance, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider.get());
  }

  /**
   * Writes the field with no null check, so a null argument simply stores null; a value already
   * set is overwritten.
   */
  public static void injectEmvSaleExpressMessageSelectorFlowStep(
      ExpressEmvOnlineProcessingParentFlowStep instance,
      EmvSaleExpressMessageSelectorFlowStep emvSaleExpressMessageSelectorFlowStep) {
    instance.emvSaleExpressMessageSelectorFlowStep = emvSaleExpressMessageSelectorFlowStep;
  }

  /**
   * Same direct assignment for the message data provider step.
   */
  public static void injectExpressMessageDataProviderFlowStep(
      ExpressEmvOnlineProcessingParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  /**
   * Same direct assignment for the card builder step.
   */
  public static void injectExpressCardBuilderFlowStep(
      ExpressEmvOnlineProcessingParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Same direct assignment for the store-and-forward selector step.
   */
  public static void injectStoreAndForwardFlowSelectorFlowStep(
      ExpressEmvOnlineProcessingParentFlowStep instance,
      StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep) {
    instance.storeAndForwardFlowSelectorFlowStep = storeAndForwardFlowSelectorFlowStep;
  }

  /**
   * Same direct assignment for the post-host processing step.
   */
  public static void injectEmvPostHostProcessingFlowStep(
      ExpressEmvOnlineProcessingParentFlowStep instance,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep) {
    instance.emvPostHostProcessingFlowStep = emvPostHostProcessingFlowStep;
  }

  /**
   * Same direct assignment for the GenAC2 store-and-forward selector step, the last one in both
   * injection sequences.
   */
  public static void injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(
      ExpressEmvOnlineProcessingParentFlowStep instance,
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep) {
    instance.emvGenAC2StoreAndForwardFlowSelectorFlowStep = emvGenAC2StoreAndForwardFlowSelectorFlowStep;
  }
}
