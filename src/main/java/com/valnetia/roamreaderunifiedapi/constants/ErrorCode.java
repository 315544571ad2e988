/*
 * Pairs each reader error with the int status word it stands for and converts in both directions.
 * getErrorCodeValue and getValue give the word as a number or as four upper-case hex digits. The
 * two getEnum methods search values() in declaration order for the constant whose word equals the
 * input. The int lookup returns null when nothing matches, while the text lookup turns both a miss
 * and unparseable text into UnknownError, so callers holding reply text always get a constant
 * back.
 */
package com.valnetia.roamreaderunifiedapi.constants;

/**
 * Errors of the reader API. Reader replies end in a two-byte status word: 9000 is success, 63F2
 * suspended, FFFF an entry the user aborted (ReaderInterrupted); the other reader errors use the
 * words 6F00-6F4F given here. CANCEL_EXCHANGE_SUCCESS (12), BLUETOOTH_CHANNEL_DISCONNECTED (20) and
 * DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE (-10, also a USB unplug) are transport codes.
 */
public enum ErrorCode {
    AUDIO_PLAYED_BY_ANOTHER_APPLICATION(0x6F00),
    AUDIO_STREAM_INTERRUPTED(0x6F01),
    ApplicationBlocked(0x6F02),
    CANCEL_EXCHANGE_SUCCESS(12),
    CardExpired(0x6F03),
    CardNotPresentOrNotFullyInserted(0x6F04),
    CardNotYetValid(0x6F05),
    CardReaderBusy(0x6F06),
    CardReaderNotConnected(0x6F07),
    CertificateFilesVersionInfoNotAvailable(0x6F08),
    CollectZipCodeAborted(0x6F09),
    CommandCancelFailedUponReceiptOfACancelWaitCommand(0x6F0A),
    CommandCancelledUponReceiptOfACancelWaitCommand(0x6F0B),
    ContactlessApplicationError(0x6F0C),
    CustomMenuSelectionAborted(0x6F0D),
    DEVICE_NOT_DETECTED(0x6F0E),
    DOWNLOAD_ERROR_BLUETOOTH_DISCONNECTED(0x6F0F),
    DOWNLOAD_ERROR_DEVICE_NOT_OPEN(0x6F10),
    DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE(-10),
    DOWNLOAD_ERROR_FILEPATH_WRONG(0x6F12),
    DOWNLOAD_ERROR_FILE_OPERATE_FAILED(0x6F13),
    DOWNLOAD_ERROR_HANDSHAKE_FAILED(0x6F14),
    DOWNLOAD_ERROR_HANDSHAKE_TIMEOUT(0x6F15),
    DOWNLOAD_ERROR_IS_DOWNLOADING_STATE(0x6F16),
    DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE(0x6F17),
    DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS(0x6F18),
    DOWNLOAD_ERROR_NO_RESPOND_ACK(0x6F19),
    DOWNLOAD_ERROR_SUSPEND_FAILED(0x6F1A),
    DOWNLOAD_ERROR_SUSPEND_OK(0x6F1B),
    DOWNLOAD_ERROR_UNKNOWN_ERROR(0x6F1C),
    DOWNLOAD_ERROR_UNS_FILE_CRC_ERROR(0x6F1D),
    DOWNLOAD_ERROR_WRONG_FRAM(0x6F1E),
    ERROR_READING_KSN(0x6F1F),
    G4X_DECODE_CARD_NOT_SUPPORTED(0x6F20),
    G4X_DECODE_COMM_ERROR(0x6F21),
    G4X_DECODE_CRC_ERROR(0x6F22),
    G4X_DECODE_SWIPE_FAIL(0x6F23),
    G4X_DECODE_TAP_FAIL(0x6F24),
    G4x_DECODE_UNKNOWN_ERROR(0x6F25),
    InvalidCommandResponse(0x6F26),
    InvalidParameters(0x6F27),
    MEDIA_SERVICE_TERMINATED_OR_RESTARTED(0x6F28),
    NoMutuallySupportedAIDs(0x6F29),
    PIN_BY_PASS(0x6F2A),
    RSAKeyNotFound(0x6F2B),
    ReaderGeneralError(0x6F2C),
    ReaderInterrupted(0xFFFF),
    ReaderNotInitialized(0x6F2D),
    BLUETOOTH_CHANNEL_DISCONNECTED(20),
    ReaderTimeout(0x6F2F),
    RkiModeNotEnabled(0x6F30),
    RsaOaepEncyryptionKeyIdNotFound(0x6F31),
    RsaOaepFileSystemFailure(0x6F32),
    RsaOaepInvalidRequest(0x6F33),
    RsaOaepKeyCurrentlyInUse(0x6F34),
    RsaOaepKeyNotFound(0x6F35),
    RsaOaepKeyWithSameNameExists(0x6F36),
    RsaOaepParentCertificateNotFound(0x6F37),
    RsaOaepPrimaryKeyNotFound(0x6F38),
    RsaOaepSignatureCheckFailed(0x6F39),
    RsaOaepValidationFailed(0x6F3A),
    TRACK_READ_ERROR(0x6F3B),
    TemLibraryNotInitialized(0x6F3C),
    TimeoutExpired(0x6F3D),
    TipEntryAborted(0x6F3E),
    TriggerRkiFailed(0x6F3F),
    UnknownError(0x6F40),
    VasBadLength(0x6F41),
    VasBadValue(0x6F42),
    VasParameterNotSet(0x6F43),
    CommandNotSupported(0x6F44);

    /**
     * Status word set by the constructor; no two constants share a value, so a lookup by value
     * finds at most one constant.
     */
    private final int errorCodeValue;

    ErrorCode(int errorCodeValue) {
        this.errorCodeValue = errorCodeValue;
    }

    /**
     * Raw int word, e.g. 0xFFFF (65535) for ReaderInterrupted; getEnum(int) maps it back.
     */
    public int getErrorCodeValue() {
        return errorCodeValue;
    }

    /**
     * Zero-padded to four upper-case hex digits, so 12 gives "000C" and 0x6F3D gives "6F3D".
     */
    public String getValue() {
        return String.format("%04X", errorCodeValue);
    }

    /** Returns null for a code no constant has. */
    public static ErrorCode getEnum(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.errorCodeValue == code) {
                return errorCode;
            }
        }
        return null;
    }

    /** Takes the hex status word of a reader reply, e.g. "FFFF"; UnknownError for a word no constant has. */
    public static ErrorCode getEnum(String hexCode) {
        ErrorCode errorCode = null;
        try {
            // Parses in base 16, e.g. "6F3D" gives 28477 and so TimeoutExpired; a null or non-hex
            // string throws and leaves errorCode null.
            errorCode = getEnum(Integer.parseInt(hexCode, 16));
        } catch (NumberFormatException | NullPointerException e) {
            // not a status word
        }
        // Both a parse failure and an unmatched word end here as UnknownError, so this overload
        // never returns null.
        return errorCode == null ? UnknownError : errorCode;
    }
}
