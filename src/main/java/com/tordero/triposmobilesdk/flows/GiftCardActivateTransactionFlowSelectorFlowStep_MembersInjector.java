/*
 * Implements Dagger's MembersInjector for GiftCardActivateTransactionFlowSelectorFlowStep. It
 * holds one Provider for the parent flow step, and each injectMembers call takes one value from
 * that Provider and writes it into the target's package-visible field.
 */
package com.tordero.triposmobilesdk.flows;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardActivateTransactionFlowSelectorFlowStep_MembersInjector implements MembersInjector<GiftCardActivateTransactionFlowSelectorFlowStep> {
    private final Provider<GiftCardActivateParentFlowStep> giftCardActivateParentFlowStepProvider;

    public GiftCardActivateTransactionFlowSelectorFlowStep_MembersInjector(Provider<GiftCardActivateParentFlowStep> giftCardActivateParentFlowStepProvider) {
        this.giftCardActivateParentFlowStepProvider = giftCardActivateParentFlowStepProvider;
    }

    /**
     * Static factory with the same effect as the constructor, so callers can get an injector
     * without naming the concrete class.
     */
    public static MembersInjector<GiftCardActivateTransactionFlowSelectorFlowStep> create(Provider<GiftCardActivateParentFlowStep> giftCardActivateParentFlowStepProvider) {
        return new GiftCardActivateTransactionFlowSelectorFlowStep_MembersInjector(giftCardActivateParentFlowStepProvider);
    }

    @Override
    public void injectMembers(GiftCardActivateTransactionFlowSelectorFlowStep instance) {
        // Provider.get() is called on every injection, so each target receives whatever instance
        // the Provider hands out at that moment.
        injectGiftCardActivateParentFlowStep(instance, giftCardActivateParentFlowStepProvider.get());
    }

    /**
     * Static so a factory can inject an already-resolved value directly, without going through a
     * Provider.
     */
    public static void injectGiftCardActivateParentFlowStep(GiftCardActivateTransactionFlowSelectorFlowStep instance,
                                                            GiftCardActivateParentFlowStep giftCardActivateParentFlowStep) {
        instance.giftCardActivateParentFlowStep = giftCardActivateParentFlowStep;
    }
}
