package com.valnetia.roamreaderunifiedapi.data;

/**
 * EMV tag 57 as hex: PAN 'D' YYMM SVC discretionary, padded with 'F'.
 */
public class Track2EquivalentData extends BaseTrackData {

    /** Returns null when the hex has no 'D' separator. */
    public static Track2EquivalentData parse(String hex) {
        if (hex == null) {
            return null;
        }
        String t = hex.trim().toUpperCase();
        int separator = t.indexOf('D');
        if (separator <= 0) {
            return null;
        }
        Track2EquivalentData data = new Track2EquivalentData();
        data.cardNumber = t.substring(0, separator);
        String rest = t.substring(separator + 1);
        if (rest.endsWith("F")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        data.setDiscretionary(rest);
        return data;
    }
}
