/*
 * Builds EbtVoucherFlowStepper instances for Dagger, keeping one javax.inject Provider for each
 * injected step. Each call to get creates a stepper through the no-argument constructor. It then
 * fills the eight step fields through EbtVoucherFlowStepper_MembersInjector, asking each provider
 * for its step at that moment. create wraps a set of providers in a new factory, and newInstance
 * returns a stepper whose step fields are still empty.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EbtVoucherFlowStepper_Factory implements Factory<EbtVoucherFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;
  private final Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider;
  private final Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider;
  private final Provider<ExpressEbtVoucherCreatorFlowStep> expressEbtVoucherCreatorFlowStepProvider;
  private final Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider;
  private final Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider;
  private final Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider;
  private final Provider<EbtVoucherResponseBuilderFlowStep> ebtVoucherResponseBuilderFlowStepProvider;

  public EbtVoucherFlowStepper_Factory(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider, 
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider, 
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider, 
      Provider<ExpressEbtVoucherCreatorFlowStep> expressEbtVoucherCreatorFlowStepProvider, 
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, 
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, 
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider, 
      Provider<EbtVoucherResponseBuilderFlowStep> ebtVoucherResponseBuilderFlowStepProvider) {  
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.convenienceFeeVerifierFlowStepProvider = convenienceFeeVerifierFlowStepProvider;
    this.amountVerifierFlowStepProvider = amountVerifierFlowStepProvider;
    this.expressEbtVoucherCreatorFlowStepProvider = expressEbtVoucherCreatorFlowStepProvider;
    this.expressMessageDataProviderFlowStepProvider = expressMessageDataProviderFlowStepProvider;
    this.expressCardBuilderFlowStepProvider = expressCardBuilderFlowStepProvider;
    this.expressRequestSenderFlowStepProvider = expressRequestSenderFlowStepProvider;
    this.ebtVoucherResponseBuilderFlowStepProvider = ebtVoucherResponseBuilderFlowStepProvider;
  }

  /**
   * Constructs first and injects afterwards, so the stepper's step fields are null until the last
   * inject call and initializeFlow must not run before get returns. Each call asks every provider
   * again. Whether two steppers share a step object therefore depends on how those providers are
   * scoped.
   */
  @Override
  public EbtVoucherFlowStepper get() {
    EbtVoucherFlowStepper instance = newInstance();
    EbtVoucherFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    EbtVoucherFlowStepper_MembersInjector.injectConvenienceFeeVerifierFlowStep(instance, convenienceFeeVerifierFlowStepProvider.get());
    EbtVoucherFlowStepper_MembersInjector.injectAmountVerifierFlowStep(instance, amountVerifierFlowStepProvider.get());
    EbtVoucherFlowStepper_MembersInjector.injectExpressEbtVoucherCreatorFlowStep(instance, expressEbtVoucherCreatorFlowStepProvider.get());
    EbtVoucherFlowStepper_MembersInjector.injectExpressMessageDataProviderFlowStep(instance, expressMessageDataProviderFlowStepProvider.get());
    EbtVoucherFlowStepper_MembersInjector.injectExpressCardBuilderFlowStep(instance, expressCardBuilderFlowStepProvider.get());
    EbtVoucherFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStepProvider.get());
    EbtVoucherFlowStepper_MembersInjector.injectEbtVoucherResponseBuilderFlowStep(instance, ebtVoucherResponseBuilderFlowStepProvider.get());
    return instance;
  }

  /**
   * Static shorthand for the constructor, taking the same eight providers in the same order.
   */
  public static EbtVoucherFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider, 
      Provider<ConvenienceFeeVerifierFlowStep> convenienceFeeVerifierFlowStepProvider, 
      Provider<AmountVerifierFlowStep> amountVerifierFlowStepProvider, 
      Provider<ExpressEbtVoucherCreatorFlowStep> expressEbtVoucherCreatorFlowStepProvider, 
      Provider<ExpressMessageDataProviderFlowStep> expressMessageDataProviderFlowStepProvider, 
      Provider<ExpressCardBuilderFlowStep> expressCardBuilderFlowStepProvider, 
      Provider<ExpressRequestSenderFlowStep> expressRequestSenderFlowStepProvider, 
      Provider<EbtVoucherResponseBuilderFlowStep> ebtVoucherResponseBuilderFlowStepProvider) {  
      return new EbtVoucherFlowStepper_Factory(cardInputRetrieverFlowStepProvider, convenienceFeeVerifierFlowStepProvider, amountVerifierFlowStepProvider, expressEbtVoucherCreatorFlowStepProvider, expressMessageDataProviderFlowStepProvider, expressCardBuilderFlowStepProvider, expressRequestSenderFlowStepProvider, ebtVoucherResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper with every step field still null; only get performs the injection.
   */
  public static EbtVoucherFlowStepper newInstance() {
    return new EbtVoucherFlowStepper();
  }
}
