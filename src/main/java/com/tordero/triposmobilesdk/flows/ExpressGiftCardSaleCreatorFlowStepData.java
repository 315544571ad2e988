/*
 * Flow data for the gift-card sale step. That step reads the total, convenience fee, tip and gift
 * program type. getTipAmount may return null, which the step treats as no tip.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressGiftCardSaleCreatorFlowStepData extends FlowStepData {
    BigDecimal getTotalAmount();
    String getStoreCardId();
    String getStoreCardPassword();
    String getCommercialCardCustomerCode();
    BigDecimal getConvenienceFeeAmount();
    BigDecimal getTipAmount();
    void setExpressMessage(Message message);

    /**
     * Gets the gift program type for the transaction.
     */
    GiftProgramType getGiftProgramType();

}
