/*
 * Builds an incremental authorization request from the flow step data and hands it to whatever is
 * waiting on that data object. It checks the input and then sets the running-authorization status
 * and display text. It then converts the amounts and assembles the instruction, the paypoint and
 * the request, using a fresh transaction reference, the current time and the previous
 * authorization reference. Finally it stores the reference and the request on the data under its
 * monitor and notifies one waiter.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.VtpModule
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.getNowAsTransactionDate
import com.tordero.triposmobilesdk.access4pos.toHundredths
import com.tordero.triposmobilesdk.access4pos.toOrderType
import com.tordero.triposmobilesdk.access4pos.toTerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.AdditionalAuthorizationData
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.IncrementalAuthorisationEmptyInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.OrderType
import com.tordero.triposmobilesdk.access4pos.api.model.Paypoint
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryMode
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionReferenceFactory
import com.tordero.triposmobilesdk.access4pos.api.model.Value
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pIncrementalAuthorizationFlowStepData
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.logger.Log4jHelper
import java.util.Calendar
import javax.inject.Inject
import org.apache.logging.log4j.Logger

open class A4pIncrementalAuthorizationRequestCreatorFlowStep
@Inject constructor()
    : FlowStepBase<A4pIncrementalAuthorizationFlowStepData>() {

    // Null data fails with IllegalArgumentException and a missing acceptorID fails with
    // IllegalStateException, both before any status or display change, so a rejected call leaves
    // the data untouched.
    override fun runStepWork(data: A4pIncrementalAuthorizationFlowStepData?) {
        if (data == null) {
            throw IllegalArgumentException("supplied data is null")
        }
        val paypointId: String =
            data.credentials.acceptorID
                ?: throw IllegalStateException("No paypoint or HostAccount")

        // update VT
        data.setVtpStatus(VtpStatus.RunningAuthorization)

        // The call is a safe call, so when no listener is provided no text is shown and the step
        // still continues.
        VtpModule.provideDeviceInteractionListener()?.onDisplayText("Authorizing")
        val amountValue: Long = data.transactionAmount.toHundredths()
        val currency: String = data.currencyCode.currencyName.uppercase()

        // Cashback and tip stay null when they are absent rather than becoming zero, so the
        // request carries no such amounts.
        val creditAmountValue = Value(amount = amountValue,
            currency = currency,
            cashbackAmount = data.cashbackAmount?.let { it.toHundredths() },
            gratuityAmount = data.tipAmount?.let { it.toHundredths() }
        )
        val orderType: OrderType =
            data.terminal.cardholderPresentCode.toOrderType()
        LOGGER.debug("orderType: {}",orderType)

        // The entry mode is always CUSTOMER_NOT_PRESENT; the cardholderPresentCode only decides
        // orderType.
        val instruction =
            IncrementalAuthorisationEmptyInstruction(value = creditAmountValue,
            posEntryMode = PosEntryMode.CUSTOMER_NOT_PRESENT,
            orderType = orderType
        )

        // A null terminalEnvironmentCode falls back to UNATTENDED instead of failing.
        val terminalType = data.terminal.terminalEnvironmentCode?.toTerminalType() ?: TerminalType.UNATTENDED
        val paypoint = Paypoint(paypointId,
            data.countryCode,
            terminalType
        )

        // Each run creates a new reference, and the same value goes into both the request and
        // transactionReferenceNumber so the two agree.
        val transactionReference: String = TransactionReferenceFactory.createTransactionReference()
        val now = Calendar.getInstance()
        val request = AuthorizationRequest(
            transactionReference = transactionReference,
            paypoint = paypoint,
            instruction = instruction,
            transactionDateTime = now.getNowAsTransactionDate(),
            additionalData = AdditionalAuthorizationData(
                preAuthorizationReference = data.previousAuthorizationReference)
        )

        // Both fields are written while holding the monitor of data, so a thread waiting on data
        // sees them together once notified. The call to notify must stay inside this block,
        // because calling it without the monitor throws IllegalMonitorStateException. It wakes
        // only one waiter.
        synchronized(data) {
            data.transactionReferenceNumber = transactionReference
            data.a4pAuthorizationRequest = request
            (data as java.lang.Object).notify()
        }
    }
    private companion object {
        val LOGGER: Logger = Log4jHelper.getLogger(A4pIncrementalAuthorizationRequestCreatorFlowStep::class.simpleName)

        const val TAG = "A4pIncrementalAuthorizationRequestCreatorFlowStep"
    }
}
