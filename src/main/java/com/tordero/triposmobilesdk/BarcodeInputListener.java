/*
 * Receives scanned barcode text with its BarcodeType, or an exception from barcode input.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.BarcodeType;

import java.util.EventListener;

public interface BarcodeInputListener extends EventListener {
    void onBarcodeInputCompleted(String barcodeData, BarcodeType barcodeType);

    void onBarcodeInputError(Exception e);
}
