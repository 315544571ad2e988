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
 * 心跳检测响应
 * </pre>
 */
public  final class HealthCheckResponse extends
        GeneratedMessageLite<HealthCheckResponse, HealthCheckResponse.Builder> implements
        HealthCheckResponseOrBuilder {
  private HealthCheckResponse() {
  }
  /**
   * Only SERVING (1) is told apart by the client; any other number counts as not serving.
   */
  public enum ServingStatus
          implements com.google.protobuf.Internal.EnumLite {
    SERVING(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>SERVING = 1;</code>
     */
    public static final int SERVING_VALUE = 1;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
                "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ServingStatus valueOf(int value) {
      return forNumber(value);
    }

    public static ServingStatus forNumber(int value) {
      switch (value) {
        case 1: return SERVING;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ServingStatus>
    internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            ServingStatus> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ServingStatus>() {
              @Override
              public ServingStatus findValueByNumber(int number) {
                return ServingStatus.forNumber(number);
              }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
      return ServingStatusVerifier.INSTANCE;
    }

    private static final class ServingStatusVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
      static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new ServingStatusVerifier();
      @Override
      public boolean isInRange(int number) {
        return ServingStatus.forNumber(number) != null;
      }
    }

    private final int value;

    private ServingStatus(int value) {
      this.value = value;
    }
  }

  public static final int STATUS_FIELD_NUMBER = 1;
  private int status_;
  /**
   * <pre>
   * 心跳回注册的服务状态
   * </pre>
   */
  public int getStatusValue() {
    return status_;
  }
  /**
   * <pre>
   * 心跳回注册的服务状态
   * </pre>
   */
  public ServingStatus getStatus() {
    ServingStatus result = ServingStatus.forNumber(status_);
    return result == null ? ServingStatus.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 心跳回注册的服务状态
   * </pre>
   */
  private void setStatusValue(int value) {
    status_ = value;
  }
  /**
   * <pre>
   * 心跳回注册的服务状态
   * </pre>
   */
  private void setStatus(ServingStatus value) {
    status_ = value.getNumber();
  }

  public static HealthCheckResponse parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static HealthCheckResponse parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HealthCheckResponse parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static HealthCheckResponse parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HealthCheckResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static HealthCheckResponse parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static HealthCheckResponse parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static HealthCheckResponse parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static HealthCheckResponse parseDelimitedFrom(InputStream input)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static HealthCheckResponse parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static HealthCheckResponse parseFrom(
          CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static HealthCheckResponse parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(HealthCheckResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * 心跳检测响应
   * </pre>
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  HealthCheckResponse, Builder> implements
          HealthCheckResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <pre>
     * 心跳回注册的服务状态
     * </pre>
     */
    public int getStatusValue() {
      return instance.getStatusValue();
    }
    /**
     * <pre>
     * 心跳回注册的服务状态
     * </pre>
     */
    public Builder setStatusValue(int value) {
      copyOnWrite();
      instance.setStatusValue(value);
      return this;
    }
    /**
     * <pre>
     * 心跳回注册的服务状态
     * </pre>
     */
    public ServingStatus getStatus() {
      return instance.getStatus();
    }
    /**
     * <pre>
     * 心跳回注册的服务状态
     * </pre>
     */
    public Builder setStatus(ServingStatus value) {
      copyOnWrite();
      instance.setStatus(value);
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
        return new HealthCheckResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "status_",
        };
        String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<HealthCheckResponse> parser = PARSER;
        if (parser == null) {
          synchronized (HealthCheckResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<HealthCheckResponse>(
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


  private static final HealthCheckResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new HealthCheckResponse();
    GeneratedMessageLite.registerDefaultInstance(
            HealthCheckResponse.class, DEFAULT_INSTANCE);
  }

  public static HealthCheckResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<HealthCheckResponse> PARSER;

  public static Parser<HealthCheckResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
