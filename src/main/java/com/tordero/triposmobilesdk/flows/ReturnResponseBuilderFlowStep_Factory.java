/*
 * Dagger factory for ReturnResponseBuilderFlowStep. create() always returns one shared factory,
 * built lazily by the JVM the first time InstanceHolder is used. Each get() call still builds a
 * new step.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

public final class ReturnResponseBuilderFlowStep_Factory implements Factory<ReturnResponseBuilderFlowStep> {
  @Override
  public ReturnResponseBuilderFlowStep get() {  
    return newInstance();
  }

  public static ReturnResponseBuilderFlowStep_Factory create() {  
    return InstanceHolder.INSTANCE;
  }

  public static ReturnResponseBuilderFlowStep newInstance() {  
    return new ReturnResponseBuilderFlowStep();
  }

  private static final class InstanceHolder {
    private static final ReturnResponseBuilderFlowStep_Factory INSTANCE = new ReturnResponseBuilderFlowStep_Factory();
  }
}
