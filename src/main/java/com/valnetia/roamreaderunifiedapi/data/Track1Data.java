package com.valnetia.roamreaderunifiedapi.data;

/**
 * Track 1 (ISO/IEC 7813 format B): [%]B PAN ^ NAME ^ YYMM SVC discretionary [?].
 */
public class Track1Data extends BaseTrackData {

    /** Returns null when the text is not a format B track 1. */
    public static Track1Data parse(String track) {
        if (track == null) {
            return null;
        }
        String t = track.trim();
        if (t.startsWith("%")) {
            t = t.substring(1);
        }
        if (t.endsWith("?")) {
            t = t.substring(0, t.length() - 1);
        }
        String[] fields = t.split("\\^", -1);
        if (fields.length < 3 || fields[0].length() < 2 || Character.toUpperCase(fields[0].charAt(0)) != 'B') {
            return null;
        }
        Track1Data data = new Track1Data();
        data.cardNumber = fields[0].substring(1).trim();
        data.cardHolderName = fields[1].trim();
        data.setDiscretionary(fields[2]);
        return data;
    }

    public String getAccountNumber() {
        return cardNumber;
    }

    public String getName() {
        return cardHolderName;
    }
}
