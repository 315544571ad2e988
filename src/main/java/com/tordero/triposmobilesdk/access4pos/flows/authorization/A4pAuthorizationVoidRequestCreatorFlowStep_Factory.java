/*
 * Builds A4pAuthorizationVoidRequestCreatorFlowStep objects for Dagger through field injection
 * rather than constructor arguments. get() creates the step with its no-argument constructor, then
 * sets its gateway field through the members injector.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization;

import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class A4pAuthorizationVoidRequestCreatorFlowStep_Factory
    implements Factory<A4pAuthorizationVoidRequestCreatorFlowStep> {
  private final Provider<Access4PosGateway> access4PosGateWayProvider;

  public A4pAuthorizationVoidRequestCreatorFlowStep_Factory(
      Provider<Access4PosGateway> access4PosGateWayProvider) {
    this.access4PosGateWayProvider = access4PosGateWayProvider;
  }

  @Override
  public A4pAuthorizationVoidRequestCreatorFlowStep get() {
    A4pAuthorizationVoidRequestCreatorFlowStep instance = newInstance();
    // newInstance only runs the no-argument constructor, so this call is the only way the gateway
    // reaches the step; the provider is read again on each get().
    A4pAuthorizationVoidRequestCreatorFlowStep_MembersInjector.injectAccess4PosGateWay(instance, access4PosGateWayProvider.get());
    return instance;
  }

  public static A4pAuthorizationVoidRequestCreatorFlowStep_Factory create(
      Provider<Access4PosGateway> access4PosGateWayProvider) {
    return new A4pAuthorizationVoidRequestCreatorFlowStep_Factory(access4PosGateWayProvider);
  }

  /**
   * The step returned here has no injected gateway; direct callers must set it themselves, for
   * example with injectAccess4PosGateWay.
   */
  public static A4pAuthorizationVoidRequestCreatorFlowStep newInstance() {
    return new A4pAuthorizationVoidRequestCreatorFlowStep();
  }
}
