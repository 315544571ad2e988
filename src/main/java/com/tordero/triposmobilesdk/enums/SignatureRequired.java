package com.tordero.triposmobilesdk.enums;

/**
 * Whether the card asks for a signature.
 */
public enum SignatureRequired {
    SignatureRequiredNotSet,
    SignatureRequiredNo,
    SignatureRequiredYes
}
