/*
 * Fills the three step fields of an already-built EbtBalanceInquiryFlowStepper. It works either as
 * a MembersInjector that holds providers or through three static setters that take ready values.
 * injectMembers pulls one value from each provider and passes it to the matching setter, and the
 * factory calls those same setters directly. The setters assign package-visible fields of the
 * stepper, so this class has to stay in the stepper's package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EbtBalanceInquiryFlowStepper_MembersInjector implements MembersInjector<EbtBalanceInquiryFlowStepper> {
  // Each provider is read only inside injectMembers, never at construction, so creating the
  // injector has no side effects.
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<EbtBalanceInquirySelectorFlowStep> ebtBalanceInquirySelectorFlowStepProvider;

  private final Provider<EbtBalanceInquiryResponseBuilderFlowStep> ebtBalanceInquiryResponseBuilderFlowStepProvider;

  public EbtBalanceInquiryFlowStepper_MembersInjector(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EbtBalanceInquirySelectorFlowStep> ebtBalanceInquirySelectorFlowStepProvider,
      Provider<EbtBalanceInquiryResponseBuilderFlowStep> ebtBalanceInquiryResponseBuilderFlowStepProvider) {
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.ebtBalanceInquirySelectorFlowStepProvider = ebtBalanceInquirySelectorFlowStepProvider;
    this.ebtBalanceInquiryResponseBuilderFlowStepProvider = ebtBalanceInquiryResponseBuilderFlowStepProvider;
  }

  public static MembersInjector<EbtBalanceInquiryFlowStepper> create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EbtBalanceInquirySelectorFlowStep> ebtBalanceInquirySelectorFlowStepProvider,
      Provider<EbtBalanceInquiryResponseBuilderFlowStep> ebtBalanceInquiryResponseBuilderFlowStepProvider) {
    return new EbtBalanceInquiryFlowStepper_MembersInjector(cardInputRetrieverFlowStepProvider, ebtBalanceInquirySelectorFlowStepProvider, ebtBalanceInquiryResponseBuilderFlowStepProvider);
  }

  // Each call asks every provider again, so injecting the same instance twice can replace its
  // steps with different objects, depending on provider scope.
  @Override
  public void injectMembers(EbtBalanceInquiryFlowStepper instance) {
    injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    injectEbtBalanceInquirySelectorFlowStep(instance, ebtBalanceInquirySelectorFlowStepProvider.get());
    injectEbtBalanceInquiryResponseBuilderFlowStep(instance, ebtBalanceInquiryResponseBuilderFlowStepProvider.get());
  }

  // Plain assignment with no checks: passing null leaves the field null, and a second call
  // overwrites the first value.
  public static void injectCardInputRetrieverFlowStep(EbtBalanceInquiryFlowStepper instance,
      CardInputRetrieverFlowStep cardInputRetrieverFlowStep) {
    instance.cardInputRetrieverFlowStep = cardInputRetrieverFlowStep;
  }

  public static void injectEbtBalanceInquirySelectorFlowStep(EbtBalanceInquiryFlowStepper instance,
      EbtBalanceInquirySelectorFlowStep ebtBalanceInquirySelectorFlowStep) {
    instance.ebtBalanceInquirySelectorFlowStep = ebtBalanceInquirySelectorFlowStep;
  }

  public static void injectEbtBalanceInquiryResponseBuilderFlowStep(
      EbtBalanceInquiryFlowStepper instance,
      EbtBalanceInquiryResponseBuilderFlowStep ebtBalanceInquiryResponseBuilderFlowStep) {
    instance.ebtBalanceInquiryResponseBuilderFlowStep = ebtBalanceInquiryResponseBuilderFlowStep;
  }
}
