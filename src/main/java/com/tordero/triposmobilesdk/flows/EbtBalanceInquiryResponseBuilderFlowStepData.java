/*
 * Declares what the response-builder step reads from, and writes to, the flow data passed between
 * steps. There are getters for the transaction outcome, the host and express replies, amounts,
 * payment and EBT type, the card data, and the verification flags. A single setter receives the
 * finished response. The builder only reads these values, so whatever earlier steps stored is what
 * ends up in the response.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.responses.EbtBalanceInquiryResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public interface EbtBalanceInquiryResponseBuilderFlowStepData extends FlowStepData {
    TransactionStatus getTransactionStatus();

    /**
     * May be null; the builder checks for null before reading the timestamp or the response code.
     */
    HostResponseData getHostResponseData();

    Response getExpressResponse();

    BigDecimal getApprovedAmount();

    PaymentType getPaymentType();

    String getReferenceNumber();

    boolean getProcessedOnline();

    CardData getCardData();

    CardVerificationData getCardVerification();

    BigDecimal getBalanceAmount();

    EbtType getEbtType();

    boolean getPinVerified();

    void setEbtBalanceInquiryResponse(EbtBalanceInquiryResponse ebtBalanceInquiryResponse);
}
