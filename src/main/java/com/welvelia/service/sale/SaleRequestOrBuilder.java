/*
 * Read-only view shared by the SaleRequest message and its Builder, so code can read a sale order
 * from either. Each string field has a Bytes twin holding its UTF-8 encoding; only the sale amount
 * reports presence.
 */
package com.welvelia.service.sale;

public interface SaleRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Needed because getSaleAmount returns the default instance, never null, when unset.
     */
    boolean hasSaleAmount();
    SaleAmount getSaleAmount();

    /**
     * A Builder returns this unmodifiable; edit through its add, set and remove methods.
     */
    java.util.List<Product>
    getProductListList();
    Product getProductList(int index);
    int getProductListCount();

    String getClerkID();
    com.google.protobuf.ByteString
    getClerkIDBytes();

    String getTransactionGroupID();
    com.google.protobuf.ByteString
    getTransactionGroupIDBytes();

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

    String getPaymentId();
    com.google.protobuf.ByteString
    getPaymentIdBytes();
}
