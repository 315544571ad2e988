package com.welvelia.service.keyin;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.welvelia.service.sale.SaleAmount;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KeyinRequest extends GeneratedMessageLite<KeyinRequest, KeyinRequest.Builder> implements KeyinRequestOrBuilder {
    public static final int CLERKID_FIELD_NUMBER = 3;
    private static final KeyinRequest DEFAULT_INSTANCE = new KeyinRequest();
    public static final int CUSTOM_REFERENCE_FIELD_NUMBER = 8;
    public static final int KEYIN_AMOUNT_FIELD_NUMBER = 1;
    public static final int MERCHANT_INVOICEID_FIELD_NUMBER = 6;
    public static final int ORDER_NUMBER_FIELD_NUMBER = 7;
    private static volatile Parser<KeyinRequest> PARSER = null;
    public static final int PAYMENTID_FIELD_NUMBER = 10;
    public static final int SHOW_NOTES_AND_INVOICE_ON_RECEIPT_FIELD_NUMBER = 9;
    public static final int TRANSACTION_GROUPID_FIELD_NUMBER = 4;
    public static final int TRANSACTION_NOTES_FIELD_NUMBER = 5;
    private int bitField0_;
    private String clerkID_ = "";
    private String customReference_ = "";
    private SaleAmount keyinAmount_;
    private String merchantInvoiceID_ = "";
    private String orderNumber_ = "";
    private String paymentId_ = "";
    private boolean showNotesAndInvoiceOnReceipt_;
    private String transactionGroupID_ = "";
    private String transactionNotes_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(KeyinRequest.class, DEFAULT_INSTANCE);
    }

    private KeyinRequest() {}

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public boolean hasKeyinAmount() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public SaleAmount getKeyinAmount() {
        SaleAmount saleAmount = this.keyinAmount_;
        return saleAmount == null ? SaleAmount.getDefaultInstance() : saleAmount;
    }

    private void setKeyinAmount(SaleAmount saleAmount) {
        saleAmount.getClass();
        this.keyinAmount_ = saleAmount;
        this.bitField0_ |= 1;
    }

    private void mergeKeyinAmount(SaleAmount value) {
        value.getClass();
        SaleAmount current = this.keyinAmount_;
        if (current == null || current == SaleAmount.getDefaultInstance()) {
            this.keyinAmount_ = value;
        } else {
            this.keyinAmount_ = SaleAmount.newBuilder(this.keyinAmount_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    private void clearKeyinAmount() {
        this.keyinAmount_ = null;
        this.bitField0_ &= -2;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public String getClerkID() {
        return this.clerkID_;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public ByteString getClerkIDBytes() {
        return ByteString.copyFromUtf8(this.clerkID_);
    }

    private void setClerkID(String value) {
        value.getClass();
        this.clerkID_ = value;
    }

    private void clearClerkID() {
        this.clerkID_ = getDefaultInstance().getClerkID();
    }

    private void setClerkIDBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.clerkID_ = byteString.toStringUtf8();
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public String getTransactionGroupID() {
        return this.transactionGroupID_;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public ByteString getTransactionGroupIDBytes() {
        return ByteString.copyFromUtf8(this.transactionGroupID_);
    }

    private void setTransactionGroupID(String value) {
        value.getClass();
        this.transactionGroupID_ = value;
    }

    private void clearTransactionGroupID() {
        this.transactionGroupID_ = getDefaultInstance().getTransactionGroupID();
    }

    private void setTransactionGroupIDBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.transactionGroupID_ = byteString.toStringUtf8();
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public String getTransactionNotes() {
        return this.transactionNotes_;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public ByteString getTransactionNotesBytes() {
        return ByteString.copyFromUtf8(this.transactionNotes_);
    }

    private void setTransactionNotes(String value) {
        value.getClass();
        this.transactionNotes_ = value;
    }

    private void clearTransactionNotes() {
        this.transactionNotes_ = getDefaultInstance().getTransactionNotes();
    }

    private void setTransactionNotesBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.transactionNotes_ = byteString.toStringUtf8();
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public String getMerchantInvoiceID() {
        return this.merchantInvoiceID_;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public ByteString getMerchantInvoiceIDBytes() {
        return ByteString.copyFromUtf8(this.merchantInvoiceID_);
    }

    private void setMerchantInvoiceID(String value) {
        value.getClass();
        this.merchantInvoiceID_ = value;
    }

    private void clearMerchantInvoiceID() {
        this.merchantInvoiceID_ = getDefaultInstance().getMerchantInvoiceID();
    }

    private void setMerchantInvoiceIDBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.merchantInvoiceID_ = byteString.toStringUtf8();
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public String getOrderNumber() {
        return this.orderNumber_;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public ByteString getOrderNumberBytes() {
        return ByteString.copyFromUtf8(this.orderNumber_);
    }

    private void setOrderNumber(String value) {
        value.getClass();
        this.orderNumber_ = value;
    }

    private void clearOrderNumber() {
        this.orderNumber_ = getDefaultInstance().getOrderNumber();
    }

    private void setOrderNumberBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.orderNumber_ = byteString.toStringUtf8();
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public String getCustomReference() {
        return this.customReference_;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public ByteString getCustomReferenceBytes() {
        return ByteString.copyFromUtf8(this.customReference_);
    }

    private void setCustomReference(String value) {
        value.getClass();
        this.customReference_ = value;
    }

    private void clearCustomReference() {
        this.customReference_ = getDefaultInstance().getCustomReference();
    }

    private void setCustomReferenceBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.customReference_ = byteString.toStringUtf8();
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public boolean getShowNotesAndInvoiceOnReceipt() {
        return this.showNotesAndInvoiceOnReceipt_;
    }

    private void setShowNotesAndInvoiceOnReceipt(boolean value) {
        this.showNotesAndInvoiceOnReceipt_ = value;
    }

    private void clearShowNotesAndInvoiceOnReceipt() {
        this.showNotesAndInvoiceOnReceipt_ = false;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public String getPaymentId() {
        return this.paymentId_;
    }

    @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
    public ByteString getPaymentIdBytes() {
        return ByteString.copyFromUtf8(this.paymentId_);
    }

    private void setPaymentId(String value) {
        value.getClass();
        this.paymentId_ = value;
    }

    private void clearPaymentId() {
        this.paymentId_ = getDefaultInstance().getPaymentId();
    }

    private void setPaymentIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.paymentId_ = byteString.toStringUtf8();
    }

    public static KeyinRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static KeyinRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static KeyinRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static KeyinRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static KeyinRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KeyinRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static KeyinRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static KeyinRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static KeyinRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static KeyinRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static KeyinRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static KeyinRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(KeyinRequest keyinRequest) {
        return DEFAULT_INSTANCE.createBuilder(keyinRequest);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyinRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0000\u0001\u0001\n\t\u0000\u0000\u0000\u0001\u1009\u0000\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0007\n\u0208", new Object[]{"bitField0_", "keyinAmount_", "clerkID_", "transactionGroupID_", "transactionNotes_", "merchantInvoiceID_", "orderNumber_", "customReference_", "showNotesAndInvoiceOnReceipt_", "paymentId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeyinRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyinRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyinRequest, Builder> implements KeyinRequestOrBuilder {
        private Builder() {
            super(KeyinRequest.DEFAULT_INSTANCE);
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public boolean hasKeyinAmount() {
            return this.instance.hasKeyinAmount();
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public SaleAmount getKeyinAmount() {
            return this.instance.getKeyinAmount();
        }

        public Builder setKeyinAmount(SaleAmount saleAmount) {
            copyOnWrite();
            this.instance.setKeyinAmount(saleAmount);
            return this;
        }

        public Builder setKeyinAmount(SaleAmount.Builder builder) {
            copyOnWrite();
            this.instance.setKeyinAmount(builder.build());
            return this;
        }

        public Builder mergeKeyinAmount(SaleAmount saleAmount) {
            copyOnWrite();
            this.instance.mergeKeyinAmount(saleAmount);
            return this;
        }

        public Builder clearKeyinAmount() {
            copyOnWrite();
            this.instance.clearKeyinAmount();
            return this;
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public String getClerkID() {
            return this.instance.getClerkID();
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public ByteString getClerkIDBytes() {
            return this.instance.getClerkIDBytes();
        }

        public Builder setClerkID(String value) {
            copyOnWrite();
            this.instance.setClerkID(value);
            return this;
        }

        public Builder clearClerkID() {
            copyOnWrite();
            this.instance.clearClerkID();
            return this;
        }

        public Builder setClerkIDBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setClerkIDBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public String getTransactionGroupID() {
            return this.instance.getTransactionGroupID();
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public ByteString getTransactionGroupIDBytes() {
            return this.instance.getTransactionGroupIDBytes();
        }

        public Builder setTransactionGroupID(String value) {
            copyOnWrite();
            this.instance.setTransactionGroupID(value);
            return this;
        }

        public Builder clearTransactionGroupID() {
            copyOnWrite();
            this.instance.clearTransactionGroupID();
            return this;
        }

        public Builder setTransactionGroupIDBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTransactionGroupIDBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public String getTransactionNotes() {
            return this.instance.getTransactionNotes();
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public ByteString getTransactionNotesBytes() {
            return this.instance.getTransactionNotesBytes();
        }

        public Builder setTransactionNotes(String value) {
            copyOnWrite();
            this.instance.setTransactionNotes(value);
            return this;
        }

        public Builder clearTransactionNotes() {
            copyOnWrite();
            this.instance.clearTransactionNotes();
            return this;
        }

        public Builder setTransactionNotesBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTransactionNotesBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public String getMerchantInvoiceID() {
            return this.instance.getMerchantInvoiceID();
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public ByteString getMerchantInvoiceIDBytes() {
            return this.instance.getMerchantInvoiceIDBytes();
        }

        public Builder setMerchantInvoiceID(String value) {
            copyOnWrite();
            this.instance.setMerchantInvoiceID(value);
            return this;
        }

        public Builder clearMerchantInvoiceID() {
            copyOnWrite();
            this.instance.clearMerchantInvoiceID();
            return this;
        }

        public Builder setMerchantInvoiceIDBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setMerchantInvoiceIDBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public String getOrderNumber() {
            return this.instance.getOrderNumber();
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public ByteString getOrderNumberBytes() {
            return this.instance.getOrderNumberBytes();
        }

        public Builder setOrderNumber(String value) {
            copyOnWrite();
            this.instance.setOrderNumber(value);
            return this;
        }

        public Builder clearOrderNumber() {
            copyOnWrite();
            this.instance.clearOrderNumber();
            return this;
        }

        public Builder setOrderNumberBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setOrderNumberBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public String getCustomReference() {
            return this.instance.getCustomReference();
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public ByteString getCustomReferenceBytes() {
            return this.instance.getCustomReferenceBytes();
        }

        public Builder setCustomReference(String value) {
            copyOnWrite();
            this.instance.setCustomReference(value);
            return this;
        }

        public Builder clearCustomReference() {
            copyOnWrite();
            this.instance.clearCustomReference();
            return this;
        }

        public Builder setCustomReferenceBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setCustomReferenceBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public boolean getShowNotesAndInvoiceOnReceipt() {
            return this.instance.getShowNotesAndInvoiceOnReceipt();
        }

        public Builder setShowNotesAndInvoiceOnReceipt(boolean value) {
            copyOnWrite();
            this.instance.setShowNotesAndInvoiceOnReceipt(value);
            return this;
        }

        public Builder clearShowNotesAndInvoiceOnReceipt() {
            copyOnWrite();
            this.instance.clearShowNotesAndInvoiceOnReceipt();
            return this;
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public String getPaymentId() {
            return this.instance.getPaymentId();
        }

        @Override // com.welvelia.service.keyin.KeyinRequestOrBuilder
        public ByteString getPaymentIdBytes() {
            return this.instance.getPaymentIdBytes();
        }

        public Builder setPaymentId(String value) {
            copyOnWrite();
            this.instance.setPaymentId(value);
            return this;
        }

        public Builder clearPaymentId() {
            copyOnWrite();
            this.instance.clearPaymentId();
            return this;
        }

        public Builder setPaymentIdBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setPaymentIdBytes(byteString);
            return this;
        }
    }

    public static KeyinRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KeyinRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
