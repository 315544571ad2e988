package com.tordero.triposmobilesdk.access4pos.flows.settlement.model

import com.tordero.triposmobilesdk.flows.FlowStepData

/**
 * Supplies the reference of the authorization that this settlement request is sent for.
 */
interface A4pSettlementFlowData : FlowStepData {

    /**
     * The authorization reference sent with the settlement request
     */
    val authorizationReference: String


}
