/*
 * Stateless Dagger factory for the response builder step. create always returns one shared
 * factory, held in a holder class that the JVM initializes on first access. get and newInstance
 * build a new step on each call, since the step's constructor takes nothing.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class AuthorizationWithTokenResponseBuilderFlowStep_Factory implements Factory<AuthorizationWithTokenResponseBuilderFlowStep> {

    private static final class InstanceHolder {
        private static final AuthorizationWithTokenResponseBuilderFlowStep_Factory INSTANCE = new AuthorizationWithTokenResponseBuilderFlowStep_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public AuthorizationWithTokenResponseBuilderFlowStep get() {
        return newInstance();
    }

    public static AuthorizationWithTokenResponseBuilderFlowStep_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthorizationWithTokenResponseBuilderFlowStep newInstance() {
        return new AuthorizationWithTokenResponseBuilderFlowStep();
    }
}
