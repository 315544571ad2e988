/*
 * Dagger factory for AuthorizationResponseFactory: each get() asks the injected provider for a
 * CardFactory and hands it to newInstance, so every call builds a new
 * AuthorizationResponseFactory.
 */
package com.tordero.triposmobilesdk.utilities;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationResponseFactory_Factory implements Factory<AuthorizationResponseFactory> {
  private final Provider<CardFactory> cardFactoryProvider;

  public AuthorizationResponseFactory_Factory(Provider<CardFactory> cardFactoryProvider) {
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public AuthorizationResponseFactory get() {
    // The provider is queried on every call, so whether the CardFactory is shared depends on that
    // provider.
    return newInstance(cardFactoryProvider.get());
  }

  public static AuthorizationResponseFactory_Factory create(
      Provider<CardFactory> cardFactoryProvider) {
    return new AuthorizationResponseFactory_Factory(cardFactoryProvider);
  }

  public static AuthorizationResponseFactory newInstance(CardFactory cardFactory) {
    return new AuthorizationResponseFactory(cardFactory);
  }
}
