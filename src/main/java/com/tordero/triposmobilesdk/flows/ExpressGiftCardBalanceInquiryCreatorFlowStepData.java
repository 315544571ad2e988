/*
 * Flow data the balance inquiry step works with: program type and store card credentials in, built
 * message out.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.express.Message;

/* package */ interface ExpressGiftCardBalanceInquiryCreatorFlowStepData extends FlowStepData {
    GiftProgramType getGiftProgramType();
    String getStoreCardId();
    String getStoreCardPassword();

    void setExpressMessage(final Message message);
}
