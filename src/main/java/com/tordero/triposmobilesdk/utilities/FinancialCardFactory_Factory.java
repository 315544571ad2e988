/*
 * Supplies FinancialCardFactory objects to Dagger. get() and newInstance() each build a new
 * FinancialCardFactory with no dependencies, while create() always returns the one shared factory
 * object.
 */
package com.tordero.triposmobilesdk.utilities;

import dagger.internal.Factory;

/**
 * Dagger factory that builds a new FinancialCardFactory on every get().
 */
public final class FinancialCardFactory_Factory implements Factory<FinancialCardFactory> {
  @Override
  public FinancialCardFactory get() {
    return newInstance();
  }

  public static FinancialCardFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FinancialCardFactory newInstance() {
    return new FinancialCardFactory();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded only on the first create() call, so the single shared factory is
     * built lazily and only once.
     */
    private static final FinancialCardFactory_Factory INSTANCE = new FinancialCardFactory_Factory();
  }
}
