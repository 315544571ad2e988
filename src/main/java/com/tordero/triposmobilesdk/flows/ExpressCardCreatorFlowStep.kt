/*
 * Sends express card request creation to the debit, EBT or credit creator step. It hands over the
 * same data object, cast to the data type of the step it picks, so the caller's data must
 * implement every type the payment type can lead to.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.logger.Log4jHelper
import javax.inject.Inject

/**
 * Delegates request creation to the card creator step matching the payment type
 */
class ExpressCardCreatorFlowStep @Inject constructor(
    private var expressCreditCardCreditCreatorFlowStep: ExpressCreditCardCreditCreatorFlowStep,

    private var expressDebitCardReturnCreatorFlowStep: ExpressDebitCardReturnCreatorFlowStep,

    private var expressEbtCardReturnCreatorFlowStep: ExpressEbtCardRefundCreatorFlowStep
) : FlowStepBase<ExpressCardCreatorFlowStepData>() {
    private val TAG = "ExpressCardCreatorFlowStep"

    private val logger = Log4jHelper.getLogger(TAG)

    override fun runStepWork(data: ExpressCardCreatorFlowStepData) {
        logger.debug("Running step {} for payment type: {}", TAG, data.paymentType)

        // Only Debit and Ebt are matched by name; a null payment type and every other value fall
        // to the credit step.
        when (data.paymentType) {
            // If the data does not also implement the target step's data type, the cast throws
            // ClassCastException before any creator work runs.
            PaymentType.Debit ->
                expressDebitCardReturnCreatorFlowStep.runStepWork(data as ExpressDebitCardReturnCreatorFlowStepData)

            PaymentType.Ebt ->
                expressEbtCardReturnCreatorFlowStep.runStepWork(data as ExpressEbtCardRefundCreatorFlowStepData)

            else -> {
                expressCreditCardCreditCreatorFlowStep.runStepWork(data as ExpressCreditCardCreditCreatorFlowStepData)
            }
        }
    }
}
