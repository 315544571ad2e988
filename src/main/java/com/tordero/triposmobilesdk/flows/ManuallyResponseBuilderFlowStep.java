/*
 * Builds the ManuallyForwardResponse that ends a manual forward flow. It first marks the flow as
 * Finalizing, then copies transaction results from the flow data onto a new response object. It
 * adds the surcharge, transaction time and token details when their source objects are present.
 * The finished response is stored back on the flow data rather than returned, so later code reads
 * it from there. The transaction time falls back to the device clock when the host gave none.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.TokenType;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.ManuallyForwardResponse;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ManuallyResponseBuilderFlowStep extends FlowStepBase<ManuallyForwardResponseBuilderFlowStepData> {

    private final CardFactory cardFactory;

    private static final String TAG = ManuallyResponseBuilderFlowStep.class.getSimpleName();

    /**
     * The logger is named by TAG, the simple class name, so every line this step logs carries that
     * name.
     */
    private static final Logger logger = Log4jHelper.getLogger(TAG);
    @Inject
    public ManuallyResponseBuilderFlowStep(CardFactory cardFactory)
    {
        this.cardFactory = cardFactory;
    }

    @Override
    public void runStepWork(ManuallyForwardResponseBuilderFlowStepData flowData) throws Exception
    {
        logger.info("Current step = " + TAG + " is being started.");
        // The status is set before any field is copied, so anything watching VtpStatus sees
        // Finalizing while the response is assembled.
        flowData.setVtpStatus(VtpStatus.Finalizing);

        ManuallyForwardResponse forwardResponse = new ManuallyForwardResponse();

        // These are straight copies: each value, including null, passes to the response unchanged.
        forwardResponse.setTransactionStatus(flowData.getTransactionStatus());
        forwardResponse.setApprovedAmount(flowData.getApprovedAmount());
        forwardResponse.setPaymentType(flowData.getPaymentType());
        forwardResponse.setProcessedOnline(flowData.getProcessedOnline());
        forwardResponse.setReferenceNumber(flowData.getReferenceNumber());
        forwardResponse.setBalanceAmount(flowData.getBalanceAmount());

        // The surcharge sits two levels down, and both levels are null-checked. When either the
        // message or its transaction is missing, the surcharge is left at whatever the new
        // response holds by default.
        if (flowData.getExpressMessage() != null){
            if (flowData.getExpressMessage().getTransaction() != null){
                forwardResponse.setSurchargeAmount(flowData.getExpressMessage().getTransaction().getSurchargeAmount());
            }
        }

        // some code paths don't set the hostResponseData
        if (flowData.getHostResponseData() != null &&
                flowData.getHostResponseData().getExpressTransactionDateTime() != null) {
            // The host's own transaction time is preferred when host data carries one.
            forwardResponse.setTransactionDateTime(flowData.getHostResponseData().getExpressTransactionDateTime());
        } else {
            if (flowData.getHostResponseData() == null)
            {
                logger.debug("HostResponseData was null.");
            }
            else
            {
                logger.debug("ExpressTransactionDateTime was null.");
            }

            // Fallback time is the local clock at the moment this step runs, so the response never
            // lacks a transaction time, but it is device time rather than host time.
            forwardResponse.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        // Token fields are filled only when both the express response and its token exist;
        // otherwise token id and type stay unset.
        if (flowData.getExpressResponse() != null && flowData.getExpressResponse().getToken() != null) {
            Token token = flowData.getExpressResponse().getToken();
            forwardResponse.setTokenId(token.getTokenId());
            forwardResponse.setTokenType(getTokenTypeFromExpressTokenProvider(token.getTokenProvider()));
        }

        // Writing the response into flowData is the step's only output, since runStepWork returns
        // nothing.
        flowData.setManuallyForwardResponse(forwardResponse);

        // An empty string stands in for the response code when host data is null, so this log call
        // cannot throw on a missing host response.
        logger.info("ExpressResponseCode = " +
                (flowData.getHostResponseData() != null ? flowData.getHostResponseData().getExpressResponseCode() : "") +
                " \n Current step = " + TAG +" is finished.");
    }

    /**
     * Maps the express TokenProvider onto the SDK's TokenType, one-to-one for the four listed
     * providers (Paymetric maps to TokenType.Paymentric). A null provider, or any provider not
     * listed, yields null, which leaves the response's token type null.
     */
    private TokenType getTokenTypeFromExpressTokenProvider(TokenProvider tokenProvider){
        // This guard is required because switching on a null enum throws a NullPointerException.
        if (tokenProvider == null) {
            return null;
        }
        switch (tokenProvider){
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
