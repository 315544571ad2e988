/*
 * Dagger factory for AuthorizationResponseBuilderFlowStep, which uses constructor injection: get()
 * pulls one AuthorizationResponseFactory from the provider and passes it to the constructor, with
 * no field injection afterward.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.AuthorizationResponseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationResponseBuilderFlowStep_Factory
    implements Factory<AuthorizationResponseBuilderFlowStep>{
  private final Provider<AuthorizationResponseFactory> authorizationResponseFactoryProvider;

  public AuthorizationResponseBuilderFlowStep_Factory(
      Provider<AuthorizationResponseFactory> authorizationResponseFactoryProvider) {
    this.authorizationResponseFactoryProvider = authorizationResponseFactoryProvider;
  }

  @Override
  public AuthorizationResponseBuilderFlowStep get() {
    return newInstance(authorizationResponseFactoryProvider.get());
  }

  /**
   * Stores the provider only; no response factory is requested until get() runs.
   */
  public static AuthorizationResponseBuilderFlowStep_Factory create(
      Provider<AuthorizationResponseFactory> authorizationResponseFactoryProvider) {
    return new AuthorizationResponseBuilderFlowStep_Factory(authorizationResponseFactoryProvider);
  }

  /**
   * Lets callers build the step with a response factory they already hold, without going through
   * the provider.
   */
  public static AuthorizationResponseBuilderFlowStep newInstance(
      AuthorizationResponseFactory authorizationResponseFactory) {
    return new AuthorizationResponseBuilderFlowStep(authorizationResponseFactory);
  }
}
