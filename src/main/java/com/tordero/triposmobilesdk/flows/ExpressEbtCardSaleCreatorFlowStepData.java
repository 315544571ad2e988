package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

/**
 * Flow data for the EBT sale creator step. Unlike the refund and voucher data interfaces it is
 * package-private, so only types in this package can implement it. For the tip, a null and a zero
 * amount are treated the same: the step leaves the tip unset.
 */
interface ExpressEbtCardSaleCreatorFlowStepData extends FlowStepData {
    /*
     * Assigns the message for the transaction object after verification that the message is the same as that of the
     * EBT Card sales transaction
     * @param expressMessage is the message that needs to be assigned to the transaction in question
     */
    void setExpressMessage(Message expressMessage);

    /*
     * Retrieves the total amount of the EBT card sales transaction
     * @return BigDecimal totalAmount
     */
    BigDecimal getTotalAmount();

    /*
     * Retrieves the convenience fee amount for the EBT card sales transaction
     * @return BigDecimal convenienceFeeAmount
     */
    BigDecimal getConvenienceFeeAmount();

    /*
     * Retrieves the sales tax amount for the EBT card sales transaction
     * @return BigDecimal salesTaxAmount
     */
    BigDecimal getSalesTaxAmount();

    /*
     * Retrieves the tip amount for the EBT card sales transaction
     * @return BigDecimal tipAmount
     */
    BigDecimal getTipAmount();

    /*
     * Retrieves the EBT type for the EBT card sales transaction
     * @return EbtType
     */
    EbtType getEbtType();

    /*
     * Retrieves the cashback amount for the EBT card sales transaction
     * @return BigDecimal cashbackAmount
     */
    BigDecimal getCashbackAmount();

    /*
     * Retrieves the commercial card customer's code for the EBT card sales transaction
     * @return String commercialCardCustomerCode
     */
    String getCommercialCardCustomerCode();
}
