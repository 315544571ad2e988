/*
 * Turns the results gathered by earlier steps into a GiftCardBalanceInquiryResponse and stores it
 * back on the step data. It marks the transaction as Finalizing and builds a card from the raw
 * card data with its account number masked. A BIN from the Express response is filled in when the
 * card has none. It then copies status, host data and amounts, and takes optional gift fields only
 * when present. The transaction time comes from the host response when it has one, otherwise from
 * the device clock.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.GiftCardBalanceInquiryResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Process and add data received from express gateway to the gift card balance inquiry response
 */
@SuppressWarnings("CanBeFinal")
public class GiftCardBalanceInquiryResponseBuilderFlowStep extends FlowStepBase<GiftCardBalanceInquiryResponseBuilderFlowStepData> {
	//#region Members
	private static final String TAG = GiftCardBalanceInquiryResponseBuilderFlowStep.class.getSimpleName();
	private static final Logger logger = Log4jHelper.getLogger(TAG);
	//#endregion

	//#region Fields
	private final CardFactory cardFactory;

	//#endregion

	//#region Constructors
	@Inject
	public GiftCardBalanceInquiryResponseBuilderFlowStep(final CardFactory cardFactory) {
		// The factory turns the CardData held in the step data into the FinancialCardData placed
		// on the response.
		this.cardFactory = cardFactory;
	}
	//#endregion

	@Override
	public void runStepWork(final GiftCardBalanceInquiryResponseBuilderFlowStepData data) throws Exception {
		logger.info("Current step = " + TAG + " is being started.");

		// Send Transaction Status : Updating states : Finalizing post processing
		data.setVtpStatus(VtpStatus.Finalizing);

		final GiftCardBalanceInquiryResponse giftCardBalanceInquiryResponse = new GiftCardBalanceInquiryResponse();
		final FinancialCardData card = cardFactory.Create(data.getCardData());
		// The masking result overwrites the card's own masked account number. The response
		// therefore carries whatever AccountNumberUtility returns for the value the factory
		// produced, called with '*' and the numbers 0 and 4.
		card.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(card.getMaskedAccountNumber(), '*', 0, 4));

		// BIN backfill applies only when the card's BIN is null or "" and every link from the
		// Express response down to its BIN is non-null. A BIN already on the card always wins over
		// the one in the response.
		if(StringUtils.isEmpty(card.getBinValue()) && (data.getExpressResponse() != null) && (data.getExpressResponse().getCard() != null)
			&& (data.getExpressResponse().getCard().getBIN() != null)){
			card.setBinValue(data.getExpressResponse().getCard().getBIN());
		}

		giftCardBalanceInquiryResponse.setCard(card);
		giftCardBalanceInquiryResponse.setTransactionStatus(data.getTransactionStatus());
		giftCardBalanceInquiryResponse.setHost(data.getHostResponseData());
		giftCardBalanceInquiryResponse.setApprovedAmount(data.getApprovedAmount());
		giftCardBalanceInquiryResponse.setPaymentType(data.getPaymentType());
		giftCardBalanceInquiryResponse.setProcessedOnline(data.getProcessedOnline());
		giftCardBalanceInquiryResponse.setReferenceNumber(data.getReferenceNumber());
		giftCardBalanceInquiryResponse.setBalanceAmount(data.getBalanceAmount());
		// Gift points balance and reward level are set only when non-null. Otherwise the response
		// keeps whatever default it was constructed with.
		if((data.getExpressResponse() != null) && (data.getExpressResponse().getTransaction() != null)
			&& (data.getExpressResponse().getTransaction().getGiftPointsBalance() != null)) {
			giftCardBalanceInquiryResponse.setGiftPointsBalance(data.getExpressResponse().getTransaction().getGiftPointsBalance());
		}
		if((data.getExpressResponse() != null) && (data.getExpressResponse().getTransaction() != null)
			&& (data.getExpressResponse().getTransaction().getGiftRewardLevel() != null)) {
			giftCardBalanceInquiryResponse.setGiftRewardLevel(data.getExpressResponse().getTransaction().getGiftRewardLevel());
		}

		// Example: when host data is present but its Express time is null, the debug log names the
		// missing time and the response gets the current device time. When host data itself is
		// null, the debug log names that instead.
		if((data.getHostResponseData() != null) && (data.getHostResponseData().getExpressTransactionDateTime() != null)){
			giftCardBalanceInquiryResponse.setTransactionDateTime(data.getHostResponseData().getExpressTransactionDateTime());
		} else {
			if (data.getHostResponseData() == null) {
				logger.debug("HostResponseData was null.");
			} else {
				logger.debug("ExpressTransactionDateTime was null.");
			}
			giftCardBalanceInquiryResponse.setTransactionDateTime(Calendar.getInstance().getTime());
		}
		// Unlike the gift fields, the merchant-supplied transaction ID is copied even when it is
		// null, as long as the Express transaction exists.
		if((data.getExpressResponse() != null) && (data.getExpressResponse().getTransaction() != null)){
			giftCardBalanceInquiryResponse.setMerchantSuppliedTransactionID(data.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
		}

		// Later steps or the caller read the finished response from the step data, so this must
		// run before the step returns.
		data.setGiftCardBalanceInquiryResponse(giftCardBalanceInquiryResponse);
		// The response code is logged as an empty string when there is no host data. This avoids a
		// NullPointerException on the info log.
		logger.info(
			"ExpressResponseCode = "
				+ (data.getHostResponseData() != null ? data.getHostResponseData()
				.getExpressResponseCode() : "")
				+ " \n Current step = "
				+ TAG
				+ " is finished.");
	}
}
