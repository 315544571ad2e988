/*
 * Assembles an A4pDebitRefundTransactionParentFlowStep from the same three kinds of step as the
 * credit refund factory: the refund request creator, the refund request step and the sale
 * package's A4pSaleResponseFlowStep. get() resolves each provider, and newInstance hands the three
 * results to the constructor in declaration order.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund;

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pDebitRefundTransactionParentFlowStep_Factory implements Factory<A4pDebitRefundTransactionParentFlowStep> {
  /**
   * Providers are held unresolved and unchecked. A null provider shows up as a
   * NullPointerException on the first get().
   */
  private final Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider;

  private final Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider;

  private final Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider;

  public A4pDebitRefundTransactionParentFlowStep_Factory(
      Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider,
      Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider) {
    this.a4pRefundRequestCreatorFlowStepProvider = a4pRefundRequestCreatorFlowStepProvider;
    this.a4pRefundRequestFlowStepProvider = a4pRefundRequestFlowStepProvider;
    this.a4pSaleResponseFlowStepProvider = a4pSaleResponseFlowStepProvider;
  }

  @Override
  public A4pDebitRefundTransactionParentFlowStep get() {
    // Arguments are evaluated left to right, so the creator provider runs first and the response
    // provider runs last.
    return newInstance(a4pRefundRequestCreatorFlowStepProvider.get(), a4pRefundRequestFlowStepProvider.get(), a4pSaleResponseFlowStepProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them.
   */
  public static A4pDebitRefundTransactionParentFlowStep_Factory create(
      Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider,
      Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider) {
    return new A4pDebitRefundTransactionParentFlowStep_Factory(a4pRefundRequestCreatorFlowStepProvider, a4pRefundRequestFlowStepProvider, a4pSaleResponseFlowStepProvider);
  }

  /**
   * Builds the parent directly from ready-made steps, bypassing the providers.
   */
  public static A4pDebitRefundTransactionParentFlowStep newInstance(
      A4pRefundRequestCreatorFlowStep a4pRefundRequestCreatorFlowStep,
      A4pRefundRequestFlowStep a4pRefundRequestFlowStep,
      A4pSaleResponseFlowStep a4pSaleResponseFlowStep) {
    return new A4pDebitRefundTransactionParentFlowStep(a4pRefundRequestCreatorFlowStep, a4pRefundRequestFlowStep, a4pSaleResponseFlowStep);
  }
}
