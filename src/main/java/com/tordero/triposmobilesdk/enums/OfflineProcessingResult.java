package com.tordero.triposmobilesdk.enums;

/**
 * Result of the EMV offline processing.
 */
public enum OfflineProcessingResult {
    None,
    ApprovedOffline,
    DeclinedOffline,
    ContinueOnline,
    Error
}
