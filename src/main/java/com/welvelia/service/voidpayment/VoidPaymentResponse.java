package com.welvelia.service.voidpayment;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.welvelia.service.sale.TransactionResult;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VoidPaymentResponse extends
        GeneratedMessageLite<VoidPaymentResponse, VoidPaymentResponse.Builder> implements
        VoidPaymentResponseOrBuilder {
    /**
     * <code>bool connect_flag = 1;</code>
     */
    public static final int CONNECT_FLAG_FIELD_NUMBER = 1;
    private static volatile Parser<VoidPaymentResponse> PARSER;
    /**
     * <code>string serial_number = 2;</code>
     */
    public static final int SERIAL_NUMBER_FIELD_NUMBER = 2;
    /**
     * <code>TransactionResult transaction_result = 3;</code>
     */
    public static final int TRANSACTION_RESULT_FIELD_NUMBER = 3;
    private static final VoidPaymentResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new VoidPaymentResponse();
        registerDefaultInstance(VoidPaymentResponse.class, DEFAULT_INSTANCE);
    }

    private int bitField0_;
    private boolean connectFlag_;
    private String serialNumber_ = "";
    private TransactionResult transactionResult_;

    private VoidPaymentResponse() {
    }

    /**
     * <code>bool connect_flag = 1;</code>
     */
    @Override
    public boolean getConnectFlag() {
        return connectFlag_;
    }

    @SuppressWarnings("unused")
    private void setConnectFlag(boolean value) {
        connectFlag_ = value;
    }

    @SuppressWarnings("unused")
    private void clearConnectFlag() {

        connectFlag_ = false;
    }

    /**
     * <code>string serial_number = 2;</code>
     */
    @Override
    public String getSerialNumber() {
        return serialNumber_;
    }

    /**
     * <code>string serial_number = 2;</code>
     */
    @Override
    public ByteString getSerialNumberBytes() {
        return ByteString.copyFromUtf8(serialNumber_);
    }

    /**
     * <code>string serial_number = 2;</code>
     */
    @SuppressWarnings("unused")
    private void setSerialNumber(
            String value) {
        value.getClass();
        serialNumber_ = value;
    }

    /**
     * <code>string serial_number = 2;</code>
     */
    @SuppressWarnings("unused")
    private void clearSerialNumber() {

        serialNumber_ = getDefaultInstance().getSerialNumber();
    }

    /**
     * <code>string serial_number = 2;</code>
     */
    @SuppressWarnings("unused")
    private void setSerialNumberBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        serialNumber_ = value.toStringUtf8();
    }

    /**
     * <code>TransactionResult transaction_result = 3;</code>
     */
    @Override
    public boolean hasTransactionResult() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * <code>TransactionResult transaction_result = 3;</code>
     */
    @Override
    public TransactionResult getTransactionResult() {
        return transactionResult_ == null ? TransactionResult.getDefaultInstance()
                : transactionResult_;
    }

    /**
     * <code>TransactionResult transaction_result = 3;</code>
     */
    @SuppressWarnings("unused")
    private void setTransactionResult(TransactionResult value) {
        value.getClass();
        transactionResult_ = value;
        bitField0_ |= 0x00000001;
    }

    /**
     * <code>TransactionResult transaction_result = 3;</code>
     */
    @SuppressWarnings("unused")
    private void mergeTransactionResult(TransactionResult value) {
        value.getClass();
        if (transactionResult_ != null && transactionResult_ != TransactionResult.getDefaultInstance()) {
            transactionResult_ =
                    TransactionResult.newBuilder(transactionResult_).mergeFrom(value).buildPartial();
        } else {
            transactionResult_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    /**
     * <code>TransactionResult transaction_result = 3;</code>
     */
    @SuppressWarnings("unused")
    private void clearTransactionResult() {
        transactionResult_ = null;
        bitField0_ &= ~0x00000001;
    }

    public static VoidPaymentResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VoidPaymentResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VoidPaymentResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VoidPaymentResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VoidPaymentResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VoidPaymentResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VoidPaymentResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VoidPaymentResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VoidPaymentResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static VoidPaymentResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VoidPaymentResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VoidPaymentResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(VoidPaymentResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static VoidPaymentResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VoidPaymentResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough", "checkstyle:JavaNCSS"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VoidPaymentResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "connectFlag_",
                        "serialNumber_",
                        "transactionResult_",
                };
                String info =
                        "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0208\u0003\u1009\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<VoidPaymentResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VoidPaymentResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static final class Builder extends
            GeneratedMessageLite.Builder<VoidPaymentResponse, Builder> implements
            VoidPaymentResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>bool connect_flag = 1;</code>
         */
        @Override
        public boolean getConnectFlag() {
            return instance.getConnectFlag();
        }

        /**
         * <code>bool connect_flag = 1;</code>
         */
        public Builder setConnectFlag(boolean value) {
            copyOnWrite();
            instance.setConnectFlag(value);
            return this;
        }

        /**
         * <code>bool connect_flag = 1;</code>
         */
        public Builder clearConnectFlag() {
            copyOnWrite();
            instance.clearConnectFlag();
            return this;
        }

        /**
         * <code>string serial_number = 2;</code>
         */
        @Override
        public String getSerialNumber() {
            return instance.getSerialNumber();
        }

        /**
         * <code>string serial_number = 2;</code>
         */
        @Override
        public ByteString getSerialNumberBytes() {
            return instance.getSerialNumberBytes();
        }

        /**
         * <code>string serial_number = 2;</code>
         */
        public Builder setSerialNumber(
                String value) {
            copyOnWrite();
            instance.setSerialNumber(value);
            return this;
        }

        /**
         * <code>string serial_number = 2;</code>
         */
        public Builder clearSerialNumber() {
            copyOnWrite();
            instance.clearSerialNumber();
            return this;
        }

        /**
         * <code>string serial_number = 2;</code>
         */
        public Builder setSerialNumberBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSerialNumberBytes(value);
            return this;
        }

        /**
         * <code>TransactionResult transaction_result = 3;</code>
         */
        @Override
        public boolean hasTransactionResult() {
            return instance.hasTransactionResult();
        }

        /**
         * <code>TransactionResult transaction_result = 3;</code>
         */
        @Override
        public TransactionResult getTransactionResult() {
            return instance.getTransactionResult();
        }

        /**
         * <code>TransactionResult transaction_result = 3;</code>
         */
        public Builder setTransactionResult(TransactionResult value) {
            copyOnWrite();
            instance.setTransactionResult(value);
            return this;
        }

        /**
         * <code>TransactionResult transaction_result = 3;</code>
         */
        public Builder setTransactionResult(
                TransactionResult.Builder builderForValue) {
            copyOnWrite();
            instance.setTransactionResult(builderForValue.build());
            return this;
        }

        /**
         * <code>TransactionResult transaction_result = 3;</code>
         */
        public Builder mergeTransactionResult(TransactionResult value) {
            copyOnWrite();
            instance.mergeTransactionResult(value);
            return this;
        }

        /**
         * <code>TransactionResult transaction_result = 3;</code>
         */
        public Builder clearTransactionResult() {
            copyOnWrite();
            instance.clearTransactionResult();
            return this;
        }
    }
}
