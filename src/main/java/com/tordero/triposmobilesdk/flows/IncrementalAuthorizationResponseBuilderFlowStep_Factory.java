/*
 * Dagger factory for the incremental authorization response builder; it has no dependencies, so
 * one shared factory serves all callers while get builds a new step on each call.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class IncrementalAuthorizationResponseBuilderFlowStep_Factory implements Factory<IncrementalAuthorizationResponseBuilderFlowStep> {
  @Override
  public IncrementalAuthorizationResponseBuilderFlowStep get() {
    return newInstance();
  }

  public static IncrementalAuthorizationResponseBuilderFlowStep_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IncrementalAuthorizationResponseBuilderFlowStep newInstance() {
    return new IncrementalAuthorizationResponseBuilderFlowStep();
  }

  /**
   * Holder class delays creating the shared factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final IncrementalAuthorizationResponseBuilderFlowStep_Factory INSTANCE = new IncrementalAuthorizationResponseBuilderFlowStep_Factory();
  }
}
