/*
 * Request to cancel a pre-authorisation, pairing a void instruction with the paypoint and optional
 * context.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * The reference overrides the base class property, and only a PreAuthorisationVoidInstruction is
 * accepted. Arguments are reordered so instruction precedes paypoint for AuthorizationRequestBase;
 * date-time, location and additional data default to null.
 */
class PreAuthorizationCancellationRequest constructor(override val transactionReference: String,
                                                      paypoint: Paypoint,
                                                      instruction: PreAuthorisationVoidInstruction,
                                                      transactionDateTime: String? = null,
                                                      location: Location? = null,
                                                      additionalData: AdditionalAuthorizationData? = null):
        AuthorizationRequestBase(instruction, paypoint, transactionDateTime, location,
                additionalData)
