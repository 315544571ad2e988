/*
 * Assigns the online and offline processing parent steps to an existing
 * EmvSaleFlowSelectorFlowStep by writing its fields directly. This works because those fields are
 * package-private and this class is in the same package. Both injectMembers and the factory's
 * get() go through the same static setters, so a step built either way ends up wired the same.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmvSaleFlowSelectorFlowStep_MembersInjector implements MembersInjector<EmvSaleFlowSelectorFlowStep> {
  private final Provider<EmvOnlineProcessingParentFlowStep> emvOnlineProcessingParentFlowStepProvider;

  private final Provider<EmvOfflineProcessingParentFlowStep> emvOfflineProcessingParentFlowStepProvider;

  public EmvSaleFlowSelectorFlowStep_MembersInjector(Provider<EmvOnlineProcessingParentFlowStep> emvOnlineProcessingParentFlowStepProvider, Provider<EmvOfflineProcessingParentFlowStep> emvOfflineProcessingParentFlowStepProvider) {  

    this.emvOnlineProcessingParentFlowStepProvider = emvOnlineProcessingParentFlowStepProvider;
    this.emvOfflineProcessingParentFlowStepProvider = emvOfflineProcessingParentFlowStepProvider;
  }

  /**
   * Only stores the providers; nothing is set until injectMembers runs.
   */
  public static MembersInjector<EmvSaleFlowSelectorFlowStep> create(Provider<EmvOnlineProcessingParentFlowStep> emvOnlineProcessingParentFlowStepProvider, Provider<EmvOfflineProcessingParentFlowStep> emvOfflineProcessingParentFlowStepProvider) {  
      return new EmvSaleFlowSelectorFlowStep_MembersInjector(emvOnlineProcessingParentFlowStepProvider, emvOfflineProcessingParentFlowStepProvider);
  }

  /**
   * Calls each provider once and sets the online step before the offline step; any values already
   * in the fields are overwritten.
   */
  @Override
  public void injectMembers(EmvSaleFlowSelectorFlowStep instance) {  
    injectEmvOnlineProcessingParentFlowStep(instance, emvOnlineProcessingParentFlowStepProvider.get());
    injectEmvOfflineProcessingParentFlowStep(instance, emvOfflineProcessingParentFlowStepProvider.get());
  }

  /**
   * A plain assignment with no checks: whatever the provider returned, null included, is stored as
   * is.
   */
  public static void injectEmvOnlineProcessingParentFlowStep(EmvSaleFlowSelectorFlowStep instance, EmvOnlineProcessingParentFlowStep emvOnlineProcessingParentFlowStep) {
    instance.emvOnlineProcessingParentFlowStep = emvOnlineProcessingParentFlowStep;
  }

  public static void injectEmvOfflineProcessingParentFlowStep(EmvSaleFlowSelectorFlowStep instance, EmvOfflineProcessingParentFlowStep emvOfflineProcessingParentFlowStep) {
    instance.emvOfflineProcessingParentFlowStep = emvOfflineProcessingParentFlowStep;
  }
}
