/*
 * Dagger factory for PinInputRetrieverFlowStep that passes one PinInputDevice and one CardFactory,
 * taken from its providers, to the step's constructor.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.PinInputDevice;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinInputRetrieverFlowStep_Factory implements Factory<PinInputRetrieverFlowStep> {
  private final Provider<PinInputDevice> pinInputDeviceProvider;

  private final Provider<CardFactory> cardFactoryProvider;

  public PinInputRetrieverFlowStep_Factory(
      Provider<PinInputDevice> pinInputDeviceProvider,
      Provider<CardFactory> cardFactoryProvider) {
    this.pinInputDeviceProvider = pinInputDeviceProvider;
    this.cardFactoryProvider = cardFactoryProvider;
  }

  @Override
  public PinInputRetrieverFlowStep get() {
    // Each call builds a new step and fetches both dependencies again, so steps do not share their
    // wait flag or results.
    return newInstance(pinInputDeviceProvider.get(), cardFactoryProvider.get());
  }

  public static PinInputRetrieverFlowStep_Factory create(
      Provider<PinInputDevice> pinInputDeviceProvider,
      Provider<CardFactory> cardFactoryProvider) {
    return new PinInputRetrieverFlowStep_Factory(pinInputDeviceProvider, cardFactoryProvider);
  }

  /**
   * Builds a step from dependencies given directly, with no providers involved.
   */
  public static PinInputRetrieverFlowStep newInstance(
      PinInputDevice pinInputDevice, CardFactory cardFactory) {
    return new PinInputRetrieverFlowStep(pinInputDevice, cardFactory);
  }
}
