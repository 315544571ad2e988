package com.welvelia.service.sale;

/**
 * Read access shared by SaleAmount and its Builder. Setters reject null strings, so both string
 * getters return the empty string when unset, never null. The Bytes variants return the UTF-8
 * encoding of the same value.
 */
public interface SaleAmountOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>int32 total = 1;</code>
   * @return The total.
   */
  int getTotal();

  /**
   * <code>int32 sub_total = 2;</code>
   * @return The subTotal.
   */
  int getSubTotal();

  /**
   * <code>int32 tax = 3;</code>
   * @return The tax.
   */
  int getTax();

  /**
   * <code>int32 discount = 4;</code>
   * @return The discount.
   */
  int getDiscount();

  /**
   * <code>string discount_description = 5;</code>
   * @return The discountDescription.
   */
  java.lang.String getDiscountDescription();
  /**
   * <code>string discount_description = 5;</code>
   * @return The bytes for discountDescription.
   */
  com.google.protobuf.ByteString
      getDiscountDescriptionBytes();

  /**
   * <code>int32 tip = 6;</code>
   * @return The tip.
   */
  int getTip();

  /**
   * <code>string Currency = 7;</code>
   * @return The currency.
   */
  java.lang.String getCurrency();
  /**
   * <code>string Currency = 7;</code>
   * @return The bytes for currency.
   */
  com.google.protobuf.ByteString
      getCurrencyBytes();

  /**
   * <code>int32 surcharge = 8;</code>
   * @return The surcharge.
   */
  int getSurcharge();
}
