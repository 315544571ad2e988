/*
 * Builds the final EbtBalanceInquiryResponse from values that earlier flow steps left in the
 * shared flow data, and stores it back there. It marks the flow as Finalizing, creates a card
 * object from the raw card data through CardFactory, re-masks its account number, and copies the
 * transaction, host, amount and EBT fields across. The transaction time comes from the host reply
 * when present, otherwise from the device clock.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.EbtBalanceInquiryResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EbtBalanceInquiryResponseBuilderFlowStep extends FlowStepBase<EbtBalanceInquiryResponseBuilderFlowStepData> {
    private final static String TAG = EbtBalanceInquiryResponseBuilderFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    private final CardFactory cardFactory;

    @Inject
    public EbtBalanceInquiryResponseBuilderFlowStep(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    @Override
    public void runStepWork(EbtBalanceInquiryResponseBuilderFlowStepData flowData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");
        // The status is set before any building, so it stays Finalizing even if a later line
        // throws.
        flowData.setVtpStatus(VtpStatus.Finalizing);

        EbtBalanceInquiryResponse response = new EbtBalanceInquiryResponse();
        FinancialCardData card = cardFactory.Create(flowData.getCardData());
        // Reads the number the new card already holds and writes the masked result back onto the
        // same card, using '*' as the mask character.
        card.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(card.getMaskedAccountNumber(), '*', 0, 4));

        response.setCard(card);
        response.setTransactionStatus(flowData.getTransactionStatus());
        response.setHost(flowData.getHostResponseData());
        response.setApprovedAmount(flowData.getApprovedAmount());
        response.setPaymentType(flowData.getPaymentType());
        response.setProcessedOnline(flowData.getProcessedOnline());
        response.setReferenceNumber(flowData.getReferenceNumber());
        response.setBalanceAmount(flowData.getBalanceAmount());
        response.setEbtType(flowData.getEbtType());
        response.setPinVerified(flowData.getPinVerified());

        // Both the express response and its transaction may be absent. In that case the
        // merchant-supplied ID is left unset on the response.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getTransaction() != null) {
            response.setMerchantSuppliedTransactionID(flowData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }

        // The host timestamp is preferred. If the host data or its timestamp is null, the current
        // device time is used instead, after a debug line that names which part was missing.
        if (flowData.getHostResponseData() != null && flowData.getHostResponseData().getExpressTransactionDateTime() != null) {
            response.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        } else {
            if (flowData.getHostResponseData() == null) {
                logger.debug("HostResponseData was null.");
            } else {
                logger.debug("ExpressTransactionDateTime was null.");
            }
            response.setTransactionDateTime(Calendar.getInstance().getTime());
        }
        // The response reaches the rest of the flow only through this setter, because runStepWork
        // returns nothing.
        flowData.setEbtBalanceInquiryResponse(response);

        // When no host data exists, the response code is logged as empty text instead of failing
        // on null.
        logger.info("ExpressResponseCode:" + (flowData.getHostResponseData() != null ? flowData.getHostResponseData().getExpressResponseCode() : "") + " \n Current step = " + TAG + " is being started.");
    }
}
