package com.valnetia.roamreaderunifiedapi.constants;

/**
 * Reader models: the name shown for the model, and the start of the hardware type that a reader
 * of the model reports in its version reply.
 */
public enum DeviceType {
    RP350x("RP350X", "RP350"),
    RP450c("RP450C", "RP450"),
    RP45BT("RP45BT", "RP45B"),
    RP45USB("RP45USB", "RP45U"),
    RP750x("RP75XX", "RP750"),
    G4x("G4X", "G4"),
    MOBY3000("MOBY3000", "MOBY30"),
    MOBY5500("MOBY5500", "MOBY55"),
    MOBY6500("MOBY6500", "MOBY65"),
    MOBY8500("MOBY8500", "MOBY85"),
    MOBY9500("MOBY9500", "MOBY95"),
    MOBYTAP("MOBYTAP", "MOBYTAP"),
    UNKNOWN("UNKNOWN", null);

    private final String displayName;
    private final String hardwareTypePrefix;

    DeviceType(String displayName, String hardwareTypePrefix) {
        this.displayName = displayName;
        this.hardwareTypePrefix = hardwareTypePrefix;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** True when the hardware type a reader reports starts with this model's prefix. */
    public boolean matchesHardwareType(String hardwareType) {
        return hardwareTypePrefix != null && hardwareType != null
                && hardwareType.trim().toUpperCase().startsWith(hardwareTypePrefix);
    }

    public static DeviceType getDeviceType(String hardwareType) {
        for (DeviceType type : values()) {
            if (type.matchesHardwareType(hardwareType)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
