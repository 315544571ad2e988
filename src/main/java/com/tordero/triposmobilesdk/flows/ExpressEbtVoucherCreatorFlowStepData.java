package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

/**
 * Flow data for the EBT voucher creator step. Besides the amounts, the step reads the approval
 * number and the voucher number. Both are strings that are passed through unchanged.
 */
public interface ExpressEbtVoucherCreatorFlowStepData extends FlowStepData {
    /*
     * Assigns the message for the transaction object after verification that the message is the same as that of the
     * EBT Voucher Sales transaction
     * @param expressMessage is the message that needs to be assigned to the transaction in question
     */
    void setExpressMessage(Message expressMessage);

    /*
     * Retrieves the total amount of the EBT Voucher sales transaction
     * @return BigDecimal totalAmount
     */
    BigDecimal getTotalAmount();

    /*
     * Retrieves the convenience fee amount for the EBT Voucher sales transaction
     * @return BigDecimal convenienceFeeAmount
     */
    BigDecimal getConvenienceFeeAmount();

    /*
     * Retrieves the sales tax amount for the EBT Voucher sales transaction
     * @return BigDecimal salesTaxAmount
     */
    BigDecimal getSalesTaxAmount();

    /*
     * Retrieves the tip amount for the EBT Voucher sales transaction
     * @return BigDecimal tipAmount
     */
    BigDecimal getTipAmount();

    /*
     * Retrieves the EBT type for the EBT Voucher sales transaction
     * @return EbtType
     */
    EbtType getEbtType();

    /*
     * Retrieves the approval number for the EBT Voucher sales transaction
     * @return String approvalNumber
     */
    String getApprovalNumber();

    /*
     * Retrieves the voucher number for the EBT Voucher sales transaction
     * @return String voucherNumber
     */
    String getVoucherNumber();
}
