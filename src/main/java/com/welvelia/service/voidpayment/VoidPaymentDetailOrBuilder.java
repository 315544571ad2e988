package com.welvelia.service.voidpayment;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its builder, so id and status can be read from either
 * one.
 */
public interface VoidPaymentDetailOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.welvelia.service.voidpayment.VoidPaymentDetail)
    MessageLiteOrBuilder {

  /**
   * <code>string id = 2;</code>
   * @return The id.
   */
  String getId();
  /**
   * <code>string id = 2;</code>
   * @return The bytes for id.
   */
  ByteString
      getIdBytes();

  /**
   * <code>bool status = 3;</code>
   * @return The status.
   */
  boolean getStatus();
}
