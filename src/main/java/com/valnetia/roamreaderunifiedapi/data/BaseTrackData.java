package com.valnetia.roamreaderunifiedapi.data;

import com.valnetia.roamreaderunifiedapi.constants.Parameter;

import java.util.Map;

/**
 * The card fields read from a magnetic track: card number, expiry (YYMM), service code and,
 * for track 1, the cardholder name.
 */
public abstract class BaseTrackData {

    protected String cardNumber = "";
    protected String expirationDate = "";
    protected String serviceCode = "";
    protected String cardHolderName = "";

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardLast4Digits() {
        return cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : "";
    }

    /** First six and last four digits kept, the others masked with '*'. */
    public String getRedactedCardNumber() {
        if (cardNumber.length() <= 10) {
            return "";
        }
        StringBuilder redacted = new StringBuilder(cardNumber.substring(0, 6));
        for (int i = 0; i < cardNumber.length() - 10; i++) {
            redacted.append('*');
        }
        return redacted.append(getCardLast4Digits()).toString();
    }

    /** Sets expiry and service code from the seven digits after the field separator. */
    protected void setDiscretionary(String afterSeparator) {
        if (afterSeparator.length() >= 4) {
            expirationDate = afterSeparator.substring(0, 4);
        }
        if (afterSeparator.length() >= 7) {
            serviceCode = afterSeparator.substring(4, 7);
        }
    }

    /**
     * Adds the card fields of the (masked) clear tracks that come with the encrypted track to
     * the response, where the response does not have them yet.
     */
    public static void addPackEncryptedTrackData(Map<Parameter, Object> responseMap) {
        Object track2 = responseMap.get(Parameter.Track2Data);
        Object track1 = responseMap.get(Parameter.Track1Data);
        BaseTrackData track = track2 != null ? Track2Data.parse(track2.toString()) : null;
        if (track == null && track1 != null) {
            track = Track1Data.parse(track1.toString());
        }
        if (track == null) {
            return;
        }
        putIfAbsent(responseMap, Parameter.PAN, track.getCardNumber());
        putIfAbsent(responseMap, Parameter.Last4PANDigits, track.getCardLast4Digits());
        putIfAbsent(responseMap, Parameter.RedactedCardNumber, track.getRedactedCardNumber());
        putIfAbsent(responseMap, Parameter.CardExpDate, track.getExpirationDate());
        putIfAbsent(responseMap, Parameter.ServiceCode, track.getServiceCode());
        if (track1 != null) {
            Track1Data track1Data = Track1Data.parse(track1.toString());
            if (track1Data != null) {
                putIfAbsent(responseMap, Parameter.CardHolderName, track1Data.getCardHolderName());
            }
        }
    }

    private static void putIfAbsent(Map<Parameter, Object> map, Parameter key, String value) {
        if (!map.containsKey(key) && value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }
}
