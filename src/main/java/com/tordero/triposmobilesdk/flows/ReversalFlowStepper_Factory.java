/*
 * Builds ReversalFlowStepper instances for dependency injection. get() calls the no-argument
 * constructor, then fills the four step fields from the stored providers using the static setters
 * of ReversalFlowStepper_MembersInjector. The providers are asked again on every get(), so whether
 * two steppers share step objects depends on how those providers are scoped.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReversalFlowStepper_Factory implements Factory<ReversalFlowStepper> {
    /**
     * One provider per injected step field. Each is set once in the constructor and never
     * replaced.
     */
    private final Provider<ExpressReversalMessageCreatorFlowStep> expressReversalMessageCreatorFlowStepProvider;

    private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;

    private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

    private final Provider<ReversalResponseBuilderFlowStep> reversalResponseBuilderFlowStepProvider;

    public ReversalFlowStepper_Factory(
            Provider<ExpressReversalMessageCreatorFlowStep> expressReversalMessageCreatorFlowStepProvider,
            Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
            Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
            Provider<ReversalResponseBuilderFlowStep> reversalResponseBuilderFlowStepProvider) {
        this.expressReversalMessageCreatorFlowStepProvider = expressReversalMessageCreatorFlowStepProvider;
        this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
        this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
        this.reversalResponseBuilderFlowStepProvider = reversalResponseBuilderFlowStepProvider;
    }

    @Override
    public ReversalFlowStepper get() {
        // The instance starts with all four step fields null. Returning it before the injections
        // below would give initializeFlow a list of null steps.
        ReversalFlowStepper instance = newInstance();
        ReversalFlowStepper_MembersInjector.injectExpressReversalMessageCreatorFlowStep(
                instance, expressReversalMessageCreatorFlowStepProvider.get());
        ReversalFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(
                instance, expressMessageDataProviderFlowStepProvider.get());
        ReversalFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(
                instance, expressRequestSenderFlowStepProvider.get());
        ReversalFlowStepper_MembersInjector.injectReversalResponseBuilderFlowStep(
                instance, reversalResponseBuilderFlowStepProvider.get());
        return instance;
    }

    /**
     * Static equivalent of the constructor. It takes the arguments in the same order.
     */
    public static ReversalFlowStepper_Factory create(
            Provider<ExpressReversalMessageCreatorFlowStep> expressReversalMessageCreatorFlowStepProvider,
            Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
            Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider,
            Provider<ReversalResponseBuilderFlowStep> reversalResponseBuilderFlowStepProvider) {
        return new ReversalFlowStepper_Factory(
                expressReversalMessageCreatorFlowStepProvider,
                expressMessageDataProviderFlowStepProvider,
                expressRequestSenderFlowStepProvider,
                reversalResponseBuilderFlowStepProvider);
    }

    /**
     * Performs no injection, so the caller must fill the step fields itself.
     */
    public static ReversalFlowStepper newInstance() {
        return new ReversalFlowStepper();
    }
}
