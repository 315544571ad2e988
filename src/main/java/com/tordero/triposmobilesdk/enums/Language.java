package com.tordero.triposmobilesdk.enums;

/**
 * Language of the SDK and the device; the value is the locale code.
 */
public enum Language {
    English("en-US");

    private String value;

    Language(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
