package com.welvelia.service.sale;

/**
 * Read view shared by Product and its Builder. Unset qty and price read as 0 and unset strings as
 * "", so absence can't be told apart. Each Bytes getter re-encodes its string as UTF-8.
 */
public interface ProductOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   * 数量
   * </pre>
   *
   * <code>int32 qty = 1;</code>
   */
  int getQty();

  /**
   * <pre>
   * 商品名称
   * </pre>
   *
   * <code>string name = 2;</code>
   */
  String getName();
  /**
   * <pre>
   * 商品名称
   * </pre>
   *
   * <code>string name = 2;</code>
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <pre>
   * 商品价格
   * </pre>
   *
   * <code>int32 price = 3;</code>
   */
  int getPrice();

  /**
   * <pre>
   * 商品备注
   * </pre>
   *
   * <code>string note = 4;</code>
   */
  String getNote();
  /**
   * <pre>
   * 商品备注
   * </pre>
   *
   * <code>string note = 4;</code>
   */
  com.google.protobuf.ByteString
      getNoteBytes();

  /**
   * <pre>
   * 商品缩略图
   * </pre>
   *
   * <code>string imgUrl = 5;</code>
   */
  String getImgUrl();
  /**
   * <pre>
   * 商品缩略图
   * </pre>
   *
   * <code>string imgUrl = 5;</code>
   */
  com.google.protobuf.ByteString
      getImgUrlBytes();
}
