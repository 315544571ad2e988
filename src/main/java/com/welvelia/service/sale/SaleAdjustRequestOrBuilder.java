package com.welvelia.service.sale;

/**
 * Read view shared by SaleAdjustRequest and its Builder. getSaleInfo never returns null: when
 * sale_info is unset it gives the default SaleRequest, so check hasSaleInfo first. Unset strings
 * read as "".
 */
public interface SaleAdjustRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 原消费订单号
     * </pre>
     *
     * <code>string original_sale_transactionId = 1;</code>
     */
    String getOriginalSaleTransactionId();
    /**
     * <pre>
     * 原消费订单号
     * </pre>
     *
     * <code>string original_sale_transactionId = 1;</code>
     */
    com.google.protobuf.ByteString
    getOriginalSaleTransactionIdBytes();

    /**
     * <pre>
     * 新的调单订单信息
     * </pre>
     *
     * <code>SaleRequest sale_info = 2;</code>
     */
    boolean hasSaleInfo();
    /**
     * <pre>
     * 新的调单订单信息
     * </pre>
     *
     * <code>SaleRequest sale_info = 2;</code>
     */
    SaleRequest getSaleInfo();

    /**
     * <pre>
     * 我方订单号
     * </pre>
     *
     * <code>string paymentId = 3;</code>
     */
    String getPaymentId();
    /**
     * <pre>
     * 我方订单号
     * </pre>
     *
     * <code>string paymentId = 3;</code>
     */
    com.google.protobuf.ByteString
    getPaymentIdBytes();
}
