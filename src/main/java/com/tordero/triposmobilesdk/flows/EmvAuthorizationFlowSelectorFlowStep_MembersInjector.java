/*
 * Assigns the online and offline EMV processing parent steps to an
 * EmvAuthorizationFlowSelectorFlowStep after it is built. injectMembers reads one object from each
 * provider and passes it to the matching static setter. The selector's factory calls those same
 * static setters directly. Both setters write the step's package-private fields with plain
 * assignment, which is why this class sits in the same package as the step.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOnlineProcessingParentFlowStep;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvAuthorizationFlowSelectorFlowStep_MembersInjector implements MembersInjector<EmvAuthorizationFlowSelectorFlowStep> {
  /**
   * Providers are stored unresolved, so building the injector creates no parent steps.
   */
  private final Provider<EmvAuthorizationOnlineProcessingParentFlowStep> emvAuthorizationOnlineProcessingParentFlowStepProvider;

  private final Provider<EmvAuthorizationOfflineProcessingParentFlowStep> emvAuthorizationOfflineProcessingParentFlowStepProvider;

  public EmvAuthorizationFlowSelectorFlowStep_MembersInjector(
      Provider<EmvAuthorizationOnlineProcessingParentFlowStep> emvAuthorizationOnlineProcessingParentFlowStepProvider,
      Provider<EmvAuthorizationOfflineProcessingParentFlowStep> emvAuthorizationOfflineProcessingParentFlowStepProvider) {
    this.emvAuthorizationOnlineProcessingParentFlowStepProvider = emvAuthorizationOnlineProcessingParentFlowStepProvider;
    this.emvAuthorizationOfflineProcessingParentFlowStepProvider = emvAuthorizationOfflineProcessingParentFlowStepProvider;
  }

  public static MembersInjector<EmvAuthorizationFlowSelectorFlowStep> create(
      Provider<EmvAuthorizationOnlineProcessingParentFlowStep> emvAuthorizationOnlineProcessingParentFlowStepProvider,
      Provider<EmvAuthorizationOfflineProcessingParentFlowStep> emvAuthorizationOfflineProcessingParentFlowStepProvider) {
    return new EmvAuthorizationFlowSelectorFlowStep_MembersInjector(emvAuthorizationOnlineProcessingParentFlowStepProvider, emvAuthorizationOfflineProcessingParentFlowStepProvider);
  }

  /**
   * Calling this on a step that already has its parents replaces both with new values from the
   * providers.
   */
  @Override
  public void injectMembers(EmvAuthorizationFlowSelectorFlowStep instance) {
    injectEmvAuthorizationOnlineProcessingParentFlowStep(instance, emvAuthorizationOnlineProcessingParentFlowStepProvider.get());
    injectEmvAuthorizationOfflineProcessingParentFlowStep(instance, emvAuthorizationOfflineProcessingParentFlowStepProvider.get());
  }

  /**
   * No null check is made. A null argument leaves the selector without an online parent, and the
   * ContinueOnline branch would then throw when it calls runStep.
   */
  public static void injectEmvAuthorizationOnlineProcessingParentFlowStep(
      EmvAuthorizationFlowSelectorFlowStep instance,
      EmvAuthorizationOnlineProcessingParentFlowStep emvAuthorizationOnlineProcessingParentFlowStep) {
    instance.emvAuthorizationOnlineProcessingParentFlowStep = emvAuthorizationOnlineProcessingParentFlowStep;
  }

  /**
   * Like the online setter, this is a plain assignment that overwrites any earlier value.
   */
  public static void injectEmvAuthorizationOfflineProcessingParentFlowStep(
      EmvAuthorizationFlowSelectorFlowStep instance,
      EmvAuthorizationOfflineProcessingParentFlowStep emvAuthorizationOfflineProcessingParentFlowStep) {
    instance.emvAuthorizationOfflineProcessingParentFlowStep = emvAuthorizationOfflineProcessingParentFlowStep;
  }
}
