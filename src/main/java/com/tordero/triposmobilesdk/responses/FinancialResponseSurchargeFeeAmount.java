package com.tordero.triposmobilesdk.responses;

import java.math.BigDecimal;

/**
 * Surcharge fee amount of a response.
 */
public interface FinancialResponseSurchargeFeeAmount {
    BigDecimal getSurchargeFeeAmount();

    void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount);
}
