/*
 * Maps a card number to a brand name by looking up a string key made of the number's total length
 * followed by one of its leading digit prefixes. It also maps a brand name to a numeric code
 * returned as text. The static block fills both tables once, at class load, before get or
 * getCardLogoNumericValue can run. The add methods all write into the shared Logos map, and a
 * later put for the same key replaces an earlier one. createRange expands a start and a count into
 * consecutive lengths or prefixes.
 */
package com.tordero.triposmobilesdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CardLogo {
    public final static String Amex = "Amex";
    public final static String CarteBlanche = "CarteBlanche";
    public final static String DinersClub = "Diners Club";
    public final static String Discover = "Discover";
    public final static String Interac = "Interac";
    public final static String Jcb = "JCB";
    public final static String MasterCard = "MasterCard";
    public final static String Other = "Other"; //Unsupported CardLogo.
    /**
     * PayPal and UnionPay hold the same text as Discover, so cards in their ranges are reported as
     * Discover and share its numeric code.
     */
    public final static String PayPal = Discover;
    public final static String StoredValue = "StoredValue";
    public final static String UnionPay = Discover;
    public final static String Visa = "Visa";

    /**
     * get needs at least this many characters and tries prefixes from one up to this many digits.
     */
    private final static int MaxBinLength = 6;
    /**
     * Key is length plus prefix, e.g. "164" for a 16-digit number starting with 4; value is the
     * brand text.
     */
    private final static HashMap<String, String> Logos = new HashMap<>();
    private final static HashMap<String, Integer> LogosNumericValue = new HashMap<>();

    static {
        LogosNumericValue.put(Visa, 1);
        LogosNumericValue.put(MasterCard, 2);
        LogosNumericValue.put(Amex, 3);
        LogosNumericValue.put(Discover, 4);
        LogosNumericValue.put(DinersClub, 5);
        LogosNumericValue.put(StoredValue, 6);
        LogosNumericValue.put(Other, 7);
        LogosNumericValue.put(Jcb, 8);
        LogosNumericValue.put(CarteBlanche, 9);
        LogosNumericValue.put(Interac, 10);
        if (!LogosNumericValue.containsKey(UnionPay)) {
            LogosNumericValue.put(UnionPay, 11);  //UnionPay logo.
        }

        addVisaRanges();
        addMasterCardRanges();
        addAmexRanges();
        addDiscoverRanges();
        addPayPalRanges();
        addDinersClubRanges();
        addJcbRanges();
        addUnionPayRanges();
    }

    private static void addVisaRanges() {
        Logos.put(key(16, 4), Visa);
        Logos.put(key(17, 4), Visa);
        Logos.put(key(18, 4), Visa);
        Logos.put(key(19, 4), Visa);
    }

    private static void addMasterCardRanges() {
        // Lengths 16 through 19, and every prefix is stored for each length; e.g.
        // createRange(2221, 9) gives 2221 to 2229, yielding keys "162221" up to "192229".
        List<Integer> masterCardLengths = createRange(16, 4);
        List<Integer> masterCardPrefixes = new ArrayList<>();
        masterCardPrefixes.addAll(createRange(51, 5));
        masterCardPrefixes.addAll(createRange(2221, 9));
        masterCardPrefixes.addAll(createRange(223, 7));
        masterCardPrefixes.addAll(createRange(23, 4));
        masterCardPrefixes.addAll(createRange(270, 2));
        masterCardPrefixes.addAll(createRange(2720, 1));
        for (int length : masterCardLengths) {
            for (int prefix : masterCardPrefixes) {
                Logos.put(key(length, prefix), MasterCard);
            }
        }
    }

    private static void addAmexRanges() {
        Logos.put(key(15, 34), Amex);
        Logos.put(key(15, 37), Amex);
    }

    private static void addDiscoverRanges() {
        List<Integer> discoverPrefixes = new ArrayList<>();
        discoverPrefixes.addAll(createRange(601100, 4));
        discoverPrefixes.addAll(createRange(601105, 5));
        discoverPrefixes.addAll(createRange(60112, 3));
        discoverPrefixes.addAll(createRange(601174, 1));
        discoverPrefixes.addAll(createRange(601177, 3));
        discoverPrefixes.addAll(createRange(601186, 4));
        discoverPrefixes.addAll(createRange(60119, 1));
        discoverPrefixes.addAll(createRange(644, 6));
        discoverPrefixes.addAll(createRange(6500, 6));
        discoverPrefixes.addAll(createRange(650601, 9));
        discoverPrefixes.addAll(createRange(650611, 9));
        discoverPrefixes.addAll(createRange(65062, 8));
        discoverPrefixes.addAll(createRange(6507, 3));
        discoverPrefixes.addAll(createRange(651, 9));
        // Discover prefixes are stored for 16-digit numbers only.
        for (int prefix : discoverPrefixes) {
            Logos.put(key(16, prefix), Discover);
        }
    }

    private static void addPayPalRanges() {
        Logos.put(key(16, 601104), Discover);
        Logos.put(key(16, 650600), Discover);
        Logos.put(key(16, 650610), Discover);
    }

    private static void addDinersClubRanges() {
        Logos.put(key(16, 300), DinersClub);
        Logos.put(key(16, 301), DinersClub);
        Logos.put(key(16, 302), DinersClub);
        Logos.put(key(16, 303), DinersClub);
        Logos.put(key(16, 304), DinersClub);
        Logos.put(key(16, 305), DinersClub);
        Logos.put(key(16, 3095), DinersClub);
        // Only this entry uses length 14; the others here apply to 16-digit numbers.
        Logos.put(key(14, 36), DinersClub);
        Logos.put(key(16, 38), DinersClub);
        Logos.put(key(16, 39), DinersClub);
    }

    private static void addJcbRanges() {
        Logos.put(key(16, 3528), Jcb);
        Logos.put(key(16, 3529), Jcb);
        Logos.put(key(16, 353), Jcb);
        Logos.put(key(16, 354), Jcb);
        Logos.put(key(16, 355), Jcb);
        Logos.put(key(16, 356), Jcb);
        Logos.put(key(16, 357), Jcb);
        Logos.put(key(16, 358), Jcb);
    }

    private static void addUnionPayRanges() {
        List<Integer> unionPayPrefixes = new ArrayList<>();
        unionPayPrefixes.addAll(createRange(622126, 4));
        unionPayPrefixes.addAll(createRange(62213, 7));
        unionPayPrefixes.addAll(createRange(6222, 7));
        unionPayPrefixes.addAll(createRange(62290, 2));
        unionPayPrefixes.addAll(createRange(622920, 6));
        unionPayPrefixes.addAll(createRange(624, 3));
        unionPayPrefixes.addAll(createRange(6282, 7));
        for (int prefix : unionPayPrefixes) {
            Logos.put(key(16, prefix), Discover);
        }
    }

    private static String key(int length, int prefix) {
        return key(length, Integer.toString(prefix));
    }

    /**
     * Concatenates with no separator, so key(16, "51") is "1651".
     */
    private static String key(int length, String prefix) {
        return length + prefix;
    }

    public static String get(String data) {
        // Null, empty or input shorter than six characters gives Other; this also keeps the
        // substrings below in range.
        if (StringUtils.isEmpty(data) || data.length() < MaxBinLength) {
            return Other;
        }

        // The whole input length goes into the key, so any extra characters change the length and
        // the lookup.
        int length = data.length();
        // Shortest prefix is tried first and the first hit wins; a 15-digit number starting 37
        // misses "153" and matches "1537" as Amex, and a 16-digit number starting 51 matches
        // "1651" as MasterCard.
        for (int index = 1; index <= MaxBinLength; index++) {
            String key = key(length, StringUtils.substring(data, 0, index));
            if (Logos.containsKey(key)) {
                return Logos.get(key);
            }
        }

        return Other;
    }

    /**
     * Returns from, from+1, up to from+count-1; a count of zero or less returns an empty list.
     */
    private static List<Integer> createRange(int from, int count) {
        List<Integer> values = new ArrayList<>();
        for (int value = from; value < from + count; value++) {
            values.add(value);
        }
        return values;
    }

    /**
     * Null, empty or unknown names fall back to Other's code "7"; e.g. "Visa" returns "1".
     */
    public static String getCardLogoNumericValue(String cardLogo) {
        if (StringUtils.isEmpty(cardLogo)) {
            return Integer.toString(CardLogo.LogosNumericValue.get(Other));
        }
        if (CardLogo.LogosNumericValue.containsKey(cardLogo)) {
            return Integer.toString(CardLogo.LogosNumericValue.get(cardLogo));
        }
        return Integer.toString(CardLogo.LogosNumericValue.get(Other));
    }
}
