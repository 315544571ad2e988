/*
 * Dagger Factory for CheckIfExpressIsAvailableFlowStep. get() asks the Connection provider for an
 * instance on each call and builds a new step through newInstance. create wraps a provider, and
 * newInstance builds the step directly from a Connection without Dagger.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Connection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckIfExpressIsAvailableFlowStep_Factory implements Factory<CheckIfExpressIsAvailableFlowStep> {
  private final Provider<Connection> connectionProvider;

  public CheckIfExpressIsAvailableFlowStep_Factory(Provider<Connection> connectionProvider) {
    this.connectionProvider = connectionProvider;
  }

  @Override
  public CheckIfExpressIsAvailableFlowStep get() {
    return newInstance(connectionProvider.get());
  }

  public static CheckIfExpressIsAvailableFlowStep_Factory create(
      Provider<Connection> connectionProvider) {
    return new CheckIfExpressIsAvailableFlowStep_Factory(connectionProvider);
  }

  public static CheckIfExpressIsAvailableFlowStep newInstance(Connection connection) {
    return new CheckIfExpressIsAvailableFlowStep(connection);
  }
}
