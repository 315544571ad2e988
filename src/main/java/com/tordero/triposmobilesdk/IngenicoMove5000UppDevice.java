/*
 * Adapts the generic UPP terminal to a model with a printer, an image-size check and Wi-Fi roaming
 * support. Every PrintDevice call is delegated to one IngenicoRbaPrint created in the constructor
 * over the same device object. A receipt is started with startNewReceipt, filled by the add...
 * methods and handed off with sendCurrentJobToPrinter, all through that one helper; the
 * printReceipt overloads and printBarCode use it too. Only the printReceipt overloads run
 * checkDevice before delegating. The TCP/IP connection method has an empty body.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tordero.triposmobilesdk.enums.PrintBarcodeAlignment;
import com.tordero.triposmobilesdk.enums.PrintBarcodeOrientation;
import com.tordero.triposmobilesdk.enums.PrintBarcodeType;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.PrintException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;

import org.apache.logging.log4j.Logger;

/**
 * Implementation class for Ingenico MOVE5000 UPP device.
 */
class IngenicoMove5000UppDevice extends IngenicoGenericUppDevice implements
        DisplayDevice,
        ChoiceInputDevice,
        YesNoInputDevice,
        KeyboardNumericInputDevice,
        PinInputDevice,
        TcpIpDevice,
        PrintDevice,
        ImageValidation,
        CurrencyConversionInputDevice,
        WifiRoamingValidation{

    private static Logger logger = Log4jHelper.getLogger("IngenicoMove5000UppDevice");

    /**
     * The single print helper for this device. This class keeps no receipt state of its own, so
     * anything built between calls is held by this helper.
     */
    private IngenicoRbaPrint ingenicoRbaPrint;

    IngenicoMove5000UppDevice(IngenicoRbaDevice ingenicoRbaDevice) {
        super(ingenicoRbaDevice);
        this.ingenicoRbaPrint = new IngenicoRbaPrint(this.device);
        // Sets the line width on the helper right after it is created, before any print method can
        // reach it.
        this.ingenicoRbaPrint.lineWidth = 42;
    }

    //region PrintDevice
    @Override
    public void printReceipt(String receiptText)
            throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException{

        // checkDevice comes first, so the receipt text is passed on only if the device check
        // returns without throwing.
        checkDevice();
        this.ingenicoRbaPrint.printReceipt(receiptText);
    }

    @Override
    public void printReceipt(ReceiptData receiptData)
            throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException {
        checkDevice();
        this.ingenicoRbaPrint.printReceipt(receiptData);
    }

    @Override
    public void startNewReceipt()
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        // From here down, the builder, feed, job and barcode methods delegate directly, with no
        // checkDevice call of their own.
        this.ingenicoRbaPrint.startNewReceipt();
    }

    @Override
    public void addSeparatorLine()
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.addSeparatorLine();
    }

    @Override
    public void addStringArray(ArrayList<String> lines)
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.addStringArray(lines);
    }

    @Override
    public void addAmountSeparatorLine()
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.addAmountSeparatorLine();
    }

    @Override
    public void forwardReceipt(int lines)
            throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.forwardReceipt(lines);
    }

    @Override
    public void addSignatureLine()
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.addSignatureLine();
    }

    @Override
    public void addCenteredTextLineOnReceipt(String line)
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.addCenteredTextLineOnReceipt(line);
    }

    @Override
    public void addLeftJustifiedTextWithRightJustifiedText(String line1, String line2)
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.addLeftJustifiedTextWithRightJustifiedText(line1, line2);
    }

    @Override
    public void addThreeColumns(double leftPercent, double centerPercent, String leftText, String centerText, String rightText)
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        // The percentages and texts are passed through unchanged; this class does no range
        // checking on them.
        this.ingenicoRbaPrint.addThreeColumns(leftPercent, centerPercent, leftText, centerText, rightText);
    }

    @Override
    public void addNewLineOnReceipt()
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.addNewLineOnReceipt();
    }

    @Override
    public void addTextToReceipt(String text)
            throws DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.addTextToReceipt(text);
    }

    @Override
    public void sendCurrentJobToPrinter()
            throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.sendCurrentJobToPrinter();
    }

    @Override
    public void printBarCode(String value, PrintBarcodeType barcodeType, int hriFontId, int width, PrintBarcodeAlignment printBarcodeAlignment, PrintBarcodeOrientation printBarcodeOrientation)
            throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException{

        this.ingenicoRbaPrint.printBarCode(value, barcodeType, hriFontId, width, printBarcodeAlignment, printBarcodeOrientation);
    }
    //endregion

    //region TcpIpDevice
    @Override
    public void startTcpIpConnection(String iPAddress, int port, Context context, DeviceConnectionListenerInternal deviceConnectionListenerInternal)
            throws DeviceConnectionException {
    }
    //endregion

    //region ImageValidation
    @Override
    public boolean isValidImageDimension(String filePath) {
        logger.debug("isValidImageDimension:filePath:" + filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // A bounds-only decode: outWidth and outHeight are filled from the file header, or set to
        // -1 if decoding fails.
        BitmapFactory.decodeFile(filePath, options);
        int imageHeight = options.outWidth;
        int imageWidth = options.outHeight;
        // The height limit is larger than on the Lane and Link models: outWidth must be 1..320 and
        // outHeight 1..480. So 320x480 passes, while 320x481 or an unreadable file (-1) fails.
        return imageHeight > 0 && imageWidth > 0 && imageHeight <= 320 && imageWidth <= 480;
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
