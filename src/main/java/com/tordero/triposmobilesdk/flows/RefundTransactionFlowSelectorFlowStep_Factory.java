/*
 * Builds a fully wired RefundTransactionFlowSelectorFlowStep for Dagger by holding one Provider
 * per collaborating step. The get method creates a new instance through the no-argument
 * constructor, then sets each of the eight injected fields from its provider via the members
 * injector's static methods. The providers are fixed at construction, so each get call asks every
 * provider again; whether that yields shared or fresh step objects depends on the providers
 * themselves.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger's Factory so a component can obtain the step through get().
 */
public final class RefundTransactionFlowSelectorFlowStep_Factory implements Factory<RefundTransactionFlowSelectorFlowStep> {
  /**
   * Each provider field matches one injected field of the step, and the same eight provider types
   * appear in the constructor, in create and in get, in one fixed order.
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
   * Stores the providers without calling them; no step is built until get runs.
   */
  public RefundTransactionFlowSelectorFlowStep_Factory(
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

  @Override
  public RefundTransactionFlowSelectorFlowStep get() {
    // Construction and field setting are separate: newInstance leaves every injected field null,
    // and the lines after it fill them in the declared order, so a step taken from newInstance
    // alone would meet null collaborators in runStepWork.
    RefundTransactionFlowSelectorFlowStep instance = newInstance();
    // Each provider is called once per get; an exception from any of them leaves get, and the
    // partly filled instance is dropped.
    RefundTransactionFlowSelectorFlowStep_MembersInjector.injectExpressEnhancedBINLookupMessageCreatorFlowStep(instance, expressEnhancedBINLookupMessageCreatorFlowStepProvider.get());
    RefundTransactionFlowSelectorFlowStep_MembersInjector.injectPaymentTypeRetrieverFlowStep(instance, paymentTypeRetrieverFlowStepProvider.get());
    RefundTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedDebitRefundParentFlowStep(instance, swipedDebitRefundParentFlowStepProvider.get());
    RefundTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedCreditRefundParentFlowStep(instance, swipedCreditRefundParentFlowStepProvider.get());
    RefundTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedGiftCardRefundParentFlowStep(instance, swipedGiftCardRefundParentFlowStepProvider.get());
    RefundTransactionFlowSelectorFlowStep_MembersInjector.injectEmvRefundParentFlowStep(instance, emvRefundParentFlowStepProvider.get());
    RefundTransactionFlowSelectorFlowStep_MembersInjector.injectSwipedEbtRefundParentFlowStep(instance, swipedEbtRefundParentFlowStepProvider.get());
    RefundTransactionFlowSelectorFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    return instance;
  }

  /**
   * Keeps the constructor's parameter order; because every parameter has a distinct Provider type,
   * a swapped argument fails to compile rather than miswiring a field.
   */
  public static RefundTransactionFlowSelectorFlowStep_Factory create(
      Provider<ExpressEnhancedBINLookupMessageCreatorFlowStep> expressEnhancedBINLookupMessageCreatorFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<SwipedDebitRefundParentFlowStep> swipedDebitRefundParentFlowStepProvider,
      Provider<SwipedCreditRefundParentFlowStep> swipedCreditRefundParentFlowStepProvider,
      Provider<SwipedGiftCardRefundParentFlowStep> swipedGiftCardRefundParentFlowStepProvider,
      Provider<EmvRefundProcessingGatewayFlow> emvRefundParentFlowStepProvider,
      Provider<SwipedEbtRefundParentFlowStep> swipedEbtRefundParentFlowStepProvider,
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider) {
    return new RefundTransactionFlowSelectorFlowStep_Factory(expressEnhancedBINLookupMessageCreatorFlowStepProvider, paymentTypeRetrieverFlowStepProvider, swipedDebitRefundParentFlowStepProvider, swipedCreditRefundParentFlowStepProvider, swipedGiftCardRefundParentFlowStepProvider, emvRefundParentFlowStepProvider, swipedEbtRefundParentFlowStepProvider, pinInputRetrieverFlowStepProvider);
  }

  /**
   * Returns a bare step with none of its injected fields set; get is the path that also fills
   * them.
   */
  public static RefundTransactionFlowSelectorFlowStep newInstance() {
    return new RefundTransactionFlowSelectorFlowStep();
  }
}
