/*
 * Declares what the completion message step reads: amounts, transaction id, customer code and two
 * permission flags. It also declares setExpressMessage to receive the result. Credentials,
 * application and terminal come from the inherited FlowStepData.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

@SuppressWarnings("WeakerAccess")
interface ExpressAuthorizationCompletionMessageCreatorFlowStepData extends FlowStepData {

  BigDecimal getTransactionAmount();

  BigDecimal getTipAmount();

  String getTransactionId();

  BigDecimal getSalesTaxAmount();

  String getCommercialCardCustomerCode();

  boolean isPartialApprovalAllowed();

  boolean areDuplicateTransactionsAllowed();

  void setExpressMessage(Message message);
}
