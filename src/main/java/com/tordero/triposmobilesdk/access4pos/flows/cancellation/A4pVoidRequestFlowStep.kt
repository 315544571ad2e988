/*
 * Sends a plain void cancellation for the transaction in data.voidRequest to the Access4Pos
 * gateway and stores the decoded reply for the response step. It follows the pre-authorization
 * variant but sends no authorization request body. The call is synchronous via execute(). A body
 * marks the step Finished, while an exception, an error status or an empty body marks it Failed.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation

import com.tordero.triposmobilesdk.VtpModule
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.extractDate
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.model.A4pVoidFlowData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase

import java.util.UUID

import javax.inject.Inject

class A4pVoidRequestFlowStep @Inject constructor(
  private val access4PosGateway: Access4PosGateway,
  private val hostMessageCounter: HostMessageCounter
) : FlowStepBase<A4pVoidFlowData>() {

  override fun runStepWork(data: A4pVoidFlowData?) {
    if (data != null) {
      // Missing credentials throw here, outside runCatching, so the exception escapes the step
      // with no status set.
      val accountToken = data.credentials.accountToken ?: throw IllegalStateException("No account token")
      val merchantId = data.credentials.accountID ?: throw IllegalStateException("No merchant ID")
      val payPointId = data.credentials.acceptorID ?: throw IllegalStateException("No pay point Id")
      stepStatus.status = FlowStatus.Running
      data.setVtpStatus(VtpStatus.SendingToHost)

      VtpModule.provideDeviceInteractionListener()?.onDisplayText("Processing cancellation")

      // Any failure while sending is treated as a missing response
      val response = runCatching {
        // This increment runs before the call, so it counts every attempt, including ones that
        // throw or return an error.
        hostMessageCounter.incrementCounter()
        access4PosGateway.sendVoidCancellation(
          "bearer $accountToken",
          merchantId,
          UUID.randomUUID().toString(),
          payPointId,
          data.voidRequest.transactionID
        ).execute()
      }.getOrNull()?.also { response ->
        data.hostDateTime = response.headers()["date"].extractDate()
      }

      val voidTransactionResponse = response?.body()
      if (voidTransactionResponse != null) {
        hostMessageCounter.incrementCounter()
        data.voidTransactionResponse = voidTransactionResponse
        stepStatus.status = FlowStatus.Finished
      } else {
        stepStatus.status = FlowStatus.Failed
        // When the call threw, response is null and the text reads "request failed with null ~
        // null". Otherwise it holds the HTTP code and the error body.
        stepStatus.errorText = "request failed with ${response?.code()} ~ ${response?.errorBody()?.string()}"
      }
    } else {
      stepStatus.status = FlowStatus.Failed
      stepStatus.errorText = "no A4pVoidFlowData given to step"
    }
  }
}
