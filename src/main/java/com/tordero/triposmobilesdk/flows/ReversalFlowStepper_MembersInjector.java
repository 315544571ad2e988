/*
 * Injects the four reversal steps into an existing ReversalFlowStepper. injectMembers takes one
 * object from each provider and assigns it to the matching field. The static inject methods write
 * the stepper's package-private fields directly, which requires this class to be in the same
 * package. ReversalFlowStepper_Factory reuses those static methods after it constructs an
 * instance.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReversalFlowStepper_MembersInjector
        implements MembersInjector<ReversalFlowStepper> {
    /**
     * Providers for the four step fields, fixed at construction.
     */
    private final Provider<ExpressReversalMessageCreatorFlowStep> expressReversalMessageCreatorFlowStepProvider;

    private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

    private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

    private final Provider<ReversalResponseBuilderFlowStep> reversalResponseBuilderFlowStepProvider;

    public ReversalFlowStepper_MembersInjector(
            Provider<ExpressReversalMessageCreatorFlowStep> expressReversalMessageCreatorFlowStepProvider,
            Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
            Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
            Provider<ReversalResponseBuilderFlowStep> reversalResponseBuilderFlowStepProvider) {
        this.expressReversalMessageCreatorFlowStepProvider = expressReversalMessageCreatorFlowStepProvider;
        this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
        this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
        this.reversalResponseBuilderFlowStepProvider = reversalResponseBuilderFlowStepProvider;
    }

    /**
     * Returns a new injector over the given providers, typed as the MembersInjector interface.
     */
    public static MembersInjector<ReversalFlowStepper> create(
            Provider<ExpressReversalMessageCreatorFlowStep> expressReversalMessageCreatorFlowStepProvider,
            Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
            Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
            Provider<ReversalResponseBuilderFlowStep> reversalResponseBuilderFlowStepProvider) {
        return new ReversalFlowStepper_MembersInjector(
                expressReversalMessageCreatorFlowStepProvider,
                expressMessageDataProviderFlowStepProvider,
                expressRequestSenderFlowStepProvider,
                reversalResponseBuilderFlowStepProvider);
    }

    @Override
    public void injectMembers(ReversalFlowStepper instance) {
        injectExpressReversalMessageCreatorFlowStep(
                instance, expressReversalMessageCreatorFlowStepProvider.get());
        injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
        injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
        injectReversalResponseBuilderFlowStep(instance, reversalResponseBuilderFlowStepProvider.get());
    }

    /**
     * Plain assignment with no null check, so passing null leaves the field null and that null
     * later goes into the step list.
     */
    public static void injectExpressReversalMessageCreatorFlowStep(
            ReversalFlowStepper instance,
            ExpressReversalMessageCreatorFlowStep expressReversalMessageCreatorFlowStep) {
        instance.expressReversalMessageCreatorFlowStep = expressReversalMessageCreatorFlowStep;
    }

    public static void injectExpressMessageDataProviderFlowStep(
            ReversalFlowStepper instance,
            ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
        instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
    }

    /**
     * Used for the step that sends the request. The response builder that follows relies on its
     * results.
     */
    public static void injectExpressRequestSenderFlowStep(
            ReversalFlowStepper instance,
            ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
        instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
    }

    public static void injectReversalResponseBuilderFlowStep(
            ReversalFlowStepper instance,
            ReversalResponseBuilderFlowStep reversalResponseBuilderFlowStep) {
        instance.reversalResponseBuilderFlowStep = reversalResponseBuilderFlowStep;
    }
}
