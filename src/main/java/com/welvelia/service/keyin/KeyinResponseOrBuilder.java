package com.welvelia.service.keyin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import com.welvelia.service.sale.TransactionResult;

/**
 * Read-only view shared by KeyinResponse and its Builder; hasTransactionResult separates an
 * unset result from the default instance that getTransactionResult returns.
 */
public interface KeyinResponseOrBuilder extends
        MessageLiteOrBuilder {
    /**
     * <code>bool connect_flag = 1;</code>
     */
    boolean getConnectFlag();

    /**
     * <code>string serial_number = 2;</code>
     */
    String getSerialNumber();

    /**
     * <code>string serial_number = 2;</code>
     */
    ByteString getSerialNumberBytes();

    /**
     * <code>TransactionResult transaction_result = 3;</code>
     */
    boolean hasTransactionResult();

    /**
     * <code>TransactionResult transaction_result = 3;</code>
     */
    TransactionResult getTransactionResult();
}
