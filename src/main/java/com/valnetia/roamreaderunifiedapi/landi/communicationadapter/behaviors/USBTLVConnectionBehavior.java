/*
 * USB connection strategy for TLV mode. AbstractDeviceManager picks it for every link other than
 * Bluetooth and audio jack.
 */
package com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors;

import com.valnetia.roamreaderunifiedapi.communicationadapter.CommunicationAdapterInterface;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.utils.LandiHelper;

/** Opens the reader over Usb in TLV mode. */
public class USBTLVConnectionBehavior implements ConnectionBehavior {
    @Override
    public void connect(CommunicationAdapterInterface adapter, DeviceConnectionInfo connectionInfo, ConnectionCallback connectionCallback) {
        // Clears the static HID flag before open, since an earlier HID connect may have left it
        // set.
        LandiHelper.setUsbHid(false);
        adapter.open(connectionInfo, connectionCallback);
    }
}
