/*
 * Flow data the balance transfer step works with: three source card numbers, program type and
 * store card credentials, with a setter for the built message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.express.Message;

/* package */ interface ExpressGiftCardBalanceTransferCreatorFlowStepData extends FlowStepData {
    String getSourceCardNumber1();
    String getSourceCardNumber2();
    String getSourceCardNumber3();
    GiftProgramType getGiftProgramType();
    String getStoreCardId();
    String getStoreCardPassword();

    void setExpressMessage(final Message message);
}
