/*
 * Finalizing step of the create-token flow: it turns the card data, host reply and express
 * response held in the flow data into a CreateTokenResponse and stores it back with
 * setCreateTokenResponse. runStepWork marks the status Finalizing and builds a masked card. It
 * then copies the status and host fields, adds the token id and type when a token came back, and
 * takes the transaction time from the host or the device clock.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.TokenType;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.CreateTokenResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class CreateTokenResponseBuilderFlowStep extends FlowStepBase<CreateTokenResponseBuilderFlowStepData>
{
    private static final String TAG = CreateTokenResponseBuilderFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * Turns the raw CardData into the FinancialCardData that the response carries; supplied
     * through the injected constructor.
     */
    private final CardFactory cardFactory;

    @Inject
    public CreateTokenResponseBuilderFlowStep(CardFactory cardFactory)
    {
        this.cardFactory = cardFactory;
    }

    @Override
    public void runStepWork(CreateTokenResponseBuilderFlowStepData flowData) throws Exception
    {
        logger.info("Current step = " + TAG + " is being started.");
        flowData.setVtpStatus(VtpStatus.Finalizing);
        CreateTokenResponse createTokenResponse = new CreateTokenResponse();

        FinancialCardData card = cardFactory.Create(flowData.getCardData());

        card.setCardLogo(flowData.getCardLogo());
        final char maskChar = '*';
        // keep only the last four digits visible
        card.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(card.getMaskedAccountNumber(), maskChar, 0, 4));

        // Fills the BIN from the express response only when the card has none (null or empty per
        // StringUtils.isEmpty). A BIN already on the card is never overwritten, and each link of
        // the response chain is null-checked first.
        if (StringUtils.isEmpty(card.getBinValue()) && flowData.getExpressResponse() != null && flowData.getExpressResponse().getCard() != null && flowData.getExpressResponse().getCard().getBIN() != null)
        {
            card.setBinValue(flowData.getExpressResponse().getCard().getBIN());
        }
        createTokenResponse.setCard(card);
        createTokenResponse.setTransactionStatus(flowData.getTransactionStatus());
        createTokenResponse.setHost(flowData.getHostResponseData());
        createTokenResponse.setProcessedOnline(flowData.getProcessedOnline());
        createTokenResponse.setReferenceNumber(flowData.getReferenceNumber());

        // Without an express token, the response keeps whatever token id and type a new
        // CreateTokenResponse starts with.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getToken() != null) {
            Token token = flowData.getExpressResponse().getToken();
            createTokenResponse.setTokenId(token.getTokenId());
            TokenType type = getTokenTypeFromExpressTokenProvider(token.getTokenProvider());
            createTokenResponse.setTokenType(type);
        }

        // Prefers the host's express transaction time. Otherwise it falls back to the device's
        // current time, so this branch always sets a date.
        if (flowData.getHostResponseData() != null && flowData.getHostResponseData().getExpressTransactionDateTime() != null)
            createTokenResponse.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        else
        {
            if (flowData.getHostResponseData() == null)
                logger.debug("HostResponseData was null.");
            else
                logger.debug("ExpressTransactionDateTime was null.");
            createTokenResponse.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        flowData.setCreateTokenResponse(createTokenResponse);


        // Logs an empty response code when host data is null rather than failing.
        logger.info("ExpressResponseCode = " + (flowData.getHostResponseData() != null ? flowData.getHostResponseData().getExpressResponseCode() : "") + " \n Current step = " + TAG + " is finished.");
    }

    /**
     * Maps the express token provider to the SDK's TokenType; providers outside the four cases map
     * to null. A null tokenProvider makes the switch throw NullPointerException, which leaves
     * runStepWork before setCreateTokenResponse is called.
     */
    private TokenType getTokenTypeFromExpressTokenProvider(TokenProvider tokenProvider) {
        switch (tokenProvider) {
            case ExpressPass:
                return TokenType.ExpressPass;
            case Paymetric:
                return TokenType.Paymentric;
            case TransArmor:
                return TokenType.TransArmor;
            case OmniToken:
                return TokenType.OmniToken;
            default:
                return null;
        }
    }
}
