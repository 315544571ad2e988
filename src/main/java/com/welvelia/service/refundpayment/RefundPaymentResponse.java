package com.welvelia.service.refundpayment;

import com.welvelia.service.sale.TransactionResult;

public final class RefundPaymentResponse extends
        com.google.protobuf.GeneratedMessageLite<
                RefundPaymentResponse, RefundPaymentResponse.Builder> implements
        RefundPaymentResponseOrBuilder {
    private RefundPaymentResponse() {
        serialNumber_ = "";
    }

    private int bitField0_;

    public static final int CONNECT_FLAG_FIELD_NUMBER = 1;
    private boolean connectFlag_;

    /**
     * <code>bool connect_flag = 1;</code>
     * @return The connectFlag.
     */
    @Override
    public boolean getConnectFlag() {
        return connectFlag_;
    }

    /**
     * <code>bool connect_flag = 1;</code>
     * @param value The connectFlag to set.
     */
    private void setConnectFlag(boolean value) {
        connectFlag_ = value;
    }

    /**
     * <code>bool connect_flag = 1;</code>
     */
    private void clearConnectFlag() {

        connectFlag_ = false;
    }

    public static final int SERIAL_NUMBER_FIELD_NUMBER = 2;
    private String serialNumber_;

    /**
     * <pre>
     * SN
     * </pre>
     *
     * <code>string serial_number = 2;</code>
     * @return The serialNumber.
     */
    @Override
    public String getSerialNumber() {
        return serialNumber_;
    }

    /**
     * <pre>
     * SN
     * </pre>
     *
     * <code>string serial_number = 2;</code>
     * @return The bytes for serialNumber.
     */
    @Override
    public com.google.protobuf.ByteString
    getSerialNumberBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(serialNumber_);
    }

    /**
     * <pre>
     * SN
     * </pre>
     *
     * <code>string serial_number = 2;</code>
     * @param value
     *        The serialNumber to set.
     */
    private void setSerialNumber(
            String value) {
        value.getClass();

        serialNumber_ = value;
    }

    /**
     * <pre>
     * SN
     * </pre>
     *
     * <code>string serial_number = 2;</code>
     */
    private void clearSerialNumber() {

        serialNumber_ = getDefaultInstance().getSerialNumber();
    }

    /**
     * <pre>
     * SN
     * </pre>
     *
     * <code>string serial_number = 2;</code>
     * @param value
     *        The bytes for serialNumber to set.
     */
    private void setSerialNumberBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        serialNumber_ = value.toStringUtf8();
    }

    public static final int TRANSACTION_RESULT_FIELD_NUMBER = 3;
    private TransactionResult transactionResult_;

    /**
     * <pre>
     * TransactionResult
     * </pre>
     *
     * <code>TransactionResult transaction_result = 3;</code>
     */
    @Override
    public boolean hasTransactionResult() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <pre>
     * TransactionResult
     * </pre>
     *
     * <code>TransactionResult transaction_result = 3;</code>
     * @return The transactionResult.
     */
    @Override
    public TransactionResult getTransactionResult() {
        return transactionResult_ == null ? TransactionResult.getDefaultInstance() : transactionResult_;
    }

    /**
     * <pre>
     * TransactionResult
     * </pre>
     *
     * <code>TransactionResult transaction_result = 3;</code>
     */
    private void setTransactionResult(TransactionResult value) {
        value.getClass();
        transactionResult_ = value;
        bitField0_ |= 0x00000001;
    }

    /**
     * <pre>
     * TransactionResult
     * </pre>
     *
     * <code>TransactionResult transaction_result = 3;</code>
     */
    private void mergeTransactionResult(TransactionResult value) {
        value.getClass();
        if (transactionResult_ != null &&
                transactionResult_ != TransactionResult.getDefaultInstance()) {
            transactionResult_ =
                    TransactionResult.newBuilder(transactionResult_).mergeFrom(value).buildPartial();
        } else {
            transactionResult_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    /**
     * <pre>
     * TransactionResult
     * </pre>
     *
     * <code>TransactionResult transaction_result = 3;</code>
     */
    private void clearTransactionResult() {
        transactionResult_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static RefundPaymentResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static RefundPaymentResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RefundPaymentResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static RefundPaymentResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RefundPaymentResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static RefundPaymentResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RefundPaymentResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static RefundPaymentResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RefundPaymentResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RefundPaymentResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RefundPaymentResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static RefundPaymentResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RefundPaymentResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    RefundPaymentResponse, Builder> implements
            RefundPaymentResponseOrBuilder {
        // Construct using com.welvelia.service.refundpayment.RefundPaymentResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool connect_flag = 1;</code>
         * @return The connectFlag.
         */
        @Override
        public boolean getConnectFlag() {
            return instance.getConnectFlag();
        }

        /**
         * <code>bool connect_flag = 1;</code>
         * @param value The connectFlag to set.
         * @return This builder for chaining.
         */
        public Builder setConnectFlag(boolean value) {
            copyOnWrite();
            instance.setConnectFlag(value);
            return this;
        }

        /**
         * <code>bool connect_flag = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearConnectFlag() {
            copyOnWrite();
            instance.clearConnectFlag();
            return this;
        }

        /**
         * <pre>
         * SN
         * </pre>
         *
         * <code>string serial_number = 2;</code>
         * @return The serialNumber.
         */
        @Override
        public String getSerialNumber() {
            return instance.getSerialNumber();
        }
        /**
         * <pre>
         * SN
         * </pre>
         *
         * <code>string serial_number = 2;</code>
         * @return The bytes for serialNumber.
         */
        @Override
        public com.google.protobuf.ByteString
        getSerialNumberBytes() {
            return instance.getSerialNumberBytes();
        }
        /**
         * <pre>
         * SN
         * </pre>
         *
         * <code>string serial_number = 2;</code>
         * @param value The serialNumber to set.
         * @return This builder for chaining.
         */
        public Builder setSerialNumber(
                String value) {
            copyOnWrite();
            instance.setSerialNumber(value);
            return this;
        }
        /**
         * <pre>
         * SN
         * </pre>
         *
         * <code>string serial_number = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearSerialNumber() {
            copyOnWrite();
            instance.clearSerialNumber();
            return this;
        }
        /**
         * <pre>
         * SN
         * </pre>
         *
         * <code>string serial_number = 2;</code>
         * @param value The bytes for serialNumber to set.
         * @return This builder for chaining.
         */
        public Builder setSerialNumberBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSerialNumberBytes(value);
            return this;
        }

        /**
         * <pre>
         * TransactionResult
         * </pre>
         *
         * <code>TransactionResult transaction_result = 3;</code>
         */
        @Override
        public boolean hasTransactionResult() {
            return instance.hasTransactionResult();
        }
        /**
         * <pre>
         * TransactionResult
         * </pre>
         *
         * <code>TransactionResult transaction_result = 3;</code>
         * @return The transactionResult.
         */
        @Override
        public TransactionResult getTransactionResult() {
            return instance.getTransactionResult();
        }
        /**
         * <pre>
         * TransactionResult
         * </pre>
         *
         * <code>TransactionResult transaction_result = 3;</code>
         */
        public Builder setTransactionResult(TransactionResult value) {
            copyOnWrite();
            instance.setTransactionResult(value);
            return this;
        }
        /**
         * <pre>
         * TransactionResult
         * </pre>
         *
         * <code>TransactionResult transaction_result = 3;</code>
         */
        public Builder setTransactionResult(
                TransactionResult.Builder builderForValue) {
            copyOnWrite();
            instance.setTransactionResult(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * TransactionResult
         * </pre>
         *
         * <code>TransactionResult transaction_result = 3;</code>
         */
        public Builder mergeTransactionResult(TransactionResult value) {
            copyOnWrite();
            instance.mergeTransactionResult(value);
            return this;
        }
        /**
         * <pre>
         * TransactionResult
         * </pre>
         *
         * <code>TransactionResult transaction_result = 3;</code>
         */
        public Builder clearTransactionResult() {  copyOnWrite();
            instance.clearTransactionResult();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RefundPaymentResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "connectFlag_",
                        "serialNumber_",
                        "transactionResult_",
                };
                String info =
                        "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002" +
                                "\u0208\u0003\u1009\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<RefundPaymentResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (RefundPaymentResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RefundPaymentResponse>(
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


    private static final RefundPaymentResponse DEFAULT_INSTANCE;
    static {
        RefundPaymentResponse defaultInstance = new RefundPaymentResponse();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                RefundPaymentResponse.class, defaultInstance);
    }

    public static RefundPaymentResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RefundPaymentResponse> PARSER;

    public static com.google.protobuf.Parser<RefundPaymentResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
