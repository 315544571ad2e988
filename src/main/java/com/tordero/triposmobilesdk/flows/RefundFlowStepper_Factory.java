/*
 * Dagger factory for RefundFlowStepper that holds one provider per injected step. get() builds the
 * stepper with its no-argument constructor, then sets each of the four step fields through
 * RefundFlowStepper_MembersInjector's static setters. Each get() asks every provider again, so
 * whether two steppers share step objects depends on those providers' scopes.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundFlowStepper_Factory implements Factory<RefundFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;
  private final Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider;
  private final Provider<RefundTransactionFlowSelectorFlowStep> refundTransactionFlowSelectorFlowStepProvider;
  private final Provider<RefundResponseBuilderFlowStep> refundResponseBuilderFlowStepProvider;

  public RefundFlowStepper_Factory(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<RefundTransactionFlowSelectorFlowStep> refundTransactionFlowSelectorFlowStepProvider,
      Provider<RefundResponseBuilderFlowStep> refundResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.quickChipProcessingFlowStepProvider = quickChipProcessingFlowStepProvider;
    this.refundTransactionFlowSelectorFlowStepProvider = refundTransactionFlowSelectorFlowStepProvider;
    this.refundResponseBuilderFlowStepProvider = refundResponseBuilderFlowStepProvider;
  }

  @Override
  public RefundFlowStepper get() {
    // newInstance only constructs the object; its step fields stay null until the four setter
    // calls below fill them.
    RefundFlowStepper instance = newInstance();
    RefundFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    RefundFlowStepper_MembersInjector.injectQuickChipProcessingFlowStep(instance, quickChipProcessingFlowStepProvider.get());
    RefundFlowStepper_MembersInjector.injectRefundTransactionFlowSelectorFlowStep(instance, refundTransactionFlowSelectorFlowStepProvider.get());
    RefundFlowStepper_MembersInjector.injectRefundResponseBuilderFlowStep(instance, refundResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static alternative to the constructor; it wires the same four providers in the same order.
   */
  public static RefundFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<RefundTransactionFlowSelectorFlowStep> refundTransactionFlowSelectorFlowStepProvider,
      Provider<RefundResponseBuilderFlowStep> refundResponseBuilderFlowStepProvider) {
    return new RefundFlowStepper_Factory(cardInputRetrieverFlowStepProvider, quickChipProcessingFlowStepProvider, refundTransactionFlowSelectorFlowStepProvider, refundResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper with no step fields set; a caller using this directly must inject all four
   * before calling initializeFlow.
   */
  public static RefundFlowStepper newInstance() {
    return new RefundFlowStepper();
  }
}
