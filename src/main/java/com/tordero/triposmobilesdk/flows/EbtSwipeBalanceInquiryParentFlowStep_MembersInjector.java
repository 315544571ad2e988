/*
 * Assigns the six flow-step collaborators of EbtSwipeBalanceInquiryParentFlowStep into its
 * package-visible fields. injectMembers takes one value from each stored Provider and passes it to
 * the matching static setter. The order is EBT type, PIN input, balance inquiry creation, message
 * data, card building, then request sending. The factory's get() calls the same setters directly,
 * so both routes leave the instance in the same state.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EbtSwipeBalanceInquiryParentFlowStep_MembersInjector implements MembersInjector<EbtSwipeBalanceInquiryParentFlowStep> {
  /**
   * Providers are held, not values; they are invoked only inside injectMembers.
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
   * Keeps the providers without calling any of them.
   */
  public EbtSwipeBalanceInquiryParentFlowStep_MembersInjector(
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

  /**
   * Exposes only the MembersInjector interface to callers.
   */
  public static MembersInjector<EbtSwipeBalanceInquiryParentFlowStep> create(
      Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider,
      Provider<PinInputRetrieverFlowStep> pinInputRetrieverFlowStepProvider,
      Provider<ExpressEbtBalanceInquiryCreatorFlowStep>
          expressEbtBalanceInquiryCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new EbtSwipeBalanceInquiryParentFlowStep_MembersInjector(ebtTypeRetrieverFlowStepProvider, pinInputRetrieverFlowStepProvider, expressEbtBalanceInquiryCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider);
  }

  /**
   * Overwrites all six fields every time. A repeated call replaces each collaborator with whatever
   * the providers return then.
   */
  @Override
  public void injectMembers(EbtSwipeBalanceInquiryParentFlowStep instance) {
    // A provider that throws here stops the sequence and leaves later fields as they were.
    injectEbtTypeRetrieverFlowStep(instance, ebtTypeRetrieverFlowStepProvider.get());
    injectPinInputRetrieverFlowStep(instance, pinInputRetrieverFlowStepProvider.get());
    injectExpressEbtBalanceInquiryCreatorFlowStep(instance, expressEbtBalanceInquiryCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  /**
   * Direct field write with no null check; it relies on sharing the target's package.
   */
  public static void injectEbtTypeRetrieverFlowStep(EbtSwipeBalanceInquiryParentFlowStep instance,
      EbtTypeRetrieverFlowStep ebtTypeRetrieverFlowStep) {
    instance.ebtTypeRetrieverFlowStep = ebtTypeRetrieverFlowStep;
  }

  /**
   * Sets the PIN input step, which the swipe parent places second in its list.
   */
  public static void injectPinInputRetrieverFlowStep(EbtSwipeBalanceInquiryParentFlowStep instance,
      PinInputRetrieverFlowStep pinInputRetrieverFlowStep) {
    instance.pinInputRetrieverFlowStep = pinInputRetrieverFlowStep;
  }

  /**
   * Sets the step that creates the balance inquiry request.
   */
  public static void injectExpressEbtBalanceInquiryCreatorFlowStep(
      EbtSwipeBalanceInquiryParentFlowStep instance,
      ExpressEbtBalanceInquiryCreatorFlowStep expressEbtBalanceInquiryCreatorFlowStep) {
    instance.expressEbtBalanceInquiryCreatorFlowStep = expressEbtBalanceInquiryCreatorFlowStep;
  }

  /**
   * Sets the message data step.
   */
  public static void injectExpressMessageDataProviderFlowStep(
      EbtSwipeBalanceInquiryParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  /**
   * Sets the card-building step; a null argument is stored as is.
   */
  public static void injectExpressCardBuilderFlowStep(
      EbtSwipeBalanceInquiryParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Sets the request-sending step, the last one both injectMembers and initializeSteps handle.
   */
  public static void injectExpressRequestSenderFlowStep(
      EbtSwipeBalanceInquiryParentFlowStep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
