/*
 * Assembles an A4pCreditSaleTransactionParentFlowStep from four child flow steps: authorization
 * request creation, sale request, sale response and sale cancellation request. The constructor
 * only stores the four providers. get() reads each provider when it is called and hands the
 * results to newInstance, which calls the step's constructor with them in the same order. Callers
 * that already hold the four steps can use newInstance directly, without any providers.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pCreditSaleTransactionParentFlowStep_Factory implements Factory<A4pCreditSaleTransactionParentFlowStep> {
  /**
   * Field order mirrors the constructor's parameter order, and the providers are not read until
   * get(), so each dependency is resolved only when a step is actually built.
   */
  private final Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider;

  private final Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider;

  private final Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider;

  private final Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider;

  public A4pCreditSaleTransactionParentFlowStep_Factory(
      Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider) {
    this.a4pAuthorizationRequestCreatorFlowStepProvider = a4pAuthorizationRequestCreatorFlowStepProvider;
    this.a4pSaleRequestFlowStepProvider = a4pSaleRequestFlowStepProvider;
    this.a4pSaleResponseFlowStepProvider = a4pSaleResponseFlowStepProvider;
    this.a4pSaleCancellationRequestFlowStepProvider = a4pSaleCancellationRequestFlowStepProvider;
  }

  @Override
  public A4pCreditSaleTransactionParentFlowStep get() {
    // Java evaluates the arguments left to right, so the authorization creator is obtained first.
    // A null provider is not rejected by the constructor and instead fails here with a
    // NullPointerException.
    return newInstance(a4pAuthorizationRequestCreatorFlowStepProvider.get(), a4pSaleRequestFlowStepProvider.get(), a4pSaleResponseFlowStepProvider.get(), a4pSaleCancellationRequestFlowStepProvider.get());
  }

  public static A4pCreditSaleTransactionParentFlowStep_Factory create(
      Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider) {
    return new A4pCreditSaleTransactionParentFlowStep_Factory(a4pAuthorizationRequestCreatorFlowStepProvider, a4pSaleRequestFlowStepProvider, a4pSaleResponseFlowStepProvider, a4pSaleCancellationRequestFlowStepProvider);
  }

  /**
   * Static, so the step can be built from ready-made instances without going through any provider;
   * each call constructs a new parent step.
   */
  public static A4pCreditSaleTransactionParentFlowStep newInstance(
      A4pAuthorizationRequestCreatorFlowStep a4pAuthorizationRequestCreatorFlowStep,
      A4pSaleRequestFlowStep a4pSaleRequestFlowStep, A4pSaleResponseFlowStep a4pSaleResponseFlowStep,
      A4pSaleCancellationRequestFlowStep a4pSaleCancellationRequestFlowStep) {
    return new A4pCreditSaleTransactionParentFlowStep(a4pAuthorizationRequestCreatorFlowStep, a4pSaleRequestFlowStep, a4pSaleResponseFlowStep, a4pSaleCancellationRequestFlowStep);
  }
}
