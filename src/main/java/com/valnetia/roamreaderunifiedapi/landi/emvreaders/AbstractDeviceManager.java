/*
 * Base for Landi reader managers. It installs a LandiCommunicationAdapter when needed, then opens
 * the device the communication manager has activated, using a connection behavior chosen by the
 * device's link. Searching reports USB readers synchronously from the Landi USB manager. Bluetooth
 * readers come from ACTION_FOUND broadcasts, filtered by name prefix and RSSI. A search keeps its
 * listener, context and receiver in fields until finishSearch or cancelSearch clears them, and
 * every new search cancels the previous one first. The search timeout runs on a main-looper
 * handler.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.emv.comm.api.UsbManager_HID;
import com.landicorp.emv.comm.api.UsbManager_TLV;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.SearchListener;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.LandiCommunicationAdapter;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors.AJConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors.BTConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors.USBTLVConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A Landi reader model: sets up the Landi adapter, connects to the activated device over its
 * link (USB in TLV mode, Bluetooth, audio jack) and searches for readers on USB and Bluetooth.
 */
abstract class AbstractDeviceManager extends LandiReader {
    private static final String TAG = "AbstractDeviceManager";
    /**
     * Posts the search timeout on the main thread. cancelSearch removes every pending message, so
     * a stale timeout cannot end a newer search.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a search runs. The Bluetooth receiver reads it on each broadcast, so
     * results stop as soon as it is cleared.
     */
    private SearchListener searchListener;
    /**
     * Kept so the receiver is unregistered from the same context it was registered with.
     */
    private Context searchContext;
    private BroadcastReceiver bluetoothReceiver;

    @Override
    protected boolean initialize(Context context) {
        this.context = context;
        // A new adapter is made only when none is set or the manager is not initialized, so a
        // working adapter is reused across connects.
        if (communicationManager.getCommunicationAdapter() == null || !communicationManager.isInitialized()) {
            communicationManager.setCommunicationAdapter(new LandiCommunicationAdapter());
        }
        return super.initialize(context);
    }

    /** Connects to the activated device; the outcome reaches the handler. False with no activated device. */
    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler) {
        // Stored before the checks, so the handler is replaced even when this call returns false.
        this.currentDeviceStatusHandler = deviceStatusHandler;
        Device device = communicationManager.getActivatedDevice();
        // Runs the one-argument initialize. No open happens if there is no activated device or
        // that initialize fails.
        if (device == null || !initialize(context)) {
            return false;
        }
        // calibrationParams and landiConnectionCallback come from LandiReader. The connect outcome
        // goes to that callback, not to this return value.
        openDevice(new DeviceConnectionInfo(device, calibrationParams), behaviorFor(device.getConnectionType()), landiConnectionCallback);
        return true;
    }

    protected boolean isHeadsetPluggedIn() {
        return isHeadsetPlugged();
    }

    /**
     * Any type other than Bluetooth and AudioJack, including Usb and UNKNOWN, gets the USB TLV
     * behavior, never the HID one.
     */
    private ConnectionBehavior behaviorFor(CommunicationType type) {
        switch (type) {
            case Bluetooth:
                return new BTConnectionBehavior();
            case AudioJack:
                return new AJConnectionBehavior();
            default:
                return new USBTLVConnectionBehavior();
        }
    }

    @Override
    public void searchDevices(Context context, SearchListener searchListener) {
        // Defaults: no logging, a 10 s timeout, no RSSI bounds, and both USB and Bluetooth.
        searchDevices(context, false, 10000L, null, null, null, searchListener);
    }

    @Override
    public void searchDevices(Context context, boolean enableLogging, SearchListener searchListener) {
        searchDevices(context, enableLogging, 10000L, null, null, null, searchListener);
    }

    /**
     * USB readers are reported at once; Bluetooth readers (names starting "MOB") as discovery finds
     * them, until the timeout or cancelSearch, then onDiscoveryComplete.
     */
    @Override
    public void searchDevices(Context context, Boolean enableLogging, Long timeout, Short minRSSISignalStrength, Short maxRSSISignalStrength, List<CommunicationType> communicationTypeList, SearchListener listener) {
        // Ends any earlier search first, so its receiver is unregistered and its pending timeout
        // is dropped.
        cancelSearch();
        // A null list means both USB and Bluetooth. An empty list searches neither, and
        // finishSearch reports completion at once.
        List<CommunicationType> types = communicationTypeList != null ? communicationTypeList
                : Arrays.asList(CommunicationType.Usb, CommunicationType.Bluetooth);
        this.searchListener = listener;
        this.searchContext = context;
        if (types.contains(CommunicationType.Usb) && supportsUSBInterface()) {
            // Identified by device path, named by product name.
            UsbManager_TLV usb = UsbManager_TLV.getInstance(context);
            // Discovery runs twice, with the static name flag first off and then on. Values from
            // the first map become identifiers and values from the second become names, matched by
            // key. A key absent from the second map gives a null name. The flag is left true
            // afterwards.
            UsbManager_HID.setDiscoveryName(false);
            Map<String, String> paths = usb.startDiscovery(context);
            UsbManager_HID.setDiscoveryName(true);
            Map<String, String> names = usb.startDiscovery(context);
            for (Map.Entry<String, String> e : paths.entrySet()) {
                listener.onDeviceDiscovered(new Device(getType(), CommunicationType.Usb, e.getValue(), names.get(e.getKey())));
            }
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth search needs a default adapter that is switched on. Otherwise the search
        // completes at once, after any USB results.
        if (types.contains(CommunicationType.Bluetooth) && supportsBluetoothInterface() && adapter != null && adapter.isEnabled()) {
            bluetoothReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String name = d != null ? d.getName() : null;
                    // Read on each broadcast, so broadcasts arriving after cancelSearch report
                    // nothing.
                    SearchListener l = searchListener;
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    // A broadcast without RSSI always passes. With RSSI, each bound that is given
                    // must hold, inclusive: min -80 and max -30 accept -60 and reject -90.
                    boolean inRange = !intent.hasExtra(BluetoothDevice.EXTRA_RSSI)
                            || (minRSSISignalStrength == null || rssi >= minRSSISignalStrength)
                            && (maxRSSISignalStrength == null || rssi <= maxRSSISignalStrength);
                    // The prefix is matched case-insensitively, so "Moby9500" passes, and unnamed
                    // devices are skipped. A device found more than once is reported each time.
                    if (l != null && inRange && name != null && name.toUpperCase().startsWith("MOB")) {
                        l.onDeviceDiscovered(new Device(getType(), CommunicationType.Bluetooth, d.getAddress(), name));
                    }
                }
            };
            // Registered before discovery starts, so no early result is missed.
            context.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            adapter.startDiscovery();
            // A null timeout falls back to 10 s. When it fires, finishSearch reports completion.
            searchHandler.postDelayed(this::finishSearch, timeout != null ? timeout : 10000L);
        } else {
            finishSearch();
        }
    }

    /**
     * Takes the listener before cancelSearch clears it, so onDiscoveryComplete still reaches the
     * caller.
     */
    private void finishSearch() {
        SearchListener listener = searchListener;
        cancelSearch();
        if (listener != null) {
            listener.onDiscoveryComplete();
        }
    }

    @Override
    public void cancelSearch() {
        // Drops the pending timeout, so a cancelled search never reports completion.
        searchHandler.removeCallbacksAndMessages(null);
        searchListener = null;
        if (bluetoothReceiver != null) {
            try {
                // Any exception from unregistering or cancelling discovery is logged and
                // swallowed, so the fields are still reset.
                searchContext.unregisterReceiver(bluetoothReceiver);
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            } catch (Exception e) {
                LogUtils.write(TAG, e);
            }
            // Cleared even after a failure, so a later cancel does not try again.
            bluetoothReceiver = null;
        }
    }
}
