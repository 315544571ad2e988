/*
 * Watches USB attach and detach broadcasts and also scans already attached devices at initialize,
 * picking out devices from one vendor and working out which reader type each one is. The type is
 * first guessed from the USB product name against a fixed table. If that fails, the device is
 * opened in forced user mode and a ReadVersion command is sent, and the hardware type in the reply
 * decides. A found type is used only if it is in the preferred list; otherwise the connection is
 * closed with a reason that reaches the status handler. initialize must run first because it
 * stores the context used when devices are handled, and release unregisters the receiver and drops
 * any pending delayed connection.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valnetia.roamreaderunifiedapi.AutoDetectDeviceManager;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.data.CalibrationParameters;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfo;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.LandiCommunicationManager;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors.USBForcedUserModeConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.utils.LandiCommandHelper;
import com.valnetia.roamreaderunifiedapi.utils.LandiResponseParser;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class USBAutoDetectDeviceManager extends AutoDetectDeviceManager
{
    /**
     * Types reachable over USB; isCommunicationTypeSupportedByPreferredDevices requires every
     * preferred type to appear here.
     */
    private static final List<DeviceType> usbDeviceTypes = Arrays.asList(DeviceType.RP450c, DeviceType.RP45BT, DeviceType.RP45USB, DeviceType.RP750x, DeviceType.MOBY3000, DeviceType.MOBY8500, DeviceType.MOBY9500, DeviceType.MOBY5500, DeviceType.MOBY6500);

    private final static String TAG = USBAutoDetectDeviceManager.class.getSimpleName();

    private Context context;
    /**
     * Replaced with a new UsbConnectionCallback for each handled device and set to null on
     * release; open and close results from communicationManager arrive here.
     */
    private ConnectionCallback connectionCallback;
    /**
     * One receiver instance is reused, so registering and unregistering always refer to the same
     * object.
     */
    private UsbAttachmentReceiver usbAttachmentReceiver = new UsbAttachmentReceiver();
    /**
     * Maps a device type to substrings that are matched case-insensitively against the USB product
     * name; for example a product name "Mob85 Reader" uppercases to "MOB85 READER", which contains
     * "MOB85", giving MOBY8500.
     */
    private static Map<DeviceType, String[]> productNameToDeviceType = new HashMap<>();

    /**
     * Wait in milliseconds before connecting to a device that already has permission; stays 0
     * unless the second constructor sets it.
     */
    int delayMillis = 0;

    /**
     * Runs the connection to an attached device on the main looper once its wait is over.
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    static
    {
        productNameToDeviceType.put(DeviceType.RP750x, new String[]{"RP75XX"});
        productNameToDeviceType.put(DeviceType.MOBY8500, new String[]{"MOBX5XX", "MOB85"});
        // The filled map is replaced by a read-only view, so any later put throws
        // UnsupportedOperationException.
        productNameToDeviceType = Collections.unmodifiableMap(productNameToDeviceType);
    }

    public USBAutoDetectDeviceManager(List<DeviceType> preferredDeviceTypes)
    {
        super(preferredDeviceTypes);
        communicationManager = new LandiCommunicationManager();
    }

    /**
     * Same as the one-argument constructor, but also sets the delay applied in
     * handleAttachedDevice.
     */
    public USBAutoDetectDeviceManager(List<DeviceType> preferredDeviceTypes, int reConnectDelay) {
        super(preferredDeviceTypes);
        communicationManager = new LandiCommunicationManager();
        delayMillis = reConnectDelay;
    }

    /**
     * Opens the device with no extra connection data; the outcome comes back through the stored
     * connectionCallback, whose onOpenSuccess sends ReadVersion, so handleAttachedDevice must have
     * set that callback first.
     */
    protected void determineDeviceType(Device device)
    {
        DeviceConnectionInfo deviceConnectionInfo = new DeviceConnectionInfo(device, null);
        this.communicationManager.open(deviceConnectionInfo, new USBForcedUserModeConnectionBehavior(), this.connectionCallback);
    }

    @Override
    public void getAlreadyPairedDevices(Context context, String btClass, DeviceResponseHandler deviceResponseHandler)
    {
        // Listing paired devices has no USB meaning here, so the handler receives a not-supported
        // error instead.
        this.sendCommandNotSupportedError(Command.alreadyPairedDevices, deviceResponseHandler);
    }

    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler)
    {
        this.context = context;

        // Base initialization runs before the receiver is registered and before the scan, and its
        // result is returned as is, even if the scan has already posted a connection.
        boolean init = super.initialize(context, deviceStatusHandler);

        // Registering before the scan means a device attached after the scan is still caught by
        // the receiver.
        registerAttachmentMonitor(this.context, this.usbAttachmentReceiver);

        detectAlreadyAttachedDevices(this.context);

        return init;
    }

    @Override
    public boolean isCommunicationTypeSupportedByPreferredDevices()
    {
        // An empty preferred list passes this loop and returns true.
        for (DeviceType deviceType : this.preferredDeviceTypes)
        {
            if (!usbDeviceTypes.contains(deviceType))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean release()
    {
        this.connectionCallback = null;

        // The receiver is removed first so that no attach broadcast can start a new detection
        // while releasing, and a connection still waiting out its delay is dropped.
        unregisterMonitor(context, this.usbAttachmentReceiver);
        delayHandler.removeCallbacksAndMessages(null);

        // A connection open while no device manager has taken it over, such as one still in
        // detection, is closed directly here before the base release runs.
        if (isConnectedWithoutDeviceManager())
        {
            LogUtils.write(TAG, "Closing device because currentDeviceManager is null");
            this.communicationManager.close(null, null);
        }

        return super.release();
    }

    @Override
    public void release(final ReleaseHandler releaseHandler)
    {
        this.connectionCallback = null;

        unregisterMonitor(context, this.usbAttachmentReceiver);
        // Same teardown order as release(): no new attach handling, no pending delayed connection.
        delayHandler.removeCallbacksAndMessages(null);

        if (isConnectedWithoutDeviceManager())
        {
            LogUtils.write(TAG, "Closing device because currentDeviceManager is null");
            // The base release is deferred until onClose, so the release handler is told only
            // after the close finishes; the open callbacks do nothing here.
            this.communicationManager.close(null, new ConnectionCallback()
            {
                @Override
                public void onClose(String disconnectReason)
                {
                    LogUtils.write(TAG, "release::onClose");
                    USBAutoDetectDeviceManager.super.release(releaseHandler);
                }

                @Override
                public void onOpenError(DeviceStatus deviceStatus)
                {
                }

                @Override
                public void onOpenSuccess()
                {
                }
            });
            return;
        }

        super.release(releaseHandler);
    }

    /**
     * Every exception is swallowed, including the one Android throws for a receiver that was never
     * registered, so this can run before the first registration and on every release.
     */
    private void unregisterMonitor(Context ctx, BroadcastReceiver broadcastReceiver)
    {
        try {
            ctx.unregisterReceiver(broadcastReceiver);
        } catch (Exception e){
            //Already unregistered, nothing to do here
        }
    }

    private boolean isSupportedVendor(UsbDevice device)
    {
        // Null-safe; any product ID passes as long as the vendor ID equals this fixed value.
        return device != null && 0x26F1 == device.getVendorId();
    }

    private void detectAlreadyAttachedDevices(Context context)
    {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        boolean deviceAttached = false;

        // With no USB devices at all, detection is not reported as started and no status is
        // posted.
        if (deviceList.size() > 0)
        {
            postOnDetectionStarted();

            // Each matching device is handled in turn, and each one replaces connectionCallback,
            // so the last one handled owns it.
            for(UsbDevice usbDevice : deviceList.values())
            {
                if (isSupportedVendor(usbDevice))
                {
                    deviceAttached = true;
                    LogUtils.write(TAG, "USB device was already attached");

                    handleAttachedDevice(usbDevice);
                }
            }

            // Devices exist but none is from the supported vendor, so a false status is posted
            // once.
            if (!deviceAttached)
            {
                postDeviceStatusOnUiThread(statusHandler, Boolean.FALSE, "Unsupported device attached");
            }
        }
    }

    private boolean isConnectedWithoutDeviceManager()
    {
        // True when a connection is open but no device manager has taken it over.
        return this.currentDeviceManager == null && this.communicationManager.isConnected();
    }

    @Override
    public boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler, CalibrationParameters calibrationParameters) {
        // These overloads ignore their extra arguments and forward to the two-argument initialize.
        return this.initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, boolean flag, DeviceStatusHandler deviceStatusHandler) {
        return this.initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, boolean flag, int value, DeviceStatusHandler deviceStatusHandler) {
        return this.initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, boolean flag, int value, String text, DeviceStatusHandler deviceStatusHandler) throws IOException {
        return this.initialize(context, deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, Boolean flag, DeviceStatusHandler deviceStatusHandler, LedPairingCallback ledPairingCallback) {
        // LED pairing is reported as not supported before initializing; the call then goes through
        // the three-argument overload, which ends in the two-argument one.
        ledPairingCallback.notSupported();
        return this.initialize(context, flag.booleanValue(), deviceStatusHandler);
    }

    @Override
    public boolean initialize(Context context, Boolean flag, int value, String text, DeviceStatusHandler deviceStatusHandler, LedPairingCallback ledPairingCallback) throws IOException {
        ledPairingCallback.notSupported();
        return this.initialize(context, flag.booleanValue(), deviceStatusHandler);
    }

    private void handleAttachedDevice(UsbDevice usbDevice)
    {
        // The device record is always created as UNKNOWN; the detected type is passed separately
        // to updateDeviceManager.
        Device device = Device.newUsbDeviceInstance(DeviceType.UNKNOWN, usbDevice);
        DeviceType deviceType = detectDeviceTypeFromProductName(usbDevice);

        // Created before posting so that the delayed task and any close calls in it report through
        // the callback for this device.
        this.connectionCallback = new UsbConnectionCallback(device);

        UsbManager usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        int delay = 0;
        if(usbManager.hasPermission(usbDevice))
        {
            LogUtils.write(TAG, "Delayed connection for " + delayMillis + "ms");
            // The connection below is posted to run after delayMillis, so the calling thread is
            // not blocked. When a device has no permission yet, it skips the wait.
            delay = delayMillis;
        }else{
            LogUtils.write(TAG, "USB permission should be granted by user");
        }

        // Runs on the main looper. An UNKNOWN type goes to the open-and-ReadVersion path; a type
        // found from the product name skips opening, ends detection and either hands over to a
        // device manager or is rejected.
        delayHandler.postDelayed(() -> {
            if (deviceType == DeviceType.UNKNOWN)
            {


                determineDeviceType(device);
            }
            else
            {
                LogUtils.write(TAG, "Detected device type from UsbDevice");
                this.isDetectionInProgress = false;

                if (this.preferredDeviceTypes.contains(deviceType))
                {
                    updateDeviceManager(device, deviceType);

                    // Relies on updateDeviceManager having set currentDeviceManager; it is
                    // initialized with the context and status handler stored by this class.
                    this.currentDeviceManager.initialize(this.context, this.statusHandler);
                }
                else
                {
                    // The close reason reaches UsbConnectionCallback.onClose, which posts it as a
                    // false status.
                    this.communicationManager.close("Non-preferred device attached", this.connectionCallback);

                    postOnDetectionStopped();
                }
            }
        }, delay);
    }

    private DeviceType detectDeviceTypeFromProductName(UsbDevice device)
    {
        // Stays UNKNOWN when the product name is null, empty or matches no table entry.
        DeviceType deviceType = DeviceType.UNKNOWN;
        final String productName = device.getProductName();

        if (device != null && !TextUtils.isEmpty(productName))
        {
            // Both sides are uppercased, so "rp75xx" and "RP75XX" match alike.
            final String productNameUpperCase = productName.toUpperCase();
            LogUtils.write(TAG, "UsbDevice::productName::" + productNameUpperCase);

            for (Map.Entry<DeviceType, String[]> deviceTypeEntry : productNameToDeviceType.entrySet())
            {
                String[] productNames = deviceTypeEntry.getValue();

                for (String productNam : productNames)
                {
                    if (productNameUpperCase.contains(productNam.toUpperCase()))
                    {
                        deviceType = deviceTypeEntry.getKey();

                        LogUtils.write(TAG, "Detected DeviceType::" + deviceType);

                        break;
                    }
                }
            }
        }

        return deviceType;
    }

    private void registerAttachmentMonitor(Context ctx, BroadcastReceiver broadcastReceiver)
    {
        LogUtils.write(TAG, "registerUSBAttachmentMonitor");

        if (ctx != null && broadcastReceiver != null)
        {
            // Unregistering first keeps a repeated initialize from registering the same receiver
            // twice.
            unregisterMonitor(ctx, broadcastReceiver);

            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

            // A single receiver handles both attach and detach actions.
            ctx.registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Receives the results of the forced user mode open started by determineDeviceType, plus close
     * events, for one device.
     */
    private class UsbConnectionCallback implements ConnectionCallback
    {
        private Device device;

        public UsbConnectionCallback(Device device)
        {
            this.device = device;
        }

        @Override
        public void onOpenSuccess()
        {
            LogUtils.write(TAG, "InternalUSBConnectionCallback::onOpenSuccess");
            LogUtils.write(TAG, "Sending ReadVersion command");

            // Waits up to 10000 ms for the version reply; the result goes to a command callback
            // bound to the same device.
            communicationManager.execute(Command.ReadVersion, LandiCommandHelper.getReadVersionCommand(), 10000, new UsbCommandCallback(device));
        }

        @Override
        public void onOpenError(DeviceStatus deviceStatus)
        {
            LogUtils.write(TAG, "InternalUSBConnectionCallback::onOpenError");

            // A failed open is reported as a false status carrying the device status text.
            postDeviceStatusOnUiThread(statusHandler, (Boolean) false, deviceStatus.toString());
        }

        @Override
        public void onClose(String disconnectReason)
        {
            LogUtils.write(TAG, "InternalUSBConnectionCallback::onClose");

            // Every close, including the ones with non-preferred or unknown reasons, ends here as
            // a false status with that reason.
            postDeviceStatusOnUiThread(statusHandler, (Boolean) false, disconnectReason);
        }
    }

    private class UsbCommandCallback implements CommandCallback
    {
        private Device device;

        public UsbCommandCallback(Device device)
        {
            this.device = device;
        }

        @Override
        public void onCommandSent(Command command, String data)
        {
            LogUtils.write(TAG, "InternalCommandCallback::onCommandSent");
        }

        @Override
        public void onCommandTimeout(Command command, String message)
        {
            // A timeout is only logged: no status is posted and isDetectionInProgress is left
            // unchanged.
            LogUtils.write(TAG, "InternalCommandCallback::onCommandTimeout");
        }

        @Override
        public void onError(Command command, ErrorCode errorCode, String message, byte[] bytes)
        {
            LogUtils.write(TAG, "InternalCommandCallback::onError::code" + errorCode + "::message::" + message);

            // A command error is reported as a false status with the error message.
            postDeviceStatusOnUiThread(statusHandler, Boolean.FALSE, message);
        }

        @Override
        public void onProgress(Command command, ProgressMessage progressMessage, String message)
        {
            LogUtils.write(TAG, "InternalCommandCallback::onProgress::message" + progressMessage);
        }

        @Override
        public void onSuccess(Command command, byte[] bytes)
        {
            LogUtils.write(TAG, "InternalCommandCallback::onSuccess");

            // Parses the reply for this manager's type; the cast result is null when the parsed
            // map has no version info entry.
            ReaderVersionInfo readerVersionInfo = (ReaderVersionInfo) LandiResponseParser.parseReaderVersion(bytes, getType()).get(Parameter.ReaderVersionInfo);

            if (readerVersionInfo != null)
            {
                String hardwareType = readerVersionInfo.getHardwareType();
                // The reported hardware type string decides the device type.
                DeviceType deviceType = DeviceType.getDeviceType(hardwareType);

                LogUtils.write(TAG, "Detected DeviceType::" + deviceType + "::HardwareType::" + hardwareType);

                if (deviceType != DeviceType.UNKNOWN)
                {
                    // An RP45BT reply with no Bluetooth MAC address is treated as the USB model;
                    // for example a hardware type mapping to RP45BT with an empty MAC becomes
                    // RP45USB, and the preference check then uses RP45USB.
                    if (deviceType == DeviceType.RP45BT && TextUtils.isEmpty(readerVersionInfo.getBluetoothMacAddress()))
                    {
                        deviceType = DeviceType.RP45USB;
                    }

                    // Detection ends only once a known type is found; unknown or unparsed replies
                    // leave the flag as it was.
                    isDetectionInProgress = false;

                    if (preferredDeviceTypes.contains(deviceType))
                    {
                        // Unlike the product-name path, the new device manager is not initialized
                        // here; a true status is posted directly instead.
                        updateDeviceManager(device, deviceType);

                        postDeviceStatusOnUiThread(statusHandler, Boolean.TRUE, null);
                    }
                    else
                    {
                        // Non-preferred devices are closed, and the reason reaches onClose as a
                        // false status.
                        communicationManager.close("Non-preferred device attached", connectionCallback);
                    }
                }
                else
                {
                    communicationManager.close("Unknown device attached", connectionCallback);
                }
            }
            else
            {
                // Reached when the reply could not be parsed into version info.
                communicationManager.close("Unable to determine type of device attached", connectionCallback);
            }
        }

        @Override
        public void onSuspended(Command command)
        {
            LogUtils.write(TAG, "InternalCommandCallback::onSuspended");
        }
    }

    private final class UsbAttachmentReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // May be null; isSupportedVendor returns false for null, so such broadcasts are
            // ignored.
            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            // Only the two actions registered in registerAttachmentMonitor are handled; any other
            // action falls through without effect.
            switch (action)
            {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    LogUtils.write(TAG, "USB device is attached");

                    if (isSupportedVendor(usbDevice))
                    {
                        // Only the supported vendor's device starts detection and is handled.
                        postOnDetectionStarted();

                        handleAttachedDevice(usbDevice);
                    }

                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    LogUtils.write(TAG, "USB device is detached");

                    if (isSupportedVendor(usbDevice))
                    {
                        // A supported device's detach only posts detection stopped; the connection
                        // and any pending delayed task are left as they are.
                        postOnDetectionStopped();
                    }

                    break;
            }
        }
    }
}
