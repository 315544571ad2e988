/*
 * Gives read access to a health-check response's serving status, both as a raw integer and as a
 * typed enum value.
 */
package com.welvelia.service.health;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HealthCheckResponseOrBuilder extends
        MessageLiteOrBuilder {

  /**
   * <pre>
   * 心跳回注册的服务状态
   * </pre>
   */
  int getStatusValue();
  /**
   * <pre>
   * 心跳回注册的服务状态
   * </pre>
   */
  HealthCheckResponse.ServingStatus getStatus();
}
