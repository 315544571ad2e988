/*
 * Assembles the CreateTokenWithTransactionIdResponse from flow data after the Express request has
 * been sent, then stores it back on the flow data. Status, host data and reference number are
 * copied as they are. Token, card and service ID are added only when the Express response and the
 * relevant part are present. The transaction time comes from the host data, or else the current
 * time. The VTP status is set to Finalizing before any of this, so a missing Express response
 * still yields a response with status, host data, reference number and time.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.TokenType;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.CreateTokenWithTransactionIdResponse;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class CreateTokenWithTransactionIdResponseBuilderFlowStep
        extends FlowStepBase<CreateTokenWithTransactionIdResponseBuilderFlowStepData> {
    private static final String TAG = CreateTokenWithTransactionIdResponseBuilderFlowStep.class
            .getSimpleName();
    /**
     * One static logger is shared by every instance of this step.
     */
    private static Logger logger = Log4jHelper.getLogger(TAG);

    // region Constructor
    @Inject
    public CreateTokenWithTransactionIdResponseBuilderFlowStep() {
    }
    // endregion

    @Override
    public void runStepWork(CreateTokenWithTransactionIdResponseBuilderFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // Sets the progress status before the response is built, so it is in place even if
        // building throws.
        flowData.setVtpStatus(VtpStatus.Finalizing);

        CreateTokenWithTransactionIdResponse response = new CreateTokenWithTransactionIdResponse();
        // These three values are copied without null checks, so the response carries nulls where
        // the flow data has them.
        response.setTransactionStatus(flowData.getTransactionStatus());
        response.setHost(flowData.getHostResponseData());
        response.setReferenceNumber(flowData.getReferenceNumber());

        // The token is added only when both the Express response and its token exist; otherwise
        // tokenId and tokenType stay unset.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getToken() != null)
        {
            Token token = flowData.getExpressResponse().getToken();
            response.setTokenId(token.getTokenId());
            // The token's provider must be non-null here, because switching on a null enum throws
            // NullPointerException.
            response.setTokenType(getTokenTypeFromExpressTokenProvider(token.getTokenProvider()));
        }

        // A new FinancialCardData is built from the Express card: its truncated number becomes the
        // masked account number, and expiry and logo are copied as they are.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getCard() != null) {
            FinancialCardData card = new FinancialCardData();
            card.setMaskedAccountNumber(flowData.getExpressResponse().getCard().getTruncatedCardNumber());
            card.setExpirationMonth(flowData.getExpressResponse().getCard().getExpirationMonth());
            card.setExpirationYear(flowData.getExpressResponse().getCard().getExpirationYear());
            card.setCardLogo(flowData.getExpressResponse().getCard().getCardLogo());
            // The BIN is copied only when the new card has no BIN yet and the Express card has a
            // non-null one; otherwise the card's BIN stays as it is.
            if (StringUtils.isEmpty(card.getBinValue()) && flowData.getExpressResponse().getCard().getBIN() != null) {
                card.setBinValue(flowData.getExpressResponse().getCard().getBIN());
            }
            response.setCard(card);
        }

        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getServicesID() != null) {
            response.setServiceId(flowData.getExpressResponse().getServicesID());
        }

        // The host's Express transaction time is preferred; if the host data or its time is null,
        // the current device time is used, and a debug line records which of the two was missing.
        if (flowData.getHostResponseData() != null && flowData.getHostResponseData().getExpressTransactionDateTime() != null){
            response.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        } else {
            if (flowData.getHostResponseData() == null)
                logger.debug("HostResponseData was null.");
            else
                logger.debug("ExpressTransactionDateTime was null.");
            response.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        // The flow data keeps the response, so the caller reads it from there once the step has
        // finished.
        flowData.setCreateTokenWithTransactionIdResponse(response);

        // Falls back to an empty string for the response code when host data is null, so logging
        // does not dereference null.
        logger.info("ExpressResponseCode:" +
                (flowData.getHostResponseData() != null ? flowData.getHostResponseData().getExpressResponseCode() : "")+ " \n Current step = " + TAG + " is being started.");

    }

    /**
     * Maps each Express provider to the same-named TokenType; for example, Paymetric gives
     * TokenType.Paymentric. Any enum value without a case leaves the result null.
     */
    private TokenType getTokenTypeFromExpressTokenProvider(TokenProvider expressTokenProvider) {
        TokenType tokenType = null;
        switch (expressTokenProvider) {
            case ExpressPass:
                tokenType = TokenType.ExpressPass;
                break;
            case Paymetric:
                tokenType = TokenType.Paymentric;
                break;
            case TransArmor:
                tokenType = TokenType.TransArmor;
                break;
            case OmniToken:
                tokenType = TokenType.OmniToken;
                break;
        }
        return tokenType;
    }
}
