/*
 * Maps payment card data to the Card element of Express XML with Simple XML. It covers raw and
 * encrypted track data, keyed card details, PIN and EMV payloads, and the verification response
 * codes a reply may carry. Every element is optional and strict=false ignores unknown elements, so
 * a request or reply can fill any subset of fields. The class only stores strings and enums and
 * validates, masks or derives nothing, so any rule linking one field to another rests with the
 * caller.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.utilities.ExcludeFieldForLogging;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Card extends Base {

    @Element(name="Track1Data", required=false)
    private String track1Data = null;

    public String getTrack1Data() {
        return track1Data;
    }

    public void setTrack1Data(String value) {
        track1Data = value;
    }

    /**
     * Track2Data is the only field in this class that carries the ExcludeFieldForLogging marker.
     * The other track, number, CVV and PIN fields lack it, so any handling keyed on that marker
     * applies to this field alone within this class.
     */
    @ExcludeFieldForLogging
    @Element(name="Track2Data", required=false)
    private String track2Data = null;

    public String getTrack2Data() {
        return track2Data;
    }

    public void setTrack2Data(String value) {
        track2Data = value;
    }

    @Element(name="Track3Data", required=false)
    private String track3Data = null;

    public String getTrack3Data() {
        return track3Data;
    }

    public void setTrack3Data(String value) {
        track3Data = value;
    }

    @Element(name="MagneprintData", required=false)
    private String magneprintData = null;

    public String getMagneprintData() {
        return magneprintData;
    }

    public void setMagneprintData(String value) {
        magneprintData = value;
    }

    /**
     * The card number is a plain string with no length, digit or check-digit test. Setting it does
     * not update TruncatedCardNumber, CardNumberMasked or BIN, which are separate elements.
     */
    @Element(name="CardNumber", required=false)
    private String cardNumber = null;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String value) {
        cardNumber = value;
    }

    @Element(name="TruncatedCardNumber", required=false)
    private String truncatedCardNumber = null;

    public String getTruncatedCardNumber() {
        return truncatedCardNumber;
    }

    public void setTruncatedCardNumber(String value) {
        truncatedCardNumber = value;
    }

    /**
     * Month and year are strings, so a value such as "05" keeps its leading zero on a round trip,
     * where an integer field would write 5.
     */
    @Element(name="ExpirationMonth", required=false)
    private String expirationMonth = null;

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(String value) {
        expirationMonth = value;
    }

    @Element(name="ExpirationYear", required=false)
    private String expirationYear = null;

    public String getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(String value) {
        expirationYear = value;
    }

    /**
     * The three alternate numbers are independent elements; filling one neither requires nor
     * clears the others.
     */
    @Element(name="AlternateCardNumber1", required=false)
    private String alternateCardNumber1 = null;

    public String getAlternateCardNumber1() {
        return alternateCardNumber1;
    }

    public void setAlternateCardNumber1(String value) {
        alternateCardNumber1 = value;
    }

    @Element(name="AlternateCardNumber2", required=false)
    private String alternateCardNumber2 = null;

    public String getAlternateCardNumber2() {
        return alternateCardNumber2;
    }

    public void setAlternateCardNumber2(String value) {
        alternateCardNumber2 = value;
    }

    @Element(name="AlternateCardNumber3", required=false)
    private String alternateCardNumber3 = null;

    public String getAlternateCardNumber3() {
        return alternateCardNumber3;
    }

    public void setAlternateCardNumber3(String value) {
        alternateCardNumber3 = value;
    }

    @Element(name="CardholderName", required=false)
    private String cardholderName = null;

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String value) {
        cardholderName = value;
    }

    /**
     * Several field names here break the usual Java case style. The XML name comes from the
     * annotation, so renaming a field leaves the wire format unchanged, while changing the
     * annotation value changes it.
     */
    @Element(name="CVV", required=false)
    private String CVV = null;

    public String getCVV() {
        return CVV;
    }

    public void setCVV(String value) {
        CVV = value;
    }

    @Element(name="CAVV", required=false)
    private String CAVV = null;

    public String getCAVV() {
        return CAVV;
    }

    public void setCAVV(String value) {
        CAVV = value;
    }

    @Element(name="XID", required=false)
    private String XID = null;

    public String getXID() {
        return XID;
    }

    public void setXID(String value) {
        XID = value;
    }

    @Element(name="PINBlock", required=false)
    private String PINBlock = null;

    public String getPINBlock() {
        return PINBlock;
    }

    public void setPINBlock(String value) {
        PINBlock = value;
    }

    @Element(name="KeySerialNumber", required=false)
    private String keySerialNumber = null;

    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    public void setKeySerialNumber(String value) {
        keySerialNumber = value;
    }

    /**
     * This BIN is a plain string element and is unrelated in type to the BIN class of this
     * package.
     */
    @Element(name="BIN", required=false)
    private String BIN = null;

    public String getBIN() {
        return BIN;
    }

    public void setBIN(String value) {
        BIN = value;
    }

    /**
     * Constants are written and read by name, so the XML must carry one of these twelve names
     * exactly; declaration order plays no part in the mapping.
     */
    public static enum EncryptedFormat {
        Default,
        Format1,
        Format2,
        Format3,
        Format4,
        Format5,
        Format6,
        Format7,
        Format8,
        Format9,
        Format10,
        Format11
    }

    @Element(name="EncryptedFormat", required=false)
    private EncryptedFormat encryptedFormat = null;

    public EncryptedFormat getEncryptedFormat() {
        return encryptedFormat;
    }

    public void setEncryptedFormat(EncryptedFormat value) {
        encryptedFormat = value;
    }

    /**
     * Each encrypted payload and each key serial number (KeySerialNumber, CardDataKeySerialNumber,
     * EMVDataKeySerialNumber) is set on its own. Nothing here checks that a payload arrives with
     * its serial number or format.
     */
    @Element(name="EncryptedTrack1Data", required=false)
    private String encryptedTrack1Data = null;

    public String getEncryptedTrack1Data() {
        return encryptedTrack1Data;
    }

    public void setEncryptedTrack1Data(String value) {
        encryptedTrack1Data = value;
    }

    @Element(name="EncryptedTrack2Data", required=false)
    private String encryptedTrack2Data = null;

    public String getEncryptedTrack2Data() {
        return encryptedTrack2Data;
    }

    public void setEncryptedTrack2Data(String value) {
        encryptedTrack2Data = value;
    }

    @Element(name="EncryptedCardData", required=false)
    private String encryptedCardData = null;

    public String getEncryptedCardData() {
        return encryptedCardData;
    }

    public void setEncryptedCardData(String value) {
        encryptedCardData = value;
    }

    @Element(name="CardDataKeySerialNumber", required=false)
    private String cardDataKeySerialNumber = null;

    public String getCardDataKeySerialNumber() {
        return cardDataKeySerialNumber;
    }

    public void setCardDataKeySerialNumber(String value) {
        cardDataKeySerialNumber = value;
    }

    /**
     * Response codes are kept as strings rather than enums, so any code the host returns reads
     * without error.
     */
    @Element(name="AVSResponseCode", required=false)
    private String AVSResponseCode = null;

    public String getAVSResponseCode() {
        return AVSResponseCode;
    }

    public void setAVSResponseCode(String value) {
        AVSResponseCode = value;
    }

    @Element(name="CVVResponseCode", required=false)
    private String CVVResponseCode = null;

    public String getCVVResponseCode() {
        return CVVResponseCode;
    }

    public void setCVVResponseCode(String value) {
        CVVResponseCode = value;
    }

    @Element(name="CAVVResponseCode", required=false)
    private String CAVVResponseCode = null;

    public String getCAVVResponseCode() {
        return CAVVResponseCode;
    }

    public void setCAVVResponseCode(String value) {
        CAVVResponseCode = value;
    }

    @Element(name="CardLogo", required=false)
    private String cardLogo = null;

    public String getCardLogo() {
        return cardLogo;
    }

    public void setCardLogo(String value) {
        cardLogo = value;
    }

    @Element(name="CardNumberMasked", required=false)
    private String cardNumberMasked = null;

    public String getCardNumberMasked() {
        return cardNumberMasked;
    }

    public void setCardNumberMasked(String value) {
        cardNumberMasked = value;
    }

    /**
     * The EMVData element maps to a field named EmvData, and the getter and setter use the Emv
     * spelling, not the EMV of the XML name.
     */
    @Element(name="EMVData", required=false)
    private String EmvData = null;

    public String getEmvData() {
        return EmvData;
    }

    public void setEmvData(String value) {
        EmvData = value;
    }

    public static enum EncryptedEmvFormat {
        Default,
        Format1,
        Format2,
        Format3
    }

    /**
     * This field shares its name with its enum type. Where both could fit, Java reads the bare
     * name as the field, so Card.EncryptedEmvFormat names the enum without ambiguity.
     */
    @Element(name="EncryptedEMVFormat", required=false)
    private EncryptedEmvFormat EncryptedEmvFormat = null;

    public EncryptedEmvFormat getEncryptedEmvFormat() {
        return EncryptedEmvFormat;
    }

    /**
     * The parameter hides the field, so this. is needed; without it, the assignment would only
     * rewrite the parameter.
     */
    public void setEncryptedEmvFormat(EncryptedEmvFormat EncryptedEmvFormat) {
        this.EncryptedEmvFormat = EncryptedEmvFormat;
    }

    @Element(name="EncryptedEMVData", required=false)
    private String EncryptedEmvData = null;

    public String getEncryptedEmvData() {
        return EncryptedEmvData;
    }

    public void setEncryptedEmvData(String value) {
        EncryptedEmvData = value;
    }

    @Element(name="EMVDataKeySerialNumber", required=false)
    private String EmvDataKeySerialNumber = null;

    public String getEmvDataKeySerialNumber() {
        return EmvDataKeySerialNumber;
    }

    public void setEmvDataKeySerialNumber(String value) {
        EmvDataKeySerialNumber = value;
    }

}
