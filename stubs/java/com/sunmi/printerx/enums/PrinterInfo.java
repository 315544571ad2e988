// STUB: replaces com.sunmi.printerx.enums.PrinterInfo of the Sunmi printerx SDK (not served here); only the value used.
package com.sunmi.printerx.enums;

public enum PrinterInfo {
    PAPER
}
