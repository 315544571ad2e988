package com.welvelia.service.transaction;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TransactionResponse extends
        GeneratedMessageLite<TransactionResponse, TransactionResponse.Builder> implements
        TransactionResponseOrBuilder {
    /**
     * <code>bool connect_flag = 1;</code>
     */
    public static final int CONNECT_FLAG_FIELD_NUMBER = 1;
    private static volatile Parser<TransactionResponse> PARSER;
    /**
     * <code>string serial_number = 2;</code>
     */
    public static final int SERIAL_NUMBER_FIELD_NUMBER = 2;
    private static final TransactionResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new TransactionResponse();
        registerDefaultInstance(TransactionResponse.class, DEFAULT_INSTANCE);
    }

    private boolean connectFlag_;
    private String serialNumber_ = "";

    private TransactionResponse() {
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

    public static TransactionResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TransactionResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TransactionResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TransactionResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TransactionResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TransactionResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TransactionResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TransactionResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TransactionResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TransactionResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TransactionResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TransactionResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TransactionResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static TransactionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TransactionResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough", "checkstyle:JavaNCSS"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TransactionResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "connectFlag_",
                        "serialNumber_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<TransactionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (TransactionResponse.class) {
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
            GeneratedMessageLite.Builder<TransactionResponse, Builder> implements
            TransactionResponseOrBuilder {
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
    }
}
