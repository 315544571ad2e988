/*
 * Adapts the generic UPP terminal to a model that adds an image-size check and always reports
 * Wi-Fi roaming as supported. Its TCP/IP connection method has an empty body.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

/**
 * Implementation class for Ingenico Link2500 UPP device.
 */
class IngenicoLink2500UppDevice extends IngenicoGenericUppDevice implements
        DisplayDevice,
        ChoiceInputDevice,
        YesNoInputDevice,
        KeyboardNumericInputDevice,
        PinInputDevice,
        TcpIpDevice,
        ImageValidation,
        WifiRoamingValidation,
        CurrencyConversionInputDevice{

    private static Logger logger = Log4jHelper.getLogger("IngenicoLink2500UppDevice");

    IngenicoLink2500UppDevice(IngenicoRbaDevice ingenicoRbaDevice) {
        super(ingenicoRbaDevice);
    }

    //region TcpIpDevice
    @Override
    public void startTcpIpConnection(String iPAddress, int port, Context context, DeviceConnectionListenerInternal deviceConnectionListenerInternal)
            throws DeviceConnectionException {
    }
    //endregion

    //region ImageValidation
    @Override
    public boolean isValidImageDimension(String filePath) {
        logger.debug("IngenicoLink2500UppDevice:isValidImageDimension:filePath:" + filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Only the image bounds are read. outWidth and outHeight become -1 if the file can't be
        // decoded, for example when the path does not exist.
        BitmapFactory.decodeFile(filePath, options);
        int imageHeight = options.outWidth;
        int imageWidth = options.outHeight;
        // Requires outWidth in 1..320 and outHeight in 1..240. A 300x200 image passes, and a
        // 240x320 image fails on outHeight.
        return imageHeight > 0 && imageWidth > 0 && imageHeight <= 320 && imageWidth <= 240;
    }
    //endregion

    //region WifiRoamingValidation
    @Override
    public boolean isWifiRoamingSupported() {
        // A constant answer, independent of connection state or configuration.
        return true;
    }
    //endregion

}
