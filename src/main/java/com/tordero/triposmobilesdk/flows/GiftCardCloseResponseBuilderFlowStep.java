/*
 * Builds the final GiftCardCloseResponse for a gift card close flow from the values that earlier
 * steps left on the flow data, then stores it back on that same object. runStepWork marks the flow
 * as finalizing and turns the raw card data into FinancialCardData through the injected
 * CardFactory. It re-masks the account number and fills a missing BIN from the Express response.
 * It then copies status, amounts and host fields across. Optional Express values are copied only
 * when every object on the path to them is non-null, and the transaction time falls back to the
 * device clock.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.GiftCardCloseResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

class GiftCardCloseResponseBuilderFlowStep extends FlowStepBase<GiftCardCloseResponseBuilderFlowStepData> {
    private final static String TAG = GiftCardCloseResponseBuilderFlowStep.class.getSimpleName();
    private final static Logger logger = Log4jHelper.getLogger(TAG);


    /**
     * Injected once through the constructor and used for every run of this step.
     */
    private final CardFactory cardFactory;

    @Inject
    public GiftCardCloseResponseBuilderFlowStep(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    @Override
    public void runStepWork(GiftCardCloseResponseBuilderFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // The status is set before any response field is read, so it is already Finalizing even if
        // a later line throws.
        flowData.setVtpStatus(VtpStatus.Finalizing);

        GiftCardCloseResponse response = new GiftCardCloseResponse();

        // The response carries this new FinancialCardData object, so the masking and BIN edits
        // below are made on it.
        FinancialCardData financialCardData = cardFactory.Create(flowData.getCardData());

        // The number comes back from AccountNumberUtility.maskAccountNumber, which is passed '*',
        // 0 and 4, and replaces the masked number that the card factory produced.
        financialCardData.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(financialCardData.getMaskedAccountNumber(), '*', 0, 4));
        // The Express BIN is a fallback only. It is used when the card's BIN is null or "", and
        // only when the response, its card and its BIN are all non-null. A BIN already read from
        // the card is kept.
        if(StringUtils.isEmpty(financialCardData.getBinValue()) && null != flowData.getExpressResponse() && null != flowData.getExpressResponse().getCard() && null!= flowData.getExpressResponse().getCard().getBIN())
            financialCardData.setBinValue(flowData.getExpressResponse().getCard().getBIN());

        // The values below are copied as they are, so a null on flowData stays null on the
        // response.
        response.setCardData(financialCardData);
        response.setTransactionStatus(flowData.getTransactionStatus());
        response.setHostResponseData(flowData.getHostResponseData());
        response.setApprovedAmount(flowData.getApprovedAmount());
        response.setPaymentType(flowData.getPaymentType());
        response.setProcessedOnline(flowData.getProcessedOnline());
        response.setReferenceNumber(flowData.getReferenceNumber());
        response.setBalanceAmount(flowData.getBalanceAmount());
        // Points balance and reward level are each guarded on their own, so the response can get
        // one without the other. A missing value leaves that response field untouched.
        if (null != flowData.getExpressResponse() && null != flowData.getExpressResponse().getTransaction()
                && null != flowData.getExpressResponse().getTransaction().getGiftPointsBalance()){
            response.setGiftPointsBalance(flowData.getExpressResponse().getTransaction().getGiftPointsBalance());
        }
        if (null != flowData.getExpressResponse() && null != flowData.getExpressResponse().getTransaction()
                && null != flowData.getExpressResponse().getTransaction().getGiftRewardLevel()){
            response.setGiftRewardLevel(flowData.getExpressResponse().getTransaction().getGiftRewardLevel());
        }

        // The host's Express time is preferred. When it is missing, the debug log records whether
        // the whole host data was null or only the time, and the current device time is used
        // instead.
        if (null != flowData.getHostResponseData() && null != flowData.getHostResponseData().getExpressTransactionDateTime()) {
            response.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        } else {
            if (null == flowData.getHostResponseData()) {
                logger.debug("HostResponseData was null.");
            } else {
                logger.debug("ExpressTransactionDateTime was null.");
            }
            response.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        // Only the transaction object is checked here, so a null merchant ID on a present
        // transaction is still copied.
        if (null != flowData.getExpressResponse() && null != flowData.getExpressResponse().getTransaction()) {
            response.setMerchantSuppliedTransactionID(flowData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }
        // The response is handed back through flowData rather than returned, so callers read it
        // from there after the step finishes.
        flowData.setGiftCardCloseResponse(response);

        // With no host data an empty string is logged in place of the Express response code, so
        // logging itself cannot throw.
        logger.info("ExpressResponseCode = " +  (null != flowData.getHostResponseData() ? flowData.getHostResponseData().getExpressResponseCode() : "") +
                " \n Current step = " + TAG + " is finished.");
    }
}
