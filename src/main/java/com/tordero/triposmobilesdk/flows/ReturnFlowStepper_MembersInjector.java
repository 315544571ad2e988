/*
 * Fills the two injected step fields of an existing ReturnFlowStepper. injectMembers pulls one
 * value from each provider and assigns it. The static inject methods write the package-private
 * fields directly, which works only because this class shares the stepper's package.
 * ReturnFlowStepper_Factory reuses those static methods.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvReturnProcessingGatewayFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReturnFlowStepper_MembersInjector implements MembersInjector<ReturnFlowStepper> {
  private final Provider<EmvReturnProcessingGatewayFlow> emvReturnParentFlowStepProvider;

  private final Provider<ReturnResponseBuilderFlowStep> returnResponseBuilderFlowStepProvider;

  public ReturnFlowStepper_MembersInjector(Provider<EmvReturnProcessingGatewayFlow> emvReturnParentFlowStepProvider, Provider<ReturnResponseBuilderFlowStep> returnResponseBuilderFlowStepProvider) {  
    this.emvReturnParentFlowStepProvider = emvReturnParentFlowStepProvider;
    this.returnResponseBuilderFlowStepProvider = returnResponseBuilderFlowStepProvider;
  }

  public static MembersInjector<ReturnFlowStepper> create(Provider<EmvReturnProcessingGatewayFlow> emvReturnParentFlowStepProvider, Provider<ReturnResponseBuilderFlowStep> returnResponseBuilderFlowStepProvider) {  
      return new ReturnFlowStepper_MembersInjector(emvReturnParentFlowStepProvider, returnResponseBuilderFlowStepProvider);
  }

  /**
   * Each call fetches fresh values from both providers, so calling it twice on the same stepper
   * may replace the step objects.
   */
  @Override
  public void injectMembers(ReturnFlowStepper instance) {  
    injectEmvReturnParentFlowStep(instance, emvReturnParentFlowStepProvider.get());
    injectReturnResponseBuilderFlowStep(instance, returnResponseBuilderFlowStepProvider.get());
  }

  /**
   * Assigns the field directly without any check, so passing null leaves the stepper with no
   * processing flow step.
   */
  public static void injectEmvReturnParentFlowStep(ReturnFlowStepper instance, EmvReturnProcessingGatewayFlow emvReturnParentFlowStep) {  
    instance.emvReturnParentFlowStep = emvReturnParentFlowStep;
  }

  public static void injectReturnResponseBuilderFlowStep(ReturnFlowStepper instance, ReturnResponseBuilderFlowStep returnResponseBuilderFlowStep) {  
    instance.returnResponseBuilderFlowStep = returnResponseBuilderFlowStep;
  }
}
