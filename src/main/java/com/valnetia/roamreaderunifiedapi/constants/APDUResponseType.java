/*
 * Response modes that exchangeAPDU takes: clear, or one of two encryption schemes.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum APDUResponseType {
    Clear,
    OnGuardEncryption,
    RoamEncryption;
}
