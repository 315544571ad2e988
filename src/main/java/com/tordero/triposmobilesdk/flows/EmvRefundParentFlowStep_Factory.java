/*
 * Builds fully wired EmvRefundParentFlowStep objects for the injection framework. The constructor,
 * or the static create, stores nine providers, one for each child flow step that the refund parent
 * holds. get first constructs a bare instance through newInstance. It then fills each of the nine
 * fields by calling the matching provider and passing the result to the static setters of
 * EmvRefundParentFlowStep_MembersInjector. Only the providers are kept as state, so each get call
 * yields a distinct parent object; whether the child steps are shared between parents depends on
 * what the providers return.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvRefundParentFlowStep_Factory implements Factory<EmvRefundParentFlowStep> {
  /**
   * Each of the nine provider fields is final and set once in the constructor. A provider is
   * queried only inside get, so building the factory itself creates no child step.
   */
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

  private final Provider<EmvRefundExpressMessageSelectorFlowStep> emvRefundExpressMessageSelectorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  private final Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;

  /**
   * Keeps the providers without calling them. A null provider is stored as is and causes a
   * NullPointerException only when get reaches it.
   */
  public EmvRefundParentFlowStep_Factory(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvRefundExpressMessageSelectorFlowStep> emvRefundExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.emvPreHostProcessingFlowStepProvider = emvPreHostProcessingFlowStepProvider;
    this.emvRefundExpressMessageSelectorFlowStepProvider = emvRefundExpressMessageSelectorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
    this.emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider = emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;
  }

  @Override
  public EmvRefundParentFlowStep get() {
    // newInstance leaves every injected field unset, so the instance must not be used until the
    // nine setter calls below have run.
    EmvRefundParentFlowStep instance = newInstance();
    // Providers are queried in this fixed order, with one get per provider. If any provider
    // throws, the exception leaves get and the partly filled instance is dropped.
    EmvRefundParentFlowStep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    EmvRefundParentFlowStep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    EmvRefundParentFlowStep_MembersInjector.injectEmvPreHostProcessingFlowStep(instance, emvPreHostProcessingFlowStepProvider.get());
    EmvRefundParentFlowStep_MembersInjector.injectEmvRefundExpressMessageSelectorFlowStep(instance, emvRefundExpressMessageSelectorFlowStepProvider.get());
    EmvRefundParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    EmvRefundParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    EmvRefundParentFlowStep_MembersInjector.injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStepProvider.get());
    EmvRefundParentFlowStep_MembersInjector.injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStepProvider.get());
    EmvRefundParentFlowStep_MembersInjector.injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(instance, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; it takes the same nine providers in the same
   * order.
   */
  public static EmvRefundParentFlowStep_Factory create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvRefundExpressMessageSelectorFlowStep> emvRefundExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    return new EmvRefundParentFlowStep_Factory(convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, emvRefundExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Builds the parent step through its no-argument constructor with no fields injected. A caller
   * that uses this directly must fill the fields itself, for example through injectMembers on the
   * members injector.
   */
  public static EmvRefundParentFlowStep newInstance() {
    return new EmvRefundParentFlowStep();
  }
}
