/*
 * Sets the eight injected fields of an existing RefundTransactionFlowSelectorFlowStep in one of
 * two ways. injectMembers fills them all at once from stored providers, while static methods set
 * one field at a time from a value passed in directly. The factory uses the static methods right
 * after constructing a step, whereas injectMembers serves an instance created elsewhere. The
 * assignments work because the step's fields are package-private and this type sits in the same
 * package.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector, the counterpart to the factory for instances it did not
 * create.
 */
public final class RefundTransactionFlowSelectorFlowStep_MembersInjector implements MembersInjector<RefundTransactionFlowSelectorFlowStep> {
  /**
   * Providers are stored in the same order as the step's fields and are only called inside
   * injectMembers.
   */
  private final Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider;

  private final Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider;

  private final Provider<SwipedDebitRefundParentFlowStep> swipedDebitRefundParentFlowStepProvider;

  private final Provider<SwipedCreditRefundParentFlowStep> swipedCreditRefundParentFlowStepProvider;

  private final Provider<SwipedGiftCardRefundParentFlowStep> swipedGiftCardRefundParentFlowStepProvider;

  private final Provider<EmvRefundProcessingGatewayFlow> emvRefundParentFlowStepProvider;

  private final Provider<SwipedEbtRefundParentFlowStep> swipedEbtRefundParentFlowStepProvider;

  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  /**
   * Keeps the providers without calling them, so building the injector creates no steps.
   */
  public RefundTransactionFlowSelectorFlowStep_MembersInjector(
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<SwipedDebitRefundParentFlowStep> swipedDebitRefundParentFlowStepProvider,
      Provider<SwipedCreditRefundParentFlowStep> swipedCreditRefundParentFlowStepProvider,
      Provider<SwipedGiftCardRefundParentFlowStep> swipedGiftCardRefundParentFlowStepProvider,
      Provider<EmvRefundProcessingGatewayFlow> emvRefundParentFlowStepProvider,
      Provider<SwipedEbtRefundParentFlowStep> swipedEbtRefundParentFlowStepProvider,
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider) {
    this.expressEnhancedBINLookupMessageCreatorFlowStepProvider = expressEnhancedBINLookupMessageCreatorFlowStepProvider;
    this.paymentTypeRetrieverFlowStepProvider = paymentTypeRetrieverFlowStepProvider;
    this.swipedDebitRefundParentFlowStepProvider = swipedDebitRefundParentFlowStepProvider;
    this.swipedCreditRefundParentFlowStepProvider = swipedCreditRefundParentFlowStepProvider;
    this.swipedGiftCardRefundParentFlowStepProvider = swipedGiftCardRefundParentFlowStepProvider;
    this.emvRefundParentFlowStepProvider = emvRefundParentFlowStepProvider;
    this.swipedEbtRefundParentFlowStepProvider = swipedEbtRefundParentFlowStepProvider;
    this.pinInputRetrieverFlowStepProvider = pinInputRetrieverFlowStepProvider;
  }

  /**
   * Wraps the constructor and returns it as the MembersInjector interface; the parameter order
   * matches the constructor's exactly.
   */
  public static MembersInjector<RefundTransactionFlowSelectorFlowStep> create(
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<SwipedDebitRefundParentFlowStep> swipedDebitRefundParentFlowStepProvider,
      Provider<SwipedCreditRefundParentFlowStep> swipedCreditRefundParentFlowStepProvider,
      Provider<SwipedGiftCardRefundParentFlowStep> swipedGiftCardRefundParentFlowStepProvider,
      Provider<EmvRefundProcessingGatewayFlow> emvRefundParentFlowStepProvider,
      Provider<SwipedEbtRefundParentFlowStep> swipedEbtRefundParentFlowStepProvider,
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider) {
    return new RefundTransactionFlowSelectorFlowStep_MembersInjector(expressEnhancedBINLookupMessageCreatorFlowStepProvider, paymentTypeRetrieverFlowStepProvider, swipedDebitRefundParentFlowStepProvider, swipedCreditRefundParentFlowStepProvider, swipedGiftCardRefundParentFlowStepProvider, emvRefundParentFlowStepProvider, swipedEbtRefundParentFlowStepProvider, pinInputRetrieverFlowStepProvider);
  }

  /**
   * Asks each provider for a value once per call and overwrites any value already in the field, so
   * calling it twice on one instance replaces every collaborator.
   */
  @Override
  public void injectMembers(RefundTransactionFlowSelectorFlowStep instance) {
    injectExpressEnhancedBINLookupMessageCreatorFlowStep(instance, expressEnhancedBINLookupMessageCreatorFlowStepProvider.get());
    injectPaymentTypeRetrieverFlowStep(instance, paymentTypeRetrieverFlowStepProvider.get());
    injectSwipedDebitRefundParentFlowStep(instance, swipedDebitRefundParentFlowStepProvider.get());
    injectSwipedCreditRefundParentFlowStep(instance, swipedCreditRefundParentFlowStepProvider.get());
    injectSwipedGiftCardRefundParentFlowStep(instance, swipedGiftCardRefundParentFlowStepProvider.get());
    injectEmvRefundParentFlowStep(instance, emvRefundParentFlowStepProvider.get());
    injectSwipedEbtRefundParentFlowStep(instance, swipedEbtRefundParentFlowStepProvider.get());
    injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
  }

  /**
   * Unlike the other setters, this one accepts any Object and casts it to
   * ExpressEnhancedBINLookupMessageCreatorFlowStep at assignment; a value of another type raises
   * ClassCastException here instead of a compile error at the caller.
   */
  public static void injectExpressEnhancedBINLookupMessageCreatorFlowStep(
      RefundTransactionFlowSelectorFlowStep instance,
      Object expressEnhancedBINLookupMessageCreatorFlowStep) {
    instance.expressEnhancedBINLookupMessageCreatorFlowStep = (ExpressEnhancedBINLookupMessageCreatorFlowStep) expressEnhancedBINLookupMessageCreatorFlowStep;
  }

  /**
   * Assigns directly with no null check, so passing null leaves the step to throw
   * NullPointerException later when runStepWork calls the retriever.
   */
  public static void injectPaymentTypeRetrieverFlowStep(
      RefundTransactionFlowSelectorFlowStep instance,
      PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep) {
    instance.paymentTypeRetrieverFlowStep = paymentTypeRetrieverFlowStep;
  }

  public static void injectSwipedDebitRefundParentFlowStep(
      RefundTransactionFlowSelectorFlowStep instance,
      SwipedDebitRefundParentFlowStep swipedDebitRefundParentFlowStep) {
    instance.swipedDebitRefundParentFlowStep = swipedDebitRefundParentFlowStep;
  }

  public static void injectSwipedCreditRefundParentFlowStep(
      RefundTransactionFlowSelectorFlowStep instance,
      SwipedCreditRefundParentFlowStep swipedCreditRefundParentFlowStep) {
    instance.swipedCreditRefundParentFlowStep = swipedCreditRefundParentFlowStep;
  }

  public static void injectSwipedGiftCardRefundParentFlowStep(
      RefundTransactionFlowSelectorFlowStep instance,
      SwipedGiftCardRefundParentFlowStep swipedGiftCardRefundParentFlowStep) {
    instance.swipedGiftCardRefundParentFlowStep = swipedGiftCardRefundParentFlowStep;
  }

  /**
   * Stores the EMV refund gateway flow in the field named emvRefundParentFlowStep, which the step
   * runs for chip cards.
   */
  public static void injectEmvRefundParentFlowStep(RefundTransactionFlowSelectorFlowStep instance,
      EmvRefundProcessingGatewayFlow emvRefundParentFlowStep) {
    instance.emvRefundParentFlowStep = emvRefundParentFlowStep;
  }

  /**
   * Feeds the flow run for swiped cards whose payment type resolves to Ebt.
   */
  public static void injectSwipedEbtRefundParentFlowStep(
      RefundTransactionFlowSelectorFlowStep instance,
      SwipedEbtRefundParentFlowStep swipedEbtRefundParentFlowStep) {
    instance.swipedEbtRefundParentFlowStep = swipedEbtRefundParentFlowStep;
  }

  /**
   * Sets the PIN step, which runStepWork calls only for contactless EBT chip cards when food
   * stamps are allowed.
   */
  public static void injectPinInputRetrieverFlowStep(
      RefundTransactionFlowSelectorFlowStep instance,
      PinInputRetrieverFlowStep pinInputRetrieverFlowStep) {
    instance.pinInputRetrieverFlowStep = pinInputRetrieverFlowStep;
  }
}
