package com.welvelia.service.sale;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SaleResponse extends
        GeneratedMessageLite<SaleResponse, SaleResponse.Builder> implements
        SaleResponseOrBuilder {
    private int bitField0_;

    private SaleResponse() {
        serialNumber_ = "";
    }

    public static final int CONNECT_FLAG_FIELD_NUMBER = 1;
    private boolean connectFlag_;

    /**
     * <code>bool connectFlag = 1;</code>
     *
     * @return The connectFlag.
     */
    @Override
    public boolean getConnectFlag() {
        return connectFlag_;
    }

    /**
     * <code>bool connectFlag = 1;</code>
     *
     * @param value The connectFlag to set.
     */
    private void setConnectFlag(boolean value) {

        connectFlag_ = value;
    }

    /**
     * <code>bool connectFlag = 1;</code>
     */
    private void clearConnectFlag() {

        connectFlag_ = false;
    }

    public static final int SERIAL_NUMBER_FIELD_NUMBER = 2;
    private String serialNumber_;

    /**
     * <code>string serialNumber = 2;</code>
     *
     * @return The serialNumber.
     */
    @Override
    public String getSerialNumber() {
        return serialNumber_;
    }

    /**
     * <code>string serialNumber = 2;</code>
     *
     * @return The bytes for serialNumber.
     */
    @Override
    public ByteString getSerialNumberBytes() {
        return ByteString.copyFromUtf8(serialNumber_);
    }

    /**
     * <code>string serialNumber = 2;</code>
     *
     * @param value The serialNumber to set.
     */
    private void setSerialNumber(
            String value) {
        value.getClass();

        serialNumber_ = value;
    }

    /**
     * <code>string serialNumber = 2;</code>
     */
    private void clearSerialNumber() {

        serialNumber_ = getDefaultInstance().getSerialNumber();
    }

    /**
     * <code>string serialNumber = 2;</code>
     *
     * @param value The bytes for serialNumber to set.
     */
    private void setSerialNumberBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        serialNumber_ = value.toStringUtf8();

    }

    public static final int TRANSACTION_RESULT_FIELD_NUMBER = 4;
    private TransactionResult transactionResult_;

    /**
     * <code>.TransactionResult transactionResult = 4;</code>
     */
    @Override
    public boolean hasTransactionResult() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <code>.TransactionResult transactionResult = 4;</code>
     */
    @Override
    @SuppressWarnings("deprecation")
    public TransactionResult getTransactionResult() {
        return transactionResult_ == null ? TransactionResult.getDefaultInstance() : transactionResult_;
    }

    /**
     * <code>.TransactionResult transactionResult = 4;</code>
     */
    private void setTransactionResult(TransactionResult value) {
        value.getClass();
        transactionResult_ = value;
        bitField0_ |= 0x00000001;
    }

    /**
     * <code>.TransactionResult transactionResult = 4;</code>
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
     * <code>.TransactionResult transactionResult = 4;</code>
     */
    private void clearTransactionResult() {
        transactionResult_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static SaleResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SaleResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SaleResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SaleResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SaleResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SaleResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SaleResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SaleResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SaleResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SaleResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SaleResponse parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SaleResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SaleResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code SaleResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SaleResponse, Builder> implements
            SaleResponseOrBuilder {
        // Construct using com.welvelia.service.sale.SaleResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool connectFlag = 1;</code>
         *
         * @return The connectFlag.
         */
        @Override
        public boolean getConnectFlag() {
            return instance.getConnectFlag();
        }

        /**
         * <code>bool connectFlag = 1;</code>
         *
         * @param value The connectFlag to set.
         * @return This builder for chaining.
         */
        public Builder setConnectFlag(boolean value) {
            copyOnWrite();
            instance.setConnectFlag(value);
            return this;
        }

        /**
         * <code>bool connectFlag = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearConnectFlag() {
            copyOnWrite();
            instance.clearConnectFlag();
            return this;
        }

        /**
         * <code>string serialNumber = 2;</code>
         *
         * @return The serialNumber.
         */
        @Override
        public String getSerialNumber() {
            return instance.getSerialNumber();
        }

        /**
         * <code>string serialNumber = 2;</code>
         *
         * @return The bytes for serialNumber.
         */
        @Override
        public ByteString getSerialNumberBytes() {
            return instance.getSerialNumberBytes();
        }

        /**
         * <code>string serialNumber = 2;</code>
         *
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
         * <code>string serialNumber = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSerialNumber() {
            copyOnWrite();
            instance.clearSerialNumber();
            return this;
        }

        /**
         * <code>string serialNumber = 2;</code>
         *
         * @param value The bytes for serialNumber to set.
         * @return This builder for chaining.
         */
        public Builder setSerialNumberBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSerialNumberBytes(value);
            return this;
        }

        /**
         * <code>.TransactionResult transactionResult = 4;</code>
         */
        @Override
        public boolean hasTransactionResult() {
            return instance.hasTransactionResult();
        }

        /**
         * <code>.TransactionResult transactionResult = 4;</code>
         */
        @Override
        public TransactionResult getTransactionResult() {
            return instance.getTransactionResult();
        }

        /**
         * <code>.TransactionResult transactionResult = 4;</code>
         */
        public Builder setTransactionResult(TransactionResult value) {
            copyOnWrite();
            instance.setTransactionResult(value);
            return this;
        }

        /**
         * <code>.TransactionResult transactionResult = 4;</code>
         */
        public Builder setTransactionResult(
                TransactionResult.Builder builderForValue) {
            copyOnWrite();
            instance.setTransactionResult(builderForValue.build());
            return this;
        }

        /**
         * <code>.TransactionResult transactionResult = 4;</code>
         */
        public Builder mergeTransactionResult(TransactionResult value) {
            copyOnWrite();
            instance.mergeTransactionResult(value);
            return this;
        }

        /**
         * <code>.TransactionResult transactionResult = 4;</code>
         */
        public Builder clearTransactionResult() {
            copyOnWrite();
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
                return new SaleResponse();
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
                        "\u0000\u0003\u0000\u0001\u0001\u0004\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0208" +
                                "\u0004\u1009\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<SaleResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (SaleResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<SaleResponse>(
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


    private static final SaleResponse DEFAULT_INSTANCE;

    static {
        SaleResponse defaultInstance = new SaleResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                SaleResponse.class, defaultInstance);
    }

    public static SaleResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SaleResponse> PARSER;

    public static com.google.protobuf.Parser<SaleResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
