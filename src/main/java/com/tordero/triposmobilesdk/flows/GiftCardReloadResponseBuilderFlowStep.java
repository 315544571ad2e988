/*
 * Builds the GiftCardReloadResponse that ends a gift card reload flow, using the values earlier
 * steps left in the step data. runStepWork marks the status Finalizing and turns the raw card data
 * into FinancialCardData through the injected CardFactory. It then copies amounts, status and host
 * data, fills the optional gift fields from the Express response when they are present, and picks
 * a transaction time. The finished response is stored back on the data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.GiftCardReloadResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class GiftCardReloadResponseBuilderFlowStep extends FlowStepBase<GiftCardReloadResponseBuilderFlowStepData> {

    private final CardFactory cardFactory;

    @Inject
    public GiftCardReloadResponseBuilderFlowStep(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    private static final String TAG = GiftCardReloadResponseBuilderFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Override
    public void runStepWork(GiftCardReloadResponseBuilderFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // Set before any work, so the status reads Finalizing even if a later line throws.
        data.setVtpStatus(VtpStatus.Finalizing);
        GiftCardReloadResponse GiftCardReloadResponse = new GiftCardReloadResponse();

        FinancialCardData financialCardData = cardFactory.Create(data.getCardData());
        // Masks again the value the factory already placed in the masked account number, using '*'
        // with the arguments 0 and 4.
        financialCardData.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(financialCardData.getMaskedAccountNumber(), '*', 0, 4));

        // The Express BIN is only a fallback. StringUtils.isEmpty is true for both null and an
        // empty string, and each link of the chain is checked, so a missing response, card or BIN
        // leaves the card's BIN unchanged.
        if (StringUtils.isEmpty(financialCardData.getBinValue()) && data.getExpressResponse() != null && data.getExpressResponse().getCard() != null && data.getExpressResponse().getCard().getBIN() != null) {
            financialCardData.setBinValue(data.getExpressResponse().getCard().getBIN());
        }

        GiftCardReloadResponse.setCard(financialCardData);

        GiftCardReloadResponse.setTransactionStatus(data.getTransactionStatus());
        GiftCardReloadResponse.setHost(data.getHostResponseData());
        GiftCardReloadResponse.setApprovedAmount(data.getApprovedAmount());
        GiftCardReloadResponse.setPaymentType(data.getPaymentType());
        GiftCardReloadResponse.setProcessedOnline(data.getProcessedOnline());
        GiftCardReloadResponse.setReferenceNumber(data.getReferenceNumber());
        GiftCardReloadResponse.setBalanceAmount(data.getBalanceAmount());
        // Gift points and reward level are set only when the host sent them. Otherwise the
        // response keeps its own default.
        if (data.getExpressResponse() != null && data.getExpressResponse().getTransaction() != null && data.getExpressResponse().getTransaction().getGiftPointsBalance() != null) {
            GiftCardReloadResponse.setGiftPointsBalance(data.getExpressResponse().getTransaction().getGiftPointsBalance());
        }
        if (data.getExpressResponse() != null && data.getExpressResponse().getTransaction() != null && data.getExpressResponse().getTransaction().getGiftRewardLevel() != null) {
            GiftCardReloadResponse.setGiftRewardLevel(data.getExpressResponse().getTransaction().getGiftRewardLevel());
        }

        // Host time is preferred. When the host data or its timestamp is null, the device clock at
        // this moment is used instead, and the debug log records which of the two was missing.
        if(data.getHostResponseData() != null && data.getHostResponseData().getExpressTransactionDateTime() != null){
            GiftCardReloadResponse.setTransactionDateTime(data.getHostResponseData().getExpressTransactionDateTime());
        } else {
            if(data.getHostResponseData() == null){
                logger.debug("HostResponseData was null.");
            }
            else {
                logger.debug("ExpressTransactionDateTime was null.");
            }

            GiftCardReloadResponse.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        // Needs only the transaction to exist. A null ID inside it is still copied.
        if (data.getExpressResponse() != null && data.getExpressResponse().getTransaction() != null) {
            GiftCardReloadResponse.setMerchantSuppliedTransactionID(data.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }

        data.setGiftCardReloadResponse(GiftCardReloadResponse);

        // Logs an empty response code when there is no host data.
        logger.info("ExpressResponseCode = " + (data.getHostResponseData() != null ? data.getHostResponseData().getExpressResponseCode() : "") + " \n Current step = " + TAG + " is finished.");
    }
}
