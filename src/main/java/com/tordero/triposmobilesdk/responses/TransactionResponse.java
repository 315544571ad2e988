/*
 * A read-only view shared by SaleResponse and VoidResponse, so callers can handle either the same
 * way. It declares no setters. VoidResponse answers the EMV, card verification and PIN methods
 * with null or false, and the amount methods with zero.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;

import java.math.BigDecimal;
import java.util.Date;

public interface TransactionResponse {
    String getMerchantSuppliedTransactionID();
    Date getTransactionDateTime();
    PaymentType getPaymentType();
    EmvData getEmv();
    boolean isPinVerified();
    FinancialCardData getCard();
    TransactionStatus getTransactionStatus();
    String getReferenceNumber();
    HostResponseData getHost();
    CardVerificationData getCardVerification();
    BigDecimal getTipAmount();
    BigDecimal getApprovedAmount();
    BigDecimal getCashbackAmount();
    boolean isSignatureRequired();
}
