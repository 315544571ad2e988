/*
 * Reads swiped card data for an Ingenico Axium device and resets its card input, working through
 * the RBA parameter wrapper of the device passed to the constructor. A swipe yields masked track 1
 * and track 2 parameters plus a track 3 parameter with colon-separated encrypted data, which is
 * turned into an EncryptedSwipedCardData. If the encrypted data is missing, the inherited
 * missing-encryption path is used instead. Card entry setup does nothing, and chip handling goes
 * to an IngenicoAxiumEmv built on the same device.
 */
package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Provide card input for Ingenico Axium devices.
 */
public class IngenicoAxiumCardInput extends IngenicoUppCardInput {

    private static final String TAG = "IngenicoAxiumCardInput";
    private static Logger logger = Log4jHelper.getLogger(TAG);
    private IngenicoAxiumDevice ingenicoAxiumDevice;

    /**
     * Replaces the EMV handler set up by the superclass with an Axium-specific one, so chip reads
     * use the Axium device.
     */
    IngenicoAxiumCardInput(IngenicoAxiumDevice handler, CardInputListener listener){
        super(handler, listener);
        ingenicoAxiumDevice = handler;
        cardInputListener = listener;
        ingenicoRbaEmv = new IngenicoAxiumEmv(ingenicoAxiumDevice);
    }

    @Override
    protected CardData getSwipedCardData(){
        String maskedTrack2 = ingenicoAxiumDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK2);
        String maskedTrack1 = ingenicoAxiumDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK1);
        String encryptedData = ingenicoAxiumDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P23_RES_TRACK3);

        // A null or empty track 3 means no encrypted payload, so the masked tracks alone are
        // handed to the inherited fallback.
        if( StringUtils.isEmpty(encryptedData) ) {
            return getSwipedCardDataWithMissingEncryptionData(maskedTrack1, maskedTrack2);
        }

        // Exactly four colon-separated fields are required. Field 0 is used as the key serial
        // number and field 3 as the encrypted data; fields 1 and 2 are not read.
        String[] fields = encryptedData.split(":");
        if(fields.length !=  4){
            logger.error(String.format("Encrypted swiped data has wrong number of fields %d", fields.length));
            return null;
        }

        if(maskedTrack1.isEmpty() && maskedTrack2.isEmpty()){
            logger.error("Encrypted swiped tracks 1 and 2 are empty");
            return null;
        }

        EncryptedSwipedCardData swipedCardData = new EncryptedSwipedCardData();
        // Each non-empty masked track gets the same key serial number and encrypted data. For
        // example, with only track 2 present, only the track 2 fields are set.
        if(!maskedTrack1.isEmpty()) {
            swipedCardData.setMaskedTrack1(maskedTrack1);
            swipedCardData.setEncryptedTrack1KeySerialNumber(fields[0]);
            swipedCardData.setEncryptedTrack1(fields[3]);
        }
        if(!maskedTrack2.isEmpty()) {
            swipedCardData.setMaskedTrack2(maskedTrack2);
            swipedCardData.setEncryptedTrack2KeySerialNumber(fields[0]);
            swipedCardData.setEncryptedTrack2(fields[3]);
        }
        swipedCardData.setEncryption(CardDataEncryption.IngenicoAxiumOnGuardSdeFormat);

        return swipedCardData;
    }

    @Override
    void setupCardEntry(boolean enableSwipe, boolean enableChip) throws CardInputEnableException {
        logger.info("setupCardEntry: do nothing");
    }

    @Override
    void resetCardInputAction() {
        // Clears all request parameters before setting the reset type, then sends the soft reset
        // message.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P15_REQ_RESET_TYPE, "6");
        ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M15_SOFT_RESET);
    }
}
