/*
 * Sets the express field on an ExpressRequestSenderFlowStep that has already been constructed. The
 * value comes either from the held Provider via injectMembers, or is passed to the static
 * injectExpress that the step's factory calls.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Express;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressRequestSenderFlowStep_MembersInjector
    implements MembersInjector<ExpressRequestSenderFlowStep> {
  private final Provider<Express> expressProvider;

  public ExpressRequestSenderFlowStep_MembersInjector(Provider<Express> expressProvider) {
    this.expressProvider = expressProvider;
  }

  public static MembersInjector<ExpressRequestSenderFlowStep> create(
      Provider<Express> expressProvider) {
    return new ExpressRequestSenderFlowStep_MembersInjector(expressProvider);
  }

  @Override
  public void injectMembers(ExpressRequestSenderFlowStep instance) {
    injectExpress(instance, expressProvider.get());
  }

  /**
   * Writes the field directly, so this class needs package access to express. A null instance
   * throws NullPointerException.
   */
  public static void injectExpress(ExpressRequestSenderFlowStep instance, Express express) {
    instance.express = express;
  }
}
