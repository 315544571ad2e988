package com.tordero.triposmobilesdk.requests;

import java.math.BigDecimal;

/**
 * Tip amount of a request.
 */
public interface FinancialRequestTipAmount {
    BigDecimal getTipAmount();

    void setTipAmount(BigDecimal tipAmount);
}
