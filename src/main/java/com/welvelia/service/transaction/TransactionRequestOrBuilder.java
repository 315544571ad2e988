/*
 * Common read-only type for TransactionRequest and its Builder; it declares no field accessors.
 */
package com.welvelia.service.transaction;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TransactionRequestOrBuilder extends
        MessageLiteOrBuilder {
}
