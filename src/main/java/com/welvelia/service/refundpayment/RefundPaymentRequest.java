package com.welvelia.service.refundpayment;

import com.welvelia.service.sale.SaleAmount;

public final class RefundPaymentRequest extends
        com.google.protobuf.GeneratedMessageLite<
                RefundPaymentRequest, RefundPaymentRequest.Builder> implements
        RefundPaymentRequestOrBuilder {
    private RefundPaymentRequest() {
        originalSaleTransactionID_ = "";
        clerkID_ = "";
        transactionNotes_ = "";
        merchantInvoiceID_ = "";
        orderNumber_ = "";
        customReference_ = "";
        paymentId_ = "";
    }

    private int bitField0_;
    public static final int SALE_AMOUNT_FIELD_NUMBER = 1;
    private SaleAmount saleAmount_;

    @java.lang.Override
    public boolean hasSaleAmount() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @java.lang.Override
    public SaleAmount getSaleAmount() {
        return saleAmount_ == null ? SaleAmount.getDefaultInstance() : saleAmount_;
    }

    private void setSaleAmount(SaleAmount value) {
        value.getClass();
        saleAmount_ = value;
        bitField0_ |= 0x00000001;
    }

    private void mergeSaleAmount(SaleAmount value) {
        value.getClass();
        if (saleAmount_ != null &&
                saleAmount_ != SaleAmount.getDefaultInstance()) {
            saleAmount_ =
                    SaleAmount.newBuilder(saleAmount_).mergeFrom(value).buildPartial();
        } else {
            saleAmount_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    private void clearSaleAmount() {
        saleAmount_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int ORIGINAL_SALE_TRANSACTIONID_FIELD_NUMBER = 2;
    private String originalSaleTransactionID_;

    @java.lang.Override
    public String getOriginalSaleTransactionID() {
        return originalSaleTransactionID_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getOriginalSaleTransactionIDBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(originalSaleTransactionID_);
    }

    private void setOriginalSaleTransactionID(
            String value) {
        value.getClass();
        originalSaleTransactionID_ = value;
    }

    private void clearOriginalSaleTransactionID() {

        originalSaleTransactionID_ = getDefaultInstance().getOriginalSaleTransactionID();
    }

    private void setOriginalSaleTransactionIDBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        originalSaleTransactionID_ = value.toStringUtf8();
    }

    public static final int CLERKID_FIELD_NUMBER = 3;
    private String clerkID_;

    @java.lang.Override
    public String getClerkID() {
        return clerkID_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getClerkIDBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(clerkID_);
    }

    private void setClerkID(
            String value) {
        value.getClass();
        clerkID_ = value;
    }

    private void clearClerkID() {

        clerkID_ = getDefaultInstance().getClerkID();
    }

    private void setClerkIDBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        clerkID_ = value.toStringUtf8();
    }

    public static final int TRANSACTION_NOTES_FIELD_NUMBER = 4;
    private String transactionNotes_;

    @java.lang.Override
    public String getTransactionNotes() {
        return transactionNotes_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getTransactionNotesBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(transactionNotes_);
    }

    private void setTransactionNotes(
            String value) {
        value.getClass();
        transactionNotes_ = value;
    }

    private void clearTransactionNotes() {

        transactionNotes_ = getDefaultInstance().getTransactionNotes();
    }

    private void setTransactionNotesBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        transactionNotes_ = value.toStringUtf8();
    }

    public static final int MERCHANT_INVOICEID_FIELD_NUMBER = 5;
    private String merchantInvoiceID_;

    @java.lang.Override
    public String getMerchantInvoiceID() {
        return merchantInvoiceID_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getMerchantInvoiceIDBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(merchantInvoiceID_);
    }

    private void setMerchantInvoiceID(
            String value) {
        value.getClass();
        merchantInvoiceID_ = value;
    }

    private void clearMerchantInvoiceID() {

        merchantInvoiceID_ = getDefaultInstance().getMerchantInvoiceID();
    }

    private void setMerchantInvoiceIDBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        merchantInvoiceID_ = value.toStringUtf8();
    }

    public static final int ORDER_NUMBER_FIELD_NUMBER = 6;
    private String orderNumber_;

    @java.lang.Override
    public String getOrderNumber() {
        return orderNumber_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getOrderNumberBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(orderNumber_);
    }

    private void setOrderNumber(
            String value) {
        value.getClass();
        orderNumber_ = value;
    }

    private void clearOrderNumber() {

        orderNumber_ = getDefaultInstance().getOrderNumber();
    }

    private void setOrderNumberBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        orderNumber_ = value.toStringUtf8();
    }

    public static final int CUSTOM_REFERENCE_FIELD_NUMBER = 7;
    private String customReference_;

    @java.lang.Override
    public String getCustomReference() {
        return customReference_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getCustomReferenceBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(customReference_);
    }

    private void setCustomReference(
            String value) {
        value.getClass();
        customReference_ = value;
    }

    private void clearCustomReference() {

        customReference_ = getDefaultInstance().getCustomReference();
    }

    private void setCustomReferenceBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        customReference_ = value.toStringUtf8();
    }

    public static final int SHOW_NOTES_AND_INVOICE_ON_RECEIPT_FIELD_NUMBER = 8;
    private boolean showNotesAndInvoiceOnReceipt_;

    @java.lang.Override
    public boolean getShowNotesAndInvoiceOnReceipt() {
        return showNotesAndInvoiceOnReceipt_;
    }

    private void setShowNotesAndInvoiceOnReceipt(boolean value) {

        showNotesAndInvoiceOnReceipt_ = value;
    }

    private void clearShowNotesAndInvoiceOnReceipt() {

        showNotesAndInvoiceOnReceipt_ = false;
    }

    public static final int TOTAL_FIELD_NUMBER = 9;
    private int total_;

    @java.lang.Override
    public int getTotal() {
        return total_;
    }

    private void setTotal(int value) {

        total_ = value;
    }

    private void clearTotal() {

        total_ = 0;
    }

    public static final int PAYMENTID_FIELD_NUMBER = 10;
    private String paymentId_;

    @java.lang.Override
    public String getPaymentId() {
        return paymentId_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getPaymentIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(paymentId_);
    }

    private void setPaymentId(
            String value) {
        value.getClass();
        paymentId_ = value;
    }

    private void clearPaymentId() {

        paymentId_ = getDefaultInstance().getPaymentId();
    }

    private void setPaymentIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        paymentId_ = value.toStringUtf8();
    }

    public static RefundPaymentRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RefundPaymentRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RefundPaymentRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RefundPaymentRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RefundPaymentRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RefundPaymentRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RefundPaymentRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static RefundPaymentRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RefundPaymentRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RefundPaymentRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RefundPaymentRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static RefundPaymentRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RefundPaymentRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    RefundPaymentRequest, Builder> implements
            RefundPaymentRequestOrBuilder {
        // Construct using com.welvelia.service.refundpayment.RefundPaymentRequest.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override
        public boolean hasSaleAmount() {
            return instance.hasSaleAmount();
        }

        @java.lang.Override
        public SaleAmount getSaleAmount() {
            return instance.getSaleAmount();
        }

        public Builder setSaleAmount(SaleAmount value) {
            copyOnWrite();
            instance.setSaleAmount(value);
            return this;
        }

        public Builder setSaleAmount(
                SaleAmount.Builder builderForValue) {
            copyOnWrite();
            instance.setSaleAmount(builderForValue.build());
            return this;
        }

        public Builder mergeSaleAmount(SaleAmount value) {
            copyOnWrite();
            instance.mergeSaleAmount(value);
            return this;
        }

        public Builder clearSaleAmount() {
            copyOnWrite();
            instance.clearSaleAmount();
            return this;
        }

        @java.lang.Override
        public String getOriginalSaleTransactionID() {
            return instance.getOriginalSaleTransactionID();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getOriginalSaleTransactionIDBytes() {
            return instance.getOriginalSaleTransactionIDBytes();
        }

        public Builder setOriginalSaleTransactionID(
                String value) {
            copyOnWrite();
            instance.setOriginalSaleTransactionID(value);
            return this;
        }

        public Builder clearOriginalSaleTransactionID() {
            copyOnWrite();
            instance.clearOriginalSaleTransactionID();
            return this;
        }

        public Builder setOriginalSaleTransactionIDBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setOriginalSaleTransactionIDBytes(value);
            return this;
        }

        @java.lang.Override
        public String getClerkID() {
            return instance.getClerkID();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getClerkIDBytes() {
            return instance.getClerkIDBytes();
        }

        public Builder setClerkID(
                String value) {
            copyOnWrite();
            instance.setClerkID(value);
            return this;
        }

        public Builder clearClerkID() {
            copyOnWrite();
            instance.clearClerkID();
            return this;
        }

        public Builder setClerkIDBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setClerkIDBytes(value);
            return this;
        }

        @java.lang.Override
        public String getTransactionNotes() {
            return instance.getTransactionNotes();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getTransactionNotesBytes() {
            return instance.getTransactionNotesBytes();
        }

        public Builder setTransactionNotes(
                String value) {
            copyOnWrite();
            instance.setTransactionNotes(value);
            return this;
        }

        public Builder clearTransactionNotes() {
            copyOnWrite();
            instance.clearTransactionNotes();
            return this;
        }

        public Builder setTransactionNotesBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTransactionNotesBytes(value);
            return this;
        }

        @java.lang.Override
        public String getMerchantInvoiceID() {
            return instance.getMerchantInvoiceID();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getMerchantInvoiceIDBytes() {
            return instance.getMerchantInvoiceIDBytes();
        }

        public Builder setMerchantInvoiceID(
                String value) {
            copyOnWrite();
            instance.setMerchantInvoiceID(value);
            return this;
        }

        public Builder clearMerchantInvoiceID() {
            copyOnWrite();
            instance.clearMerchantInvoiceID();
            return this;
        }

        public Builder setMerchantInvoiceIDBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMerchantInvoiceIDBytes(value);
            return this;
        }

        @java.lang.Override
        public String getOrderNumber() {
            return instance.getOrderNumber();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getOrderNumberBytes() {
            return instance.getOrderNumberBytes();
        }

        public Builder setOrderNumber(
                String value) {
            copyOnWrite();
            instance.setOrderNumber(value);
            return this;
        }

        public Builder clearOrderNumber() {
            copyOnWrite();
            instance.clearOrderNumber();
            return this;
        }

        public Builder setOrderNumberBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setOrderNumberBytes(value);
            return this;
        }

        @java.lang.Override
        public String getCustomReference() {
            return instance.getCustomReference();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getCustomReferenceBytes() {
            return instance.getCustomReferenceBytes();
        }

        public Builder setCustomReference(
                String value) {
            copyOnWrite();
            instance.setCustomReference(value);
            return this;
        }

        public Builder clearCustomReference() {
            copyOnWrite();
            instance.clearCustomReference();
            return this;
        }

        public Builder setCustomReferenceBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCustomReferenceBytes(value);
            return this;
        }

        @java.lang.Override
        public boolean getShowNotesAndInvoiceOnReceipt() {
            return instance.getShowNotesAndInvoiceOnReceipt();
        }

        public Builder setShowNotesAndInvoiceOnReceipt(boolean value) {
            copyOnWrite();
            instance.setShowNotesAndInvoiceOnReceipt(value);
            return this;
        }

        public Builder clearShowNotesAndInvoiceOnReceipt() {
            copyOnWrite();
            instance.clearShowNotesAndInvoiceOnReceipt();
            return this;
        }

        @java.lang.Override
        public int getTotal() {
            return instance.getTotal();
        }

        public Builder setTotal(int value) {
            copyOnWrite();
            instance.setTotal(value);
            return this;
        }

        public Builder clearTotal() {
            copyOnWrite();
            instance.clearTotal();
            return this;
        }

        @java.lang.Override
        public String getPaymentId() {
            return instance.getPaymentId();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getPaymentIdBytes() {
            return instance.getPaymentIdBytes();
        }

        public Builder setPaymentId(
                String value) {
            copyOnWrite();
            instance.setPaymentId(value);
            return this;
        }

        public Builder clearPaymentId() {
            copyOnWrite();
            instance.clearPaymentId();
            return this;
        }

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
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RefundPaymentRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "saleAmount_",
                        "originalSaleTransactionID_",
                        "clerkID_",
                        "transactionNotes_",
                        "merchantInvoiceID_",
                        "orderNumber_",
                        "customReference_",
                        "showNotesAndInvoiceOnReceipt_",
                        "total_",
                        "paymentId_",
                };
                String info =
                        "\u0000\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u0208" +
                                "\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0007\t\u0004\n\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<RefundPaymentRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (RefundPaymentRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<RefundPaymentRequest>(
                                            DEFAULT_INSTANCE);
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


    private static final RefundPaymentRequest DEFAULT_INSTANCE;

    static {
        RefundPaymentRequest defaultInstance = new RefundPaymentRequest();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                RefundPaymentRequest.class, defaultInstance);
    }

    public static RefundPaymentRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RefundPaymentRequest> PARSER;

    public static com.google.protobuf.Parser<RefundPaymentRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
