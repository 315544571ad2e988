package com.valnetia.roamreaderunifiedapi.data;

import java.nio.charset.StandardCharsets;

/**
 * The reply to the extended version command, kept as the text the reader sent.
 */
public class ReaderVersionInfoExt {

    private final String text;

    private ReaderVersionInfoExt(String text) {
        this.text = text;
    }

    public static ReaderVersionInfoExt newInstance(byte[] response) {
        return new ReaderVersionInfoExt(response == null ? "" : new String(response, StandardCharsets.US_ASCII).trim());
    }

    @Override
    public String toString() {
        return text;
    }
}
