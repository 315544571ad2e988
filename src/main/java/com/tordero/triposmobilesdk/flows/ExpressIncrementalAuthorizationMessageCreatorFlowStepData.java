/*
 * Flow data for the incremental authorization step. That step reads the transaction ID, amount,
 * reference, ticket number and market code, and receives the built message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

public interface ExpressIncrementalAuthorizationMessageCreatorFlowStepData extends FlowStepData {

    String getTransactionId();
    BigDecimal getTransactionAmount();
    String getReferenceNumber();
    String getTicketNumber();
    MarketCode getMarketCode();
    void setExpressMessage(Message message);
}
