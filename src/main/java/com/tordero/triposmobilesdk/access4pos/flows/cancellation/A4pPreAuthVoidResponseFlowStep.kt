/*
 * Turns the host's reply to a pre-authorization cancellation, stored on the flow data by the
 * request step, into the transaction's final status and host response details.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation

import com.tordero.triposmobilesdk.access4pos.flows.cancellation.model.A4pVoidFlowData
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.responses.HostResponseData

import javax.inject.Inject

class A4pPreAuthVoidResponseFlowStep @Inject constructor() : FlowStepBase<A4pVoidFlowData>() {

  override fun runStepWork(data: A4pVoidFlowData?) {
    if (data != null) {
      // Without a stored reply this block is skipped, so neither the transaction status nor the
      // step status is changed here.
      data.preAuthVoidResponse?.let {
        val status = it.outcome.toTransactionStatus()
        data.setTransactionStatus(status)
        data.hostTransactionStatus = status
        data.setHostResponseData(getHostResponseData(data))
        data.setProcessedOnline(true)
      }
    } else {
      stepStatus.status = FlowStatus.Failed
      stepStatus.errorText = "no A4pPreAuthVoidFlowData give to step"
    }
  }

  /**
   * The date comes from the reply headers that the request step read.
   */
  private fun getHostResponseData(data: A4pVoidFlowData) = HostResponseData().apply {
    transactionID = data.voidRequest.transactionID
    processorName = "Access4Pos"
    expressTransactionDateTime = data.hostDateTime
  }
}
