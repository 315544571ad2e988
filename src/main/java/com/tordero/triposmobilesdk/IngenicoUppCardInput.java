package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.SecurityCodeStatus;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.BigDecimalUtility;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Handles the UPP specific card input logic
 */

public class IngenicoUppCardInput extends IngenicoRbaCardInput {

    /**
     * Configured encryption method codes, compared in getCardDataEncryption.
     */
    private static final String CardDataEncryptionMethodGenericTdesDukpt = "11";
    private static final String CardDataEncryptionMethodOnGaurdSDE = "19";
    private static final String TAG = "IngenicoUppCardInput";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    private IngenicoUppDevice ingenicoUppDevice;

    /**
     * The UPP EMV handler is assigned after super, so it replaces whatever handler the parent set.
     */
    IngenicoUppCardInput(IngenicoUppDevice ingenicoUppDevice, CardInputListener cardInputListener) {
        super(ingenicoUppDevice, cardInputListener);
        this.ingenicoUppDevice = ingenicoUppDevice;
        this.cardInputListener = cardInputListener;
        this.ingenicoRbaEmv = new IngenicoUppEmv(this.ingenicoUppDevice);
    }

    /**
     * Track III, when present, is expected as four colon-separated fields: key serial number,
     * encryption indicator, an unread field, and encrypted data. For example, "KSN:2:x:DATA" gives
     * indicator "2" and data "DATA". An empty track III falls back to plain track data, and any
     * other field count returns null.
     */
    @Override
    CardData getSwipedCardData() {
        logger.info("getSwipedCardData");

        String track2 = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK2);
        String track1 = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK1);
        String track3 = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK3);

        String accountNumber = getAccountNumber();
        String expirationDate = getExpirationDate();
        String serviceCode = getServiceCode();
        String cardholderName = getTrack1Name();

        // If Track III is available, determine whether we have encrypted data
        if (!StringUtils.isEmpty(track3)) {
            // String.split drops trailing empty fields, so a track III whose data field is empty
            // has fewer than four fields and yields null.
            String track3Fields[] = track3.split(":");

            // If track III has enough data to be encrypted data in the expected encryption format
            if (track3Fields.length == 4) {
                String encryptionIndicator = track3Fields[1];

                // Indicator "2" means track II is encrypted. The masked copy is
                // account=expiry+service code, so "acct", "2512" and "201" give "acct=2512201".
                if (encryptionIndicator.equals("2")) {
                    // We have encrypted track II data
                    EncryptedSwipedCardData encryptedSwipedCardData = new EncryptedSwipedCardData();

                    encryptedSwipedCardData.setEncryptedTrack2KeySerialNumber(track3Fields[0]);
                    encryptedSwipedCardData.setEncryptedTrack2(track3Fields[3]);

                    // Set the encryption format that was used
                    encryptedSwipedCardData.setEncryption(getCardDataEncryption(encryptionIndicator));

                    // Set the masked track II
                    encryptedSwipedCardData.setMaskedTrack2(String.format("%s%s%s%s", accountNumber, '=', expirationDate, serviceCode));

                    return encryptedSwipedCardData;
                } else if (encryptionIndicator.equals("1")) {
                    // We have encrypted track I data
                    EncryptedSwipedCardData encryptedSwipedCardData = new EncryptedSwipedCardData();

                    encryptedSwipedCardData.setEncryptedTrack1KeySerialNumber(track3Fields[0]);
                    encryptedSwipedCardData.setEncryptedTrack1(track3Fields[3]);

                    // Set the encryption format that was used
                    encryptedSwipedCardData.setEncryption(getCardDataEncryption(encryptionIndicator));

                    // Set the masked track I
                    encryptedSwipedCardData.setMaskedTrack1(String.format("%s%s%s%s%s%s", accountNumber, '^', cardholderName, '^', expirationDate, serviceCode));

                    return encryptedSwipedCardData;
                } else if (encryptionIndicator.equals("4")) {
                    // Encrypted track II, with track I too when track I data is present

                    EncryptedSwipedCardData encryptedSwipedCardData = new EncryptedSwipedCardData();

                    if (!track1.isEmpty()) {
                        // We have encrypted track I data
                        encryptedSwipedCardData.setEncryptedTrack1(track3Fields[3]);

                        // Set the masked track I
                        encryptedSwipedCardData.setMaskedTrack1(String.format("%s%s%s%s%s%s", accountNumber, '^', cardholderName, '^', expirationDate, serviceCode));
                    }

                    // Both tracks share the single key serial number from field 0.
                    encryptedSwipedCardData.setEncryptedTrack1KeySerialNumber(track3Fields[0]);

                    encryptedSwipedCardData.setEncryptedTrack2KeySerialNumber(track3Fields[0]);
                    encryptedSwipedCardData.setEncryptedTrack2(track3Fields[3]);

                    // Set the masked track II
                    encryptedSwipedCardData.setMaskedTrack2(String.format("%s%s%s%s", accountNumber, '=', expirationDate, serviceCode));

                    // Set the encryption format that was used
                    encryptedSwipedCardData.setEncryption(track1.isEmpty() ? CardDataEncryption.DataVariantEpsFormat : getCardDataEncryption(encryptionIndicator));

                    return encryptedSwipedCardData;
                } else {
                    // Unexpected encryption scheme
                    return getSwipedCardDataWithMissingEncryptionData(track1, track2);
                }
            } else {
                // Unexpected data in track III, return null
                return null;
            }
        } else {
            return getSwipedCardDataWithMissingEncryptionData(track1, track2);
        }
    }

    /**
     * Returns plain swipe data, or null when both tracks are empty. Track II keeps only the text
     * before its first colon.
     */
    CardData getSwipedCardDataWithMissingEncryptionData(String track1, String track2) {
        // Create a plain text swipe data object
        SwipedCardData swipedCardData = null;
        // Parse the track II data
        if (!StringUtils.isEmpty(track2)) {
            String track2Fields[] = track2.split(":");

            swipedCardData = new SwipedCardData();
            swipedCardData.setTrack2(track2Fields[0]);
        }

        //If track1 is not encrypted, include it
        if (!StringUtils.isEmpty(track1)) {

            String track1Fields[] = track1.split(":");
            //First field will contain the data
            //2nd field will only contain a value if data is encrypted.
            if (track1Fields.length < 2) {
                if (swipedCardData == null) {
                    swipedCardData = new SwipedCardData();
                }
                if (swipedCardData instanceof SwipedCardData) {
                    swipedCardData.setTrack1(track1Fields[0]);
                }
            }
        }

        return swipedCardData;
    }

    /**
     * Gets the CardDataEncryption enum for the device's configured encryption method
     *
     * @param encryptionIndicator The track encryption indicator
     * @return The corresponding CardDataEncryption enum
     */
    protected CardDataEncryption getCardDataEncryption(String encryptionIndicator) {

        // The encryption type comes from the device configuration, not from the track data. The
        // indicator only matters for method "11".
        try {
            String encryptionMethod = ingenicoUppDevice.ingenicoRbaConfiguration.getDeviceCardDataEncryption();

            // Translate the encryption format
            if (encryptionMethod.equals(CardDataEncryptionMethodOnGaurdSDE)) {
                return CardDataEncryption.IngenicoOnGuardSdeFormat;
            } else if (encryptionMethod.equals(CardDataEncryptionMethodGenericTdesDukpt)) {
                // Under method "11", indicator "4" maps to generic 3DES DUKPT, and any other
                // indicator maps to DataVariantEpsFormat.
                if (encryptionIndicator.equals("4")) {
                    return CardDataEncryption.IngenicoGeneric3DesDukptFormat;
                } else {
                    return CardDataEncryption.DataVariantEpsFormat;
                }
            } else {
                return CardDataEncryption.None;
            }
        } catch (DeviceConfigurationException e) {
            // Data encryption cannot be determined, assume it is not encrypted
            logger.error("getCardDataEncryption: Error obtaining the card data encryption method", e);
            // A failed configuration read is reported as unencrypted rather than thrown.
            return CardDataEncryption.None;
        }
    }

    @Override
    void handleKeyedCardInput() {
        logger.info(String.format("handleKeyedCardInput promptForKeyedSecurityCode=%b", promptForKeyedSecurityCode));
        // Track III holds the encrypted keyed data
        String track3 = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK3);
        // An empty track III splits into one empty field and takes the clear keyed path.
        String track3Fields[] = track3.split(":");

        //Expecting 4 fields
        if (track3Fields.length < 4) {
            // Fall back to clear keyed data in track II
            String track3CardDataFields[] = ingenicoUppDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK2).split("=");
            // Clear keyed track II is account=expiry[=security code]. For example, "acct=2512=123"
            // gives three fields with the code, and "acct=2512" gives NotProvided.
            if (track3CardDataFields.length < 2) {
                //Expected at least 2 fields in this case
                String message = String.format("VPDIngenicoUpp card input has too few fields for clear keyed input, expected=%d actual=%d", 2, track3CardDataFields.length);
                cardInputListener.onCardInputError(new CardInputException(message, null));
                return;
            }

            // Clear Keyed
            KeyedCardData clearKeyedCardData = new KeyedCardData();
            clearKeyedCardData.setAccountNumber(track3CardDataFields[0]);
            clearKeyedCardData.setExpirationDate(track3CardDataFields[1]);
            if (track3CardDataFields.length == 2) {
                //Security code not provided
                clearKeyedCardData.setSecurityCodeStatus(SecurityCodeStatus.NotProvided);
            } else {
                clearKeyedCardData.setSecurityCode(track3CardDataFields[2]);
                clearKeyedCardData.setSecurityCodeStatus(SecurityCodeStatus.Provided);
            }
            //Complete with clear keyed data
            cardInputListener.onCardInputCompleted(clearKeyedCardData);
        } else {
            // Encrypted Keyed
            EncryptedKeyedCardData encryptedKeyedCardData = new EncryptedKeyedCardData();

            encryptedKeyedCardData.setEncryptedData(track3Fields[3]);
            encryptedKeyedCardData.setEncryptedDataKeySerialNumber(track3Fields[0]);
            encryptedKeyedCardData.setExpirationDate(getExpirationDate());
            encryptedKeyedCardData.setMaskedAccountNumber(getAccountNumber());
            // Keyed data always uses indicator "4", so method "11" reports generic 3DES DUKPT.
            encryptedKeyedCardData.setEncryption(getCardDataEncryption("4"));
            // The status follows the prompt setting. Whether a code was actually entered is not
            // checked.
            encryptedKeyedCardData.setSecurityCodeStatus(promptForKeyedSecurityCode ? SecurityCodeStatus.Provided : SecurityCodeStatus.NotProvided);
            cardInputListener.onCardInputCompleted(encryptedKeyedCardData);
        }
    }

    @Override
    protected void handleContactlessEmvCardInput() {
        ingenicoRbaEmv.handleIccContactlessCardInput(transactionType, purchaseAmount, otherAmount, cardInputListener);
    }

    @Override
    protected void handleQuickChipCardInput(boolean contactlessAllowed) {
        logger.info(String.format("handleQuickChipCardInput tranactionType=%s purchaseAmount=%s otherAmount=%s Contactless=%b", transactionType.toString(), BigDecimalUtility.formatAsCurrency(purchaseAmount), BigDecimalUtility.formatAsCurrency(otherAmount), allowQuickChip));
        // The argument contactlessAllowed, not a field, is what reaches the EMV handler.
        ingenicoRbaEmv.handleIccQuickChipCardInput(transactionType, purchaseAmount, otherAmount, contactlessAllowed, externalAidSelectionHandler, cardInputListener);
    }

    @Override
    void handleContactlessMsdCardInput() {
        logger.info(String.format("handleContactlessMsdCardInput tranactionType=%s purchaseAmount=%s otherAmount=%s", transactionType.toString(), BigDecimalUtility.formatAsCurrency(purchaseAmount), BigDecimalUtility.formatAsCurrency(otherAmount)));
        // MSD contactless is always refused on UPP devices.
        cardInputListener.onCardInputError(new CardInputException("MSD contactless not accepted.", null));
    }

    @Override
    protected boolean isContactlessAllowed(boolean contactlessEnabled) {
        // Returns the caller's setting unchanged. No device capability check is made here.
        return contactlessEnabled;
    }


    @Override
    void sendCardRemovedStatus() {
        // Nothing to send for UPP devices
    }

}
