/*
 * Maps result codes between enum constants and the integers returned by the adapters' methods,
 * using fixed negative bands. The bands are 0 for success, -1 to -4 for general errors, -50, the
 * -100s for communication errors, the -150s for parameter errors, the -200s for runtime errors and
 * -250. For example, toInteger(RESULT_ERROR_NOT_PAIRED) gives -102 and fromInteger(-102) gives it
 * back. The methods are package-private, so only classes in this package call them.
 */
package com.alnolix.rbasdk_android_adapter;

///////////////////////////////////////////////////////////////////////
/// Description:
///     Error identifiers for device adapters
///////////////////////////////////////////////////////////////////////

public enum ERROR_ID_AD {
    RESULT_SUCCESS,
    RESULT_ERROR,

    // Adapter operation errors
    RESULT_ERROR_NOT_AVAILABLE,
    RESULT_ERROR_UNSUPPORTED,
    RESULT_ERROR_BUSY,
    RESULT_ERROR_NOT_INITIALIZED,

    // Communication errors
    RESULT_ERROR_IO_COMMUNICATION,
    RESULT_ERROR_TIMEOUT,
    RESULT_ERROR_NOT_PAIRED,
    RESULT_ERROR_NOT_CONNECTED,
    RESULT_ERROR_ALREADY_CONNECTED,
    RESULT_ERROR_INVALID_RESPONSE,
    RESULT_ERROR_BUFFER_SIZE,

    // Parameter errors
    RESULT_ERROR_PARAMETER,
    RESULT_ERROR_TERMINAL_LOCKED,
    RESULT_ERROR_PARAMETER_LEN,
    RESULT_ERROR_ENCRYPTION_FAILED,

    // Runtime errors
    RESULT_ERROR_MEMORY,
    RESULT_ERROR_FILE_OPERATION,
    RESULT_ERROR_JVM;

    /**
     * Every code listed here maps back to the constant that toInteger turns into that code. Any
     * other integer, such as -5 or 1, gives RESULT_ERROR_UNSUPPORTED rather than an exception.
     */
    static ERROR_ID_AD fromInteger(int i) {
        switch (i) {
            case 0: return RESULT_SUCCESS;
            case -1: return RESULT_ERROR;
            case -2: return RESULT_ERROR_NOT_AVAILABLE;
            case -3: return RESULT_ERROR_UNSUPPORTED;
            case -4: return RESULT_ERROR_BUSY;
            case -50: return RESULT_ERROR_NOT_INITIALIZED;
            case -100: return RESULT_ERROR_IO_COMMUNICATION;
            case -101: return RESULT_ERROR_TIMEOUT;
            case -102: return RESULT_ERROR_NOT_PAIRED;
            case -103: return RESULT_ERROR_NOT_CONNECTED;
            case -104: return RESULT_ERROR_ALREADY_CONNECTED;
            case -150: return RESULT_ERROR_INVALID_RESPONSE;
            case -151: return RESULT_ERROR_BUFFER_SIZE;
            case -152: return RESULT_ERROR_PARAMETER;
            case -153: return RESULT_ERROR_TERMINAL_LOCKED;
            case -154: return RESULT_ERROR_PARAMETER_LEN;
            case -155: return RESULT_ERROR_ENCRYPTION_FAILED;
            case -200: return RESULT_ERROR_MEMORY;
            case -201: return RESULT_ERROR_FILE_OPERATION;
            case -250: return RESULT_ERROR_JVM;
            default: return RESULT_ERROR_UNSUPPORTED;
        }
    }

    /**
     * Each constant has its own case, so the default branch is reached by no current constant.
     * Passing null throws a NullPointerException from the switch.
     */
    static int toInteger(ERROR_ID_AD e) {
        switch (e) {
            case RESULT_SUCCESS: return 0;
            case RESULT_ERROR: return -1;
            case RESULT_ERROR_NOT_AVAILABLE: return -2;
            case RESULT_ERROR_UNSUPPORTED: return -3;
            case RESULT_ERROR_BUSY: return -4;
            case RESULT_ERROR_NOT_INITIALIZED: return -50;
            case RESULT_ERROR_IO_COMMUNICATION: return -100;
            case RESULT_ERROR_TIMEOUT: return -101;
            case RESULT_ERROR_NOT_PAIRED: return -102;
            case RESULT_ERROR_NOT_CONNECTED: return -103;
            case RESULT_ERROR_ALREADY_CONNECTED: return -104;
            case RESULT_ERROR_INVALID_RESPONSE: return -150;
            case RESULT_ERROR_BUFFER_SIZE: return -151;
            case RESULT_ERROR_PARAMETER: return -152;
            case RESULT_ERROR_TERMINAL_LOCKED: return -153;
            case RESULT_ERROR_PARAMETER_LEN: return -154;
            case RESULT_ERROR_ENCRYPTION_FAILED: return -155;
            case RESULT_ERROR_MEMORY: return -200;
            case RESULT_ERROR_FILE_OPERATION: return -201;
            case RESULT_ERROR_JVM: return -250;
            default: return -1;
        }
    }
}
