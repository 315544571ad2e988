package com.welvelia.service.sale;

import com.google.protobuf.GeneratedMessageLite;

public final class SaleAmount extends
    GeneratedMessageLite<SaleAmount, SaleAmount.Builder> implements
    SaleAmountOrBuilder {
  private SaleAmount() {
    discountDescription_ = "";
    currency_ = "";
  }
  public static final int TOTAL_FIELD_NUMBER = 1;
  private int total_;
  /**
   * <code>int32 total = 1;</code>
   * @return The total.
   */
  @java.lang.Override
  public int getTotal() {
    return total_;
  }
  /**
   * <code>int32 total = 1;</code>
   * @param value The total to set.
   */
  private void setTotal(int value) {

    total_ = value;
  }
  /**
   * <code>int32 total = 1;</code>
   */
  private void clearTotal() {

    total_ = 0;
  }

  public static final int SUB_TOTAL_FIELD_NUMBER = 2;
  private int subTotal_;
  /**
   * <code>int32 sub_total = 2;</code>
   * @return The subTotal.
   */
  @java.lang.Override
  public int getSubTotal() {
    return subTotal_;
  }
  /**
   * <code>int32 sub_total = 2;</code>
   * @param value The subTotal to set.
   */
  private void setSubTotal(int value) {

    subTotal_ = value;
  }
  /**
   * <code>int32 sub_total = 2;</code>
   */
  private void clearSubTotal() {

    subTotal_ = 0;
  }

  public static final int TAX_FIELD_NUMBER = 3;
  private int tax_;
  /**
   * <code>int32 tax = 3;</code>
   * @return The tax.
   */
  @java.lang.Override
  public int getTax() {
    return tax_;
  }
  /**
   * <code>int32 tax = 3;</code>
   * @param value The tax to set.
   */
  private void setTax(int value) {

    tax_ = value;
  }
  /**
   * <code>int32 tax = 3;</code>
   */
  private void clearTax() {

    tax_ = 0;
  }

  public static final int DISCOUNT_FIELD_NUMBER = 4;
  private int discount_;
  /**
   * <code>int32 discount = 4;</code>
   * @return The discount.
   */
  @java.lang.Override
  public int getDiscount() {
    return discount_;
  }
  /**
   * <code>int32 discount = 4;</code>
   * @param value The discount to set.
   */
  private void setDiscount(int value) {

    discount_ = value;
  }
  /**
   * <code>int32 discount = 4;</code>
   */
  private void clearDiscount() {

    discount_ = 0;
  }

  public static final int DISCOUNT_DESCRIPTION_FIELD_NUMBER = 5;
  private java.lang.String discountDescription_;
  /**
   * <code>string discount_description = 5;</code>
   * @return The discountDescription.
   */
  @java.lang.Override
  public java.lang.String getDiscountDescription() {
    return discountDescription_;
  }
  /**
   * <code>string discount_description = 5;</code>
   * @return The bytes for discountDescription.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDiscountDescriptionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(discountDescription_);
  }
  /**
   * <code>string discount_description = 5;</code>
   * @param value The discountDescription to set.
   */
  private void setDiscountDescription(
      java.lang.String value) {
    value.getClass();
  
    discountDescription_ = value;
  }
  /**
   * <code>string discount_description = 5;</code>
   */
  private void clearDiscountDescription() {
    
    discountDescription_ = getDefaultInstance().getDiscountDescription();
  }
  /**
   * <code>string discount_description = 5;</code>
   * @param value The bytes for discountDescription to set.
   */
  private void setDiscountDescriptionBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    discountDescription_ = value.toStringUtf8();
  }

  public static final int TIP_FIELD_NUMBER = 6;
  private int tip_;
  /**
   * <code>int32 tip = 6;</code>
   * @return The tip.
   */
  @java.lang.Override
  public int getTip() {
    return tip_;
  }
  /**
   * <code>int32 tip = 6;</code>
   * @param value The tip to set.
   */
  private void setTip(int value) {

    tip_ = value;
  }
  /**
   * <code>int32 tip = 6;</code>
   */
  private void clearTip() {

    tip_ = 0;
  }

  public static final int CURRENCY_FIELD_NUMBER = 7;
  private java.lang.String currency_;
  /**
   * <code>string Currency = 7;</code>
   * @return The currency.
   */
  @java.lang.Override
  public java.lang.String getCurrency() {
    return currency_;
  }
  /**
   * <code>string Currency = 7;</code>
   * @return The bytes for currency.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCurrencyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(currency_);
  }
  /**
   * <code>string Currency = 7;</code>
   * @param value The currency to set.
   */
  private void setCurrency(
      java.lang.String value) {
    value.getClass();
  
    currency_ = value;
  }
  /**
   * <code>string Currency = 7;</code>
   */
  private void clearCurrency() {
    
    currency_ = getDefaultInstance().getCurrency();
  }
  /**
   * <code>string Currency = 7;</code>
   * @param value The bytes for currency to set.
   */
  private void setCurrencyBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    currency_ = value.toStringUtf8();
  }

  public static final int SURCHARGE_FIELD_NUMBER = 8;
  private int surcharge_;
  /**
   * <code>int32 surcharge = 8;</code>
   * @return The surcharge.
   */
  @java.lang.Override
  public int getSurcharge() {
    return surcharge_;
  }
  /**
   * <code>int32 surcharge = 8;</code>
   * @param value The surcharge to set.
   */
  private void setSurcharge(int value) {

    surcharge_ = value;
  }
  /**
   * <code>int32 surcharge = 8;</code>
   */
  private void clearSurcharge() {

    surcharge_ = 0;
  }

  public static com.welvelia.service.sale.SaleAmount parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.welvelia.service.sale.SaleAmount parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.welvelia.service.sale.SaleAmount parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.welvelia.service.sale.SaleAmount parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.welvelia.service.sale.SaleAmount prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.welvelia.service.sale.SaleAmount}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.welvelia.service.sale.SaleAmount, Builder> implements
      com.welvelia.service.sale.SaleAmountOrBuilder {
    // Construct using com.welvelia.service.sale.SaleAmount.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 total = 1;</code>
     * @return The total.
     */
    @java.lang.Override
    public int getTotal() {
      return instance.getTotal();
    }
    /**
     * <code>int32 total = 1;</code>
     * @param value The total to set.
     * @return This builder for chaining.
     */
    public Builder setTotal(int value) {
      copyOnWrite();
      instance.setTotal(value);
      return this;
    }
    /**
     * <code>int32 total = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTotal() {
      copyOnWrite();
      instance.clearTotal();
      return this;
    }

    /**
     * <code>int32 sub_total = 2;</code>
     * @return The subTotal.
     */
    @java.lang.Override
    public int getSubTotal() {
      return instance.getSubTotal();
    }
    /**
     * <code>int32 sub_total = 2;</code>
     * @param value The subTotal to set.
     * @return This builder for chaining.
     */
    public Builder setSubTotal(int value) {
      copyOnWrite();
      instance.setSubTotal(value);
      return this;
    }
    /**
     * <code>int32 sub_total = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubTotal() {
      copyOnWrite();
      instance.clearSubTotal();
      return this;
    }

    /**
     * <code>int32 tax = 3;</code>
     * @return The tax.
     */
    @java.lang.Override
    public int getTax() {
      return instance.getTax();
    }
    /**
     * <code>int32 tax = 3;</code>
     * @param value The tax to set.
     * @return This builder for chaining.
     */
    public Builder setTax(int value) {
      copyOnWrite();
      instance.setTax(value);
      return this;
    }
    /**
     * <code>int32 tax = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTax() {
      copyOnWrite();
      instance.clearTax();
      return this;
    }

    /**
     * <code>int32 discount = 4;</code>
     * @return The discount.
     */
    @java.lang.Override
    public int getDiscount() {
      return instance.getDiscount();
    }
    /**
     * <code>int32 discount = 4;</code>
     * @param value The discount to set.
     * @return This builder for chaining.
     */
    public Builder setDiscount(int value) {
      copyOnWrite();
      instance.setDiscount(value);
      return this;
    }
    /**
     * <code>int32 discount = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearDiscount() {
      copyOnWrite();
      instance.clearDiscount();
      return this;
    }

    /**
     * <code>string discount_description = 5;</code>
     * @return The discountDescription.
     */
    @java.lang.Override
    public java.lang.String getDiscountDescription() {
      return instance.getDiscountDescription();
    }
    /**
     * <code>string discount_description = 5;</code>
     * @return The bytes for discountDescription.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDiscountDescriptionBytes() {
      return instance.getDiscountDescriptionBytes();
    }
    /**
     * <code>string discount_description = 5;</code>
     * @param value The discountDescription to set.
     * @return This builder for chaining.
     */
    public Builder setDiscountDescription(
        java.lang.String value) {
      copyOnWrite();
      instance.setDiscountDescription(value);
      return this;
    }
    /**
     * <code>string discount_description = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearDiscountDescription() {
      copyOnWrite();
      instance.clearDiscountDescription();
      return this;
    }
    /**
     * <code>string discount_description = 5;</code>
     * @param value The bytes for discountDescription to set.
     * @return This builder for chaining.
     */
    public Builder setDiscountDescriptionBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDiscountDescriptionBytes(value);
      return this;
    }

    /**
     * <code>int32 tip = 6;</code>
     * @return The tip.
     */
    @java.lang.Override
    public int getTip() {
      return instance.getTip();
    }
    /**
     * <code>int32 tip = 6;</code>
     * @param value The tip to set.
     * @return This builder for chaining.
     */
    public Builder setTip(int value) {
      copyOnWrite();
      instance.setTip(value);
      return this;
    }
    /**
     * <code>int32 tip = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearTip() {
      copyOnWrite();
      instance.clearTip();
      return this;
    }

    /**
     * <code>string Currency = 7;</code>
     * @return The currency.
     */
    @java.lang.Override
    public java.lang.String getCurrency() {
      return instance.getCurrency();
    }
    /**
     * <code>string Currency = 7;</code>
     * @return The bytes for currency.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCurrencyBytes() {
      return instance.getCurrencyBytes();
    }
    /**
     * <code>string Currency = 7;</code>
     * @param value The currency to set.
     * @return This builder for chaining.
     */
    public Builder setCurrency(
        java.lang.String value) {
      copyOnWrite();
      instance.setCurrency(value);
      return this;
    }
    /**
     * <code>string Currency = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearCurrency() {
      copyOnWrite();
      instance.clearCurrency();
      return this;
    }
    /**
     * <code>string Currency = 7;</code>
     * @param value The bytes for currency to set.
     * @return This builder for chaining.
     */
    public Builder setCurrencyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCurrencyBytes(value);
      return this;
    }

    /**
     * <code>int32 surcharge = 8;</code>
     * @return The surcharge.
     */
    @java.lang.Override
    public int getSurcharge() {
      return instance.getSurcharge();
    }
    /**
     * <code>int32 surcharge = 8;</code>
     * @param value The surcharge to set.
     * @return This builder for chaining.
     */
    public Builder setSurcharge(int value) {
      copyOnWrite();
      instance.setSurcharge(value);
      return this;
    }
    /**
     * <code>int32 surcharge = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearSurcharge() {
      copyOnWrite();
      instance.clearSurcharge();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.welvelia.service.sale.SaleAmount();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "total_",
            "subTotal_",
            "tax_",
            "discount_",
            "discountDescription_",
            "tip_",
            "currency_",
            "surcharge_",
          };
          java.lang.String info =
              "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003" +
              "\u0004\u0004\u0004\u0005\u0208\u0006\u0004\u0007\u0208\b\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.welvelia.service.sale.SaleAmount> parser = PARSER;
        if (parser == null) {
          synchronized (com.welvelia.service.sale.SaleAmount.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.welvelia.service.sale.SaleAmount>(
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


  private static final com.welvelia.service.sale.SaleAmount DEFAULT_INSTANCE;
  static {
    SaleAmount defaultInstance = new SaleAmount();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      SaleAmount.class, defaultInstance);
  }

  public static com.welvelia.service.sale.SaleAmount getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SaleAmount> PARSER;

  public static com.google.protobuf.Parser<SaleAmount> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
