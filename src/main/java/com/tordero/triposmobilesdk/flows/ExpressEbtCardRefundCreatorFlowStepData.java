package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

/**
 * Flow data for the EBT refund creator step. The step reads the total, convenience fee and sales
 * tax amounts plus the credentials and application from FlowStepData. It writes the built message
 * back through setExpressMessage.
 */
public interface ExpressEbtCardRefundCreatorFlowStepData extends FlowStepData {
    /*
     * Assigns the message for the transaction object after verification that the message is the same as that of the
     * Ebt Card Refund transaction
     * @param expressMessage is the message that needs to be assigned to the transaction in question
     */
    void setExpressMessage(Message expressMessage);

    /*
     * Retrieves the total amount for the transaction
     * @return BigDecimal totalAmount
     */
    BigDecimal getTotalAmount();

    /*
     * Retrieves the convenience fee amount for the transaction
     * @return BigDecimal convenienceFeeAmount
     */
    BigDecimal getConvenienceFeeAmount();

    /*
     * Retrieves the sales tax amount for the transaction
     * @return BigDecimal salesTaxAmount
     */
    BigDecimal getSalesTaxAmount();

    /*
     * Retrieves the category type for the transaction
     * @return EbtType ebtType
     */
    EbtType getEbtType();
}
