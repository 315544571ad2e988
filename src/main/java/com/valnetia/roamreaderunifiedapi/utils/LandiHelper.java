package com.valnetia.roamreaderunifiedapi.utils;

import com.landicorp.emv.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;

import java.nio.charset.StandardCharsets;

/** Maps between the reader API's link types and the Landi channels, and names reader progress. */
public final class LandiHelper {
    /**
     * Which USB channel the next USB open uses: set by the USB HID and USB TLV connection
     * behaviors just before they open.
     */
    private static volatile boolean usbHid;

    private LandiHelper() {
    }

    public static void setUsbHid(boolean hid) {
        usbHid = hid;
    }

    public static DeviceCommunicationChannel getDeviceCommunicationChannel(CommunicationType type) {
        switch (type) {
            case Bluetooth:
                return DeviceCommunicationChannel.BLUETOOTH;
            case Usb:
                return usbHid ? DeviceCommunicationChannel.USB_HID : DeviceCommunicationChannel.USB_TLV;
            default:
                return DeviceCommunicationChannel.AUDIOJACK;
        }
    }

    public static CommunicationType getCommunicationType(DeviceCommunicationChannel channel) {
        switch (channel) {
            case BLUETOOTH:
                return CommunicationType.Bluetooth;
            case USB_HID:
            case USB_TLV:
                return CommunicationType.Usb;
            case AUDIOJACK:
                return CommunicationType.AudioJack;
            default:
                return CommunicationType.UNKNOWN;
        }
    }

    /**
     * A progress packet carries the ASCII name of the progress message, e.g. "CardInserted"
     * (hex 43617264496E736572746564); null for a name that is not one.
     */
    public static ProgressMessage getProgressMessage(String hex) {
        byte[] bytes = ByteUtils.hexString2Bytes(hex);
        if (bytes == null) {
            return null;
        }
        try {
            return ProgressMessage.valueOf(new String(bytes, StandardCharsets.US_ASCII).trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
