package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.PrintBarcodeAlignment;
import com.tordero.triposmobilesdk.enums.PrintBarcodeOrientation;
import com.tordero.triposmobilesdk.enums.PrintBarcodeType;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.PrintException;

import java.util.ArrayList;

/**
 * The add methods build up the current receipt page, and sendCurrentJobToPrinter sends it.
 * startNewReceipt discards the page being built. Only the methods that act on the printer declare
 * PrintException; the add methods can fail only on device state. All methods may throw when the
 * device is not initialized or not connected.
 */
public interface PrintDevice {

    /**
     * Add text to the receipt which is assumed to be formatted.
     * @param formattedText
     */
    void addTextToReceipt(String formattedText) throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * add new line on receipt
     */
    void addNewLineOnReceipt() throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Adds a centered text line to the receipt
     * @param text to be added
     */
    void addCenteredTextLineOnReceipt(String text) throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Add a line that separates various portions of your receipt.
     */
    void addSeparatorLine() throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Adds an amount separator line to the receipt.
     */
    void addAmountSeparatorLine() throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Adds a signature line to the receipt.
     */
    void addSignatureLine() throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Add a left justified text and a right justified text on the same line on the receipt.
     * @param column1Text text of the first column
     * @param column2Text text of the second column
     */
    void addLeftJustifiedTextWithRightJustifiedText(String column1Text, String column2Text) throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Add a left justified text, a centered text, and a right justified text on the same line on the receipt.
     *
     * @param minimumLengthColumn1 The minimum length, when performing formatting, for the first column.
     * @param minimumLengthColumn2 The minimum length, when performing formatting, for the second column.
     * @param column_1_text        Text String # 1
     * @param column_2_text        Text String # 2
     * @param column_3_text        Text String # 3
     */
    void addThreeColumns(double minimumLengthColumn1, double minimumLengthColumn2, String column_1_text, String column_2_text, String column_3_text) throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Send the current page to the printer
     */
    void sendCurrentJobToPrinter() throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * start a new receipt page (clear out your existing print data)
     */
    void startNewReceipt() throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Add a list of strings to send to the printer
     */
    void addStringArray(ArrayList<String> stringsForReceipt) throws DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Advances the receipt paper.
     *
     * @param numberOfLines the number of line to feed the paper
     */
    void forwardReceipt(int numberOfLines) throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Print a single line of text using your text
     * @param rawTextData text
     */
    void printReceipt(String rawTextData) throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Print the given receipt data
     * @param receiptData receiptData
     */
    void printReceipt(ReceiptData receiptData) throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException;

    /**
     * Like printReceipt, this acts on the printer directly and may throw PrintException in
     * addition to the device state exceptions.
     */
    void printBarCode(String barCodeData, PrintBarcodeType barCodeSymbology, int moduleWidth, int barcodeHeight, PrintBarcodeAlignment printBarcodeAlignment, PrintBarcodeOrientation printBarcodeOrientation) throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException;
}
