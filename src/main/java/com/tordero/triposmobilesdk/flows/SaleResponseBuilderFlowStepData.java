/*
 * Declares what the response-builder step reads and writes: inherited transaction and DCC response
 * data, the EBT type, and a setter for the built SaleResponse.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.responses.SaleResponse;

public interface SaleResponseBuilderFlowStepData
        extends TransactionBaseResponseBuilderFlowStepData,
                DccBaseResponseBuilderFlowStepData {
    EbtType getEbtType();
    void setSaleResponse(SaleResponse saleResponse);
}
