package com.welvelia.service.health;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * 心跳检测请求
 * </pre>
 */
public  final class HealthCheckRequest extends
        GeneratedMessageLite<HealthCheckRequest, HealthCheckRequest.Builder> implements
        HealthCheckRequestOrBuilder {
  private HealthCheckRequest() {
    service_ = "";
  }
  public static final int SERVICE_FIELD_NUMBER = 1;
  private String service_;
/**
 * <pre>
 * 心跳检测请求的服务名称
 * </pre>
 */
public String getService() {
  return service_;
}
/**
 * <pre>
 * 心跳检测请求的服务名称
 * </pre>
 */
public ByteString
getServiceBytes() {
  return ByteString.copyFromUtf8(service_);
}
/**
 * <pre>
 * 心跳检测请求的服务名称
 * </pre>
 */
private void setService(
        String value) {
  if (value == null) {
    throw new NullPointerException();
  }

  service_ = value;
}
/**
 * <pre>
 * 心跳检测请求的服务名称
 * </pre>
 */
private void clearService() {

  service_ = getDefaultInstance().getService();
}
/**
 * <pre>
 * 心跳检测请求的服务名称
 * </pre>
 */
private void setServiceBytes(
        ByteString value) {
  checkByteStringIsUtf8(value);

  service_ = value.toStringUtf8();
}

  public static final int SERVICETYPE_FIELD_NUMBER = 2;
private int serviceType_;
  /**
   * <pre>
   * 心跳检测请求的服务类型
   * </pre>
   */
  public int getServiceTypeValue() {
    return this.serviceType_;
  }
  /**
   * <pre>
   * 心跳检测请求的服务类型
   * </pre>
   */
  public ServeType getServiceType() {
    ServeType result = ServeType.forNumber(this.serviceType_);
    return result == null ? ServeType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 心跳检测请求的服务类型
   * </pre>
   */
  private void setServiceTypeValue(int value) {
    this.serviceType_ = value;
  }
  /**
   * <pre>
   * 心跳检测请求的服务类型
   * </pre>
   */
  private void setServiceType(ServeType value) {
    this.serviceType_ = value.getNumber();

  }
  /**
   * <pre>
   * 心跳检测请求的服务类型
   * </pre>
   */
  private void clearServiceType() {

    serviceType_ = 0;
  }

  public static HealthCheckRequest parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static HealthCheckRequest parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HealthCheckRequest parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static HealthCheckRequest parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HealthCheckRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static HealthCheckRequest parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HealthCheckRequest parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static HealthCheckRequest parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static HealthCheckRequest parseDelimitedFrom(InputStream input)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static HealthCheckRequest parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static HealthCheckRequest parseFrom(
          CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static HealthCheckRequest parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(HealthCheckRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * 心跳检测请求
   * </pre>
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  HealthCheckRequest, Builder> implements
          HealthCheckRequestOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 心跳检测请求的服务名称
     * </pre>
     */
    public String getService() {
      return instance.getService();
    }
    /**
     * <pre>
     * 心跳检测请求的服务名称
     * </pre>
     */
    public ByteString
    getServiceBytes() {
      return instance.getServiceBytes();
    }
    /**
     * <pre>
     * 心跳检测请求的服务名称
     * </pre>
     */
    public Builder setService(
            String value) {
      copyOnWrite();
      instance.setService(value);
      return this;
    }
    /**
     * <pre>
     * 心跳检测请求的服务名称
     * </pre>
     */
    public Builder clearService() {
      copyOnWrite();
      instance.clearService();
      return this;
    }
    /**
     * <pre>
     * 心跳检测请求的服务名称
     * </pre>
     */
    public Builder setServiceBytes(
            ByteString value) {
      copyOnWrite();
      instance.setServiceBytes(value);
      return this;
    }

    /**
     * <pre>
     * 心跳检测请求的服务类型
     * </pre>
     */
    public int getServiceTypeValue() {
      return instance.getServiceTypeValue();
    }
    /**
     * <pre>
     * 心跳检测请求的服务类型
     * </pre>
     */
    public Builder setServiceTypeValue(int value) {
      copyOnWrite();
      instance.setServiceTypeValue(value);
      return this;
    }
    /**
     * <pre>
     * 心跳检测请求的服务类型
     * </pre>
     */
    public ServeType getServiceType() {
      return instance.getServiceType();
    }
    /**
     * <pre>
     * 心跳检测请求的服务类型
     * </pre>
     */
    public Builder setServiceType(ServeType value) {
      copyOnWrite();
      instance.setServiceType(value);
      return this;
    }
    /**
     * <pre>
     * 心跳检测请求的服务类型
     * </pre>
     */
    public Builder clearServiceType() {
      copyOnWrite();
      instance.clearServiceType();
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new HealthCheckRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "service_",
                "serviceType_",
        };
        String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                        "\f";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<HealthCheckRequest> parser = PARSER;
        if (parser == null) {
          synchronized (HealthCheckRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<HealthCheckRequest>(
                              DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final HealthCheckRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new HealthCheckRequest();
    GeneratedMessageLite.registerDefaultInstance(
            HealthCheckRequest.class, DEFAULT_INSTANCE);
  }

  public static HealthCheckRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<HealthCheckRequest> PARSER;

  public static Parser<HealthCheckRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
