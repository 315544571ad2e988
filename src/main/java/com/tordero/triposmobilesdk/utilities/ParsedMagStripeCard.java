package com.tordero.triposmobilesdk.utilities;

import android.nfc.FormatException;

import com.tordero.triposmobilesdk.FinancialTrack1Data;
import com.tordero.triposmobilesdk.FinancialTrack2Data;

/**
 * The ParsedCard no-argument constructor runs implicitly, so the inherited fields stay null and
 * every value comes from the parsed tracks.
 */
public class ParsedMagStripeCard extends ParsedCard {
    private final FinancialTrack1Data track1;
    private final FinancialTrack2Data track2;

    public ParsedMagStripeCard(String track1Data, String track2Data) {
        track1 = parseAsFinancialTrack1Data(track1Data);
        track2 = parseAsFinancialTrack2Data(track2Data);
    }

    /**
     * A FormatException is printed and turned into null, so an unparseable track is treated the
     * same as an absent one.
     */
    private FinancialTrack1Data parseAsFinancialTrack1Data(String data) {
        try {
            return FinancialTrack1Data.parse(data);
        } catch (FormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    private FinancialTrack2Data parseAsFinancialTrack2Data(String data) {
        try {
            return FinancialTrack2Data.parse(data);
        } catch (FormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Track 2 is preferred and track 1 is the fallback. With neither parsed the result is "",
     * which makes the inherited BIN view return "".
     */
    public String getAccountNumber() {
        if (track2 != null) {
            return track2.getAccountNumber();
        } else if (track1 != null) {
            return track1.getAccountNumber();
        } else {
            return "";
        }
    }

    public String getExpiration() {
        if (track2 != null) {
            return track2.getExpirationDate();
        } else if (track1 != null) {
            return track1.getExpirationDate();
        } else {
            return "";
        }
    }

    /**
     * Only track 1 can supply a name, so a track-2-only card returns null.
     */
    public String getCardholderName() {
        if (track1 != null) {
            return track1.getName();
        } else {
            return null;
        }
    }
}
