package com.alnolix.iConnectEFT;

/**
 * Result of a 65.x Retrieve File request (P65_RES_RESULT), as FileProcess reads it: Success is "0" and NotFound is
 * "1", as for File.FindStatus; any other text gives Unknown.
 */
public enum ReadStatus {
    Success,
    NotFound,
    Unknown;

    protected static ReadStatus fromString(String value) {
        switch (value) {
            case "0":
                return Success;
            case "1":
                return NotFound;
            default:
                return Unknown;
        }
    }
}
