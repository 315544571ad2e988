/*
 * Dagger factory for ReturnFlowStepper. Each get() call builds a new stepper through its
 * no-argument constructor. It then fills the two step fields through the static methods of
 * ReturnFlowStepper_MembersInjector, asking each provider for a value on every call.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvReturnProcessingGatewayFlow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReturnFlowStepper_Factory implements Factory<ReturnFlowStepper> {
  private final Provider<EmvReturnProcessingGatewayFlow> emvReturnParentFlowStepProvider;

  private final Provider<ReturnResponseBuilderFlowStep> returnResponseBuilderFlowStepProvider;

  public ReturnFlowStepper_Factory(Provider<EmvReturnProcessingGatewayFlow> emvReturnParentFlowStepProvider, Provider<ReturnResponseBuilderFlowStep> returnResponseBuilderFlowStepProvider) {  
    this.emvReturnParentFlowStepProvider = emvReturnParentFlowStepProvider;
    this.returnResponseBuilderFlowStepProvider = returnResponseBuilderFlowStepProvider;
  }

  /**
   * Calls the two providers in a fixed order, the EMV return flow first and then the response
   * builder step. Whether each call returns a new or a shared step depends on the provider's
   * binding.
   */
  @Override
  public ReturnFlowStepper get() {  
    ReturnFlowStepper instance = newInstance();
    ReturnFlowStepper_MembersInjector.injectEmvReturnParentFlowStep(instance, emvReturnParentFlowStepProvider.get());
    ReturnFlowStepper_MembersInjector.injectReturnResponseBuilderFlowStep(instance, returnResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static ReturnFlowStepper_Factory create(Provider<EmvReturnProcessingGatewayFlow> emvReturnParentFlowStepProvider, Provider<ReturnResponseBuilderFlowStep> returnResponseBuilderFlowStepProvider) {  
    return new ReturnFlowStepper_Factory(emvReturnParentFlowStepProvider, returnResponseBuilderFlowStepProvider);
  }

  /**
   * Sits in the same package as ReturnFlowStepper, so it can call that class's package-private
   * constructor.
   */
  public static ReturnFlowStepper newInstance() {  
    return new ReturnFlowStepper();
  }
}
