package com.tordero.triposmobilesdk;

import android.nfc.FormatException;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.SignatureRequired;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;
import com.tordero.triposmobilesdk.utilities.EmvUtility;
import com.tordero.triposmobilesdk.utilities.ExcludeFieldForLogging;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Holds the card data read from a EMV ICC card interface.
 */
public class ContactIccCardData extends CardData {

    public boolean isCardReadAsQuickChip;

    /**
     * @param collection -collection of tlv tags
     */
    public ContactIccCardData(TlvCollection collection) {
        // Keeps the given collection by reference. The signature requirement starts as
        // SignatureRequiredNotSet until it is assigned.
        tags = collection;
        isSignatureRequired = SignatureRequired.SignatureRequiredNotSet;
    }

    /**
     * Gets the cryptogram
     *
     * @return - Cryptogram
     */
    public String getCryptogram() {
        // The cryptogram type comes from the offline result, but only when the card supplied
        // Cryptogram Information Data. For any other result, the raw hex of that tag stays in its
        // place.
        String cryptogramInformationData = getHexEmvTagOrNull(new EmvTag(EmvDefinedTag.CryptogramInformationData));
        OfflineProcessingResult result = EmvUtility.checkOfflineResult(tags);
        if (!StringUtils.isEmpty(cryptogramInformationData)) {
            switch (result) {
                case ApprovedOffline:
                    cryptogramInformationData = "TC";
                    break;
                case DeclinedOffline:
                    cryptogramInformationData = "AAC";
                    break;
                case ContinueOnline:
                    cryptogramInformationData = "ARQC";
                    break;
                default:
                    break;
            }
        }
        String applicationCryptogram = getHexEmvTagOrNull(new EmvTag(EmvDefinedTag.ApplicationCryptogram));
        // Null unless both parts are present. Otherwise the result is the type, a space, then the
        // cryptogram hex, for example "ARQC " plus hex. The widths in %1s %2s add no padding,
        // because every part is at least two characters long.
        return (StringUtils.isEmpty(cryptogramInformationData) || StringUtils.isEmpty(applicationCryptogram)) ? null : String.format("%1s %2s", cryptogramInformationData, applicationCryptogram);
    }

    /**
     * Gets the issuer code table number.
     *
     * @return - Issuer Code Table Index value
     */
    public String getIssuerCodeTableIndex() {
        return getHexEmvTagOrNull(new EmvTag(EmvDefinedTag.IssuerCodeTableIndex));
    }

    /**
     * Gets the account number if a chip is read.
     *
     * @return - Account Number on Success, otherwise returns null
     */
    public String getAccountNumber() {
        String accountNumber = null;
        // The PAN tag wins, and Track 2 equivalent data is used only when that tag is absent. A
        // present but empty PAN tag returns empty without falling back. A Track 2 parse failure is
        // logged and gives null.
        if (tags != null && tags.containsKey(new EmvTag(EmvDefinedTag.ApplicationPrimaryAccountNumber))) {
            accountNumber = convertIccAccountNumber(tags.get(new EmvTag(EmvDefinedTag.ApplicationPrimaryAccountNumber)));
        } else if (getTrack2EquivalentData() != null) {
            try {
                FinancialTrack2Data track2Data = FinancialTrack2Data.parse(getTrack2EquivalentData());
                return track2Data.getAccountNumber();
            } catch (FormatException fe) {
                logger.error("Error parsing track2 data", fe);
            }
        }
        return accountNumber;
    }

    /**
     * Gets the application identifier.
     *
     * @return - Application Identifier
     */
    // Be sure to return the Application Identifier (AID) for the card, not the terminal.
    public String getApplicationIdentifier() {
        // Falls back to the terminal AID only when the card tag is missing or empty.
        String value = getHexEmvTagOrNull(new EmvTag(EmvDefinedTag.ApplicationIdentifierCard));
        if (StringUtils.isEmpty(value)) {
            value = getHexEmvTagOrNull(new EmvTag(EmvDefinedTag.ApplicationIdentifierTerminal));
        }
        return value;
    }

    /**
     * Gets the application label.
     *
     * @return - Application Label
     */
    public String getApplicationLabel() {
        return getUtf8EmvTagOrNull(new EmvTag(EmvDefinedTag.ApplicationLabel));
    }

    /**
     * Gets the application preferred name.
     *
     * @return - Application Preferred Name
     */
    public String getApplicationPreferredName() {
        return getUtf8EmvTagOrNull(new EmvTag(EmvDefinedTag.ApplicationPreferredName));
    }

    /**
     * Gets the cardholder /customer name.
     *
     * @return - Card Holder Name
     */
    public String getCardholderName() {
        String cardHolderName = getUtf8EmvTagOrNull(new EmvTag(EmvDefinedTag.CardholderName));
        // The extended name is used only when the short tag is absent. An empty short tag is
        // returned as an empty string.
        return cardHolderName == null ? getUtf8EmvTagOrNull(new EmvTag(EmvDefinedTag.CardholderNameExtended)) : cardHolderName;
    }

    /**
     * Gets the service code.
     *
     * @return - Service Code
     */
    public String getServiceCode() {
        return getHexEmvTagOrNull(new EmvTag(EmvDefinedTag.ServiceCode));
    }

    /**
     * Gets the preferred language.
     *
     * @return - Language of Preference
     */
    public String getPreferredLanguage() {
        return getUtf8EmvTagOrNull(new EmvTag(EmvDefinedTag.LanguagePreference));
    }

    /**
     * Gets the track2equivalent data
     *
     * @return null on invalid tag else track2equivalent data
     */
    public String getTrack2EquivalentData() {
        if (tags != null && tags.containsKey(new EmvTag(EmvDefinedTag.Track2EquivalentData))) {
            return convertTrack2EquivalentData(tags.get(new EmvTag(EmvDefinedTag.Track2EquivalentData)));
        } else {
            return null;
        }
    }

    private String convertIccAccountNumber(byte[] tagValue) {
        return convertIccAccountNumber(ByteArrayUtility.byteArrayToHexString(tagValue));
    }

    private String convertIccAccountNumber(String tagValue) {

        if (StringUtils.isEmpty(tagValue)) {
            return tagValue;
        }

        // Removes trailing F padding, so "12345678F" becomes "12345678". Only uppercase F is
        // matched.
        return tagValue.replaceAll("F+$", "");
    }

    private static String convertTrack2EquivalentData(byte[] tagValue) {
        return convertTrack2EquivalentData(ByteArrayUtility.byteArrayToHexString(tagValue));
    }

    private static String convertTrack2EquivalentData(String tagValue) {

        if (StringUtils.isEmpty(tagValue)) {
            return tagValue;
        }

        // Trailing F padding is removed, then only the first D or d separator becomes '='. For
        // example, "1234D2512101F" gives "1234=2512101".
        String result = tagValue.replaceAll("F+$", "");

        int separatorSearchResult = StringUtils.indexOfAny(result, 'D', 'd');

        if (separatorSearchResult >= 0) {
            result = result.substring(0, separatorSearchResult) + "=" + result.substring(separatorSearchResult + 1);
        }

        return result;
    }

    private String getHexEmvTagOrNull(EmvTag emvTag) {
        if (tags != null && tags.containsKey(emvTag)) {
            return ByteArrayUtility.byteArrayToHexString(tags.get(emvTag));
        } else {
            return null;
        }
    }

    private String getUtf8EmvTagOrNull(EmvTag emvTag) {
        if (tags == null) {
            return null;
        }

        // Null when there are no tags or no value for the tag. A zero-length value gives an empty
        // string.
        byte[] value = tags.get(emvTag);
        if (value == null) {
            return null;
        }

        return new String(value);
    }

    /**
     * Gets the TLV tags.
     *
     * @return - TLV object
     */
    public TlvCollection getTags() {
        return tags;
    }

    @Override
    public CardDataEntryMode getEntryMode() {
        // Subclasses override only this; all of the tag parsing above is shared with the
        // contactless class.
        return CardDataEntryMode.ContactChip;
    }

    /**
     * Gets whether a signature is required.
     *
     * @return - signature is needed or not
     */
    public SignatureRequired getIsSignatureRequired() {
        return isSignatureRequired;
    }

    /**
     * Sets whether a signature is required.
     */
    public void setIsSignatureRequired(SignatureRequired isSignatureRequired) {
        this.isSignatureRequired = isSignatureRequired;
    }

    private static final String TAG = "ContactIccCardData";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @ExcludeFieldForLogging
    private TlvCollection tags;
    public SignatureRequired isSignatureRequired;
}
