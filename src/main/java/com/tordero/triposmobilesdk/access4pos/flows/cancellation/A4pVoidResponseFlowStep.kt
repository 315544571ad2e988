/*
 * Turns the stored host reply to a void into the transaction's status, batch number and host
 * response details. It works like the pre-authorization response step but also reads a batch link
 * from the reply.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation

import com.tordero.triposmobilesdk.access4pos.api.model.HateoasLinkParser
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.model.A4pVoidFlowData
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.responses.HostResponseData

import javax.inject.Inject

class A4pVoidResponseFlowStep @Inject constructor() : FlowStepBase<A4pVoidFlowData>() {

  override fun runStepWork(data: A4pVoidFlowData?) {
    if (data != null) {
      // Without a stored reply nothing is set and the step status is left untouched.
      data.voidTransactionResponse?.let {
        val status = it.outcome.toTransactionStatus()
        // The batch number is parsed by HateoasLinkParser from the reply link with relation
        // "batches:update".
        data.batchNumber = HateoasLinkParser.parseHateoasLink(data.voidTransactionResponse?.links, "batches:update")
        data.setTransactionStatus(status)
        data.hostTransactionStatus = status
        data.setHostResponseData(getHostResponseData(data))
        data.setProcessedOnline(true)
      }
    } else {
      stepStatus.status = FlowStatus.Failed
      stepStatus.errorText = "no A4pVoidFlowData give to step"
    }
  }

  private fun getHostResponseData(data: A4pVoidFlowData) = HostResponseData().apply {
    transactionID = data.voidRequest.transactionID
    processorName = "Access4Pos"
    expressTransactionDateTime = data.hostDateTime
  }
}
