/*
 * Declares the read accessors that both KeyinRequest and its Builder implement, so fields read the
 * same from either; each string field also has a UTF-8 ByteString form.
 */
package com.welvelia.service.keyin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import com.welvelia.service.sale.SaleAmount;

public interface KeyinRequestOrBuilder extends MessageLiteOrBuilder {
    String getClerkID();

    ByteString getClerkIDBytes();

    String getCustomReference();

    ByteString getCustomReferenceBytes();

    SaleAmount getKeyinAmount();

    String getMerchantInvoiceID();

    ByteString getMerchantInvoiceIDBytes();

    String getOrderNumber();

    ByteString getOrderNumberBytes();

    String getPaymentId();

    ByteString getPaymentIdBytes();

    boolean getShowNotesAndInvoiceOnReceipt();

    String getTransactionGroupID();

    ByteString getTransactionGroupIDBytes();

    String getTransactionNotes();

    ByteString getTransactionNotesBytes();

    /**
     * Only the amount has presence tracking, since getKeyinAmount returns the SaleAmount default
     * instance when it is unset.
     */
    boolean hasKeyinAmount();
}
