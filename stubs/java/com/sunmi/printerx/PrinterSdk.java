// STUB: replaces com.sunmi.printerx.PrinterSdk of the Sunmi printerx SDK (com.sunmi:printerx AAR, not served here).
// A stand-in built-in printer: getPrinter reports one default printer; printed bitmaps are written as PNG files and
// drawer openings as lines of drawer.log into the directory of system property "printerx.out" (default: temp dir).
// The API classes of the real SDK (QueryApi, LineApi, CashDrawerApi) are nested here, with only the called members.
package com.sunmi.printerx;

import android.content.Context;
import android.graphics.Bitmap;

import com.sunmi.printerx.api.PrintResult;
import com.sunmi.printerx.enums.PrinterInfo;
import com.sunmi.printerx.style.BitmapStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

public class PrinterSdk {
    private static final PrinterSdk INSTANCE = new PrinterSdk();

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    public void getPrinter(Context context, PrinterListen listen) throws SdkException {
        Printer printer = new Printer();
        listen.onDefPrinter(printer);
        listen.onPrinters(Collections.singletonList(printer));
    }

    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    static File out(String name) {
        File dir = new File(System.getProperty("printerx.out", System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        return new File(dir, name);
    }

    public static class Printer {
        public QueryApi queryApi() {
            return new QueryApi();
        }

        public LineApi lineApi() {
            return new LineApi();
        }

        public CashDrawerApi cashDrawerApi() {
            return new CashDrawerApi();
        }

        @Override
        public String toString() {
            return "StandInPrinter";
        }
    }

    public static class QueryApi {
        public String getInfo(PrinterInfo info) throws SdkException {
            return "80mm";
        }
    }

    public static class LineApi {
        public void printBitmap(Bitmap bitmap, BitmapStyle style) throws SdkException {
            try (FileOutputStream os = new FileOutputStream(out("print-" + System.currentTimeMillis() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (Exception e) {
                throw new SdkException(e.toString());
            }
        }

        public void autoOut() throws SdkException {
        }
    }

    public static class CashDrawerApi {
        public void open(PrintResult result) throws SdkException {
            try (FileOutputStream os = new FileOutputStream(out("drawer.log"), true)) {
                os.write(("open " + System.currentTimeMillis() + "\n").getBytes());
            } catch (Exception e) {
                throw new SdkException(e.toString());
            }
            if (result != null) {
                result.onResult(0, "ok");
            }
        }
    }
}
