/*
 * Assigns the three step fields of an existing AuthorizationWithTokenFlowStepper from providers.
 * injectMembers pulls one value from each provider and hands it to the matching static method. The
 * factory calls those static methods directly instead of building an injector. The static methods
 * write the package-private fields directly, which requires this class to be in the same package
 * as the stepper.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizationWithTokenFlowStepper_MembersInjector implements MembersInjector<AuthorizationWithTokenFlowStepper> {
    private final Provider<AuthorizationWithTokenResponseBuilderFlowStep> authorizationWithTokenResponseBuilderFlowStepProvider;
    private final Provider<ExpressAuthorizationWithTokenRequestCreatorFlowStep> expressAuthorizationWithTokenRequestCreatorFlowStepProvider;
    private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

    /**
     * Providers come in creator, sender, builder order, as in the factory, not in field
     * declaration order.
     */
    public AuthorizationWithTokenFlowStepper_MembersInjector(Provider<ExpressAuthorizationWithTokenRequestCreatorFlowStep> expressAuthorizationWithTokenRequestCreatorFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider, Provider<AuthorizationWithTokenResponseBuilderFlowStep> authorizationWithTokenResponseBuilderFlowStepProvider) {
        this.expressAuthorizationWithTokenRequestCreatorFlowStepProvider = expressAuthorizationWithTokenRequestCreatorFlowStepProvider;
        this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
        this.authorizationWithTokenResponseBuilderFlowStepProvider = authorizationWithTokenResponseBuilderFlowStepProvider;
    }

    public static MembersInjector<AuthorizationWithTokenFlowStepper> create(Provider<ExpressAuthorizationWithTokenRequestCreatorFlowStep> expressAuthorizationWithTokenRequestCreatorFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider, Provider<AuthorizationWithTokenResponseBuilderFlowStep> authorizationWithTokenResponseBuilderFlowStepProvider) {
        return new AuthorizationWithTokenFlowStepper_MembersInjector(expressAuthorizationWithTokenRequestCreatorFlowStepProvider, expressRequestSenderFlowStepProvider, authorizationWithTokenResponseBuilderFlowStepProvider);
    }

    /**
     * Calling this again on the same stepper replaces all three fields with new provider values.
     * The order of the three calls does not change the result, since each writes a separate field.
     */
    @Override
    public void injectMembers(AuthorizationWithTokenFlowStepper instance) {
        injectExpressAuthorizationWithTokenRequestCreatorFlowStep(instance, this.expressAuthorizationWithTokenRequestCreatorFlowStepProvider.get());
        injectExpressRequestSenderFlowStep(instance, this.expressRequestSenderFlowStepProvider.get());
        injectAuthorizationWithTokenResponseBuilderFlowStep(instance, this.authorizationWithTokenResponseBuilderFlowStepProvider.get());
    }

    /**
     * A plain field write with no null check, so passing null leaves the stepper without a request
     * creator step.
     */
    public static void injectExpressAuthorizationWithTokenRequestCreatorFlowStep(AuthorizationWithTokenFlowStepper instance, ExpressAuthorizationWithTokenRequestCreatorFlowStep expressAuthorizationWithTokenRequestCreatorFlowStep) {
        instance.expressAuthorizationWithTokenRequestCreatorFlowStep = expressAuthorizationWithTokenRequestCreatorFlowStep;
    }

    /**
     * Same direct field write, for the sender step.
     */
    public static void injectExpressRequestSenderFlowStep(AuthorizationWithTokenFlowStepper instance, ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
        instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
    }

    /**
     * Same direct field write, for the response builder step, which initializeFlow puts last in
     * the list.
     */
    public static void injectAuthorizationWithTokenResponseBuilderFlowStep(AuthorizationWithTokenFlowStepper instance, AuthorizationWithTokenResponseBuilderFlowStep authorizationWithTokenResponseBuilderFlowStep) {
        instance.authorizationWithTokenResponseBuilderFlowStep = authorizationWithTokenResponseBuilderFlowStep;
    }
}
