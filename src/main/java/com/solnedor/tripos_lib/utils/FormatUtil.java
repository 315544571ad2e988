/*
 * Turns the response objects of a card-payment SDK (sale, keyed sale, token sale, adjustment,
 * refund, return, void, reversal and authorization) into the service's TransactionResult, built
 * through its builder. The converters pull fields from the response's host data, EMV data and card
 * data, and put empty strings where parts are missing, partly through small null-guarding helpers.
 * SDK enums become service enums through getTransactionResponseType, getCardType, getEntryMode and
 * getCvvResponse. Many converters branch on the mapped response code: the approved path fills card
 * and batch fields, and the other path also sets error code "-1" and an error message. Values the
 * objects lack are taken from the host's raw response XML by getXmlKeyValue.
 */
package com.solnedor.tripos_lib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.welvelia.service.sale.CVVResponse;
import com.welvelia.service.sale.CardType;
import com.welvelia.service.sale.POSEntryMode;
import com.welvelia.service.sale.TransactionResponseCode;
import com.welvelia.service.sale.TransactionResult;
import com.welvelia.service.sale.TransactionType;
import com.solnedor.tripos_lib.data.ConfigData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.CreateTokenWithTransactionIdResponse;
import com.tordero.triposmobilesdk.responses.CreditCardAdjustmentResponse;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.responses.RefundResponse;
import com.tordero.triposmobilesdk.responses.RefundWithTokenResponse;
import com.tordero.triposmobilesdk.responses.ReturnResponse;
import com.tordero.triposmobilesdk.responses.ReversalResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.responses.SaleWithTokenResponse;
import com.tordero.triposmobilesdk.responses.VoidResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Declares no fields, so the methods share no instance state. Each converter's result depends only
 * on its arguments and the static ConfigData.getDeviceId() call, which supplies the terminal id.
 */
public class FormatUtil {

    // Decline tags come as "key: value" lines and are collected into pretty-printed JSON
    private String dealEmvData(EmvData emvData) {
        // The tag list from the EMV data drives the whole method; each entry becomes one JSON
        // property, in list order.
        ArrayList<String> tagsForDecline = emvData.getTagsForDecline();
        JsonObject jsonObject = new JsonObject();
        for (String tag : tagsForDecline) {
            // split takes a regular expression, and ": " has no special characters, so it splits
            // on that literal. For "k: a: b", parts is ["k", "a", "b"], and only "a" is kept as
            // the value.
            String[] parts = tag.split(": ");
            // An entry without ": " yields a one-element array, so parts[1] throws
            // ArrayIndexOutOfBoundsException and the method fails. A repeated key overwrites the
            // earlier property, because addProperty replaces existing members.
            jsonObject.addProperty(parts[0], parts[1]);
        }
        // Pretty printing puts the JSON on several indented lines. The same Gson instance
        // serialises twice below, so the printed text and the returned text are identical.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Writes the JSON to standard output before returning it; on Android this ends up in the
        // system log.
        System.out.println(gson.toJson(jsonObject));
        return gson.toJson(jsonObject);
    }

    
    /**
     * Builds a TransactionResult from a card sale. The result type comes from
     * getTransactionResponseType, and only Approved takes the first builder chain; Declined,
     * Timeout and Unknown all take the second. Both chains record the whole response as Gson JSON
     * in the original-data field, the device id as terminal id, and the caller's paymentId.
     */
    public TransactionResult saleResponseToTransactionResult(SaleResponse saleResponse, String paymentId) {
        // The authorized amount is approvedAmount × 100, cut to an int by BigDecimal.intValue,
        // which drops any fraction: 12.34 gives 1234, and 12.345 gives 1234. In the approved
        // chain, the batch number is read from the XML only when the host's processor name is set,
        // and the card fields are read straight from getCard(). In the other chain, every card
        // read is null-guarded, and the error message is the XML ExpressResponseMessage when it is
        // non-empty. Otherwise the error message falls back to the host's ExpressResponseCode, so
        // a bare code such as "Declined" can appear as the message.
        return getTransactionResponseType(saleResponse.getTransactionStatus()) == TransactionResponseCode.Approved ? TransactionResult.newBuilder().setTransactionDateTime(saleResponse.getTransactionDateTime().toString()).setHostResponseMessage(saleResponse.getHost() == null ? "" : getHostResponseMessage(saleResponse.getHost())).setHostResponseCode(saleResponse.getHost() == null ? "" : getHostResponseMessageCode(saleResponse.getHost())).setApplicationIdentifier(saleResponse.getEmv() == null ? "" : getApplicationIdentifier(saleResponse.getEmv())).setApplicationPreferredName(saleResponse.getEmv() == null ? "" : getApplicationPreferredName(saleResponse.getEmv())).setApplicationLabel(saleResponse.getEmv() == null ? "" : getApplicationLabel(saleResponse.getEmv())).setCryptogram(saleResponse.getEmv() == null ? "" : getCryptogram(saleResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setOriginaData(new Gson().toJson(saleResponse)).setTransactionResponseCode(getTransactionResponseType(saleResponse.getTransactionStatus())).setAuthorizedAmount(saleResponse.getApprovedAmount().multiply(BigDecimal.valueOf(100)).intValue()).setAuthCode((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setApprovalNumber((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setTransactionId((saleResponse.getHost() == null || saleResponse.getHost().getTransactionID() == null) ? "" : saleResponse.getHost().getTransactionID()).setRedactedCardNumber(saleResponse.getCard().getMaskedAccountNumber()).setCardType(getCardType(saleResponse.getCard().getCardLogo())).setCardHolderName(saleResponse.getCard() == null ? "" : (saleResponse.getCard().getCardHolderName() == null ? "" : saleResponse.getCard().getCardHolderName())).setBatchNumber(saleResponse.getHost() != null && saleResponse.getHost().getProcessorName() != null ? getXmlKeyValue(saleResponse.getHost().getExpressResponseXml(), "HostBatchID") : "").setPosEntryMode(getEntryMode((saleResponse.getCard() == null || saleResponse.getCard().getEntryMode() == null) ? null : saleResponse.getCard().getEntryMode())).setPaymentId(paymentId).build() : TransactionResult.newBuilder().setHostResponseMessage(saleResponse.getHost() == null ? "" : getHostResponseMessage(saleResponse.getHost())).setOriginaData(new Gson().toJson(saleResponse)).setHostResponseCode(saleResponse.getHost() == null ? "" : getHostResponseMessageCode(saleResponse.getHost())).setApplicationIdentifier(saleResponse.getEmv() == null ? "" : getApplicationIdentifier(saleResponse.getEmv())).setApplicationPreferredName(saleResponse.getEmv() == null ? "" : getApplicationPreferredName(saleResponse.getEmv())).setApplicationLabel(saleResponse.getEmv() == null ? "" : getApplicationLabel(saleResponse.getEmv())).setCryptogram(saleResponse.getEmv() == null ? "" : getCryptogram(saleResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setPaymentId(paymentId).setTransactionDateTime(saleResponse.getTransactionDateTime().toString()).setTransactionResponseCode(getTransactionResponseType(saleResponse.getTransactionStatus())).setAuthorizedAmount(saleResponse.getApprovedAmount().multiply(BigDecimal.valueOf(100)).intValue()).setAuthCode((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setApprovalNumber((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setTransactionId((saleResponse.getHost() == null || saleResponse.getHost().getTransactionID() == null) ? "" : saleResponse.getHost().getTransactionID()).setRedactedCardNumber((saleResponse.getCard() == null || saleResponse.getCard().getMaskedAccountNumber() == null) ? "" : saleResponse.getCard().getMaskedAccountNumber()).setCardType(getCardType(saleResponse.getCard() == null ? "" : saleResponse.getCard().getCardLogo())).setBatchNumber((saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseXml() == null) ? "" : getXmlKeyValue(saleResponse.getHost().getExpressResponseXml(), "HostBatchID")).setCardHolderName((saleResponse.getCard() == null || saleResponse.getCard().getCardHolderName() == null) ? "" : saleResponse.getCard().getCardHolderName()).setErrorMessage(!TextUtils.isEmpty((saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseXml() == null) ? "" : getXmlKeyValue(saleResponse.getHost().getExpressResponseXml(), "ExpressResponseMessage")) ? (saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseXml() == null) ? "" : getXmlKeyValue(saleResponse.getHost().getExpressResponseXml(), "ExpressResponseMessage") : (saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseCode() == null) ? "" : saleResponse.getHost().getExpressResponseCode()).setErrorCode("-1").setPosEntryMode(getEntryMode((saleResponse.getCard() == null || saleResponse.getCard().getEntryMode() == null) ? null : saleResponse.getCard().getEntryMode())).build();
    }

    
    /**
     * Builds the same result as saleResponseToTransactionResult, step for step: the same
     * approved/other split, the same field sources and the same fallbacks.
     */
    public TransactionResult saleResponseToTransactionResult_orz(SaleResponse saleResponse, String paymentId) {
        // Both chains repeat the sale mapping: the approved chain takes the batch from XML when a
        // processor name exists, and the other chain adds error code "-1" and an error message
        // from XML or the response code.
        return getTransactionResponseType(saleResponse.getTransactionStatus()) == TransactionResponseCode.Approved ? TransactionResult.newBuilder().setTransactionDateTime(saleResponse.getTransactionDateTime().toString()).setHostResponseMessage(saleResponse.getHost() == null ? "" : getHostResponseMessage(saleResponse.getHost())).setHostResponseCode(saleResponse.getHost() == null ? "" : getHostResponseMessageCode(saleResponse.getHost())).setApplicationIdentifier(saleResponse.getEmv() == null ? "" : getApplicationIdentifier(saleResponse.getEmv())).setApplicationPreferredName(saleResponse.getEmv() == null ? "" : getApplicationPreferredName(saleResponse.getEmv())).setApplicationLabel(saleResponse.getEmv() == null ? "" : getApplicationLabel(saleResponse.getEmv())).setCryptogram(saleResponse.getEmv() == null ? "" : getCryptogram(saleResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setOriginaData(new Gson().toJson(saleResponse)).setTransactionResponseCode(getTransactionResponseType(saleResponse.getTransactionStatus())).setAuthorizedAmount(saleResponse.getApprovedAmount().multiply(BigDecimal.valueOf(100)).intValue()).setAuthCode((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setApprovalNumber((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setTransactionId((saleResponse.getHost() == null || saleResponse.getHost().getTransactionID() == null) ? "" : saleResponse.getHost().getTransactionID()).setRedactedCardNumber(saleResponse.getCard().getMaskedAccountNumber()).setCardType(getCardType(saleResponse.getCard().getCardLogo())).setCardHolderName(saleResponse.getCard() == null ? "" : (saleResponse.getCard().getCardHolderName() == null ? "" : saleResponse.getCard().getCardHolderName())).setBatchNumber(saleResponse.getHost() != null && saleResponse.getHost().getProcessorName() != null ? getXmlKeyValue(saleResponse.getHost().getExpressResponseXml(), "HostBatchID") : "").setPosEntryMode(getEntryMode((saleResponse.getCard() == null || saleResponse.getCard().getEntryMode() == null) ? null : saleResponse.getCard().getEntryMode())).setPaymentId(paymentId).build() : TransactionResult.newBuilder().setHostResponseMessage(saleResponse.getHost() == null ? "" : getHostResponseMessage(saleResponse.getHost())).setOriginaData(new Gson().toJson(saleResponse)).setHostResponseCode(saleResponse.getHost() == null ? "" : getHostResponseMessageCode(saleResponse.getHost())).setApplicationIdentifier(saleResponse.getEmv() == null ? "" : getApplicationIdentifier(saleResponse.getEmv())).setApplicationPreferredName(saleResponse.getEmv() == null ? "" : getApplicationPreferredName(saleResponse.getEmv())).setApplicationLabel(saleResponse.getEmv() == null ? "" : getApplicationLabel(saleResponse.getEmv())).setCryptogram(saleResponse.getEmv() == null ? "" : getCryptogram(saleResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setPaymentId(paymentId).setTransactionDateTime(saleResponse.getTransactionDateTime().toString()).setTransactionResponseCode(getTransactionResponseType(saleResponse.getTransactionStatus())).setAuthorizedAmount(saleResponse.getApprovedAmount().multiply(BigDecimal.valueOf(100)).intValue()).setAuthCode((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setApprovalNumber((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setTransactionId((saleResponse.getHost() == null || saleResponse.getHost().getTransactionID() == null) ? "" : saleResponse.getHost().getTransactionID()).setRedactedCardNumber((saleResponse.getCard() == null || saleResponse.getCard().getMaskedAccountNumber() == null) ? "" : saleResponse.getCard().getMaskedAccountNumber()).setCardType(getCardType(saleResponse.getCard() == null ? "" : saleResponse.getCard().getCardLogo())).setBatchNumber((saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseXml() == null) ? "" : getXmlKeyValue(saleResponse.getHost().getExpressResponseXml(), "HostBatchID")).setCardHolderName((saleResponse.getCard() == null || saleResponse.getCard().getCardHolderName() == null) ? "" : saleResponse.getCard().getCardHolderName()).setErrorMessage(!TextUtils.isEmpty((saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseXml() == null) ? "" : getXmlKeyValue(saleResponse.getHost().getExpressResponseXml(), "ExpressResponseMessage")) ? (saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseXml() == null) ? "" : getXmlKeyValue(saleResponse.getHost().getExpressResponseXml(), "ExpressResponseMessage") : (saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseCode() == null) ? "" : saleResponse.getHost().getExpressResponseCode()).setErrorCode("-1").setPosEntryMode(getEntryMode((saleResponse.getCard() == null || saleResponse.getCard().getEntryMode() == null) ? null : saleResponse.getCard().getEntryMode())).build();
    }

    
    /**
     * Builds a result for a keyed sale. Approval is decided from the host's ExpressResponseCode
     * string, not from the transaction status: only "Approved" or "PartialApproval" count as
     * approved. A missing host or a missing code therefore ends up in the declined chain.
     */
    public TransactionResult keyinResponseToTransactionResult(SaleResponse saleResponse) {
        // The declined chain sets Declined, error code "-1", and an error message that is
        // "Cancelled" only when the host message equals "Cancelled" exactly; any other message
        // becomes "". The approved chain puts the host's ExpressResponseCode, not its message,
        // into the host response message. It adds a CVV result; a missing verification passes ""
        // to getCvvResponse, which maps to CVVResponseUnknown. Both chains send a null date time
        // as "".
        return (saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseCode() == null || !(saleResponse.getHost().getExpressResponseCode().equals("Approved") || saleResponse.getHost().getExpressResponseCode().equals("PartialApproval"))) ? TransactionResult.newBuilder().setTransactionResponseCode(TransactionResponseCode.Declined).setHostResponseMessage(saleResponse.getHost() == null ? "" : getHostResponseMessage(saleResponse.getHost())).setOriginaData(new Gson().toJson(saleResponse)).setHostResponseCode(saleResponse.getHost() == null ? "" : getHostResponseMessageCode(saleResponse.getHost())).setApplicationIdentifier(saleResponse.getEmv() == null ? "" : getApplicationIdentifier(saleResponse.getEmv())).setApplicationPreferredName(saleResponse.getEmv() == null ? "" : getApplicationPreferredName(saleResponse.getEmv())).setApplicationLabel(saleResponse.getEmv() == null ? "" : getApplicationLabel(saleResponse.getEmv())).setCryptogram(saleResponse.getEmv() == null ? "" : getCryptogram(saleResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setErrorCode("-1").setErrorMessage((saleResponse.getHost() == null || saleResponse.getHost().getExpressResponseMessage() == null || saleResponse.getHost().getExpressResponseMessage().length() <= 0 || !saleResponse.getHost().getExpressResponseMessage().equals("Cancelled")) ? "" : "Cancelled").setTransactionDateTime(saleResponse.getTransactionDateTime() == null ? "" : saleResponse.getTransactionDateTime().toString()).build() : TransactionResult.newBuilder().setHostResponseCode(saleResponse.getHost() == null ? "" : getHostResponseMessageCode(saleResponse.getHost())).setApplicationIdentifier(saleResponse.getEmv() == null ? "" : getApplicationIdentifier(saleResponse.getEmv())).setApplicationPreferredName(saleResponse.getEmv() == null ? "" : getApplicationPreferredName(saleResponse.getEmv())).setApplicationLabel(saleResponse.getEmv() == null ? "" : getApplicationLabel(saleResponse.getEmv())).setCryptogram(saleResponse.getEmv() == null ? "" : getCryptogram(saleResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setTransactionDateTime(saleResponse.getTransactionDateTime() == null ? "" : saleResponse.getTransactionDateTime().toString()).setTransactionResponseCode(TransactionResponseCode.Approved).setHostResponseMessage(saleResponse.getHost() == null ? "" : saleResponse.getHost().getExpressResponseCode()).setOriginaData(new Gson().toJson(saleResponse)).setAuthorizedAmount(saleResponse.getApprovedAmount().multiply(BigDecimal.valueOf(100)).intValue()).setAuthCode((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setApprovalNumber((saleResponse.getHost() == null || saleResponse.getHost().getApprovalNumber() == null) ? "" : saleResponse.getHost().getApprovalNumber()).setTransactionId((saleResponse.getHost() == null || saleResponse.getHost().getTransactionID() == null) ? "" : saleResponse.getHost().getTransactionID()).setRedactedCardNumber((saleResponse.getCard() == null || saleResponse.getCard().getMaskedAccountNumber() == null) ? "" : saleResponse.getCard().getMaskedAccountNumber()).setCardType(getCardType(saleResponse.getCard().getCardLogo())).setCvvResponse(getCvvResponse((saleResponse.getCardVerification() == null || saleResponse.getCardVerification().getCvvResponseCode() == null) ? "" : saleResponse.getCardVerification().getCvvResponseCode())).setPosEntryMode(getEntryMode((saleResponse.getCard() == null || saleResponse.getCard().getEntryMode() == null) ? null : saleResponse.getCard().getEntryMode())).build();
    }

    
    /**
     * Builds a token sale result without a response code, card fields or paymentId. Approval
     * number and authorization code both come from the host's approval number. The amount is
     * converted to cents, truncating, as in the sale converters.
     */
    public TransactionResult saleWithTokenResponseToTransactionResult(SaleWithTokenResponse saleWithTokenResponse) {
        // The transaction id is read from getHost() without a null check, while the other host
        // fields use the ternary guard.
        return TransactionResult.newBuilder().setHostResponseCode(saleWithTokenResponse.getHost() == null ? "" : getHostResponseMessageCode(saleWithTokenResponse.getHost())).setHostResponseMessage(saleWithTokenResponse.getHost() == null ? "" : getHostResponseMessage(saleWithTokenResponse.getHost())).setOriginaData(new Gson().toJson(saleWithTokenResponse)).setAuthorizedAmount(saleWithTokenResponse.getApprovedAmount().multiply(BigDecimal.valueOf(100)).intValue()).setAuthCode((saleWithTokenResponse.getHost() == null || saleWithTokenResponse.getHost().getApprovalNumber() == null) ? "" : saleWithTokenResponse.getHost().getApprovalNumber()).setApprovalNumber((saleWithTokenResponse.getHost() == null || saleWithTokenResponse.getHost().getApprovalNumber() == null) ? "" : saleWithTokenResponse.getHost().getApprovalNumber()).setTransactionDateTime(saleWithTokenResponse.getTransactionDateTime().toString()).setTransactionId(saleWithTokenResponse.getHost().getTransactionID()).setTerminalId(ConfigData.getDeviceId()).build();
    }

    
    /**
     * Builds a result for a credit card adjustment. The transaction id source differs by branch:
     * an approved adjustment reports getOriginalTransactionId(), and any other status reports the
     * host's transaction id, or "" with no host.
     */
    public TransactionResult creditCardAdjustmentResponseToTransactionResult(CreditCardAdjustmentResponse creditCardAdjustmentResponse, String paymentId) {
        // In the approved chain, the masked card number passes through Objects.requireNonNullElse,
        // so a null number becomes "". The batch comes from the XML HostBatchID whenever a host
        // exists. The other chain sets error code "-1" and takes its error message from the XML
        // ExpressResponseMessage, which is "" when the tag or the XML is absent.
        return getTransactionResponseType(creditCardAdjustmentResponse.getTransactionStatus()) == TransactionResponseCode.Approved ? TransactionResult.newBuilder().setHostResponseMessage(creditCardAdjustmentResponse.getHost() == null ? "" : getHostResponseMessage(creditCardAdjustmentResponse.getHost())).setOriginaData(new Gson().toJson(creditCardAdjustmentResponse)).setTransactionDateTime(creditCardAdjustmentResponse.getTransactionDateTime().toString()).setAuthCode((creditCardAdjustmentResponse.getHost() == null || creditCardAdjustmentResponse.getHost().getApprovalNumber() == null) ? "" : creditCardAdjustmentResponse.getHost().getApprovalNumber()).setApprovalNumber((creditCardAdjustmentResponse.getHost() == null || creditCardAdjustmentResponse.getHost().getApprovalNumber() == null) ? "" : creditCardAdjustmentResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(creditCardAdjustmentResponse.getTransactionStatus())).setTransactionId(creditCardAdjustmentResponse.getOriginalTransactionId()).setHostResponseCode(creditCardAdjustmentResponse.getHost() == null ? "" : getHostResponseMessageCode(creditCardAdjustmentResponse.getHost())).setRedactedCardNumber(Objects.requireNonNullElse(creditCardAdjustmentResponse.getCard().getMaskedAccountNumber(), "")).setCardType(getCardType((creditCardAdjustmentResponse.getCard() == null || creditCardAdjustmentResponse.getCard().getCardLogo() == null) ? "" : creditCardAdjustmentResponse.getCard().getCardLogo())).setTerminalId(ConfigData.getDeviceId()).setPaymentId(paymentId).setCardHolderName((creditCardAdjustmentResponse.getCard() == null || creditCardAdjustmentResponse.getCard().getCardHolderName() == null) ? "" : creditCardAdjustmentResponse.getCard().getCardHolderName()).setBatchNumber(creditCardAdjustmentResponse.getHost() != null ? getXmlKeyValue(creditCardAdjustmentResponse.getHost().getExpressResponseXml(), "HostBatchID") : "").setPosEntryMode(getEntryMode((creditCardAdjustmentResponse.getCard() == null || creditCardAdjustmentResponse.getCard().getEntryMode() == null) ? null : creditCardAdjustmentResponse.getCard().getEntryMode())).build() : TransactionResult.newBuilder().setAuthCode((creditCardAdjustmentResponse.getHost() == null || creditCardAdjustmentResponse.getHost().getApprovalNumber() == null) ? "" : creditCardAdjustmentResponse.getHost().getApprovalNumber()).setApprovalNumber((creditCardAdjustmentResponse.getHost() == null || creditCardAdjustmentResponse.getHost().getApprovalNumber() == null) ? "" : creditCardAdjustmentResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(creditCardAdjustmentResponse.getTransactionStatus())).setHostResponseMessage(creditCardAdjustmentResponse.getHost() == null ? "" : getHostResponseMessage(creditCardAdjustmentResponse.getHost())).setOriginaData(new Gson().toJson(creditCardAdjustmentResponse)).setTerminalId(ConfigData.getDeviceId()).setPaymentId(paymentId).setTransactionDateTime(creditCardAdjustmentResponse.getTransactionDateTime().toString()).setHostResponseCode(creditCardAdjustmentResponse.getHost() == null ? "" : getHostResponseMessageCode(creditCardAdjustmentResponse.getHost())).setTransactionId(creditCardAdjustmentResponse.getHost() != null ? creditCardAdjustmentResponse.getHost().getTransactionID() : "").setPosEntryMode(getEntryMode((creditCardAdjustmentResponse.getCard() == null || creditCardAdjustmentResponse.getCard().getEntryMode() == null) ? null : creditCardAdjustmentResponse.getCard().getEntryMode())).setErrorCode("-1").setErrorMessage(creditCardAdjustmentResponse.getHost() != null ? getXmlKeyValue(creditCardAdjustmentResponse.getHost().getExpressResponseXml(), "ExpressResponseMessage") : "").build();
    }

    
    /**
     * Builds a refund result with EMV fields and paymentId, but sets no response code, card type,
     * card number or batch. Host fields fall back to "" when the host is null, except the
     * transaction id, which reads getHost() directly.
     */
    public TransactionResult refundResponseToTransactionResult(RefundResponse refundResponse, String paymentId) {
        return TransactionResult.newBuilder().setHostResponseCode(refundResponse.getHost() == null ? "" : getHostResponseMessageCode(refundResponse.getHost())).setApplicationIdentifier(refundResponse.getEmv() == null ? "" : getApplicationIdentifier(refundResponse.getEmv())).setApplicationPreferredName(refundResponse.getEmv() == null ? "" : getApplicationPreferredName(refundResponse.getEmv())).setApplicationLabel(refundResponse.getEmv() == null ? "" : getApplicationLabel(refundResponse.getEmv())).setCryptogram(refundResponse.getEmv() == null ? "" : getCryptogram(refundResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setTransactionDateTime(refundResponse.getTransactionDateTime().toString()).setHostResponseMessage(refundResponse.getHost() == null ? "" : getHostResponseMessage(refundResponse.getHost())).setOriginaData(new Gson().toJson(refundResponse)).setAuthCode((refundResponse.getHost() == null || refundResponse.getHost().getApprovalNumber() == null) ? "" : refundResponse.getHost().getApprovalNumber()).setApprovalNumber((refundResponse.getHost() == null || refundResponse.getHost().getApprovalNumber() == null) ? "" : refundResponse.getHost().getApprovalNumber()).setTransactionId(refundResponse.getHost().getTransactionID()).setPaymentId(paymentId).build();
    }

    
    /**
     * Builds an authorization result with host and EMV fields only: no amount, card, paymentId or
     * response code. A null transaction date time becomes "".
     */
    public TransactionResult authorizationResponseToTransactionResult(AuthorizationResponse authorizationResponse) {
        return TransactionResult.newBuilder().setHostResponseMessage(authorizationResponse.getHost() == null ? "" : getHostResponseMessage(authorizationResponse.getHost())).setOriginaData(new Gson().toJson(authorizationResponse)).setHostResponseCode(authorizationResponse.getHost() == null ? "" : getHostResponseMessageCode(authorizationResponse.getHost())).setApplicationIdentifier(authorizationResponse.getEmv() == null ? "" : getApplicationIdentifier(authorizationResponse.getEmv())).setApplicationPreferredName(authorizationResponse.getEmv() == null ? "" : getApplicationPreferredName(authorizationResponse.getEmv())).setApplicationLabel(authorizationResponse.getEmv() == null ? "" : getApplicationLabel(authorizationResponse.getEmv())).setCryptogram(authorizationResponse.getEmv() == null ? "" : getCryptogram(authorizationResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setTransactionDateTime(authorizationResponse.getTransactionDateTime() == null ? "" : authorizationResponse.getTransactionDateTime().toString()).setAuthCode((authorizationResponse.getHost() == null || authorizationResponse.getHost().getApprovalNumber() == null) ? "" : authorizationResponse.getHost().getApprovalNumber()).setApprovalNumber((authorizationResponse.getHost() == null || authorizationResponse.getHost().getApprovalNumber() == null) ? "" : authorizationResponse.getHost().getApprovalNumber()).setTransactionId(authorizationResponse.getHost().getTransactionID()).build();
    }

    
    /**
     * Builds a refund result in the same shape as returnResponseToTransactionResult, but with one
     * builder chain for every status. The masked card number, card type and batch number come from
     * the host XML instead of the card object.
     */
    public TransactionResult refundWithTokenResponseToTransactionResult(RefundResponse refundResponse, String paymentId) {
        String fallback = "";
        String maskedCardNumber;
        try {
            // A null host passes "" as the XML, so the lookup misses the tag and returns "".
            // getXmlKeyValue catches its own exceptions, so these calls return a string in every
            // case.
            maskedCardNumber = getXmlKeyValue(refundResponse.getHost() == null ? "" : refundResponse.getHost().getExpressResponseXml(), "CardNumberMasked");
            getXmlKeyValue(refundResponse.getHost() == null ? "" : refundResponse.getHost().getExpressResponseXml(), "HostBatchID");
        } catch (Exception unused) {
            // This fallback keeps maskedCardNumber definitely assigned for the compiler, since the
            // try block is its only other assignment.
            maskedCardNumber = "";
        }
        // The card type comes from the XML CardLogo tag and is matched by getCardType. A logo that
        // is missing or not recognised gives Card_Unknown. The batch number is the XML HostBatchID
        // when a host exists; otherwise it is fallback, which is "".
        return TransactionResult.newBuilder().setAuthCode((refundResponse.getHost() == null || refundResponse.getHost().getApprovalNumber() == null) ? "" : refundResponse.getHost().getApprovalNumber()).setApprovalNumber((refundResponse.getHost() == null || refundResponse.getHost().getApprovalNumber() == null) ? "" : refundResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(refundResponse.getTransactionStatus())).setTransactionId(refundResponse.getHost() != null ? refundResponse.getHost().getTransactionID() : "").setHostResponseMessage(refundResponse.getHost() == null ? "" : getHostResponseMessage(refundResponse.getHost())).setOriginaData(new Gson().toJson(refundResponse)).setHostResponseCode(refundResponse.getHost() == null ? "" : getHostResponseMessageCode(refundResponse.getHost())).setTerminalId(ConfigData.getDeviceId()).setTransactionDateTime(refundResponse.getTransactionDateTime().toString()).setCardType(getCardType(getXmlKeyValue(refundResponse.getHost().getExpressResponseXml(), "CardLogo"))).setCardHolderName((refundResponse.getCard() == null || refundResponse.getCard().getCardHolderName() == null) ? "" : refundResponse.getCard().getCardHolderName()).setBatchNumber(refundResponse.getHost() != null ? getXmlKeyValue(refundResponse.getHost().getExpressResponseXml(), "HostBatchID") : fallback).setRedactedCardNumber(maskedCardNumber).setPaymentId(paymentId).setPosEntryMode(getEntryMode((refundResponse.getCard() == null || refundResponse.getCard().getEntryMode() == null) ? null : refundResponse.getCard().getEntryMode())).build();
    }

    
    /**
     * Builds a result for a return, with an approved chain and another chain that adds error
     * details. Masked card number, card type and batch come from the host XML, while the
     * cardholder name and entry mode come from the card object.
     */
    public TransactionResult returnResponseToTransactionResult(ReturnResponse returnResponse, String paymentId) {
        String maskedCardNumber;
        String fallback = "";
        try {
            // A null host sends "" to getXmlKeyValue, which gives "" back for any key.
            maskedCardNumber = getXmlKeyValue(returnResponse.getHost() == null ? "" : returnResponse.getHost().getExpressResponseXml(), "CardNumberMasked");
            getXmlKeyValue(returnResponse.getHost() == null ? "" : returnResponse.getHost().getExpressResponseXml(), "HostBatchID");
        } catch (Exception unused) {
            maskedCardNumber = fallback;
        }
        // Only a status that maps to Approved (Approved, PartiallyApproved or ApprovedByMerchant)
        // takes this early return.
        if (getTransactionResponseType(returnResponse.getTransactionStatus()) == TransactionResponseCode.Approved) {
            return TransactionResult.newBuilder().setAuthCode((returnResponse.getHost() == null || returnResponse.getHost().getApprovalNumber() == null) ? "" : returnResponse.getHost().getApprovalNumber()).setApprovalNumber((returnResponse.getHost() == null || returnResponse.getHost().getApprovalNumber() == null) ? "" : returnResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(returnResponse.getTransactionStatus())).setTransactionId(returnResponse.getHost() != null ? returnResponse.getHost().getTransactionID() : "").setHostResponseMessage(returnResponse.getHost() == null ? "" : getHostResponseMessage(returnResponse.getHost())).setOriginaData(new Gson().toJson(returnResponse)).setHostResponseCode(returnResponse.getHost() == null ? "" : getHostResponseMessageCode(returnResponse.getHost())).setTerminalId(ConfigData.getDeviceId()).setTransactionDateTime(returnResponse.getTransactionDateTime().toString()).setCardType(getCardType(getXmlKeyValue(returnResponse.getHost().getExpressResponseXml(), "CardLogo"))).setCardHolderName((returnResponse.getCard() == null || returnResponse.getCard().getCardHolderName() == null) ? "" : returnResponse.getCard().getCardHolderName()).setBatchNumber(returnResponse.getHost() != null ? getXmlKeyValue(returnResponse.getHost().getExpressResponseXml(), "HostBatchID") : fallback).setRedactedCardNumber(maskedCardNumber).setPaymentId(paymentId).setPosEntryMode(getEntryMode((returnResponse.getCard() == null || returnResponse.getCard().getEntryMode() == null) ? null : returnResponse.getCard().getEntryMode())).build();
        }
        // Identical to the approved chain except for two additions: error code "-1", and an error
        // message taken from the host's ExpressResponseMessage as it stands, with no "" fallback.
        return TransactionResult.newBuilder().setAuthCode((returnResponse.getHost() == null || returnResponse.getHost().getApprovalNumber() == null) ? "" : returnResponse.getHost().getApprovalNumber()).setApprovalNumber((returnResponse.getHost() == null || returnResponse.getHost().getApprovalNumber() == null) ? "" : returnResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(returnResponse.getTransactionStatus())).setTransactionId(returnResponse.getHost() != null ? returnResponse.getHost().getTransactionID() : "").setHostResponseMessage(returnResponse.getHost() == null ? "" : getHostResponseMessage(returnResponse.getHost())).setOriginaData(new Gson().toJson(returnResponse)).setHostResponseCode(returnResponse.getHost() == null ? "" : getHostResponseMessageCode(returnResponse.getHost())).setTerminalId(ConfigData.getDeviceId()).setTransactionDateTime(returnResponse.getTransactionDateTime().toString()).setCardType(getCardType(getXmlKeyValue(returnResponse.getHost().getExpressResponseXml(), "CardLogo"))).setCardHolderName((returnResponse.getCard() == null || returnResponse.getCard().getCardHolderName() == null) ? "" : returnResponse.getCard().getCardHolderName()).setBatchNumber(returnResponse.getHost() != null ? getXmlKeyValue(returnResponse.getHost().getExpressResponseXml(), "HostBatchID") : fallback).setRedactedCardNumber(maskedCardNumber).setPaymentId(paymentId).setErrorCode("-1").setErrorMessage(returnResponse.getHost().getExpressResponseMessage()).setPosEntryMode(getEntryMode((returnResponse.getCard() == null || returnResponse.getCard().getEntryMode() == null) ? null : returnResponse.getCard().getEntryMode())).build();
    }

    /**
     * Builds a token refund result from two responses. Card type and masked card number can come
     * from the token-creation response, and everything else comes from the refund. paymentId is
     * passed through unchanged.
     */
    public TransactionResult refundWithTokenResponseToTransactionResult(RefundWithTokenResponse refundWithTokenResponse, CreateTokenWithTransactionIdResponse createTokenWithTransactionIdResponse, String paymentId) {
        // The card type is parsed from the XML CardLogo of the token response, not of the refund.
        // The masked number is the refund card's masked number, or the token response card's
        // masked number when that is null. Objects.requireNonNullElse throws NullPointerException
        // if both are null. No error code or message is set on this path.
        return TransactionResult.newBuilder().setAuthCode((refundWithTokenResponse.getHost() == null || refundWithTokenResponse.getHost().getApprovalNumber() == null) ? "" : refundWithTokenResponse.getHost().getApprovalNumber()).setApprovalNumber((refundWithTokenResponse.getHost() == null || refundWithTokenResponse.getHost().getApprovalNumber() == null) ? "" : refundWithTokenResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(refundWithTokenResponse.getTransactionStatus())).setTransactionId(refundWithTokenResponse.getHost() != null ? refundWithTokenResponse.getHost().getTransactionID() : "").setHostResponseMessage(refundWithTokenResponse.getHost() == null ? "" : getHostResponseMessage(refundWithTokenResponse.getHost())).setOriginaData(new Gson().toJson(refundWithTokenResponse)).setHostResponseCode(refundWithTokenResponse.getHost() == null ? "" : getHostResponseMessageCode(refundWithTokenResponse.getHost())).setTerminalId(ConfigData.getDeviceId()).setPaymentId(paymentId).setTransactionDateTime(refundWithTokenResponse.getTransactionDateTime().toString()).setCardType(getCardType(getXmlKeyValue(createTokenWithTransactionIdResponse.getHost().getExpressResponseXml(), "CardLogo"))).setCardHolderName((refundWithTokenResponse.getCard() == null || refundWithTokenResponse.getCard().getCardHolderName() == null) ? "" : refundWithTokenResponse.getCard().getCardHolderName()).setBatchNumber(refundWithTokenResponse.getHost() != null ? getXmlKeyValue(refundWithTokenResponse.getHost().getExpressResponseXml(), "HostBatchID") : "").setRedactedCardNumber(Objects.requireNonNullElse(refundWithTokenResponse.getCard().getMaskedAccountNumber(), createTokenWithTransactionIdResponse.getCard().getMaskedAccountNumber())).setPosEntryMode(getEntryMode((refundWithTokenResponse.getCard() == null || refundWithTokenResponse.getCard().getEntryMode() == null) ? null : refundWithTokenResponse.getCard().getEntryMode())).build();
    }

    /**
     * Builds a result for a void. Masked card number and batch are read from the XML before
     * branching, so both branches use the same values. The branches differ in card type source and
     * in the error fields.
     */
    public TransactionResult voidResponseToTransactionResult(VoidResponse voidResponse, String paymentId) {
        String batchNumber;
        String maskedCardNumber = "";
        try {
            // The masked card number is read into a local first and copied to maskedCardNumber
            // only after the batch lookup. This keeps maskedCardNumber at "" if anything in the
            // block throws.
            String cardNumberMasked = getXmlKeyValue(voidResponse.getHost() == null ? "" : voidResponse.getHost().getExpressResponseXml(), "CardNumberMasked");
            batchNumber = getXmlKeyValue(voidResponse.getHost() == null ? "" : voidResponse.getHost().getExpressResponseXml(), "HostBatchID");
            maskedCardNumber = cardNumberMasked;
        } catch (Exception unused) {
            // Assigning batchNumber here keeps it definitely assigned for the compiler, because
            // the try block is its only other write.
            batchNumber = "";
        }
        // Any status other than Approved takes this branch, including Declined, Timeout and
        // Unknown.
        if (getTransactionResponseType(voidResponse.getTransactionStatus()) != TransactionResponseCode.Approved) {
            // The non-approved chain takes the card type from the XML CardLogo, and a null host
            // gives Card_Unknown. It adds error code "-1" and an error message taken straight from
            // the host's ExpressResponseMessage.
            return TransactionResult.newBuilder().setAuthCode((voidResponse.getHost() == null || voidResponse.getHost().getApprovalNumber() == null) ? "" : voidResponse.getHost().getApprovalNumber()).setApprovalNumber((voidResponse.getHost() == null || voidResponse.getHost().getApprovalNumber() == null) ? "" : voidResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(voidResponse.getTransactionStatus())).setTransactionId(voidResponse.getHost() != null ? voidResponse.getHost().getTransactionID() : "").setCardType(getCardType(getXmlKeyValue(voidResponse.getHost() == null ? "" : voidResponse.getHost().getExpressResponseXml(), "CardLogo"))).setCardHolderName((voidResponse.getCard() == null || voidResponse.getCard().getCardHolderName() == null) ? "" : voidResponse.getCard().getCardHolderName()).setBatchNumber(batchNumber).setHostResponseMessage(voidResponse.getHost() == null ? "" : getHostResponseMessage(voidResponse.getHost())).setOriginaData(new Gson().toJson(voidResponse)).setHostResponseCode(voidResponse.getHost() == null ? "" : getHostResponseMessageCode(voidResponse.getHost())).setApplicationIdentifier(voidResponse.getEmv() == null ? "" : getApplicationIdentifier(voidResponse.getEmv())).setApplicationPreferredName(voidResponse.getEmv() == null ? "" : getApplicationPreferredName(voidResponse.getEmv())).setApplicationLabel(voidResponse.getEmv() == null ? "" : getApplicationLabel(voidResponse.getEmv())).setCryptogram(voidResponse.getEmv() == null ? "" : getCryptogram(voidResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setPaymentId(paymentId).setTransactionDateTime(voidResponse.getTransactionDateTime().toString()).setRedactedCardNumber(maskedCardNumber).setPosEntryMode(getEntryMode((voidResponse.getCard() == null || voidResponse.getCard().getEntryMode() == null) ? null : voidResponse.getCard().getEntryMode())).setErrorMessage(voidResponse.getHost().getExpressResponseMessage()).setErrorCode("-1").build();
        }
        // The approved chain takes the card type from the card object's logo instead of the XML.
        // It sets no error code or message.
        return TransactionResult.newBuilder().setAuthCode((voidResponse.getHost() == null || voidResponse.getHost().getApprovalNumber() == null) ? "" : voidResponse.getHost().getApprovalNumber()).setApprovalNumber((voidResponse.getHost() == null || voidResponse.getHost().getApprovalNumber() == null) ? "" : voidResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(voidResponse.getTransactionStatus())).setTransactionId(voidResponse.getHost() != null ? voidResponse.getHost().getTransactionID() : "").setRedactedCardNumber(maskedCardNumber).setHostResponseMessage(voidResponse.getHost() == null ? "" : getHostResponseMessage(voidResponse.getHost())).setOriginaData(new Gson().toJson(voidResponse)).setHostResponseCode(voidResponse.getHost() == null ? "" : getHostResponseMessageCode(voidResponse.getHost())).setApplicationIdentifier(voidResponse.getEmv() == null ? "" : getApplicationIdentifier(voidResponse.getEmv())).setApplicationPreferredName(voidResponse.getEmv() == null ? "" : getApplicationPreferredName(voidResponse.getEmv())).setApplicationLabel(voidResponse.getEmv() == null ? "" : getApplicationLabel(voidResponse.getEmv())).setCryptogram(voidResponse.getEmv() == null ? "" : getCryptogram(voidResponse.getEmv())).setTerminalId(ConfigData.getDeviceId()).setPaymentId(paymentId).setTransactionDateTime(voidResponse.getTransactionDateTime().toString()).setCardType(getCardType(voidResponse.getCard().getCardLogo())).setCardHolderName((voidResponse.getCard() == null || voidResponse.getCard().getCardHolderName() == null) ? "" : voidResponse.getCard().getCardHolderName()).setBatchNumber(batchNumber).setPosEntryMode(getEntryMode((voidResponse.getCard() == null || voidResponse.getCard().getEntryMode() == null) ? null : voidResponse.getCard().getEntryMode())).build();
    }

    
    /**
     * Builds a result for a reversal, following the void mapping without a paymentId and without
     * EMV fields. XML lookups happen first, and a failure is logged with its message.
     */
    public TransactionResult reversalResponseToTransactionResult(ReversalResponse reversalResponse) {
        String batchNumber;
        String maskedCardNumber = "";
        try {
            maskedCardNumber = getXmlKeyValue(reversalResponse.getHost() == null ? "" : reversalResponse.getHost().getExpressResponseXml(), "CardNumberMasked");
            batchNumber = getXmlKeyValue(reversalResponse.getHost() == null ? "" : reversalResponse.getHost().getExpressResponseXml(), "HostBatchID");
        } catch (Exception e) {
            // The tag text mixes a full-width comma with ASCII text; Logger.i receives it along
            // with the exception message.
            Logger.i("reversalResponse，Failed", e.getMessage());
            batchNumber = "";
        }
        // Non-approved statuses get the card type from XML CardLogo, error code "-1" and the
        // host's ExpressResponseMessage as the error message. Approved statuses read the card type
        // from the card object. Both branches share batchNumber and maskedCardNumber from the
        // lookups above.
        return getTransactionResponseType(reversalResponse.getTransactionStatus()) != TransactionResponseCode.Approved ? TransactionResult.newBuilder().setAuthCode((reversalResponse.getHost() == null || reversalResponse.getHost().getApprovalNumber() == null) ? "" : reversalResponse.getHost().getApprovalNumber()).setApprovalNumber((reversalResponse.getHost() == null || reversalResponse.getHost().getApprovalNumber() == null) ? "" : reversalResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(reversalResponse.getTransactionStatus())).setTransactionId(reversalResponse.getHost() != null ? reversalResponse.getHost().getTransactionID() : "").setCardType(getCardType(getXmlKeyValue(reversalResponse.getHost() == null ? "" : reversalResponse.getHost().getExpressResponseXml(), "CardLogo"))).setCardHolderName((reversalResponse.getCard() == null || reversalResponse.getCard().getCardHolderName() == null) ? "" : reversalResponse.getCard().getCardHolderName()).setBatchNumber(batchNumber).setHostResponseMessage(reversalResponse.getHost() == null ? "" : getHostResponseMessage(reversalResponse.getHost())).setOriginaData(new Gson().toJson(reversalResponse)).setHostResponseCode(reversalResponse.getHost() == null ? "" : getHostResponseMessageCode(reversalResponse.getHost())).setTerminalId(ConfigData.getDeviceId()).setTransactionDateTime(reversalResponse.getTransactionDateTime().toString()).setRedactedCardNumber(maskedCardNumber).setPosEntryMode(getEntryMode((reversalResponse.getCard() == null || reversalResponse.getCard().getEntryMode() == null) ? null : reversalResponse.getCard().getEntryMode())).setErrorMessage(reversalResponse.getHost().getExpressResponseMessage()).setErrorCode("-1").build() : TransactionResult.newBuilder().setAuthCode((reversalResponse.getHost() == null || reversalResponse.getHost().getApprovalNumber() == null) ? "" : reversalResponse.getHost().getApprovalNumber()).setApprovalNumber((reversalResponse.getHost() == null || reversalResponse.getHost().getApprovalNumber() == null) ? "" : reversalResponse.getHost().getApprovalNumber()).setTransactionResponseCode(getTransactionResponseType(reversalResponse.getTransactionStatus())).setTransactionId(reversalResponse.getHost() != null ? reversalResponse.getHost().getTransactionID() : "").setRedactedCardNumber(maskedCardNumber).setHostResponseMessage(reversalResponse.getHost() == null ? "" : getHostResponseMessage(reversalResponse.getHost())).setOriginaData(new Gson().toJson(reversalResponse)).setHostResponseCode(reversalResponse.getHost() == null ? "" : getHostResponseMessageCode(reversalResponse.getHost())).setTerminalId(ConfigData.getDeviceId()).setTransactionDateTime(reversalResponse.getTransactionDateTime().toString()).setCardType(getCardType(reversalResponse.getCard().getCardLogo())).setCardHolderName((reversalResponse.getCard() == null || reversalResponse.getCard().getCardHolderName() == null) ? "" : reversalResponse.getCard().getCardHolderName()).setBatchNumber(batchNumber).setPosEntryMode(getEntryMode((reversalResponse.getCard() == null || reversalResponse.getCard().getEntryMode() == null) ? null : reversalResponse.getCard().getEntryMode())).build();
    }

    
    /**
     * Maps a payment type to a sale type: Debit gives DebitSale, and Credit or any other type
     * gives CreditSale.
     */
    private TransactionType getTransactionType(PaymentType paymentType) {
        TransactionType transactionType = TransactionType.CreditSale;
        // Switching on a null enum throws NullPointerException before any case is checked, so
        // callers must pass a non-null payment type.
        switch (paymentType) {
            case Credit:
                return TransactionType.CreditSale;
            case Debit:
                return TransactionType.DebitSale;
            default:
                return transactionType;
        }
    }

    /**
     * Returns the host's ExpressResponseMessage, or "" when the host or the message is null. This
     * is the guarded source for every host response message field.
     */
    private String getHostResponseMessage(HostResponseData hostResponseData) {
        return (hostResponseData == null || hostResponseData.getExpressResponseMessage() == null) ? "" : hostResponseData.getExpressResponseMessage();
    }

    /**
     * Returns the host's HostResponseCode, not its ExpressResponseCode, or "" when either is
     * absent.
     */
    private String getHostResponseMessageCode(HostResponseData hostResponseData) {
        return (hostResponseData == null || hostResponseData.getHostResponseCode() == null) ? "" : hostResponseData.getHostResponseCode();
    }

    /**
     * The EMV getters below follow one pattern: a null EmvData or a null field gives "", so
     * builder setters receive a String in every case.
     */
    private String getApplicationIdentifier(EmvData emvData) {
        return (emvData == null || emvData.getApplicationIdentifier() == null) ? "" : emvData.getApplicationIdentifier();
    }

    private String getApplicationPreferredName(EmvData emvData) {
        return (emvData == null || emvData.getApplicationPreferredName() == null) ? "" : emvData.getApplicationPreferredName();
    }

    private String getApplicationLabel(EmvData emvData) {
        return (emvData == null || emvData.getApplicationLabel() == null) ? "" : emvData.getApplicationLabel();
    }

    /**
     * Returns the EMV cryptogram string as provided, or "" when the data or the value is null.
     */
    private String getCryptogram(EmvData emvData) {
        return (emvData == null || emvData.getCryptogram() == null) ? "" : emvData.getCryptogram();
    }

    
    /**
     * Reduces the SDK transaction status to four service codes, and the sale, return, void,
     * reversal and adjustment converters branch on the result. PartiallyApproved, Approved and
     * ApprovedByMerchant all count as Approved. Declined stays Declined. CommunicationError and
     * HostError become Timeout. Any other status becomes Unknown.
     */
    public TransactionResponseCode getTransactionResponseType(TransactionStatus transactionStatus) {
        TransactionResponseCode transactionResponseCode = TransactionResponseCode.Unknown;
        // A null status makes this switch throw NullPointerException. The converters pass
        // getTransactionStatus() directly, so they depend on it being non-null.
        switch (transactionStatus) {
            case PartiallyApproved:
            case Approved:
            case ApprovedByMerchant:
                return TransactionResponseCode.Approved;
            case Declined:
                return TransactionResponseCode.Declined;
            // Both error kinds are reported as Timeout, so callers cannot tell a network failure
            // from a host-side error by response code alone.
            case CommunicationError:
            case HostError:
                return TransactionResponseCode.Timeout;
            default:
                return transactionResponseCode;
        }
    }

    /**
     * Finds the CardType whose constant name equals the logo text, ignoring case: for example,
     * "card_unknown" matches Card_Unknown. A null logo returns Card_Unknown straight away.
     */
    private CardType getCardType(String cardLogo) {
        if (cardLogo == null) {
            return CardType.Card_Unknown;
        }
        // Scans the constants in declaration order and returns the first name that matches. An
        // empty or unrecognised logo falls through to Card_Unknown.
        for (CardType cardType : CardType.values()) {
            if (cardType.name().equalsIgnoreCase(cardLogo)) {
                return cardType;
            }
        }
        return CardType.Card_Unknown;
    }

    /**
     * Maps the SDK entry mode to a service POS entry mode: Keyed gives Keyed, Swiped gives
     * MagStripe, ContactChip gives ContactEMV, ContactlessMsd gives ContactlessMSR and
     * ContactlessChip gives ContactlessEMV.
     */
    private POSEntryMode getEntryMode(CardDataEntryMode cardDataEntryMode) {
        POSEntryMode defaultMode = POSEntryMode.POSEntryModeUnKnown;
        // This check has to come first, because switching on a null enum throws. The converters
        // pass null whenever the card or its entry mode is missing.
        if (cardDataEntryMode == null) {
            return POSEntryMode.POSEntryModeUnKnown;
        }
        // Unknown and any constant not listed here both come out as POSEntryModeUnKnown.
        switch (cardDataEntryMode) {
            case Unknown:
                return POSEntryMode.POSEntryModeUnKnown;
            case Keyed:
                return POSEntryMode.POSEntryModeKeyed;
            case Swiped:
                return POSEntryMode.POSEntryModeMagStripe;
            case ContactChip:
                return POSEntryMode.POSEntryModeContactEMV;
            case ContactlessMsd:
                return POSEntryMode.POSEntryModeContactlessMSR;
            case ContactlessChip:
                return POSEntryMode.POSEntryModeContactlessEMV;
            default:
                return defaultMode;
        }
    }

    // Returns the text between <key> and </key>, or an empty string if not found
    public String getXmlKeyValue(String xml, String key) {
        try {
            String openTag = "<" + key + ">";
            String closeTag = "</" + key + ">";
            // Only the first occurrence of the opening tag is used. A null xml makes indexOf throw
            // NullPointerException, which the catch below turns into "".
            int start = xml.indexOf(openTag);
            if (start == -1) {
                return "";
            }
            // The closing-tag search starts at the opening tag, so a closing tag placed earlier in
            // the text is ignored. Nested tags with the same name end at the first closing tag
            // found.
            int end = xml.indexOf(closeTag, start);
            if (end == -1) {
                return "";
            }
            // For "<R><HostBatchID>42</HostBatchID></R>" with key HostBatchID, start is 3 and the
            // open tag is 13 characters long. The substring runs from index 16 to the close tag at
            // index 18, which gives "42". An element with no text gives "".
            return xml.substring(start + openTag.length(), end);
        } catch (Exception unused) {
            // Any failure, including a null xml or null key text, returns "". Callers therefore
            // cannot tell a missing tag from unreadable input.
            return "";
        }
    }

    /**
     * Maps a one-letter CVV result code to a CVVResponse: "M", "N", "P", "S" and "U" map to the
     * constants with the matching letter. Any other text, including "", gives CVVResponseUnknown.
     * A null code would throw at hashCode(), which is why keyinResponseToTransactionResult passes
     * "" in its place.
     */
    private CVVResponse getCvvResponse(String cvvResponseCode) {
        CVVResponse defaultResponse = CVVResponse.CVVResponseUnknown;
        int index = -1;
        // This is switch-on-string written out by hand. Each case constant is String.hashCode of
        // the single letter compared in that case, since a one-character string hashes to its char
        // value. The equals check still runs, because different strings can share a hash. ""
        // hashes to 0, matches no case and leaves index at -1.
        switch (cvvResponseCode.hashCode()) {
            case 77:
                if (cvvResponseCode.equals("M")) {
                    index = 0;
                    break;
                }
                break;
            case 78:
                if (cvvResponseCode.equals("N")) {
                    index = 1;
                    break;
                }
                break;
            case 80:
                if (cvvResponseCode.equals("P")) {
                    index = 2;
                    break;
                }
                break;
            case 83:
                if (cvvResponseCode.equals("S")) {
                    index = 3;
                    break;
                }
                break;
            case 85:
                if (cvvResponseCode.equals("U")) {
                    index = 4;
                    break;
                }
                break;
        }
        // The nested ternary turns index into a constant: 0 gives M, 1 gives N, 2 gives P, 3 gives
        // S and 4 gives U. Any other index, in practice -1, gives defaultResponse, which is
        // CVVResponseUnknown. For "S", index is 3, so the checks for 0, 1 and 2 pass over it and
        // the result is CVVResponseS.
        return index != 0 ? index != 1 ? index != 2 ? index != 3 ? index != 4 ? defaultResponse : CVVResponse.CVVResponseU : CVVResponse.CVVResponseS : CVVResponse.CVVResponseP : CVVResponse.CVVResponseN : CVVResponse.CVVResponseM;
    }
}
