package com.welvelia.service.sale;

import com.google.protobuf.GeneratedMessageLite;

public final class SaleAdjustRequest extends
        GeneratedMessageLite<SaleAdjustRequest, SaleAdjustRequest.Builder> implements
        SaleAdjustRequestOrBuilder {
  private SaleAdjustRequest() {
    originalSaleTransactionId_ = "";
    paymentId_ = "";
  }
  private int bitField0_;
  public static final int ORIGINAL_SALE_TRANSACTIONID_FIELD_NUMBER = 1;
  private String originalSaleTransactionId_;
  /**
   * <pre>
   * 原消费订单号
   * </pre>
   *
   * <code>string original_sale_transactionId = 1;</code>
   */
  @java.lang.Override
  public String getOriginalSaleTransactionId() {
    return originalSaleTransactionId_;
  }
  /**
   * <pre>
   * 原消费订单号
   * </pre>
   *
   * <code>string original_sale_transactionId = 1;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOriginalSaleTransactionIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(originalSaleTransactionId_);
  }
  /**
   * <pre>
   * 原消费订单号
   * </pre>
   *
   * <code>string original_sale_transactionId = 1;</code>
   */
  private void setOriginalSaleTransactionId(
      String value) {
    value.getClass();

    originalSaleTransactionId_ = value;
  }
  /**
   * <pre>
   * 原消费订单号
   * </pre>
   *
   * <code>string original_sale_transactionId = 1;</code>
   */
  private void clearOriginalSaleTransactionId() {

    originalSaleTransactionId_ = getDefaultInstance().getOriginalSaleTransactionId();
  }
  /**
   * <pre>
   * 原消费订单号
   * </pre>
   *
   * <code>string original_sale_transactionId = 1;</code>
   */
  private void setOriginalSaleTransactionIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    originalSaleTransactionId_ = value.toStringUtf8();

  }

  public static final int SALE_INFO_FIELD_NUMBER = 2;
  private SaleRequest saleInfo_;
  /**
   * <pre>
   * 新的调单订单信息
   * </pre>
   *
   * <code>SaleRequest sale_info = 2;</code>
   */
  @java.lang.Override
  public boolean hasSaleInfo() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * 新的调单订单信息
   * </pre>
   *
   * <code>SaleRequest sale_info = 2;</code>
   */
  @java.lang.Override
  public SaleRequest getSaleInfo() {
    return saleInfo_ == null ? SaleRequest.getDefaultInstance() : saleInfo_;
  }
  /**
   * <pre>
   * 新的调单订单信息
   * </pre>
   *
   * <code>SaleRequest sale_info = 2;</code>
   */
  private void setSaleInfo(SaleRequest value) {
    value.getClass();
    saleInfo_ = value;
    bitField0_ |= 0x00000001;
  }
  /**
   * <pre>
   * 新的调单订单信息
   * </pre>
   *
   * <code>SaleRequest sale_info = 2;</code>
   */
  private void mergeSaleInfo(SaleRequest value) {
    value.getClass();
    if (saleInfo_ != null &&
        saleInfo_ != SaleRequest.getDefaultInstance()) {
      saleInfo_ =
        SaleRequest.newBuilder(saleInfo_).mergeFrom(value).buildPartial();
    } else {
      saleInfo_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  /**
   * <pre>
   * 新的调单订单信息
   * </pre>
   *
   * <code>SaleRequest sale_info = 2;</code>
   */
  private void clearSaleInfo() {  saleInfo_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int PAYMENTID_FIELD_NUMBER = 3;
  private String paymentId_;
  /**
   * <pre>
   * 我方订单号
   * </pre>
   *
   * <code>string paymentId = 3;</code>
   */
  @java.lang.Override
  public String getPaymentId() {
    return paymentId_;
  }
  /**
   * <pre>
   * 我方订单号
   * </pre>
   *
   * <code>string paymentId = 3;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPaymentIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(paymentId_);
  }
  /**
   * <pre>
   * 我方订单号
   * </pre>
   *
   * <code>string paymentId = 3;</code>
   */
  private void setPaymentId(
      String value) {
    value.getClass();

    paymentId_ = value;
  }
  /**
   * <pre>
   * 我方订单号
   * </pre>
   *
   * <code>string paymentId = 3;</code>
   */
  private void clearPaymentId() {

    paymentId_ = getDefaultInstance().getPaymentId();
  }
  /**
   * <pre>
   * 我方订单号
   * </pre>
   *
   * <code>string paymentId = 3;</code>
   */
  private void setPaymentIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    paymentId_ = value.toStringUtf8();

  }

  public static SaleAdjustRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static SaleAdjustRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SaleAdjustRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static SaleAdjustRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SaleAdjustRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static SaleAdjustRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SaleAdjustRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static SaleAdjustRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SaleAdjustRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SaleAdjustRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SaleAdjustRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static SaleAdjustRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(SaleAdjustRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  SaleAdjustRequest, Builder>
          implements
          SaleAdjustRequestOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 原消费订单号
     * </pre>
     *
     * <code>string original_sale_transactionId = 1;</code>
     */
    @java.lang.Override
    public String getOriginalSaleTransactionId() {
      return instance.getOriginalSaleTransactionId();
    }
    /**
     * <pre>
     * 原消费订单号
     * </pre>
     *
     * <code>string original_sale_transactionId = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOriginalSaleTransactionIdBytes() {
      return instance.getOriginalSaleTransactionIdBytes();
    }
    /**
     * <pre>
     * 原消费订单号
     * </pre>
     *
     * <code>string original_sale_transactionId = 1;</code>
     */
    public Builder setOriginalSaleTransactionId(
        String value) {
      copyOnWrite();
      instance.setOriginalSaleTransactionId(value);
      return this;
    }
    /**
     * <pre>
     * 原消费订单号
     * </pre>
     *
     * <code>string original_sale_transactionId = 1;</code>
     */
    public Builder clearOriginalSaleTransactionId() {
      copyOnWrite();
      instance.clearOriginalSaleTransactionId();
      return this;
    }
    /**
     * <pre>
     * 原消费订单号
     * </pre>
     *
     * <code>string original_sale_transactionId = 1;</code>
     */
    public Builder setOriginalSaleTransactionIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setOriginalSaleTransactionIdBytes(value);
      return this;
    }

    /**
     * <pre>
     * 新的调单订单信息
     * </pre>
     *
     * <code>SaleRequest sale_info = 2;</code>
     */
    @Override
    public boolean hasSaleInfo() {
      return instance.hasSaleInfo();
    }
    /**
     * <pre>
     * 新的调单订单信息
     * </pre>
     *
     * <code>SaleRequest sale_info = 2;</code>
     */
    @Override
    public SaleRequest getSaleInfo() {
      return instance.getSaleInfo();
    }
    /**
     * <pre>
     * 新的调单订单信息
     * </pre>
     *
     * <code>SaleRequest sale_info = 2;</code>
     */
    public Builder setSaleInfo(SaleRequest value) {
      copyOnWrite();
      instance.setSaleInfo(value);
      return this;
    }
    /**
     * <pre>
     * 新的调单订单信息
     * </pre>
     *
     * <code>SaleRequest sale_info = 2;</code>
     */
    public Builder setSaleInfo(
            SaleRequest.Builder builderForValue) {
      copyOnWrite();
      instance.setSaleInfo(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * 新的调单订单信息
     * </pre>
     *
     * <code>SaleRequest sale_info = 2;</code>
     */
    public Builder mergeSaleInfo(SaleRequest value) {
      copyOnWrite();
      instance.mergeSaleInfo(value);
      return this;
    }
    /**
     * <pre>
     * 新的调单订单信息
     * </pre>
     *
     * <code>SaleRequest sale_info = 2;</code>
     */
    public Builder clearSaleInfo() {  copyOnWrite();
      instance.clearSaleInfo();
      return this;
    }

    /**
     * <pre>
     * 我方订单号
     * </pre>
     *
     * <code>string paymentId = 3;</code>
     */
    @java.lang.Override
    public String getPaymentId() {
      return instance.getPaymentId();
    }
    /**
     * <pre>
     * 我方订单号
     * </pre>
     *
     * <code>string paymentId = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPaymentIdBytes() {
      return instance.getPaymentIdBytes();
    }
    /**
     * <pre>
     * 我方订单号
     * </pre>
     *
     * <code>string paymentId = 3;</code>
     */
    public Builder setPaymentId(
        String value) {
      copyOnWrite();
      instance.setPaymentId(value);
      return this;
    }
    /**
     * <pre>
     * 我方订单号
     * </pre>
     *
     * <code>string paymentId = 3;</code>
     */
    public Builder clearPaymentId() {
      copyOnWrite();
      instance.clearPaymentId();
      return this;
    }
    /**
     * <pre>
     * 我方订单号
     * </pre>
     *
     * <code>string paymentId = 3;</code>
     */
    public Builder setPaymentIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPaymentIdBytes(value);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SaleAdjustRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "bitField0_",
                "originalSaleTransactionId_",
                "saleInfo_",
                "paymentId_",
        };
        String info =
                "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                        "\u1009\u0000\u0003\u0208";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<SaleAdjustRequest> parser = PARSER;
        if (parser == null) {
          synchronized (SaleAdjustRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<SaleAdjustRequest>(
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


  private static final SaleAdjustRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SaleAdjustRequest();
    GeneratedMessageLite.registerDefaultInstance(SaleAdjustRequest.class, DEFAULT_INSTANCE);
  }

  public static SaleAdjustRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SaleAdjustRequest> PARSER;

  public static com.google.protobuf.Parser<SaleAdjustRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
