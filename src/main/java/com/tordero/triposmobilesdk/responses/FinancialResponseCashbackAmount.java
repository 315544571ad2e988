package com.tordero.triposmobilesdk.responses;

import java.math.BigDecimal;

/**
 * Cashback amount of a response.
 */
public interface FinancialResponseCashbackAmount {
    BigDecimal getCashbackAmount();
}
