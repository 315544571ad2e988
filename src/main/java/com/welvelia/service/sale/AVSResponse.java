package com.welvelia.service.sale;

/**
 * Wire values for AVSResponse under protobuf lite. The entry numbers are what gets serialized, so
 * renaming an entry is harmless, but changing or reusing a number changes how existing messages
 * decode.
 */
public enum AVSResponse
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>AVSResponseUnknown = 0;</code>
     */
    AVSResponseUnknown(0),
    /**
     * <code>AVSResponseX = 1;</code>
     */
    AVSResponseX(1),
    /**
     * <code>AVSResponseY = 2;</code>
     */
    AVSResponseY(2),
    /**
     * <code>AVSResponseA = 3;</code>
     */
    AVSResponseA(3),
    /**
     * <code>AVSResponseW = 4;</code>
     */
    AVSResponseW(4),
    /**
     * <code>AVSResponseZ = 5;</code>
     */
    AVSResponseZ(5),
    /**
     * <code>AVSResponseN = 6;</code>
     */
    AVSResponseN(6),
    /**
     * <code>AVSResponseU = 7;</code>
     */
    AVSResponseU(7),
    /**
     * <code>AVSResponseR = 8;</code>
     */
    AVSResponseR(8),
    /**
     * <code>AVSResponseE = 9;</code>
     */
    AVSResponseE(9),
    /**
     * <code>AVSResponseS = 10;</code>
     */
    AVSResponseS(10),
    /**
     * <code>AVSResponseD = 11;</code>
     */
    AVSResponseD(11),
    /**
     * <code>AVSResponseM = 12;</code>
     */
    AVSResponseM(12),
    /**
     * <code>AVSResponseB = 13;</code>
     */
    AVSResponseB(13),
    /**
     * <code>AVSResponseP = 14;</code>
     */
    AVSResponseP(14),
    /**
     * <code>AVSResponseC = 15;</code>
     */
    AVSResponseC(15),
    /**
     * <code>AVSResponseI = 16;</code>
     */
    AVSResponseI(16),
    /**
     * <code>AVSResponseG = 17;</code>
     */
    AVSResponseG(17),
    /**
     * Stands in for a number not listed above. Its -1 is only a constructor argument, never a wire
     * value: forNumber(-1) returns null and getNumber throws for this entry.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>AVSResponseUnknown = 0;</code>
     */
    public static final int AVSResponseUnknown_VALUE = 0;
    /**
     * <code>AVSResponseX = 1;</code>
     */
    public static final int AVSResponseX_VALUE = 1;
    /**
     * <code>AVSResponseY = 2;</code>
     */
    public static final int AVSResponseY_VALUE = 2;
    /**
     * <code>AVSResponseA = 3;</code>
     */
    public static final int AVSResponseA_VALUE = 3;
    /**
     * <code>AVSResponseW = 4;</code>
     */
    public static final int AVSResponseW_VALUE = 4;
    /**
     * <code>AVSResponseZ = 5;</code>
     */
    public static final int AVSResponseZ_VALUE = 5;
    /**
     * <code>AVSResponseN = 6;</code>
     */
    public static final int AVSResponseN_VALUE = 6;
    /**
     * <code>AVSResponseU = 7;</code>
     */
    public static final int AVSResponseU_VALUE = 7;
    /**
     * <code>AVSResponseR = 8;</code>
     */
    public static final int AVSResponseR_VALUE = 8;
    /**
     * <code>AVSResponseE = 9;</code>
     */
    public static final int AVSResponseE_VALUE = 9;
    /**
     * <code>AVSResponseS = 10;</code>
     */
    public static final int AVSResponseS_VALUE = 10;
    /**
     * <code>AVSResponseD = 11;</code>
     */
    public static final int AVSResponseD_VALUE = 11;
    /**
     * <code>AVSResponseM = 12;</code>
     */
    public static final int AVSResponseM_VALUE = 12;
    /**
     * <code>AVSResponseB = 13;</code>
     */
    public static final int AVSResponseB_VALUE = 13;
    /**
     * <code>AVSResponseP = 14;</code>
     */
    public static final int AVSResponseP_VALUE = 14;
    /**
     * <code>AVSResponseC = 15;</code>
     */
    public static final int AVSResponseC_VALUE = 15;
    /**
     * <code>AVSResponseI = 16;</code>
     */
    public static final int AVSResponseI_VALUE = 16;
    /**
     * <code>AVSResponseG = 17;</code>
     */
    public static final int AVSResponseG_VALUE = 17;

    @Override
    public final int getNumber() {
        // Throw instead of returning -1, which is not a listed wire number and could not be
        // decoded back.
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
    public static AVSResponse valueOf(int value) {
        // Takes a wire number, not a name as Enum.valueOf(String) does, and returns null for
        // unknown numbers.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AVSResponse forNumber(int value) {
        // Maps each listed number to its entry. For example, 12 gives AVSResponseM.
        switch (value) {
            case 0: return AVSResponseUnknown;
            case 1: return AVSResponseX;
            case 2: return AVSResponseY;
            case 3: return AVSResponseA;
            case 4: return AVSResponseW;
            case 5: return AVSResponseZ;
            case 6: return AVSResponseN;
            case 7: return AVSResponseU;
            case 8: return AVSResponseR;
            case 9: return AVSResponseE;
            case 10: return AVSResponseS;
            case 11: return AVSResponseD;
            case 12: return AVSResponseM;
            case 13: return AVSResponseB;
            case 14: return AVSResponseP;
            case 15: return AVSResponseC;
            case 16: return AVSResponseI;
            case 17: return AVSResponseG;
            // Any number outside 0 through 17, including -1 and 18, gives null rather than
            // UNRECOGNIZED, so callers must check for null.
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AVSResponse>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Lookup handed to the protobuf runtime. It gives the same null as forNumber for unlisted
     * numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            AVSResponse> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<AVSResponse>() {
                @Override
                public AVSResponse findValueByNumber(int number) {
                    return AVSResponse.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return AVSResponseVerifier.INSTANCE;
    }

    /**
     * Range check for the runtime: true exactly for 0 through 17, the numbers forNumber resolves.
     */
    private static final class AVSResponseVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new AVSResponseVerifier();
        @Override
        public boolean isInRange(int number) {
            return AVSResponse.forNumber(number) != null;
        }
    };

    /**
     * Wire number of this entry; it is -1 only for UNRECOGNIZED, which getNumber never exposes.
     */
    private final int value;

    private AVSResponse(int value) {
        this.value = value;
    }
}
