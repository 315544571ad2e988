/*
 * Flow step that builds an Express reversal message from the reversal request held in the shared
 * step data. It fails early when the request or its payment type is missing, then picks a reversal
 * message class by payment type, adding an EBT benefit type for EBT. It copies the request's
 * reference, market code, reversal type, amount and IDs into a Transaction and stores the finished
 * message back with setReversalMessage. Unsupported payment types throw an exception instead of
 * being skipped.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.exceptions.ReversalRequestException;
import com.tordero.triposmobilesdk.express.CreditCardReversalMessage;
import com.tordero.triposmobilesdk.express.DebitCardReversalMessage;
import com.tordero.triposmobilesdk.express.Ebt;
import com.tordero.triposmobilesdk.express.EbtReversalMessage;
import com.tordero.triposmobilesdk.express.GiftCardReversalMessage;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressReversalMessageCreatorFlowStep extends FlowStepBase<ExpressReversalMessageCreatorFlowStepData> {
    private static final String TAG = ExpressReversalMessageCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    ExpressReversalMessageCreatorFlowStep() {

    }

    @Override
    public void runStepWork(final ExpressReversalMessageCreatorFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        Message reversalMessage;

        // Guards the switch below, where a null enum would throw NullPointerException. A missing
        // request or type is reported as ReversalRequestException instead.
        if (data.getReversalRequest() == null || data.getReversalRequest().getPaymentType() == null) {
            logger.error("Reversal Request was null or PaymentType was null.");
            throw new ReversalRequestException("Reversal Request was null or PaymentType was null.");
        }

        switch (data.getReversalRequest().getPaymentType()) {
            case Credit: {
                logger.debug("Payment type:onCreate: creating a credit card reversal message");
                reversalMessage = new CreditCardReversalMessage(data.getCredentials(), data.getApplication());
                break;
            }
            case Debit: {
                logger.debug("Payment type:onCreate: creating a debit card reversal message");
                reversalMessage = new DebitCardReversalMessage(data.getCredentials(), data.getApplication());
                break;
            }
            case Ebt: {
                logger.debug("Payment type:onCreate: creating an EBT reversal message");
                reversalMessage = new EbtReversalMessage(data.getCredentials(), data.getApplication());
                // Only CashBenefits maps to CashBenefit. Every other value, including a null
                // ebtType, falls to FoodStamp.
                final EbtType ebtType = data.getReversalRequest().getEbtType();
                final Ebt ebt = new Ebt();
                ebt.setEbtTypeIndex(ebtType == EbtType.CashBenefits ? Ebt.EbtTypeIndex.CashBenefit : Ebt.EbtTypeIndex.FoodStamp);
                // The Ebt block is attached here because only this branch reads the benefit type
                // from the request.
                reversalMessage.setEbt(ebt);
                break;
            }
            case GiftCard: {
                logger.debug("Payment type:onCreate: creating a gift card reversal message");
                reversalMessage = new GiftCardReversalMessage(data.getCredentials(), data.getApplication());
                break;
            }
            // Reached for any PaymentType without a case above. Throwing here means the data never
            // receives a reversal message.
            default:
                logger.error("Unexpected value PaymentType: " + data.getReversalRequest().getPaymentType());
                throw new IllegalStateException("Unexpected value PaymentType: " + data.getReversalRequest().getPaymentType());
        }

        final Transaction transaction = new Transaction();
        // The earlier guard ensures the request is non-null at this point, so every field below is
        // copied.
        if (data.getReversalRequest() != null) {
            transaction.setReferenceNumber(data.getReversalRequest().getReferenceNumber());
            transaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode(data.getReversalRequest().getMarketCode()));
            transaction.setReversalType(Transaction.ReversalType.getExpressReversalType(data.getReversalRequest().getReversalType()));
            transaction.setGiftProgramType(data.getReversalRequest().getGiftProgramType());
            transaction.setTransactionAmount(data.getReversalRequest().getTransactionAmount());
            transaction.setTransactionID(data.getReversalRequest().getTransactionId());
            // A null indicator is sent as "0", so "1" appears only for an explicit true.
            if (data.getReversalRequest().getPinLessposConversionIndicator() != null) {
                transaction.setPinLessposConversionIndicator(data.getReversalRequest().getPinLessposConversionIndicator() ? "1" : "0");
            } else {
                transaction.setPinLessposConversionIndicator("0");
            }
        }

        // The terminal is taken from the step data, not from the reversal request.
        reversalMessage.setTerminal(data.getTerminal());
        logger.debug(LoggingUtility.logInfo("Updated ", transaction));
        reversalMessage.setTransaction(transaction);

        // Reached only when nothing above threw, so the stored message always has its terminal and
        // transaction set.
        data.setReversalMessage(reversalMessage);

        logger.info("Current step = " + TAG + " is finished.");
    }

}
