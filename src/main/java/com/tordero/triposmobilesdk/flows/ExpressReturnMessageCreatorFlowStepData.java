/*
 * Inputs and the output slot that ExpressReturnMessageCreatorFlowStep uses on the shared flow
 * data. Payment type, amounts, identifiers and codes go in, and the built Express message comes
 * out through setExpressMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

public interface ExpressReturnMessageCreatorFlowStepData extends FlowStepData{
    PaymentType getPaymentType();

    BigDecimal getTotalAmount();

    BigDecimal getConvenienceFeeAmount();

    BigDecimal getSalesTaxAmount();

    String getTransactionId();

    GiftProgramType getGiftProgramType();

    String getReferenceNumber();

    MarketCode getMarketCode();

    Message getExpressMessage();

    void setExpressMessage(Message message);

    /**
     * May return null; the return step then sends "0", the same as for false.
     */
    Boolean getPinLessposConversionIndicator();

}
