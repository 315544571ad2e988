/*
 * Prints a bitmap on the built-in Sunmi printer. It uses either the printerx SDK printer or the
 * AIDL service, and both are taken from the application object.
 */
package com.solnedor.printer;

import android.graphics.Bitmap;
import android.util.Log;

import com.solnedor.MyApplication;
import com.solnedor.util.Logger;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.style.BitmapStyle;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 内置打印机打印
 */
public class PrinterTool {
    public static PrinterSdk.Printer getSunmiSDKPrinter() {
        return ((MyApplication) MyApplication.getMyApplication()).getCurrentSunmiInnerPrinter();
    }

    /**
     * useSdk: true 用 printerx SDK 打印, false 用 AIDL 服务打印
     */
    public static void printBitmap(Bitmap bitmap, boolean useSdk) {
        // Any exception, including a null printer or service, is logged and swallowed, so the
        // caller gets no sign that printing failed.
        try {
            if (useSdk) {
                PrinterSdk.Printer printer = getSunmiSDKPrinter();
                printer.lineApi().printBitmap(bitmap, BitmapStyle.getStyle());
                printer.lineApi().autoOut();
            } else {
                // The AIDL calls pass null callbacks, so their outcome is not reported back.
                IWoyouService service = ((MyApplication) MyApplication.getMyApplication()).getSunmiPrinterAIDLService();
                service.printBitmap(bitmap, null);
                service.lineWrap(3, null);
                service.cutPaper(null);
            }
        } catch (Exception e) {
            Logger.e("printer", "打印图片错误:" + Log.getStackTraceString(e));
        }
    }
}
