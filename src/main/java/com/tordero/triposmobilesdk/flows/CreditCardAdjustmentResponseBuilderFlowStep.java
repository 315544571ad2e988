/*
 * Builds the result of a credit card adjustment from data that earlier flow steps left on the step
 * data, then stores it back on that data. It first marks the status as Finalizing. It copies card,
 * transaction and batch details only when the matching section of the Express response is present,
 * and copies host and status fields as they are. It uses the host's Express transaction time when
 * there is one, otherwise the device clock. The step reads only from its input and keeps no state
 * between runs.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.CreditCardAdjustmentResponse;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class CreditCardAdjustmentResponseBuilderFlowStep extends FlowStepBase<CreditCardAdjustmentResponseBuilderFlowStepData>
{
    private static Logger logger = Log4jHelper.getLogger("CreditCardAdjustmentResponseBuilderFlowStep");
    private static final String TAG = CreditCardAdjustmentResponseBuilderFlowStep.class.getSimpleName();

    @Inject
    public CreditCardAdjustmentResponseBuilderFlowStep()
    {
    }

    @Override
    public void runStepWork(CreditCardAdjustmentResponseBuilderFlowStepData input) throws Exception
    {
        logger.info("Current step = " + TAG + " is being started.");

        // Set before any response field is read, so the status is already Finalizing if a later
        // line throws.
        input.setVtpStatus(VtpStatus.Finalizing);

        CreditCardAdjustmentResponse response = new CreditCardAdjustmentResponse();

        // When the Express response or its card section is missing, setCard is never called on the
        // response.
        if (input.getExpressResponse() != null && input.getExpressResponse().getCard() != null)
        {
            FinancialCardData card = new FinancialCardData();
            card.setExpirationMonth(input.getExpressResponse().getCard().getExpirationMonth());
            card.setExpirationYear(input.getExpressResponse().getCard().getExpirationYear());
            card.setCardLogo(input.getExpressResponse().getCard().getCardLogo());
            card.setMaskedAccountNumber(input.getExpressResponse().getCard().getCardNumberMasked());

            // The BIN is copied only when the Express card has one and the new card has no BIN
            // value yet.
            if(StringUtils.isEmpty(card.getBinValue()) && input.getExpressResponse().getCard().getBIN() != null)
            {
                card.setBinValue(input.getExpressResponse().getCard().getBIN());
            }

            response.setCard(card);
        }

        if (input.getExpressResponse() != null && input.getExpressResponse().getTransaction() != null)
        {
            // The ID comes from the step data's own transaction ID; the Express Transaction
            // section only decides whether it is set.
            response.setOriginalTransactionId(input.getTransactionId());
        }

        if(input.getExpressResponse() != null && input.getExpressResponse().getBatch() != null)
        {
            response.setHostBatchId(input.getExpressResponse().getBatch().getHostBatchID());
            response.setHostItemId(input.getExpressResponse().getBatch().getHostItemID());
            response.setHostBatchAmount(String.valueOf(input.getExpressResponse().getBatch().getHostBatchAmount()));
        }

        // These four are copied whether or not they are null, so they may be null in the response.
        response.setTransactionStatus(input.getTransactionStatus());
        response.setHost(input.getHostResponseData());
        response.setHostTransactionStatus(input.getHostTransactionStatus());
        response.setReferenceNumber(input.getReferenceNumber());

        if (input.getExpressResponse() != null && input.getExpressResponse().getTransaction() != null)
        {
            response.setMerchantSuppliedTransactionID(input.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }

        // Time example: host data with an Express time gives that time; null host data or a null
        // Express time gives the current clock time, with a debug line saying which of the two was
        // null.
        if(input.getHostResponseData() != null && input.getHostResponseData().getExpressTransactionDateTime() != null )
        {
            response.setTransactionDateTime(input.getHostResponseData().getExpressTransactionDateTime());
        }
        else
        {
            if(input.getHostResponseData() == null)
            {
                logger.debug("HostResponseData was null.");
            }
            else
            {
                logger.debug("ExpressTransactionDateTime was null.");
            }
            response.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        // Later steps read the finished response from the shared step data, not from a return
        // value.
        input.setCreditCardAdjustmentResponse(response);

        // An empty string is logged as the response code when there is no host data.
        logger.info(new StringBuilder("ExpressResponseCode:")
            .append(input.getHostResponseData() != null ? input.getHostResponseData().getExpressResponseCode() :"")
            .append(" \n Current step = ").append(TAG).append(" is being started.").toString());
    }
}
