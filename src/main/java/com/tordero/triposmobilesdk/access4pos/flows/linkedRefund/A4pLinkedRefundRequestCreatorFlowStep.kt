/*
 * Builds the linked refund request for the Access4Pos flow from the flow data's credentials and
 * return request, then stores it on the shared data object and wakes one thread waiting on that
 * object's monitor. The paypoint uses the acceptor ID with a fixed country and an attended
 * terminal type. The transaction reference and timestamp are created fresh on each run. A thread
 * waiting on the data object must start waiting before this step stores the request, or it misses
 * the notify.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund

import com.tordero.triposmobilesdk.access4pos.getNowAsTransactionDate
import com.tordero.triposmobilesdk.access4pos.toHundredths
import com.tordero.triposmobilesdk.access4pos.api.model.LinkedRefundInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.LinkedRefundRequest
import com.tordero.triposmobilesdk.access4pos.api.model.Paypoint
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionReferenceFactory
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.model.A4pLinkedRefundFlowData
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.logger.Log4jHelper

import java.util.Calendar

import javax.inject.Inject

import org.apache.logging.log4j.Logger

/**
 * A4p Flow Step to create the LinkedRefundRequest for a linked refund
 */
internal open class A4pLinkedRefundRequestCreatorFlowStep @Inject constructor(
) : FlowStepBase<A4pLinkedRefundFlowData>() {

    /**
     * Holds the ISO 3166-1 alpha-2 Country Code for the terminal's location
     */
    private val countryCode = "GB"

    override fun runStepWork(data: A4pLinkedRefundFlowData?) {
        logger.info("Current step = A4pLinkedRefundRequestCreatorFlowStep is being started.")
        // Null data throws instead of setting a failed step status, so no request is ever stored.
        if (data == null) {
            throw IllegalArgumentException("supplied data is null")
        }

        var returnRequestPaypointId = data.credentials.acceptorID

        // Without an acceptor ID no paypoint can be built, so the step throws before creating
        // anything.
        if (returnRequestPaypointId == null) {
            throw IllegalStateException("No paypoint or HostAccount")
        }

        val instruction = LinkedRefundInstruction(data.returnRequest.transactionAmount.toHundredths())

        val paypoint = Paypoint(
            returnRequestPaypointId,
            countryCode,
            TerminalType.ATTENDED,
            null,
            null,
            null,
            null
        )

        val cal = Calendar.getInstance()

        // A new transaction reference is generated on every call, so rerunning this step gives a
        // request with a different reference.
        val request = LinkedRefundRequest(
            TransactionReferenceFactory.createTransactionReference(),
            paypoint,
            instruction,
            cal.getNowAsTransactionDate()
        )

        // notify() may only be called while holding the monitor of data. The assignment sits in
        // the same block so that a woken waiter sees the new request. Only one waiting thread is
        // woken.
        synchronized(data) {
            data.linkedRefundRequest = request
            (data as Object).notify()
        }
        logger.info("Current step = A4pLinkedRefundRequestCreatorFlowStep is finished.")
    }

    companion object {
        private const val TAG = "A4pLinkedRefundRequestCreatorFlowStep"
        private val logger: Logger = Log4jHelper.getLogger(A4pLinkedRefundRequestCreatorFlowStep::class.simpleName)
    }
}
