package com.tordero.triposmobilesdk.access4pos.flows.sale.model

/**
 * Holds the reference that a later completion call must send back to ACCESS for POS.
 */
interface A4pAuthorizationCompletionData {

    /**
     * The unique ref needed to get access to the ACCESS for POS completion api
     */
    var previousAuthorizationReference: String?
}
