/*
 * Protobuf-lite enum for the service type: forNumber maps only 1 to WORLDPAY, and UNRECOGNIZED
 * (-1) marks a number that has no constant.
 */
package com.welvelia.service.health;

import com.google.protobuf.Internal;

/**
 * Service type carried by HealthCheckRequest. Left unset (0) it is not sent at all; WORLDPAY marks
 * a tripos device.
 */
public enum ServeType
        implements Internal.EnumLite {
    WORLDPAY(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>WORLDPAY = 1;</code>
     */
    public static final int WORLDPAY_VALUE = 1;


    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no number on the wire, so asking for one throws rather than returning
        // -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ServeType valueOf(int value) {
        return forNumber(value);
    }

    public static ServeType forNumber(int value) {
        switch (value) {
            case 1:
                return WORLDPAY;
            default:
                // Every number but 1 gives null, including 0 and -1, rather than UNRECOGNIZED.
                return null;
        }
    }

    public static Internal.EnumLiteMap<ServeType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Delegates to forNumber, so the switch there is the one place numbers map to constants.
     */
    private static final Internal.EnumLiteMap<
            ServeType> internalValueMap =
            new Internal.EnumLiteMap<ServeType>() {
                @Override
                public ServeType findValueByNumber(int number) {
                    return ServeType.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
        return ServeTypeVerifier.INSTANCE;
    }

    private static final class ServeTypeVerifier implements
            Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new ServeTypeVerifier();

        @Override
        public boolean isInRange(int number) {
            // A number counts as in range exactly when forNumber knows it, so only 1 passes.
            return ServeType.forNumber(number) != null;
        }
    }

    private final int value;

    ServeType(int value) {
        this.value = value;
    }
}
