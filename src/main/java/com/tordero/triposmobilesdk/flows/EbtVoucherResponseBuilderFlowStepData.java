package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.responses.EbtVoucherResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

/**
 * Contract for the data the EBT voucher response builder step reads and the single slot it writes.
 * The getters supply the amounts, card data, host response, flags and identifiers copied into the
 * response, and setEbtVoucherResponse receives the finished object. Status updates such as
 * setVtpStatus come from the FlowStepData base. An implementation must therefore satisfy both
 * interfaces to be passed to the builder.
 */
public interface EbtVoucherResponseBuilderFlowStepData extends FlowStepData {
    BigDecimal getApprovedAmount();
    PaymentType getPaymentType();
    HostResponseData getHostResponseData();
    CardData getCardData();
    boolean getProcessedOnline();
    TransactionStatus getTransactionStatus();
    void setEbtVoucherResponse(EbtVoucherResponse ebtVoucherResponse);
    String getReferenceNumber();
    BigDecimal getBalanceAmount();
    EbtType getEbtType();
    boolean getPinVerified();
    String getVoucherNumber();
    String getApprovalNumber();
    CardVerificationData getCardVerification();
    Response getExpressResponse();
    boolean wasTransactionStored();
    String getStoredTransactionId();

    EmvData getEmv();

    BigDecimal getCashbackAmount();

    BigDecimal getTipAmount();

    boolean getSignatureRequired();
}
