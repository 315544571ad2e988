/*
 * Turns the state gathered by earlier gift card unload steps into a GiftCardUnloadResponse and
 * stores it back on the state. It marks the state as finalizing and rebuilds the card data through
 * CardFactory, passing the account number through the mask utility. It copies the host results
 * across, and takes the transaction time and merchant transaction ID from the host reply only when
 * that reply carries them.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.GiftCardUnloadResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

class GiftCardUnloadResponseBuilderFlowStep
    extends FlowStepBase<GiftCardUnloadResponseBuilderFlowStepData> {
  private static final String TAG = "GiftCardUnloadResponseBuilderFlowStep";
  private static final Logger logger = Log4jHelper.getLogger(TAG);
  private final CardFactory cardFactory;

  @Inject
  public GiftCardUnloadResponseBuilderFlowStep(CardFactory cardFactory) {
    this.cardFactory = cardFactory;
  }

  @Override
  public void runStepWork(GiftCardUnloadResponseBuilderFlowStepData state) throws Exception {
    logger.info("Current step = " + TAG + " is being started.");
    // The status is set before any response work, so it already reads Finalizing if a later line
    // throws.
    state.setVtpStatus(VtpStatus.Finalizing);
    GiftCardUnloadResponse giftCardUnloadResponse = new GiftCardUnloadResponse();
    FinancialCardData cardData = cardFactory.Create(state.getCardData());
    // The masked account number of the new card data goes to maskAccountNumber with '*' and the
    // arguments 0 and 4. The result replaces the number on that same object.
    cardData.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(cardData.getMaskedAccountNumber(),'*', 0, 4));
    giftCardUnloadResponse.setCardData(cardData);
    giftCardUnloadResponse.setTransactionStatus(state.getTransactionStatus());
    giftCardUnloadResponse.setHostResponseData(state.getHostResponseData());
    giftCardUnloadResponse.setApprovedAmount(state.getApprovedAmount());
    giftCardUnloadResponse.setPaymentType(state.getPaymentType());
    giftCardUnloadResponse.setProcessedOnline(state.getProcessedOnline());
    giftCardUnloadResponse.setReferenceNumber(state.getReferenceNumber());
    giftCardUnloadResponse.setBalanceAmount(state.getBalanceAmount());
    // Falls back to the device's current time when either the host data or its transaction time is
    // null. The two debug messages only record which of the two was missing.
    if (state.getHostResponseData() != null && state.getHostResponseData().getExpressTransactionDateTime()!= null) {
      giftCardUnloadResponse.setTransactionDateTime(state.getHostResponseData().getExpressTransactionDateTime());
    }
    else {
      if (state.getHostResponseData() == null) {
        logger.debug("HostResponseData was null.");
      }
      else {
        logger.debug("ExpressTransactionDateTime was null.");
      }
      giftCardUnloadResponse.setTransactionDateTime(Calendar.getInstance().getTime());
    }
    // Without an express response or its transaction, the merchant-supplied ID is left unset on
    // the response.
    if (state.getExpressResponse() != null && state.getExpressResponse().getTransaction() != null) {
      giftCardUnloadResponse.setMerchantSuppliedTransactionID(state.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
    }
    state.setGiftCardUnloadResponse(giftCardUnloadResponse);
    // When host data is null, the log shows an empty response code instead of throwing.
    logger.info("ExpressResponseCode = " + ((state.getHostResponseData()!=null) ? state.getHostResponseData().getExpressResponseCode() : "" ) + " \nCurrent step = "
        + TAG
        + " is finished.");
  }
}
