/*
 * Sets RefundFlowStepper's four injected step fields. injectMembers takes a value from each
 * provider and passes it to the matching static setter. RefundFlowStepper_Factory calls those same
 * setters directly after construction. The setters write the stepper's package-private fields,
 * which is why this class must stay in the same package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundFlowStepper_MembersInjector implements MembersInjector<RefundFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;
  private final Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider;
  private final Provider<RefundTransactionFlowSelectorFlowStep> refundTransactionFlowSelectorFlowStepProvider;
  private final Provider<RefundResponseBuilderFlowStep> refundResponseBuilderFlowStepProvider;

  public RefundFlowStepper_MembersInjector(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<RefundTransactionFlowSelectorFlowStep> refundTransactionFlowSelectorFlowStepProvider,
      Provider<RefundResponseBuilderFlowStep> refundResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.quickChipProcessingFlowStepProvider = quickChipProcessingFlowStepProvider;
    this.refundTransactionFlowSelectorFlowStepProvider = refundTransactionFlowSelectorFlowStepProvider;
    this.refundResponseBuilderFlowStepProvider = refundResponseBuilderFlowStepProvider;
  }

  /**
   * Static entry point that builds the injector from the four providers, in the same order as the
   * constructor parameters.
   */
  public static MembersInjector<RefundFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<RefundTransactionFlowSelectorFlowStep> refundTransactionFlowSelectorFlowStepProvider,
      Provider<RefundResponseBuilderFlowStep> refundResponseBuilderFlowStepProvider) {
    return new RefundFlowStepper_MembersInjector(cardInputRetrieverFlowStepProvider, quickChipProcessingFlowStepProvider, refundTransactionFlowSelectorFlowStepProvider, refundResponseBuilderFlowStepProvider);
  }

  /**
   * Fills an already-built stepper; the four calls are independent, so their order has no effect
   * beyond which provider is asked first.
   */
  @Override
  public void injectMembers(RefundFlowStepper instance) {
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectQuickChipProcessingFlowStep(instance, quickChipProcessingFlowStepProvider.get());
    injectRefundTransactionFlowSelectorFlowStep(instance, refundTransactionFlowSelectorFlowStepProvider.get());
    injectRefundResponseBuilderFlowStep(instance, refundResponseBuilderFlowStepProvider.get());
  }

  /**
   * Plain field assignment with no null check; a null passed here stays in the field until
   * initializeFlow puts it into the step list.
   */
  public static void injectCardInputRetrieverFlowStep(RefundFlowStepper instance,
      CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  public static void injectQuickChipProcessingFlowStep(RefundFlowStepper instance,
      EmvQuickChipProcessingFlowStep quickChipProcessingFlowStep) {
    instance.quickChipProcessingFlowStep = quickChipProcessingFlowStep;
  }

  public static void injectRefundTransactionFlowSelectorFlowStep(RefundFlowStepper instance,
      RefundTransactionFlowSelectorFlowStep refundTransactionFlowSelectorFlowStep) {
    instance.refundTransactionFlowSelectorFlowStep = refundTransactionFlowSelectorFlowStep;
  }

  public static void injectRefundResponseBuilderFlowStep(RefundFlowStepper instance,
      RefundResponseBuilderFlowStep refundResponseBuilderFlowStep) {
    instance.refundResponseBuilderFlowStep = refundResponseBuilderFlowStep;
  }
}
