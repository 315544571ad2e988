/*
 * Builds EbtEmvBalanceInquiryParentFlowStep objects for Dagger. The factory keeps one Provider for
 * each of the seven collaborator fields. Each get() call makes a bare instance through
 * newInstance() and then fills every field through the static setters of
 * EbtEmvBalanceInquiryParentFlowStep_MembersInjector. create() is the static entry point that
 * wraps the providers. Because the fields are assigned after construction, the step's own
 * constructor never sees them set; they are ready only once get() returns.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EbtEmvBalanceInquiryParentFlowStep_Factory implements Factory<EbtEmvBalanceInquiryParentFlowStep> {
  /**
   * One provider per injected field of the target. Each is asked for a value on every get() call,
   * so whether two parents share a child step object depends on how that provider is scoped.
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
   * Only stores the providers and calls none of them, so no child step is built until get() runs.
   * A null provider is not checked here; it would fail only when get() calls it.
   */
  public EbtEmvBalanceInquiryParentFlowStep_Factory(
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

  @Override
  public EbtEmvBalanceInquiryParentFlowStep get() {
    // The instance exists before any dependency is fetched, so its constructor runs with all seven
    // fields unset.
    EbtEmvBalanceInquiryParentFlowStep instance =
        newInstance();
    // Providers are called in field-declaration order, one per setter. If one of them throws, the
    // half-filled instance is dropped and never returned.
    EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectEmvPreHostProcessingFlowStep(instance, emvPreHostProcessingFlowStepProvider.get());
    EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectEbtTypeRetrieverFlowStep(instance, ebtTypeRetrieverFlowStepProvider.get());
    EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectExpressEbtBalanceInquiryCreatorFlowStep(instance, expressEbtBalanceInquiryCreatorFlowStepProvider.get());
    EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    EbtEmvBalanceInquiryParentFlowStep_MembersInjector.injectEmvPostHostProcessingFlowStep(instance, emvPostHostProcessingFlowStepProvider.get());
    // The returned object has all seven fields assigned.
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same positional order. Each
   * parameter has a distinct type, so a misordered argument fails to compile.
   */
  public static EbtEmvBalanceInquiryParentFlowStep_Factory create(
      Provider<EmvPreHostProcessingFlowStep> emvPreHostProcessingFlowStepProvider,
      Provider<EbtTypeRetrieverFlowStep> ebtTypeRetrieverFlowStepProvider,
      Provider<ExpressEbtBalanceInquiryCreatorFlowStep>
          expressEbtBalanceInquiryCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
      Provider<EmvPostHostProcessingFlowStep> emvPostHostProcessingFlowStepProvider) {
    return new EbtEmvBalanceInquiryParentFlowStep_Factory(emvPreHostProcessingFlowStepProvider, ebtTypeRetrieverFlowStepProvider, expressEbtBalanceInquiryCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider, emvPostHostProcessingFlowStepProvider);
  }

  /**
   * Returns an instance whose seven fields are all still null. Callers must inject members before
   * using it, as get() does.
   */
  public static EbtEmvBalanceInquiryParentFlowStep newInstance() {
    return new EbtEmvBalanceInquiryParentFlowStep();
  }
}
