/*
 * Assembles an A4pLinkedRefundTransactionParentFlowStep from its three child steps: the request
 * creator, the request step and the response step. get() asks each child provider for an instance
 * and passes the three results to newInstance. newInstance forwards them to the parent's
 * constructor in that same order.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pLinkedRefundTransactionParentFlowStep_Factory implements Factory<A4pLinkedRefundTransactionParentFlowStep> {
  /**
   * Providers are kept rather than instances, so each get() can receive fresh child steps when
   * their bindings are unscoped.
   */
  private final Provider<A4pLinkedRefundRequestCreatorFlowStep> a4PLinkedRefundRequestCreatorFlowStepProvider;

  private final Provider<A4pLinkedRefundRequestFlowStep> a4pLinkedRefundRequestFlowStepProvider;

  private final Provider<A4pLinkedRefundResponseFlowStep> a4pLinkedRefundResponseFlowStepProvider;

  public A4pLinkedRefundTransactionParentFlowStep_Factory(
      Provider<A4pLinkedRefundRequestCreatorFlowStep> a4PLinkedRefundRequestCreatorFlowStepProvider,
      Provider<A4pLinkedRefundRequestFlowStep> a4pLinkedRefundRequestFlowStepProvider,
      Provider<A4pLinkedRefundResponseFlowStep> a4pLinkedRefundResponseFlowStepProvider) {
    this.a4PLinkedRefundRequestCreatorFlowStepProvider = a4PLinkedRefundRequestCreatorFlowStepProvider;
    this.a4pLinkedRefundRequestFlowStepProvider = a4pLinkedRefundRequestFlowStepProvider;
    this.a4pLinkedRefundResponseFlowStepProvider = a4pLinkedRefundResponseFlowStepProvider;
  }

  @Override
  public A4pLinkedRefundTransactionParentFlowStep get() {
    // Java evaluates the arguments left to right, so the creator provider is resolved first. If
    // any provider throws, the build stops before the parent is constructed.
    return newInstance(a4PLinkedRefundRequestCreatorFlowStepProvider.get(), a4pLinkedRefundRequestFlowStepProvider.get(), a4pLinkedRefundResponseFlowStepProvider.get());
  }

  /**
   * Only wraps the given providers without resolving them; nothing is built until get() is called.
   */
  public static A4pLinkedRefundTransactionParentFlowStep_Factory create(
      Provider<A4pLinkedRefundRequestCreatorFlowStep> a4PLinkedRefundRequestCreatorFlowStepProvider,
      Provider<A4pLinkedRefundRequestFlowStep> a4pLinkedRefundRequestFlowStepProvider,
      Provider<A4pLinkedRefundResponseFlowStep> a4pLinkedRefundResponseFlowStepProvider) {
    return new A4pLinkedRefundTransactionParentFlowStep_Factory(a4PLinkedRefundRequestCreatorFlowStepProvider, a4pLinkedRefundRequestFlowStepProvider, a4pLinkedRefundResponseFlowStepProvider);
  }

  /**
   * The parameter order matches the constructor: creator, request, response. The three types
   * differ, so a swapped pair would not compile.
   */
  public static A4pLinkedRefundTransactionParentFlowStep newInstance(
      A4pLinkedRefundRequestCreatorFlowStep a4PLinkedRefundRequestCreatorFlowStep,
      A4pLinkedRefundRequestFlowStep a4pLinkedRefundRequestFlowStep,
      A4pLinkedRefundResponseFlowStep a4pLinkedRefundResponseFlowStep) {
    return new A4pLinkedRefundTransactionParentFlowStep(a4PLinkedRefundRequestCreatorFlowStep, a4pLinkedRefundRequestFlowStep, a4pLinkedRefundResponseFlowStep);
  }
}
