package com.valnetia.roamreaderunifiedapi.communicationadapter;

import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;

/** How a connection to the reader is set up on an adapter (which channel, which steps). */
public interface ConnectionBehavior {
    void connect(CommunicationAdapterInterface adapter, DeviceConnectionInfo connectionInfo, ConnectionCallback connectionCallback);
}
