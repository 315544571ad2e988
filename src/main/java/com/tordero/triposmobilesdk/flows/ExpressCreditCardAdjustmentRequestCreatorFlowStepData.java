/*
 * Lists the values the adjustment step copies into its Transaction, including the SDK MarketCode
 * it converts, and the setter that receives the finished message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressCreditCardAdjustmentRequestCreatorFlowStepData extends FlowStepData {

    void setExpressMessage(Message expressMessage);

    String getClerkNumber();

    BigDecimal getTransactionAmount();

    String getTransactionId();

    String getReferenceNumber();

    String getTicketNumber();

    MarketCode getMarketCode();

    String getShiftID();
}
