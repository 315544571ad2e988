package com.tordero.triposmobilesdk.responses;

import java.math.BigDecimal;

/**
 * Tip amount of a response.
 */
public interface FinancialResponseTipAmount {
    BigDecimal getTipAmount();
}
