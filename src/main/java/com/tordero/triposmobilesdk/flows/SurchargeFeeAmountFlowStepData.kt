/*
 * Lists what the surcharge step reads and writes: the amount and the flags it updates, the Express
 * response, the transaction type, and setters for the Express message and card. These come on top
 * of what the request sender step needs.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.enums.TransactionType
import com.tordero.triposmobilesdk.express.Card
import com.tordero.triposmobilesdk.express.Message
import com.tordero.triposmobilesdk.express.Response
import java.math.BigDecimal

interface SurchargeFeeAmountFlowStepData : ExpressRequestSenderFlowStepData {
    var shouldConfirmSurchargeAmount: Boolean
    var surchargeFeeAmount: BigDecimal?
    var isSurchargeFeeAmountApplicable: Boolean

    val expressResponse: Response
    val transactionType: TransactionType

    fun setExpressMessage(expressMessage: Message)

    fun setExpressCard(expressCard: Card)
}
