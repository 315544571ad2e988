/*
 * Maps the transaction response codes 0 through 8 to enum constants and back, in the shape the
 * protobuf lite runtime expects of an enum. forNumber is the one lookup, and the deprecated
 * valueOf, the value map and the range verifier all delegate to it, so any number outside 0..8
 * gives null or false on every path. The UNRECOGNIZED constant carries -1 only as a placeholder,
 * and getNumber refuses it.
 */
package com.welvelia.service.sale;

import com.google.protobuf.Internal;

/**
 * Enum TransactionResponseCode
 */
public enum TransactionResponseCode
        implements Internal.EnumLite {
    /**
     * <code>Unknown = 0;</code>
     */
    Unknown(0),
    /**
     * <code>Approved = 1;</code>
     */
    Approved(1),
    /**
     * <code>Declined = 2;</code>
     */
    Declined(2),
    /**
     * <code>Referral = 3;</code>
     */
    Referral(3),
    /**
     * <code>VerifyError = 4;</code>
     */
    VerifyError(4),
    /**
     * <code>PassPhraseExpired = 5;</code>
     */
    PassPhraseExpired(5),
    /**
     * <code>InvalidPassPhrase = 6;</code>
     */
    InvalidPassPhrase(6),
    /**
     * <code>BinaryDataResponse = 7;</code>
     */
    BinaryDataResponse(7),
    /**
     * <code>Timeout = 8;</code>
     */
    Timeout(8),
    /**
     * No case in forNumber matches -1, so this constant never comes from a number lookup. A new
     * code must be added in three places: as a constant above this one, as a _VALUE constant, and
     * as a case in forNumber. Without the case, lookups of the new code return null.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>Unknown = 0;</code>
     */
    public static final int Unknown_VALUE = 0;
    /**
     * <code>Approved = 1;</code>
     */
    public static final int Approved_VALUE = 1;
    /**
     * <code>Declined = 2;</code>
     */
    public static final int Declined_VALUE = 2;
    /**
     * <code>Referral = 3;</code>
     */
    public static final int Referral_VALUE = 3;
    /**
     * <code>VerifyError = 4;</code>
     */
    public static final int VerifyError_VALUE = 4;
    /**
     * <code>PassPhraseExpired = 5;</code>
     */
    public static final int PassPhraseExpired_VALUE = 5;
    /**
     * <code>InvalidPassPhrase = 6;</code>
     */
    public static final int InvalidPassPhrase_VALUE = 6;
    /**
     * <code>BinaryDataResponse = 7;</code>
     */
    public static final int BinaryDataResponse_VALUE = 7;
    /**
     * <code>Timeout = 8;</code>
     */
    public static final int Timeout_VALUE = 8;


    @Override
    public final int getNumber() {
        // Comparing by identity is enough because each enum constant is a single instance, and
        // UNRECOGNIZED is the one constant whose number would be meaningless.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static TransactionResponseCode valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns null rather than throwing for an unlisted number, so callers must check the result.
     * For example, forNumber(9) and forNumber(-1) both give null.
     */
    public static TransactionResponseCode forNumber(int value) {
        switch (value) {
            case 0:
                return Unknown;
            case 1:
                return Approved;
            case 2:
                return Declined;
            case 3:
                return Referral;
            case 4:
                return VerifyError;
            case 5:
                return PassPhraseExpired;
            case 6:
                return InvalidPassPhrase;
            case 7:
                return BinaryDataResponse;
            case 8:
                return Timeout;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<TransactionResponseCode>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap<
            TransactionResponseCode> internalValueMap =
            new Internal.EnumLiteMap<TransactionResponseCode>() {
                @Override
                public TransactionResponseCode findValueByNumber(int number) {
                    return TransactionResponseCode.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
        return TransactionResponseCodeVerifier.INSTANCE;
    }

    private static final class TransactionResponseCodeVerifier implements
            Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new TransactionResponseCodeVerifier();

        @Override
        public boolean isInRange(int number) {
            // A number is in range exactly when forNumber finds a constant for it, so 0 through 8
            // pass and 9 fails.
            return TransactionResponseCode.forNumber(number) != null;
        }
    }

    /**
     * Holds the wire number given in each constant's declaration and is read only through
     * getNumber.
     */
    private final int value;

    TransactionResponseCode(int value) {
        this.value = value;
    }
}
