/*
 * Narrows the flow data to what the response builder needs on top of the base accessors: payment
 * type, processed-online flag and the setter that stores the finished response.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.responses.RefundWithTokenResponse;

interface RefundWithTokenResponseBuilderFlowStepData extends BaseResponseBuilderFlowStepData {
  PaymentType getPaymentType();

  void setRefundWithTokenResponse(RefundWithTokenResponse refundWithTokenResponse);

  boolean getProcessedOnline();
}
