/*
 * Connects to an Ingenico terminal over TCP/IP or to a paired Bluetooth terminal, then routes its
 * traffic. Both connect paths fill a Comm_Settings, register this object with the RBA API wrapper,
 * connect, keep the settings for reconnects, read the unit data and build the model object the
 * connection listener receives. The RBA SDK then calls ConnectedHandler, DisconnectedHandler and
 * PinPadMessageCallBack, and messages go to a barcode handler or to the single handler an input
 * object installs. Inputs share one pending timer, which timeout, reset, disable and disconnect
 * tear down with the handler. initialize relies on a connection having produced actualDevice.
 */
package com.tordero.triposmobilesdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alnolix.rba_sdk.Comm_Settings;
import com.alnolix.rba_sdk.ConnectedHandlerInterface;
import com.alnolix.rba_sdk.DisconnectedHandlerInterface;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.EventHandlerInterface;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBA_API;
import com.tordero.triposmobilesdk.enums.DeviceConnectionStatus;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.AudioEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.ChoiceInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CurrencyInputEnableException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.exceptions.DeviceFirmwareValidationException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.DisplayDeviceException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputEnableException;
import com.tordero.triposmobilesdk.exceptions.PinInputEnableException;
import com.tordero.triposmobilesdk.exceptions.UnrecognizedDeviceException;
import com.tordero.triposmobilesdk.exceptions.YesNoInputEnableException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.Logger;

/**
 * An Ingenico terminal spoken to through the RBA SDK (over TCP/IP or Bluetooth). It owns the
 * connection, the terminal's messages and the input timers; the model-specific object in
 * actualDevice is what the SDK's flows use.
 */
public class IngenicoRbaDevice extends Device implements TcpIpDevice, EventHandlerInterface, ConnectedHandlerInterface, DisconnectedHandlerInterface {

    private static final String TAG = "IngenicoRbaDevice";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Model names as the M07 reply reports them; processDeviceModel switches on these string
     * values, so "iSMP4n" builds an IngenicoImp627RbaDevice and "iSMP4" an
     * IngenicoImp657RbaDevice.
     */
    static final String ModelIcm122 = "iCM122";
    static final String ModelIpp350 = "iPP350";
    static final String ModelImp627 = "iSMP4n";
    static final String ModelImp657 = "iSMP4";

    /** Read by the configuration while the terminal reboots. */
    static DeviceConnectionStatus connectionStatus = DeviceConnectionStatus.Disconnected;
    /**
     * Static, like connectionStatus above, so one value is shared by every instance in the
     * process; written through setIsCardRemoved.
     */
    static boolean isCardRemoved = true;

    /**
     * Every RBA SDK call in this class goes through this wrapper.
     */
    IngenicoRbaApiWrapper ingenicoRbaApiWrapper = new IngenicoRbaApiWrapper();
    IngenicoRbaConfiguration ingenicoRbaConfiguration;
    IngenicoRbaEmv ingenicoRbaEmv;
    /**
     * Built in the constructor and rebuilt by initialize and quickInitialize through getDisplay.
     */
    IngenicoRbaDisplay display;
    IngenicoRbaAudio audio;
    /**
     * Set only by enableCardInput; isCardInserted and promptToRemoveCard reuse it when present and
     * otherwise use a throwaway instance with no listener.
     */
    IngenicoRbaCardInput cardInput;
    /**
     * Model object chosen from the M07 model name; null before the first connection and after an
     * unrecognized model. It is what the connection listener receives, and its connected flag is
     * kept in step here.
     */
    IngenicoRbaSubDevice actualDevice;
    /**
     * Settings of the last successful connect; reconnectDevice reuses them, and
     * checkIfDeviceIsConnectedOrTryToReconnet tries a reconnect only once they exist.
     */
    Comm_Settings commSettingsBackup;
    /**
     * Raised by ConnectedHandler on each connect notice from the SDK.
     */
    boolean isConnectedAfterReboot = false;

    protected DeviceType deviceType;
    protected String identifier;
    protected String ipAddress;
    protected int portNumber;
    protected String rbaVersion;
    protected Context context;

    /**
     * While true, heartbeats report success without a terminal round trip and disconnect notices
     * only update the connection flags.
     */
    private boolean ignoreConnectDisconnectNotifications = false;
    private boolean rbaSetUp = false;
    private IngenicoRbaMessageHandler messageHandler;
    /**
     * At most one pending timeout per device: startInputTimer cancels any earlier timer before
     * creating this one.
     */
    private Timer inputTimer;
    /**
     * Listener told by handleInputTimeout; replaced on each start and left in place when the timer
     * is stopped.
     */
    private DeviceListener inputTimeoutListener;

    /**
     * Builds the helpers that need no connection; actualDevice and cardInput stay null until a
     * connect and a card input respectively.
     */
    IngenicoRbaDevice(DeviceType deviceType) {
        this.deviceType = deviceType;
        description = "Ingenico RBA Device";
        ingenicoRbaConfiguration = new IngenicoRbaConfiguration(this);
        ingenicoRbaEmv = new IngenicoRbaEmv(this);
        display = getDisplay();
        audio = new IngenicoRbaAudio(this);
    }

    //region connection
    @Override
    public void startTcpIpConnection(String ipAddress, int port, Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        logger.info(String.format("startTcpIpConnection %s:%d", ipAddress, port));
        this.ipAddress = ipAddress;
        this.portNumber = port;
        this.context = context;
        this.deviceConnectionListener = deviceConnectionListener;
        // A fresh Comm_Settings per call; it becomes commSettingsBackup only if connectRba
        // succeeds.
        Comm_Settings commSettings = new Comm_Settings();
        commSettings.Interface_id = 0;
        commSettings.IP_Address = ipAddress;
        // The port travels as text, e.g. 12000 becomes "12000".
        commSettings.Port_Num = Integer.toString(port);
        // Callbacks are registered before connecting so notices raised during the connect already
        // reach this object.
        setupRba();
        connectRba(commSettings);
    }

    @Override
    void startConnection(Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        // No name given, so the Bluetooth overload picks the first paired RBA terminal.
        startConnection(null, context, deviceConnectionListener);
    }

    /** Bluetooth: identifier is the paired terminal's name; null takes the first paired RBA terminal. */
    @Override
    void startConnection(String identifier, Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        this.context = context;
        this.deviceConnectionListener = deviceConnectionListener;
        // Checked before the Bluetooth adapter is touched; a missing permission ends the attempt
        // here with DeviceConnectionException.
        checkForRequiredPermissions(context);
        if (identifier == null) {
            // Only bonded devices are searched, in the adapter's order, and the first name
            // accepted by isDeviceofType wins; e.g. a paired "iPP350-01" matches through its "ipp"
            // prefix.
            for (BluetoothDevice bluetoothDevice : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (isDeviceofType(bluetoothDevice)) {
                    identifier = bluetoothDevice.getName();
                    break;
                }
            }
            // No matching paired device leaves identifier null, which ends the attempt before any
            // SDK call.
            if (identifier == null) throw new DeviceConnectionException("No paired Ingenico RBA device found", null);
        }
        this.identifier = identifier;
        Comm_Settings commSettings = new Comm_Settings();
        commSettings.Interface_id = 0x03;
        // Connection is by the terminal's Bluetooth name, either the caller's or the one found
        // above.
        commSettings.BT_Name = identifier;
        setupRba();
        connectRba(commSettings);
    }

    /** Android 12 and later need the Bluetooth connect permission before any Bluetooth call. */
    void checkForRequiredPermissions(Context context) throws DeviceConnectionException {
        // Older API levels skip the check entirely, since VERSION_CODES.S is API level 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            throw new DeviceConnectionException("Missing permission " + Manifest.permission.BLUETOOTH_CONNECT, null);
        }
    }

    /** Registers this object for the SDK's messages and connection notices (once). */
    void setupRba() {
        // The flag makes repeated calls do nothing, since connectRba and both connect paths all
        // call this.
        if (rbaSetUp) return;
        logger.info("setupRba: RBA SDK " + ingenicoRbaApiWrapper.getVersion());
        ingenicoRbaApiWrapper.initialize();
        ingenicoRbaApiWrapper.setDefaultLogLevel(RBA_API.LOG_LEVEL.LTL_ERROR);
        // SDK log lines are forwarded to this class's logger at debug level.
        ingenicoRbaApiWrapper.setLogCallBack(line -> logger.debug(line));
        // This object is the target for messages and for connect and disconnect notices, which is
        // why the class implements the three SDK handler interfaces.
        ingenicoRbaApiWrapper.setMessageCallBack(this);
        ingenicoRbaApiWrapper.setNotifyRbaConnected(this);
        ingenicoRbaApiWrapper.setNotifyRbaDisconnected(this);
        rbaSetUp = true;
    }

    void connectRba(Comm_Settings commSettings) throws DeviceConnectionException {
        // Called again so a caller going straight to connectRba still has the callbacks
        // registered; after the first time it returns at once.
        setupRba();
        ERROR_ID result = ingenicoRbaApiWrapper.connect(commSettings);
        // Any result other than success aborts with the code in the message, leaving
        // commSettingsBackup and the connection flags untouched.
        if (result != ERROR_ID.RESULT_SUCCESS) {
            throw new DeviceConnectionException("Error connecting to the RBA device: " + result, null);
        }
        // Saved only after success, so a failed connect never replaces the settings used for
        // reconnects.
        commSettingsBackup = commSettings;
        isConnected = true;
        connectionStatus = DeviceConnectionStatus.Connected;
        // Model detection problems go to the listener's onError rather than being thrown, so
        // connectRba returns normally with isConnected already true.
        getModelAndSerialNumber();
    }

    /** Reads model, serial number and application version, picks the model's device object and reports the connection. */
    void getModelAndSerialNumber() {
        // Clears all parameters first so values from an earlier exchange cannot be read as this
        // reply.
        ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        if (ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M07_UNIT_DATA) != ERROR_ID.RESULT_SUCCESS) {
            deviceConnectionListener.onError(new UnrecognizedDeviceException("Error while obtaining model/serial number"));
            return;
        }
        model = ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P07_RES_MODEL_NAME);
        serialNumber = ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P07_RES_SERIAL_NUMBER);
        rbaVersion = ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P07_RES_APPLICATION_VERSION);
        // The application version also serves as the firmware version held in the base Device
        // fields.
        firmwareVersion = rbaVersion;
        logger.info(String.format("getModelAndSerialNumber model=%s serialNumber=%s version=%s", model, serialNumber, rbaVersion));
        // Reset before matching so an unknown model cannot leave the previous connection's model
        // object in place.
        actualDevice = null;
        processDeviceModel(model);
        if (actualDevice == null) {
            deviceConnectionListener.onError(new UnrecognizedDeviceException("Unsupported RBA device model " + model));
            return;
        }
        // On success the listener receives the model object, not this wrapper, with its
        // description, model and serial number.
        deviceConnectionListener.onConnected(actualDevice, actualDevice.getDescription(), model, serialNumber);
    }

    /**
     * Unknown models log a warning and leave actualDevice null, which getModelAndSerialNumber
     * turns into an UnrecognizedDeviceException. Matching is exact and case-sensitive: "ipp350"
     * would not match "iPP350".
     */
    protected void processDeviceModel(String model) {
        switch (model) {
            case ModelImp627:
                actualDevice = new IngenicoImp627RbaDevice(this);
                break;
            case ModelImp657:
                actualDevice = new IngenicoImp657RbaDevice(this);
                break;
            case ModelIpp350:
                actualDevice = new IngenicoIpp350RbaDevice(this);
                break;
            case ModelIcm122:
                // iCM122 has no dedicated class and uses the generic RBA device.
                actualDevice = new IngenicoGenericRbaDevice(this);
                break;
            default:
                logger.warn("processDeviceModel: unknown model " + model);
                return;
        }
        // Description built from the reported name, e.g. "Ingenico iPP350 RBA Device".
        actualDevice.description = "Ingenico " + model + " RBA Device";
    }

    @Override
    void stopConnection() throws DeviceDisconnectionException {
        logger.info("stopConnection");
        // Timer and handler go first so no timeout or message callback runs against a link being
        // closed.
        stopInputTimer();
        clearMessageHandler();
        ERROR_ID result = ingenicoRbaApiWrapper.disconnect();
        // The bridge hook runs whatever the SDK disconnect returned.
        disConnectBridge();
        // State is marked disconnected before the result is checked, so the flags are reset even
        // when the method then throws.
        isConnected = false;
        connectionStatus = DeviceConnectionStatus.Disconnected;
        if (actualDevice != null) actualDevice.setIsConnected(false);
        // Already not connected counts as success, so stopping twice does not throw.
        if (result != ERROR_ID.RESULT_SUCCESS && result != ERROR_ID.RESULT_ERROR_NOT_CONNECTED) {
            throw new DeviceDisconnectionException("Error disconnecting from the RBA device: " + result, null);
        }
    }

    /** Hook for the transports that put a bridge in front of the terminal. */
    protected void disConnectBridge() {
    }

    @Override
    boolean checkIfDeviceIsConnectedOrTryToReconnet() {
        // Reconnects only when not connected and a connect has succeeded before; the returned flag
        // reflects the attempt's outcome.
        if (!isConnected && commSettingsBackup != null) {
            reconnectDevice(this);
        }
        return isConnected;
    }

    /**
     * The device argument is not used; the stored settings drive the reconnect. A failed connect
     * leaves every flag as it was, and the model is not read again, so actualDevice stays the one
     * from the earlier connection.
     */
    void reconnectDevice(Device device) {
        logger.info("reconnectDevice");
        // Drops any existing session before connecting again; its result is ignored.
        ingenicoRbaApiWrapper.disconnect();
        if (ingenicoRbaApiWrapper.connect(commSettingsBackup) == ERROR_ID.RESULT_SUCCESS) {
            isConnected = true;
            connectionStatus = DeviceConnectionStatus.Connected;
            if (actualDevice != null) actualDevice.setIsConnected(true);
        }
    }

    /** One request and answer with the terminal. */
    boolean sendHeartbeat() {
        // Uses the same M07 unit data request as model detection, with parameters cleared first;
        // any non-success result counts as a failed heartbeat.
        ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        return ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M07_UNIT_DATA) == ERROR_ID.RESULT_SUCCESS;
    }

    @Override
    public boolean sendHeartbeatConnection() {
        // While notifications are ignored this answers true without contacting the terminal.
        return ignoreConnectDisconnectNotifications || sendHeartbeat();
    }

    @Override
    public void retryConnection(Device device) {
        reconnectDevice(device);
    }

    /**
     * initialize clears this flag when configuration fails.
     */
    void setIgnoreConnectDisconnectNotifications(boolean ignore) {
        ignoreConnectDisconnectNotifications = ignore;
    }

    boolean getIgnoreConnectDisconnectNotifications() {
        return ignoreConnectDisconnectNotifications;
    }

    @Override
    public void ConnectedHandler() {
        // Only flags change here; unlike DisconnectedHandler, no listener is called.
        logger.info("ConnectedHandler");
        isConnected = true;
        isConnectedAfterReboot = true;
        connectionStatus = DeviceConnectionStatus.Connected;
        if (actualDevice != null) actualDevice.setIsConnected(true);
    }

    @Override
    public void DisconnectedHandler() {
        logger.info(String.format("DisconnectedHandler ignore=%b", ignoreConnectDisconnectNotifications));
        isConnected = false;
        connectionStatus = DeviceConnectionStatus.Disconnected;
        // The flags above are always updated; when notifications are ignored, the timer, model
        // object and listener are left alone.
        if (ignoreConnectDisconnectNotifications) return;
        // Stops any pending timeout so a dropped link is not also reported as an input timeout.
        stopInputTimer();
        if (actualDevice != null) actualDevice.setIsConnected(false);
        // The listener is handed the model object, which is null if no model was recognized.
        if (deviceConnectionListener != null) deviceConnectionListener.onDisconnected(actualDevice);
    }

    protected boolean isDeviceofType(BluetoothDevice bluetoothDevice) {
        String name = bluetoothDevice.getName();
        // Unnamed devices are skipped; otherwise the match is a case-insensitive prefix test, e.g.
        // "ISMP4-5" lowercases to "ismp4-5" and matches "ismp".
        if (name == null) return false;
        name = name.toLowerCase();
        return name.startsWith("icm") || name.startsWith("ipp") || name.startsWith("ismp") || name.startsWith("imp");
    }

    @Override
    void scanBluetoothDevices(Context context, BluetoothDeviceScanListener listener) throws Exception {
        checkForRequiredPermissions(context);
        // Lists paired devices only, with no discovery; the listener is called synchronously and
        // gets an empty list when none match.
        ArrayList<String> names = new ArrayList<>();
        for (BluetoothDevice bluetoothDevice : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (isDeviceofType(bluetoothDevice)) names.add(bluetoothDevice.getName());
        }
        listener.onBluetoothDeviceScanCompleted(names);
    }
    //endregion

    //region initialization
    @Override
    void initialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        logger.info(String.format("initialize isConnected=%b", isConnected));
        // Display and audio are rebuilt before any check, so they are replaced even when
        // initialization then fails.
        display = getDisplay();
        audio = new IngenicoRbaAudio(this);
        // Parameters are checked before the connection; either failure stops before the terminal
        // is configured.
        if (deviceParameters == null) throw new DeviceInitializationException("deviceParameters is null", null);
        if (!isConnected) throw new DeviceInitializationException("Device is not connected", null);
        try {
            ingenicoRbaConfiguration.configure(deviceParameters, model, rbaVersion, context);
        } catch (DeviceFirmwareValidationException e) {
            throw new DeviceInitializationException(e.getMessage(), e);
        } catch (DeviceConfigurationException e) {
            // After a configuration error the ignore flag is cleared so later disconnect notices
            // reach the listener again.
            setIgnoreConnectDisconnectNotifications(false);
            throw new DeviceInitializationException("Error configuring RBA", e);
        }
        // Copies this object's current isInitialized flag onto the model object callers hold.
        actualDevice.setIsInitialized(isInitialized);
    }

    /** Takes the terminal as already configured. */
    @Override
    void quickInitialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        display = getDisplay();
        audio = new IngenicoRbaAudio(this);
        // Only the connection is checked before both objects are marked initialized; no
        // configuration is sent.
        if (!isConnected) throw new DeviceInitializationException("Device is not connected", null);
        isInitialized = true;
        actualDevice.setIsInitialized(true);
    }

    /**
     * Overridable factory; the constructor and both initialize paths get their display through it.
     */
    IngenicoRbaDisplay getDisplay() {
        return new IngenicoRbaDisplay(this);
    }

    /**
     * Factory for card input; isCardInserted and promptToRemoveCard pass a null listener when no
     * card input is active.
     */
    IngenicoRbaCardInput getCardInput(CardInputListener cardInputListener) {
        return new IngenicoRbaCardInput(this, cardInputListener);
    }
    //endregion

    //region terminal messages and timers
    void setMessageHandler(IngenicoRbaMessageHandler messageHandler) {
        // Only one handler is held; installing another replaces the previous one.
        this.messageHandler = messageHandler;
    }

    void clearMessageHandler() {
        this.messageHandler = null;
    }

    /** Called by the RBA SDK for each message the terminal sends on its own. */
    @Override
    public void PinPadMessageCallBack(MESSAGE_ID messageId) {
        logger.debug("PinPadMessageCallBack " + messageId);
        // Offline messages are handled here before any handler, whichever input is waiting.
        if (messageId == MESSAGE_ID.M00_OFFLINE) {
            processOfflineMessage();
            return;
        }
        // Barcode messages go to the model object only if its class implements the barcode
        // handler; otherwise they fall through to the general handler.
        if (messageId == MESSAGE_ID.M95_BARCODE_GET && actualDevice instanceof IngenicoRbaBarcodeMessageHandler) {
            ((IngenicoRbaBarcodeMessageHandler) actualDevice).handleBarcodeMessage(messageId);
            return;
        }
        // Read into a local once, so a handler cleared by another thread between the check and the
        // call does not cause a null dereference.
        IngenicoRbaMessageHandler handler = messageHandler;
        if (handler != null) {
            handler.handleMessage(messageId);
        } else {
            logger.warn("PinPadMessageCallBack: no handler for " + messageId);
        }
    }

    /**
     * Hook for subclasses; here an offline message is only logged.
     */
    protected void processOfflineMessage() {
        logger.info("processOfflineMessage");
    }

    void startUserInputTimer(DeviceListener deviceListener) {
        // Timeout for prompts that wait on the customer; its length comes from DeviceCommon.
        startInputTimer(DeviceCommon.UserInputTimeout, deviceListener);
    }

    void startNonUserInputTimer(DeviceListener deviceListener) {
        // Fixed 30 * 1000 = 30,000 ms, i.e. 30 seconds, for steps that do not wait on the
        // customer.
        startInputTimer(30 * 1000, deviceListener);
    }

    void startInputTimer(long millis, DeviceListener deviceListener) {
        // Cancels any pending timer first, so only the latest start can time out.
        stopInputTimer();
        inputTimer = new Timer();
        inputTimeoutListener = deviceListener;
        // One-shot: the task fires once after millis milliseconds on the Timer's own thread, not
        // the caller's.
        inputTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleInputTimeout();
            }
        }, millis);
    }

    void stopInputTimer() {
        // Does nothing when no timer is pending; cancel also ends the Timer's thread.
        if (inputTimer != null) {
            inputTimer.cancel();
            inputTimer = null;
        }
    }

    /** Runs on the timer thread: the pending input is dropped before the listener hears of it. */
    void handleInputTimeout() {
        // The handler is cleared first so a late terminal message cannot complete the input being
        // abandoned, then EMV state is cleaned before the idle screen.
        clearMessageHandler();
        cleanupEMV();
        // A display failure is only logged, so the listener is still told of the timeout.
        try {
            displayIdle();
        } catch (Exception e) {
            logger.error("handleInputTimeout: error displaying idle", e);
        }
        if (inputTimeoutListener != null) inputTimeoutListener.onInputTimeout(new TimeoutException("User input timed out"));
    }

    /**
     * Overridable hook for the EMV cleanup used by timeout and reset.
     */
    protected void cleanupEMV() {
        ingenicoRbaEmv.cleanupEmvTransaction();
    }

    /**
     * Parameters are cleared before the M15 soft reset; the reset's result is not checked.
     */
    void sendSoftReset() {
        ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M15_SOFT_RESET);
    }

    @Override
    public void reset() throws DeviceResetException {
        logger.info("reset");
        // Same teardown order as a timeout, plus a soft reset, before showing the idle screen.
        stopInputTimer();
        clearMessageHandler();
        cleanupEMV();
        sendSoftReset();
        try {
            displayIdle();
        } catch (DisplayFormException | DeviceNotInitializedException | DeviceNotConnectedException e) {
            throw new DeviceResetException("Error resetting the RBA device", e);
        }
    }

    @Override
    public void cancelCurrentTransaction() throws DeviceResetException {
        // EMV is cancelled before reset, which then also runs the EMV cleanup.
        ingenicoRbaEmv.cancelEmvTransaction();
        reset();
    }

    void setIsCardRemoved(boolean cardRemoved) {
        // Writes the static flag, so every instance sees the change.
        isCardRemoved = cardRemoved;
    }

    @Override
    public boolean isContactlessSupported() {
        return true;
    }
    //endregion

    //region display and audio
    void displayIdle() throws DisplayFormException, DeviceNotInitializedException, DeviceNotConnectedException {
        // Unlike displayMessage and errorBeep, this does not check isConnected first.
        display.displayIdle();
    }

    void displayMessage(String message) throws DisplayFormException, DisplayDeviceException, DeviceNotInitializedException, DeviceNotConnectedException {
        if (!isConnected) throw new DeviceNotConnectedException("Device is not connected", null);
        display.displayMessage(message);
    }

    void displayForm(String formName, IngenicoRbaDisplay.UpdateTextItem[] updateTextItems, String[] hideButtonIds, String[] showButtonIds) throws DisplayFormException {
        // Passes the form and its updates straight to the display, without a connection check.
        display.displayForm(formName, updateTextItems, hideButtonIds, showButtonIds);
    }

    void errorBeep() throws AudioEnableException, DeviceNotInitializedException, DeviceNotConnectedException {
        if (!isConnected) throw new DeviceNotConnectedException("Device is not connected", null);
        audio.errorBeep();
    }
    //endregion

    //region input
    void enableCardInput(String prompt, boolean allowKeyed, boolean promptForKeyedSecurityCode, boolean allowIcc, boolean allowContactless, boolean allowQuickChip,
                         TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount,
                         ExternalAidSelectionHandler externalAidSelectionHandler, CardInputListener listener, boolean isKeyOnly)
            throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // If checkDevice throws, cardInput keeps its previous value.
        checkDevice();
        // The new object replaces any earlier card input, so isCardInserted and promptToRemoveCard
        // use it afterwards.
        cardInput = getCardInput(listener);
        cardInput.enableCardInput(prompt, allowKeyed, promptForKeyedSecurityCode, allowIcc, allowContactless, allowQuickChip,
                transactionType, purchaseAmount, otherAmount, isKeyOnly, externalAidSelectionHandler);
    }

    void disableCardInput() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputDisableException {
        checkDevice();
        // Disabling stops the timer, drops the handler and soft-resets the terminal; cardInput
        // itself is kept.
        stopInputTimer();
        clearMessageHandler();
        sendSoftReset();
    }

    boolean isCardInserted() throws DeviceNotConnectedException, DeviceNotInitializedException {
        checkDevice();
        // Falls back to a new listener-less card input when none has been enabled.
        return (cardInput != null ? cardInput : getCardInput(null)).isChipCardInserted();
    }

    void promptToRemoveCard() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
        // Default prompt comes from the localized remove-card string.
        promptToRemoveCard(LocalizationUtility.getString(R.string.remove_card));
    }

    void promptToRemoveCard(String message) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
        checkDevice();
        (cardInput != null ? cardInput : getCardInput(null)).promptToRemoveCard(message);
    }

    void enableChoiceInput(String message, String[] choiceOptions, int numberOfChoices, ChoiceInputListener listener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, ChoiceInputEnableException {
        checkDevice();
        // Each call builds a fresh input object; unlike card input, none is stored on this device.
        new IngenicoRbaChoiceInput(this, listener).enableChoiceInput(message, choiceOptions, numberOfChoices, listener);
    }

    void enableDccInput(String prompt, String[] currencies, String[] rates, BigDecimal value, DynamicCurrencyConversionListener listener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, CurrencyInputEnableException {
        checkDevice();
        // The listener goes to the constructor only; enableDccInput takes the prompt, currencies,
        // rates and value.
        new IngenicoRbaDynamicCurrencyConversionInput(this, listener).enableDccInput(prompt, currencies, rates, value);
    }

    void enableYesNoInput(String message, YesNoInputListener listener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, YesNoInputEnableException {
        checkDevice();
        // The listener is passed both to the constructor and to the enable call, as with the
        // choice, keypad and PIN inputs.
        new IngenicoRbaYesNoInput(this, listener).enableYesNoInput(message, listener);
    }

    void enableKeyboardNumericInputWithPromptId(KeyboardNumericInputPromptId promptId, KeyboardNumericInputListener listener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, KeyboardNumericInputEnableException {
        checkDevice();
        new IngenicoRbaKeyboardNumericInput(this, listener).enableKeyboardNumericInputWithPromptId(promptId, listener);
    }

    void enablePinInput(String title, String accountNumber, PinInputListener listener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException {
        checkDevice();
        // accountNumber is passed through unchanged to the PIN input object.
        new IngenicoRbaPinInput(this, listener).enablePinInput(title, accountNumber, listener);
    }
    //endregion

    //region EMV
    void continueEmvTransaction(PaymentType paymentType, BigDecimal amount, BigDecimal cashback, boolean isOnline,
                                EmvDefinedTag[] emvTags, ContinueEmvTransactionListener listener) {
        // EMV steps go straight to ingenicoRbaEmv, with no connection or initialization check
        // here, unlike the input methods.
        ingenicoRbaEmv.continueEmvTransaction(paymentType, amount, cashback, isOnline, emvTags, listener);
    }

    void finalizeEmvTransaction(TlvCollection emvServerData, boolean hostResponseAvailable, FinalizeEmvTransactionListener listener) {
        ingenicoRbaEmv.finalizeEmvTransaction(emvServerData, hostResponseAvailable, listener);
    }

    TlvCollection getEmvTags(EmvDefinedTag[] emvTags) throws DeviceEmvException {
        return ingenicoRbaEmv.getEmvTags(emvTags);
    }

    void continueEmvQuickChipTransaction(BigDecimal amount, BigDecimal cashback, QuickChipCashbackListener listener) throws DeviceEmvException {
        ingenicoRbaEmv.continueEmvQuickChipTransaction(amount, cashback, listener);
    }
    //endregion
}
