/*
 * Refund request that overrides the base's transactionReference with a non-null value. The
 * remaining arguments go to AuthorizationRequestBase, with instruction placed before paypoint.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

class LinkedRefundRequest @ValueConstructor constructor(
    override val transactionReference: String,
    paypoint: Paypoint,
    instruction: Instruction,
    transactionDateTime: String? = null,
    location: Location? = null,
    additionalData: AdditionalAuthorizationData? = null
) : AuthorizationRequestBase(instruction, paypoint, transactionDateTime, location, additionalData) {

}
