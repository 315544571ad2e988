/*
 * Builds IncrementalAuthorizationStepper objects for Dagger. get creates a stepper with the
 * no-argument constructor, then asks each provider for a step. It writes each step in through
 * IncrementalAuthorizationStepper_MembersInjector's static helpers. Both step fields are set
 * before get returns, and the providers are kept for the factory's lifetime and asked again on
 * every get call.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncrementalAuthorizationStepper_Factory implements Factory<IncrementalAuthorizationStepper> {
  private final Provider<IncrementalAuthorizationParentFlowStep> incrementalAuthorizationParentFlowStepProvider;

  private final Provider<IncrementalAuthorizationResponseBuilderFlowStep> incrementalAuthorizationResponseBuilderFlowStepProvider;

  public IncrementalAuthorizationStepper_Factory(
      Provider<IncrementalAuthorizationParentFlowStep> incrementalAuthorizationParentFlowStepProvider,
      Provider<IncrementalAuthorizationResponseBuilderFlowStep> incrementalAuthorizationResponseBuilderFlowStepProvider) {
    this.incrementalAuthorizationParentFlowStepProvider = incrementalAuthorizationParentFlowStepProvider;
    this.incrementalAuthorizationResponseBuilderFlowStepProvider = incrementalAuthorizationResponseBuilderFlowStepProvider;
  }

  @Override
  public IncrementalAuthorizationStepper get() {
    // Construction and injection are separate: newInstance builds a stepper with null step fields,
    // and the next lines fill the parent step first, then the response builder step.
    IncrementalAuthorizationStepper instance = newInstance();
    IncrementalAuthorizationStepper_MembersInjector.injectIncrementalAuthorizationParentFlowStep(instance, incrementalAuthorizationParentFlowStepProvider.get());
    IncrementalAuthorizationStepper_MembersInjector.injectIncrementalAuthorizationResponseBuilderFlowStep(instance, incrementalAuthorizationResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no step or stepper is built until get is called.
   */
  public static IncrementalAuthorizationStepper_Factory create(
      Provider<IncrementalAuthorizationParentFlowStep> incrementalAuthorizationParentFlowStepProvider,
      Provider<IncrementalAuthorizationResponseBuilderFlowStep> incrementalAuthorizationResponseBuilderFlowStepProvider) {
    return new IncrementalAuthorizationStepper_Factory(incrementalAuthorizationParentFlowStepProvider, incrementalAuthorizationResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper whose step fields are still null; if both are not injected before
   * initializeFlow, the flow's step list would hold nulls.
   */
  public static IncrementalAuthorizationStepper newInstance() {
    return new IncrementalAuthorizationStepper();
  }
}
