/*
 * Dagger members injector that fills the two flow-step fields of an existing
 * IncrementalAuthorizationStepper. The constructor, or create, stores one provider per field.
 * injectMembers asks each provider for a value and passes it to the matching static inject method,
 * which writes it straight into the stepper's field. The static methods can also be called on
 * their own by code that has already built the stepper and holds the step values.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncrementalAuthorizationStepper_MembersInjector implements MembersInjector<IncrementalAuthorizationStepper> {
  private final javax.inject.Provider<IncrementalAuthorizationParentFlowStep> incrementalAuthorizationParentFlowStepProvider;

  private final javax.inject.Provider<IncrementalAuthorizationResponseBuilderFlowStep> incrementalAuthorizationResponseBuilderFlowStepProvider;

  public IncrementalAuthorizationStepper_MembersInjector(javax.inject.Provider<IncrementalAuthorizationParentFlowStep> incrementalAuthorizationParentFlowStepProvider, javax.inject.Provider<IncrementalAuthorizationResponseBuilderFlowStep> incrementalAuthorizationResponseBuilderFlowStepProvider) {
    this.incrementalAuthorizationParentFlowStepProvider = incrementalAuthorizationParentFlowStepProvider;
    this.incrementalAuthorizationResponseBuilderFlowStepProvider = incrementalAuthorizationResponseBuilderFlowStepProvider;
  }

  public static MembersInjector<IncrementalAuthorizationStepper> create(javax.inject.Provider<IncrementalAuthorizationParentFlowStep> incrementalAuthorizationParentFlowStepProvider, javax.inject.Provider<IncrementalAuthorizationResponseBuilderFlowStep> incrementalAuthorizationResponseBuilderFlowStepProvider) {
    return new IncrementalAuthorizationStepper_MembersInjector(incrementalAuthorizationParentFlowStepProvider, incrementalAuthorizationResponseBuilderFlowStepProvider);
  }

  @Override
  public void injectMembers(IncrementalAuthorizationStepper instance) {
    // The parent step is set before the response-builder step. Each provider is asked once per
    // call, so whether two injected steppers share a step instance depends on how the provider is
    // scoped.
    injectIncrementalAuthorizationParentFlowStep(instance, incrementalAuthorizationParentFlowStepProvider.get());
    injectIncrementalAuthorizationResponseBuilderFlowStep(instance, incrementalAuthorizationResponseBuilderFlowStepProvider.get());
  }

  public static void injectIncrementalAuthorizationParentFlowStep(IncrementalAuthorizationStepper instance,
      IncrementalAuthorizationParentFlowStep incrementalAuthorizationParentFlowStep) {
    // This assigns the field directly, so the field must not be private on the stepper. No null
    // check is made here.
    instance.incrementalAuthorizationParentFlowStep = incrementalAuthorizationParentFlowStep;
  }

  public static void injectIncrementalAuthorizationResponseBuilderFlowStep(IncrementalAuthorizationStepper instance,
      IncrementalAuthorizationResponseBuilderFlowStep incrementalAuthorizationResponseBuilderFlowStep) {
    instance.incrementalAuthorizationResponseBuilderFlowStep = incrementalAuthorizationResponseBuilderFlowStep;
  }
}
