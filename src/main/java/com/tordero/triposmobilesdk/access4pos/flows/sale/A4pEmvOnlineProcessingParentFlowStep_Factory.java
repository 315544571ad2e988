/*
 * Produces A4pEmvOnlineProcessingParentFlowStep objects from six child steps: a card builder, the
 * authorization request creator, the sale request and sale response steps, the EMV post-host
 * processing step and the sale cancellation request step. It combines the four sale steps taken by
 * the credit and debit parents with the card builder and post-host steps of the offline parent.
 * The constructor stores six providers. get() reads each one, and newInstance passes the six
 * results by position to the parent step's constructor.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.flows.EmvPostHostProcessingFlowStep;
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pEmvOnlineProcessingParentFlowStep_Factory implements Factory<A4pEmvOnlineProcessingParentFlowStep> {
  /**
   * Declared as the generic CardBuilderFlowStep; the binding behind this provider chooses the
   * concrete card builder.
   */
  private final Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider;

  private final Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider;

  private final Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider;

  private final Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  /**
   * In the credit and debit parents the cancellation step is the fourth argument, but here it
   * comes last, after the post-host step.
   */
  private final Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider;

  public A4pEmvOnlineProcessingParentFlowStep_Factory(
      Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider,
      Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider) {
    this.a4PCardBuilderFlowStepProvider = a4PCardBuilderFlowStepProvider;
    this.a4pAuthorizationRequestCreatorFlowStepProvider = a4pAuthorizationRequestCreatorFlowStepProvider;
    this.a4pSaleRequestFlowStepProvider = a4pSaleRequestFlowStepProvider;
    this.a4pSaleResponseFlowStepProvider = a4pSaleResponseFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
    this.a4pSaleCancellationRequestFlowStepProvider = a4pSaleCancellationRequestFlowStepProvider;
  }

  @Override
  public A4pEmvOnlineProcessingParentFlowStep get() {
    // Makes six provider reads per call, in declaration order, so each get() yields a new parent
    // step. A provider that throws, or a null provider, stops the call before the parent step is
    // constructed.
    return newInstance(a4PCardBuilderFlowStepProvider.get(), a4pAuthorizationRequestCreatorFlowStepProvider.get(), a4pSaleRequestFlowStepProvider.get(), a4pSaleResponseFlowStepProvider.get(), emvPostHostProcessingFlowStepProvider.get(), a4pSaleCancellationRequestFlowStepProvider.get());
  }

  public static A4pEmvOnlineProcessingParentFlowStep_Factory create(
      Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider,
      Provider<A4pAuthorizationRequestCreatorFlowStep> a4pAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pSaleRequestFlowStep> a4pSaleRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider,
      Provider<A4pSaleCancellationRequestFlowStep> a4pSaleCancellationRequestFlowStepProvider) {
    return new A4pEmvOnlineProcessingParentFlowStep_Factory(a4PCardBuilderFlowStepProvider, a4pAuthorizationRequestCreatorFlowStepProvider, a4pSaleRequestFlowStepProvider, a4pSaleResponseFlowStepProvider, emvPostHostProcessingFlowStepProvider, a4pSaleCancellationRequestFlowStepProvider);
  }

  /**
   * Keep this parameter list, get() and create() in the same order; reordering one without the
   * others could pass steps to the wrong constructor slots or fail to compile.
   */
  public static A4pEmvOnlineProcessingParentFlowStep newInstance(
      CardBuilderFlowStep a4PCardBuilderFlowStep,
      A4pAuthorizationRequestCreatorFlowStep a4pAuthorizationRequestCreatorFlowStep,
      A4pSaleRequestFlowStep a4pSaleRequestFlowStep,
      A4pSaleResponseFlowStep a4pSaleResponseFlowStep,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep,
      A4pSaleCancellationRequestFlowStep a4pSaleCancellationRequestFlowStep) {
    return new A4pEmvOnlineProcessingParentFlowStep(a4PCardBuilderFlowStep, a4pAuthorizationRequestCreatorFlowStep, a4pSaleRequestFlowStep, a4pSaleResponseFlowStep, emvPostHostProcessingFlowStep, a4pSaleCancellationRequestFlowStep);
  }
}
