/*
 * Supplies PreReadFlowStepper instances through Dagger's Factory interface. get() builds a bare
 * stepper with the no-argument constructor, then fills its five step fields from the held
 * providers through the members injector. Each get() call yields a new stepper and asks every
 * provider again, so whether steps are shared between steppers depends on how those providers are
 * scoped. create is a static shorthand for the constructor, and newInstance returns a stepper
 * whose step fields are still null.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreReadFlowStepper_Factory implements Factory<PreReadFlowStepper> {
  private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;

  private final Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider;

  private final Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider;

  private final Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider;

  private final Provider<PrereadResponseBuilderFlowStep> prereadResponseBuilderFlowStepProvider;

  /**
   * Only stores the providers. No step object is obtained until get() is called.
   */
  public PreReadFlowStepper_Factory(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<PrereadResponseBuilderFlowStep> prereadResponseBuilderFlowStepProvider) {  
    this.cardInputRetrieverFlowStepProvider = cardInputRetrieverFlowStepProvider;
    this.quickChipProcessingFlowStepProvider = quickChipProcessingFlowStepProvider;
    this.localBinLookupFlowStepProvider = localBinLookupFlowStepProvider;
    this.paymentTypeRetrieverFlowStepProvider = paymentTypeRetrieverFlowStepProvider;
    this.prereadResponseBuilderFlowStepProvider = prereadResponseBuilderFlowStepProvider;
  }

  @Override
  public PreReadFlowStepper get() {  
    // newInstance leaves every step field null. All five inject calls below must finish before the
    // stepper's initializeFlow runs, or its step list will hold nulls.
    PreReadFlowStepper instance = newInstance();
    PreReadFlowStepper_MembersInjector.injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
    PreReadFlowStepper_MembersInjector.injectQuickChipProcessingFlowStep(instance, quickChipProcessingFlowStepProvider.get());
    PreReadFlowStepper_MembersInjector.injectLocalBinLookupFlowStep(instance, localBinLookupFlowStepProvider.get());
    PreReadFlowStepper_MembersInjector.injectPaymentTypeRetrieverFlowStep(instance, paymentTypeRetrieverFlowStepProvider.get());
    PreReadFlowStepper_MembersInjector.injectPrereadResponseBuilderFlowStep(instance, prereadResponseBuilderFlowStepProvider.get());
    return instance;
  }

  public static PreReadFlowStepper_Factory create(
      Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
      Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
      Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider,
      Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
      Provider<PrereadResponseBuilderFlowStep> prereadResponseBuilderFlowStepProvider) {  
    return new PreReadFlowStepper_Factory(cardInputRetrieverFlowStepProvider, quickChipProcessingFlowStepProvider, localBinLookupFlowStepProvider, paymentTypeRetrieverFlowStepProvider, prereadResponseBuilderFlowStepProvider);
  }

  /**
   * Returns a stepper with no injection done, for callers that fill its step fields themselves.
   */
  public static PreReadFlowStepper newInstance() {  
    return new PreReadFlowStepper();
  }
}
