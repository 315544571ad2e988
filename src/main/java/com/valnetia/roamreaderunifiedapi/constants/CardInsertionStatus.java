/*
 * Card presence states, overall and per ICC and RF, plus Unknown.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum CardInsertionStatus {
    FullyInserted,
    FullyRemoved,
    ICCFullyInserted,
    ICCFullyRemoved,
    RFFullyInserted,
    RFFullyRemoved,
    Unknown;
}
