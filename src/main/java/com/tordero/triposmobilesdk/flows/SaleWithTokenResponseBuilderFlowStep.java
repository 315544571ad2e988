/*
 * Turns the outcome of a token sale, held in the shared SaleWithTokenResponseBuilderFlowStepData,
 * into a SaleWithTokenResponse and stores it back on that same data object. runStepWork first
 * marks the VTP status as Finalizing. It then copies card, token, batch and transaction fields
 * from the Express response only where each part is non-null, and copies host status, amounts, PIN
 * flag and reference number as they are. The transaction time comes from the host response when
 * present and otherwise falls back to the device's current time.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.SaleWithTokenResponse;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class SaleWithTokenResponseBuilderFlowStep extends FlowStepBase<SaleWithTokenResponseBuilderFlowStepData> {
    private static final String TAG = "SaleWithTokenResponseBuilderFlowStep";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public SaleWithTokenResponseBuilderFlowStep() {
    }

    @Override
    public void runStepWork(SaleWithTokenResponseBuilderFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        //update VTP status
        data.setVtpStatus(VtpStatus.Finalizing);

        SaleWithTokenResponse saleWithTokenResponse = new SaleWithTokenResponse();

        // Each Express response part is checked on its own, so a response with a token but no card
        // still yields a token id, while missing parts leave those response fields at their
        // defaults.
        if (data.getExpressResponse() != null && data.getExpressResponse().getCard() != null) {
            saleWithTokenResponse.setCard(getFinancialCardData(data.getExpressResponse().getCard()));
        }

        // Runs after the card is copied because the logo can only be attached to an existing card;
        // a non-blank logo with no card from Express is dropped.
        if (StringUtils.isNotBlank(data.getCardLogo()) && saleWithTokenResponse.getCard() != null) {
            saleWithTokenResponse.getCard().setCardLogo(data.getCardLogo());
        }

        if (data.getExpressResponse() != null && data.getExpressResponse().getToken() != null) {
            saleWithTokenResponse.setTokenId(data.getExpressResponse().getToken().getTokenId());
            saleWithTokenResponse.setTokenProvider(data.getExpressResponse().getToken().getTokenProvider());
        }

        if (data.getExpressResponse() != null && data.getExpressResponse().getBatch() != null) {
            saleWithTokenResponse.setHostBatchId(data.getExpressResponse().getBatch().getHostBatchID());
        }

        if (data.getExpressResponse() != null && data.getExpressResponse().getTransaction() != null) {
            saleWithTokenResponse.setMerchantSuppliedTransactionID(data.getExpressResponse()
                    .getTransaction().getMerchantSuppliedTransactionID());

            // The surcharge is only set when present, so a null surcharge leaves the response's
            // own default in place instead of writing null over it.
            if (data.getExpressResponse().getTransaction().getSurchargeAmount() != null) {
                saleWithTokenResponse.setSurchargeFeeAmount(data.getExpressResponse()
                        .getTransaction().getSurchargeAmount());
            }
        }

        // These six values are copied without checks, so a null held by the data object passes
        // straight into the response.
        saleWithTokenResponse.setTransactionStatus(data.getTransactionStatus());
        saleWithTokenResponse.setHost(data.getHostResponseData());
        saleWithTokenResponse.setHostTransactionStatus(data.getHostTransactionStatus());
        saleWithTokenResponse.setApprovedAmount(data.getApprovedAmount());
        saleWithTokenResponse.setPinVerified(data.getPinVerified());
        saleWithTokenResponse.setReferenceNumber(data.getReferenceNumber());

        if (data.getHostResponseData() != null && data.getHostResponseData().getExpressTransactionDateTime() != null) {
            saleWithTokenResponse.setTransactionDateTime(data.getHostResponseData().getExpressTransactionDateTime());
        } else {
            // The log text names which link was missing; for example, a null host response logs
            // "HostResponseData was null.", while a host response lacking the date logs the other
            // message.
            StringBuilder sbBuilder = new StringBuilder("");
            if (data.getHostResponseData() == null) {
                sbBuilder.append("HostResponseData was null.");
            } else {
                sbBuilder.append("ExpressTransactionDateTime was null.");
            }

            logger.debug(sbBuilder.toString());
            // Falls back to the current device time, so the response this step builds always
            // carries a non-null transaction time.
            saleWithTokenResponse.setTransactionDateTime(Calendar.getInstance().getTime());
        }
        data.setSaleWithTokenResponse(saleWithTokenResponse);

        // Logs an empty response code when the host response is null, which keeps this logging
        // call from throwing a NullPointerException.
        logger.info(new StringBuilder()
                .append(":ExpressResponseCode:")
                .append(data.getHostResponseData()!= null ? data.getHostResponseData().getExpressResponseCode() : "")
                .append(" \n Current step = ").append(TAG).append(" is being started.").toString());
    }
}
