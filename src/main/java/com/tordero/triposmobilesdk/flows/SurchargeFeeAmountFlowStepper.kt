/*
 * Decides whether the surcharge applies and, only then, runs the verifier step. The step first
 * needs a nonzero amount and a Sale or AuthorizationOnly transaction. It then finds the card type
 * from a local BIN lookup, or from an Express lookup when the local one is empty or ambiguous.
 * Only a credit payment on a credit BIN keeps the surcharge; any other case sets the amount to
 * zero.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.binlookup.fetchBinLookup
import com.tordero.triposmobilesdk.binlookup.model.BinFlag
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.enums.TransactionType
import com.tordero.triposmobilesdk.express.EnhancedBIN
import com.tordero.triposmobilesdk.logger.Log4jHelper
import java.math.BigDecimal
import javax.inject.Inject

class SurchargeFeeAmountFlowStepper @Inject constructor(
    private val surchargeFeeAmountVerifierFlowStep: SurchargeFeeAmountVerifierFlowStep,
    private val expressEnhancedBINLookupMessageCreatorFlowStep: ExpressEnhancedBINLookupMessageCreatorFlowStep
) : FlowStepBase<SurchargeFeeAmountFlowStepData>() {

    companion object {
        private val TAG = "SurchargeFeeAmountFlowStepper"
        private val logger = Log4jHelper.getLogger(TAG)
    }

    @Throws(InterruptedException::class)
    override fun runStepWork(data: SurchargeFeeAmountFlowStepData) {

        logger.info("Current step = $TAG is being started.")
        // This value is read again only after the verifier has run, so the early returns leave
        // stepStatus untouched.
        var status = FlowStatusResponse(FlowStatus.NotRun)

            // compareTo ignores scale, so 0.00 also counts as zero here, where equals would not.
            if (data.surchargeFeeAmount == null || data.surchargeFeeAmount?.compareTo(BigDecimal.ZERO) == 0) {
                logger.debug("Not going to prompt surcharge as surcharge amount is null or zero.Current step = $TAG is finished.")
                return
            }

            var paymentType = PaymentType.Unknown
            if (data.transactionType == TransactionType.Sale) {
                // If data is not a SaleFlowData, paymentType stays Unknown, so the surcharge is
                // later judged not applicable.
                paymentType = (data as? SaleFlowData)?.paymentType ?: PaymentType.Unknown
            } else if (data.transactionType == TransactionType.AuthorizationOnly) {
                paymentType = (data as? AuthorizationFlowData)?.paymentType ?: PaymentType.Unknown
            } else {
                logger.debug("Surcharge Not Applicable as Transaction Type is not Sale or Authorization" +
                        "Current step = $TAG is finished.")
                return
            }

            val binLookUpList = data.cardData.fetchBinLookup()

            // Local lookup empty or ambiguous: ask Express for the enhanced BIN
            if (binLookUpList.size == 0 || (binLookUpList.size > 1 && binLookUpList.contains(BinFlag.CreditCard.value))) {
                // Cleared so that only a BIN set by the Express lookup step can pass the null
                // check below.
                data.enhancedBIN = null
                expressEnhancedBINLookupMessageCreatorFlowStep.runStep(data)
            }

            // Without an Express lookup, the BIN already on the data is used. For example, a local
            // list of just DebitCard.value skips the call and relies on that BIN.
            val bin: EnhancedBIN? = (data as? CardInputRetrieverFlowStepData)?.enhancedBIN
            if (bin == null) {
                this.stepStatus.status = FlowStatus.Failed
                this.stepStatus.errorText = "Express BIN look up returned null. Transaction cancelled because surcharge cannot be applied without confirming a credit only card."
                return
            }

            // For example, a Credit payment on a card whose BIN is not credit gives false, and the
            // amount is set to zero.
            val isApplicable = (paymentType == PaymentType.Credit && bin.isCredit)
            data.isSurchargeFeeAmountApplicable = isApplicable

            if (!isApplicable) {
                data.surchargeFeeAmount = BigDecimal.ZERO
                logger.debug("Surcharge amount is not applicable" +
                        "Current step = $TAG is finished.")
                return
            }

            // The verifier's status, error text and exception become this step's result.
            surchargeFeeAmountVerifierFlowStep.runStep(data)
            status = surchargeFeeAmountVerifierFlowStep.status

            this.stepStatus.status = status.status
            this.stepStatus.errorText = status.errorText
            this.stepStatus.exception = status.exception
            logger.info("Current step = $TAG is finished.")
        }
    }
