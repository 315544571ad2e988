/*
 * Step data that carries the payment type, which is used to pick a card creator step.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.enums.PaymentType

interface ExpressCardCreatorFlowStepData : FlowStepData {
    val paymentType: PaymentType?
}
