package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.TipSelectionType;

import java.math.BigDecimal;

/**
 * Specifies callbacks to interact with the flow data.
 */
interface TipRetrieverFlowStepData extends FlowStepData {

    /**
     * Gets the transaction amount
     *
     * @return the transaction amount
     */
    BigDecimal getTransactionAmount();

    /**
     * Returns whether or not the tip is enabled.
     *
     * @return whether or not the tip is enabled.
     */
    boolean isTipAllowed();

    /**
     * Returns whether or not to prompt the user that they would like to leave a tip.
     * The user will not be prompted if tipsAllowed is false.
     *
     * @return whether or not to prompt the user that they would like to leave a tip.
     */
    boolean isTipConfirmationPromptAllowed();

    /**
     * Gets the cashback amount.
     *
     * @return the cashback amount.
     */
    BigDecimal getCashbackAmount();

    /**
     * Gets the amount entered by the cardholder. Modified by the cardholder.
     *
     * @return the amount entered by the cardholder.
     */
    BigDecimal getTipAmount();

    /**
     * Modified by the cardholder.
     *
     * @param tipAmount the amount chosen by the cardholder.
     */
    void setTipAmount(BigDecimal tipAmount);

    /**
     * Gets the TipSelecitonType of the transaction.
     *
     * @return the TipSelectionType of the transaction.
     */
    TipSelectionType getTipSelectionType();

    /**
     * Gets the tip options available to the user.
     *
     * @return an array of tip options.
     */
    BigDecimal[] getTipOptions();

    /**
     * Returns whether the cardholder may enter a custom tip amount.
     *
     * @return true if a custom tip amount may be entered.
     */
    boolean isTipEntryAllowed();

    /**
     * Gets the running Total Amount of the transaction.
     *
     * @return the total sale amount of the transaction, including the tip amount.
     */
    BigDecimal getTotalAmount();

    /**
     * Recalculates the total amount.
     */
    void recalculateTotalAmount();
}
