/*
 * Read-only view of a refund request's ten fields, implemented by both the message and its
 * Builder, whose getters read through to the instance being built.
 */
package com.welvelia.service.refundpayment;

import com.welvelia.service.sale.SaleAmount;

public interface RefundPaymentRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Only the sale amount tracks presence: true after a set or merge, false again after clearing.
     */
    boolean hasSaleAmount();

    /**
     * Returns the default SaleAmount when unset rather than null.
     */
    SaleAmount getSaleAmount();

    String getOriginalSaleTransactionID();

    com.google.protobuf.ByteString
    getOriginalSaleTransactionIDBytes();

    String getClerkID();

    com.google.protobuf.ByteString
    getClerkIDBytes();

    String getTransactionNotes();

    com.google.protobuf.ByteString
    getTransactionNotesBytes();

    String getMerchantInvoiceID();

    com.google.protobuf.ByteString
    getMerchantInvoiceIDBytes();

    String getOrderNumber();

    com.google.protobuf.ByteString
    getOrderNumberBytes();

    String getCustomReference();

    com.google.protobuf.ByteString
    getCustomReferenceBytes();

    boolean getShowNotesAndInvoiceOnReceipt();

    int getTotal();

    String getPaymentId();

    com.google.protobuf.ByteString
    getPaymentIdBytes();
}
