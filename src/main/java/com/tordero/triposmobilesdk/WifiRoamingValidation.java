/*
 * A single boolean query for whether Wi-Fi roaming is supported.
 */
package com.tordero.triposmobilesdk;

public interface WifiRoamingValidation {
    boolean isWifiRoamingSupported();
}
