/*
 * Supplies ReversalResponseBuilderFlowStep for dependency injection. create() always returns one
 * shared factory, while get() builds a new step on every call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ReversalResponseBuilderFlowStep_Factory
        implements Factory<ReversalResponseBuilderFlowStep> {
    @Override
    public ReversalResponseBuilderFlowStep get() {
        return newInstance();
    }

    public static ReversalResponseBuilderFlowStep_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ReversalResponseBuilderFlowStep newInstance() {
        return new ReversalResponseBuilderFlowStep();
    }

    /**
     * The JVM initializes this holder class on its first use, so INSTANCE is created once, on the
     * first create() call.
     */
    private static final class InstanceHolder {
        private static final ReversalResponseBuilderFlowStep_Factory INSTANCE = new ReversalResponseBuilderFlowStep_Factory();
    }
}
