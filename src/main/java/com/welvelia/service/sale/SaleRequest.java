package com.welvelia.service.sale;

/**
 * <pre>
 *orden de venta
 * </pre>
 *
 * Protobuf type {@code SaleRequest}
 */
public final class SaleRequest extends
        com.google.protobuf.GeneratedMessageLite<
                SaleRequest, SaleRequest.Builder> implements
        SaleRequestOrBuilder {
    private SaleRequest() {
        productList_ = emptyProtobufList();
        clerkID_ = "";
        transactionGroupID_ = "";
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
    private void clearSaleAmount() {  saleAmount_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int PRODUCT_LIST_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<Product> productList_;
    @java.lang.Override
    public java.util.List<Product> getProductListList() {
        return productList_;
    }
    public java.util.List<? extends ProductOrBuilder>
    getProductListOrBuilderList() {
        return productList_;
    }
    @java.lang.Override
    public int getProductListCount() {
        return productList_.size();
    }
    @java.lang.Override
    public Product getProductList(int index) {
        return productList_.get(index);
    }
    public ProductOrBuilder getProductListOrBuilder(
            int index) {
        return productList_.get(index);
    }
    private void ensureProductListIsMutable() {
        com.google.protobuf.Internal.ProtobufList<Product> tmp = productList_;
        if (!tmp.isModifiable()) {
            productList_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    private void setProductList(
            int index, Product value) {
        value.getClass();
        ensureProductListIsMutable();
        productList_.set(index, value);
    }
    private void addProductList(Product value) {
        value.getClass();
        ensureProductListIsMutable();
        productList_.add(value);
    }
    private void addProductList(
            int index, Product value) {
        value.getClass();
        ensureProductListIsMutable();
        productList_.add(index, value);
    }
    private void addAllProductList(
            Iterable<? extends Product> values) {
        ensureProductListIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, productList_);
    }
    private void clearProductList() {
        productList_ = emptyProtobufList();
    }
    private void removeProductList(
            int index) {
        ensureProductListIsMutable();
        productList_.remove(index);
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

    public static final int TRANSACTION_GROUPID_FIELD_NUMBER = 4;
    private String transactionGroupID_;
    @java.lang.Override
    public String getTransactionGroupID() {
        return transactionGroupID_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTransactionGroupIDBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(transactionGroupID_);
    }
    private void setTransactionGroupID(
            String value) {
        value.getClass();
        transactionGroupID_ = value;
    }
    private void clearTransactionGroupID() {

        transactionGroupID_ = getDefaultInstance().getTransactionGroupID();
    }
    private void setTransactionGroupIDBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        transactionGroupID_ = value.toStringUtf8();
    }



    public static final int TRANSACTION_NOTES_FIELD_NUMBER = 5;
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

    public static final int MERCHANT_INVOICEID_FIELD_NUMBER = 6;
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

    public static final int ORDER_NUMBER_FIELD_NUMBER = 7;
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

    public static final int CUSTOM_REFERENCE_FIELD_NUMBER = 8;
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

    public static final int SHOW_NOTES_AND_INVOICE_ON_RECEIPT_FIELD_NUMBER = 9;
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

    public static SaleRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static SaleRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SaleRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static SaleRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SaleRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static SaleRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SaleRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static SaleRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SaleRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SaleRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SaleRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static SaleRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SaleRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    SaleRequest, Builder> implements
            SaleRequestOrBuilder {
        // Construct using SaleRequest.newBuilder()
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
        public Builder clearSaleAmount() {  copyOnWrite();
            instance.clearSaleAmount();
            return this;
        }
        @java.lang.Override
        public java.util.List<Product> getProductListList() {
            return java.util.Collections.unmodifiableList(
                    instance.getProductListList());
        }
        @java.lang.Override
        public int getProductListCount() {
            return instance.getProductListCount();
        }
        @java.lang.Override
        public Product getProductList(int index) {
            return instance.getProductList(index);
        }
        public Builder setProductList(
                int index, Product value) {
            copyOnWrite();
            instance.setProductList(index, value);
            return this;
        }
        public Builder setProductList(
                int index, Product.Builder builderForValue) {
            copyOnWrite();
            instance.setProductList(index, builderForValue.build());
            return this;
        }
        public Builder addProductList(Product value) {
            copyOnWrite();
            instance.addProductList(value);
            return this;
        }
        public Builder addProductList(
                int index, Product value) {
            copyOnWrite();
            instance.addProductList(index, value);
            return this;
        }
        public Builder addProductList(
                Product.Builder builderForValue) {
            copyOnWrite();
            instance.addProductList(builderForValue.build());
            return this;
        }
        public Builder addProductList(
                int index, Product.Builder builderForValue) {
            copyOnWrite();
            instance.addProductList(index, builderForValue.build());
            return this;
        }
        public Builder addAllProductList(
                Iterable<? extends Product> values) {
            copyOnWrite();
            instance.addAllProductList(values);
            return this;
        }
        public Builder clearProductList() {
            copyOnWrite();
            instance.clearProductList();
            return this;
        }
        public Builder removeProductList(
                int index) {
            copyOnWrite();
            instance.removeProductList(index);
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
        public String getTransactionGroupID() {
            return instance.getTransactionGroupID();
        }
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTransactionGroupIDBytes() {
            return instance.getTransactionGroupIDBytes();
        }
        public Builder setTransactionGroupID(
                String value) {
            copyOnWrite();
            instance.setTransactionGroupID(value);
            return this;
        }
        public Builder clearTransactionGroupID() {
            copyOnWrite();
            instance.clearTransactionGroupID();
            return this;
        }
        public Builder setTransactionGroupIDBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTransactionGroupIDBytes(value);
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
                return new SaleRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names plus the encoded schema the lite runtime uses to parse and serialize
                Object[] objects = new Object[] {
                        "bitField0_",
                        "saleAmount_",
                        "productList_",
                        Product.class,
                        "clerkID_",
                        "transactionGroupID_",
                        "transactionNotes_",
                        "merchantInvoiceID_",
                        "orderNumber_",
                        "customReference_",
                        "showNotesAndInvoiceOnReceipt_",
                        "paymentId_",
                };
                String info =
                        "\u0000\n\u0000\u0001\u0001\n\n\u0000\u0001\u0000\u0001\u1009\u0000\u0002\u001b\u0003\u0208" +
                                "\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\u0008\u0208\u0009\u0007\n\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<SaleRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SaleRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<SaleRequest>(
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


    private static final SaleRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new SaleRequest();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                SaleRequest.class, DEFAULT_INSTANCE);
    }

    public static SaleRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SaleRequest> PARSER;

    public static com.google.protobuf.Parser<SaleRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
