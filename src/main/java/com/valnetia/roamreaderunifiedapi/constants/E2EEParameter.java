package com.valnetia.roamreaderunifiedapi.constants;

/** The fields of the reader's E2EE configuration, in the order the reader reports them. */
public enum E2EEParameter {
    Mode(E2EEMode.values()),
    ConfigIndex(null),
    DisableKSNInit(null),
    EndPanEncryption(EndPanEncryptionType.values()),
    Encryption(EncryptionType.values()),
    Padding(PaddingType.values()),
    MSR(MSRFormat.values()),
    EMV(EMVFormat.values());

    private final Object[] enumValues;

    E2EEParameter(Object[] enumValues) {
        this.enumValues = enumValues;
    }

    /** The constant with the given ordinal, or the number itself when the field is a plain number. */
    public Object getEnumValue(int value) {
        if (enumValues == null || value < 0 || value >= enumValues.length) {
            return value;
        }
        return enumValues[value];
    }
}
