// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

public enum ERROR_ID {
    RESULT_SUCCESS,
    RESULT_ERROR,
    RESULT_ERROR_NOT_CONNECTED,
    RESULT_ERROR_ALREADY_CONNECTED,
    RESULT_ERROR_NOT_SUPPORTED,
    RESULT_ERROR_TIMEOUT,
    RESULT_ERROR_PARAMETER,
    RESULT_ERROR_INVALID_RESPONSE,
    RESULT_ERROR_IO_COMMUNICATION,
    RESULT_ERROR_PARAMETER_LEN,
}
