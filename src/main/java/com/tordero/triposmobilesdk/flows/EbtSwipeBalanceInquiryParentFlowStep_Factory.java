/*
 * Builds EbtSwipeBalanceInquiryParentFlowStep objects for Dagger from six stored Providers. Each
 * get() creates a bare instance through the package-visible no-argument constructor. It then
 * assigns every field through the static setters of
 * EbtSwipeBalanceInquiryParentFlowStep_MembersInjector. The resulting step can build its child
 * list only once get() has returned.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EbtSwipeBalanceInquiryParentFlowStep_Factory implements Factory<EbtSwipeBalanceInquiryParentFlowStep> {
  /**
   * One provider per injected field; each is called once per get().
   */
  private final Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider;

  private final Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider;

  private final Provider<ExpressEbtBalanceInquiryCreatorFlowStep>
      expressEbtBalanceInquiryCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  /**
   * Stores providers only. Nothing is created and null providers are not checked until get() runs.
   */
  public EbtSwipeBalanceInquiryParentFlowStep_Factory(
      Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider,
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ExpressEbtBalanceInquiryCreatorFlowStep>
          expressEbtBalanceInquiryCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.ebtTypeRetrieverFlowStepProvider = ebtTypeRetrieverFlowStepProvider;
    this.pinInputRetrieverFlowStepProvider = pinInputRetrieverFlowStepProvider;
    this.expressEbtBalanceInquiryCreatorFlowStepProvider =
        expressEbtBalanceInquiryCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  @Override
  public EbtSwipeBalanceInquiryParentFlowStep get() {
    // Constructed before any dependency is fetched, so all six fields are unset at this point.
    EbtSwipeBalanceInquiryParentFlowStep instance =
        newInstance();
    // Assigned in field-declaration order. A throwing provider drops the partly filled instance.
    EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectEbtTypeRetrieverFlowStep(instance, ebtTypeRetrieverFlowStepProvider.get());
    EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectExpressEbtBalanceInquiryCreatorFlowStep(instance, expressEbtBalanceInquiryCreatorFlowStepProvider.get());
    EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    EbtSwipeBalanceInquiryParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    // All six fields are set, so initializeSteps can now build a list without nulls.
    return instance;
  }

  /**
   * Static counterpart of the constructor with the same parameter order. Each parameter type is
   * distinct, so misordering fails to compile.
   */
  public static EbtSwipeBalanceInquiryParentFlowStep_Factory create(
      Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider,
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ExpressEbtBalanceInquiryCreatorFlowStep>
          expressEbtBalanceInquiryCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new EbtSwipeBalanceInquiryParentFlowStep_Factory(ebtTypeRetrieverFlowStepProvider, pinInputRetrieverFlowStepProvider, expressEbtBalanceInquiryCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Returns an instance with every field null; its fields must be injected before initializeSteps
   * is called.
   */
  public static EbtSwipeBalanceInquiryParentFlowStep newInstance() {
    return new EbtSwipeBalanceInquiryParentFlowStep();
  }
}
