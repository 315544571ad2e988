/*
 * The two OTA update kinds, Firmware and Config.
 */
package com.tordero.triposmobilesdk;

public enum OTAUpdateType {
    Firmware,
    Config
}
