/*
 * Flow data for the gift-card credit step, which copies the total, convenience fee and sales tax
 * amounts and the gift program type into its Transaction.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressGiftCardCreditCreatorFlowStepData extends FlowStepData {
    BigDecimal getTotalAmount();
    BigDecimal getConvenienceFeeAmount();
    BigDecimal getSalesTaxAmount();
    String getStoreCardId();
    String getStoreCardPassword();
    /**
     * Receives the built GiftCardCreditMessage so later steps can read it from the flow data.
     */
    void setExpressMessage(Message message);

    /**
     * Gets the gift program type for the transaction.
     */
    GiftProgramType getGiftProgramType();

}
