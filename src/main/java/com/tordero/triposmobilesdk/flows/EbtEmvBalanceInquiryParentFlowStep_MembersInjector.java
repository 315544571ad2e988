/*
 * Writes the seven flow-step collaborators of EbtEmvBalanceInquiryParentFlowStep straight into its
 * fields. injectMembers pulls one value from each stored Provider and passes it to the matching
 * static setter. The order is pre-host processing, EBT type retrieval, balance inquiry creation,
 * message data, card building, request sending, then post-host processing. The factory's get()
 * calls the same static setters directly, so both paths fill the fields identically.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EbtEmvBalanceInquiryParentFlowStep_MembersInjector implements MembersInjector<EbtEmvBalanceInquiryParentFlowStep> {
  /**
   * Holds providers rather than values; a value is fetched only when injectMembers runs.
   */
  private final Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider;

  private final Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider;

  private final Provider<ExpressEbtBalanceInquiryCreatorFlowStep>
      expressEbtBalanceInquiryCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  private final Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider;

  /**
   * Stores the providers without invoking them; nothing is created until injectMembers is called.
   */
  public EbtEmvBalanceInquiryParentFlowStep_MembersInjector(
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider,
      Provider<ExpressEbtBalanceInquiryCreatorFlowStep>
          expressEbtBalanceInquiryCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider) {
    this.emvPreHostProcessingFlowStepProvider = emvPreHostProcessingFlowStepProvider;
    this.ebtTypeRetrieverFlowStepProvider = ebtTypeRetrieverFlowStepProvider;
    this.expressEbtBalanceInquiryCreatorFlowStepProvider =
        expressEbtBalanceInquiryCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.emvPostHostProcessingFlowStepProvider = emvPostHostProcessingFlowStepProvider;
  }

  /**
   * Returned as the MembersInjector interface, so callers depend only on injectMembers and not on
   * the static setters.
   */
  public static MembersInjector<EbtEmvBalanceInquiryParentFlowStep> create(
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider,
      Provider<ExpressEbtBalanceInquiryCreatorFlowStep>
          expressEbtBalanceInquiryCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider) {
    return new EbtEmvBalanceInquiryParentFlowStep_MembersInjector(emvPreHostProcessingFlowStepProvider, ebtTypeRetrieverFlowStepProvider, expressEbtBalanceInquiryCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider, emvPostHostProcessingFlowStepProvider);
  }

  /**
   * Fills an already constructed instance. Every field is overwritten on each call, so calling it
   * twice replaces all seven collaborators with fresh provider values.
   */
  @Override
  public void injectMembers(EbtEmvBalanceInquiryParentFlowStep instance) {
    // A provider that throws here stops the sequence and leaves later fields as they were.
    injectEmvPreHostProcessingFlowStep(instance, emvPreHostProcessingFlowStepProvider.get());
    injectEbtTypeRetrieverFlowStep(instance, ebtTypeRetrieverFlowStepProvider.get());
    injectExpressEbtBalanceInquiryCreatorFlowStep(instance, expressEbtBalanceInquiryCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStepProvider.get());
  }

  /**
   * Plain field write with no null check. It compiles only because this class sits in the target's
   * package and the field is not private.
   */
  public static void injectEmvPreHostProcessingFlowStep(
      EbtEmvBalanceInquiryParentFlowStep instance,
      EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep) {
    instance.emvPreHostProcessingFlowStep = emvPreHostProcessingFlowStep;
  }

  /**
   * Sets the step that retrieves the EBT type; nothing else on the instance changes.
   */
  public static void injectEbtTypeRetrieverFlowStep(EbtEmvBalanceInquiryParentFlowStep instance,
      EbtTypeRetrieverFlowStep ebtTypeRetrieverFlowStep) {
    instance.ebtTypeRetrieverFlowStep = ebtTypeRetrieverFlowStep;
  }

  /**
   * Sets the step that creates the balance inquiry request object.
   */
  public static void injectExpressEbtBalanceInquiryCreatorFlowStep(
      EbtEmvBalanceInquiryParentFlowStep instance,
      ExpressEbtBalanceInquiryCreatorFlowStep expressEbtBalanceInquiryCreatorFlowStep) {
    instance.expressEbtBalanceInquiryCreatorFlowStep = expressEbtBalanceInquiryCreatorFlowStep;
  }

  /**
   * Sets the step that provides message data for the request.
   */
  public static void injectExpressMessageDataProviderFlowStep(
      EbtEmvBalanceInquiryParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  /**
   * Sets the card-building step; a null argument is stored as is.
   */
  public static void injectExpressCardBuilderFlowStep(EbtEmvBalanceInquiryParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Sets the step that sends the request.
   */
  public static void injectExpressRequestSenderFlowStep(EbtEmvBalanceInquiryParentFlowStep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }

  /**
   * Sets the step that runs after the host response; it is the last field injectMembers fills.
   */
  public static void injectEmvPostHostProcessingFlowStep(
      EbtEmvBalanceInquiryParentFlowStep instance,
      EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep) {
    instance.emvPostHostProcessingFlowStep = emvPostHostProcessingFlowStep;
  }
}
