/*
 * Sets the four Express step fields of an existing GiftCardActivateParentFlowStep. injectMembers
 * draws one object from each stored provider and hands it to the matching static method, which
 * writes the package-private field directly. GiftCardActivateParentFlowStep_Factory calls the same
 * static methods, so building through the factory and injecting into an existing object assign the
 * fields identically.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardActivateParentFlowStep_MembersInjector
    implements MembersInjector<GiftCardActivateParentFlowStep> {
  private final Provider<ExpressGiftCardActivateCreatorFlowStep>
      expressGiftCardActivateCreatorFlowStepProvider;

  private final Provider<ExpressMessageDataProviderFlowStep>
      expressMessageDataProviderFlowStepProvider;

  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;

  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;

  public GiftCardActivateParentFlowStep_MembersInjector(
      Provider<ExpressGiftCardActivateCreatorFlowStep> expressGiftCardActivateCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    this.expressGiftCardActivateCreatorFlowStepProvider =
        expressGiftCardActivateCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
  }

  /**
   * Keeps providers rather than the objects they supply, so nothing is fetched until injectMembers
   * runs, and each run asks every provider again.
   */
  public static MembersInjector<GiftCardActivateParentFlowStep> create(
      Provider<ExpressGiftCardActivateCreatorFlowStep> expressGiftCardActivateCreatorFlowStepProvider,
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider,
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider,
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider) {
    return new GiftCardActivateParentFlowStep_MembersInjector(
        expressGiftCardActivateCreatorFlowStepProvider,
        expressMessageDataProviderFlowStepProvider,
        expressCardBuilderFlowStepProvider,
        expressRequestSenderFlowStepProvider);
  }

  /**
   * The order is creator, message data provider, card builder, request sender. If a provider
   * throws, the fields after it keep their earlier values, which on a freshly built instance are
   * null.
   */
  @Override
  public void injectMembers(GiftCardActivateParentFlowStep instance) {
    injectExpressGiftCardActivateCreatorFlowStep(
        instance, expressGiftCardActivateCreatorFlowStepProvider.get());
    injectExpressMessageDataProviderFlowStep(
        instance, expressMessageDataProviderFlowStepProvider.get());
    injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
  }

  /**
   * A plain field write with no null check. A null step is stored as is, and a null instance
   * throws NullPointerException.
   */
  public static void injectExpressGiftCardActivateCreatorFlowStep(
      GiftCardActivateParentFlowStep instance,
      ExpressGiftCardActivateCreatorFlowStep expressGiftCardActivateCreatorFlowStep) {
    instance.expressGiftCardActivateCreatorFlowStep = expressGiftCardActivateCreatorFlowStep;
  }

  public static void injectExpressMessageDataProviderFlowStep(
      GiftCardActivateParentFlowStep instance,
      ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep) {
    instance.expressMessageDataProviderFlowStep = expressMessageDataProviderFlowStep;
  }

  /**
   * Like the other setters, this replaces any step already held, so calling injectMembers twice
   * leaves only the second set of objects.
   */
  public static void injectExpressCardBuilderFlowStep(
      GiftCardActivateParentFlowStep instance,
      ExpressCardBuilderFlowStep expressCardBuilderFlowStep) {
    instance.expressCardBuilderFlowStep = expressCardBuilderFlowStep;
  }

  /**
   * Sets the last of the four steps that initializeSteps appends to its list.
   */
  public static void injectExpressRequestSenderFlowStep(
      GiftCardActivateParentFlowStep instance,
      ExpressRequestSenderFlowStep expressRequestSenderFlowStep) {
    instance.expressRequestSenderFlowStep = expressRequestSenderFlowStep;
  }
}
