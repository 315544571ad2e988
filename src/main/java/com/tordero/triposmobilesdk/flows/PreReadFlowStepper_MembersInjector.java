/*
 * Fills the five flow-step fields of a PreReadFlowStepper from Dagger providers once the object
 * already exists, rather than through its constructor. The injector holds one javax.inject
 * Provider per step. injectMembers pulls one instance from each provider and hands it to a static
 * setter that writes straight into the target's field. The static setters can also be called on
 * their own to place one chosen step into a stepper.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects dependencies into the PreReadFlowStepper instance.
 */
public final class PreReadFlowStepper_MembersInjector implements MembersInjector<PreReadFlowStepper> {
	// Concrete Flow Steps.
	private final Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider;
	private final Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider;
	private final Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider;
	private final Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider;
	private final Provider<PrereadResponseBuilderFlowStep> prereadResponseBuilderFlowStepProvider;

	/**
	 * Only stores the providers. No step is requested from them until injectMembers runs, so
	 * nothing is built here.
	 */
	public PreReadFlowStepper_MembersInjector(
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

	/**
	 * Static factory that does the same as calling the constructor with the same five providers in
	 * the same order.
	 */
	public static MembersInjector<PreReadFlowStepper> create(
			Provider<CardInputRetrieverFlowStep> cardInputRetrieverFlowStepProvider,
			Provider<EmvQuickChipProcessingFlowStep> quickChipProcessingFlowStepProvider,
			Provider<LocalBinLookupFlowStep> localBinLookupFlowStepProvider,
			Provider<PaymentTypeRetrieverFlowStep> paymentTypeRetrieverFlowStepProvider,
			Provider<PrereadResponseBuilderFlowStep> prereadResponseBuilderFlowStepProvider) {
		return new PreReadFlowStepper_MembersInjector(
			cardInputRetrieverFlowStepProvider,
			quickChipProcessingFlowStepProvider,
			localBinLookupFlowStepProvider,
			paymentTypeRetrieverFlowStepProvider,
			prereadResponseBuilderFlowStepProvider);
	}

	/**
	 * Calls get() on each provider once per call, so whether the stepper gets a new or a shared
	 * step depends on each provider. Fields are set in a fixed order, card input retriever first
	 * and response builder last. If a provider throws, the earlier fields stay set and the later
	 * ones are left untouched.
	 */
	@Override
	public void injectMembers(PreReadFlowStepper instance) {
		injectCardInputRetrieverFlowStep(instance, cardInputRetrieverFlowStepProvider.get());
		injectQuickChipProcessingFlowStep(instance, quickChipProcessingFlowStepProvider.get());
		injectLocalBinLookupFlowStep(instance, localBinLookupFlowStepProvider.get());
		injectPaymentTypeRetrieverFlowStep(instance, paymentTypeRetrieverFlowStepProvider.get());
		injectPrereadResponseBuilderFlowStep(instance, prereadResponseBuilderFlowStepProvider.get());
	}

	/**
	 * Writes the field directly, so the field in PreReadFlowStepper must not be private; the same
	 * holds for the setters below. A null argument is stored as is.
	 */
	public static void injectCardInputRetrieverFlowStep(PreReadFlowStepper instance, CardInputRetrieverFlowStep clearCardFlowStep) {
		instance.cardInputRetrieverFlowStep = clearCardFlowStep;
	}

	public static void injectQuickChipProcessingFlowStep(PreReadFlowStepper instance, EmvQuickChipProcessingFlowStep quickChipProcessingFlowStep) {
		instance.quickChipProcessingFlowStep = quickChipProcessingFlowStep;
	}

	public static void injectLocalBinLookupFlowStep(PreReadFlowStepper instance, LocalBinLookupFlowStep localBinLookupFlowStep) {
		instance.localBinLookupFlowStep = localBinLookupFlowStep;
	}

	public static void injectPaymentTypeRetrieverFlowStep(PreReadFlowStepper instance, PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep) {
		instance.paymentTypeRetrieverFlowStep = paymentTypeRetrieverFlowStep;
	}

	public static void injectPrereadResponseBuilderFlowStep(PreReadFlowStepper instance, PrereadResponseBuilderFlowStep prereadResponseBuilderFlowStep) {
		instance.prereadResponseBuilderFlowStep = prereadResponseBuilderFlowStep;
	}
}
