package com.welvelia.service.sale;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by SaleResponse and its Builder. Only transactionResult has a has method; a
 * false connectFlag or an empty serialNumber reads the same as one never set.
 */
public interface SaleResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>bool connectFlag = 1;</code>
     *
     * @return The connectFlag.
     */
    boolean getConnectFlag();

    /**
     * <code>string serialNumber = 2;</code>
     *
     * @return The serialNumber.
     */
    String getSerialNumber();

    /**
     * <code>string serialNumber = 2;</code>
     *
     * @return The bytes for serialNumber.
     */
    ByteString
    getSerialNumberBytes();

    /**
     * <code>.TransactionResult transactionResult = 4;</code>
     *
     * @return Whether the transactionResult field is set.
     */
    boolean hasTransactionResult();

    /**
     * <code>.TransactionResult transactionResult = 4;</code>
     *
     * @return The transactionResult.
     */
    TransactionResult getTransactionResult();
}
