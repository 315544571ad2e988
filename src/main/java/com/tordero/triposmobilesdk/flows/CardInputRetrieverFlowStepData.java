/*
 * Lists what the card input step may read and change on its flow data: amounts, transaction type,
 * attempt counts per entry method, entry permissions, EMV settings, and the card data it stores
 * once read. Most setters must be implemented, but two have empty defaults.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.TransactionType;

import java.math.BigDecimal;

public interface CardInputRetrieverFlowStepData extends FlowStepData, ExpressEnhancedBINLookupFlowData {
    AidPreference getAidPreference();

    CardData getCardData();

    BigDecimal getCashbackAmount();

    int getContactAttempts();

    int getContactlessAttempts();

    EmvProcessor getEmvProcessor();

    int getSwipeAttempts();

    BigDecimal getTipAmount();

    BigDecimal getTransactionAmount();

    TransactionType getTransactionType();

    boolean isContactlessAllowed();

    boolean isCustomAidSelectionEnabled();

    boolean isDebitAllowed();

    boolean isEmvAllowed();

    boolean isEmvNonTechnicalFallback();

    boolean isKeyedEntryAllowed();

    boolean isManualEntryOnlyAllowed();

    boolean isPreReadData();

    boolean isQuickChipAllowed();

    boolean isSecurityCodePromptEnabled();

    void setCardData(CardData cardData);

    /**
     * The default does nothing, so a flow that doesn't override it ignores the step's request to
     * change contactless permission. isContactlessAllowed then keeps returning its own answer.
     */
    default void setContactlessAllowed(boolean contactlessAllowed) {
    }

    void setEmvAllowed(boolean emvAllowed);

    void setEmvFallback(boolean emvFallback);

    void setEmvNonTechnicalFallback(boolean emvNonTechnicalFallback);

    void setManualEntryOnlyAllowed(boolean manualEntryOnlyAllowed);

    /**
     * Same empty default for quick chip; only implementers that override it record the change.
     */
    default void setQuickChipAllowed(boolean quickChipAllowed) {
    }
}
