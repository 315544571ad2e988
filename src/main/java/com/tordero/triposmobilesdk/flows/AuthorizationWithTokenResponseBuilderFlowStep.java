/*
 * Final step of the token authorization flow. It marks the flow as finalizing, turns the express
 * response and host values stored on the flow data into an AuthorizationWithTokenResponse, and
 * stores that response back on the flow data. Each part of the express response is read only when
 * both the response and that part are non-null, so a missing part leaves the matching response
 * fields unset.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.AuthorizationWithTokenResponse;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class AuthorizationWithTokenResponseBuilderFlowStep extends FlowStepBase<AuthorizationWithTokenResponseBuilderFlowStepData> {
    private static final String TAG = "AuthorizationWithTokenResponseBuilderFlowStep";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public AuthorizationWithTokenResponseBuilderFlowStep() {
    }

    @Override
    public void runStepWork(AuthorizationWithTokenResponseBuilderFlowStepData flowData) throws Exception {
        logger.info("Current step = ".concat(TAG) + " is being started.");
        flowData.setVtpStatus(VtpStatus.Finalizing);
        AuthorizationWithTokenResponse response = new AuthorizationWithTokenResponse();
        // Card details come from the express response card, converted by the base class helper;
        // the flow data's own card data is not read here.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getCard() != null) {
            response.setCard(getFinancialCardData(flowData.getExpressResponse().getCard()));
        }
        // The logo is attached only when a card was set just above and the logo is not blank. With
        // no express card, the logo from the request is dropped.
        if (StringUtils.isNotBlank(flowData.getCardLogo()) && response.getCard() != null) {
            response.getCard().setCardLogo(flowData.getCardLogo());
        }
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getToken() != null) {
            response.setTokenId(flowData.getExpressResponse().getToken().getTokenId());
            response.setTokenProvider(flowData.getExpressResponse().getToken().getTokenProvider());
        }
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getBatch() != null) {
            response.setHostBatchId(flowData.getExpressResponse().getBatch().getHostBatchID());
        }
        // These values are copied as they are, nulls included; only the approved amount has a
        // non-null default on the flow data side.
        response.setTransactionStatus(flowData.getTransactionStatus());
        response.setHost(flowData.getHostResponseData());
        response.setHostTransactionStatus(flowData.getHostTransactionStatus());
        response.setApprovedAmount(flowData.getApprovedAmount());
        response.setPinVerified(flowData.getPinVerified());
        response.setReferenceNumber(flowData.getReferenceNumber());
        // The surcharge is copied only when the host returns one. A null host surcharge leaves the
        // response's own default, not the surcharge that was sent in the request.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getTransaction() != null) {
            response.setMerchantSuppliedTransactionID(flowData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
            if (flowData.getExpressResponse().getTransaction().getSurchargeAmount() != null) {
                response.setSurchargeFeeAmount(flowData.getExpressResponse().getTransaction().getSurchargeAmount());
            }
        }
        // Falls back to the device clock when host data or its express date is missing, so the
        // response always carries a date. The debug log records which of the two was absent.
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
        flowData.setAuthorizationWithTokenResponse(response);
        // Logs an empty code when host data is null, because string concatenation would otherwise
        // print the word null.
        logger.info("ExpressResponseCode:" + (flowData.getHostResponseData() != null ? flowData.getHostResponseData().getExpressResponseCode() : "") + " \n Current step = " + TAG + " is finished.");
    }
}
