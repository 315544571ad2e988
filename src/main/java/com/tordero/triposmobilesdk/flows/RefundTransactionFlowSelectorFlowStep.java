/*
 * Chooses and runs the refund sub-flow for a card, after first running the enhanced BIN lookup
 * message step on the shared data. Chip cards, contact or contactless, go to the EMV refund flow
 * with the payment type set to Credit, or to Ebt for an EBT chip card when food stamps are
 * allowed; contactless EBT cards pass PIN entry first. For other cards, the payment type comes
 * from a BIN-range lookup on the card data, or from the payment type retriever step when that
 * lookup fails or there is no card data. The card then goes to the matching swiped refund flow,
 * and the last sub-step's status becomes this step's status.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.binlookup.ExtensionsKt;
import com.tordero.triposmobilesdk.enums.BinSource;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Refund transaction flow selector flow step.
 */
public class RefundTransactionFlowSelectorFlowStep extends FlowStepBase<RefundTransactionFlowSelectorFlowStepData> {
    private static final String TAG = RefundTransactionFlowSelectorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Instantiates a new Refund transaction flow selector flow step.
     */
    @Inject
    public RefundTransactionFlowSelectorFlowStep() {

    }

    /**
     * Collaborating steps arrive by field injection, since the constructor takes no arguments; all
     * eight must be set before runStepWork, which calls them without null checks.
     */
    @Inject
    ExpressEnhancedBINLookupMessageCreatorFlowStep expressEnhancedBINLookupMessageCreatorFlowStep;

    @Inject
    PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep;

    @Inject
    SwipedDebitRefundParentFlowStep swipedDebitRefundParentFlowStep;

    @Inject
    SwipedCreditRefundParentFlowStep swipedCreditRefundParentFlowStep;

    @Inject
    SwipedGiftCardRefundParentFlowStep swipedGiftCardRefundParentFlowStep;

    @Inject
    EmvRefundProcessingGatewayFlow emvRefundParentFlowStep;

    @Inject
    SwipedEbtRefundParentFlowStep swipedEbtRefundParentFlowStep;

    @Inject
    PinInputRetrieverFlowStep pinInputRetrieverFlowStep;

    @Override
    public void runStepWork(RefundTransactionFlowSelectorFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // Starts as NotRun and is replaced by the status of whichever sub-step runs; on the
        // BIN-range path it is set to Finished directly, since no step runs to decide the type.
        FlowStatusResponse statusResponse = new FlowStatusResponse(FlowStatus.NotRun);

        // Runs on the same data for every card type, before any branching, and is called through
        // runStepWork, so no status of it is read here; an exception from it leaves this method
        // with stepStatus untouched.
        expressEnhancedBINLookupMessageCreatorFlowStep.runStepWork(data);

        // Either encrypted chip type selects the EMV branch; any other card data, including null,
        // falls to the swiped branch.
        if (data.getCardData() instanceof EncryptedContactIccCardData || data.getCardData() instanceof EncryptedContactlessIccCardData) {
            logger.debug("Card data is Contact Icc, running EMV refund flow.");
            data.setPaymentType(PaymentType.Credit);
            // Captured before the next lines change the BIN source to Aid, so the EBT block below
            // can still tell the source was originally None; a null enhanced BIN gives false and
            // is left alone.
            boolean binSourceWasNone = data.getEnhancedBIN() != null && data.getEnhancedBIN().getBinSource() == BinSource.BinSourceNone;
            if (binSourceWasNone) {
                data.getEnhancedBIN().setCreditCard("Y");
                data.getEnhancedBIN().setBinSource(BinSource.BinSourceAid);
            }

            // Both conditions must hold, otherwise the payment type stays Credit; the card data is
            // cast to ContactIccCardData for the check.
            if (EmvUtility.isIccCardEbt((ContactIccCardData)data.getCardData()) && data.isEbtFoodStampsAllowed()) {
                logger.debug("Card data is EBT EMV, running EBT type retriever flow.");
                data.setPaymentType(PaymentType.Ebt);
                if (binSourceWasNone) {
                    data.setEbtType(EbtType.FoodStamps);
                    data.getEnhancedBIN().setEBT("Y");
                    data.getEnhancedBIN().setBinSource(BinSource.BinSourceAid);
                }

                if (data.getCardData() instanceof EncryptedContactlessIccCardData) {
                    //Contactless EBT cards go through the PIN input step first; a failure there ends this step.
                    pinInputRetrieverFlowStep.runStep(data);
                    // Only a Failed status stops here; every other status of the PIN step
                    // continues to the EMV refund, whose status then replaces this one.
                    statusResponse = pinInputRetrieverFlowStep.getStatus();
                    if (statusResponse.getStatus() == FlowStatus.Failed) {
                        stepStatus.setStatus(statusResponse.getStatus());
                        stepStatus.setErrorText(statusResponse.getErrorText());
                        stepStatus.setException(statusResponse.getException());
                        return;
                    }
                }
            }

            /*Run EMV flow*/
            emvRefundParentFlowStep.runStep(data);
            statusResponse = emvRefundParentFlowStep.getStatus();
        } else {
            PaymentType bypassedPaymentType = PaymentType.Unknown;
            if (data.getCardData() != null) {
                // A result other than Unknown sets the payment type without running the retriever
                // step; for example, a lookup returning Debit marks the status Finished and leads
                // to the Debit refund flow below.
                bypassedPaymentType = ExtensionsKt.fetchPaymentTypeOffBinLookup(data.getCardData());
                if (bypassedPaymentType != PaymentType.Unknown) {
                    logger.debug("Using BinRange to determine PaymentType = " + bypassedPaymentType);
                    data.setPaymentType(bypassedPaymentType);
                    statusResponse.setStatus(FlowStatus.Finished);
                } else {
                    logger.debug("BinRange not found for non-EMV Refund!");
                    paymentTypeRetrieverFlowStep.runStep(data);
                    statusResponse = paymentTypeRetrieverFlowStep.getStatus();
                }
            } else {
                // Null card data skips the BIN-range lookup and goes straight to the payment type
                // retriever, the same fallback as an Unknown lookup result.
                logger.debug("BinRange not found for non-EMV Refund!");
                paymentTypeRetrieverFlowStep.runStep(data);
                statusResponse = paymentTypeRetrieverFlowStep.getStatus();
            }
            // Any status but Finished, such as Failed from the retriever, skips the refund flows
            // and is passed on as it is.
            if (statusResponse.getStatus() == FlowStatus.Finished) {
                switch (data.getPaymentType()) {
                    case Credit:
                        logger.debug("Payment type is credit, running Credit Refund flow.");
                        data.setSignatureRequired(true);
                        swipedCreditRefundParentFlowStep.runStep(data);
                        statusResponse = swipedCreditRefundParentFlowStep.getStatus();
                        break;
                    case Debit:
                        logger.debug("Payment type is debit, running Debit Refund flow.");
                        swipedDebitRefundParentFlowStep.runStep(data);
                        statusResponse = swipedDebitRefundParentFlowStep.getStatus();
                        break;
                    case GiftCard:
                        logger.debug("Payment type is gift card, running Gift Card Refund flow.");
                        swipedGiftCardRefundParentFlowStep.runStep(data);
                        statusResponse = swipedGiftCardRefundParentFlowStep.getStatus();
                        break;
                    case Ebt:
                        logger.debug("Payment type is EBT card, running EBT Refund flow.");
                        // Swiped EBT refunds are set to food stamps here whatever the card
                        // reports.
                        data.setEbtType(EbtType.FoodStamps);
                        swipedEbtRefundParentFlowStep.runStep(data);
                        statusResponse = swipedEbtRefundParentFlowStep.getStatus();
                        break;
                    case Unknown:
                        //The payment type could not be determined, so the refund cannot proceed
                        logger.error("Unknown payment type.");
                        // The exception leaves before stepStatus is updated, so the caller sees it
                        // rather than a status.
                        throw new FlowStepException("Unknown payment type.");
                    default:
                        // For any other enum value no refund flow runs, and the Finished status
                        // from payment type determination is passed on.
                        logger.debug(LoggingUtility.logInfo("runStepWork: switch default case", data.getPaymentType().toString()));
                }
            }
        }

        // Error text and exception are copied along with the status, so a failure inside a
        // sub-step surfaces on this step.
        stepStatus.setStatus(statusResponse.getStatus());
        stepStatus.setErrorText(statusResponse.getErrorText());
        stepStatus.setException(statusResponse.getException());

        logger.info("Current step = " + TAG + " is finished.");
    }
}
