/*
 * Creates EbtBalanceInquirySelectorFlowStep objects for Dagger by building a bare selector and
 * then setting its EMV and swipe parent-step fields. Those fields are set through the static
 * setters of EbtBalanceInquirySelectorFlowStep_MembersInjector. Each get() asks both providers for
 * a value, so the selector always holds both parent steps even though each run uses only one.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EbtBalanceInquirySelectorFlowStep_Factory
    implements Factory<EbtBalanceInquirySelectorFlowStep> {
  private final Provider<EbtEmvBalanceInquiryParentFlowStep> ebtEmvBalanceInquiryParentFlowStepProvider;

  private final Provider<EbtSwipeBalanceInquiryParentFlowStep> ebtSwipeBalanceInquiryParentFlowStepProvider;

  public EbtBalanceInquirySelectorFlowStep_Factory(
      Provider<EbtEmvBalanceInquiryParentFlowStep> ebtEmvBalanceInquiryParentFlowStepProvider,
      Provider<EbtSwipeBalanceInquiryParentFlowStep> ebtSwipeBalanceInquiryParentFlowStepProvider) {
    this.ebtEmvBalanceInquiryParentFlowStepProvider = ebtEmvBalanceInquiryParentFlowStepProvider;
    this.ebtSwipeBalanceInquiryParentFlowStepProvider = ebtSwipeBalanceInquiryParentFlowStepProvider;
  }

  @Override
  public EbtBalanceInquirySelectorFlowStep get() {
    // Construction comes first because the setters assign fields of an existing object. Injection
    // order does not matter, since the two setters touch different fields.
    EbtBalanceInquirySelectorFlowStep instance = newInstance();
    EbtBalanceInquirySelectorFlowStep_MembersInjector.injectEbtEmvBalanceInquiryParentFlowStep(instance, ebtEmvBalanceInquiryParentFlowStepProvider.get());
    EbtBalanceInquirySelectorFlowStep_MembersInjector.injectEbtSwipeBalanceInquiryParentFlowStep(instance, ebtSwipeBalanceInquiryParentFlowStepProvider.get());
    return instance;
  }

  public static EbtBalanceInquirySelectorFlowStep_Factory create(
      Provider<EbtEmvBalanceInquiryParentFlowStep> ebtEmvBalanceInquiryParentFlowStepProvider,
      Provider<EbtSwipeBalanceInquiryParentFlowStep> ebtSwipeBalanceInquiryParentFlowStepProvider) {
    return new EbtBalanceInquirySelectorFlowStep_Factory(ebtEmvBalanceInquiryParentFlowStepProvider, ebtSwipeBalanceInquiryParentFlowStepProvider);
  }

  // Returns a selector with both parent-step fields still null.
  public static EbtBalanceInquirySelectorFlowStep newInstance() {
    return new EbtBalanceInquirySelectorFlowStep();
  }
}
