package com.tordero.triposmobilesdk.requests;

import java.math.BigDecimal;

/**
 * Convenience fee amount of a request.
 */
public interface FinancialRequestConvenienceFeeAmount {
    BigDecimal getConvenienceFeeAmount();

    void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount);
}
