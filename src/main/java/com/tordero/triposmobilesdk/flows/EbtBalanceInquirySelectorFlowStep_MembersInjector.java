/*
 * Fills the EMV and swipe parent-step fields of an existing EbtBalanceInquirySelectorFlowStep. It
 * works either as a MembersInjector holding two providers or through two static setters that take
 * ready values. injectMembers reads each provider once per call and passes the value to the
 * matching setter. The setters write package-visible fields directly, so this class has to live in
 * the selector's package.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EbtBalanceInquirySelectorFlowStep_MembersInjector implements MembersInjector<EbtBalanceInquirySelectorFlowStep> {
  private final Provider<EbtEmvBalanceInquiryParentFlowStep> ebtEmvBalanceInquiryParentFlowStepProvider;

  private final Provider<EbtSwipeBalanceInquiryParentFlowStep> ebtSwipeBalanceInquiryParentFlowStepProvider;

  public EbtBalanceInquirySelectorFlowStep_MembersInjector(
      Provider<EbtEmvBalanceInquiryParentFlowStep> ebtEmvBalanceInquiryParentFlowStepProvider,
      Provider<EbtSwipeBalanceInquiryParentFlowStep> ebtSwipeBalanceInquiryParentFlowStepProvider) {
    this.ebtEmvBalanceInquiryParentFlowStepProvider = ebtEmvBalanceInquiryParentFlowStepProvider;
    this.ebtSwipeBalanceInquiryParentFlowStepProvider = ebtSwipeBalanceInquiryParentFlowStepProvider;
  }

  public static MembersInjector<EbtBalanceInquirySelectorFlowStep> create(
      Provider<EbtEmvBalanceInquiryParentFlowStep> ebtEmvBalanceInquiryParentFlowStepProvider,
      Provider<EbtSwipeBalanceInquiryParentFlowStep> ebtSwipeBalanceInquiryParentFlowStepProvider) {
    return new EbtBalanceInquirySelectorFlowStep_MembersInjector(ebtEmvBalanceInquiryParentFlowStepProvider, ebtSwipeBalanceInquiryParentFlowStepProvider);
  }

  // Calling this again on the same selector re-reads both providers and may swap in different
  // parent-step objects, depending on provider scope.
  @Override
  public void injectMembers(EbtBalanceInquirySelectorFlowStep instance) {
    injectEbtEmvBalanceInquiryParentFlowStep(instance, ebtEmvBalanceInquiryParentFlowStepProvider.get());
    injectEbtSwipeBalanceInquiryParentFlowStep(instance, ebtSwipeBalanceInquiryParentFlowStepProvider.get());
  }

  // Plain assignment with no checks: null is stored as given.
  public static void injectEbtEmvBalanceInquiryParentFlowStep(
      EbtBalanceInquirySelectorFlowStep instance,
      EbtEmvBalanceInquiryParentFlowStep ebtEmvBalanceInquiryParentFlowStep) {
    instance.ebtEmvBalanceInquiryParentFlowStep = ebtEmvBalanceInquiryParentFlowStep;
  }

  public static void injectEbtSwipeBalanceInquiryParentFlowStep(
      EbtBalanceInquirySelectorFlowStep instance,
      EbtSwipeBalanceInquiryParentFlowStep ebtSwipeBalanceInquiryParentFlowStep) {
    instance.ebtSwipeBalanceInquiryParentFlowStep = ebtSwipeBalanceInquiryParentFlowStep;
  }
}
