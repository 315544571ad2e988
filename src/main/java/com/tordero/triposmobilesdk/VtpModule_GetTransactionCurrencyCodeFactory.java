/*
 * Hands the injection graph the currency code held in VtpModule's static field, reading it afresh
 * on each get, through one shared instance.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CurrencyCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VtpModule_GetTransactionCurrencyCodeFactory
    implements Factory<CurrencyCode> {
  @Override
  public CurrencyCode get() {
    return getTransactionCurrencyCode();
  }

  public static VtpModule_GetTransactionCurrencyCodeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrencyCode getTransactionCurrencyCode() {
    // Throws if setTransactionCurrencyCode has not yet run, since the field starts out null.
    return Preconditions.checkNotNullFromProvides(VtpModule.getTransactionCurrencyCode());
  }

  private static final class InstanceHolder {
    private static final VtpModule_GetTransactionCurrencyCodeFactory INSTANCE =
        new VtpModule_GetTransactionCurrencyCodeFactory();
  }
}
