package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Class representing paypoint instructions.
 *
 * @constructor Creates paypoint instruction object with given parameters.
 * @property keyChangeRequestFlag Boolean representing flag that determines key change eligibility.
 * @property currentKeyIndex String representing index of current pin key.
 * @property batchNumber Int can be used to hold a value of the current batch number for given paypoint id.
 * @property receiptMessage String containing data to print on receipt if printer is available.
 */
data class PaypointInstruction(val keyChangeRequestFlag : Boolean? = null,
                               val currentKeyIndex : String? = null,
                               val batchNumber : Int? = null,
                               val receiptMessage : String? = null)
