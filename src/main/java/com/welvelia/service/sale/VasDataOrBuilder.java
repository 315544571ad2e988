/*
 * Read-only view type for VasData messages and their builders; it declares no accessors of its
 * own.
 */
package com.welvelia.service.sale;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VasDataOrBuilder extends
        MessageLiteOrBuilder {
}
