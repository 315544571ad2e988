package com.alnolix.ipclbridge;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.alnolix.pclservice.PclService;
import com.alnolix.pclutilities.PclUtilities;

import java.util.HashSet;
import java.util.Set;

/** Connects a socket with an external device
 The connection can be either a Bluetooth connection, an USB connection, or a Serial connection.
 A socket bridge with a connected external device means that data being sent on the TCP socket are routed
 to the external device,  and data received from the external device are sent on the TCP socket.
 If multiple external devices are available, only the first device discovered by the BridgeManager is connected first.
 */
public  class iPclBridge {
    private static String mVersion = "3.0.1";

    private static Boolean sConnected = false;
    private static Boolean sConnecting = false;
    private static iPclBridge sPclBridge = null;
    private static PclUtilities sPclUtil = null;

    private String moduleName = getClass().getName();

    /**
     * Severity level of log entry
     */
    public enum Severity {
        /**
         * Error level
         */
        ERROR,
        /**
         * Warning level
         */
        WARNING,
        /**
         * Info level
         */
        INFO,
        /**
         * Debug level
         */
        DEBUG
    }

    /**
     * Device type to connect to.
     */
    public enum DeviceType {
        /**
         * Use an external Bluetooth device
         */
        Bluetooth,
        /**
         * Use an external USB device
         */
        USB,
        /**
         * Use an external Serial device
         */
        Serial
    }

    /**
     * Socket bridge direction.
     */
    public enum Direction {
        /**
         * from-socket to external-Device bridge
         */
        ToDevice,
        /**
         * from-external-Device to -socket bridge
         */
        FromDevice;

        /**
         * Any integer other than 0 or 1 maps to ToDevice. ToDevice is 0 and FromDevice is 1, and
         * these are the values addDynamicBridgeLocal receives.
         */
        static Direction fromInteger(int value) {
            switch (value) {
                case 0:
                    return ToDevice;
                case 1:
                    return FromDevice;
            }
            return ToDevice;
        }

        static int toInteger(Direction value) {
            switch (value) {
                case FromDevice:
                    return 1;
            }
            return 0;
        }
    }

    /**
     * Bridge events notifier.
     */
    public interface Delegate {
        void BridgeDidOpenFor(String device, Integer socket);
        void BridgeDidClose(String device);
        void IPclBridgeLogEntry(String message, String filename, Severity severity);
    }

    private Delegate delegate = null;
    private String activeDevice = "";
    private Boolean enablePclLibTrace = false;
    private Direction direction = Direction.ToDevice;
    private PclService mPclService = null;
    private PclServiceConnection serviceConnection;
    private StateReceiver stateReceiver = null;
    private boolean bounded = false;
    private Context ctx;
    private String deviceAddress;
    private DeviceType deviceType;
    private int devicePort;


    /**
     * Return iPclBridge version
     * @return iPclBridge version as a displayable string.
     */
    public String Version() {
        // The add-on version is appended only while the service is bound.
        return mVersion + (mPclService == null ? "" : ", add-on PCL version " + mPclService.getAddonVersion());
    }

    /**
     * Return the list of Bluetooth devices detected.
     * @return list of Bluetooth companion detected on the Android device
     */
    public Set<PclUtilities.BluetoothCompanion> GetPairedDevices() {
        // Instance methods rely on sPclUtil, which the constructor sets up through initPclUtil.
        return sPclUtil.GetPairedCompanions();
    }

    /**
     * Return the list of Bluetooth devices detected.
     * @param context Application context
     * @return list of Bluetooth companion detected on the Android device
     */
    public static Set<PclUtilities.BluetoothCompanion> GetPairedDevices(Context context) {
        PclUtilities util = initPclUtil(context);
        return util.GetPairedCompanions();
    }

    /**
     * Return the list of USB devices detected.
     * @return list of USB device detected on the Android device
     */
    public Set<PclUtilities.UsbCompanion> GetUsbDevices() {
        return getUsbDevices(sPclUtil);
    }

    /**
     * Return the list of USB devices detected.
     * @param context Application context
     * @return list of USB device detected on the Android device
     */
    public static Set<PclUtilities.UsbCompanion> GetUsbDevices(Context context) {
        PclUtilities util = initPclUtil(context);
        return getUsbDevices(util);
    }

    public Set<PclUtilities.SerialPortCompanion> GetSerialDevices() {
        return getSerialDevices(sPclUtil);
    }

    /**
     * Return the list of Serial devices detected.
     * @param context Application context
     * @return list of Serial device detected on the Android device
     */
    public static Set<PclUtilities.SerialPortCompanion> GetSerialDevices(Context context) {
        PclUtilities util = initPclUtil(context);
        return getSerialDevices(util);
    }

    private static Set<PclUtilities.UsbCompanion> getUsbDevices(PclUtilities util) {
        HashSet<PclUtilities.UsbCompanion> usbDevices = new HashSet<>();
        Set<UsbDevice> usbs = util.getUsbDevices();
        // A null or empty result from the utility yields an empty set, never null.
        if ((usbs != null) && (usbs.size() > 0)) {
            for (UsbDevice usb : usbs) {
                usbDevices.add(util.getUsbCompanion(usb));
            }
        }
        return usbDevices;
    }

    private static Set<PclUtilities.SerialPortCompanion> getSerialDevices(PclUtilities util) {
        HashSet<PclUtilities.SerialPortCompanion> serialDevices = new HashSet<>();
        Set<String> serials = sPclUtil.getSerialPortDevices();
        // Companions that resolve to null are skipped, so the set holds only usable ports.
        if ((serials != null) && (serials.size() > 0)) {
            for (String serial : serials) {
                PclUtilities.SerialPortCompanion companion = util.getSerialPortCompanion(serial);
                if (companion != null) {
                    serialDevices.add(companion);
                }
            }
        }
        return serialDevices;
    }

    /**
     * Init a static Bridge Manager
     * @param listeningPort - local port to associate with the external bridged device
     * @param deviceAddress - The external device address
     * @param delegate - The bridge event notifier
     * @param ctx - The context hosting the bridge manager
     * @return An instance of the bridge manager
     */
    public static iPclBridge InitiateBridgeFor(Integer listeningPort, String deviceAddress, Delegate delegate, Context ctx) {
        // There is a single shared instance per process. Later calls overwrite context, address,
        // type, port, direction and delegate on it instead of creating a new one. Overloads
        // without a DeviceType imply Bluetooth, and those without a Direction imply ToDevice.
        if (sPclBridge == null) {
            sPclBridge = new iPclBridge(ctx, deviceAddress, DeviceType.Bluetooth,  listeningPort, Direction.ToDevice, delegate);
        } else {
            sPclBridge.ctx = ctx;
            sPclBridge.deviceAddress = deviceAddress;
            sPclBridge.deviceType = DeviceType.Bluetooth;
            sPclBridge.delegate = delegate;
            sPclBridge.devicePort = listeningPort;
            sPclBridge.direction = Direction.ToDevice;
        }
        return sPclBridge;
    }

    /**
     * Init a static Bridge Manager
     * @param listeningPort - local port to associate with the external bridged device
     * @param deviceAddress - The external device address
     *  @param deviceType - The external device type (Bluetooth, USB, Serial...)
     * @param delegate - The bridge event notifier
     * @param ctx - The context hosting the bridge manager
     * @return An instance of the bridge manager
     */

    public static iPclBridge InitiateBridgeFor(Integer listeningPort, String deviceAddress, DeviceType deviceType, Delegate delegate, Context ctx) {
        // Same as the Bluetooth overload, with the device type given by the caller and the
        // direction fixed to ToDevice.
        if (sPclBridge == null) {
            sPclBridge = new iPclBridge(ctx, deviceAddress, deviceType, listeningPort, Direction.ToDevice, delegate);
        } else {
            sPclBridge.ctx = ctx;
            sPclBridge.deviceAddress = deviceAddress;
            sPclBridge.deviceType = deviceType;
            sPclBridge.delegate = delegate;
            sPclBridge.devicePort = listeningPort;
            sPclBridge.direction = Direction.ToDevice;
        }
        return sPclBridge;
    }

    /**
     * Init a static Bridge Manager
     * @param listeningPort - local port to associate with the external bridged device
     * @param deviceAddress - The external device address
     * @param direction - direction for the bridge
     * @param delegate - The bridge event notifier
     * @param ctx - The context hosting the bridge manager
     * @return An instance of the bridge manager
     */
    public static iPclBridge InitiateBridgeFor(Integer listeningPort, String deviceAddress, Direction direction, Delegate delegate, Context ctx) {
        // Same as the first overload, with the direction given by the caller and the device type
        // fixed to Bluetooth.
        if (sPclBridge == null) {
            sPclBridge = new iPclBridge(ctx, deviceAddress, DeviceType.Bluetooth, listeningPort, direction, delegate);
        } else {
            sPclBridge.ctx = ctx;
            sPclBridge.deviceAddress = deviceAddress;
            sPclBridge.deviceType = DeviceType.Bluetooth;
            sPclBridge.delegate = delegate;
            sPclBridge.devicePort = listeningPort;
            sPclBridge.direction = direction;
        }
        return sPclBridge;
    }

    /**
     * Init a static Bridge Manager
     * @param listeningPort - local port to associate with the external bridged device
     * @param deviceAddress - The external device address
     *  @param deviceType - The external device type (Bluetooth, USB, Serial...)
     * @param direction - direction for the bridge
     * @param delegate - The bridge event notifier
     * @param ctx - The context hosting the bridge manager
     * @return An instance of the bridge manager
     */
    public static iPclBridge InitiateBridgeFor(Integer listeningPort, String deviceAddress, DeviceType deviceType, Direction direction, Delegate delegate, Context ctx) {
        // Fully specified form; every field of the shared instance is replaced.
        if (sPclBridge == null) {
            sPclBridge = new iPclBridge(ctx, deviceAddress, deviceType, listeningPort, direction, delegate);
        } else {
            sPclBridge.ctx = ctx;
            sPclBridge.deviceAddress = deviceAddress;
            sPclBridge.deviceType = deviceType;
            sPclBridge.delegate = delegate;
            sPclBridge.devicePort = listeningPort;
            sPclBridge.direction = direction;
        }
        return sPclBridge;
    }

    public void AddBridge(Integer port, Direction direction) {
        // Adds a bridge in addition to the one added on CONNECTED. It requires the service to be
        // bound.
        mPclService.addDynamicBridgeLocal(port, Direction.toInteger(direction));
        delegate.IPclBridgeLogEntry(new StringBuilder().append("addDynamicBridgeLocal port " ).append(port).append(" direction " ).append(direction).toString(), moduleName, Severity.INFO);
    }
    private iPclBridge(Context ctx, String deviceAddress,  DeviceType deviceType, Integer listeningPort, Direction bridgeDirection, Delegate delegate) { // Set up the bridge for a device type+address
        this.ctx = ctx;
        this.delegate = delegate;
        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.devicePort = listeningPort;
        this.direction = bridgeDirection;
        this.delegate.IPclBridgeLogEntry(new StringBuilder().append("Init iPCL Bridge for package ").append(this.ctx.getPackageName()).toString(), moduleName, Severity.INFO);
        initPclUtil(this.ctx);
    }

    public void Start() {
        // sConnecting is set only after the service start succeeds. A failed startPclService
        // therefore leaves the bridge stopped, and Start can be called again. A second Start while
        // running does nothing.
        if (!sConnecting) {
            activateUserDefinedTheCompanionDevice();
            if (startPclService()) {
                bindServiceConnection();
                registerStateReceiver();
                sConnecting = true;
            }
        }
    }
    public void Stop() {
        // Teardown order matters. The service was bound with BIND_AUTO_CREATE, so it is destroyed
        // only once it has been both stopped and unbound. Stopping first and unbinding last lets
        // that happen here. sConnecting is cleared last, so IsRunning reports true until all three
        // steps are done.
        if (sConnecting) {
            stopPclService();
            unregisterStateReceiver();
            unbindServiceConnection();
            sConnecting = false;
        }
    }
    public static Boolean IsRunning() {
        return sConnecting;
    }
    public static Boolean IsConnected() {
        // A normal unbindService does not invoke onServiceDisconnected, so sConnected can still be
        // true after Stop. Forcing it to false whenever the bridge is not running keeps a stale
        // CONNECTED from a previous Start from being reported.
        if (!sConnecting) sConnected = false;
        return sConnected;
    }

    /** Enable detailed tracing informations
     * param enablePclLibTrace - true to enable detailed PclService library trace
     */
    public void EnablePclLibTrace(Boolean enablePclLibTrace) {
        this.enablePclLibTrace = enablePclLibTrace;
    }
    /**
     * Created once and shared by all instances and static helpers, so the context of the first
     * caller is the one kept. The file name matches the FILE_NAME extra sent to PclService in
     * startPclService; keep the two in step.
     */
    private static PclUtilities initPclUtil(Context context) {
        if (sPclUtil == null) {
            sPclUtil = new PclUtilities(context, context.getPackageName(), "pairing_addr.txt");
        }
        return sPclUtil;
    }
    // Activate a Bluetooth or USB or Serial port device
    private void activateUserDefinedTheCompanionDevice() {
        // With no address there is nothing to pre-activate; the device is chosen later in
        // onPclServiceStarted.
        if (deviceAddress != null) {
            delegate.IPclBridgeLogEntry(new StringBuilder().append("Activate ").append(deviceType).append(" ").append(deviceAddress).toString(), moduleName, Severity.DEBUG);
            // ret stays -1 unless a branch sets it, and only 0 is treated as success.
            int ret = -1;
            switch(deviceType) {
                case Bluetooth:
                    delegate.IPclBridgeLogEntry(new StringBuilder().append("Try to activate ").append(deviceAddress).append(" as Bluetoth device").toString(), moduleName, Severity.INFO);
                    ret = sPclUtil.ActivateCompanion(deviceAddress);
                    break;
                case USB:
                    delegate.IPclBridgeLogEntry(new StringBuilder().append("Try to activate ").append(deviceAddress).append(" as USB device").toString(), moduleName, Severity.INFO);
                    ret = sPclUtil.activateUsbCompanion(deviceAddress);
                    break;
                case Serial:
                    // A serial deviceAddress must be exactly two space-separated tokens, passed in
                    // order as the two arguments. For example, "A B" becomes ("A", "B"). Any other
                    // token count leaves ret at -1, which is logged as an error.
                    String address = deviceAddress.toString();
                    String [] param = address.split(" ");
                    if (param.length == 2) {
                        delegate.IPclBridgeLogEntry(new StringBuilder().append("Try to activate ").append(param[0]).append(" ").append(param[1]).append(" as serial device").toString(), moduleName, Severity.INFO);
                        ret = sPclUtil.activateSerialPortCompanion(param[0], param[1]);
                    }
                    break;
            }
            if (ret == 0) delegate.IPclBridgeLogEntry(new StringBuilder().append("Companion with ").append(deviceAddress).append(" activated").toString(), moduleName, Severity.INFO);
            else delegate.IPclBridgeLogEntry(new StringBuilder().append("Companion with ").append(deviceAddress).append(" does not activated").toString(), moduleName, Severity.ERROR);
        }
    }

    private Boolean startPclService() {
        // activeDevice is cleared on every start so callbacks never name a device from a previous
        // session.
        activeDevice = "";
        delegate.IPclBridgeLogEntry(new StringBuilder().append("startPclService for " ).append(ctx.getPackageName()).toString(), moduleName, Severity.INFO);
        Intent pclServiceIntent = new Intent(ctx, PclService.class);

            pclServiceIntent.putExtra("PACKAGE_NAME", ctx.getPackageName());
            pclServiceIntent.putExtra("FILE_NAME", "pairing_addr.txt");
            pclServiceIntent.putExtra("ENABLE_LOG", enablePclLibTrace);

        // startService returns null when the service component cannot be found. Returning false
        // here keeps Start from binding or registering the receiver.
        ComponentName comp = ctx.startService(pclServiceIntent);
        delegate.IPclBridgeLogEntry(new StringBuilder().append("startPclService with ").append(comp).toString(), moduleName, Severity.INFO);
        if (comp == null) {
            delegate.IPclBridgeLogEntry("PclService did not start ", moduleName, Severity.ERROR);
            return false;
        }
        return true;
    }
    private void stopPclService() {
        Boolean stopped = ctx.stopService(new Intent(ctx, PclService.class));
        delegate.IPclBridgeLogEntry(new StringBuilder().append("StoppedPclService ").append(stopped).toString(), moduleName, Severity.DEBUG);
        activeDevice = "";
    }
    protected void onPclServiceStarted() {
        // A null deviceAddress means "first available device". Bluetooth is tried first, then USB,
        // then Serial, and the first type whose activation succeeds ends the search. With an
        // address, only the configured type is searched and the address must match.
        Boolean useFirst = (deviceAddress == null);
        if (useFirst) delegate.IPclBridgeLogEntry("onPclServiceStarted for first available device", moduleName, Severity.INFO);
        else delegate.IPclBridgeLogEntry(new StringBuilder().append("onPclServiceStarted for ").append(deviceType).append(":").append(deviceAddress).toString(), moduleName, Severity.INFO);
        activeDevice = "";
        if (useFirst) {
            if (activateBluetoothDevice(useFirst)) return;
            if (activateUSBDevice(useFirst)) return;
            activateSerialDevice(useFirst);
            return;
        } else {
            switch (deviceType) {
                case Bluetooth:
                    activateBluetoothDevice(useFirst);
                    return;
                case USB:
                    activateUSBDevice(useFirst);
                    return;
                case Serial:
                    activateSerialDevice(useFirst);
                    return;
            }
        }
    }
    private Boolean activateBluetoothDevice(Boolean useFirst) {
        Set<PclUtilities.BluetoothCompanion> btDevices = sPclUtil.GetPairedCompanions();
        delegate.IPclBridgeLogEntry("Try to activate BT device", moduleName, Severity.INFO);
        if ((btDevices != null) && (btDevices.size() > 0)) {
            for (PclUtilities.BluetoothCompanion btDevice : btDevices) {
                delegate.IPclBridgeLogEntry(new StringBuilder().append("Bluetooth device is ").append(btDevice.getBluetoothDevice().getAddress()).append(" - ").append(btDevice.getBluetoothDevice().getName()).toString(), moduleName, Severity.INFO);
                // In first-available mode only the first companion in the set is tried. Its
                // activation result is returned as-is, so a failure ends the Bluetooth attempt and
                // the caller falls through to USB.
                if (useFirst) return setActiveDevice(btDevice);
                // Bluetooth addresses are compared ignoring case. If no paired companion matches,
                // this falls through to the "No BT device detected" warning even when devices
                // exist.
                if (btDevice.getBluetoothDevice().getAddress().equalsIgnoreCase(deviceAddress)) return setActiveDevice(btDevice);
            }
        }
        delegate.IPclBridgeLogEntry("No BT device detected", moduleName, Severity.WARNING);
        return false;
    }
    private Boolean activateUSBDevice(Boolean useFirst) {
        Set<PclUtilities.UsbCompanion> usbDevices = getUsbDevices(sPclUtil);
        delegate.IPclBridgeLogEntry("Try to activate USB device", moduleName, Severity.INFO);
        for (PclUtilities.UsbCompanion usbDevice : usbDevices) {
            delegate.IPclBridgeLogEntry(new StringBuilder().append("USB device is ").append(usbDevice.getName()).toString(), moduleName, Severity.INFO);
            if (useFirst) return setActiveDevice(usbDevice);
            // USB devices are matched by companion name, so a USB deviceAddress must be that name.
            if (usbDevice.getName().equalsIgnoreCase(deviceAddress)) return setActiveDevice(usbDevice);
        }
        delegate.IPclBridgeLogEntry("No USB device detected", moduleName, Severity.WARNING);
        return false;
    }
    private Boolean activateSerialDevice(Boolean useFirst) {
        Set<PclUtilities.SerialPortCompanion> serialPortDevices = getSerialDevices(sPclUtil);
        delegate.IPclBridgeLogEntry("Try to activate Serial device", moduleName, Severity.INFO);
        for (PclUtilities.SerialPortCompanion serialPortDevice : serialPortDevices) {
            delegate.IPclBridgeLogEntry(new StringBuilder().append("Serial device is ").append(serialPortDevice.toString()).toString(), moduleName, Severity.INFO);
            if (useFirst) return setActiveDevice(serialPortDevice);
            // Serial devices are matched by companion name, ignoring case.
            if (serialPortDevice.getName().equalsIgnoreCase(deviceAddress)) return setActiveDevice(serialPortDevice);
        }
        delegate.IPclBridgeLogEntry("No Serial device detected", moduleName, Severity.WARNING);
        return false;
    }

    private Boolean setActiveDevice(PclUtilities.BluetoothCompanion btDevice) {
        Boolean activated = btDevice.isActivated();
        if (activated) delegate.IPclBridgeLogEntry("    BT Device is active", moduleName, Severity.INFO);
        else { // activate it
            delegate.IPclBridgeLogEntry("    BT Device is not active, do activate the device", moduleName, Severity.INFO);
            if (btDevice.activate()) {
                delegate.IPclBridgeLogEntry("    BT Device activated", moduleName, Severity.INFO);
                activated = true;
            }
        }
        // activeDevice is set only after activation succeeds. It is the string later passed to
        // BridgeDidOpenFor and BridgeDidClose: the Bluetooth address here, the USB name below, and
        // the serial companion's toString.
        if (activated) activeDevice = btDevice.getBluetoothDevice().getAddress();
        return activated;
    }
    private Boolean setActiveDevice(PclUtilities.UsbCompanion usbDevice) {
        Boolean activated = usbDevice.isActivated();
        if (activated) delegate.IPclBridgeLogEntry("    USB Device is active", moduleName, Severity.INFO);
        else { // activate it
            delegate.IPclBridgeLogEntry("    USB Device is not active, do activate the device", moduleName, Severity.INFO);
            if (usbDevice.activate()) {
                delegate.IPclBridgeLogEntry("    USB Device activated", moduleName, Severity.INFO);
                activated = true;
            }
        }
        if (activated) activeDevice = usbDevice.getName();
        return activated;
    }
    private Boolean setActiveDevice(PclUtilities.SerialPortCompanion serialDevice) {
        Boolean activated = serialDevice.isActivated();
        if (activated) delegate.IPclBridgeLogEntry("    Serial Device is active", moduleName, Severity.INFO);
        else { // activate it
            delegate.IPclBridgeLogEntry("    Serial Device is not active, do activate the device", moduleName, Severity.INFO);
            if (serialDevice.activate()) {
                delegate.IPclBridgeLogEntry("    Serial Device activated", moduleName, Severity.INFO);
                activated = true;
            }
        }
        if (activated) activeDevice = serialDevice.toString();
        return activated;
    }

    private void onPclServiceStopped() {
        delegate.IPclBridgeLogEntry("onPclServiceStopped", moduleName, Severity.INFO);
        sConnected = false;
    }

    private void onStateChange(String newState) {
        delegate.IPclBridgeLogEntry(new StringBuilder().append("Device state changed to ").append(newState).toString(), moduleName, Severity.INFO);
        // Constant-first equals tolerates a missing "state" extra. Any value other than CONNECTED
        // or DISCONNECTED is logged and otherwise ignored.
        if ("CONNECTED".equals(newState)) {
            // The bridge is added only when the device reports CONNECTED. It uses the port and
            // direction held at that moment, so values changed by a later InitiateBridgeFor apply
            // on the next CONNECTED. mPclService must be bound by then, or this call throws
            // NullPointerException.
            mPclService.addDynamicBridgeLocal(devicePort, Direction.toInteger(direction));
            delegate.IPclBridgeLogEntry(new StringBuilder().append("addDynamicBridgeLocal port ").append(devicePort).append(" direction ").append(direction).toString(), moduleName, Severity.INFO);

            delegate.BridgeDidOpenFor(activeDevice, devicePort);
            sConnected = true;
        } else if ("DISCONNECTED".equals(newState)) {
            delegate.BridgeDidClose(activeDevice);
            sConnected = false;
        }
    }
    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(moduleName, "--> StateReceiver:onReceive");
            String value = intent.getStringExtra("state");
            onStateChange(value);
        }
    }

    private void bindServiceConnection() {
        if (!bounded) {
            serviceConnection = new PclServiceConnection();
            final Intent intent = new Intent(ctx, PclService.class);
            // bounded holds the result of bindService. If binding fails it stays false, so
            // unbindServiceConnection skips the unbind.
            bounded = ctx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindServiceConnection() {
        if (bounded) {
            ctx.unbindService(serviceConnection);
            bounded = false;
        }
    }

    class PclServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            {
                // The binder is cast to PclService.LocalBinder to reach the service object
                // directly. That cast only succeeds when the service runs in the caller's process.
                final PclService.LocalBinder binder = (PclService.LocalBinder) service;
                mPclService = binder.getService();
                // Device selection waits until the service object is held, because the later
                // CONNECTED handling calls into mPclService.
                onPclServiceStarted();
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // This runs only when the service is lost unexpectedly, not after unbindService.
            mPclService = null;
            onPclServiceStopped();
        }
    }

    private void registerStateReceiver() {
        // Only one receiver is registered at a time; a second call while registered does nothing.
        if (stateReceiver == null) {
            Log.d(moduleName, "subscribeForeStateReceiver");
            stateReceiver = new StateReceiver();
            final IntentFilter intentFilter = new IntentFilter("com.alnolix.pclservice.intent.action.STATE_CHANGED");

            // From API 33 (TIRAMISU), a receiver registered at runtime must state whether it is
            // exported. RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ctx.registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            else
                ctx.registerReceiver(stateReceiver, intentFilter);

        }
    }

    private void unregisterStateReceiver() {
        if (stateReceiver != null) {
            Log.d(moduleName, "unsubscribeForeStateReceiver");
            ctx.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }
}
