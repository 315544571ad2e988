package com.valnetia.roamreaderunifiedapi.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** Every character outside printable ASCII becomes a space. */
    public static String replaceNonASCIICharacters(String s) {
        return s == null ? null : s.replaceAll("[^\\x20-\\x7E]", " ");
    }
}
