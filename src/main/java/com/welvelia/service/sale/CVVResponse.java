package com.welvelia.service.sale;

/**
 * Wire values for CVVResponse under protobuf lite. The numbers are what gets serialized, so they
 * must not change or be reused.
 */
public enum CVVResponse
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>CVVResponseUnknown = 0;</code>
     */
    CVVResponseUnknown(0),
    /**
     * <code>CVVResponseM = 1;</code>
     */
    CVVResponseM(1),
    /**
     * <code>CVVResponseN = 2;</code>
     */
    CVVResponseN(2),
    /**
     * <code>CVVResponseP = 3;</code>
     */
    CVVResponseP(3),
    /**
     * <code>CVVResponseS = 4;</code>
     */
    CVVResponseS(4),
    /**
     * <code>CVVResponseU = 5;</code>
     */
    CVVResponseU(5),
    /**
     * Holds numbers outside 0 through 5. Its -1 is never a wire value: forNumber(-1) returns null
     * and getNumber throws for this entry.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>CVVResponseUnknown = 0;</code>
     */
    public static final int CVVResponseUnknown_VALUE = 0;
    /**
     * <code>CVVResponseM = 1;</code>
     */
    public static final int CVVResponseM_VALUE = 1;
    /**
     * <code>CVVResponseN = 2;</code>
     */
    public static final int CVVResponseN_VALUE = 2;
    /**
     * <code>CVVResponseP = 3;</code>
     */
    public static final int CVVResponseP_VALUE = 3;
    /**
     * <code>CVVResponseS = 4;</code>
     */
    public static final int CVVResponseS_VALUE = 4;
    /**
     * <code>CVVResponseU = 5;</code>
     */
    public static final int CVVResponseU_VALUE = 5;


    @Override
    public final int getNumber() {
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
    public static CVVResponse valueOf(int value) {
        // Takes a wire number, not a name as Enum.valueOf(String) does.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static CVVResponse forNumber(int value) {
        // For example, 1 gives CVVResponseM.
        switch (value) {
            case 0: return CVVResponseUnknown;
            case 1: return CVVResponseM;
            case 2: return CVVResponseN;
            case 3: return CVVResponseP;
            case 4: return CVVResponseS;
            case 5: return CVVResponseU;
            // Any number other than 0 through 5 yields null, not UNRECOGNIZED. For example, 6
            // gives null, so callers must check.
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<CVVResponse>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            CVVResponse> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<CVVResponse>() {
                @Override
                public CVVResponse findValueByNumber(int number) {
                    return CVVResponse.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return CVVResponseVerifier.INSTANCE;
    }

    private static final class CVVResponseVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new CVVResponseVerifier();
        @Override
        public boolean isInRange(int number) {
            // True only for 0 through 5, matching forNumber.
            return CVVResponse.forNumber(number) != null;
        }
    };

    private final int value;

    private CVVResponse(int value) {
        this.value = value;
    }
}
