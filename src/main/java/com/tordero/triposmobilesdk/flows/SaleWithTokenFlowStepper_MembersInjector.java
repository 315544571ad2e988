/*
 * Fills the four package-visible step fields of a SaleWithTokenFlowStepper: the message creator,
 * the message data provider, the request sender and the response builder step. injectMembers pulls
 * one value from each held Provider and writes it straight into the matching field. The static
 * inject methods each set a single field from a value the caller already has, and
 * SaleWithTokenFlowStepper_Factory calls them right after it constructs a stepper. Because the
 * fields are written directly, they must stay non-private and keep their names for this class to
 * compile.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaleWithTokenFlowStepper_MembersInjector
    implements MembersInjector<SaleWithTokenFlowStepper> {
  private final Provider<ExpressSaleWithTokenMessageCreaterFlowStep>
      expressSaleWithTokenMessageCreaterFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<SaleWithTokenResponseBuilderFlowStep>
      saleWithTokenResponseBuilderFlowStepProvider;

  public SaleWithTokenFlowStepper_MembersInjector(
      Provider<ExpressSaleWithTokenMessageCreaterFlowStep>
          expressSaleWithTokenMessageCreaterFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<SaleWithTokenResponseBuilderFlowStep> saleWithTokenResponseBuilderFlowStepProvider) {
    this.expressSaleWithTokenMessageCreaterFlowStepProvider =
        expressSaleWithTokenMessageCreaterFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.saleWithTokenResponseBuilderFlowStepProvider = saleWithTokenResponseBuilderFlowStepProvider;
  }

  /**
   * Only wraps the four providers; no provider is asked for a value until injectMembers runs.
   */
  public static MembersInjector<SaleWithTokenFlowStepper> create(
      Provider<ExpressSaleWithTokenMessageCreaterFlowStep>
          expressSaleWithTokenMessageCreaterFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<SaleWithTokenResponseBuilderFlowStep> saleWithTokenResponseBuilderFlowStepProvider) {
    return new SaleWithTokenFlowStepper_MembersInjector(
        expressSaleWithTokenMessageCreaterFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressRequestSenderFlowStepProvider,
        saleWithTokenResponseBuilderFlowStepProvider);
  }

  /**
   * Each provider is asked once per call, so injecting the same stepper twice may replace its
   * steps with new objects if the providers do not return a shared one.
   */
  @Override
  public void injectMembers(SaleWithTokenFlowStepper instance) {
    instance.expressSaleWithTokenMessageCreaterFlowStep =
        expressSaleWithTokenMessageCreaterFlowStepProvider.get();
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStepProvider.get();
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStepProvider.get();
    instance.saleWithTokenResponseBuilderFlowStep =
        saleWithTokenResponseBuilderFlowStepProvider.get();
  }

  /**
   * Overwrites only this one field and leaves the other three as they were; a null argument is
   * stored as null, since the assignment makes no check.
   */
  public static void injectExpressSaleWithTokenMessageCreaterFlowStep(
      SaleWithTokenFlowStepper instance,
      ExpressSaleWithTokenMessageCreaterFlowStep expressSaleWithTokenMessageCreaterFlowStep) {
    instance.expressSaleWithTokenMessageCreaterFlowStep =
        expressSaleWithTokenMessageCreaterFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      SaleWithTokenFlowStepper instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  public static void injectExpressRequestSenderFlowStep(
      SaleWithTokenFlowStepper instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * Sets the response builder step, the last of the four fields in the order injectMembers writes
   * them.
   */
  public static void injectSaleWithTokenResponseBuilderFlowStep(
      SaleWithTokenFlowStepper instance,
      SaleWithTokenResponseBuilderFlowStep saleWithTokenResponseBuilderFlowStep) {
    instance.saleWithTokenResponseBuilderFlowStep = saleWithTokenResponseBuilderFlowStep;
  }
}
