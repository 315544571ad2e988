/*
 * USB connection strategy that switches the shared Landi helper to HID mode and then opens the
 * adapter with the given connection info. The result arrives through the callback.
 */
package com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors;

import com.valnetia.roamreaderunifiedapi.communicationadapter.CommunicationAdapterInterface;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.utils.LandiHelper;

/** Opens the reader over Usb in HID mode (firmware download, key injection, boot command). */
public class USBHIDConnectionBehavior implements ConnectionBehavior {
    @Override
    public void connect(CommunicationAdapterInterface adapter, DeviceConnectionInfo connectionInfo, ConnectionCallback connectionCallback) {
        // Set before open. The flag is static, so it stays true for later connects until the TLV
        // behavior sets it back to false.
        LandiHelper.setUsbHid(true);
        adapter.open(connectionInfo, connectionCallback);
    }
}
