package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.TotalAmountConfirmation;

import java.math.BigDecimal;

/**
 * The data needed by the AmountVerifierFlowStep
 */
interface AmountVerifierFlowStepData extends FlowStepData {

    /**
     * Gets whether or not amount confirmation is enabled or not
     *
     * @return true if amount confirmation is enabled
     */
    boolean isAmountConfirmationEnabled();

    /**
     * What to confirm amount options
     *
     * @return enum of options
     */
    TotalAmountConfirmation getTotalAmountConfirmation();

    /**
     * Gets the transaction amount.
     *
     * @return the transaction amount
     */
    BigDecimal getTransactionAmount();

    /**
     * Gets the convenience fee amount.
     *
     * @return the convenience fee amount
     */
    BigDecimal getConvenienceFeeAmount();

    /**
     * Gets the surcharge fee amount.
     * @return  the surcharge fee amount
     */
    BigDecimal getSurchargeFeeAmount();

    /**
     * Gets the cashback amount.
     *
     * @return the cashback amount
     */
    BigDecimal getCashbackAmount();

    /**
     * Gets the total amount to confirm.
     *
     * @return the total amount to confirm
     */
    BigDecimal getTotalAmount();

    /**
     * Sets the total amount to confirm.
     *
     * @param totalAmount the total amount
     */
    void setTotalAmount(BigDecimal totalAmount);
}
