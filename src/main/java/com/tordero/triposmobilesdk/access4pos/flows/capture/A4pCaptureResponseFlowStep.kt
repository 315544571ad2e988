/*
 * Turns the capture response saved by the request step into the final transaction result on the
 * shared sale flow data. It must run after that step, because it reads captureResponse,
 * hostDateTime and the host message counter. The outcome sets both the transaction status and the
 * host status. The minor-unit amounts from the request become two-decimal values, so 1234 becomes
 * 12.34. For a "Y1" authorisation code, the approval number is derived from the amount and the
 * counter plus a check digit; any other code is used unchanged.
 */
package com.tordero.triposmobilesdk.access4pos.flows.capture

import com.tordero.triposmobilesdk.ContactIccCardData
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureRequest
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureResponse
import com.tordero.triposmobilesdk.access4pos.api.model.Card
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstruction
import com.tordero.triposmobilesdk.access4pos.flows.sale.model.A4pSaleFlowData
import com.tordero.triposmobilesdk.access4pos.isApproved
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.enums.CvmPerformed
import com.tordero.triposmobilesdk.enums.EbtType
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.responses.HostResponseData
import com.tordero.triposmobilesdk.utilities.EmvUtility

import java.math.BigDecimal

import javax.inject.Inject

class A4pCaptureResponseFlowStep @Inject constructor(val hostMessageCounter: HostMessageCounter) : FlowStepBase<A4pSaleFlowData>() {

    override fun runStepWork(data: A4pSaleFlowData?) {

        if (data != null) {
            data.captureResponse?.let {
                val transactionStatus = it.outcome.toTransactionStatus()
                data.transactionStatus = transactionStatus
                data.hostTransactionStatus = transactionStatus
                // A PIN counts as verified only if the request carried a non-empty PIN block and
                // the outcome is Approved; for contact chip cards this is overwritten below.
                data.setPinVerified(hasPinData(data.a4pCaptureRequest) && TransactionStatus.Approved == transactionStatus)
                data.signatureRequired = data.signatureRequired && transactionStatus.isApproved
                if (data.captureResponse?.outcome == CaptureResponse.Outcome.SUCCESS) {
                    // The approved amount is set only on SUCCESS; other outcomes leave any earlier
                    // value in place.
                    data.setApprovedAmount(BigDecimal.valueOf(data.a4pCaptureRequest.instruction.value.amount.toLong(), 2))
                }
                // A missing gratuity or cashback becomes 0.00.
                data.setTipAmount(BigDecimal.valueOf(data.a4pCaptureRequest.instruction.value.gratuityAmount?.toLong() ?: 0L, 2))
                data.setCashbackAmount(BigDecimal.valueOf(data.a4pCaptureRequest.instruction.value.cashbackAmount?.toLong() ?: 0L, 2))
                data.setBalanceAmount(BigDecimal(0))
                data.setReferenceNumber(data.a4pCaptureRequest.transactionReference)
                data.setHostResponseData(getHostResponseData(data))
                data.setProcessedOnline(true)
                data.setTransactionStored(false)

                data.setEbtType(EbtType.NotSet)

                (data.cardData as? ContactIccCardData)?.let {
                    // For contact chip cards, this is the final PIN-verified value: whether the
                    // card's CVM results include offline PIN.
                    data.setPinVerified(EmvUtility.getCvmPerformed(it).contains(CvmPerformed.OfflinePin))
                }
                // Returning Unit keeps the outer let non-null even when the card is not a contact
                // chip card, so the failure branch runs only when captureResponse is null.
                Unit
            } ?: run {
                stepStatus.status = FlowStatus.Failed
                stepStatus.errorText = "No CaptureResponse in A4pSaleFlowData"
                data.signatureRequired = false
            }
        } else {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pSaleFlowData give to step"
        }
    }

    private fun hasPinData(data: CaptureRequest): Boolean {
        val paymentInstruction = data.instruction as? PaymentInstruction
        val paymentInstrument = paymentInstruction?.paymentInstrument as? Card

        // Returns false if the instruction is not a PaymentInstruction, the instrument is not a
        // Card, or the PIN block is absent or empty.
        return paymentInstrument?.encryptedPinData?.pinBlock?.isNotEmpty()?.let { it } ?: false
    }

    private fun getHostResponseData(data: A4pSaleFlowData): HostResponseData {
        return HostResponseData().also {
            it.hostResponseCode = data.a4pCaptureRequest.captureAdditionalData?.authorizationCode
            it.transactionID = data.a4pCaptureRequest.transactionReference
            it.approvalNumber = calculateApprovalNumber(data.a4pCaptureRequest.instruction.value.amount, data.a4pCaptureRequest.captureAdditionalData?.authorizationCode)
            it.processorName = "Access4Pos"
            it.expressTransactionDateTime = data.hostDateTime
        }
    }

    private fun calculateApprovalNumber(amount: Long, authorisationResponseCode: String?): String? {
        if (authorisationResponseCode == "Y1") {
            // Derive a 5-character approval number from the amount and the message counter,
            // followed by a Luhn check digit, left-padded with '0'
            val count = hostMessageCounter.getMessageCounter()
            // For example, amount 12345 with counter 7 gives (345 + 7) mod 1000 = 352, and the
            // result is "0" + "352" + check digit 4 = "03524". A short value such as 7 gives
            // "073", which is padded to "00073".
            val digits = "${((amount.mod(1000)+count).mod(1000))}"
            val approvalNumber = "0$digits${getLuhnCheckDigit(digits.toLong())}"
            return approvalNumber.padStart(5,'0')
        } else {
            return authorisationResponseCode
        }
    }

    private fun getLuhnCheckDigit(number: Long): Int {
        val luhn = getLuhn(number)
        // This equals (10 − luhn mod 10) mod 10: a sum of 6 gives 4, and a sum of 10 gives 0.
        val check = (luhn + 9).mod(10)
        return 9-check
    }

    private fun getLuhn(number: Long): Int {
        var cs = 0;

        number.toString().reversed().forEachIndexed { index, digitChar ->
            var digit = digitChar.digitToInt()
            // Starting from the rightmost digit, each digit at an odd index (the 2nd, 4th and so
            // on) is doubled; for 352, the 5 becomes 10, then 1, so the sum is 2 + 1 + 3 = 6.
            if ((index + 1) % 2 == 0) {
                digit = digit*2
                if (digit > 9) {
                    digit = digit-9
                }
            }
            cs += digit
        }

        return cs
    }

}
