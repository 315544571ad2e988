/*
 * Step data for the refund response builder: receives the finished RefundResponse and supplies the
 * EBT type used for EBT payments.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.responses.RefundResponse;

interface RefundResponseBuilderFlowStepData extends TransactionBaseResponseBuilderFlowStepData {
    void setRefundResponse(RefundResponse refundResponse);
    EbtType getEbtType();
}
