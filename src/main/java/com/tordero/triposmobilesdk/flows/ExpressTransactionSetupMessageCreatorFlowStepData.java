/*
 * Contract for the data a step uses to build an Express transaction-setup message: read-only
 * inputs such as method, amount, return URL, reference number, market code and three approval
 * flags, plus a getter and setter pair that holds the built Message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.TransactionSetup;

import java.math.BigDecimal;

public interface ExpressTransactionSetupMessageCreatorFlowStepData extends FlowStepData {
    TransactionSetup.Method getTransactionSetupMethod();

    BigDecimal getTransactionAmount();

    String getReturnURL();

    String getReferenceNumber();

    MarketCode getMarketCode();

    boolean isCvvRequired();

    boolean areDuplicateTransactionsAllowed();

    boolean isPartialApprovalAllowed();

    Message getExpressMessage();

    void setExpressMessage(Message message);
}
