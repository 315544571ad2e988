/*
 * Dagger Factory for CompleteAuthorizationFlowStepper, whose four collaborators are other flow
 * steps: an incremental authorization request creator, a complete authorization request step, a
 * sale response step and a sale response builder. It stores one Provider per step and resolves
 * them only in get(). get() passes the four results to newInstance to construct a new stepper on
 * each call. Whether the steps themselves are reused between calls depends on how each is bound.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pCompleteAuthorizationRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pIncrementalAuthorizationRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteAuthorizationFlowStepper_Factory implements Factory<CompleteAuthorizationFlowStepper> {
  private final Provider<A4pIncrementalAuthorizationRequestCreatorFlowStep> a4pIncrementalAuthorizationRequestCreatorFlowStepProvider;

  private final Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider;

  private final Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider;

  private final Provider<SaleResponseBuilderFlowStep> saleResponseBuilderFlowStepProvider;

  public CompleteAuthorizationFlowStepper_Factory(
      Provider<A4pIncrementalAuthorizationRequestCreatorFlowStep> a4pIncrementalAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<SaleResponseBuilderFlowStep> saleResponseBuilderFlowStepProvider) {
    // These assignments only store the Providers; none is called during construction.
    this.a4pIncrementalAuthorizationRequestCreatorFlowStepProvider = a4pIncrementalAuthorizationRequestCreatorFlowStepProvider;
    this.a4pCompleteAuthorizationRequestFlowStepProvider = a4pCompleteAuthorizationRequestFlowStepProvider;
    this.a4pSaleResponseFlowStepProvider = a4pSaleResponseFlowStepProvider;
    this.saleResponseBuilderFlowStepProvider = saleResponseBuilderFlowStepProvider;
  }

  /**
   * Each get() yields a distinct stepper. An exception thrown while any Provider builds its step
   * propagates unchanged.
   */
  @Override
  public CompleteAuthorizationFlowStepper get() {
    return newInstance(a4pIncrementalAuthorizationRequestCreatorFlowStepProvider.get(), a4pCompleteAuthorizationRequestFlowStepProvider.get(), a4pSaleResponseFlowStepProvider.get(), saleResponseBuilderFlowStepProvider.get());
  }

  /**
   * Static entry point equivalent to calling the public constructor with the same four Providers.
   */
  public static CompleteAuthorizationFlowStepper_Factory create(
      Provider<A4pIncrementalAuthorizationRequestCreatorFlowStep> a4pIncrementalAuthorizationRequestCreatorFlowStepProvider,
      Provider<A4pCompleteAuthorizationRequestFlowStep> a4pCompleteAuthorizationRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<SaleResponseBuilderFlowStep> saleResponseBuilderFlowStepProvider) {
    return new CompleteAuthorizationFlowStepper_Factory(a4pIncrementalAuthorizationRequestCreatorFlowStepProvider, a4pCompleteAuthorizationRequestFlowStepProvider, a4pSaleResponseFlowStepProvider, saleResponseBuilderFlowStepProvider);
  }

  /**
   * Builds the stepper directly from ready-made steps, bypassing Providers. The arguments keep the
   * constructor's order, and because the four types differ, a swap fails to compile.
   */
  public static CompleteAuthorizationFlowStepper newInstance(
      A4pIncrementalAuthorizationRequestCreatorFlowStep a4pIncrementalAuthorizationRequestCreatorFlowStep,
      A4pCompleteAuthorizationRequestFlowStep a4pCompleteAuthorizationRequestFlowStep,
      A4pSaleResponseFlowStep a4pSaleResponseFlowStep,
      SaleResponseBuilderFlowStep saleResponseBuilderFlowStep) {
    return new CompleteAuthorizationFlowStepper(a4pIncrementalAuthorizationRequestCreatorFlowStep, a4pCompleteAuthorizationRequestFlowStep, a4pSaleResponseFlowStep, saleResponseBuilderFlowStep);
  }
}
