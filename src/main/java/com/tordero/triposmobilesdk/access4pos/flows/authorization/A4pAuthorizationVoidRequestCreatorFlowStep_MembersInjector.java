/*
 * Sets the gateway field on an already constructed A4pAuthorizationVoidRequestCreatorFlowStep.
 * injectMembers reads the stored provider and delegates to the static injectAccess4PosGateWay,
 * which writes the field directly. The step's factory calls that same static method after
 * construction, so both paths assign the same field.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class A4pAuthorizationVoidRequestCreatorFlowStep_MembersInjector
    implements MembersInjector<A4pAuthorizationVoidRequestCreatorFlowStep> {
  private final Provider<Access4PosGateway> access4PosGateWayProvider;

  public A4pAuthorizationVoidRequestCreatorFlowStep_MembersInjector(
      Provider<Access4PosGateway> access4PosGateWayProvider) {
    this.access4PosGateWayProvider = access4PosGateWayProvider;
  }

  public static MembersInjector<A4pAuthorizationVoidRequestCreatorFlowStep> create(
      Provider<Access4PosGateway> access4PosGateWayProvider) {
    return new A4pAuthorizationVoidRequestCreatorFlowStep_MembersInjector(access4PosGateWayProvider);
  }

  @Override
  public void injectMembers(A4pAuthorizationVoidRequestCreatorFlowStep instance) {
    injectAccess4PosGateWay(instance, access4PosGateWayProvider.get());
  }

  public static void injectAccess4PosGateWay(
      A4pAuthorizationVoidRequestCreatorFlowStep instance, Access4PosGateway access4PosGateWay) {
    // Direct field write, so access4PosGateWay must be visible within this package; any value
    // passed here replaces whatever the field held before.
    instance.access4PosGateWay = access4PosGateWay;
  }
}
