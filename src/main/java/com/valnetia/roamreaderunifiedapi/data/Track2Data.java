/*
 * Splits a magnetic track 2 string into the card number and the text after the '=' separator,
 * which the base class parses further.
 */
package com.valnetia.roamreaderunifiedapi.data;

/**
 * Track 2 (ISO/IEC 7813): [;] PAN = YYMM SVC discretionary [?].
 */
public class Track2Data extends BaseTrackData {

    /** Returns null when the text has no '=' separator. */
    public static Track2Data parse(String track) {
        if (track == null) {
            return null;
        }
        String t = track.trim();
        // The start and end sentinels are optional, and each is removed at most once.
        if (t.startsWith(";")) {
            t = t.substring(1);
        }
        if (t.endsWith("?")) {
            t = t.substring(0, t.length() - 1);
        }
        int separator = t.indexOf('=');
        // A missing '=' (index -1) or one in first place (index 0, no card number) both reject the
        // track. For example, ";1234=2512101?" gives card number 1234 and discretionary text
        // 2512101.
        if (separator <= 0) {
            return null;
        }
        Track2Data data = new Track2Data();
        data.cardNumber = t.substring(0, separator);
        data.setDiscretionary(t.substring(separator + 1));
        return data;
    }
}
