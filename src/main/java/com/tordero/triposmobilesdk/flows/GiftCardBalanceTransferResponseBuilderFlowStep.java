/*
 * Final step of the balance transfer flow, which turns the values gathered on the step data into a
 * GiftCardBalanceTransferResponse and stores it back on the data. Card details come from
 * CardFactory, and the response's account number is passed through AccountNumberUtility with '*',
 * 0 and 4. Optional fields from the Express response are copied only when they and their parents
 * are non-null. The transaction time falls back to the device clock when the host did not supply
 * one.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.GiftCardBalanceTransferResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

class GiftCardBalanceTransferResponseBuilderFlowStep extends FlowStepBase<GiftCardBalanceTransferResponseBuilderFlowStepData> {

	private static final String TAG = GiftCardBalanceTransferResponseBuilderFlowStep.class.getSimpleName();
	private static final Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * This is injected through the constructor and kept for building the card data object on each
     * run.
     */
    private final CardFactory cardFactory;

	@Inject
	public GiftCardBalanceTransferResponseBuilderFlowStep(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    @Override
	public void runStepWork(
            GiftCardBalanceTransferResponseBuilderFlowStepData data) throws Exception {
		logger.info("Current step = " + TAG + " is being started.");
        // The status is set to Finalizing before any building starts, so it stays Finalizing even
        // if a later line throws.
        data.setVtpStatus(VtpStatus.Finalizing);
        GiftCardBalanceTransferResponse giftCardBalanceTransferResponse = new GiftCardBalanceTransferResponse();
        FinancialCardData financialCardData = cardFactory.Create(data.getCardData());
        // The value put back is computed from the card data's own masked account number, so an
        // already masked value is passed through the utility a second time.
        financialCardData.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(financialCardData.getMaskedAccountNumber(), '*', 0, 4));
        // The BIN is filled from the Express response only when the card data has none.
        // StringUtils.isEmpty treats both null and "" as empty, and every link of the response
        // chain must be non-null. For example, card BIN null and Express BIN present gives the
        // Express value, while card BIN present means the card value is kept.
        if(StringUtils.isEmpty(financialCardData.getBinValue())
                && data.getExpressResponse() != null
                && data.getExpressResponse().getCard() != null
                && data.getExpressResponse().getCard().getBIN() != null) {
            financialCardData.setBinValue(data.getExpressResponse().getCard().getBIN());
        }
        giftCardBalanceTransferResponse.setCardData(financialCardData);
        // These values are copied as they are, with no null checks, so any missing value stays
        // null in the response.
        giftCardBalanceTransferResponse.setTransactionStatus(data.getTransactionStatus());
        giftCardBalanceTransferResponse.setHostResponseData(data.getHostResponseData());
        giftCardBalanceTransferResponse.setApprovedAmount(data.getApprovedAmount());
        giftCardBalanceTransferResponse.setPaymentType(data.getPaymentType());
        giftCardBalanceTransferResponse.setProcessedOnline(data.getProcessedOnline());
        giftCardBalanceTransferResponse.setReferenceNumber(data.getReferenceNumber());
        giftCardBalanceTransferResponse.setBalanceAmount(data.getBalanceAmount());
        // Gift points and reward level are set only when present, so when absent the response
        // keeps whatever default it has, not an explicit null.
        if(data.getExpressResponse() != null && data.getExpressResponse().getTransaction() != null && data.getExpressResponse().getTransaction().getGiftPointsBalance() != null) {
            giftCardBalanceTransferResponse.setGiftPointsBalance(data.getExpressResponse().getTransaction().getGiftPointsBalance());
        }
        if(data.getExpressResponse() != null && data.getExpressResponse().getTransaction() != null && data.getExpressResponse().getTransaction().getGiftRewardLevel() != null) {
            giftCardBalanceTransferResponse.setGiftRewardLevel(data.getExpressResponse().getTransaction().getGiftRewardLevel());
        }
        // The host's Express date and time is preferred. Otherwise the current device time is
        // used, and the debug log records which link was null.
        if(data.getHostResponseData() != null && data.getHostResponseData().getExpressTransactionDateTime() != null) {
            giftCardBalanceTransferResponse.setTransactionDateTime(data.getHostResponseData().getExpressTransactionDateTime());
        }
        else{
            if(data.getHostResponseData() == null) {
                logger.debug("HostResponseData was null.");
            }
            else {
                logger.debug("ExpressTransactionDateTime was null.");
            }
            giftCardBalanceTransferResponse.setTransactionDateTime(Calendar.getInstance().getTime());
        }
        // Only the transaction object must exist. A null merchant-supplied ID inside it is still
        // copied.
        if(data.getExpressResponse() != null && data.getExpressResponse().getTransaction() != null)
        {
            giftCardBalanceTransferResponse.setMerchantSuppliedTransactionID(data.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }

        // Later steps and the caller read the finished response from the step data, not from a
        // return value.
        data.setGiftCardBalanceTransferResponse(giftCardBalanceTransferResponse);

		// If host data is null, an empty string is logged in place of the response code, which
		// avoids a NullPointerException.
		logger.info("ExpressResponseCode = " +
            (data.getHostResponseData() != null ? data.getHostResponseData().getExpressResponseCode() : "") +
            " \nCurrent step = " + TAG + " is finished.");
	}
}
