/*
 * Declares the read-only accessors that both VoidPaymentRequest and its Builder implement, so
 * callers can read a void request's fields from either one; each text field has a String form and
 * a UTF-8 ByteString form.
 */
package com.welvelia.service.voidpayment;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface VoidPaymentRequestOrBuilder extends MessageLiteOrBuilder {
    String getClerkID();

    ByteString getClerkIDBytes();

    String getCustomReference();

    ByteString getCustomReferenceBytes();

    String getOrderNumber();

    ByteString getOrderNumberBytes();

    String getOriginalSaleTransactionID();

    ByteString getOriginalSaleTransactionIDBytes();

    String getPaymentId();

    ByteString getPaymentIdBytes();

    boolean getShowNotesAndInvoiceOnReceipt();

    /**
     * Plain int with no unit conversion here; it reads 0 when never set or after clearing.
     */
    int getTotal();

    String getTransactionNotes();

    ByteString getTransactionNotesBytes();
}
