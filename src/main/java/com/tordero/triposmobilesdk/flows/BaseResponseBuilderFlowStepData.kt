/*
 * Exposes, read-only, the host outcome and identifiers that a step needs to build a transaction
 * response.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.express.Response
import com.tordero.triposmobilesdk.responses.HostResponseData

interface BaseResponseBuilderFlowStepData : FlowStepData {

    val referenceNumber: String

    val hostResponseData: HostResponseData

    val transactionStatus: TransactionStatus

    val expressResponse: Response
}
