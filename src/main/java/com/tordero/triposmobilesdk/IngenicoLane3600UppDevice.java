/*
 * Adapts the generic UPP terminal to a model whose own logic is an image-size check. Its TCP/IP
 * connection method has an empty body and returns without doing anything.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;

/**
 * Implementation class for Ingenico Lane3600 UPP device.
 */
class IngenicoLane3600UppDevice extends IngenicoGenericUppDevice implements
        DisplayDevice,
        ChoiceInputDevice,
        YesNoInputDevice,
        KeyboardNumericInputDevice,
        PinInputDevice,
        TcpIpDevice,
        ImageValidation,
        CurrencyConversionInputDevice{

    IngenicoLane3600UppDevice(IngenicoRbaDevice ingenicoRbaDevice) {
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
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without allocating pixels; on a decode error both are set to -1.
        BitmapFactory.decodeFile(filePath, options);
        int imageHeight = options.outWidth;
        int imageWidth = options.outHeight;
        // Passes only when outWidth is 1 to 320 and outHeight is 1 to 240. For example, 320x240 is
        // true, 320x241 is false, and an unreadable file (-1) is false.
        return imageHeight > 0 && imageWidth > 0 && imageHeight <= 320 && imageWidth <= 240;
    }
    //endregion

}
