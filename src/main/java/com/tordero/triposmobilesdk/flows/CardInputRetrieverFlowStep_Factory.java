/*
 * Supplies CardInputRetrieverFlowStep instances for Dagger by passing the card input device,
 * display device and interaction listener to the step's constructor. Each get call asks each
 * provider once, so every new step receives whatever those providers return at that moment.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardInputDevice;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DisplayDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardInputRetrieverFlowStep_Factory implements Factory<CardInputRetrieverFlowStep> {
    private final Provider<CardInputDevice> cardInputDeviceProvider;
    private final Provider<DeviceInteractionListener> deviceInteractionListenerProvider;
    private final Provider<DisplayDevice> displayDeviceProvider;

    /**
     * The constructor, create and newInstance all take the card input device, display device and
     * listener in that order, which differs from the field declaration order.
     */
    public CardInputRetrieverFlowStep_Factory(Provider<CardInputDevice> cardInputDeviceProvider, Provider<DisplayDevice> displayDeviceProvider, Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
        this.cardInputDeviceProvider = cardInputDeviceProvider;
        this.displayDeviceProvider = displayDeviceProvider;
        this.deviceInteractionListenerProvider = deviceInteractionListenerProvider;
    }

    @Override
    public CardInputRetrieverFlowStep get() {
        // Nothing is cached, so two get calls produce two separate steps.
        return newInstance(this.cardInputDeviceProvider.get(), this.displayDeviceProvider.get(), this.deviceInteractionListenerProvider.get());
    }

    public static CardInputRetrieverFlowStep_Factory create(Provider<CardInputDevice> cardInputDeviceProvider, Provider<DisplayDevice> displayDeviceProvider, Provider<DeviceInteractionListener> deviceInteractionListenerProvider) {
        return new CardInputRetrieverFlowStep_Factory(cardInputDeviceProvider, displayDeviceProvider, deviceInteractionListenerProvider);
    }

    /**
     * Builds the step directly from the given objects, without going through any provider.
     */
    public static CardInputRetrieverFlowStep newInstance(CardInputDevice cardInputDevice, DisplayDevice displayDevice, DeviceInteractionListener deviceInteractionListener) {
        return new CardInputRetrieverFlowStep(cardInputDevice, displayDevice, deviceInteractionListener);
    }
}
