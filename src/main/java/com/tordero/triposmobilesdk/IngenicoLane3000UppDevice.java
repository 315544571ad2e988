package com.tordero.triposmobilesdk;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

/**
 * Implementation class for Ingenico Lane3000 UPP device.
 */
class IngenicoLane3000UppDevice extends IngenicoGenericUppDevice implements
        DisplayDevice,
        ChoiceInputDevice,
        YesNoInputDevice,
        KeyboardNumericInputDevice,
        PinInputDevice,
        TcpIpDevice,
        ImageValidation,
        CurrencyConversionInputDevice{

    private static Logger logger = Log4jHelper.getLogger("IngenicoLane3000UppDevice");

    IngenicoLane3000UppDevice(IngenicoRbaDevice ingenicoRbaDevice) {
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
        // Logs the path. The file itself is read only once, below.
        logger.debug("isValidImageDimension:filePath:" + filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are read, and no pixel data is decoded or allocated, so large
        // files are cheap to check.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);
        int imageHeight = options.outWidth;
        int imageWidth = options.outHeight;
        // Valid only when the file decodes and outWidth is at most 320 and outHeight at most 240. For example, a
        // 320x240 file passes and a 321x240 file fails.
        return imageHeight > 0 && imageWidth > 0 && imageHeight <= 320 && imageWidth <= 240;
    }
    //endregion

}
