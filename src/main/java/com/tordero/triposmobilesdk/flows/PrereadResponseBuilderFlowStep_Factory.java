/*
 * Dagger factory that builds a PrereadResponseBuilderFlowStep from a CardFactory provider. get
 * fetches a CardFactory from the provider on every call and passes it to newInstance, which just
 * runs the injected constructor, so each get returns a new step object.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A provider factory for PrereadResponseBuilderFlowStep instances.
 */
public final class PrereadResponseBuilderFlowStep_Factory implements Factory<PrereadResponseBuilderFlowStep> {
	private final Provider<CardFactory> cardFactoryProvider;

	public PrereadResponseBuilderFlowStep_Factory(
			Provider<CardFactory> cardFactoryProvider) {
		this.cardFactoryProvider = cardFactoryProvider;
	}

	@Override
	public PrereadResponseBuilderFlowStep get() {
		return newInstance(cardFactoryProvider.get());
	}

	public static PrereadResponseBuilderFlowStep_Factory create(
			Provider<CardFactory> cardFactoryProvider) {
		return new PrereadResponseBuilderFlowStep_Factory(cardFactoryProvider);
	}

	/**
	 * Can be called directly with a CardFactory to build a step without any provider.
	 */
	public static PrereadResponseBuilderFlowStep newInstance(CardFactory cardFactory) {
		// Return a new concrete flow step.
		return new PrereadResponseBuilderFlowStep(cardFactory);
	}
}
