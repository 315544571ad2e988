/*
 * Wires an A4pDebitSaleTransactionParentFlowStep from the same four collaborators the credit sale
 * parent uses: the authorization request creator, the sale request step, the sale response step
 * and the sale cancellation request step. Providers are stored at construction and only read
 * inside get(), which forwards the four results to newInstance. newInstance in turn passes them,
 * by position, to the step's constructor. create() is a static alias for the constructor.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pDebitSaleTransactionParentFlowStep_Factory implements Factory<A4pDebitSaleTransactionParentFlowStep> {
  /**
   * Held as providers rather than instances, so a dependency is not requested until the first
   * get() and is requested again on every later call.
   */
  private final Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider;

  private final Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider;

  private final Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider;

  private final Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider;

  public A4pDebitSaleTransactionParentFlowStep_Factory(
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
  public A4pDebitSaleTransactionParentFlowStep get() {
    // Each call asks all four providers again and builds a separate debit parent step, so two
    // calls never return the same object from this method. Their children may still be shared if
    // the providers return shared instances.
    return newInstance(a4pAuthorizationRequestCreatorFlowStepProvider.get(), a4pSaleRequestFlowStepProvider.get(), a4pSaleResponseFlowStepProvider.get(), a4pSaleCancellationRequestFlowStepProvider.get());
  }

  public static A4pDebitSaleTransactionParentFlowStep_Factory create(
      Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider) {
    return new A4pDebitSaleTransactionParentFlowStep_Factory(a4pAuthorizationRequestCreatorFlowStepProvider, a4pSaleRequestFlowStepProvider, a4pSaleResponseFlowStepProvider, a4pSaleCancellationRequestFlowStepProvider);
  }

  /**
   * Builds the step from instances that are already available, without touching any provider.
   */
  public static A4pDebitSaleTransactionParentFlowStep newInstance(
      A4pAuthorizationRequestCreatorFlowStep a4pAuthorizationRequestCreatorFlowStep,
      A4pSaleRequestFlowStep a4pSaleRequestFlowStep, A4pSaleResponseFlowStep a4pSaleResponseFlowStep,
      A4pSaleCancellationRequestFlowStep a4pSaleCancellationRequestFlowStep) {
    return new A4pDebitSaleTransactionParentFlowStep(a4pAuthorizationRequestCreatorFlowStep, a4pSaleRequestFlowStep, a4pSaleResponseFlowStep, a4pSaleCancellationRequestFlowStep);
  }
}
