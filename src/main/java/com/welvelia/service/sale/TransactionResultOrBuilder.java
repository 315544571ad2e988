package com.welvelia.service.sale;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TransactionResultOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return Whether the vasData field is set.
     */
    boolean hasVasData();

    /**
     * @return The vasData.
     */
    VasData getVasData();

    /**
     * @return The enum numeric value on the wire for transactionResponseCode.
     */
    int getTransactionResponseCodeValue();

    /**
     * @return The transactionResponseCode.
     */
    TransactionResponseCode getTransactionResponseCode();

    /**
     * @return The hostResponseCode.
     */
    String getHostResponseCode();

    /**
     * @return The bytes for hostResponseCode.
     */
    ByteString
    getHostResponseCodeBytes();

    /**
     * @return The hostResponseMessage.
     */
    String getHostResponseMessage();

    /**
     * @return The bytes for hostResponseMessage.
     */
    ByteString
    getHostResponseMessageBytes();

    /**
     * @return The enum numeric value on the wire for transactionType.
     */
    int getTransactionTypeValue();

    /**
     * @return The transactionType.
     */
    TransactionType getTransactionType();

    /**
     * @return Whether the submittedAmount field is set.
     */
    boolean hasSubmittedAmount();

    /**
     * @return The submittedAmount.
     */
    SaleAmount getSubmittedAmount();

    /**
     * @return The transactionId.
     */
    String getTransactionId();

    /**
     * @return The bytes for transactionId.
     */
    ByteString
    getTransactionIdBytes();

    /**
     * @return The transactionGroupId.
     */
    String getTransactionGroupId();

    /**
     * @return The bytes for transactionGroupId.
     */
    ByteString
    getTransactionGroupIdBytes();

    /**
     * @return The clientTransactionId.
     */
    String getClientTransactionId();

    /**
     * @return The bytes for clientTransactionId.
     */
    ByteString
    getClientTransactionIdBytes();

    /**
     * @return The authCode.
     */
    String getAuthCode();

    /**
     * @return The bytes for authCode.
     */
    ByteString
    getAuthCodeBytes();

    /**
     * @return The batchNumber.
     */
    String getBatchNumber();

    /**
     * @return The bytes for batchNumber.
     */
    ByteString
    getBatchNumberBytes();

    /**
     * @return The terminalId.
     */
    String getTerminalId();

    /**
     * @return The bytes for terminalId.
     */
    ByteString
    getTerminalIdBytes();

    /**
     * @return The approvalNumber.
     */
    String getApprovalNumber();

    /**
     * @return The bytes for approvalNumber.
     */
    ByteString
    getApprovalNumberBytes();

    /**
     * @return The invoiceId.
     */
    String getInvoiceId();

    /**
     * @return The bytes for invoiceId.
     */
    ByteString
    getInvoiceIdBytes();

    /**
     * @return The transactionGUID.
     */
    String getTransactionGUID();

    /**
     * @return The bytes for transactionGUID.
     */
    ByteString
    getTransactionGUIDBytes();

    /**
     * @return The paymentServiceTimestamp.
     */
    String getPaymentServiceTimestamp();

    /**
     * @return The bytes for paymentServiceTimestamp.
     */
    ByteString
    getPaymentServiceTimestampBytes();

    /**
     * @return The paymentServiceTimezone.
     */
    String getPaymentServiceTimezone();

    /**
     * @return The bytes for paymentServiceTimezone.
     */
    ByteString
    getPaymentServiceTimezoneBytes();

    /**
     * @return The processorResponseCode.
     */
    String getProcessorResponseCode();

    /**
     * @return The bytes for processorResponseCode.
     */
    ByteString
    getProcessorResponseCodeBytes();

    /**
     * @return The processorTimestamp.
     */
    String getProcessorTimestamp();

    /**
     * @return The bytes for processorTimestamp.
     */
    ByteString
    getProcessorTimestampBytes();

    /**
     * @return The processorTimezone.
     */
    String getProcessorTimezone();

    /**
     * @return The bytes for processorTimezone.
     */
    ByteString
    getProcessorTimezoneBytes();

    /**
     * @return The deviceTimestamp.
     */
    String getDeviceTimestamp();

    /**
     * @return The bytes for deviceTimestamp.
     */
    ByteString
    getDeviceTimestampBytes();

    /**
     * @return The deviceTimezone.
     */
    String getDeviceTimezone();

    /**
     * @return The bytes for deviceTimezone.
     */
    ByteString
    getDeviceTimezoneBytes();

    /**
     * @return The locale.
     */
    String getLocale();

    /**
     * @return The bytes for locale.
     */
    ByteString
    getLocaleBytes();

    /**
     * @return The errorMessage.
     */
    String getErrorMessage();

    /**
     * @return The bytes for errorMessage.
     */
    ByteString
    getErrorMessageBytes();

    /**
     * @return The errorCode.
     */
    String getErrorCode();

    /**
     * @return The bytes for errorCode.
     */
    ByteString
    getErrorCodeBytes();

    /**
     * @return The paymentId.
     */
    String getPaymentId();

    /**
     * @return The bytes for paymentId.
     */
    ByteString
    getPaymentIdBytes();

    /**
     * @return The transactionDateTime.
     */
    String getTransactionDateTime();

    /**
     * @return The bytes for transactionDateTime.
     */
    ByteString
    getTransactionDateTimeBytes();

    /**
     * @return The enum numeric value on the wire for posEntryMode.
     */
    int getPosEntryModeValue();

    /**
     * @return The posEntryMode.
     */
    POSEntryMode getPosEntryMode();

    /**
     * @return The availableBalance.
     */
    int getAvailableBalance();

    /**
     * @return The authorizedAmount.
     */
    int getAuthorizedAmount();

    /**
     * @return The enum numeric value on the wire for cardType.
     */
    int getCardTypeValue();

    /**
     * @return The cardType.
     */
    CardType getCardType();

    /**
     * @return The cardHolderName.
     */
    String getCardHolderName();

    /**
     * @return The bytes for cardHolderName.
     */
    ByteString
    getCardHolderNameBytes();

    /**
     * @return The redactedCardNumber.
     */
    String getRedactedCardNumber();

    /**
     * @return The bytes for redactedCardNumber.
     */
    ByteString
    getRedactedCardNumberBytes();

    /**
     * @return The cardExpirationDate.
     */
    String getCardExpirationDate();

    /**
     * @return The bytes for cardExpirationDate.
     */
    ByteString
    getCardExpirationDateBytes();

    /**
     * @return The tvr.
     */
    String getTvr();

    /**
     * @return The bytes for tvr.
     */
    ByteString
    getTvrBytes();

    /**
     * @return The tsi.
     */
    String getTsi();

    /**
     * @return The bytes for tsi.
     */
    ByteString
    getTsiBytes();

    /**
     * @return The cryptogram.
     */
    String getCryptogram();

    /**
     * @return The bytes for cryptogram.
     */
    ByteString
    getCryptogramBytes();

    /**
     * @return The sequenceNumber.
     */
    String getSequenceNumber();

    /**
     * @return The bytes for sequenceNumber.
     */
    ByteString
    getSequenceNumberBytes();

    /**
     * @return The applicationIdentifier.
     */
    String getApplicationIdentifier();

    /**
     * @return The bytes for applicationIdentifier.
     */
    ByteString
    getApplicationIdentifierBytes();

    /**
     * @return The cvmResults.
     */
    String getCvmResults();

    /**
     * @return The bytes for cvmResults.
     */
    ByteString
    getCvmResultsBytes();

    /**
     * @return The applicationLabel.
     */
    String getApplicationLabel();

    /**
     * @return The bytes for applicationLabel.
     */
    ByteString
    getApplicationLabelBytes();

    /**
     * @return The applicationPreferredName.
     */
    String getApplicationPreferredName();

    /**
     * @return The bytes for applicationPreferredName.
     */
    ByteString
    getApplicationPreferredNameBytes();

    /**
     * @return The appLabel.
     */
    String getAppLabel();

    /**
     * @return The bytes for appLabel.
     */
    ByteString
    getAppLabelBytes();

    /**
     * @return The customerDisplay.
     */
    String getCustomerDisplay();

    /**
     * @return The bytes for customerDisplay.
     */
    ByteString
    getCustomerDisplayBytes();

    /**
     * @return The clerkDisplay.
     */
    String getClerkDisplay();

    /**
     * @return The bytes for clerkDisplay.
     */
    ByteString
    getClerkDisplayBytes();

    /**
     * @return The enum numeric value on the wire for cvvResponse.
     */
    int getCvvResponseValue();

    /**
     * @return The cvvResponse.
     */
    CVVResponse getCvvResponse();

    /**
     * @return The enum numeric value on the wire for avsResponse.
     */
    int getAvsResponseValue();

    /**
     * @return The avsResponse.
     */
    AVSResponse getAvsResponse();

    /**
     * @return The uniqueCardIdentifier.
     */
    String getUniqueCardIdentifier();

    /**
     * @return The bytes for uniqueCardIdentifier.
     */
    ByteString
    getUniqueCardIdentifierBytes();

    /**
     * @return The originaData.
     */
    String getOriginaData();

    /**
     * @return The bytes for originaData.
     */
    ByteString
    getOriginaDataBytes();
}
