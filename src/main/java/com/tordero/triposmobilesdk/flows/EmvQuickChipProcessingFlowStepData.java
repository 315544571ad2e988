package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;

import java.math.BigDecimal;

/**
 * Flow data for EMV quick chip processing
 */
public interface EmvQuickChipProcessingFlowStepData extends FlowStepData, CashbackRetrieverFlowStepData {

    /**
     * The transaction amount
     *
     * @return The transaction amount
     */
    BigDecimal getTransactionAmount();

    /**
     * Gets the tip amount
     *
     * @return The tip amount
     */
    BigDecimal getTipAmount();

    /**
     * The cashback amount
     *
     * @return The cashback amount
     */
    BigDecimal getCashbackAmount();

    /**
     * The total amount to be processed in Big Decimal format
     *
     * @return The total amount
     */
    BigDecimal getTotalAmount();

    /**
     * The quick chip step sets this after cashback retrieval finishes, and only then.
     */
    void setTotalAmount(BigDecimal totalAmount);

    /**
     * Convenience fee amount
     *
     * @return convenience fee amount
     */
    BigDecimal getConvenienceFeeAmount();

    /**
     * The card data
     *
     * @return the card data
     */
    CardData getCardData();

    void setCardData(CardData cardData);

    /**
     * Indicates if quick chip is allowed
     *
     * @return True or False
     */
    boolean isQuickChipAllowed();

    /**
     * Indicates if contactless is allowed.
     *
     * @return Value indicating if contactless is allowed.
     */
    boolean isContactlessAllowed();

    /**
     * Indicates if cashback is allowed for this transaction.
     *
     * @return Value indicating if cashback is allowed.
     */
    @Override
    boolean isCashbackAllowed();

    /**
     * The EMV processor
     *
     * @return The EMV processor
     */
    EmvProcessor getEmvProcessor();

    /**
     * When true, the quick chip step returns at once, with no cashback, no EMV continuation and no
     * removal prompt.
     */
    boolean isPreReadData();
}
