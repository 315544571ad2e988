package com.tordero.triposmobilesdk.requests;

import java.math.BigDecimal;

/**
 * Request for EbtVoucher message
 */
public class EbtVoucherRequest extends FinancialRequestBase {

    /**
     * All amounts are null until set. This class has these accessors without implementing
     * FinancialRequestAmounts, so it cannot be used through that interface.
     */
    private BigDecimal transactionAmount;
    private BigDecimal tipAmount;
    private BigDecimal salesTaxAmount;
    private BigDecimal convenienceFeeAmount;
    /**
     * The fields are capitalized, but the accessors use normal camel-case names.
     */
    private String VoucherNumber;
    private String ApprovalNumber;

    /**
     * Marks the base request keyed-only at construction.
     */
    public EbtVoucherRequest() {
        setKeyedOnly(true);
    }

    /**
     * Returns {@link #ApprovalNumber}
     *
     * @return {@link #ApprovalNumber}
     */
    public String getApprovalNumber() {
        return ApprovalNumber;
    }

    /**
     * @param approvalNumber {@link #ApprovalNumber}
     */
    public void setApprovalNumber(String approvalNumber) {
        this.ApprovalNumber = approvalNumber;
    }

    /**
     * Returns {@link #VoucherNumber}
     *
     * @return {@link #VoucherNumber}
     */
    public String getVoucherNumber() {
        return VoucherNumber;
    }

    /**
     * @param voucherNumber {@link #VoucherNumber}
     */
    public void setVoucherNumber(String voucherNumber) {
        this.VoucherNumber = voucherNumber;
    }

    /**
     * Returns {@link #tipAmount}
     *
     * @return {@link #tipAmount}
     */
    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    /**
     * @param amount {@link #tipAmount}
     */
    public void setTipAmount(BigDecimal amount) {
        this.tipAmount = amount;
    }

    /**
     * Returns {@link #salesTaxAmount}
     *
     * @return {@link #salesTaxAmount}
     */
    public BigDecimal getSalesTaxAmount() {
        return salesTaxAmount;
    }

    /**
     * @param amount {@link #salesTaxAmount}
     */
    public void setSalesTaxAmount(BigDecimal amount) {
        this.salesTaxAmount = amount;
    }

    /**
     * Returns {@link #transactionAmount}
     *
     * @return {@link #transactionAmount}
     */
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * @param amount {@link #transactionAmount}
     */
    public void setTransactionAmount(BigDecimal amount) {
        this.transactionAmount = amount;
    }

    /**
     * Returns {@link #convenienceFeeAmount}
     *
     * @return {@link #convenienceFeeAmount}
     */
    public BigDecimal getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    /**
     * @param convenienceFeeAmount {@link #convenienceFeeAmount}
     */
    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    /**
     * Always reports true. A later setKeyedOnly(false) changes the base field, but this getter
     * never reflects it.
     */
    @Override
    public boolean getKeyedOnly() {
        return true;
    }
}
