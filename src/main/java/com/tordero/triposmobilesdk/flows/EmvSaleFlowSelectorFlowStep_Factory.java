/*
 * Builds EmvSaleFlowSelectorFlowStep instances for the Dagger object graph. It creates the step
 * with its empty constructor, then sets its online and offline processing parent steps through the
 * members injector's static setters. Each call to get() calls both providers once.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvSaleFlowSelectorFlowStep_Factory implements Factory<EmvSaleFlowSelectorFlowStep> {
  private final Provider<EmvOnlineProcessingParentFlowStep> emvOnlineProcessingParentFlowStepProvider;

  private final Provider<EmvOfflineProcessingParentFlowStep> emvOfflineProcessingParentFlowStepProvider;

  public EmvSaleFlowSelectorFlowStep_Factory(Provider<EmvOnlineProcessingParentFlowStep> emvOnlineProcessingParentFlowStepProvider, Provider<EmvOfflineProcessingParentFlowStep> emvOfflineProcessingParentFlowStepProvider) {  

    this.emvOnlineProcessingParentFlowStepProvider = emvOnlineProcessingParentFlowStepProvider;
    this.emvOfflineProcessingParentFlowStepProvider = emvOfflineProcessingParentFlowStepProvider;
  }

  @Override
  public EmvSaleFlowSelectorFlowStep get() {  
    // The new instance has neither parent step set until the two inject calls below run.
    EmvSaleFlowSelectorFlowStep instance = newInstance();
    EmvSaleFlowSelectorFlowStep_MembersInjector.injectEmvOnlineProcessingParentFlowStep(instance, emvOnlineProcessingParentFlowStepProvider.get());
    EmvSaleFlowSelectorFlowStep_MembersInjector.injectEmvOfflineProcessingParentFlowStep(instance, emvOfflineProcessingParentFlowStepProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none of them is called until get().
   */
  public static EmvSaleFlowSelectorFlowStep_Factory create(Provider<EmvOnlineProcessingParentFlowStep> emvOnlineProcessingParentFlowStepProvider, Provider<EmvOfflineProcessingParentFlowStep> emvOfflineProcessingParentFlowStepProvider) {
    return new EmvSaleFlowSelectorFlowStep_Factory(emvOnlineProcessingParentFlowStepProvider, emvOfflineProcessingParentFlowStepProvider);
  }

  /**
   * Returns a bare step whose two parent-step fields are unset.
   */
  public static EmvSaleFlowSelectorFlowStep newInstance() {
    return new EmvSaleFlowSelectorFlowStep();
  }
}
