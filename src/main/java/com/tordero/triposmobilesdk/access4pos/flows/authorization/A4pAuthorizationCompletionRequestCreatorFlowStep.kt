/*
 * Builds the Access4Pos authorization-completion request from incremental-authorization flow data
 * and stores it back on that data. runStepWork checks its input, converts amounts and completion
 * type into the API model, and adds the point of sale, a new transaction reference, the current
 * date and the previous authorization reference. It then publishes the request and reference under
 * the data's monitor. It also calls notify so that another thread waiting on the same object can
 * wake once the request exists.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.VtpModule
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.getNowAsTransactionDate
import com.tordero.triposmobilesdk.access4pos.toHundredths
import com.tordero.triposmobilesdk.access4pos.toTerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.AdditionalAuthorizationData
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorisationCompletionInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.Card
import com.tordero.triposmobilesdk.access4pos.api.model.Instruction
import com.tordero.triposmobilesdk.access4pos.api.model.OrderType
import com.tordero.triposmobilesdk.access4pos.api.model.Paypoint
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryMode
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionReferenceFactory
import com.tordero.triposmobilesdk.access4pos.api.model.Value
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pIncrementalAuthorizationFlowStepData
import com.tordero.triposmobilesdk.enums.AuthorizationCompletionType
import com.tordero.triposmobilesdk.flows.FlowStepBase
import java.util.Calendar
import javax.inject.Inject

class A4pAuthorizationCompletionRequestCreatorFlowStep @Inject constructor()
    : FlowStepBase<A4pIncrementalAuthorizationFlowStepData>() {

    private companion object {
        const val TAG = "A4pAuthorizationCompletionRequestCreatorFlowStep"
    }

    override fun runStepWork(data: A4pIncrementalAuthorizationFlowStepData?) {
        if (data == null) {
            throw IllegalArgumentException("supplied data is null")
        }
        // The acceptor ID serves as the paypoint identifier. Without it, no request is built.
        val paypoint = data.credentials.acceptorID ?: throw IllegalStateException("No paypoint or HostAccount")
        data.setVtpStatus(VtpStatus.RunningAuthorization)

        // The "Authorizing" text is shown only if a device interaction listener is provided; a
        // null listener skips it.
        val deviceInteractionListener = VtpModule.provideDeviceInteractionListener()
        deviceInteractionListener?.onDisplayText("Authorizing")

        val amount = data.transactionAmount.toHundredths()
        val currencyCode = data.currencyCode.currencyName.uppercase()
        val cashBack = data.cashbackAmount?.toHundredths()
        val tip = data.tipAmount?.toHundredths()
        // Optional cashback and tip stay null when absent. The last two Value fields are always
        // null here.
        val value = Value(amount, currencyCode, cashBack, tip, null, null)

        // Only NO_SHOW completions carry an order type. A NORMAL completion sends none.
        val orderType = when(data.authorizationCompletionType) {
            AuthorizationCompletionType.NO_SHOW -> OrderType.NO_SHOW
            AuthorizationCompletionType.NORMAL -> null
        }
        val entryMode = PosEntryMode.CUSTOMER_NOT_PRESENT
        // takeLast(4) keeps at most four trailing characters: "123456" becomes "3456", "12" stays
        // "12", and null stays null.
        val card = Card(
            data.lastFourCardDigits?.takeLast(4)
        )
        val instruction = value.let {
            AuthorisationCompletionInstruction(
                it,
                entryMode,
                card,
                null,
                null,
                orderType
            )
        }

        val country = data.countryCode
        // A terminal without an environment code is reported as UNATTENDED.
        val terminalType =
            data.terminal.terminalEnvironmentCode?.let { it.toTerminalType() } ?: TerminalType.UNATTENDED
        val pointOfSale = Paypoint(paypoint, country, terminalType)

        val transactionReference = TransactionReferenceFactory.createTransactionReference()
        val requestInstruction = instruction as Instruction
        val calendar = Calendar.getInstance()
        val transactionDate = calendar.getNowAsTransactionDate()
        // Links this completion to the authorization it completes.
        val additionalData = AdditionalAuthorizationData(data.previousAuthorizationReference)

        val completionRequest = AuthorizationRequest(
            transactionReference,
            pointOfSale,
            requestInstruction,
            transactionDate,
            null,
            additionalData
        )
        // Holding data's monitor is required for notify; without it, notify throws
        // IllegalMonitorStateException. The cast exists because Kotlin's Any does not expose
        // notify. Both fields are set before notify, so a woken waiter sees them together.
        synchronized(data) {
            data.transactionReferenceNumber = completionRequest.transactionReference
            data.a4pAuthorizationRequest = completionRequest
            // wake up any thread waiting for the request to be created
            (data as java.lang.Object).notify()
        }
    }

}
