package com.welvelia.service.health;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared by HealthCheckRequest and its Builder; an unknown service type number reads as
 * UNRECOGNIZED.
 */
public interface HealthCheckRequestOrBuilder extends
        MessageLiteOrBuilder {

  /**
   * <pre>
   * 心跳检测请求的服务名称
   * </pre>
   */
  String getService();
  /**
   * <pre>
   * 心跳检测请求的服务名称
   * </pre>
   */
  ByteString
  getServiceBytes();

  /**
   * <pre>
   * 心跳检测请求的服务类型
   * </pre>
   */
  int getServiceTypeValue();
  /**
   * <pre>
   * 心跳检测请求的服务类型
   * </pre>
   */
  ServeType getServiceType();
}
