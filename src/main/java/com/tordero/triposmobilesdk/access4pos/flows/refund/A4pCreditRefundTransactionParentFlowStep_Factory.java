/*
 * Assembles an A4pCreditRefundTransactionParentFlowStep from three steps: the refund request
 * creator, the refund request step, and the sale package's A4pSaleResponseFlowStep as the response
 * step. get() resolves the three providers in that order. newInstance then passes the results to
 * the constructor unchanged.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund;

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pCreditRefundTransactionParentFlowStep_Factory implements Factory<A4pCreditRefundTransactionParentFlowStep> {
  private final Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider;

  private final Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider;

  /**
   * The response step comes from the sale flow's step type, not from a refund type.
   */
  private final Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider;

  public A4pCreditRefundTransactionParentFlowStep_Factory(
      Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider,
      Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider) {
    this.a4pRefundRequestCreatorFlowStepProvider = a4pRefundRequestCreatorFlowStepProvider;
    this.a4pRefundRequestFlowStepProvider = a4pRefundRequestFlowStepProvider;
    this.a4pSaleResponseFlowStepProvider = a4pSaleResponseFlowStepProvider;
  }

  @Override
  public A4pCreditRefundTransactionParentFlowStep get() {
    // Every call builds a new parent and fetches each child again. Whether children are reused
    // depends on how their bindings are scoped.
    return newInstance(a4pRefundRequestCreatorFlowStepProvider.get(), a4pRefundRequestFlowStepProvider.get(), a4pSaleResponseFlowStepProvider.get());
  }

  public static A4pCreditRefundTransactionParentFlowStep_Factory create(
      Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider,
      Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider) {
    return new A4pCreditRefundTransactionParentFlowStep_Factory(a4pRefundRequestCreatorFlowStepProvider, a4pRefundRequestFlowStepProvider, a4pSaleResponseFlowStepProvider);
  }

  /**
   * The argument order must match the constructor. The three types differ, so a mismatch fails to
   * compile.
   */
  public static A4pCreditRefundTransactionParentFlowStep newInstance(
      A4pRefundRequestCreatorFlowStep a4pRefundRequestCreatorFlowStep,
      A4pRefundRequestFlowStep a4pRefundRequestFlowStep,
      A4pSaleResponseFlowStep a4pSaleResponseFlowStep) {
    return new A4pCreditRefundTransactionParentFlowStep(a4pRefundRequestCreatorFlowStep, a4pRefundRequestFlowStep, a4pSaleResponseFlowStep);
  }
}
