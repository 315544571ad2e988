/*
 * Fills the six child flow step fields of an EmvSaleParentFlowStep that already exists.
 * injectMembers takes one value from each stored Provider and passes it to the matching static
 * inject method. Those static methods are also called directly by
 * EmvSaleParentFlowStep_Factory.get, so the two classes set the same fields in the same order.
 * Because the static setters assign the fields directly, those fields must stay visible from this
 * package. Renaming or privatising them would break both classes.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvSaleParentFlowStep_MembersInjector
    implements MembersInjector<EmvSaleParentFlowStep> {
  /**
   * Each provider is queried anew on every injectMembers call, so injecting two instances may give
   * them different child steps or the same ones, depending on the binding.
   */
  private final Provider<EmvCashbackRetrieverFlowStep>
      emvCashbackRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep>
      convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper>
      surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<EmvPreHostProcessingFlowStep>
      emvPreHostProcessingFlowStepProvider;

  private final Provider<EmvSaleFlowSelectorFlowStep>
      emvSaleFlowSelectorFlowStepProvider;

  /**
   * Captures the providers only; injection happens later in injectMembers.
   */
  public EmvSaleParentFlowStep_MembersInjector(
      Provider<EmvCashbackRetrieverFlowStep> emvCashbackRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvSaleFlowSelectorFlowStep> emvSaleFlowSelectorFlowStepProvider) {
    this.emvCashbackRetrieverFlowStepProvider = emvCashbackRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.emvPreHostProcessingFlowStepProvider = emvPreHostProcessingFlowStepProvider;
    this.emvSaleFlowSelectorFlowStepProvider = emvSaleFlowSelectorFlowStepProvider;
  }

  /**
   * Returns the interface type, so callers only see injectMembers and not the provider fields.
   */
  public static MembersInjector<EmvSaleParentFlowStep> create(
      Provider<EmvCashbackRetrieverFlowStep> emvCashbackRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EmvSaleFlowSelectorFlowStep> emvSaleFlowSelectorFlowStepProvider) {
    return new EmvSaleParentFlowStep_MembersInjector(emvCashbackRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, emvSaleFlowSelectorFlowStepProvider);
  }

  /**
   * Sets the fields in a fixed order: cashback, convenience fee, surcharge, amount verifier,
   * pre-host processing, then sale selector. A provider that throws leaves the earlier fields set
   * and the later ones untouched. Calling this again on the same instance overwrites all six
   * fields with fresh provider values.
   */
  @Override
  public void injectMembers(EmvSaleParentFlowStep instance) {
    injectEmvCashbackRetrieverFlowStep(instance, emvCashbackRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    injectEmvPreHostProcessingFlowStep(instance, emvPreHostProcessingFlowStepProvider.get());
    injectEmvSaleFlowSelectorFlowStep(instance, emvSaleFlowSelectorFlowStepProvider.get());
  }

  /**
   * Plain field assignment with no check, so a null argument is stored unchanged. It replaces any
   * step already in the field.
   */
  public static void injectEmvCashbackRetrieverFlowStep(
      EmvSaleParentFlowStep instance,
      EmvCashbackRetrieverFlowStep emvCashbackRetrieverFlowStep) {
    instance.emvCashbackRetrieverFlowStep = emvCashbackRetrieverFlowStep;
  }

  /**
   * Writes the convenience fee verifier field directly; used both by injectMembers and by the
   * factory's get().
   */
  public static void injectConvenienceFeeVerifierFlowStep(
      EmvSaleParentFlowStep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  /**
   * Writes the surcharge fee stepper field directly, with no check on the argument.
   */
  public static void injectSurchargeFeeAmountFlowStepper(
      EmvSaleParentFlowStep instance,
      SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper) {
    instance.surchargeFeeAmountFlowStepper = surchargeFeeAmountFlowStepper;
  }

  /**
   * Writes the amount verifier field directly; a later call replaces the earlier value.
   */
  public static void injectAmountVerifierFlowStep(
      EmvSaleParentFlowStep instance, AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  /**
   * Writes the pre-host processing field directly, with no check on the argument.
   */
  public static void injectEmvPreHostProcessingFlowStep(
      EmvSaleParentFlowStep instance,
      EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep) {
    instance.emvPreHostProcessingFlowStep = emvPreHostProcessingFlowStep;
  }

  /**
   * Writes the sale flow selector field directly; this is the last field set in both injection
   * paths.
   */
  public static void injectEmvSaleFlowSelectorFlowStep(
      EmvSaleParentFlowStep instance,
      EmvSaleFlowSelectorFlowStep emvSaleFlowSelectorFlowStep) {
    instance.emvSaleFlowSelectorFlowStep = emvSaleFlowSelectorFlowStep;
  }
}
