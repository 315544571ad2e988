/*
 * Fills the nine child-step fields of an EmvRefundParentFlowStep that has already been
 * constructed. An instance holds one provider per field, and injectMembers pulls a value from each
 * provider and writes it through the static inject methods. EmvRefundParentFlowStep_Factory calls
 * those same static methods directly, so the two classes share one set of field writes. The
 * setters assign straight to package-visible fields of the parent step, which is why this class
 * sits in the same package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvRefundParentFlowStep_MembersInjector implements MembersInjector<EmvRefundParentFlowStep> {
  /**
   * Providers are stored once and read only in injectMembers; the static setters below do not use
   * them.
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
   * Stores the providers only; no child step is requested until injectMembers runs.
   */
  public EmvRefundParentFlowStep_MembersInjector(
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

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<EmvRefundParentFlowStep> create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvRefundExpressMessageSelectorFlowStep> emvRefundExpressMessageSelectorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    return new EmvRefundParentFlowStep_MembersInjector(convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, emvRefundExpressMessageSelectorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Works on an instance built by any route, such as the factory's newInstance. Calling it again
   * replaces every field with a fresh value from its provider.
   */
  @Override
  public void injectMembers(EmvRefundParentFlowStep instance) {
    // Each provider's get is called exactly once per injectMembers call, in declaration order. An
    // exception from one provider stops the run and leaves the later fields untouched.
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectEmvPreHostProcessingFlowStep(instance, emvPreHostProcessingFlowStepProvider.get());
    injectEmvRefundExpressMessageSelectorFlowStep(instance, emvRefundExpressMessageSelectorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectStoreAndForwardFlowSelectorFlowStep(instance, storeAndForwardFlowSelectorFlowStepProvider.get());
    injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStepProvider.get());
    injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(instance, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider.get());
  }

  /**
   * Plain field write with no null check: a null argument is stored and any earlier value is
   * overwritten. The eight setters below follow the same rule.
   */
  public static void injectConvenienceFeeVerifierFlowStep(EmvRefundParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  public static void injectAmountVerifierFlowStep(EmvRefundParentFlowStep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  public static void injectEmvPreHostProcessingFlowStep(EmvRefundParentFlowStep instance,
      EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep) {
    instance.emvPreHostProcessingFlowStep = emvPreHostProcessingFlowStep;
  }

  public static void injectEmvRefundExpressMessageSelectorFlowStep(EmvRefundParentFlowStep instance,
      EmvRefundExpressMessageSelectorFlowStep emvRefundExpressMessageSelectorFlowStep) {
    instance.emvRefundExpressMessageSelectorFlowStep = emvRefundExpressMessageSelectorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(EmvRefundParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(EmvRefundParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  public static void injectStoreAndForwardFlowSelectorFlowStep(EmvRefundParentFlowStep instance,
      StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep) {
    instance.storeAndForwardFlowSelectorFlowStep = storeAndForwardFlowSelectorFlowStep;
  }

  public static void injectEmvPostHostProcessingFlowStep(EmvRefundParentFlowStep instance,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep) {
    instance.emvPostHostProcessingFlowStep = emvPostHostProcessingFlowStep;
  }

  /**
   * Same write as the other setters, for the ninth and last field that both injectMembers and the
   * factory fill.
   */
  public static void injectEmvGenAC2StoreAndForwardFlowSelectorFlowStep(
      EmvRefundParentFlowStep instance,
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep) {
    instance.emvGenAC2StoreAndForwardFlowSelectorFlowStep = emvGenAC2StoreAndForwardFlowSelectorFlowStep;
  }
}
