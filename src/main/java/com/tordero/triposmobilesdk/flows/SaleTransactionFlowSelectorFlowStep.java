/*
 * Chooses and runs the sale sub-flow for the card on the step data, after first running a local
 * BIN lookup. Encrypted chip card data, contact or contactless, is classified as EBT, debit or
 * credit and sent to the EMV sale step unless EBT type retrieval fails. Other card data goes
 * through a payment-type retriever whose result picks a swiped credit, debit, gift card or EBT
 * step. The status, error text and exception of the step that ran last are copied into this step's
 * status. The injected fields must be set before runStepWork is called.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.enums.BinSource;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class SaleTransactionFlowSelectorFlowStep
        extends FlowStepBase<SaleTransactionFlowSelectorFlowStepData> {

    //region constants
    private final static String TAG = SaleTransactionFlowSelectorFlowStep.class.getSimpleName();
    //endregion

    //region logging
    private static final Logger logger = Log4jHelper.getLogger(TAG);
    //endregion

    //region flow steps
    @Inject PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep;
    @Inject EmvSaleParentFlowStep emvSaleParentFlowStep;
    @Inject SwipedCreditSaleParentFlowStep swipedCreditSaleParentFlowStep;
    @Inject SwipedDebitSaleParentFlowStep swipedDebitSaleParentFlowStep;
    @Inject EbtTypeRetrieverFlowStep ebtTypeRetrieverFlowStep;
    @Inject SwipedEbtFoodStampSaleParentFlowStep swipedEbtFoodStampSaleParentFlowStep;
    @Inject SwipedEbtCashBenefitSaleParentFlowstep swipedEbtCashBenefitSaleParentFlowstep;
    @Inject SwipedGiftCardSaleParentFlowStep swipedGiftCardSaleParentFlowStep;
    @Inject LocalBinLookupFlowStep localBinLookupFlowStep;
    //endregion

    //region constructor
    @Inject
    public SaleTransactionFlowSelectorFlowStep() {
    }
    //endregion

    //region override

    @Override
    public void runStepWork(SaleTransactionFlowSelectorFlowStepData flowStepData)
            throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        // The lookup's runStepWork is called directly instead of runStep, so no status is read
        // from it, and an exception it throws ends this step at once.
        this.localBinLookupFlowStep.runStepWork(flowStepData);
        FlowStatusResponse flowResponse;
        // Both encrypted chip types are cast to ContactIccCardData below, so both must be
        // assignable to it or the cast throws ClassCastException.
        if ((flowStepData.getCardData() instanceof EncryptedContactIccCardData) ||
                (flowStepData.getCardData() instanceof EncryptedContactlessIccCardData)) {
            logger.debug("Card data is Icc, running EMV Sale flow.");
            // EBT is tested first and counts only when at least one EBT option is allowed. An EBT
            // chip card with both options disabled falls through to the debit and credit checks.
            if (EmvUtility.isIccCardEbt((ContactIccCardData) flowStepData.getCardData()) &&
                    (flowStepData.isEbtCashBenefitsAllowed() || flowStepData
                            .isEbtFoodStampsAllowed())) {
                logger.debug("Card data is EBT EMV, running EBT type retriever flow.");
                flowStepData.setPaymentType(PaymentType.Ebt);
                // Enhanced BIN flags are filled only when no source recorded one. With
                // BinSourceNone, the EBT flag becomes Y and the source becomes BinSourceAid, while
                // a BIN already sourced elsewhere keeps its values.
                if (flowStepData.getEnhancedBIN() != null && flowStepData.getEnhancedBIN()
                        .getBinSource() == BinSource.BinSourceNone) {
                    flowStepData.getEnhancedBIN().setEBT("Y");
                    flowStepData.getEnhancedBIN().setBinSource(BinSource.BinSourceAid);
                }
                logger.debug("Payment type is Ebt. Running Ebt sale flow");
                this.ebtTypeRetrieverFlowStep.runStep(flowStepData);
                flowResponse = this.ebtTypeRetrieverFlowStep.getStatus();
                // A failed EBT type retrieval copies its status out and returns before the EMV
                // sale step, so no chip sale is attempted.
                if (flowResponse.getStatus() == FlowStatus.Failed) {
                    stepStatus.setStatus(flowResponse.getStatus());
                    stepStatus.setErrorText(flowResponse.getErrorText());
                    stepStatus.setException(flowResponse.getException());
                    return;
                }

            } else if (flowStepData.getEmvProcessor()
                    .shouldCardByTreatedAsDebit((ContactIccCardData) flowStepData.getCardData()) &&
                    flowStepData.isDebitAllowed()) {
                // Debit needs both the processor's debit decision for this card and debit being
                // allowed. Otherwise the card is treated as credit.
                flowStepData.setPaymentType(PaymentType.Debit);
                if (flowStepData.getEnhancedBIN() != null && flowStepData.getEnhancedBIN()
                        .getBinSource() == BinSource.BinSourceNone) {
                    flowStepData.getEnhancedBIN().setDebitCard("Y");
                    flowStepData.getEnhancedBIN().setBinSource(BinSource.BinSourceAid);
                }
            } else {
                flowStepData.setPaymentType(PaymentType.Credit);
                if (flowStepData.getEnhancedBIN() != null && flowStepData.getEnhancedBIN()
                        .getBinSource() == BinSource.BinSourceNone) {
                    flowStepData.getEnhancedBIN().setCreditCard("Y");
                    flowStepData.getEnhancedBIN().setBinSource(BinSource.BinSourceAid);
                }
            }
            // Every chip payment type that reaches this point, EBT included, runs the same EMV
            // sale parent step. The chosen payment type travels on the step data.
            this.emvSaleParentFlowStep.runStep(flowStepData);
            flowResponse = this.emvSaleParentFlowStep.getStatus();
        } else {

            flowResponse = this.paymentTypeRetrieverFlowStep.getStatus();
            this.paymentTypeRetrieverFlowStep.runStep(flowStepData);

            // Only a Finished retriever status leads to a sale sub-flow. Any other status is
            // copied out unchanged at the end, with no sale attempted.
            if (flowResponse.getStatus() == FlowStatus.Finished) {
                switch (flowStepData.getPaymentType()) {
                    case Credit:
                        logger.debug("Payment type is credit, running Credit Sale flow.");
                        // Swiped credit always requires a signature, and the flag is set before
                        // the credit sub-flow runs.
                        flowStepData
                                .setSignatureRequired(true); // always true for credit
                        this.swipedCreditSaleParentFlowStep.runStep(flowStepData);
                        flowResponse = this.swipedCreditSaleParentFlowStep.getStatus();
                        break;
                    case Debit:
                        logger.debug("Payment type is debit, running Debit Sale flow.");
                        this.swipedDebitSaleParentFlowStep.runStep(flowStepData);
                        flowResponse = this.swipedDebitSaleParentFlowStep.getStatus();
                        break;
                    case GiftCard:
                        logger.debug("Payment type is gift card, running Gift Card Sale flow.");
                        this.swipedGiftCardSaleParentFlowStep.runStep(flowStepData);
                        flowResponse = this.swipedGiftCardSaleParentFlowStep.getStatus();
                        break;
                    case Ebt:
                        logger.debug("Payment type is Ebt. Running Ebt sale flow");
                        this.ebtTypeRetrieverFlowStep.runStep(flowStepData);
                        flowResponse = this.ebtTypeRetrieverFlowStep.getStatus();
                        // An EBT sub-flow is picked only when type retrieval finished. Otherwise
                        // the retriever's status is what gets copied out.
                        if (flowResponse.getStatus() == FlowStatus.Finished) {
                            switch (flowStepData.getEbtType()) {
                                case CashBenefits:
                                    this.swipedEbtCashBenefitSaleParentFlowstep
                                            .runStep(flowStepData);
                                    flowResponse = this.swipedEbtCashBenefitSaleParentFlowstep
                                            .getStatus();
                                    break;
                                case FoodStamps:
                                    this.swipedEbtFoodStampSaleParentFlowStep.runStep(flowStepData);
                                    flowResponse = this.swipedEbtFoodStampSaleParentFlowStep
                                            .getStatus();
                                    break;
                                // NotSet here, and Unknown below, throw FlowStepException instead
                                // of setting a failed status, so the exception leaves runStepWork
                                // and the status copy at the end is skipped.
                                case NotSet:
                                    logger.error("Unknown Ebt type.");
                                    throw new FlowStepException("Unknown Ebt type");
                                default:
                                    logger.debug(LoggingUtility
                                            .logInfo("runStepWork: switch default Ebt type case",
                                                    flowStepData.getEbtType().toString()));
                            }
                        }
                        break;
                    case Unknown:
                        logger.error("Unknown payment type.");
                        throw new FlowStepException("Unknown payment type.");

                    // Unhandled payment types are only logged, and flowResponse then still holds
                    // the payment-type retriever's status.
                    default:
                        logger.debug(LoggingUtility
                                .logInfo("runStepWork: switch default case",
                                        flowStepData.getPaymentType().toString()));
                }
            }
        }

        // Copying all three fields makes this step report exactly the outcome of the sub-step that
        // ran last, including its error text and exception.
        stepStatus.setStatus(flowResponse.getStatus());
        stepStatus.setErrorText(flowResponse.getErrorText());
        stepStatus.setException(flowResponse.getException());

        logger.info(
                String.format("Selected Payment Type:%s ", flowStepData.getPaymentType())
                        + " \n Current step = " + TAG + " is finished.");
    }
    //endregion
}
