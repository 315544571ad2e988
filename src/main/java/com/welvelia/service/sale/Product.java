package com.welvelia.service.sale;

import com.google.protobuf.GeneratedMessageLite;

public final class Product extends
        GeneratedMessageLite<Product, Product.Builder> implements
        ProductOrBuilder {
  private Product() {
    name_ = "";
    note_ = "";
    imgUrl_ = "";
  }
  public static final int QTY_FIELD_NUMBER = 1;
  private int qty_;
  /**
   * <pre>
   * 数量
   * </pre>
   *
   * <code>int32 qty = 1;</code>
   */
  @java.lang.Override
  public int getQty() {
    return qty_;
  }
  /**
   * <pre>
   * 数量
   * </pre>
   *
   * <code>int32 qty = 1;</code>
   */
  private void setQty(int value) {
    
    qty_ = value;
  }
  /**
   * <pre>
   * 数量
   * </pre>
   *
   * <code>int32 qty = 1;</code>
   */
  private void clearQty() {
    
    qty_ = 0;
  }

  public static final int NAME_FIELD_NUMBER = 2;
  private String name_;
  /**
   * <pre>
   * 商品名称
   * </pre>
   *
   * <code>string name = 2;</code>
   */
  @java.lang.Override
  public String getName() {
    return name_;
  }
  /**
   * <pre>
   * 商品名称
   * </pre>
   *
   * <code>string name = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <pre>
   * 商品名称
   * </pre>
   *
   * <code>string name = 2;</code>
   */
  private void setName(
      String value) {
    value.getClass();
  
    name_ = value;
  }
  /**
   * <pre>
   * 商品名称
   * </pre>
   *
   * <code>string name = 2;</code>
   */
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  /**
   * <pre>
   * 商品名称
   * </pre>
   *
   * <code>string name = 2;</code>
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int PRICE_FIELD_NUMBER = 3;
  private int price_;
  /**
   * <pre>
   * 商品价格
   * </pre>
   *
   * <code>int32 price = 3;</code>
   */
  @java.lang.Override
  public int getPrice() {
    return price_;
  }
  /**
   * <pre>
   * 商品价格
   * </pre>
   *
   * <code>int32 price = 3;</code>
   */
  private void setPrice(int value) {
    
    price_ = value;
  }
  /**
   * <pre>
   * 商品价格
   * </pre>
   *
   * <code>int32 price = 3;</code>
   */
  private void clearPrice() {
    
    price_ = 0;
  }

  public static final int NOTE_FIELD_NUMBER = 4;
  private String note_;
  /**
   * <pre>
   * 商品备注
   * </pre>
   *
   * <code>string note = 4;</code>
   */
  @java.lang.Override
  public String getNote() {
    return note_;
  }
  /**
   * <pre>
   * 商品备注
   * </pre>
   *
   * <code>string note = 4;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNoteBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(note_);
  }
  /**
   * <pre>
   * 商品备注
   * </pre>
   *
   * <code>string note = 4;</code>
   */
  private void setNote(
      String value) {
    value.getClass();
  
    note_ = value;
  }
  /**
   * <pre>
   * 商品备注
   * </pre>
   *
   * <code>string note = 4;</code>
   */
  private void clearNote() {
    
    note_ = getDefaultInstance().getNote();
  }
  /**
   * <pre>
   * 商品备注
   * </pre>
   *
   * <code>string note = 4;</code>
   */
  private void setNoteBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    note_ = value.toStringUtf8();
    
  }

  public static final int IMG_URL_FIELD_NUMBER = 5;
  private String imgUrl_;
  /**
   * <pre>
   * 商品缩略图
   * </pre>
   *
   * <code>string imgUrl = 5;</code>
   */
  @java.lang.Override
  public String getImgUrl() {
    return imgUrl_;
  }
  /**
   * <pre>
   * 商品缩略图
   * </pre>
   *
   * <code>string imgUrl = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getImgUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(imgUrl_);
  }
  /**
   * <pre>
   * 商品缩略图
   * </pre>
   *
   * <code>string imgUrl = 5;</code>
   */
  private void setImgUrl(
      String value) {
    value.getClass();
  
    imgUrl_ = value;
  }
  /**
   * <pre>
   * 商品缩略图
   * </pre>
   *
   * <code>string imgUrl = 5;</code>
   */
  private void clearImgUrl() {
    
    imgUrl_ = getDefaultInstance().getImgUrl();
  }
  /**
   * <pre>
   * 商品缩略图
   * </pre>
   *
   * <code>string imgUrl = 5;</code>
   */
  private void setImgUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    imgUrl_ = value.toStringUtf8();
    
  }

  public static Product parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Product parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Product parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Product parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Product parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Product parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Product parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Product parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Product parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Product parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Product parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Product parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Product prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Product, Builder>
      implements
      ProductOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 数量
     * </pre>
     *
     * <code>int32 qty = 1;</code>
     */
    @java.lang.Override
    public int getQty() {
      return instance.getQty();
    }
    /**
     * <pre>
     * 数量
     * </pre>
     *
     * <code>int32 qty = 1;</code>
     */
    public Builder setQty(int value) {
      copyOnWrite();
      instance.setQty(value);
      return this;
    }
    /**
     * <pre>
     * 数量
     * </pre>
     *
     * <code>int32 qty = 1;</code>
     */
    public Builder clearQty() {
      copyOnWrite();
      instance.clearQty();
      return this;
    }

    /**
     * <pre>
     * 商品名称
     * </pre>
     *
     * <code>string name = 2;</code>
     */
    @java.lang.Override
    public String getName() {
      return instance.getName();
    }
    /**
     * <pre>
     * 商品名称
     * </pre>
     *
     * <code>string name = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <pre>
     * 商品名称
     * </pre>
     *
     * <code>string name = 2;</code>
     */
    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <pre>
     * 商品名称
     * </pre>
     *
     * <code>string name = 2;</code>
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <pre>
     * 商品名称
     * </pre>
     *
     * <code>string name = 2;</code>
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * 商品价格
     * </pre>
     *
     * <code>int32 price = 3;</code>
     */
    @java.lang.Override
    public int getPrice() {
      return instance.getPrice();
    }
    /**
     * <pre>
     * 商品价格
     * </pre>
     *
     * <code>int32 price = 3;</code>
     */
    public Builder setPrice(int value) {
      copyOnWrite();
      instance.setPrice(value);
      return this;
    }
    /**
     * <pre>
     * 商品价格
     * </pre>
     *
     * <code>int32 price = 3;</code>
     */
    public Builder clearPrice() {
      copyOnWrite();
      instance.clearPrice();
      return this;
    }

    /**
     * <pre>
     * 商品备注
     * </pre>
     *
     * <code>string note = 4;</code>
     */
    @java.lang.Override
    public String getNote() {
      return instance.getNote();
    }
    /**
     * <pre>
     * 商品备注
     * </pre>
     *
     * <code>string note = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNoteBytes() {
      return instance.getNoteBytes();
    }
    /**
     * <pre>
     * 商品备注
     * </pre>
     *
     * <code>string note = 4;</code>
     */
    public Builder setNote(
        String value) {
      copyOnWrite();
      instance.setNote(value);
      return this;
    }
    /**
     * <pre>
     * 商品备注
     * </pre>
     *
     * <code>string note = 4;</code>
     */
    public Builder clearNote() {
      copyOnWrite();
      instance.clearNote();
      return this;
    }
    /**
     * <pre>
     * 商品备注
     * </pre>
     *
     * <code>string note = 4;</code>
     */
    public Builder setNoteBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNoteBytes(value);
      return this;
    }

    /**
     * <pre>
     * 商品缩略图
     * </pre>
     *
     * <code>string imgUrl = 5;</code>
     */
    @java.lang.Override
    public String getImgUrl() {
      return instance.getImgUrl();
    }
    /**
     * <pre>
     * 商品缩略图
     * </pre>
     *
     * <code>string imgUrl = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getImgUrlBytes() {
      return instance.getImgUrlBytes();
    }
    /**
     * <pre>
     * 商品缩略图
     * </pre>
     *
     * <code>string imgUrl = 5;</code>
     */
    public Builder setImgUrl(
        String value) {
      copyOnWrite();
      instance.setImgUrl(value);
      return this;
    }
    /**
     * <pre>
     * 商品缩略图
     * </pre>
     *
     * <code>string imgUrl = 5;</code>
     */
    public Builder clearImgUrl() {
      copyOnWrite();
      instance.clearImgUrl();
      return this;
    }
    /**
     * <pre>
     * 商品缩略图
     * </pre>
     *
     * <code>string imgUrl = 5;</code>
     */
    public Builder setImgUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setImgUrlBytes(value);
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
        return new Product();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "qty_",
            "name_",
            "price_",
            "note_",
            "imgUrl_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0004\u0002" +
              "\u0208\u0003\u0004\u0004\u0208\u0005\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Product> parser = PARSER;
        if (parser == null) {
          synchronized (Product.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Product>(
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


  private static final Product DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Product();
    GeneratedMessageLite.registerDefaultInstance(Product.class, DEFAULT_INSTANCE);
  }

  public static Product getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Product> PARSER;

  public static com.google.protobuf.Parser<Product> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
