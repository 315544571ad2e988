// STUB: replaces com.sunmi.printerx.style.BitmapStyle of the Sunmi printerx SDK (not served here); no settings.
package com.sunmi.printerx.style;

public class BitmapStyle {
    public static BitmapStyle getStyle() {
        return new BitmapStyle();
    }
}
