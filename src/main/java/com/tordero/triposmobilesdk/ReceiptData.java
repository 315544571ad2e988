/*
 * A read-only view of one transaction's receipt values. It covers the header and footer text
 * lines, identifiers and codes, amounts, EMV data, and cardholder verification flags. The amounts
 * are BigDecimal, so currency values keep exact decimal places. The date and time come as a
 * java.util.Date.
 */
package com.tordero.triposmobilesdk;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The values printed on a receipt by {@link PrintDevice#printReceipt(ReceiptData)}.
 */
public interface ReceiptData {
    List<String> getHeaderLines();

    List<String> getFooterLines();

    Date getDateTime();

    String getMerchantId();

    String getTerminalId();

    String getReferenceNumber();

    String getAccountNumber();

    String getCardType();

    String getEntryType();

    String getTransactionId();

    String getApprovalCode();

    String getResponseCode();

    String getTransactionStatus();

    String getTransactionType();

    BigDecimal getTransactionAmount();

    BigDecimal getApprovedAmount();

    BigDecimal getCashbackAmount();

    BigDecimal getTipAmount();

    EmvData getEmvData();

    boolean isSignatureRequired();

    String getSignatureAgreementText();

    boolean isPinVerified();

    String getCopyType();
}
