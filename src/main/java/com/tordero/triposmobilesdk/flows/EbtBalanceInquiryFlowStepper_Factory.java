/*
 * Builds EbtBalanceInquiryFlowStepper objects for Dagger. get() creates a bare stepper with the
 * no-argument constructor. It then fills the stepper's three flow-step fields through the static
 * setters of EbtBalanceInquiryFlowStepper_MembersInjector. The three providers are stored at
 * construction and asked for a value again on every get(), so whether steppers share step objects
 * depends on how those providers are scoped.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EbtBalanceInquiryFlowStepper_Factory
    implements Factory<EbtBalanceInquiryFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<EbtBalanceInquirySelectorFlowStep> ebtBalanceInquirySelectorFlowStepProvider;

  private final Provider<EbtBalanceInquiryResponseBuilderFlowStep> ebtBalanceInquiryResponseBuilderFlowStepProvider;

  public EbtBalanceInquiryFlowStepper_Factory(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EbtBalanceInquirySelectorFlowStep> ebtBalanceInquirySelectorFlowStepProvider,
      Provider<EbtBalanceInquiryResponseBuilderFlowStep> ebtBalanceInquiryResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.ebtBalanceInquirySelectorFlowStepProvider = ebtBalanceInquirySelectorFlowStepProvider;
    this.ebtBalanceInquiryResponseBuilderFlowStepProvider = ebtBalanceInquiryResponseBuilderFlowStepProvider;
  }

  @Override
  public EbtBalanceInquiryFlowStepper get() {
    // The object must exist before the setters can write into its fields, so the stepper's
    // constructor runs while all three step fields are still unset.
    EbtBalanceInquiryFlowStepper instance = newInstance();
    EbtBalanceInquiryFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    EbtBalanceInquiryFlowStepper_MembersInjector.injectEbtBalanceInquirySelectorFlowStep(instance, ebtBalanceInquirySelectorFlowStepProvider.get());
    EbtBalanceInquiryFlowStepper_MembersInjector.injectEbtBalanceInquiryResponseBuilderFlowStep(instance, ebtBalanceInquiryResponseBuilderFlowStepProvider.get());
    return instance;
  }

  // Only wraps the given providers. No provider is called until get() runs.
  public static EbtBalanceInquiryFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EbtBalanceInquirySelectorFlowStep> ebtBalanceInquirySelectorFlowStepProvider,
      Provider<EbtBalanceInquiryResponseBuilderFlowStep> ebtBalanceInquiryResponseBuilderFlowStepProvider) {
    return new EbtBalanceInquiryFlowStepper_Factory(cardInputRetrieverFlowStepProvider, ebtBalanceInquirySelectorFlowStepProvider, ebtBalanceInquiryResponseBuilderFlowStepProvider);
  }

  // Returns a stepper whose step fields stay at their default until something injects them.
  public static EbtBalanceInquiryFlowStepper newInstance() {
    return new EbtBalanceInquiryFlowStepper();
  }
}
