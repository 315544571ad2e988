/*
 * Builds TransactionCancellationHelper objects for Dagger from an ApplicationConfiguration and a
 * SignatureVerificationHelper. get() resolves both providers and passes the results, configuration
 * first, to newInstance, which forwards them to the constructor.
 */
package com.tordero.triposmobilesdk.access4pos.flows.model;

import com.tordero.triposmobilesdk.ApplicationConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionCancellationHelper_Factory implements Factory<TransactionCancellationHelper> {
  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  /**
   * Supplies the second constructor argument. With an unscoped binding, each cancellation helper
   * gets its own signature helper.
   */
  private final Provider<SignatureVerificationHelper> signatureVerificationHelperProvider;

  public TransactionCancellationHelper_Factory(
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<SignatureVerificationHelper> signatureVerificationHelperProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.signatureVerificationHelperProvider = signatureVerificationHelperProvider;
  }

  @Override
  public TransactionCancellationHelper get() {
    // The configuration is resolved before the signature helper. If either provider throws, no
    // cancellation helper is built.
    return newInstance(applicationConfigurationProvider.get(), signatureVerificationHelperProvider.get());
  }

  /**
   * Stores the two providers and resolves neither.
   */
  public static TransactionCancellationHelper_Factory create(
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<SignatureVerificationHelper> signatureVerificationHelperProvider) {
    return new TransactionCancellationHelper_Factory(applicationConfigurationProvider, signatureVerificationHelperProvider);
  }

  public static TransactionCancellationHelper newInstance(
      ApplicationConfiguration applicationConfiguration,
      SignatureVerificationHelper signatureVerificationHelper) {
    return new TransactionCancellationHelper(applicationConfiguration, signatureVerificationHelper);
  }
}
