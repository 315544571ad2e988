/*
 * Six plain constants naming card interfaces, with no codes or methods attached.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum PaymentInterface {
    ICC,
    ICC_ISO,
    MifareRF,
    RF,
    SAM,
    SAM_ISO;
}
