/*
 * Transports; BaseCommunicationManager returns UNKNOWN when it has no adapter.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum CommunicationType {
    AudioJack,
    Bluetooth,
    UNKNOWN,
    Usb;
}
