package com.tordero.triposmobilesdk.requests;

import java.math.BigDecimal;

/**
 * Transaction and sales tax amounts shared by several request types. Defaults are up to each
 * implementation: AuthorizationRequest starts the transaction amount at zero,
 * GiftCardBalanceTransferRequest at null.
 */
public interface FinancialRequestAmounts {

    /**
     * Returns the sales tax amount
     *
     * @return the sales tax amount
     */
    BigDecimal getSalesTaxAmount();

    /**
     * @param amount the sales tax amount
     */
    void setSalesTaxAmount(BigDecimal amount);

    /**
     * Returns the transaction amount
     *
     * @return the transaction amount
     */
    BigDecimal getTransactionAmount();

    /**
     * @param amount the transaction amount
     */
    void setTransactionAmount(BigDecimal amount);
}
