/*
 * Combines the data needs of every step the sale selector may run into one interface, so a single
 * object can be passed through all of them. It also adds getters for the payment type and EBT type
 * that the selector branches on.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.PaymentType;

public interface SaleTransactionFlowSelectorFlowStepData
        extends PaymentTypeRetrieverFlowStepData,
        SwipedCreditSaleParentFlowStepData,
        SwipedDebitSaleParentFlowStepData,
        EmvSaleParentFlowStepData,
        SwipedGiftCardSaleParentFlowStepData,
        SwipedEbtFoodStampSaleParentFlowStepData,
        SwipedEbtCashBenefitSaleParentFlowStepData,
        EbtTypeRetrieverFlowStepData {

    PaymentType getPaymentType();
    EbtType getEbtType();

}
