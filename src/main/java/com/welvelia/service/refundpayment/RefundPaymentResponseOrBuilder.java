package com.welvelia.service.refundpayment;

import com.welvelia.service.sale.TransactionResult;

/**
 * Read side shared by RefundPaymentResponse and its Builder. Only transaction_result has a
 * presence check; connect_flag and serial_number just return false or "" when unset.
 */
public interface RefundPaymentResponseOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>bool connect_flag = 1;</code>
     * @return The connectFlag.
     */
    boolean getConnectFlag();

    /**
     * <pre>
     * SN
     * </pre>
     *
     * <code>string serial_number = 2;</code>
     * @return The serialNumber.
     */
    String getSerialNumber();
    /**
     * <pre>
     * SN
     * </pre>
     *
     * <code>string serial_number = 2;</code>
     * @return The bytes for serialNumber.
     */
    com.google.protobuf.ByteString
    getSerialNumberBytes();

    /**
     * <pre>
     * TransactionResult
     * </pre>
     *
     * <code>TransactionResult transaction_result = 3;</code>
     */
    boolean hasTransactionResult();
    /**
     * <pre>
     * TransactionResult
     * </pre>
     *
     * <code>TransactionResult transaction_result = 3;</code>
     * @return The transactionResult.
     */
    TransactionResult getTransactionResult();
}
