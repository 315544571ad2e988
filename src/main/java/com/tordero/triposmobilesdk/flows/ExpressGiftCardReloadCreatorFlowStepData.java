/*
 * Flow data for the gift-card reload step, which copies the total amount, commercial card customer
 * code and gift program type into its Transaction.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressGiftCardReloadCreatorFlowStepData extends FlowStepData {
    BigDecimal getTotalAmount();
    String getStoreCardId();
    String getStoreCardPassword();
    String getCommercialCardCustomerCode();
    void setExpressMessage(Message message);

    /**
     * Gets the gift program type for the transaction.
     */
    GiftProgramType getGiftProgramType();

}
