/*
 * Creates a SwipedEbtCashBenefitSaleParentFlowstep with all ten injected fields set, for Dagger.
 * One Provider per field is held. get constructs the step with its no-argument constructor, then
 * assigns each field through the static setters of
 * SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector, taking one value from each provider per
 * call. The static create method and the public constructor do the same wiring, and newInstance
 * gives a bare object for code that injects fields on its own.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipedEbtCashBenefitSaleParentFlowstep_Factory implements Factory<SwipedEbtCashBenefitSaleParentFlowstep> {
  /**
   * Providers rather than values are stored, so a factory made once can build many steps; each get
   * call asks every provider again.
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
   * Argument order is the order of the fields and must match the order create passes them in. The
   * ten arguments differ in generic type, so swapping two fails to compile.
   */
  public SwipedEbtCashBenefitSaleParentFlowstep_Factory(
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

  @Override
  public SwipedEbtCashBenefitSaleParentFlowstep get() {
    // The constructor takes nothing, so every child field starts null and is filled only by the
    // ten setter calls that follow.
    SwipedEbtCashBenefitSaleParentFlowstep instance = newInstance();
    // Setters run in field order: PIN, cashback, tip, convenience fee, surcharge, amount check,
    // then the four express steps. A throwing provider leaves later fields null, and the step is
    // not returned.
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectCashbackRetrieverFlowStep(instance, cashbackRetrieverFlowStepProvider.get());
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectTipRetrieverFlowStep(instance, tipRetrieverFlowStepProvider.get());
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectSurchargeFeeAmountFlowStepper(instance, surchargeFeeAmountFlowStepperProvider.get());
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    // The four express steps come last here, as they do at the end of the list initializeSteps
    // builds.
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectExpressEbtCardSaleCreatorFlowStep(instance, expressEbtCardSaleCreatorFlowStepProvider.get());
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    SwipedEbtCashBenefitSaleParentFlowstep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    // Returned without calling initializeSteps, so the step list is built only when something
    // calls that method on the injected object.
    return instance;
  }

  /**
   * Wraps the ten providers in a new factory without calling any of them.
   */
  public static SwipedEbtCashBenefitSaleParentFlowstep_Factory create(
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
    return new SwipedEbtCashBenefitSaleParentFlowstep_Factory(pinInputRetrieverFlowStepProvider, cashbackRetrieverFlowStepProvider, tipRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, surchargeFeeAmountFlowStepperProvider, amountVerifierFlowStepProvider, expressEbtCardSaleCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Returns an uninjected instance whose fields are all null.
   */
  public static SwipedEbtCashBenefitSaleParentFlowstep newInstance() {
    return new SwipedEbtCashBenefitSaleParentFlowstep();
  }
}
