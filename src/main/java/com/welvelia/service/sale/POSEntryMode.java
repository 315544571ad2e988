/*
 * Maps each point-of-sale entry mode to the fixed integer that stands for it on the protobuf wire,
 * and maps integers back to modes. forNumber is the one lookup that all the others use: the
 * deprecated valueOf, the value map and the verifier each call it. So numbers 0 through 9 resolve
 * to constants, and any other number yields null. UNRECOGNIZED carries -1 only as a marker:
 * forNumber never returns it, and getNumber refuses to report it. A new entry must also get its
 * own case in forNumber, or lookups of its number will return null.
 */
package com.welvelia.service.sale;

public enum POSEntryMode
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>POSEntryModeUnKnown = 0;</code>
     */
    POSEntryModeUnKnown(0),
    /**
     * <code>POSEntryModeKeyed = 1;</code>
     */
    POSEntryModeKeyed(1),
    /**
     * <code>POSEntryModeContactEMV = 2;</code>
     */
    POSEntryModeContactEMV(2),
    /**
     * <code>POSEntryModeContactlessEMV = 3;</code>
     */
    POSEntryModeContactlessEMV(3),
    /**
     * <code>POSEntryModeContactlessMSR = 4;</code>
     */
    POSEntryModeContactlessMSR(4),
    /**
     * <code>POSEntryModeMagStripe = 5;</code>
     */
    POSEntryModeMagStripe(5),
    /**
     * <code>POSEntryModeMagStripeEMVFail = 6;</code>
     */
    POSEntryModeMagStripeEMVFail(6),
    /**
     * <code>POSEntryModeVirtualTerminal = 7;</code>
     */
    POSEntryModeVirtualTerminal(7),
    /**
     * <code>POSEntryModeToken = 8;</code>
     */
    POSEntryModeToken(8),
    /**
     * <code>POSEntryModeKeyedSwipeFail = 9;</code>
     */
    POSEntryModeKeyedSwipeFail(9),
    /**
     * Has no case in forNumber, so forNumber(-1) returns null rather than this constant.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>POSEntryModeUnKnown = 0;</code>
     */
    public static final int POSEntryModeUnKnown_VALUE = 0;
    /**
     * <code>POSEntryModeKeyed = 1;</code>
     */
    public static final int POSEntryModeKeyed_VALUE = 1;
    /**
     * <code>POSEntryModeContactEMV = 2;</code>
     */
    public static final int POSEntryModeContactEMV_VALUE = 2;
    /**
     * <code>POSEntryModeContactlessEMV = 3;</code>
     */
    public static final int POSEntryModeContactlessEMV_VALUE = 3;
    /**
     * <code>POSEntryModeContactlessMSR = 4;</code>
     */
    public static final int POSEntryModeContactlessMSR_VALUE = 4;
    /**
     * <code>POSEntryModeMagStripe = 5;</code>
     */
    public static final int POSEntryModeMagStripe_VALUE = 5;
    /**
     * <code>POSEntryModeMagStripeEMVFail = 6;</code>
     */
    public static final int POSEntryModeMagStripeEMVFail_VALUE = 6;
    /**
     * <code>POSEntryModeVirtualTerminal = 7;</code>
     */
    public static final int POSEntryModeVirtualTerminal_VALUE = 7;
    /**
     * <code>POSEntryModeToken = 8;</code>
     */
    public static final int POSEntryModeToken_VALUE = 8;
    /**
     * <code>POSEntryModeKeyedSwipeFail = 9;</code>
     */
    public static final int POSEntryModeKeyedSwipeFail_VALUE = 9;

    @Override
    public final int getNumber() {
        // -1 is not a real wire number, so UNRECOGNIZED throws here instead of returning it.
        // Callers holding a possibly unrecognized value must check for it before calling
        // getNumber.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static POSEntryMode valueOf(int value) {
        // Gives the same result as forNumber, including null for unmapped numbers.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static POSEntryMode forNumber(int value) {
        // Example: forNumber(5) returns POSEntryModeMagStripe, while forNumber(10) or
        // forNumber(-1) falls to default and returns null.
        switch (value) {
            case 0: return POSEntryModeUnKnown;
            case 1: return POSEntryModeKeyed;
            case 2: return POSEntryModeContactEMV;
            case 3: return POSEntryModeContactlessEMV;
            case 4: return POSEntryModeContactlessMSR;
            case 5: return POSEntryModeMagStripe;
            case 6: return POSEntryModeMagStripeEMVFail;
            case 7: return POSEntryModeVirtualTerminal;
            case 8: return POSEntryModeToken;
            case 9: return POSEntryModeKeyedSwipeFail;
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<POSEntryMode>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * The lookup object handed out by internalGetValueMap holds no table of its own and simply
     * calls forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            POSEntryMode> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<POSEntryMode>() {
                @Override
                public POSEntryMode findValueByNumber(int number) {
                    return POSEntryMode.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier 
    internalGetVerifier() {
        return POSEntryModeVerifier.INSTANCE;
    }

    private static final class POSEntryModeVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new POSEntryModeVerifier();
        @Override
        public boolean isInRange(int number) {
            // True for 0 through 9 only, because those are exactly the cases forNumber maps; for
            // example, 9 passes and 10 fails.
            return POSEntryMode.forNumber(number) != null;
        }
    };

    /**
     * Wire number given to the constructor; getNumber reads it back, except for UNRECOGNIZED.
     */
    private final int value;

    private POSEntryMode(int value) {
        this.value = value;
    }
}
