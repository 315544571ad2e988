package com.tordero.triposmobilesdk.responses;

import java.math.BigDecimal;

/**
 * Approved and balance amounts of a response.
 */
public interface FinancialResponseAmounts {
    BigDecimal getApprovedAmount();

    BigDecimal getBalanceAmount();
}
