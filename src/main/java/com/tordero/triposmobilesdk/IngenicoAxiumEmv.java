package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.EmvDataEncryption;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.logging.log4j.Logger;

/**
 * EMV handling for Ingenico Axium devices.
 */
public class IngenicoAxiumEmv extends IngenicoUppEmv {

    private static final String TAG = "IngenicoAxiumEmv";
    private static Logger logger = Log4jHelper.getLogger("IngenicoAxiumEmv");

    /**
     * The ingenico axium device.
     */
    protected IngenicoAxiumDevice ingenicoAxiumDevice;

    /**
     * Instantiates a new ingenico axium emv.
     *
     * @param ingenicoAxiumDevice the ingenico axium device
     */
    IngenicoAxiumEmv(IngenicoAxiumDevice ingenicoAxiumDevice) {
        // Both fields refer to the same device object. The typed copy reaches Axium-only members
        // such as ingenicoRbaConfiguration, while inherited code keeps using ingenicoUppDevice.
        super(ingenicoAxiumDevice);
        this.ingenicoAxiumDevice = ingenicoAxiumDevice;
    }

    /**
     * Starts false and changes only through the setter below.
     */
    private boolean abbrevatedContactlessQuickChip = false;

    @Override
    public boolean isAbbrevatedContactlessQuickChip() {
        return abbrevatedContactlessQuickChip;
    }

    @Override
    public void setAbbrevatedContactlessQuickChip (boolean abbrevatedContactlessQuickChip) {
        this.abbrevatedContactlessQuickChip = abbrevatedContactlessQuickChip;
    }

    /**
     * The Ingenico ONLY method for getting the EMV tags.
     *
     * @param emvDefinedTags array of tags to be retrieved
     * @return an empty tlv collection
     */
    @Override
    TlvCollection getEmvTags(final EmvDefinedTag[] emvDefinedTags) throws DeviceEmvException {
        // This device is never queried here. Callers always receive a new, empty collection
        // whatever tags they ask for.
        return new TlvCollection();
    }

    /*
        Gets the card data encryption format for the Ingenico Axium device.
    */
    @Override
    public EmvDataEncryption getEMVDataEncryptionFormat () {
        // None is returned when the configuration lookup throws or when the method code matches
        // neither known value.
        EmvDataEncryption result = EmvDataEncryption.None;
        try {
            String encryptionKey = ingenicoAxiumDevice.ingenicoRbaConfiguration.getDeviceCardDataEncryption();
            // The method code read for the configured encryption key decides the format. The code
            // is read again for the second comparison rather than reused.
            if ("19".equals(ingenicoAxiumDevice.ingenicoRbaConfiguration.getCardDataEncryptionMethod(encryptionKey))) {
                result = EmvDataEncryption.DataVariantEpsMxFormat;
            } else if ("11".equals(ingenicoAxiumDevice.ingenicoRbaConfiguration.getCardDataEncryptionMethod(encryptionKey))) {
                result = EmvDataEncryption.DataVariantTrack2Data;
            }
        } catch (DeviceConfigurationException e) {
            logger.error("getEMVDataEncryptionFormat: Error obtaining the EMV data encryption format", e);
        }
        return result;
    }

    @Override
    void setSuspensionStepAndUpdateStepList() {
        // Both step lists are overridden with fixed values each time this runs. The suspend list
        // is set before the update list.
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam((PARAMETER_ID.P33_00_REQ_SUSPEND_STEP_LIST), "RU");
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam((PARAMETER_ID.P33_00_REQ_UPDATE_STEP_LIST), "I");
    }

    @Override
    public HashMap<String, TlvCollection> getMapOfTlvForAidCandidate(PARAMETER_ID emvTagParameterId) throws DeviceEmvException
    {
        logger.debug(String.format("getMapOfTlvForAidCandidate emvTagParameterId=%s", emvTagParameterId.toString()));

        // LinkedHashMap keeps candidates in the order the device reported their AIDs. A repeated
        // AID replaces the earlier collection under the same key.
        HashMap<String, TlvCollection> result = new LinkedHashMap<>();
        int indexApplicationLabel = 0;
        int indexApplicationPriorityIndicator = 0;

        ArrayList<String> listOfAid = new ArrayList<>();

        // The parameter is polled repeatedly, and an empty response is the only way out of the
        // loop. No responses at all gives an empty map.
        while (true) {

            String responseEmvTag = ingenicoAxiumDevice.ingenicoRbaApiWrapper.getParam(emvTagParameterId);
            if (responseEmvTag.length() == 0) break;

            TlvCollection aidTlv = new TlvCollection();

            // Parse all incoming information to TLV collection
            parseEmvTag(aidTlv, responseEmvTag);

            // Only a response that carries an AID creates a map entry. The key is the AID as a hex
            // string, and listOfAid records the same order for pairing below.
            if (aidTlv.containsKey(new EmvTag(EmvDefinedTag.ApplicationIdentifierCard)))
            {
                String applicationIdentifierCard = ByteArrayUtility.byteArrayToHexString(aidTlv.get(new EmvTag(EmvDefinedTag.ApplicationIdentifierCard)));
                listOfAid.add(applicationIdentifierCard);
                result.put(applicationIdentifierCard, aidTlv);
                // A label or priority already paired before this AID means each AID is followed by
                // its own tags, so the tags that follow belong to this AID, even when an earlier AID
                // had no label or priority.
                if (indexApplicationLabel > 0 || indexApplicationPriorityIndicator > 0) {
                    indexApplicationLabel = indexApplicationPriorityIndicator = listOfAid.size() - 1;
                }
            }

            // Labels are paired with AIDs by arrival order, not by response. The n-th label seen
            // goes onto the n-th AID seen. For example, AIDs A then B with labels L1 then L2 gives
            // A→L1 and B→L2, and so does A, L1, B, L2. A label with no AID left to pair is dropped.
            if (aidTlv.containsKey(new EmvTag(EmvDefinedTag.ApplicationLabel)) && indexApplicationLabel < listOfAid.size())
            {
                byte[] applicationLabel = aidTlv.get(new EmvTag(EmvDefinedTag.ApplicationLabel));
                result.get(listOfAid.get(indexApplicationLabel)).put(new EmvTag(EmvDefinedTag.ApplicationLabel), applicationLabel);
                indexApplicationLabel += 1;
            }

            // Priority indicators keep their own counter, so they pair with AIDs by arrival order
            // independently of labels.
            if (aidTlv.containsKey(new EmvTag(EmvDefinedTag.ApplicationPriorityIndicator)) && indexApplicationPriorityIndicator < listOfAid.size())
            {
                byte[] applicationPriorityIndicator = aidTlv.get(new EmvTag(EmvDefinedTag.ApplicationPriorityIndicator));
                result.get(listOfAid.get(indexApplicationPriorityIndicator)).put(new EmvTag(EmvDefinedTag.ApplicationPriorityIndicator), applicationPriorityIndicator);
                indexApplicationPriorityIndicator += 1;
            }
        }

        return result;
    }

    /**
     * Handles the event when the card has been prematurely removed
     */
    @Override
    void handleCardRemovedPrematurely() {
        // The message handler is cleared before the response tags are read.
        ingenicoUppDevice.clearMessageHandler();
        logger.debug("Received a message indicating error during AID selection process");
        try {
            TlvCollection tlvCollection = getEmvTagsFromResponseWithTags(PARAMETER_ID.P33_05_RES_EMV_TAG);
            checkNonEmvTagsErrorResponseCode(tlvCollection);
        } catch (Exception e) {
            // The user input timer is stopped before the listener is told of the error.
            VtpModule.provideDeviceInteractionListenerHandler().stopUserInputTimer();
            // Only the exception's localized message is carried into the CardInputException.
            cardInputListener.onCardInputError(new CardInputException(e.getLocalizedMessage(), null));
        }
    }
}
