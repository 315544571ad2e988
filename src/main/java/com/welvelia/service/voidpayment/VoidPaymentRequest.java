package com.welvelia.service.voidpayment;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VoidPaymentRequest extends GeneratedMessageLite<VoidPaymentRequest, VoidPaymentRequest.Builder> implements VoidPaymentRequestOrBuilder {
    public static final int CLERKID_FIELD_NUMBER = 2;
    public static final int CUSTOM_REFERENCE_FIELD_NUMBER = 5;
    private static final VoidPaymentRequest DEFAULT_INSTANCE;
    public static final int ORDER_NUMBER_FIELD_NUMBER = 4;
    public static final int ORIGINAL_SALE_TRANSACTIONID_FIELD_NUMBER = 1;
    private static volatile Parser<VoidPaymentRequest> PARSER = null;
    public static final int PAYMENTID_FIELD_NUMBER = 8;
    public static final int SHOW_NOTES_AND_INVOICE_ON_RECEIPT_FIELD_NUMBER = 6;
    public static final int TOTAL_FIELD_NUMBER = 7;
    public static final int TRANSACTION_NOTES_FIELD_NUMBER = 3;
    private boolean showNotesAndInvoiceOnReceipt_;
    private int total_;
    private String originalSaleTransactionID_ = "";
    private String clerkID_ = "";
    private String transactionNotes_ = "";
    private String orderNumber_ = "";
    private String customReference_ = "";
    private String paymentId_ = "";

    private VoidPaymentRequest() {
    }

    public String getOriginalSaleTransactionID() {
        return this.originalSaleTransactionID_;
    }

    public ByteString getOriginalSaleTransactionIDBytes() {
        return ByteString.copyFromUtf8(this.originalSaleTransactionID_);
    }

    private void setOriginalSaleTransactionID(String value) {
        value.getClass();
        this.originalSaleTransactionID_ = value;
    }

    private void clearOriginalSaleTransactionID() {
        this.originalSaleTransactionID_ = getDefaultInstance().getOriginalSaleTransactionID();
    }

    private void setOriginalSaleTransactionIDBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.originalSaleTransactionID_ = value.toStringUtf8();
    }

    public String getClerkID() {
        return this.clerkID_;
    }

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

    private void setClerkIDBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.clerkID_ = value.toStringUtf8();
    }

    public String getTransactionNotes() {
        return this.transactionNotes_;
    }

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

    private void setTransactionNotesBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.transactionNotes_ = value.toStringUtf8();
    }

    public String getOrderNumber() {
        return this.orderNumber_;
    }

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

    private void setOrderNumberBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.orderNumber_ = value.toStringUtf8();
    }

    public String getCustomReference() {
        return this.customReference_;
    }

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

    private void setCustomReferenceBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.customReference_ = value.toStringUtf8();
    }

    public boolean getShowNotesAndInvoiceOnReceipt() {
        return this.showNotesAndInvoiceOnReceipt_;
    }

    private void setShowNotesAndInvoiceOnReceipt(boolean value) {
        this.showNotesAndInvoiceOnReceipt_ = value;
    }

    private void clearShowNotesAndInvoiceOnReceipt() {
        this.showNotesAndInvoiceOnReceipt_ = false;
    }

    public int getTotal() {
        return this.total_;
    }

    private void setTotal(int value) {
        this.total_ = value;
    }

    private void clearTotal() {
        this.total_ = 0;
    }

    public String getPaymentId() {
        return this.paymentId_;
    }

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

    private void setPaymentIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.paymentId_ = value.toStringUtf8();
    }

    public static VoidPaymentRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VoidPaymentRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VoidPaymentRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VoidPaymentRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VoidPaymentRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VoidPaymentRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VoidPaymentRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VoidPaymentRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VoidPaymentRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static VoidPaymentRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VoidPaymentRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VoidPaymentRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(VoidPaymentRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VoidPaymentRequest, Builder> implements VoidPaymentRequestOrBuilder {
        private Builder() {
            super(VoidPaymentRequest.DEFAULT_INSTANCE);
        }

        public String getOriginalSaleTransactionID() {
            return this.instance.getOriginalSaleTransactionID();
        }

        public ByteString getOriginalSaleTransactionIDBytes() {
            return this.instance.getOriginalSaleTransactionIDBytes();
        }

        public Builder setOriginalSaleTransactionID(String value) {
            copyOnWrite();
            this.instance.setOriginalSaleTransactionID(value);
            return this;
        }

        public Builder clearOriginalSaleTransactionID() {
            copyOnWrite();
            this.instance.clearOriginalSaleTransactionID();
            return this;
        }

        public Builder setOriginalSaleTransactionIDBytes(ByteString value) {
            copyOnWrite();
            this.instance.setOriginalSaleTransactionIDBytes(value);
            return this;
        }

        public String getClerkID() {
            return this.instance.getClerkID();
        }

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

        public Builder setClerkIDBytes(ByteString value) {
            copyOnWrite();
            this.instance.setClerkIDBytes(value);
            return this;
        }

        public String getTransactionNotes() {
            return this.instance.getTransactionNotes();
        }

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

        public Builder setTransactionNotesBytes(ByteString value) {
            copyOnWrite();
            this.instance.setTransactionNotesBytes(value);
            return this;
        }

        public String getOrderNumber() {
            return this.instance.getOrderNumber();
        }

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

        public Builder setOrderNumberBytes(ByteString value) {
            copyOnWrite();
            this.instance.setOrderNumberBytes(value);
            return this;
        }

        public String getCustomReference() {
            return this.instance.getCustomReference();
        }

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

        public Builder setCustomReferenceBytes(ByteString value) {
            copyOnWrite();
            this.instance.setCustomReferenceBytes(value);
            return this;
        }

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

        public int getTotal() {
            return this.instance.getTotal();
        }

        public Builder setTotal(int value) {
            copyOnWrite();
            this.instance.setTotal(value);
            return this;
        }

        public Builder clearTotal() {
            copyOnWrite();
            this.instance.clearTotal();
            return this;
        }

        public String getPaymentId() {
            return this.instance.getPaymentId();
        }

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

        public Builder setPaymentIdBytes(ByteString value) {
            copyOnWrite();
            this.instance.setPaymentIdBytes(value);
            return this;
        }
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VoidPaymentRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field layout descriptor read by the protobuf lite runtime
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0007\u0007\u0004\b\u0208", new Object[]{"originalSaleTransactionID_", "clerkID_", "transactionNotes_", "orderNumber_", "customReference_", "showNotesAndInvoiceOnReceipt_", "total_", "paymentId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VoidPaymentRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VoidPaymentRequest.class) {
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

    static {
        VoidPaymentRequest defaultInstance = new VoidPaymentRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VoidPaymentRequest.class, defaultInstance);
    }

    public static VoidPaymentRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VoidPaymentRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
