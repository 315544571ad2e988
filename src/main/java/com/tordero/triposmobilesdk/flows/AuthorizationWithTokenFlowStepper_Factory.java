/*
 * Supplies AuthorizationWithTokenFlowStepper instances for Dagger. It creates the stepper with its
 * empty constructor, then fills its three step fields through the members injector's static
 * methods. Each get call asks each provider once, so whether steppers share step objects depends
 * on how those providers are scoped.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationWithTokenFlowStepper_Factory implements Factory<AuthorizationWithTokenFlowStepper> {
    private final Provider<AuthorizationWithTokenResponseBuilderFlowStep> authorizationWithTokenResponseBuilderFlowStepProvider;
    private final Provider<ExpressAuthorizationWithTokenRequestCreatorFlowStep> expressAuthorizationWithTokenRequestCreatorFlowStepProvider;
    private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

    /**
     * Parameter order is creator, sender, builder, the same as in create and in the injector. This
     * differs from the field declaration order, so providers must be passed in this positional
     * order.
     */
    public AuthorizationWithTokenFlowStepper_Factory(Provider<ExpressAuthorizationWithTokenRequestCreatorFlowStep> expressAuthorizationWithTokenRequestCreatorFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider, Provider<AuthorizationWithTokenResponseBuilderFlowStep> authorizationWithTokenResponseBuilderFlowStepProvider) {
        this.expressAuthorizationWithTokenRequestCreatorFlowStepProvider = expressAuthorizationWithTokenRequestCreatorFlowStepProvider;
        this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
        this.authorizationWithTokenResponseBuilderFlowStepProvider = authorizationWithTokenResponseBuilderFlowStepProvider;
    }

    @Override
    public AuthorizationWithTokenFlowStepper get() {
        // The constructor takes no arguments, so the steps are set afterwards. A stepper from
        // newInstance alone has null step fields until it is injected.
        AuthorizationWithTokenFlowStepper instance = newInstance();
        AuthorizationWithTokenFlowStepper_MembersInjector.injectExpressAuthorizationWithTokenRequestCreatorFlowStep(instance, this.expressAuthorizationWithTokenRequestCreatorFlowStepProvider.get());
        AuthorizationWithTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, this.expressRequestSenderFlowStepProvider.get());
        AuthorizationWithTokenFlowStepper_MembersInjector.injectAuthorizationWithTokenResponseBuilderFlowStep(instance, this.authorizationWithTokenResponseBuilderFlowStepProvider.get());
        return instance;
    }

    /**
     * Static shortcut with the same parameter order as the constructor.
     */
    public static AuthorizationWithTokenFlowStepper_Factory create(Provider<ExpressAuthorizationWithTokenRequestCreatorFlowStep> expressAuthorizationWithTokenRequestCreatorFlowStepProvider, Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider, Provider<AuthorizationWithTokenResponseBuilderFlowStep> authorizationWithTokenResponseBuilderFlowStepProvider) {
        return new AuthorizationWithTokenFlowStepper_Factory(expressAuthorizationWithTokenRequestCreatorFlowStepProvider, expressRequestSenderFlowStepProvider, authorizationWithTokenResponseBuilderFlowStepProvider);
    }

    /**
     * Builds a bare stepper with no steps assigned; callers must inject the fields themselves.
     */
    public static AuthorizationWithTokenFlowStepper newInstance() {
        return new AuthorizationWithTokenFlowStepper();
    }
}
