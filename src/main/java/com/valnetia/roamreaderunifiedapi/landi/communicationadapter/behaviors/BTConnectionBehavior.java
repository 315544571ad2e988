/*
 * Bluetooth connection strategy: passes the connection info, whose device identifier is the
 * Bluetooth address, straight to the adapter's open. The result arrives through the callback, and
 * the static USB HID flag is left as it is.
 */
package com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors;

import com.valnetia.roamreaderunifiedapi.communicationadapter.CommunicationAdapterInterface;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;

/** Opens the reader over Bluetooth. */
public class BTConnectionBehavior implements ConnectionBehavior {
    @Override
    public void connect(CommunicationAdapterInterface adapter, DeviceConnectionInfo connectionInfo, ConnectionCallback connectionCallback) {
        adapter.open(connectionInfo, connectionCallback);
    }
}
