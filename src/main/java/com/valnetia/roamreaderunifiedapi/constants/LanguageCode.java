package com.valnetia.roamreaderunifiedapi.constants;

import java.util.Set;

public enum LanguageCode {
    ENGLISH("en", 0x00),
    FRENCH("fr", 0x01),
    SPANISH("es", 0x02);

    private final String iso639Code;
    private final int systemLanguage;

    LanguageCode(String iso639Code, int systemLanguage) {
        this.iso639Code = iso639Code;
        this.systemLanguage = systemLanguage;
    }

    /** The two ASCII letters of the ISO 639-1 code as hex, e.g. "en" gives "656E". */
    public String getISO689CodeInHex() {
        return String.format("%02X%02X", (int) iso639Code.charAt(0), (int) iso639Code.charAt(1));
    }

    public String getSystemLanguageCommand() {
        return String.format("%02X", systemLanguage);
    }

    /** The hex codes of the supported languages, in declaration order. */
    public static String getSupportedLanguagesHexString(Set<LanguageCode> supportedLanguages, LanguageCode defaultLanguage) {
        StringBuilder builder = new StringBuilder();
        for (LanguageCode languageCode : values()) {
            if (supportedLanguages != null && supportedLanguages.contains(languageCode)) {
                builder.append(languageCode.getISO689CodeInHex());
            }
        }
        return builder.toString();
    }
}
