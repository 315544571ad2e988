/*
 * Builds the GiftCardActivateResponse at the end of a gift card activate flow and stores it back
 * on the flow data. It marks the status as finalizing and turns the card data into a
 * FinancialCardData through the injected CardFactory. It re-masks the account number, fills a
 * missing BIN from the Express response, and copies amounts, status, host data and references from
 * the flow data. Express-only values are copied only when the response and its nested objects
 * exist, and the transaction time falls back to the device clock when the host gives none.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.GiftCardActivateResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Builds the gift card response and sets the response within the shared model
 */
public class GiftCardActivateResponseBuilderFlowStep
        extends FlowStepBase<GiftCardActivateResponseBuilderFlowStepData> {

    private static final String TAG = GiftCardActivateResponseBuilderFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);
    private final CardFactory cardFactory;

    @Inject
    public GiftCardActivateResponseBuilderFlowStep(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    /**
     * Runs the gift card activate step to build the GiftCardActivateResponse
     *
     * @param flowData flowData
     */
    @Override
    public void runStepWork(GiftCardActivateResponseBuilderFlowStepData flowData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        flowData.setVtpStatus(VtpStatus.Finalizing);

        GiftCardActivateResponse giftCardActivateResponse = new GiftCardActivateResponse();

        // The masked account number from the card factory is passed back through
        // AccountNumberUtility, and the result replaces it on the card.
        FinancialCardData financialCard = cardFactory.Create(flowData.getCardData());
        financialCard.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(financialCard.getMaskedAccountNumber(), '*', 0, 4));

        // The BIN is taken from the Express card only when the factory left it null or empty, so a
        // BIN already on the card is kept. Each link of the response, card, BIN chain is
        // null-checked first.
        if (StringUtils.isEmpty(financialCard.getBinValue()) && flowData.getExpressResponse() != null
                && flowData.getExpressResponse().getCard() != null
                && flowData.getExpressResponse().getCard().getBIN() != null) {
            financialCard.setBinValue(flowData.getExpressResponse().getCard().getBIN());
        }
        giftCardActivateResponse.setCard(financialCard);

        giftCardActivateResponse.setTransactionStatus(flowData.getTransactionStatus());
        giftCardActivateResponse.setHost(flowData.getHostResponseData());
        giftCardActivateResponse.setApprovedAmount(flowData.getApprovedAmount());
        giftCardActivateResponse.setPaymentType(flowData.getPaymentType());
        giftCardActivateResponse.setProcessedOnline(flowData.getProcessedOnline());
        giftCardActivateResponse.setReferenceNumber(flowData.getReferenceNumber());
        giftCardActivateResponse.setBalanceAmount(flowData.getBalanceAmount());

        // Gift points balance and reward level are left unset, not set to null, when the Express
        // response, its transaction or the value itself is missing.
        if (flowData.getExpressResponse() != null &&
                flowData.getExpressResponse().getTransaction() != null &&
                flowData.getExpressResponse().getTransaction().getGiftPointsBalance() != null) {
            giftCardActivateResponse.setGiftPointsBalance(flowData.getExpressResponse().getTransaction().getGiftPointsBalance());
        }

        if (flowData.getExpressResponse() != null &&
                flowData.getExpressResponse().getTransaction() != null &&
                flowData.getExpressResponse().getTransaction().getGiftRewardLevel() != null) {
            giftCardActivateResponse.setGiftRewardLevel(flowData.getExpressResponse().getTransaction().getGiftRewardLevel());
        }

        // Prefers the host's Express date-time. If the host data or that field is null, it logs
        // which one was null and uses the current device time instead, so the response always
        // carries a date.
        if (flowData.getHostResponseData() != null && flowData.getHostResponseData().getExpressTransactionDateTime() != null) {
            giftCardActivateResponse.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        } else {
            if (flowData.getHostResponseData() == null) {
                logger.debug("HostResponseData was null.");
            } else {
                logger.debug("ExpressTransactionDateTime was null.");
            }

            giftCardActivateResponse.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        // Unlike the gift points blocks, this copies the ID even when it is null, as long as the
        // transaction object exists.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getTransaction() != null) {
            giftCardActivateResponse.setMerchantSuppliedTransactionID(flowData.getExpressResponse().getTransaction()
                    .getMerchantSuppliedTransactionID());
        }

        flowData.setGiftCardActivateResponse(giftCardActivateResponse);

        logger.info("ExpressResponseCode:" + ( flowData.getHostResponseData() != null ? flowData.getHostResponseData().getExpressResponseCode() : "" ) + " \n Current step = " + TAG + " is finished.");
    }
}
