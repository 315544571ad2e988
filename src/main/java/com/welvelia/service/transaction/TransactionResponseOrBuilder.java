/*
 * Read accessors shared by TransactionResponse and its Builder, so either can supply connect_flag
 * and serial_number; the Builder's getters forward to the message it wraps.
 */
package com.welvelia.service.transaction;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TransactionResponseOrBuilder extends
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
}
