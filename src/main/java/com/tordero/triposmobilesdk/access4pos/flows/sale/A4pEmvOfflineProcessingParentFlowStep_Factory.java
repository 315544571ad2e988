/*
 * Supplies A4pEmvOfflineProcessingParentFlowStep objects built from five child steps: a card
 * builder, a capture request creator, a capture request step, a capture response step and an EMV
 * post-host processing step. Unlike the sale parents in this package, it takes capture steps
 * rather than authorization and sale request steps, and it has no cancellation step. The
 * constructor stores each provider, and get() reads each one once per call. The results go by
 * position into newInstance and from there into the parent step's constructor.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale;

import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureResponseFlowStep;
import com.tordero.triposmobilesdk.flows.EmvPostHostProcessingFlowStep;
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pEmvOfflineProcessingParentFlowStep_Factory implements Factory<A4pEmvOfflineProcessingParentFlowStep> {
  /**
   * Typed as the generic CardBuilderFlowStep even though the field name carries the A4P prefix;
   * whichever binding supplies this provider decides which implementation arrives.
   */
  private final Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider;

  private final Provider<A4pCaptureRequestCreatorFlowStep> a4pCaptureRequestCreatorFlowStepProvider;

  private final Provider<A4pCaptureRequestFlowStep> a4pCaptureRequestFlowStepProvider;

  private final Provider<A4pCaptureResponseFlowStep> a4pCaptureResponseFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  public A4pEmvOfflineProcessingParentFlowStep_Factory(
      Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider,
      Provider<A4pCaptureRequestCreatorFlowStep> a4pCaptureRequestCreatorFlowStepProvider,
      Provider<A4pCaptureRequestFlowStep> a4pCaptureRequestFlowStepProvider,
      Provider<A4pCaptureResponseFlowStep> a4pCaptureResponseFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider) {
    this.a4PCardBuilderFlowStepProvider = a4PCardBuilderFlowStepProvider;
    this.a4pCaptureRequestCreatorFlowStepProvider = a4pCaptureRequestCreatorFlowStepProvider;
    this.a4pCaptureRequestFlowStepProvider = a4pCaptureRequestFlowStepProvider;
    this.a4pCaptureResponseFlowStepProvider = a4pCaptureResponseFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
  }

  @Override
  public A4pEmvOfflineProcessingParentFlowStep get() {
    // Reads all five providers on every call, card builder first and post-host step last, and
    // returns a new parent step each time. A provider that throws aborts the call before
    // newInstance runs.
    return newInstance(a4PCardBuilderFlowStepProvider.get(), a4pCaptureRequestCreatorFlowStepProvider.get(), a4pCaptureRequestFlowStepProvider.get(), a4pCaptureResponseFlowStepProvider.get(), emvPostHostProcessingFlowStepProvider.get());
  }

  public static A4pEmvOfflineProcessingParentFlowStep_Factory create(
      Provider<CardBuilderFlowStep> a4PCardBuilderFlowStepProvider,
      Provider<A4pCaptureRequestCreatorFlowStep> a4pCaptureRequestCreatorFlowStepProvider,
      Provider<A4pCaptureRequestFlowStep> a4pCaptureRequestFlowStepProvider,
      Provider<A4pCaptureResponseFlowStep> a4pCaptureResponseFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider) {
    return new A4pEmvOfflineProcessingParentFlowStep_Factory(a4PCardBuilderFlowStepProvider, a4pCaptureRequestCreatorFlowStepProvider, a4pCaptureRequestFlowStepProvider, a4pCaptureResponseFlowStepProvider, emvPostHostProcessingFlowStepProvider);
  }

  /**
   * Parameters run card builder, then the three capture steps, then post-host processing; this
   * order must stay in step with both get() and the parent step's constructor.
   */
  public static A4pEmvOfflineProcessingParentFlowStep newInstance(
      CardBuilderFlowStep a4PCardBuilderFlowStep,
      A4pCaptureRequestCreatorFlowStep a4pCaptureRequestCreatorFlowStep,
      A4pCaptureRequestFlowStep a4pCaptureRequestFlowStep,
      A4pCaptureResponseFlowStep a4pCaptureResponseFlowStep,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep) {
    return new A4pEmvOfflineProcessingParentFlowStep(a4PCardBuilderFlowStep, a4pCaptureRequestCreatorFlowStep, a4pCaptureRequestFlowStep, a4pCaptureResponseFlowStep, emvPostHostProcessingFlowStep);
  }
}
