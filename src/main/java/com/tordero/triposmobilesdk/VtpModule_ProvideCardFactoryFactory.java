/*
 * Supplies a card factory through one shared instance; each get makes a new FinancialCardFactory
 * via VtpModule.provideCardFactory.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.utilities.CardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VtpModule_ProvideCardFactoryFactory implements Factory<CardFactory> {
  @Override
  public CardFactory get() {
    return provideCardFactory();
  }

  public static VtpModule_ProvideCardFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardFactory provideCardFactory() {
    // The null check always passes, since VtpModule returns the object it has just built.
    return Preconditions.checkNotNullFromProvides(VtpModule.provideCardFactory());
  }

  private static final class InstanceHolder {
    private static final VtpModule_ProvideCardFactoryFactory INSTANCE =
        new VtpModule_ProvideCardFactoryFactory();
  }
}
