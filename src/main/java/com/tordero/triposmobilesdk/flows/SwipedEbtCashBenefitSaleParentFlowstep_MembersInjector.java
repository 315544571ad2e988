/*
 * Fills the ten flow-step fields of a SwipedEbtCashBenefitSaleParentFlowstep from ten Dagger
 * providers. The providers are captured once, through the constructor or through create. Each
 * injectMembers call then pulls one object from every provider and hands it to the matching static
 * inject method, which writes the field directly. The static inject methods can also be called on
 * their own, one field at a time, without building an injector. Code on the parent step that reads
 * these fields only sees the injected objects after injectMembers, or the single static setter for
 * that field, has run.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector implements MembersInjector<SwipedEbtCashBenefitSaleParentFlowstep> {
  /**
   * Providers are kept instead of the flow steps themselves, so every injectMembers call asks for
   * each dependency again. Whether that yields a fresh object or a shared one is decided by the
   * provider, not here.
   */
  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  private final Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider;

  private final Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider;

  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Only stores the ten providers and never calls get on them, so no flow step is built until
   * injectMembers runs.
   */
  public SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider,
      Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.pinInputRetrieverFlowStepProvider = pinInputRetrieverFlowStepProvider;
    this.cashbackRetrieverFlowStepProvider = cashbackRetrieverFlowStepProvider;
    this.tipRetrieverFlowStepProvider = tipRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.surchargeFeeAmountFlowStepperProvider = surchargeFeeAmountFlowStepperProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.expressEbtCardSaleCreatorFlowStepProvider = expressEbtCardSaleCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * Static entry point that just forwards to the constructor in the same parameter order. Every
   * provider has a different type argument, so passing two of them in swapped positions fails to
   * compile instead of injecting the wrong step.
   */
  public static MembersInjector<SwipedEbtCashBenefitSaleParentFlowstep> create(
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<CashbackRetrieverFlowStep> cashbackRetrieverFlowStepProvider,
      Provider<TipRetrieverFlowStep> tipRetrieverFlowStepProvider,
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<SurchargeFeeAmountFlowStepper> surchargeFeeAmountFlowStepperProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<ExpressEbtCardSaleCreatorFlowStep> expressEbtCardSaleCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector(
        pinInputRetrieverFlowStepProvider,
        cashbackRetrieverFlowStepProvider,
        tipRetrieverFlowStepProvider,
        convenienceFeeVerifierFlowStepProvider,
        surchargeFeeAmountFlowStepperProvider,
        amountVerifierFlowStepProvider,
        expressEbtCardSaleCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  /**
   * Calls get exactly once on each provider, in declaration order, and assigns each result to its
   * field. Calling it twice on one instance replaces all ten fields with whatever the providers
   * return the second time. If a provider throws, the fields assigned before it stay set and the
   * later ones keep their previous values.
   */
  @Override
  public void injectMembers(SwipedEbtCashBenefitSaleParentFlowstep instance) {
    injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStepProvider.get());
    injectTipRetrieverFlowStep(instance, tipRetrieverFlowStepProvider.get());
    injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    // The four Express steps are set last, after the PIN, cashback, tip, fee, surcharge and amount
    // steps, following the order in which the providers are declared.
    injectExpressEbtCardSaleCreatorFlowStep(instance, expressEbtCardSaleCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so the field on the parent step must
   * stay reachable from this package (not private) for this to compile. The same holds for every
   * inject method below. A null argument is stored as it is.
   */
  public static void injectPinInputRetrieverFlowStep(
      SwipedEbtCashBenefitSaleParentFlowstep instance,
      PinInputRetrieverFlowStep pinInputRetrieverFlowStep) {
    instance.pinInputRetrieverFlowStep = pinInputRetrieverFlowStep;
  }

  public static void injectCashbackRetrieverFlowStep(
      SwipedEbtCashBenefitSaleParentFlowstep instance,
      CashbackRetrieverFlowStep cashbackRetrieverFlowStep) {
    instance.cashbackRetrieverFlowStep = cashbackRetrieverFlowStep;
  }

  public static void injectTipRetrieverFlowStep(SwipedEbtCashBenefitSaleParentFlowstep instance,
      TipRetrieverFlowStep tipRetrieverFlowStep) {
    instance.tipRetrieverFlowStep = tipRetrieverFlowStep;
  }

  public static void injectConvenienceFeeVerifierFlowStep(
      SwipedEbtCashBenefitSaleParentFlowstep instance,
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep) {
    instance.convenienceFeeVerifierFlowStep = convenienceFeeVerifierFlowStep;
  }

  public static void injectSurchargeFeeAmountFlowStepper(
      SwipedEbtCashBenefitSaleParentFlowstep instance,
      SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper) {
    instance.surchargeFeeAmountFlowStepper = surchargeFeeAmountFlowStepper;
  }

  public static void injectAmountVerifierFlowStep(SwipedEbtCashBenefitSaleParentFlowstep instance,
      AmountVerifierFlowStep amountVerifierFlowStep) {
    instance.amountVerifierFlowStep = amountVerifierFlowStep;
  }

  public static void injectExpressEbtCardSaleCreatorFlowStep(
      SwipedEbtCashBenefitSaleParentFlowstep instance,
      ExpressEbtCardSaleCreatorFlowStep expressEbtCardSaleCreatorFlowStep) {
    instance.expressEbtCardSaleCreatorFlowStep = expressEbtCardSaleCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      SwipedEbtCashBenefitSaleParentFlowstep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressCardBuilderFlowStep(
      SwipedEbtCashBenefitSaleParentFlowstep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Last of the ten single-field setters. injectMembers calls it after all the others, so this
   * field is the final one filled in a full injection.
   */
  public static void injectExpressRequestSenderFlowStep(
      SwipedEbtCashBenefitSaleParentFlowstep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
