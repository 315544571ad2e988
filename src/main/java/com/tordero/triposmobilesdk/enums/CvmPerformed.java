package com.tordero.triposmobilesdk.enums;

/**
 * The cardholder verification method performed.
 */
public enum CvmPerformed {
    None,
    Unknown,
    Signature,
    OfflinePin,
    OnlinePin,
    CDCVM
}
