package org.openapitools.model

/**
 * The AVS checks result
 */


data class AvsResponse (

    val cvvResult: AvsResult,

    val postcodeResult: AvsResult,

    val addressResult: AvsResult

)
