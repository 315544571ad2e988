package com.tordero.triposmobilesdk.requests;

import java.math.BigDecimal;

/**
 * Surcharge fee amount of a request.
 */
public interface FinancialRequestSurchargeFeeAmount {
    BigDecimal getSurchargeFeeAmount();

    void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount);
}
