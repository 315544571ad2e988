/*
 * Builds ExpressEmvRefundParentFlowStep objects for Dagger by constructor injection. The factory
 * keeps nine providers. On each get() it resolves all of them and passes the nine values straight
 * to the target's constructor through newInstance. The refund step therefore receives every
 * dependency at once and needs no later member injection. Nothing is cached between calls; each
 * get() constructs a new object.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the framework calls get() whenever this binding must supply a
 * refund step.
 */
public final class ExpressEmvRefundParentFlowStep_Factory implements Factory<ExpressEmvRefundParentFlowStep> {
  /**
   * Nine providers, stored without null checks; the field order mirrors the constructor parameter
   * order that newInstance forwards to.
   */
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

  private final Provider<ExpressCardCreatorFlowStep> expressCardCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  private final Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;

  public ExpressEmvRefundParentFlowStep_Factory(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<ExpressCardCreatorFlowStep> expressCardCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.emvPreHostProcessingFlowStepProvider = emvPreHostProcessingFlowStepProvider;
    this.expressCardCreatorFlowStepProvider = expressCardCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.storeAndForwardFlowSelectorFlowStepProvider = storeAndForwardFlowSelectorFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
    this.emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider = emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider;
  }

  @Override
  public ExpressEmvRefundParentFlowStep get() {
    // Java evaluates the nine get() calls left to right before newInstance runs. If any provider
    // throws, the earlier ones have already been asked for values and no refund step is created.
    // Unlike the online-processing factory, this leaves no half-built object behind.
    return newInstance(convenienceFeeVerifierFlowStepProvider.get(), amountVerifierFlowStepProvider.get(), emvPreHostProcessingFlowStepProvider.get(), expressCardCreatorFlowStepProvider.get(), expressMessageDataProviderFlowStepProvider.get(), expressCardBuilderFlowStepProvider.get(), storeAndForwardFlowSelectorFlowStepProvider.get(), emvPostHostProcessingFlowStepProvider.get(), emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same nine parameters in the same order; it
   * performs no validation.
   */
  public static ExpressEmvRefundParentFlowStep_Factory create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<ExpressCardCreatorFlowStep> expressCardCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<StoreAndForwardFlowSelectorFlowStep> storeAndForwardFlowSelectorFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<EmvGenAC2StoreAndForwardFlowSelectorFlowStep> emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider) {
    return new ExpressEmvRefundParentFlowStep_Factory(convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, expressCardCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, storeAndForwardFlowSelectorFlowStepProvider, emvPostHostProcessingFlowStepProvider, emvGenAC2StoreAndForwardFlowSelectorFlowStepProvider);
  }

  /**
   * Usable without any providers when the nine steps are already at hand; arguments are forwarded
   * in exactly this order.
   */
  public static ExpressEmvRefundParentFlowStep newInstance(
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep,
      AmountVerifierFlowStep amountVerifierFlowStep,
      EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep,
      ExpressCardCreatorFlowStep expressCardCreatorFlowStep,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep,
      StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep,
      EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep) {
    // Values are handed over unchanged, so a null from any provider reaches the constructor as
    // null; how that is treated is decided by the constructor.
    return new ExpressEmvRefundParentFlowStep(convenienceFeeVerifierFlowStep, amountVerifierFlowStep, emvPreHostProcessingFlowStep, expressCardCreatorFlowStep, expressMessageDataProviderFlowStep, expressCardBuilderFlowStep, storeAndForwardFlowSelectorFlowStep, emvPostHostProcessingFlowStep, emvGenAC2StoreAndForwardFlowSelectorFlowStep);
  }
}
