/*
 * Builds ExpressEmvOnlineProcessingParentFlowStep objects for Dagger by field injection, not
 * constructor arguments. Six Provider objects are kept from construction. Each get() call makes a
 * new instance with the no-argument constructor. It then pulls one value from every provider and
 * passes it to the matching static setter in
 * ExpressEmvOnlineProcessingParentFlowStep_MembersInjector, which writes the field directly. The
 * factory keeps no state besides the providers, so it can be asked for instances any number of
 * times.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressEmvOnlineProcessingParentFlowStep_Factory implements Factory<ExpressEmvOnlineProcessingParentFlowStep> {
  /**
   * The six providers are stored as given, with no null check. A null provider only shows up as a
   * NullPointerException when get() reaches its line.
   */
  private final Provider<EmvSaleExpressMessageSelectorFlowStep> emvSaleExpressMessageSelectorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  private final Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;

  public ExpressEmvOnlineProcessingParentFlowStep_Factory(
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

  @Override
  public ExpressEmvOnlineProcessingParentFlowStep get() {
    // newInstance does none of the injection, so at this point the six flow-step fields hold
    // whatever the no-argument constructor left in them.
    ExpressEmvOnlineProcessingParentFlowStep instance = newInstance();
    // Each provider is asked for its value right before that value is injected, in this fixed
    // order. If one get() throws, the partly filled instance is dropped and never returned. The
    // static setters assign the fields directly, so those fields cannot be private in the target
    // class.
    ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectEmvSaleExpressMessageSelectorFlowStep(instance, emvSaleExpressMessageSelectorFlowStepProvider.get());
    ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStepProvider.get());
    ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStepProvider.get());
    ExpressEmvOnlineProcessingParentFlowStep_MembersInjector.injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(instance, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider.get());
    return instance;
  }

  /**
   * Static alternative to the constructor with the identical parameter list and order; it adds no
   * caching or checking.
   */
  public static ExpressEmvOnlineProcessingParentFlowStep_Factory create(
      Provider<EmvSaleExpressMessageSelectorFlowStep> emvSaleExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressEmvOnlineProcessingParentFlowStep_Factory(emvSaleExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Returns a bare instance; its six flow-step fields are filled only by the injection steps in
   * get() or by the members injector's injectMembers.
   */
  public static ExpressEmvOnlineProcessingParentFlowStep newInstance() {
    return new ExpressEmvOnlineProcessingParentFlowStep();
  }
}
