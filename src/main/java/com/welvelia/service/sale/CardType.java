package com.welvelia.service.sale;

/**
 * Wire values for CardType under protobuf lite. The numbers are what gets serialized, so changing
 * or reusing one alters how stored or received messages decode.
 */
public enum CardType
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>Card_Unknown = 0;</code>
     */
    Card_Unknown(0),
    /**
     * <code>AMEX = 1;</code>
     */
    AMEX(1),
    /**
     * <code>Discover = 2;</code>
     */
    Discover(2),
    /**
     * <code>MasterCard = 3;</code>
     */
    MasterCard(3),
    /**
     * <code>VISA = 4;</code>
     */
    VISA(4),
    /**
     * <code>JCB = 5;</code>
     */
    JCB(5),
    /**
     * <code>Diners = 6;</code>
     */
    Diners(6),
    /**
     * <code>Maestro = 7;</code>
     */
    Maestro(7),
    /**
     * Holds numbers outside 0 through 7. Its -1 is never a wire value: forNumber(-1) returns null
     * and getNumber throws for this entry.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>Card_Unknown = 0;</code>
     */
    public static final int Card_Unknown_VALUE = 0;
    /**
     * <code>AMEX = 1;</code>
     */
    public static final int AMEX_VALUE = 1;
    /**
     * <code>Discover = 2;</code>
     */
    public static final int Discover_VALUE = 2;
    /**
     * <code>MasterCard = 3;</code>
     */
    public static final int MasterCard_VALUE = 3;
    /**
     * <code>VISA = 4;</code>
     */
    public static final int VISA_VALUE = 4;
    /**
     * <code>JCB = 5;</code>
     */
    public static final int JCB_VALUE = 5;
    /**
     * <code>Diners = 6;</code>
     */
    public static final int Diners_VALUE = 6;
    /**
     * <code>Maestro = 7;</code>
     */
    public static final int Maestro_VALUE = 7;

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
    public static CardType valueOf(int value) {
        // Takes a wire number, not a name as Enum.valueOf(String) does, and returns null for
        // unknown numbers.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static CardType forNumber(int value) {
        // For example, 3 gives MasterCard.
        switch (value) {
            case 0: return Card_Unknown;
            case 1: return AMEX;
            case 2: return Discover;
            case 3: return MasterCard;
            case 4: return VISA;
            case 5: return JCB;
            case 6: return Diners;
            case 7: return Maestro;
            // Unlisted numbers such as 8 or -1 give null rather than UNRECOGNIZED, so callers must
            // check.
            default: return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<CardType>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            CardType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<CardType>() {
                @Override
                public CardType findValueByNumber(int number) {
                    return CardType.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier 
    internalGetVerifier() {
        return CardTypeVerifier.INSTANCE;
    }

    private static final class CardTypeVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new CardTypeVerifier();
        @Override
        public boolean isInRange(int number) {
            // True only for 0 through 7, matching forNumber.
            return CardType.forNumber(number) != null;
        }
    };

    /**
     * Wire number of this entry; it is -1 only for UNRECOGNIZED.
     */
    private final int value;

    private CardType(int value) {
        this.value = value;
    }
}
