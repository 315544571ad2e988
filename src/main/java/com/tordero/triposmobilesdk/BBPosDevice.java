/*
 * Drives a Bluetooth card reader through BBDeviceControllerWrapper and adapts it to the SDK's
 * Device, CardInputDevice and EmvInputDevice contracts. startConnection or scanBluetoothDevices
 * must run first: they store the Android context, build the controller on the main looper and
 * start a Bluetooth scan. The public handle methods take the controller's results and events, and
 * either report filtered device names to a scan listener or connect to the first device found,
 * fetch its info and finish with onConnected. The sendBackScanResults flag selects between those
 * two paths and also decides which listener receives errors. Card input and EMV work is forwarded
 * to the BBPosCardInput and BBPosEmv helpers built in the constructor.
 */
package com.tordero.triposmobilesdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.bbpos.bbdevice.BBDeviceController;
import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.DeviceUnknownException;
import com.tordero.triposmobilesdk.exceptions.MissingRequiredPermissionsException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.logging.log4j.Logger;

/**
 * Class that represents the real BBPOS Chipper 2X BT device. It implements
 * BBPOS specific communication logic on top of the base Device class.
 * Communication is handled by the BBPOS BBDeviceController.
 *
 */
class BBPosDevice extends Device implements CardInputDevice, EmvInputDevice
{

    /**
     * True while a plain device scan (scanBluetoothDevices) is running, false during
     * startConnection; it routes scan results, SDK errors and scan timeouts to either
     * deviceScanListener or deviceConnectionListener.
     */
    boolean sendBackScanResults=false;
    /**
     * Keys looked up in the deviceInfo table returned by the controller in handleReturnDeviceInfo.
     */
    final String KeySerialNumber = "serialNumber";
    final String KeyFirmwareVersion = "firmwareVersion";
    final String KeyConfigurationVersion = "terminalSettingVersion";
    /**
     * Copied from DeviceParameters in initialize before configuration runs; null until then.
     */
    BigDecimal contactlessDetectionTime;
    /**
     * Cleared when the controller reports CARD_REMOVED in handleRequestDisplayText;
     * isCardInserted() returns it without querying the reader.
     */
    boolean isCardInserted;
    /**
     * Serial number passed to startBTScan as a filter; null means the scan is not narrowed to one
     * reader. Reused by retryConnection and by the reconnect after a firmware update.
     */
    private String targetDeviceSerialNumber;
    /**
     * The BBPOS Chipper 2X BT device controller.
     */
    BBDeviceControllerWrapper bbDeviceController;
    /**
     * A single Timer shared by all scans; its tasks run on the Timer's own background thread, not
     * on the main looper.
     */
    final Timer scanListenTimer = new Timer();
    /**
     * Volatile because the Timer thread clears it while the scan-result callback reads and sets
     * it; it keeps one report task pending per scan.
     */
    private volatile boolean scanListenPending = false;
    private BluetoothDeviceScanListener deviceScanListener;

    /**
     * The Android application context.
     */
    private Context applicationContext = null;
    /**
     * Logger.
     */
    private static Logger logger = Log4jHelper.getLogger("BBPosDevice");
    /**
     * Logs message prefix.
     */
    private static final String TAG = "BBPosDevice";
    /**
     * Performs device configuration in initialize and tracks configUpdateState, which
     * handleBTConnected and handleBTDisconnected check for a completed firmware update.
     */
    BBPosConfiguration bbPosConfiguration;
    /**
     * Whether a scan is in progress.
     */
    private boolean scanInProgrss = false;
    /**
     * Latest info table from the controller; replaced on each handleReturnDeviceInfo call.
     */
    protected Hashtable<String,String> deviceInfo;
    BBPosEmv bbPosEmv;
    BBPosCardInput bbPosCardInput;
    /**
     * Built last so it receives this device and both helpers; it is the listener handed to every
     * new BBDeviceControllerWrapper.
     */
    private BBPosDeviceListener listener;

    BBPosDevice() {
        // Only the configuration helper is set up here; the controller itself is created later,
        // inside startConnection or scanBluetoothDevices.
        bbPosConfiguration = new BBPosConfiguration(this);
        applicationContext = null;
        //Initialize all the devices properties.

        cardInputCapability.clear();
        // The list is cleared first so the device advertises exactly these three input kinds:
        // contact chip, contactless chip and magnetic stripe.
        cardInputCapability.add(CardInputCapability.ContactIcc);
        cardInputCapability.add(CardInputCapability.ContactlessIcc);
        cardInputCapability.add(CardInputCapability.MagneticStripe);

        // BBPosEmv must exist before BBPosCardInput, which takes it as a constructor argument; the
        // listener is created after both.
        bbPosEmv = new BBPosEmv(this);
        bbPosCardInput = new BBPosCardInput(this, bbPosEmv);
        listener = new BBPosDeviceListener(this, bbPosCardInput, bbPosEmv);
    }

    @Override
    public void reset() throws DeviceResetException {
        // Failures while disabling card input are rethrown as DeviceResetException with the
        // original as the cause.
        try {
            disableCardInput();
        } catch (DeviceNotInitializedException e) {
            throw new DeviceResetException("Error disabling card input", e);
        } catch (DeviceNotConnectedException e) {
            throw new DeviceResetException("Error disabling card input", e);
        } catch (CardInputDisableException e) {
            throw new DeviceResetException("Error disabling card input", e);
        }
    }

    @Override
    void initialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        // Both checks come before configuration: parameters must be non-null and the reader
        // connected, so initialize is only useful after onConnected has fired and model is known.
        if (deviceParameters == null)
            throw new DeviceInitializationException("deviceParameters is null", null);
        if (!isConnected)
            throw new DeviceInitializationException("Device is not connected", null);
        try {
            contactlessDetectionTime = deviceParameters.contactlessDetectionTime;
            // The model read from the serial number and the stored application context are passed
            // on, so startConnection must have set both; configuration failures are wrapped with
            // the original as cause.
            bbPosConfiguration.configure(deviceParameters, model, applicationContext);
        }
        catch (DeviceConfigurationException ex) {
            throw new DeviceInitializationException("Error configuring BBPOS", ex);
        }

    }
    @Override
    void quickInitialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        // No shorter path exists here; a quick initialize runs the full configuration.
        initialize(deviceParameters);
    }

    /**
     * Starts a connection to the first BBPOS Chipper 2X BT device found (if any).
     *
     * @param applicationContext           The Android application context.
     * @param deviceConnectionListener The handler for various connection events.
     * @throws DeviceConnectionException
     */
    @Override
    void startConnection(Context applicationContext,
                         DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        // A null identifier means the scan is not filtered by serial number and the first reader
        // found is connected.
        startConnection(null, applicationContext, deviceConnectionListener);
    }

    /**
     * Posts the controller creation and the scan to the main looper, so the method returns before
     * either happens; applicationContext must already be set.
     */
    void connectToBBPosDevice() {

        Handler handler = new Handler(applicationContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ensures the BBDeviceController object is created on the main UI thread.
                try {
                    bbDeviceController = new BBDeviceControllerWrapper(applicationContext, listener);
                } catch (Exception e) {
                    // A failure to build the controller is reported to the connection listener and
                    // no scan is started.
                    deviceConnectionListener.onError(e);
                    return;
                }
                bbDeviceController.setDebugLogEnabled(true);
                scanInProgrss = true;
                // With a target serial the scan is narrowed to that one entry; otherwise every
                // reader found is returned. The second argument is 120 here, against 65 for a
                // plain device scan.
                if(targetDeviceSerialNumber != null) {
                    String[] serialNumbers = {targetDeviceSerialNumber};
                    bbDeviceController.startBTScan(serialNumbers, 120);
                } else {
                    bbDeviceController.startBTScan(null, 120);
                }

            }
        });
    }

    /**
     * Checks six permissions and collects every one not granted, then throws once with the whole
     * list; for example, if both location permissions are denied the exception lists those two, in
     * the order checked. Requires applicationContext to be set.
     */
    void checkForRequiredPermissions() throws MissingRequiredPermissionsException {
        ArrayList<String> missingPermissions = new ArrayList<>();

        if (applicationContext.checkSelfPermission(android.Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(android.Manifest.permission.BLUETOOTH);
        }
        if (applicationContext.checkSelfPermission(android.Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(android.Manifest.permission.BLUETOOTH_ADMIN);
        }
        if (applicationContext.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (applicationContext.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (applicationContext.checkSelfPermission(android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(android.Manifest.permission.INTERNET);
        }
        if (applicationContext.checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (!missingPermissions.isEmpty())
            throw new MissingRequiredPermissionsException("Missing the following required permissions", missingPermissions);
    }

    @Override
    void startConnection(String identifier,
                         Context applicationContext,
                         DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {

        // The target serial and the connect-mode flag are stored before any validation, so they
        // change even when the call then throws.
        logger.info(TAG + ": " + String.format("startConnection identifier=%s isConnected=%b", identifier, isConnected));
        targetDeviceSerialNumber=identifier;
        sendBackScanResults=false;
        if (applicationContext == null)
            throw new DeviceConnectionException("applicationContext is null", null);
        this.applicationContext = applicationContext;
        // When already connected the call returns after storing the context, without a permission
        // check and without replacing deviceConnectionListener.
        if (isConnected)
            return;
        checkForRequiredPermissions();
        this.deviceConnectionListener = deviceConnectionListener;
        connectToBBPosDevice();
    }

    /**
     * Returns whether the device is connected.
     *
     * @return Whether the device is connected.
     */
    @Override
    boolean checkIfDeviceIsConnectedOrTryToReconnet() {
        return isConnected;
    }

    /**
     * Scans for attached BBPOS Chipper 2X bluetooth devices and supply results via the passed in
     * 'scanListener'.
     *
     * @param applicationContext The Android application context.
     * @param scanListener         The handler for bluetooth device scan events.
     */
    @Override
    void scanBluetoothDevices(Context applicationContext, BluetoothDeviceScanListener scanListener) throws Exception {

        // Puts the device into scan mode: results go to scanListener as a list of reader names
        // instead of leading to a connection.
        logger.info("scanBluetoothDevices: Starting to scan for BBPOS devices");
        Context context = applicationContext;
        this.applicationContext = applicationContext;

        checkForRequiredPermissions();

        sendBackScanResults=true;
        deviceScanListener = scanListener;

        Handler handler = new Handler(context.getMainLooper());
        List<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ensures the BBDeviceController object is created on the main UI thread.
                try {
                    // A new controller wrapper is created on every scan, replacing the field that
                    // stopConnection and the handle methods use.
                    bbDeviceController = new BBDeviceControllerWrapper(context, listener);
                } catch (Exception e) {
                    scanListener.onBluetoothDeviceScanError(e);
                    return;
                }
                scanInProgrss = true;
                bbDeviceController.startBTScan(null, 65);
            }
        });
    }

    /**
     * Stops this Chipper 2X connection.
     *
     */
    @Override
    void stopConnection() throws DeviceDisconnectionException {
        // Steps run in order: stop any scan, disconnect a connected reader and clear its identity,
        // mark the device uninitialized, then release the controller. bbDeviceController must
        // exist when a scan or connection is flagged.
        if (scanInProgrss)
        {
            bbDeviceController.stopBTScan();
        }
        if (isConnected) {
            bbDeviceController.disconnectBT();
            model = null;
            serialNumber = null;
        }
        isInitialized = false;
        // The controller, when one exists, is released even when neither a scan nor a connection
        // was active.
        if (bbDeviceController != null)
            bbDeviceController.releaseBBDeviceController();
    }

    /**
     * In scan mode the first batch of results schedules one report 15000 ms (15 s) later and later
     * batches are ignored while it is pending; the report uses the list from the call that
     * scheduled it. In connect mode the scan stops and the first device is connected, so the list
     * must hold at least one entry or get(0) throws.
     */
    public void handleScanResuls(final List<BluetoothDevice> bluetoothDevices){
         if(sendBackScanResults){
             logger.info("handleScanResults: Device count : "+bluetoothDevices.size());
             if (scanListenPending)
                 return;
             scanListenPending = true;
             scanListenTimer.schedule(
                     new TimerTask() {
                         @Override
                         public void run() {
                             // Later scan results schedule no task while this one is pending;
                             // clearing the flag lets a later scan schedule again.
                             scanListenPending = false;
                             // Runs on the Timer thread, so onBluetoothDeviceScanCompleted is also
                             // called from that thread.
                             bbDeviceController.stopBTScan();
                             ArrayList<String> names=new ArrayList<String>();
                                 for (BluetoothDevice device: bluetoothDevices) {
                                     // Only devices whose name passes isDeviceOfType are reported;
                                     // devices without a name are skipped.
                                     if(isDeviceOfType(device)){
                                         names.add(device.getName());
                                     }
                                 }

                             deviceScanListener.onBluetoothDeviceScanCompleted(names);

                         }
                     },
                     15000);


         }
         else {
             bbDeviceController.stopBTScan();
             BluetoothDevice firstFound =bluetoothDevices.get(0);
             bbDeviceController.connectBT(firstFound);
         }

    }
    
    /**
     * Matches by name prefix only; a name such as "CHB12345" passes, "ABC" or a null name does
     * not.
     */
    private boolean isDeviceOfType(BluetoothDevice device) {
        if (device.getName() == null)
            return false;
        return (device.getName().startsWith("CHB"));
    }

    public void handleBTConnected(final BluetoothDevice bluetoothDevice){
        // After a completed firmware update the update listener is told first; deviceInfo at this
        // point still holds the table from before the reconnect, since new info is only requested
        // below.
        if(bbPosConfiguration.configUpdateState== BBPosConfiguration.ConfigUpdateState.OTAFirmwareUpdateCompleted && otaUpdateListener != null) {
            otaUpdateListener.onOverTheAirUpdateFinished(OTAUpdateType.Firmware, deviceInfo);
        }
        isConnected = true;

        // The connection is not reported yet; onConnected is sent from handleReturnDeviceInfo once
        // this request answers.
        bbDeviceController.getDeviceInfo();
    }

    public void handleReturnDeviceInfo(final Hashtable<String, String> deviceInfo){
        this.deviceInfo = deviceInfo;
        serialNumber = deviceInfo.get(KeySerialNumber);
        // The model is the first five characters of the serial, e.g. "ABCDE12345" gives "ABCDE"; a
        // serial shorter than five characters makes substring throw.
        model = serialNumber.substring(0,5);
        emvKernelVersion = null;
        firmwareVersion = deviceInfo.get(KeyFirmwareVersion);
        configurationVersion = deviceInfo.get(KeyConfigurationVersion);
        // Builds the text passed to onConnected from the two versions, e.g. "Config version: 3
        // Firmware version: 7".
        description = new String("Config version: " + configurationVersion + " Firmware version: " + firmwareVersion);
        deviceConnectionListener.onConnected(this, description, model, serialNumber);
    }

    public void handleBTDisconnected(){
        logger.info("BBPOS: BBPPOS Chipper 2X BT Disconnected");

        // A disconnect that follows a completed firmware update is treated as the reader
        // restarting: the device reconnects to the same serial, and isConnected, identity fields
        // and the disconnect callback are left untouched.
        if(bbPosConfiguration.configUpdateState== BBPosConfiguration.ConfigUpdateState.OTAFirmwareUpdateCompleted){
            targetDeviceSerialNumber=serialNumber;
            connectToBBPosDevice();
            return;
        }
        isConnected = false;
        description = null;
        model = null;
        serialNumber = null;
        if (deviceConnectionListener != null)
            deviceConnectionListener.onDisconnected(this);
    }

    public void handleBBPosSDKError(final BBDeviceController.Error error, final String message) {
        // The EMV helper gets first chance, then the card input helper; each returns true when it
        // has dealt with the error, and only unhandled errors are wrapped in
        // DeviceUnknownException.
        if (bbPosEmv.handleBBPosError(error, message))
            return;
        if (bbPosCardInput.handleBBPosError(error, message))
            return;
        Exception exception = new DeviceUnknownException(message, null);

        // Unhandled errors go to the scan listener in scan mode and to the connection listener
        // otherwise, so the matching listener must have been set.
        if(sendBackScanResults)
        deviceScanListener.onBluetoothDeviceScanError(exception);
        else
            deviceConnectionListener.onError(exception);
    }

    public void handleBTScanTimeout() {
        // A timed-out scan is reported as DeviceConnectionException to whichever listener owns the
        // current scan mode.
        if(sendBackScanResults)
            deviceScanListener.onBluetoothDeviceScanError(new DeviceConnectionException("BBPOS: Bluetooth scan timed out.", null));
        else
            deviceConnectionListener.onError(new DeviceConnectionException("BBPOS: Bluetooth scan timed out.", null));

    }

    public void handleBTScanStopped() {
        // Clearing the flag keeps stopConnection from asking the controller to stop a scan that
        // has already ended.
        scanInProgrss = false;
    }

    public void handleRequestDisplayText(BBDeviceController.DisplayText displayText, String declineOrDataInfo) {
        // Four prompts become user messages through the card input helper, a timeout is only
        // logged, card removal clears isCardInserted, and any other prompt is logged by its name.
        if (displayText == BBDeviceController.DisplayText.TIMEOUT) {
            logger.info("BBPos: Timed Out");
        }
        else if (displayText == BBDeviceController.DisplayText.REFER_TO_YOUR_PAYMENT_DEVICE) {
            bbPosCardInput.displayMessage("Refer to Your Device for Further Instructions");
        }
        else if (displayText == BBDeviceController.DisplayText.INSERT_OR_SWIPE_CARD) {
            bbPosCardInput.displayMessage("Insert or Swipe Card");
        }
        else if (displayText == BBDeviceController.DisplayText.MULTIPLE_CARDS_DETECTED) {
            bbPosCardInput.displayMessage("Multiple Cards Detected");
        }
        else if (displayText == BBDeviceController.DisplayText.INSERT_SWIPE_OR_TRY_ANOTHER_CARD) {
            bbPosCardInput.displayMessage("Insert, Swipe, or Try Another Card");
        }
        else if(displayText == BBDeviceController.DisplayText.CARD_REMOVED) {
            isCardInserted = false;
        }
        else {
            String msg = "Show message " + displayText;
            logger.info(msg);
        }
    }

    public void handleBatteryLow(BBDeviceController.BatteryStatus batteryStatus) {
        // A critically low battery is reported as a connection error; every other status passed in
        // triggers onBatteryLow instead.
        if (batteryStatus == BBDeviceController.BatteryStatus.CRITICALLY_LOW) {
            Exception ex = new DeviceConnectionException("BBPOS: Battery level critically low.   Charge required.", null);
            deviceConnectionListener.onError(ex);
        }
        else {
            deviceConnectionListener.onBatteryLow();
        }
    }

    @Override
    public void enableCardInput(CardInputListener listener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {

        // Defaults for the listener-only overload: no prompt, every input kind disallowed, unknown
        // transaction type, zero amounts and no AID handler.
        bbPosCardInput.enableCardInput(null, false, false, false, false, false, TransactionType.Unknown, BigDecimal.ZERO, BigDecimal.ZERO, null, listener);
    }

    @Override
    public void enableCardInput(String prompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless,
                                CardInputListener listener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {
        // The overloads without a DeviceInteractionListener call the helper directly, so they skip
        // the logging and checkDevice() done by the full overload further down.
        bbPosCardInput.enableCardInput(prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, false, TransactionType.Unknown, BigDecimal.ZERO, BigDecimal.ZERO, null, listener);
    }

    @Override
    public void enableCardInput(String prompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless, TransactionType transactionType,
                                BigDecimal purchaseAmount, BigDecimal otherAmount, CardInputListener listener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {
        bbPosCardInput.enableCardInput(prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, false, transactionType, purchaseAmount, otherAmount, null, listener);
    }


    @Override
    public void enableCardInput(String prompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless, boolean allowMagneticStripe,
                                TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount, ExternalAidSelectionHandler externalAidSelectionHandler,
                                CardInputListener listener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {

        bbPosCardInput.enableCardInput(prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, allowMagneticStripe, transactionType, purchaseAmount, otherAmount, externalAidSelectionHandler, listener);
    }

    @Override
    public void disableCardInput()
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputDisableException {
        try {
            // A CardInputPromptToRemoveCardException from the helper is printed and not thrown, so
            // callers see a normal return; the other three exceptions pass through.
            bbPosCardInput.disableCardInput();
        } catch (CardInputPromptToRemoveCardException e) {
            // TODO: Determine if there is anything we can or should do here.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCardInserted()
            throws DeviceNotConnectedException,
            DeviceNotInitializedException {
        logger.info("isCardInserted : " + isCardInserted);
        return isCardInserted;
    }

    @Override
    public void promptToRemoveCard()
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputPromptToRemoveCardException{
        logger.info("Remove Card: Prompt to remove card");
        // The no-argument form delegates the prompt to the card input helper.
        bbPosCardInput.promptToRemoveCard();
    }

    @Override
    public void promptToRemoveCard(String prompt)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputPromptToRemoveCardException{
        logger.info("Remove Card: Prompt to remove card");
        try {
            // This form disables card input instead of calling the helper's prompt method; any
            // failure is logged and not thrown.
            disableCardInput();
        } catch (DeviceNotInitializedException | DeviceNotConnectedException | CardInputDisableException e) {
            logger.error("onClick: Error while prompting remove card: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void enableCardkeyedOnlyInput(String prompt, boolean promptForSecurityCode, BigDecimal purchaseAmount, BigDecimal otherAmount,
                                         CardInputListener listener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {
        // Keyed-only entry is not offered by this reader; every call ends in an exception before
        // any device access.
        throw new DeviceNotConnectedException("BBPos Chipper does not support keyed input", null);
    }

    @Override
    public void enableCardInput(CardInputListener listener, DeviceInteractionListener deviceInteractionListener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {

        // Swipe-only setup: the prompt asks for a swipe and keyed, chip and contactless entry are
        // all disabled.
        String prompt = "Swipe Card";
        boolean allowKeyed = false;
        boolean promptForSecurityCode = false;
        boolean allowIcc = false;
        boolean allowContactless = false;

        enableCardInput(prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, listener);
    }

    @Override
    public void enableCardInput(String prompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless,
                                CardInputListener listener, DeviceInteractionListener deviceInteractionListener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {

        // Routes through the twelve-argument overload with magnetic stripe off, unknown
        // transaction type and null amounts, so checkDevice() runs before card input is enabled.
        enableCardInput(prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, false, TransactionType.Unknown, null, null, null, listener);
    }

    @Override
    public void enableCardInput(String prompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless, boolean allowMagneticStripe,
                                TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount, CardInputListener listener,
                                DeviceInteractionListener deviceInteractionListener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {

        enableCardInput(prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, allowMagneticStripe, transactionType, purchaseAmount, otherAmount, null, listener, deviceInteractionListener);
    }

    @Override
    public void enableCardInput(String prompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless, boolean allowMagneticStripe,
                                TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount, ExternalAidSelectionHandler externalAidSelectionHandler,
                                CardInputListener listener, DeviceInteractionListener deviceInteractionListener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            CardInputEnableException {

        logger.info(String.format("enableCardInput prompt=%s allowKeyed=%b promptForSecurityCode=%b allowIcc=%b allowContactless=%b transactionType=%s purchaseAmount=%.4f otherAmount=%.4f", prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, transactionType, purchaseAmount, otherAmount));
        // Verifies the device state before any card input is enabled; its exceptions propagate to
        // the caller.
        checkDevice();

        bbPosCardInput.enableCardInput(prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, allowMagneticStripe, transactionType, purchaseAmount, otherAmount, externalAidSelectionHandler, listener);
    }

    @Override
    public void continueEmvTransaction(PaymentType paymentType, BigDecimal purchaseAmount, BigDecimal otherAmount, boolean errorInTransaction, EmvDefinedTag[] requestedTags, ContinueEmvTransactionListener listener) {
        logger.info("continueEmvTransaction: " + String.format("continueEmvTransaction"));

        // Continuation goes through the card input helper, while finalizeEmvTransaction below goes
        // to the EMV helper directly.
        bbPosCardInput.continueEmvTransaction(paymentType, purchaseAmount, otherAmount, errorInTransaction, requestedTags, listener);
    }

    @Override
    public TlvCollection getEmvTags(EmvDefinedTag[] tags) throws DeviceEmvException {
        return null;
    }

    @Override
    public void finalizeEmvTransaction(TlvCollection onlineResponse, boolean isApprovedOnline, FinalizeEmvTransactionListener listener) {
        logger.info("finalizeEmvTransaction: " + String.format("finalizeEmvTransaction"));
        logger.info(String.format("%s requestedTags=%s", "finalizeEmvTransaction", (onlineResponse == null ? "null" : String.format("%d", onlineResponse.size()))));

        // The approval result and host response are handed to BBPosEmv, which reports completion
        // through the given listener.
        bbPosEmv.finalizeEmvTransaction(onlineResponse, isApprovedOnline, listener);
    }

    @Override
    public void continueEmvQuickChipTransaction(BigDecimal pinEntryAmount, BigDecimal pinEntryOtherAmount, QuickChipCashbackListener listener) throws DeviceEmvException {
        logger.info("continueEmvQuickChip: " + String.format("continueEmvQuickChipTransaction"));
    }

    @Override
    public boolean sendHeartbeatConnection() {
        // Answers from the local flag only; no message is sent to the reader.
        return isConnected;
    }

    @Override
    public boolean isContactlessSupported() {
        return true;
    }

    @Override
    public void retryConnection(Device device) {
        try {
            // Restarts with the serial, context and listener stored by the last startConnection,
            // so that call must have happened; a failure is rethrown unchecked carrying only the
            // message.
            startConnection(targetDeviceSerialNumber, applicationContext, deviceConnectionListener);
        } catch (DeviceConnectionException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void sendHeartbeatError() {
        // Reports the failed heartbeat as a connection error through the connection listener.
        deviceConnectionListener.onError(new DeviceConnectionException("Heartbeat failed to connect to device after 10 attempts", new Exception()));
    }

    @Override
    public void softReset() {
        throw new NotImplementedException("Not implemented");
    }

    @Override
    public void cancelCurrentTransaction() throws DeviceResetException {
        // Cancelling a transaction is the same as reset: card input is disabled and errors are
        // rethrown as DeviceResetException.
        reset();
    }
}
