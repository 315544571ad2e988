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

public final class TransactionResult extends
        GeneratedMessageLite<TransactionResult, TransactionResult.Builder> implements
        TransactionResultOrBuilder {
    public static final int APPLABEL_FIELD_NUMBER = 35;
    public static final int APPLICATIONIDENTIFIER_FIELD_NUMBER = 43;
    public static final int APPLICATIONLABEL_FIELD_NUMBER = 45;
    public static final int APPLICATIONPREFERREDNAME_FIELD_NUMBER = 44;
    public static final int APPROVALNUMBER_FIELD_NUMBER = 47;
    public static final int AUTHORIZED_AMOUNT_FIELD_NUMBER = 1;
    public static final int AUTH_CODE_FIELD_NUMBER = 2;
    public static final int AVAILABLE_BALANCE_FIELD_NUMBER = 11;
    public static final int AVSRESPONSE_FIELD_NUMBER = 36;
    public static final int BATCH_NUMBER_FIELD_NUMBER = 19;
    private static final TransactionResult DEFAULT_INSTANCE = new TransactionResult();
    public static final int CARD_EXPIRATION_DATE_FIELD_NUMBER = 10;
    public static final int CARD_HOLDER_NAME_FIELD_NUMBER = 17;
    public static final int CARD_TYPE_FIELD_NUMBER = 15;
    public static final int CLERK_DISPLAY_FIELD_NUMBER = 7;
    public static final int CLIENT_TRANSACTION_ID_FIELD_NUMBER = 6;
    public static final int CRYPTOGRAM_FIELD_NUMBER = 46;
    public static final int CUSTOMER_DISPLAY_FIELD_NUMBER = 18;
    public static final int CVMRESULTS_FIELD_NUMBER = 34;
    public static final int CVVRESPONSE_FIELD_NUMBER = 37;
    public static final int DEVICE_TIMESTAMP_FIELD_NUMBER = 21;
    public static final int DEVICE_TIMEZONE_FIELD_NUMBER = 22;
    public static final int ERROR_CODE_FIELD_NUMBER = 30;
    public static final int ERROR_MESSAGE_FIELD_NUMBER = 31;
    public static final int HOSTRESPONSECODE_FIELD_NUMBER = 42;
    public static final int HOSTRESPONSEMESSAGE_FIELD_NUMBER = 39;
    public static final int INVOICE_ID_FIELD_NUMBER = 4;
    public static final int LOCALE_FIELD_NUMBER = 27;
    public static final int ORIGINADATA_FIELD_NUMBER = 40;
    private static volatile Parser<TransactionResult> PARSER = null;
    public static final int PAYMENTID_FIELD_NUMBER = 48;
    public static final int PAYMENT_SERVICE_TIMESTAMP_FIELD_NUMBER = 25;
    public static final int PAYMENT_SERVICE_TIMEZONE_FIELD_NUMBER = 26;
    public static final int POSENTRYMODE_FIELD_NUMBER = 38;
    public static final int PROCESSOR_RESPONSE_CODE_FIELD_NUMBER = 28;
    public static final int PROCESSOR_TIMESTAMP_FIELD_NUMBER = 23;
    public static final int PROCESSOR_TIMEZONE_FIELD_NUMBER = 24;
    public static final int REDACTED_CARD_NUMBER_FIELD_NUMBER = 9;
    public static final int SEQUENCE_NUMBER_FIELD_NUMBER = 8;
    public static final int SUBMITTED_AMOUNT_FIELD_NUMBER = 12;
    public static final int TERMINALID_FIELD_NUMBER = 41;
    public static final int TRANSACTIONDATETIME_FIELD_NUMBER = 49;
    public static final int TRANSACTIONGUID_FIELD_NUMBER = 13;
    public static final int TRANSACTION_GROUP_ID_FIELD_NUMBER = 5;
    public static final int TRANSACTION_ID_FIELD_NUMBER = 3;
    public static final int TRANSACTION_RESPONSE_CODE_FIELD_NUMBER = 14;
    public static final int TRANSACTION_TYPE_FIELD_NUMBER = 20;
    public static final int TSI_FIELD_NUMBER = 32;
    public static final int TVR_FIELD_NUMBER = 33;
    public static final int UNIQUE_CARD_IDENTIFIER_FIELD_NUMBER = 16;
    public static final int VAS_DATA_FIELD_NUMBER = 29;
    private int authorizedAmount_ = 0;
    private String authCode_ = "";
    private String transactionId_ = "";
    private String invoiceId_ = "";
    private String transactionGroupId_ = "";
    private String clientTransactionId_ = "";
    private String clerkDisplay_ = "";
    private String sequenceNumber_ = "";
    private String redactedCardNumber_ = "";
    private String cardExpirationDate_ = "";
    private int availableBalance_ = 0;
    private SaleAmount submittedAmount_;
    private String transactionGUID_ = "";
    private int transactionResponseCode_ = 0;
    private int cardType_ = 0;
    private String uniqueCardIdentifier_ = "";
    private String cardHolderName_ = "";
    private String customerDisplay_ = "";
    private String batchNumber_ = "";
    private int transactionType_ = 0;
    private String deviceTimestamp_ = "";
    private String deviceTimezone_ = "";
    private String processorTimestamp_ = "";
    private String processorTimezone_ = "";
    private String paymentServiceTimestamp_ = "";
    private String paymentServiceTimezone_ = "";
    private String locale_ = "";
    private String processorResponseCode_ = "";
    private VasData vasData_;
    private String errorCode_ = "";
    private String errorMessage_ = "";
    private String tsi_ = "";
    private String tvr_ = "";
    private String cvmResults_ = "";
    private String appLabel_ = "";
    private int avsResponse_ = 0;
    private int cvvResponse_ = 0;
    private int posEntryMode_ = 0;
    private String hostResponseMessage_ = "";
    private String originaData_ = "";
    private String terminalId_ = "";
    private String hostResponseCode_ = "";
    private String applicationIdentifier_ = "";
    private String applicationPreferredName_ = "";
    private String applicationLabel_ = "";
    private String cryptogram_ = "";
    private String approvalNumber_ = "";
    private String paymentId_ = "";
    private String transactionDateTime_ = "";
    private int bitField0_;

    private TransactionResult() {
    }

    public int getAuthorizedAmount() {
        return this.authorizedAmount_;
    }

    private void setAuthorizedAmount(int value) {
        this.authorizedAmount_ = value;
    }

    private void clearAuthorizedAmount() {
        this.authorizedAmount_ = 0;
    }

    public String getAuthCode() {
        return this.authCode_;
    }

    public ByteString getAuthCodeBytes() {
        return ByteString.copyFromUtf8(this.authCode_);
    }

    private void setAuthCode(String value) {
        if (value != null) {
            this.authCode_ = value;
            return;
        }
        throw null;
    }

    private void clearAuthCode() {
        this.authCode_ = getDefaultInstance().getAuthCode();
    }

    private void setAuthCodeBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.authCode_ = byteString.toStringUtf8();
    }

    public String getTransactionId() {
        return this.transactionId_;
    }

    public ByteString getTransactionIdBytes() {
        return ByteString.copyFromUtf8(this.transactionId_);
    }

    private void setTransactionId(String value) {
        if (value != null) {
            this.transactionId_ = value;
            return;
        }
        throw null;
    }

    private void clearTransactionId() {
        this.transactionId_ = getDefaultInstance().getTransactionId();
    }

    private void setTransactionIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.transactionId_ = byteString.toStringUtf8();
    }

    public String getInvoiceId() {
        return this.invoiceId_;
    }

    public ByteString getInvoiceIdBytes() {
        return ByteString.copyFromUtf8(this.invoiceId_);
    }

    private void setInvoiceId(String value) {
        if (value != null) {
            this.invoiceId_ = value;
            return;
        }
        throw null;
    }

    private void clearInvoiceId() {
        this.invoiceId_ = getDefaultInstance().getInvoiceId();
    }

    private void setInvoiceIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.invoiceId_ = byteString.toStringUtf8();
    }

    public String getTransactionGroupId() {
        return this.transactionGroupId_;
    }

    public ByteString getTransactionGroupIdBytes() {
        return ByteString.copyFromUtf8(this.transactionGroupId_);
    }

    private void setTransactionGroupId(String value) {
        if (value != null) {
            this.transactionGroupId_ = value;
            return;
        }
        throw null;
    }

    private void clearTransactionGroupId() {
        this.transactionGroupId_ = getDefaultInstance().getTransactionGroupId();
    }

    private void setTransactionGroupIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.transactionGroupId_ = byteString.toStringUtf8();
    }

    public String getClientTransactionId() {
        return this.clientTransactionId_;
    }

    public ByteString getClientTransactionIdBytes() {
        return ByteString.copyFromUtf8(this.clientTransactionId_);
    }

    private void setClientTransactionId(String value) {
        if (value != null) {
            this.clientTransactionId_ = value;
            return;
        }
        throw null;
    }

    private void clearClientTransactionId() {
        this.clientTransactionId_ = getDefaultInstance().getClientTransactionId();
    }

    private void setClientTransactionIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.clientTransactionId_ = byteString.toStringUtf8();
    }

    public String getClerkDisplay() {
        return this.clerkDisplay_;
    }

    public ByteString getClerkDisplayBytes() {
        return ByteString.copyFromUtf8(this.clerkDisplay_);
    }

    private void setClerkDisplay(String value) {
        if (value != null) {
            this.clerkDisplay_ = value;
            return;
        }
        throw null;
    }

    private void clearClerkDisplay() {
        this.clerkDisplay_ = getDefaultInstance().getClerkDisplay();
    }

    private void setClerkDisplayBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.clerkDisplay_ = byteString.toStringUtf8();
    }

    public String getSequenceNumber() {
        return this.sequenceNumber_;
    }

    public ByteString getSequenceNumberBytes() {
        return ByteString.copyFromUtf8(this.sequenceNumber_);
    }

    private void setSequenceNumber(String value) {
        if (value != null) {
            this.sequenceNumber_ = value;
            return;
        }
        throw null;
    }

    private void clearSequenceNumber() {
        this.sequenceNumber_ = getDefaultInstance().getSequenceNumber();
    }

    private void setSequenceNumberBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.sequenceNumber_ = byteString.toStringUtf8();
    }

    public String getRedactedCardNumber() {
        return this.redactedCardNumber_;
    }

    public ByteString getRedactedCardNumberBytes() {
        return ByteString.copyFromUtf8(this.redactedCardNumber_);
    }

    private void setRedactedCardNumber(String value) {
        if (value != null) {
            this.redactedCardNumber_ = value;
            return;
        }
        throw null;
    }

    private void clearRedactedCardNumber() {
        this.redactedCardNumber_ = getDefaultInstance().getRedactedCardNumber();
    }

    private void setRedactedCardNumberBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.redactedCardNumber_ = byteString.toStringUtf8();
    }

    public String getCardExpirationDate() {
        return this.cardExpirationDate_;
    }

    public ByteString getCardExpirationDateBytes() {
        return ByteString.copyFromUtf8(this.cardExpirationDate_);
    }

    private void setCardExpirationDate(String value) {
        if (value != null) {
            this.cardExpirationDate_ = value;
            return;
        }
        throw null;
    }

    private void clearCardExpirationDate() {
        this.cardExpirationDate_ = getDefaultInstance().getCardExpirationDate();
    }

    private void setCardExpirationDateBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.cardExpirationDate_ = byteString.toStringUtf8();
    }

    public int getAvailableBalance() {
        return this.availableBalance_;
    }

    private void setAvailableBalance(int value) {
        this.availableBalance_ = value;
    }

    private void clearAvailableBalance() {
        this.availableBalance_ = 0;
    }

    public boolean hasSubmittedAmount() {
        return (this.bitField0_ & 1) != 0;
    }

    public SaleAmount getSubmittedAmount() {
        SaleAmount saleAmount = this.submittedAmount_;
        return saleAmount == null ? SaleAmount.getDefaultInstance() : saleAmount;
    }

    private void setSubmittedAmount(SaleAmount saleAmount) {
        if (saleAmount != null) {
            this.submittedAmount_ = saleAmount;
            this.bitField0_ |= 1;
            return;
        }
        throw null;
    }

    private void mergeSubmittedAmount(SaleAmount value) {
        if (value != null) {
            SaleAmount current = this.submittedAmount_;
            if (current == null || current == SaleAmount.getDefaultInstance()) {
                this.submittedAmount_ = value;
            } else {
                this.submittedAmount_ = SaleAmount.newBuilder(this.submittedAmount_).mergeFrom(value).buildPartial();
            }
            this.bitField0_ |= 1;
            return;
        }
        throw null;
    }

    private void clearSubmittedAmount() {
        this.submittedAmount_ = null;
        this.bitField0_ &= -2;
    }

    public String getTransactionGUID() {
        return this.transactionGUID_;
    }

    public ByteString getTransactionGUIDBytes() {
        return ByteString.copyFromUtf8(this.transactionGUID_);
    }

    private void setTransactionGUID(String value) {
        if (value != null) {
            this.transactionGUID_ = value;
            return;
        }
        throw null;
    }

    private void clearTransactionGUID() {
        this.transactionGUID_ = getDefaultInstance().getTransactionGUID();
    }

    private void setTransactionGUIDBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.transactionGUID_ = byteString.toStringUtf8();
    }

    public int getTransactionResponseCodeValue() {
        return this.transactionResponseCode_;
    }

    public TransactionResponseCode getTransactionResponseCode() {
        TransactionResponseCode forNumber = TransactionResponseCode.forNumber(this.transactionResponseCode_);
        return forNumber == null ? TransactionResponseCode.UNRECOGNIZED : forNumber;
    }

    private void setTransactionResponseCodeValue(int value) {
        this.transactionResponseCode_ = value;
    }

    private void setTransactionResponseCode(TransactionResponseCode transactionResponseCode) {
        this.transactionResponseCode_ = transactionResponseCode.getNumber();
    }

    private void clearTransactionResponseCode() {
        this.transactionResponseCode_ = 0;
    }

    public int getCardTypeValue() {
        return this.cardType_;
    }

    public CardType getCardType() {
        CardType forNumber = CardType.forNumber(this.cardType_);
        return forNumber == null ? CardType.UNRECOGNIZED : forNumber;
    }

    private void setCardTypeValue(int value) {
        this.cardType_ = value;
    }

    private void setCardType(CardType cardType) {
        this.cardType_ = cardType.getNumber();
    }

    private void clearCardType() {
        this.cardType_ = 0;
    }

    public String getUniqueCardIdentifier() {
        return this.uniqueCardIdentifier_;
    }

    public ByteString getUniqueCardIdentifierBytes() {
        return ByteString.copyFromUtf8(this.uniqueCardIdentifier_);
    }

    private void setUniqueCardIdentifier(String value) {
        if (value != null) {
            this.uniqueCardIdentifier_ = value;
            return;
        }
        throw null;
    }

    private void clearUniqueCardIdentifier() {
        this.uniqueCardIdentifier_ = getDefaultInstance().getUniqueCardIdentifier();
    }

    private void setUniqueCardIdentifierBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.uniqueCardIdentifier_ = byteString.toStringUtf8();
    }

    public String getCardHolderName() {
        return this.cardHolderName_;
    }

    public ByteString getCardHolderNameBytes() {
        return ByteString.copyFromUtf8(this.cardHolderName_);
    }

    private void setCardHolderName(String value) {
        if (value != null) {
            this.cardHolderName_ = value;
            return;
        }
        throw null;
    }

    private void clearCardHolderName() {
        this.cardHolderName_ = getDefaultInstance().getCardHolderName();
    }

    private void setCardHolderNameBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.cardHolderName_ = byteString.toStringUtf8();
    }

    public String getCustomerDisplay() {
        return this.customerDisplay_;
    }

    public ByteString getCustomerDisplayBytes() {
        return ByteString.copyFromUtf8(this.customerDisplay_);
    }

    private void setCustomerDisplay(String value) {
        if (value != null) {
            this.customerDisplay_ = value;
            return;
        }
        throw null;
    }

    private void clearCustomerDisplay() {
        this.customerDisplay_ = getDefaultInstance().getCustomerDisplay();
    }

    private void setCustomerDisplayBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.customerDisplay_ = byteString.toStringUtf8();
    }

    public String getBatchNumber() {
        return this.batchNumber_;
    }

    public ByteString getBatchNumberBytes() {
        return ByteString.copyFromUtf8(this.batchNumber_);
    }

    private void setBatchNumber(String value) {
        if (value != null) {
            this.batchNumber_ = value;
            return;
        }
        throw null;
    }

    private void clearBatchNumber() {
        this.batchNumber_ = getDefaultInstance().getBatchNumber();
    }

    private void setBatchNumberBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.batchNumber_ = byteString.toStringUtf8();
    }

    public int getTransactionTypeValue() {
        return this.transactionType_;
    }

    public TransactionType getTransactionType() {
        TransactionType forNumber = TransactionType.forNumber(this.transactionType_);
        return forNumber == null ? TransactionType.UNRECOGNIZED : forNumber;
    }

    private void setTransactionTypeValue(int value) {
        this.transactionType_ = value;
    }

    private void setTransactionType(TransactionType transactionType) {
        this.transactionType_ = transactionType.getNumber();
    }

    private void clearTransactionType() {
        this.transactionType_ = 0;
    }

    public String getDeviceTimestamp() {
        return this.deviceTimestamp_;
    }

    public ByteString getDeviceTimestampBytes() {
        return ByteString.copyFromUtf8(this.deviceTimestamp_);
    }

    private void setDeviceTimestamp(String value) {
        if (value != null) {
            this.deviceTimestamp_ = value;
            return;
        }
        throw null;
    }

    private void clearDeviceTimestamp() {
        this.deviceTimestamp_ = getDefaultInstance().getDeviceTimestamp();
    }

    private void setDeviceTimestampBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.deviceTimestamp_ = byteString.toStringUtf8();
    }

    public String getDeviceTimezone() {
        return this.deviceTimezone_;
    }

    public ByteString getDeviceTimezoneBytes() {
        return ByteString.copyFromUtf8(this.deviceTimezone_);
    }

    private void setDeviceTimezone(String value) {
        if (value != null) {
            this.deviceTimezone_ = value;
            return;
        }
        throw null;
    }

    private void clearDeviceTimezone() {
        this.deviceTimezone_ = getDefaultInstance().getDeviceTimezone();
    }

    private void setDeviceTimezoneBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.deviceTimezone_ = byteString.toStringUtf8();
    }

    public String getProcessorTimestamp() {
        return this.processorTimestamp_;
    }

    public ByteString getProcessorTimestampBytes() {
        return ByteString.copyFromUtf8(this.processorTimestamp_);
    }

    private void setProcessorTimestamp(String value) {
        if (value != null) {
            this.processorTimestamp_ = value;
            return;
        }
        throw null;
    }

    private void clearProcessorTimestamp() {
        this.processorTimestamp_ = getDefaultInstance().getProcessorTimestamp();
    }

    private void setProcessorTimestampBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.processorTimestamp_ = byteString.toStringUtf8();
    }

    public String getProcessorTimezone() {
        return this.processorTimezone_;
    }

    public ByteString getProcessorTimezoneBytes() {
        return ByteString.copyFromUtf8(this.processorTimezone_);
    }

    private void setProcessorTimezone(String value) {
        if (value != null) {
            this.processorTimezone_ = value;
            return;
        }
        throw null;
    }

    private void clearProcessorTimezone() {
        this.processorTimezone_ = getDefaultInstance().getProcessorTimezone();
    }

    private void setProcessorTimezoneBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.processorTimezone_ = byteString.toStringUtf8();
    }

    public String getPaymentServiceTimestamp() {
        return this.paymentServiceTimestamp_;
    }

    public ByteString getPaymentServiceTimestampBytes() {
        return ByteString.copyFromUtf8(this.paymentServiceTimestamp_);
    }

    private void setPaymentServiceTimestamp(String value) {
        if (value != null) {
            this.paymentServiceTimestamp_ = value;
            return;
        }
        throw null;
    }

    private void clearPaymentServiceTimestamp() {
        this.paymentServiceTimestamp_ = getDefaultInstance().getPaymentServiceTimestamp();
    }

    private void setPaymentServiceTimestampBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.paymentServiceTimestamp_ = byteString.toStringUtf8();
    }

    public String getPaymentServiceTimezone() {
        return this.paymentServiceTimezone_;
    }

    public ByteString getPaymentServiceTimezoneBytes() {
        return ByteString.copyFromUtf8(this.paymentServiceTimezone_);
    }

    private void setPaymentServiceTimezone(String value) {
        if (value != null) {
            this.paymentServiceTimezone_ = value;
            return;
        }
        throw null;
    }

    private void clearPaymentServiceTimezone() {
        this.paymentServiceTimezone_ = getDefaultInstance().getPaymentServiceTimezone();
    }

    private void setPaymentServiceTimezoneBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.paymentServiceTimezone_ = byteString.toStringUtf8();
    }

    public String getLocale() {
        return this.locale_;
    }

    public ByteString getLocaleBytes() {
        return ByteString.copyFromUtf8(this.locale_);
    }

    private void setLocale(String value) {
        if (value != null) {
            this.locale_ = value;
            return;
        }
        throw null;
    }

    private void clearLocale() {
        this.locale_ = getDefaultInstance().getLocale();
    }

    private void setLocaleBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.locale_ = byteString.toStringUtf8();
    }

    public String getProcessorResponseCode() {
        return this.processorResponseCode_;
    }

    public ByteString getProcessorResponseCodeBytes() {
        return ByteString.copyFromUtf8(this.processorResponseCode_);
    }

    private void setProcessorResponseCode(String value) {
        if (value != null) {
            this.processorResponseCode_ = value;
            return;
        }
        throw null;
    }

    private void clearProcessorResponseCode() {
        this.processorResponseCode_ = getDefaultInstance().getProcessorResponseCode();
    }

    private void setProcessorResponseCodeBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.processorResponseCode_ = byteString.toStringUtf8();
    }

    public boolean hasVasData() {
        return (this.bitField0_ & 2) != 0;
    }

    public VasData getVasData() {
        VasData vasData = this.vasData_;
        return vasData == null ? VasData.getDefaultInstance() : vasData;
    }

    private void setVasData(VasData vasData) {
        if (vasData != null) {
            this.vasData_ = vasData;
            this.bitField0_ |= 2;
            return;
        }
        throw null;
    }

    private void mergeVasData(VasData value) {
        if (value != null) {
            VasData current = this.vasData_;
            if (current == null || current == VasData.getDefaultInstance()) {
                this.vasData_ = value;
            } else {
                this.vasData_ = VasData.newBuilder(this.vasData_).mergeFrom(value).buildPartial();
            }
            this.bitField0_ |= 2;
            return;
        }
        throw null;
    }

    private void clearVasData() {
        this.vasData_ = null;
        this.bitField0_ &= -3;
    }

    public String getErrorCode() {
        return this.errorCode_;
    }

    public ByteString getErrorCodeBytes() {
        return ByteString.copyFromUtf8(this.errorCode_);
    }

    private void setErrorCode(String value) {
        if (value != null) {
            this.errorCode_ = value;
            return;
        }
        throw null;
    }

    private void clearErrorCode() {
        this.errorCode_ = getDefaultInstance().getErrorCode();
    }

    private void setErrorCodeBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.errorCode_ = byteString.toStringUtf8();
    }

    public String getErrorMessage() {
        return this.errorMessage_;
    }

    public ByteString getErrorMessageBytes() {
        return ByteString.copyFromUtf8(this.errorMessage_);
    }

    private void setErrorMessage(String value) {
        if (value != null) {
            this.errorMessage_ = value;
            return;
        }
        throw null;
    }

    private void clearErrorMessage() {
        this.errorMessage_ = getDefaultInstance().getErrorMessage();
    }

    private void setErrorMessageBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.errorMessage_ = byteString.toStringUtf8();
    }

    public String getTsi() {
        return this.tsi_;
    }

    public ByteString getTsiBytes() {
        return ByteString.copyFromUtf8(this.tsi_);
    }

    private void setTsi(String value) {
        if (value != null) {
            this.tsi_ = value;
            return;
        }
        throw null;
    }

    private void clearTsi() {
        this.tsi_ = getDefaultInstance().getTsi();
    }

    private void setTsiBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.tsi_ = byteString.toStringUtf8();
    }

    public String getTvr() {
        return this.tvr_;
    }

    public ByteString getTvrBytes() {
        return ByteString.copyFromUtf8(this.tvr_);
    }

    private void setTvr(String value) {
        if (value != null) {
            this.tvr_ = value;
            return;
        }
        throw null;
    }

    private void clearTvr() {
        this.tvr_ = getDefaultInstance().getTvr();
    }

    private void setTvrBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.tvr_ = byteString.toStringUtf8();
    }

    public String getCvmResults() {
        return this.cvmResults_;
    }

    public ByteString getCvmResultsBytes() {
        return ByteString.copyFromUtf8(this.cvmResults_);
    }

    private void setCvmResults(String value) {
        if (value != null) {
            this.cvmResults_ = value;
            return;
        }
        throw null;
    }

    private void clearCvmResults() {
        this.cvmResults_ = getDefaultInstance().getCvmResults();
    }

    private void setCvmResultsBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.cvmResults_ = byteString.toStringUtf8();
    }

    public String getAppLabel() {
        return this.appLabel_;
    }

    public ByteString getAppLabelBytes() {
        return ByteString.copyFromUtf8(this.appLabel_);
    }

    private void setAppLabel(String value) {
        if (value != null) {
            this.appLabel_ = value;
            return;
        }
        throw null;
    }

    private void clearAppLabel() {
        this.appLabel_ = getDefaultInstance().getAppLabel();
    }

    private void setAppLabelBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.appLabel_ = byteString.toStringUtf8();
    }

    public int getAvsResponseValue() {
        return this.avsResponse_;
    }

    public AVSResponse getAvsResponse() {
        AVSResponse forNumber = AVSResponse.forNumber(this.avsResponse_);
        return forNumber == null ? AVSResponse.UNRECOGNIZED : forNumber;
    }

    private void setAvsResponseValue(int value) {
        this.avsResponse_ = value;
    }

    private void setAvsResponse(AVSResponse response) {
        this.avsResponse_ = response.getNumber();
    }

    private void clearAvsResponse() {
        this.avsResponse_ = 0;
    }

    public int getCvvResponseValue() {
        return this.cvvResponse_;
    }

    public CVVResponse getCvvResponse() {
        CVVResponse forNumber = CVVResponse.forNumber(this.cvvResponse_);
        return forNumber == null ? CVVResponse.UNRECOGNIZED : forNumber;
    }

    private void setCvvResponseValue(int value) {
        this.cvvResponse_ = value;
    }

    private void setCvvResponse(CVVResponse response) {
        this.cvvResponse_ = response.getNumber();
    }

    private void clearCvvResponse() {
        this.cvvResponse_ = 0;
    }

    public int getPosEntryModeValue() {
        return this.posEntryMode_;
    }

    public POSEntryMode getPosEntryMode() {
        POSEntryMode forNumber = POSEntryMode.forNumber(this.posEntryMode_);
        return forNumber == null ? POSEntryMode.UNRECOGNIZED : forNumber;
    }

    private void setPosEntryModeValue(int value) {
        this.posEntryMode_ = value;
    }

    private void setPosEntryMode(POSEntryMode mode) {
        this.posEntryMode_ = mode.getNumber();
    }

    private void clearPosEntryMode() {
        this.posEntryMode_ = 0;
    }

    public String getHostResponseMessage() {
        return this.hostResponseMessage_;
    }

    public ByteString getHostResponseMessageBytes() {
        return ByteString.copyFromUtf8(this.hostResponseMessage_);
    }

    private void setHostResponseMessage(String value) {
        if (value != null) {
            this.hostResponseMessage_ = value;
            return;
        }
        throw null;
    }

    private void clearHostResponseMessage() {
        this.hostResponseMessage_ = getDefaultInstance().getHostResponseMessage();
    }

    private void setHostResponseMessageBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.hostResponseMessage_ = byteString.toStringUtf8();
    }

    public String getOriginaData() {
        return this.originaData_;
    }

    public ByteString getOriginaDataBytes() {
        return ByteString.copyFromUtf8(this.originaData_);
    }

    private void setOriginaData(String value) {
        if (value != null) {
            this.originaData_ = value;
            return;
        }
        throw null;
    }

    private void clearOriginaData() {
        this.originaData_ = getDefaultInstance().getOriginaData();
    }

    private void setOriginaDataBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.originaData_ = byteString.toStringUtf8();
    }

    public String getTerminalId() {
        return this.terminalId_;
    }

    public ByteString getTerminalIdBytes() {
        return ByteString.copyFromUtf8(this.terminalId_);
    }

    private void setTerminalId(String value) {
        if (value != null) {
            this.terminalId_ = value;
            return;
        }
        throw null;
    }

    private void clearTerminalId() {
        this.terminalId_ = getDefaultInstance().getTerminalId();
    }

    private void setTerminalIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.terminalId_ = byteString.toStringUtf8();
    }

    public String getHostResponseCode() {
        return this.hostResponseCode_;
    }

    public ByteString getHostResponseCodeBytes() {
        return ByteString.copyFromUtf8(this.hostResponseCode_);
    }

    private void setHostResponseCode(String value) {
        if (value != null) {
            this.hostResponseCode_ = value;
            return;
        }
        throw null;
    }

    private void clearHostResponseCode() {
        this.hostResponseCode_ = getDefaultInstance().getHostResponseCode();
    }

    private void setHostResponseCodeBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.hostResponseCode_ = byteString.toStringUtf8();
    }

    public String getApplicationIdentifier() {
        return this.applicationIdentifier_;
    }

    public ByteString getApplicationIdentifierBytes() {
        return ByteString.copyFromUtf8(this.applicationIdentifier_);
    }

    private void setApplicationIdentifier(String value) {
        if (value != null) {
            this.applicationIdentifier_ = value;
            return;
        }
        throw null;
    }

    private void clearApplicationIdentifier() {
        this.applicationIdentifier_ = getDefaultInstance().getApplicationIdentifier();
    }

    private void setApplicationIdentifierBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.applicationIdentifier_ = byteString.toStringUtf8();
    }

    public String getApplicationPreferredName() {
        return this.applicationPreferredName_;
    }

    public ByteString getApplicationPreferredNameBytes() {
        return ByteString.copyFromUtf8(this.applicationPreferredName_);
    }

    private void setApplicationPreferredName(String value) {
        if (value != null) {
            this.applicationPreferredName_ = value;
            return;
        }
        throw null;
    }

    private void clearApplicationPreferredName() {
        this.applicationPreferredName_ = getDefaultInstance().getApplicationPreferredName();
    }

    private void setApplicationPreferredNameBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.applicationPreferredName_ = byteString.toStringUtf8();
    }

    public String getApplicationLabel() {
        return this.applicationLabel_;
    }

    public ByteString getApplicationLabelBytes() {
        return ByteString.copyFromUtf8(this.applicationLabel_);
    }

    private void setApplicationLabel(String value) {
        if (value != null) {
            this.applicationLabel_ = value;
            return;
        }
        throw null;
    }

    private void clearApplicationLabel() {
        this.applicationLabel_ = getDefaultInstance().getApplicationLabel();
    }

    private void setApplicationLabelBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.applicationLabel_ = byteString.toStringUtf8();
    }

    public String getCryptogram() {
        return this.cryptogram_;
    }

    public ByteString getCryptogramBytes() {
        return ByteString.copyFromUtf8(this.cryptogram_);
    }

    private void setCryptogram(String value) {
        if (value != null) {
            this.cryptogram_ = value;
            return;
        }
        throw null;
    }

    private void clearCryptogram() {
        this.cryptogram_ = getDefaultInstance().getCryptogram();
    }

    private void setCryptogramBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.cryptogram_ = byteString.toStringUtf8();
    }

    public String getApprovalNumber() {
        return this.approvalNumber_;
    }

    public ByteString getApprovalNumberBytes() {
        return ByteString.copyFromUtf8(this.approvalNumber_);
    }

    private void setApprovalNumber(String value) {
        if (value != null) {
            this.approvalNumber_ = value;
            return;
        }
        throw null;
    }

    private void clearApprovalNumber() {
        this.approvalNumber_ = getDefaultInstance().getApprovalNumber();
    }

    private void setApprovalNumberBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.approvalNumber_ = byteString.toStringUtf8();
    }

    public String getPaymentId() {
        return this.paymentId_;
    }

    public ByteString getPaymentIdBytes() {
        return ByteString.copyFromUtf8(this.paymentId_);
    }

    private void setPaymentId(String value) {
        if (value != null) {
            this.paymentId_ = value;
            return;
        }
        throw null;
    }

    private void clearPaymentId() {
        this.paymentId_ = getDefaultInstance().getPaymentId();
    }

    private void setPaymentIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.paymentId_ = byteString.toStringUtf8();
    }

    public String getTransactionDateTime() {
        return this.transactionDateTime_;
    }

    public ByteString getTransactionDateTimeBytes() {
        return ByteString.copyFromUtf8(this.transactionDateTime_);
    }

    private void setTransactionDateTime(String value) {
        if (value != null) {
            this.transactionDateTime_ = value;
            return;
        }
        throw null;
    }

    private void clearTransactionDateTime() {
        this.transactionDateTime_ = getDefaultInstance().getTransactionDateTime();
    }

    private void setTransactionDateTimeBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.transactionDateTime_ = byteString.toStringUtf8();
    }

    public static TransactionResult parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static TransactionResult parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static TransactionResult parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static TransactionResult parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static TransactionResult parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static TransactionResult parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static TransactionResult parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TransactionResult parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TransactionResult parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TransactionResult parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TransactionResult parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static TransactionResult parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TransactionResult transactionResult) {
        return DEFAULT_INSTANCE.createBuilder(transactionResult);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TransactionResult();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u00001\0\u0001\u000111\0\0\0\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0004\f\u1009\0\r\u0208\u000e\f\u000f\f\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\f\u0015\u0208\u0016\u0208\u0017\u0208\u0018\u0208\u0019\u0208\u001a\u0208\u001b\u0208\u001c\u0208\u001d\u1009\u0001\u001e\u0208\u001f\u0208 \u0208!\u0208\"\u0208#\u0208$\f%\f&\f'\u0208(\u0208)\u0208*\u0208+\u0208,\u0208-\u0208.\u0208/\u02080\u02081\u0208", new Object[]{"bitField0_", "authorizedAmount_", "authCode_", "transactionId_", "invoiceId_", "transactionGroupId_", "clientTransactionId_", "clerkDisplay_", "sequenceNumber_", "redactedCardNumber_", "cardExpirationDate_", "availableBalance_", "submittedAmount_", "transactionGUID_", "transactionResponseCode_", "cardType_", "uniqueCardIdentifier_", "cardHolderName_", "customerDisplay_", "batchNumber_", "transactionType_", "deviceTimestamp_", "deviceTimezone_", "processorTimestamp_", "processorTimezone_", "paymentServiceTimestamp_", "paymentServiceTimezone_", "locale_", "processorResponseCode_", "vasData_", "errorCode_", "errorMessage_", "tsi_", "tvr_", "cvmResults_", "appLabel_", "avsResponse_", "cvvResponse_", "posEntryMode_", "hostResponseMessage_", "originaData_", "terminalId_", "hostResponseCode_", "applicationIdentifier_", "applicationPreferredName_", "applicationLabel_", "cryptogram_", "approvalNumber_", "paymentId_", "transactionDateTime_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TransactionResult> parser = PARSER;
                if (parser == null) {
                    synchronized (TransactionResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static TransactionResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TransactionResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TransactionResult.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<TransactionResult, Builder> implements TransactionResultOrBuilder {
        private Builder() {
            super(TransactionResult.DEFAULT_INSTANCE);
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public int getAuthorizedAmount() {
            return this.instance.getAuthorizedAmount();
        }

        public Builder setAuthorizedAmount(int value) {
            copyOnWrite();
            this.instance.setAuthorizedAmount(value);
            return this;
        }

        public Builder clearAuthorizedAmount() {
            copyOnWrite();
            this.instance.clearAuthorizedAmount();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getAuthCode() {
            return this.instance.getAuthCode();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getAuthCodeBytes() {
            return this.instance.getAuthCodeBytes();
        }

        public Builder setAuthCode(String value) {
            copyOnWrite();
            this.instance.setAuthCode(value);
            return this;
        }

        public Builder clearAuthCode() {
            copyOnWrite();
            this.instance.clearAuthCode();
            return this;
        }

        public Builder setAuthCodeBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setAuthCodeBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getTransactionId() {
            return this.instance.getTransactionId();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getTransactionIdBytes() {
            return this.instance.getTransactionIdBytes();
        }

        public Builder setTransactionId(String value) {
            copyOnWrite();
            this.instance.setTransactionId(value);
            return this;
        }

        public Builder clearTransactionId() {
            copyOnWrite();
            this.instance.clearTransactionId();
            return this;
        }

        public Builder setTransactionIdBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTransactionIdBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getInvoiceId() {
            return this.instance.getInvoiceId();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getInvoiceIdBytes() {
            return this.instance.getInvoiceIdBytes();
        }

        public Builder setInvoiceId(String value) {
            copyOnWrite();
            this.instance.setInvoiceId(value);
            return this;
        }

        public Builder clearInvoiceId() {
            copyOnWrite();
            this.instance.clearInvoiceId();
            return this;
        }

        public Builder setInvoiceIdBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setInvoiceIdBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getTransactionGroupId() {
            return this.instance.getTransactionGroupId();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getTransactionGroupIdBytes() {
            return this.instance.getTransactionGroupIdBytes();
        }

        public Builder setTransactionGroupId(String value) {
            copyOnWrite();
            this.instance.setTransactionGroupId(value);
            return this;
        }

        public Builder clearTransactionGroupId() {
            copyOnWrite();
            this.instance.clearTransactionGroupId();
            return this;
        }

        public Builder setTransactionGroupIdBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTransactionGroupIdBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getClientTransactionId() {
            return this.instance.getClientTransactionId();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getClientTransactionIdBytes() {
            return this.instance.getClientTransactionIdBytes();
        }

        public Builder setClientTransactionId(String value) {
            copyOnWrite();
            this.instance.setClientTransactionId(value);
            return this;
        }

        public Builder clearClientTransactionId() {
            copyOnWrite();
            this.instance.clearClientTransactionId();
            return this;
        }

        public Builder setClientTransactionIdBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setClientTransactionIdBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getClerkDisplay() {
            return this.instance.getClerkDisplay();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getClerkDisplayBytes() {
            return this.instance.getClerkDisplayBytes();
        }

        public Builder setClerkDisplay(String value) {
            copyOnWrite();
            this.instance.setClerkDisplay(value);
            return this;
        }

        public Builder clearClerkDisplay() {
            copyOnWrite();
            this.instance.clearClerkDisplay();
            return this;
        }

        public Builder setClerkDisplayBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setClerkDisplayBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getSequenceNumber() {
            return this.instance.getSequenceNumber();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getSequenceNumberBytes() {
            return this.instance.getSequenceNumberBytes();
        }

        public Builder setSequenceNumber(String value) {
            copyOnWrite();
            this.instance.setSequenceNumber(value);
            return this;
        }

        public Builder clearSequenceNumber() {
            copyOnWrite();
            this.instance.clearSequenceNumber();
            return this;
        }

        public Builder setSequenceNumberBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setSequenceNumberBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getRedactedCardNumber() {
            return this.instance.getRedactedCardNumber();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getRedactedCardNumberBytes() {
            return this.instance.getRedactedCardNumberBytes();
        }

        public Builder setRedactedCardNumber(String value) {
            copyOnWrite();
            this.instance.setRedactedCardNumber(value);
            return this;
        }

        public Builder clearRedactedCardNumber() {
            copyOnWrite();
            this.instance.clearRedactedCardNumber();
            return this;
        }

        public Builder setRedactedCardNumberBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setRedactedCardNumberBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getCardExpirationDate() {
            return this.instance.getCardExpirationDate();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getCardExpirationDateBytes() {
            return this.instance.getCardExpirationDateBytes();
        }

        public Builder setCardExpirationDate(String value) {
            copyOnWrite();
            this.instance.setCardExpirationDate(value);
            return this;
        }

        public Builder clearCardExpirationDate() {
            copyOnWrite();
            this.instance.clearCardExpirationDate();
            return this;
        }

        public Builder setCardExpirationDateBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setCardExpirationDateBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public int getAvailableBalance() {
            return this.instance.getAvailableBalance();
        }

        public Builder setAvailableBalance(int value) {
            copyOnWrite();
            this.instance.setAvailableBalance(value);
            return this;
        }

        public Builder clearAvailableBalance() {
            copyOnWrite();
            this.instance.clearAvailableBalance();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public boolean hasSubmittedAmount() {
            return this.instance.hasSubmittedAmount();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public SaleAmount getSubmittedAmount() {
            return this.instance.getSubmittedAmount();
        }

        public Builder setSubmittedAmount(SaleAmount saleAmount) {
            copyOnWrite();
            this.instance.setSubmittedAmount(saleAmount);
            return this;
        }

        public Builder setSubmittedAmount(SaleAmount.Builder builder) {
            copyOnWrite();
            this.instance.setSubmittedAmount(builder.build());
            return this;
        }

        public Builder mergeSubmittedAmount(SaleAmount saleAmount) {
            copyOnWrite();
            this.instance.mergeSubmittedAmount(saleAmount);
            return this;
        }

        public Builder clearSubmittedAmount() {
            copyOnWrite();
            this.instance.clearSubmittedAmount();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getTransactionGUID() {
            return this.instance.getTransactionGUID();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getTransactionGUIDBytes() {
            return this.instance.getTransactionGUIDBytes();
        }

        public Builder setTransactionGUID(String value) {
            copyOnWrite();
            this.instance.setTransactionGUID(value);
            return this;
        }

        public Builder clearTransactionGUID() {
            copyOnWrite();
            this.instance.clearTransactionGUID();
            return this;
        }

        public Builder setTransactionGUIDBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTransactionGUIDBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public int getTransactionResponseCodeValue() {
            return this.instance.getTransactionResponseCodeValue();
        }

        public Builder setTransactionResponseCodeValue(int value) {
            copyOnWrite();
            this.instance.setTransactionResponseCodeValue(value);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public TransactionResponseCode getTransactionResponseCode() {
            return this.instance.getTransactionResponseCode();
        }

        public Builder setTransactionResponseCode(TransactionResponseCode transactionResponseCode) {
            copyOnWrite();
            this.instance.setTransactionResponseCode(transactionResponseCode);
            return this;
        }

        public Builder clearTransactionResponseCode() {
            copyOnWrite();
            this.instance.clearTransactionResponseCode();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public int getCardTypeValue() {
            return this.instance.getCardTypeValue();
        }

        public Builder setCardTypeValue(int value) {
            copyOnWrite();
            this.instance.setCardTypeValue(value);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public CardType getCardType() {
            return this.instance.getCardType();
        }

        public Builder setCardType(CardType cardType) {
            copyOnWrite();
            this.instance.setCardType(cardType);
            return this;
        }

        public Builder clearCardType() {
            copyOnWrite();
            this.instance.clearCardType();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getUniqueCardIdentifier() {
            return this.instance.getUniqueCardIdentifier();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getUniqueCardIdentifierBytes() {
            return this.instance.getUniqueCardIdentifierBytes();
        }

        public Builder setUniqueCardIdentifier(String value) {
            copyOnWrite();
            this.instance.setUniqueCardIdentifier(value);
            return this;
        }

        public Builder clearUniqueCardIdentifier() {
            copyOnWrite();
            this.instance.clearUniqueCardIdentifier();
            return this;
        }

        public Builder setUniqueCardIdentifierBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setUniqueCardIdentifierBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getCardHolderName() {
            return this.instance.getCardHolderName();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getCardHolderNameBytes() {
            return this.instance.getCardHolderNameBytes();
        }

        public Builder setCardHolderName(String value) {
            copyOnWrite();
            this.instance.setCardHolderName(value);
            return this;
        }

        public Builder clearCardHolderName() {
            copyOnWrite();
            this.instance.clearCardHolderName();
            return this;
        }

        public Builder setCardHolderNameBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setCardHolderNameBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getCustomerDisplay() {
            return this.instance.getCustomerDisplay();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getCustomerDisplayBytes() {
            return this.instance.getCustomerDisplayBytes();
        }

        public Builder setCustomerDisplay(String value) {
            copyOnWrite();
            this.instance.setCustomerDisplay(value);
            return this;
        }

        public Builder clearCustomerDisplay() {
            copyOnWrite();
            this.instance.clearCustomerDisplay();
            return this;
        }

        public Builder setCustomerDisplayBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setCustomerDisplayBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getBatchNumber() {
            return this.instance.getBatchNumber();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getBatchNumberBytes() {
            return this.instance.getBatchNumberBytes();
        }

        public Builder setBatchNumber(String value) {
            copyOnWrite();
            this.instance.setBatchNumber(value);
            return this;
        }

        public Builder clearBatchNumber() {
            copyOnWrite();
            this.instance.clearBatchNumber();
            return this;
        }

        public Builder setBatchNumberBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setBatchNumberBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public int getTransactionTypeValue() {
            return this.instance.getTransactionTypeValue();
        }

        public Builder setTransactionTypeValue(int value) {
            copyOnWrite();
            this.instance.setTransactionTypeValue(value);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public TransactionType getTransactionType() {
            return this.instance.getTransactionType();
        }

        public Builder setTransactionType(TransactionType transactionType) {
            copyOnWrite();
            this.instance.setTransactionType(transactionType);
            return this;
        }

        public Builder clearTransactionType() {
            copyOnWrite();
            this.instance.clearTransactionType();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getDeviceTimestamp() {
            return this.instance.getDeviceTimestamp();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getDeviceTimestampBytes() {
            return this.instance.getDeviceTimestampBytes();
        }

        public Builder setDeviceTimestamp(String value) {
            copyOnWrite();
            this.instance.setDeviceTimestamp(value);
            return this;
        }

        public Builder clearDeviceTimestamp() {
            copyOnWrite();
            this.instance.clearDeviceTimestamp();
            return this;
        }

        public Builder setDeviceTimestampBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setDeviceTimestampBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getDeviceTimezone() {
            return this.instance.getDeviceTimezone();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getDeviceTimezoneBytes() {
            return this.instance.getDeviceTimezoneBytes();
        }

        public Builder setDeviceTimezone(String value) {
            copyOnWrite();
            this.instance.setDeviceTimezone(value);
            return this;
        }

        public Builder clearDeviceTimezone() {
            copyOnWrite();
            this.instance.clearDeviceTimezone();
            return this;
        }

        public Builder setDeviceTimezoneBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setDeviceTimezoneBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getProcessorTimestamp() {
            return this.instance.getProcessorTimestamp();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getProcessorTimestampBytes() {
            return this.instance.getProcessorTimestampBytes();
        }

        public Builder setProcessorTimestamp(String value) {
            copyOnWrite();
            this.instance.setProcessorTimestamp(value);
            return this;
        }

        public Builder clearProcessorTimestamp() {
            copyOnWrite();
            this.instance.clearProcessorTimestamp();
            return this;
        }

        public Builder setProcessorTimestampBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setProcessorTimestampBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getProcessorTimezone() {
            return this.instance.getProcessorTimezone();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getProcessorTimezoneBytes() {
            return this.instance.getProcessorTimezoneBytes();
        }

        public Builder setProcessorTimezone(String value) {
            copyOnWrite();
            this.instance.setProcessorTimezone(value);
            return this;
        }

        public Builder clearProcessorTimezone() {
            copyOnWrite();
            this.instance.clearProcessorTimezone();
            return this;
        }

        public Builder setProcessorTimezoneBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setProcessorTimezoneBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getPaymentServiceTimestamp() {
            return this.instance.getPaymentServiceTimestamp();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getPaymentServiceTimestampBytes() {
            return this.instance.getPaymentServiceTimestampBytes();
        }

        public Builder setPaymentServiceTimestamp(String value) {
            copyOnWrite();
            this.instance.setPaymentServiceTimestamp(value);
            return this;
        }

        public Builder clearPaymentServiceTimestamp() {
            copyOnWrite();
            this.instance.clearPaymentServiceTimestamp();
            return this;
        }

        public Builder setPaymentServiceTimestampBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setPaymentServiceTimestampBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getPaymentServiceTimezone() {
            return this.instance.getPaymentServiceTimezone();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getPaymentServiceTimezoneBytes() {
            return this.instance.getPaymentServiceTimezoneBytes();
        }

        public Builder setPaymentServiceTimezone(String value) {
            copyOnWrite();
            this.instance.setPaymentServiceTimezone(value);
            return this;
        }

        public Builder clearPaymentServiceTimezone() {
            copyOnWrite();
            this.instance.clearPaymentServiceTimezone();
            return this;
        }

        public Builder setPaymentServiceTimezoneBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setPaymentServiceTimezoneBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getLocale() {
            return this.instance.getLocale();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getLocaleBytes() {
            return this.instance.getLocaleBytes();
        }

        public Builder setLocale(String value) {
            copyOnWrite();
            this.instance.setLocale(value);
            return this;
        }

        public Builder clearLocale() {
            copyOnWrite();
            this.instance.clearLocale();
            return this;
        }

        public Builder setLocaleBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setLocaleBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getProcessorResponseCode() {
            return this.instance.getProcessorResponseCode();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getProcessorResponseCodeBytes() {
            return this.instance.getProcessorResponseCodeBytes();
        }

        public Builder setProcessorResponseCode(String value) {
            copyOnWrite();
            this.instance.setProcessorResponseCode(value);
            return this;
        }

        public Builder clearProcessorResponseCode() {
            copyOnWrite();
            this.instance.clearProcessorResponseCode();
            return this;
        }

        public Builder setProcessorResponseCodeBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setProcessorResponseCodeBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public boolean hasVasData() {
            return this.instance.hasVasData();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public VasData getVasData() {
            return this.instance.getVasData();
        }

        public Builder setVasData(VasData vasData) {
            copyOnWrite();
            this.instance.setVasData(vasData);
            return this;
        }

        public Builder setVasData(VasData.Builder builder) {
            copyOnWrite();
            this.instance.setVasData(builder.build());
            return this;
        }

        public Builder mergeVasData(VasData vasData) {
            copyOnWrite();
            this.instance.mergeVasData(vasData);
            return this;
        }

        public Builder clearVasData() {
            copyOnWrite();
            this.instance.clearVasData();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getErrorCode() {
            return this.instance.getErrorCode();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getErrorCodeBytes() {
            return this.instance.getErrorCodeBytes();
        }

        public Builder setErrorCode(String value) {
            copyOnWrite();
            this.instance.setErrorCode(value);
            return this;
        }

        public Builder clearErrorCode() {
            copyOnWrite();
            this.instance.clearErrorCode();
            return this;
        }

        public Builder setErrorCodeBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setErrorCodeBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getErrorMessage() {
            return this.instance.getErrorMessage();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getErrorMessageBytes() {
            return this.instance.getErrorMessageBytes();
        }

        public Builder setErrorMessage(String value) {
            copyOnWrite();
            this.instance.setErrorMessage(value);
            return this;
        }

        public Builder clearErrorMessage() {
            copyOnWrite();
            this.instance.clearErrorMessage();
            return this;
        }

        public Builder setErrorMessageBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setErrorMessageBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getTsi() {
            return this.instance.getTsi();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getTsiBytes() {
            return this.instance.getTsiBytes();
        }

        public Builder setTsi(String value) {
            copyOnWrite();
            this.instance.setTsi(value);
            return this;
        }

        public Builder clearTsi() {
            copyOnWrite();
            this.instance.clearTsi();
            return this;
        }

        public Builder setTsiBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTsiBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getTvr() {
            return this.instance.getTvr();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getTvrBytes() {
            return this.instance.getTvrBytes();
        }

        public Builder setTvr(String value) {
            copyOnWrite();
            this.instance.setTvr(value);
            return this;
        }

        public Builder clearTvr() {
            copyOnWrite();
            this.instance.clearTvr();
            return this;
        }

        public Builder setTvrBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTvrBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getCvmResults() {
            return this.instance.getCvmResults();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getCvmResultsBytes() {
            return this.instance.getCvmResultsBytes();
        }

        public Builder setCvmResults(String value) {
            copyOnWrite();
            this.instance.setCvmResults(value);
            return this;
        }

        public Builder clearCvmResults() {
            copyOnWrite();
            this.instance.clearCvmResults();
            return this;
        }

        public Builder setCvmResultsBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setCvmResultsBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getAppLabel() {
            return this.instance.getAppLabel();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getAppLabelBytes() {
            return this.instance.getAppLabelBytes();
        }

        public Builder setAppLabel(String value) {
            copyOnWrite();
            this.instance.setAppLabel(value);
            return this;
        }

        public Builder clearAppLabel() {
            copyOnWrite();
            this.instance.clearAppLabel();
            return this;
        }

        public Builder setAppLabelBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setAppLabelBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public int getAvsResponseValue() {
            return this.instance.getAvsResponseValue();
        }

        public Builder setAvsResponseValue(int value) {
            copyOnWrite();
            this.instance.setAvsResponseValue(value);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public AVSResponse getAvsResponse() {
            return this.instance.getAvsResponse();
        }

        public Builder setAvsResponse(AVSResponse response) {
            copyOnWrite();
            this.instance.setAvsResponse(response);
            return this;
        }

        public Builder clearAvsResponse() {
            copyOnWrite();
            this.instance.clearAvsResponse();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public int getCvvResponseValue() {
            return this.instance.getCvvResponseValue();
        }

        public Builder setCvvResponseValue(int value) {
            copyOnWrite();
            this.instance.setCvvResponseValue(value);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public CVVResponse getCvvResponse() {
            return this.instance.getCvvResponse();
        }

        public Builder setCvvResponse(CVVResponse response) {
            copyOnWrite();
            this.instance.setCvvResponse(response);
            return this;
        }

        public Builder clearCvvResponse() {
            copyOnWrite();
            this.instance.clearCvvResponse();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public int getPosEntryModeValue() {
            return this.instance.getPosEntryModeValue();
        }

        public Builder setPosEntryModeValue(int value) {
            copyOnWrite();
            this.instance.setPosEntryModeValue(value);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public POSEntryMode getPosEntryMode() {
            return this.instance.getPosEntryMode();
        }

        public Builder setPosEntryMode(POSEntryMode mode) {
            copyOnWrite();
            this.instance.setPosEntryMode(mode);
            return this;
        }

        public Builder clearPosEntryMode() {
            copyOnWrite();
            this.instance.clearPosEntryMode();
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getHostResponseMessage() {
            return this.instance.getHostResponseMessage();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getHostResponseMessageBytes() {
            return this.instance.getHostResponseMessageBytes();
        }

        public Builder setHostResponseMessage(String value) {
            copyOnWrite();
            this.instance.setHostResponseMessage(value);
            return this;
        }

        public Builder clearHostResponseMessage() {
            copyOnWrite();
            this.instance.clearHostResponseMessage();
            return this;
        }

        public Builder setHostResponseMessageBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setHostResponseMessageBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getOriginaData() {
            return this.instance.getOriginaData();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getOriginaDataBytes() {
            return this.instance.getOriginaDataBytes();
        }

        public Builder setOriginaData(String value) {
            copyOnWrite();
            this.instance.setOriginaData(value);
            return this;
        }

        public Builder clearOriginaData() {
            copyOnWrite();
            this.instance.clearOriginaData();
            return this;
        }

        public Builder setOriginaDataBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setOriginaDataBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getTerminalId() {
            return this.instance.getTerminalId();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getTerminalIdBytes() {
            return this.instance.getTerminalIdBytes();
        }

        public Builder setTerminalId(String value) {
            copyOnWrite();
            this.instance.setTerminalId(value);
            return this;
        }

        public Builder clearTerminalId() {
            copyOnWrite();
            this.instance.clearTerminalId();
            return this;
        }

        public Builder setTerminalIdBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTerminalIdBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getHostResponseCode() {
            return this.instance.getHostResponseCode();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getHostResponseCodeBytes() {
            return this.instance.getHostResponseCodeBytes();
        }

        public Builder setHostResponseCode(String value) {
            copyOnWrite();
            this.instance.setHostResponseCode(value);
            return this;
        }

        public Builder clearHostResponseCode() {
            copyOnWrite();
            this.instance.clearHostResponseCode();
            return this;
        }

        public Builder setHostResponseCodeBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setHostResponseCodeBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getApplicationIdentifier() {
            return this.instance.getApplicationIdentifier();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getApplicationIdentifierBytes() {
            return this.instance.getApplicationIdentifierBytes();
        }

        public Builder setApplicationIdentifier(String value) {
            copyOnWrite();
            this.instance.setApplicationIdentifier(value);
            return this;
        }

        public Builder clearApplicationIdentifier() {
            copyOnWrite();
            this.instance.clearApplicationIdentifier();
            return this;
        }

        public Builder setApplicationIdentifierBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setApplicationIdentifierBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getApplicationPreferredName() {
            return this.instance.getApplicationPreferredName();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getApplicationPreferredNameBytes() {
            return this.instance.getApplicationPreferredNameBytes();
        }

        public Builder setApplicationPreferredName(String value) {
            copyOnWrite();
            this.instance.setApplicationPreferredName(value);
            return this;
        }

        public Builder clearApplicationPreferredName() {
            copyOnWrite();
            this.instance.clearApplicationPreferredName();
            return this;
        }

        public Builder setApplicationPreferredNameBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setApplicationPreferredNameBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getApplicationLabel() {
            return this.instance.getApplicationLabel();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getApplicationLabelBytes() {
            return this.instance.getApplicationLabelBytes();
        }

        public Builder setApplicationLabel(String value) {
            copyOnWrite();
            this.instance.setApplicationLabel(value);
            return this;
        }

        public Builder clearApplicationLabel() {
            copyOnWrite();
            this.instance.clearApplicationLabel();
            return this;
        }

        public Builder setApplicationLabelBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setApplicationLabelBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getCryptogram() {
            return this.instance.getCryptogram();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getCryptogramBytes() {
            return this.instance.getCryptogramBytes();
        }

        public Builder setCryptogram(String value) {
            copyOnWrite();
            this.instance.setCryptogram(value);
            return this;
        }

        public Builder clearCryptogram() {
            copyOnWrite();
            this.instance.clearCryptogram();
            return this;
        }

        public Builder setCryptogramBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setCryptogramBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getApprovalNumber() {
            return this.instance.getApprovalNumber();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getApprovalNumberBytes() {
            return this.instance.getApprovalNumberBytes();
        }

        public Builder setApprovalNumber(String value) {
            copyOnWrite();
            this.instance.setApprovalNumber(value);
            return this;
        }

        public Builder clearApprovalNumber() {
            copyOnWrite();
            this.instance.clearApprovalNumber();
            return this;
        }

        public Builder setApprovalNumberBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setApprovalNumberBytes(byteString);
            return this;
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getPaymentId() {
            return this.instance.getPaymentId();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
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

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public String getTransactionDateTime() {
            return this.instance.getTransactionDateTime();
        }

        @Override // com.welvelia.service.sale.TransactionResultOrBuilder
        public ByteString getTransactionDateTimeBytes() {
            return this.instance.getTransactionDateTimeBytes();
        }

        public Builder setTransactionDateTime(String value) {
            copyOnWrite();
            this.instance.setTransactionDateTime(value);
            return this;
        }

        public Builder clearTransactionDateTime() {
            copyOnWrite();
            this.instance.clearTransactionDateTime();
            return this;
        }

        public Builder setTransactionDateTimeBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setTransactionDateTimeBytes(byteString);
            return this;
        }
    }
}
