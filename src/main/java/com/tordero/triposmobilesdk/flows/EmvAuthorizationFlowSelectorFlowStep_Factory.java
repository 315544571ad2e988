/*
 * Dagger factory for the EMV authorization selector step, which has a no-argument constructor and
 * receives its two parent steps by field injection. get constructs the step, then fills the online
 * and offline parent fields through the members injector's static setters, pulling one object from
 * each provider per call. newInstance on its own returns a step with both fields still null. Any
 * caller using it directly must inject those fields before running the step.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOnlineProcessingParentFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvAuthorizationFlowSelectorFlowStep_Factory implements Factory<EmvAuthorizationFlowSelectorFlowStep> {
  /**
   * Stored unresolved; the parent steps are only requested when get runs.
   */
  private final Provider<EmvAuthorizationOnlineProcessingParentFlowStep> emvAuthorizationOnlineProcessingParentFlowStepProvider;

  private final Provider<EmvAuthorizationOfflineProcessingParentFlowStep> emvAuthorizationOfflineProcessingParentFlowStepProvider;

  public EmvAuthorizationFlowSelectorFlowStep_Factory(
      Provider<EmvAuthorizationOnlineProcessingParentFlowStep> emvAuthorizationOnlineProcessingParentFlowStepProvider,
      Provider<EmvAuthorizationOfflineProcessingParentFlowStep> emvAuthorizationOfflineProcessingParentFlowStepProvider) {
    this.emvAuthorizationOnlineProcessingParentFlowStepProvider = emvAuthorizationOnlineProcessingParentFlowStepProvider;
    this.emvAuthorizationOfflineProcessingParentFlowStepProvider = emvAuthorizationOfflineProcessingParentFlowStepProvider;
  }

  @Override
  public EmvAuthorizationFlowSelectorFlowStep get() {
    // Construction must come first because the fields can only be written on an existing object.
    // The online field is then set before the offline one.
    EmvAuthorizationFlowSelectorFlowStep instance = newInstance();
    EmvAuthorizationFlowSelectorFlowStep_MembersInjector.injectEmvAuthorizationOnlineProcessingParentFlowStep(instance, emvAuthorizationOnlineProcessingParentFlowStepProvider.get());
    EmvAuthorizationFlowSelectorFlowStep_MembersInjector.injectEmvAuthorizationOfflineProcessingParentFlowStep(instance, emvAuthorizationOfflineProcessingParentFlowStepProvider.get());
    return instance;
  }

  /**
   * Keeps the providers without resolving them; nothing is created until get is called.
   */
  public static EmvAuthorizationFlowSelectorFlowStep_Factory create(
      Provider<EmvAuthorizationOnlineProcessingParentFlowStep> emvAuthorizationOnlineProcessingParentFlowStepProvider,
      Provider<EmvAuthorizationOfflineProcessingParentFlowStep> emvAuthorizationOfflineProcessingParentFlowStepProvider) {
    return new EmvAuthorizationFlowSelectorFlowStep_Factory(emvAuthorizationOnlineProcessingParentFlowStepProvider, emvAuthorizationOfflineProcessingParentFlowStepProvider);
  }

  /**
   * Returns an uninjected step: running it before both parent fields are set would throw once the
   * online branch is reached.
   */
  public static EmvAuthorizationFlowSelectorFlowStep newInstance(
      ) {
    return new EmvAuthorizationFlowSelectorFlowStep();
  }
}
