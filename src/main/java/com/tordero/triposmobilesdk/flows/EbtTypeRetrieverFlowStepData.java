/*
 * Declares what the EBT type step reads from and writes to the flow's data: which EBT types are
 * allowed, the chosen type, and the transaction and food stamp amounts.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;

import java.math.BigDecimal;

public interface EbtTypeRetrieverFlowStepData extends FlowStepData {
    boolean isEbtFoodStampsAllowed();
    boolean isEbtCashBenefitsAllowed();
    void setEbtType(EbtType ebtType);
    void setTransactionAmount(BigDecimal transactionAmount);
    BigDecimal getTransactionAmount();
    BigDecimal getFoodStampAmount();
}
