/*
 * Assembles an A4pEmvRefundTransactionParentFlowStep from eight child steps: the convenience-fee
 * and amount verifiers, EMV pre-host processing, a card builder, the refund request creator and
 * refund request steps, the sale package's response step, and EMV post-host processing. The
 * factory holds one provider per step. get() resolves all eight and newInstance passes them to the
 * constructor in that declared order. Five of the steps come from the shared
 * com.tordero.triposmobilesdk.flows packages rather than from access4pos.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund;

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep;
import com.tordero.triposmobilesdk.flows.AmountVerifierFlowStep;
import com.tordero.triposmobilesdk.flows.ConvenienceFeeVerifierFlowStep;
import com.tordero.triposmobilesdk.flows.EmvPostHostProcessingFlowStep;
import com.tordero.triposmobilesdk.flows.EmvPreHostProcessingFlowStep;
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pEmvRefundTransactionParentFlowStep_Factory implements Factory<A4pEmvRefundTransactionParentFlowStep> {
  /**
   * The fields follow the constructor's parameter order, and every method in this class repeats
   * that order.
   */
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;

  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;

  private final Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

  /**
   * Typed as the generic CardBuilderFlowStep from flows.generic, even though the field name
   * carries an a4P prefix.
   */
  private final Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider;

  private final Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider;

  private final Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider;

  /**
   * The response step is the sale flow's type; no refund-specific response step is injected.
   */
  private final Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  /**
   * Stores all eight providers without resolving or null-checking them, so errors appear only when
   * get() runs.
   */
  public A4pEmvRefundTransactionParentFlowStep_Factory(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider,
      Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider,
      Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider) {
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.emvPreHostProcessingFlowStepProvider = emvPreHostProcessingFlowStepProvider;
    this.a4PCardBuilderFlowStepProvider = a4PCardBuilderFlowStepProvider;
    this.a4pRefundRequestCreatorFlowStepProvider = a4pRefundRequestCreatorFlowStepProvider;
    this.a4pRefundRequestFlowStepProvider = a4pRefundRequestFlowStepProvider;
    this.a4pSaleResponseFlowStepProvider = a4pSaleResponseFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
  }

  @Override
  public A4pEmvRefundTransactionParentFlowStep get() {
    // Resolves the eight providers left to right, from the convenience-fee verifier to the
    // post-host step, and builds a new parent on every call. If any provider throws, the later
    // ones are not resolved and no parent is created.
    return newInstance(convenienceFeeVerifierFlowStepProvider.get(), amountVerifierFlowStepProvider.get(), emvPreHostProcessingFlowStepProvider.get(), a4PCardBuilderFlowStepProvider.get(), a4pRefundRequestCreatorFlowStepProvider.get(), a4pRefundRequestFlowStepProvider.get(), a4pSaleResponseFlowStepProvider.get(), emvPostHostProcessingFlowStepProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same eight providers.
   */
  public static A4pEmvRefundTransactionParentFlowStep_Factory create(
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider,
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider,
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider,
      Provider<A4pRefundRequestCreatorFlowStep> a4pRefundRequestCreatorFlowStepProvider,
      Provider<A4pRefundRequestFlowStep> a4pRefundRequestFlowStepProvider,
      Provider<A4pSaleResponseFlowStep> a4pSaleResponseFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider) {
    return new A4pEmvRefundTransactionParentFlowStep_Factory(convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, emvPreHostProcessingFlowStepProvider, a4PCardBuilderFlowStepProvider, a4pRefundRequestCreatorFlowStepProvider, a4pRefundRequestFlowStepProvider, a4pSaleResponseFlowStepProvider, emvPostHostProcessingFlowStepProvider);
  }

  /**
   * The parameter order must match the constructor. All eight types differ, so a swapped pair
   * would not compile. Adding a step means updating the fields, the factory constructor, create(),
   * get() and this method together.
   */
  public static A4pEmvRefundTransactionParentFlowStep newInstance(
      ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep,
      AmountVerifierFlowStep amountVerifierFlowStep,
      EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep, CardBuilderFlowStep a4PCardBuilderFlowStep,
      A4pRefundRequestCreatorFlowStep a4pRefundRequestCreatorFlowStep,
      A4pRefundRequestFlowStep a4pRefundRequestFlowStep,
      A4pSaleResponseFlowStep a4pSaleResponseFlowStep,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep) {
    return new A4pEmvRefundTransactionParentFlowStep(convenienceFeeVerifierFlowStep, amountVerifierFlowStep, emvPreHostProcessingFlowStep, a4PCardBuilderFlowStep, a4pRefundRequestCreatorFlowStep, a4pRefundRequestFlowStep, a4pSaleResponseFlowStep, emvPostHostProcessingFlowStep);
  }
}
