/*
 * Final refund step that turns the collected step data into a RefundResponse. It marks the status
 * as finalizing and builds a card object from the raw card data. Where the card lacks a masked
 * number, expiry or BIN, it fills them from the Express host response. It then copies the
 * transaction results, adds EMV data for chip cards, a transaction time, and gift, token and
 * merchant details. The finished response is stored back on the step data, which is this step's
 * only output besides the status change.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TokenType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.RefundResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class RefundResponseBuilderFlowStep extends FlowStepBase<RefundResponseBuilderFlowStepData>
{
    private static final String TAG = RefundResponseBuilderFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Converts the raw card data held in step data into the FinancialCardData placed on the
     * response.
     */
    private final CardFactory cardFactory;

    @Inject
    public RefundResponseBuilderFlowStep (CardFactory cardFactory) { this.cardFactory = cardFactory; }

    @Override
    public void runStepWork(RefundResponseBuilderFlowStepData flowStepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // Status moves to Finalizing before any response field is built.
        flowStepData.setVtpStatus(VtpStatus.Finalizing);

        RefundResponse refundResponse = new RefundResponse();

        FinancialCardData card = cardFactory.Create(flowStepData.getCardData());

        String maskedAccountNumber = card.getMaskedAccountNumber();
        // The masked number from the card factory is passed through maskAccountNumber with '*' as
        // the mask character, and the result replaces the card's value.
        card.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(maskedAccountNumber, '*', 0, 4));

        // This fallback runs only when the masked number or either expiry field is null and the
        // Express response has a card. The masked number is then always replaced from the Express
        // card. The expiry values are replaced only when the Express values are non-empty.
        // Example: card has a number and month but a null year, so the number becomes the Express
        // masked number, the month is kept unless Express supplies one, and the year is set if
        // Express has it.
        if((card.getMaskedAccountNumber() == null || card.getExpirationMonth() == null || card.getExpirationYear() == null) && flowStepData.getExpressResponse() != null && flowStepData.getExpressResponse().getCard() != null){
            Card expressCard = flowStepData.getExpressResponse().getCard();
            String expressMaskedAccountNumber = expressCard.getCardNumberMasked();
            String expirationMonth = expressCard.getExpirationMonth();
            String expirationYear = expressCard.getExpirationYear();
            card.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(expressMaskedAccountNumber, '*', 0, 4));
            if (StringUtils.isNotEmpty(expirationMonth)) {
                card.setExpirationMonth(expirationMonth);
            }
            if (StringUtils.isNotEmpty(expirationYear)) {
                card.setExpirationYear(expirationYear);
            }
        }

        // A blank or whitespace-only logo is ignored, so any logo the card factory set stays.
        if(StringUtils.isNotBlank(flowStepData.getCardLogo())){
            card.setCardLogo(flowStepData.getCardLogo());
        }

        // The BIN is taken from the Express card only when the card's own BIN is null or empty and
        // Express supplies a non-null value.
        if(StringUtils.isEmpty(card.getBinValue()) && flowStepData.getExpressResponse() != null && flowStepData.getExpressResponse().getCard() != null && flowStepData.getExpressResponse().getCard().getBIN() != null){
            card.setBinValue(flowStepData.getExpressResponse().getCard().getBIN());
        }

        // This runs after the fallback above and can override it. A masked number ending in "0000"
        // (for example "************0000") or a null one is replaced by the Express masked number
        // as given, without passing it through maskAccountNumber.
        if((card.getMaskedAccountNumber() == null || StringUtils.endsWith(card.getMaskedAccountNumber(),"0000")) && flowStepData.getExpressResponse() != null && flowStepData.getExpressResponse().getCard() != null && flowStepData.getExpressResponse().getCard().getCardNumberMasked() != null){
            card.setMaskedAccountNumber(flowStepData.getExpressResponse().getCard().getCardNumberMasked());
        }

        // Result fields are copied from step data unchanged; no value is checked here.
        refundResponse.setCard(card);
        refundResponse.setCardVerification(flowStepData.getCardVerification());
        refundResponse.setTransactionStatus(flowStepData.getTransactionStatus());
        refundResponse.setHost(flowStepData.getHostResponseData());
        refundResponse.setPaymentType(flowStepData.getPaymentType());
        refundResponse.setPinVerified(flowStepData.getPinVerified());
        refundResponse.setProcessedOnline(flowStepData.getProcessedOnline());
        refundResponse.setReferenceNumber(flowStepData.getReferenceNumber());
        refundResponse.setSignatureRequired(flowStepData.getSignatureRequired());
        refundResponse.setApprovedAmount(flowStepData.getApprovedAmount());
        refundResponse.setBalanceAmount(flowStepData.getBalanceAmount());
        refundResponse.setTpId(flowStepData.getStoredTransactionId());
        refundResponse.setTransactionStored(flowStepData.wasTransactionStored());
        refundResponse.setEmvFallback(flowStepData.isEmvFallback());

        // For EBT payments the EBT type is added, and the balance is set again with the same value
        // copied above.
        if (refundResponse.getPaymentType() == PaymentType.Ebt) {
            refundResponse.setEbtType(flowStepData.getEbtType());
            refundResponse.setBalanceAmount(flowStepData.getBalanceAmount());
        }

        // EMV data is attached only for contact or contactless ICC card data, with the flag true
        // only when the status is Approved. Swiped or keyed card data leaves the EMV field unset.
        if(flowStepData.getCardData() instanceof EncryptedContactIccCardData){

            EncryptedContactIccCardData encryptedContactIccCardData = (EncryptedContactIccCardData) flowStepData.getCardData();
            refundResponse.setEmv(new EmvData(encryptedContactIccCardData, flowStepData.getTransactionStatus() == TransactionStatus.Approved ? true : false));
        } else if(flowStepData.getCardData() instanceof EncryptedContactlessIccCardData){
            EncryptedContactlessIccCardData encryptedContactlessIccCardData = (EncryptedContactlessIccCardData)flowStepData.getCardData();
            refundResponse.setEmv(new EmvData(encryptedContactlessIccCardData, flowStepData.getTransactionStatus() == TransactionStatus.Approved ? true : false));
        }

        // The host's Express date-time is used when available. Otherwise the device's current time
        // is used, and a debug line records whether the host data or just its date-time was
        // missing.
        if(flowStepData.getHostResponseData() != null && flowStepData.getHostResponseData().getExpressTransactionDateTime() != null){
            refundResponse.setTransactionDateTime((flowStepData.getHostResponseData().getExpressTransactionDateTime()));
        } else {
            if(flowStepData.getHostResponseData() == null) {
                logger.debug("HostResponseData was null.");
            } else {
                logger.debug("ExpressTransactionDateTime was null.");
            }
            refundResponse.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        // Gift points balance and reward level are set only when Express supplies them, leaving
        // the response defaults otherwise.
        if(flowStepData.getExpressResponse() != null && flowStepData.getExpressResponse().getTransaction() != null && flowStepData.getExpressResponse().getTransaction().getGiftPointsBalance() != null){
            refundResponse.setGiftPointsBalance(flowStepData.getExpressResponse().getTransaction().getGiftPointsBalance());
        }

        if(flowStepData.getExpressResponse() != null && flowStepData.getExpressResponse().getTransaction() != null && flowStepData.getExpressResponse().getTransaction().getGiftRewardLevel() != null){
            refundResponse.setGiftRewardLevel(flowStepData.getExpressResponse().getTransaction().getGiftRewardLevel());
        }

        if(flowStepData.getExpressResponse() != null && flowStepData.getExpressResponse().getTransaction() != null && flowStepData.getExpressResponse().getTransaction().getPinLessposConversionIndicator() != null) {
            // Only "Y" in either case gives true; any other non-null value gives false.
            refundResponse.setPinLessposConversionIndicator(flowStepData.getExpressResponse().getTransaction().getPinLessposConversionIndicator().equalsIgnoreCase("Y"));
        }

        // Token id and type are set only when the Express response carries a token; the type is
        // mapped from the Express provider.
        if(flowStepData.getExpressResponse() != null && flowStepData.getExpressResponse().getToken() != null){
            Token token = flowStepData.getExpressResponse().getToken();
            refundResponse.setTokenId(token.getTokenId());
            refundResponse.setTokenType(getTokenTypeFromExpressTokenProvider(token.getTokenProvider()));
        }

        // Copied whenever an Express transaction exists, even if the ID itself is null.
        if(flowStepData.getExpressResponse() != null && flowStepData.getExpressResponse().getTransaction() != null){
            refundResponse.setMerchantSuppliedTransactionID(flowStepData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }

        flowStepData.setRefundResponse(refundResponse);

        // The response code part is empty when there is no host response data.
        logger.info(new StringBuilder()
                .append("ExpressResponseCode = ")
                .append(flowStepData.getHostResponseData() != null ? flowStepData.getHostResponseData().getExpressResponseCode() : "")
                .append(" \n Current step = ")
                .append(TAG).append(" is finished.")
                .toString());
    }

    /**
     * Maps the Express token provider to the SDK TokenType, and Paymetric maps to
     * TokenType.Paymentric. An unmatched provider gives null. A null provider makes the enum
     * switch throw NullPointerException, which propagates out of runStepWork.
     */
    private TokenType getTokenTypeFromExpressTokenProvider(TokenProvider tokenProvider)
    {
        switch (tokenProvider)
        {
            case OmniToken:
                return TokenType.OmniToken;
            case ExpressPass:
                return TokenType.ExpressPass;
            case TransArmor:
                return TokenType.TransArmor;
            case Paymetric:
                return TokenType.Paymentric;
            default:
                return null;
        }
    }
}
