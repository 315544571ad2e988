/*
 * Sets up a BBPos card reader after connection: it checks the model against a table of supported
 * models and compares the reader's firmware and configuration versions with the expected ones. If
 * they differ, it runs an over-the-air update through the OTA controller wrapper before pushing
 * terminal settings. The work is asynchronous: configure only starts the first request, and the
 * handleReturn methods take each reported result and start the next step. configUpdateState
 * records which request is outstanding, and numOverTheAirConfigUpdatesTried caps retries across
 * target-version and config-update requests. Firmware is checked before config, and terminal
 * settings are sent only when no update is needed or after a config update succeeds. Outcomes
 * after configure returns reach the caller only through the device's deviceConnectionListener, as
 * onInitialized or onError, with start and progress notices also going to otaUpdateListener when
 * one is set.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.ota.BBDeviceControllerNotSetException;
import com.bbpos.bbdevice.ota.BBDeviceControllerNotSupportOTAException;
import com.bbpos.bbdevice.ota.BBDeviceNotConnectedException;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.bbpos.bbdevice.ota.NoInternetConnectionException;
import com.bbpos.bbdevice.ota.OTAServerURLNotSetException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.logging.log4j.Logger;

public class BBPosConfiguration {

    private static final String TAG =  "BBPosConfiguration";
    
    private Context applicationContext;
    private static Logger logger = Log4jHelper.getLogger(TAG);
    
    /**
     * Device being configured; every step after configure reads its model, versions and controller
     * and reports through its listeners.
     */
    private BBPosDevice bbPosDevice ; 
    /**
     * Counts target-version and config-update requests since configure reset it to zero; both
     * failure handlers retry only while it is below 3. It is a boxed Integer, so it is null until
     * configure runs.
     */
    private Integer numOverTheAirConfigUpdatesTried ;
    private BBPosDeviceOTAListener otaListener;
    /**
     * Created by each constructor; initOTAController later gives it the application context and a
     * listener before any request is made.
     */
    private BBDeviceOTAControllerWrapper otaController;
    
    private static final String Model2xbt = "CHB20";
    
    private static final String Model3xbt = "CHB30";
    
    /**
     * Static, so it is shared by every instance; configure overwrites it, and
     * updateTerminalSettings uses it to choose between the two sets of resource arrays.
     */
    private static String currentDeviceModel; 

    private static final String Model2xbtFirmwareVersion = "1.00.03.47";
    private static final String Model3xbtFirmwareVersion = "2.01.00.11";

    private static final String Model2xbtConfigVersion="ANVB_Worldpay_v66";
    private static final String Model3xbtConfigVersion="ANVB_FIS_v19";
    
    
    private static String TagTerminalCountryCode = "9F1A";
    private static String TagTransactionCurrencyCode = "5F2A";
    private static String TagTransactionCurrencyExponent = "5F36";
    private static String TagNormalModeTimeOut = "DF8370";
    private static String TagStandbyModeTimeOut = "DF8367";
    private static String TagBluetoothDiscoveryTimeOut = "DF837B";
    private static String TagEnableEMVFallback = "DF8407";
    private static String TagEnableForceChipTransaction = "DF840D";
    private static String TagEnableSwipeRetry = "DF840E";
    
    /**
     * Device encodings for the boolean settings: a parsed true becomes TagEnabledYes, anything
     * else TagEnabledNo.
     */
    private static String TagEnabledYes = "00";
    private static String TagEnabledNo = "01";

    /**
     * Maps each supported model string to the firmware and configuration versions the reader must
     * carry; models absent here are rejected, and every version comparison and OTA target is
     * looked up here by bbPosDevice.getModel().
     */
    private static final HashMap<String, BBPosDeviceModelInformation> supportedDevices;
    static
    {
        supportedDevices= new HashMap<String, BBPosDeviceModelInformation>();
        supportedDevices.put(Model2xbt, new BBPosDeviceModelInformation(Model2xbt, Model2xbtFirmwareVersion, Model2xbtConfigVersion ));
        supportedDevices.put(Model3xbt, new BBPosDeviceModelInformation(Model3xbt, Model3xbtFirmwareVersion, Model3xbtConfigVersion ));
    }
    
    
    /**
     * Steps of the update flow. Only the two Setting states steer
     * handleReturnSetTargetVersionResult, and only the two InProgress states label progress; the
     * Checking and Completed states are recorded but not branched on here.
     */
    enum ConfigUpdateState {
        NotInProgress,
        CheckingIfFirmwareUpdateNeeded,
        SettingFirmwareTargetVersion,
        OTAFirmwareUpdateInProgress,
        OTAFirmwareUpdateCompleted,
        
        CheckingIfConfigUpdateNeeded,
        SettingConfigTargetVersion,
        OTAConfigUpdateInProgress,
        OTAConfigUpdateCompleted,
        
    };
    
    protected ConfigUpdateState configUpdateState;
    
    /**
     * Leaves bbPosDevice null, while each configuration step dereferences it.
     */
    BBPosConfiguration(){
        this.bbPosDevice = null;
        this.configUpdateState=ConfigUpdateState.NotInProgress;
        this.otaController=new BBDeviceOTAControllerWrapper();
    }
    
    BBPosConfiguration(BBPosDevice device){
        bbPosDevice = device; 
        this.configUpdateState=ConfigUpdateState.NotInProgress;
        this.otaController=new BBDeviceOTAControllerWrapper();
    }   
    
    /**
     * Configures the attached device to be usable for EMV transactions.
     * 
     * @param device The device parameters.
     * @param deviceSerialNumber The model of the device to configure.
     * @param context The application context of the application that is using this API.
     */
    void configure(DeviceParameters device, String deviceSerialNumber, Context context) throws DeviceConfigurationException {
        
        logger.info(String.format("configure: model=%s", deviceSerialNumber));
        
        applicationContext = context;
        
        
        // Written before the support check, so even a rejected model replaces the shared static
        // value.
        currentDeviceModel = deviceSerialNumber;
        
        // Every exception, including an unsupported model, is logged and rethrown as a
        // DeviceConfigurationException. Failures later in the flow reach the caller only through
        // deviceConnectionListener.onError.
        Exception ex1 = null; 
        try {
            checkIfModelIsSupported(deviceSerialNumber);
            
            // Resetting the state and the counter on every call gives each configure run a fresh
            // budget of three requests.
            this.configUpdateState=ConfigUpdateState.NotInProgress;
            numOverTheAirConfigUpdatesTried = 0; 
            // Returns once the first request is issued or the terminal settings are sent;
            // completion arrives later through the handleReturn methods.
            configureDeviceSettings();
        }       
        catch(BBDeviceControllerNotSupportOTAException e)
        {
            ex1 = e;
        }
        catch(Exception e)
        {
            ex1 = e;
        }
        // ex1 stays null on success, so only a caught exception becomes a
        // DeviceConfigurationException, with its localized message in the text and the exception
        // as cause.
        if( ex1 != null) {
            String message = String.format("Configuration error: %s", ex1.getLocalizedMessage());
            logger.info("RbaConfiguration: " + message);
            throw new DeviceConfigurationException(message, ex1);
        }
    }
    


    void checkIfModelIsSupported(String model) throws DeviceConfigurationException{
        
        logger.info(String.format("checkIfModelIsSupported: model=%s", model));
        
        // Exact, case-sensitive key match: only CHB20 and CHB30 pass, and a null model finds no
        // key and is rejected the same way.
        if( supportedDevices.containsKey(model)==false){
            throw new DeviceConfigurationException( String.format( "BBBPos model '%s' is not supported", model), null);
        }
        
        
    }
    
    void updateTerminalSettings(){
        
        // Keys and values come from parallel string-array resources: the CHB20 arrays when the
        // model is CHB20, the CHB30 arrays for any other model. Entry i of the keys pairs with
        // entry i of the values, so the value array must be at least as long.
        String[] keys = this.applicationContext.getResources().getStringArray(Model2xbt.equals(currentDeviceModel)?R.array.CHB20TerminalSettingKeys:R.array.CHB30TerminalSettingKeys);
        String[] values = this.applicationContext.getResources().getStringArray(Model2xbt.equals(currentDeviceModel)?R.array.CHB20TerminalSettingValues:R.array.CHB30TerminalSettingValues);
        

        Hashtable<String, String> terminalSettings = new Hashtable<String, String>();
        
        for(int i=0; i<keys.length; i++){
            
            String tag = null; 
            boolean isBooleanValue = false; 
            // Maps each setting name from the resource to its tag constant; the three Enable names
            // also mark the value for boolean encoding.
            switch (keys[i]){
                case "TerminalCountryCode":
                    tag=TagTerminalCountryCode;
                    break;
                case "TransactionCurrencyCode":
                    tag=TagTransactionCurrencyCode;
                    break;
                case "TransactionCurrencyExponent":
                    tag=TagTransactionCurrencyExponent;
                    break;
                case "NormalModeTimeOut":
                    tag=TagNormalModeTimeOut;
                    break;
                case "StandbyModeTimeOut":
                    tag=TagStandbyModeTimeOut;
                    break;
                case "BluetoothDiscoveryTimeOut":
                    tag=TagBluetoothDiscoveryTimeOut;
                    break;
                case "EnableEMVFallback":
                    tag=TagEnableEMVFallback;
                    isBooleanValue = true;
                    break;
                case "EnableForceChipTransaction":
                    tag=TagEnableForceChipTransaction;
                    isBooleanValue = true;
                    break;
                case "EnableSwipeRetry":
                    // Swipe retry is only supported on the 2xbt model
                    if( !Model2xbt.equals(bbPosDevice.model))
                        continue; 
                    tag=TagEnableSwipeRetry;
                    isBooleanValue = true;
                    break;
                default:
                    break;
            }

            String value = values[i]; 
            
            if( isBooleanValue == true){
                // Boolean.parseBoolean accepts only "true", ignoring case: "TRUE" gives
                // TagEnabledYes, while "yes" or "1" gives TagEnabledNo.
                if( Boolean.parseBoolean(value) == true){
                    value = TagEnabledYes;
                }
                else{
                    value = TagEnabledNo;
                }
            }
            // A later key that maps to the same tag overwrites the earlier value in the Hashtable.
            terminalSettings.put(tag, value);
        }
        
        // All settings are encoded into one TLV string and sent in a single request; the per-tag
        // statuses come back to handleReturnUpdateTerminalSettingsResult.
        String tlvTerminalSettings = bbPosDevice.bbDeviceController.encodeTlv(terminalSettings);
        
        bbPosDevice.bbDeviceController.updateTerminalSettings(tlvTerminalSettings);
        

        
    }

    private void startOTAChecksAndUpdates()
    {
        // Firmware is checked first, and when it needs an update, config is not checked in this
        // pass. Each branch issues only one request and leaves the next step to the result
        // handlers.
        if(isOTAFirmwareUpdateNeeded() == true) {
            initOTAController();
            setOTAFirmwareTargetVersion();
        }
        else if(isOTAConfigUpdateNeeded() == true) {
            initOTAController();
            setOTAConfigTargetVersion();
        }
        else {
            // Reached only when both versions already match, so settings go out without any OTA
            // step.
            updateTerminalSettings();  
        }
        
        
    }
    
    private void configureDeviceSettings() throws BBDeviceControllerNotSupportOTAException{
        startOTAChecksAndUpdates();
    }
    
    
    boolean isOTAConfigUpdateNeeded(){
        
        // Setting the state here as a side effect overwrites whatever step was recorded before.
        this.configUpdateState=ConfigUpdateState.CheckingIfConfigUpdateNeeded;
        
        String expectedVersion =  supportedDevices.get( bbPosDevice.getModel() ).getDeviceConfigurationVersion();

        String currentVersion=bbPosDevice.configurationVersion;
        
        logger.info(String.format("OTA config update - Current Version : %s \t Expected Version : %s", currentVersion, expectedVersion ));
        // Any difference counts, not only an older version, so a reader reporting some other
        // string is moved to the table's version; currentVersion must be non-null.
        return !currentVersion.equals( expectedVersion  );
    }
    
    boolean isOTAFirmwareUpdateNeeded(){
        
        this.configUpdateState=ConfigUpdateState.CheckingIfFirmwareUpdateNeeded;
        
        String expectedVersion = supportedDevices.get(bbPosDevice.getModel() ).getDeviceFirmwareVersion();

        String currentVersion=bbPosDevice.firmwareVersion;

        logger.info(String.format("OTA firmware update - Current Version : %s \t Expected Version : %s", currentVersion, expectedVersion ));
        
        
        return !currentVersion.equals( expectedVersion  );
    }
    
    private void initOTAController() {
    	
    	 // A new listener is made for each OTA run and handed this object. It is registered with
    	 // the wrapper together with applicationContext, so configure must have set the context
    	 // first.
    	 this.otaListener = new BBPosDeviceOTAListener(this);
    	 
         otaController.InitializeBBDeviceController(this.applicationContext, otaListener);
         
         bbPosDevice.bbDeviceController.setDebugLogEnabled(true);
         
         try
         {
             otaController.setOTAServerURL("https://api.emms.bbpos.com/");
             // Links the OTA wrapper to the reader's underlying controller; the target-version and
             // update calls that follow depend on this link and on the server URL set above.
             otaController.setBBDeviceController(bbPosDevice.bbDeviceController.getBbDeviceController());
         }
         catch( BBDeviceControllerNotSupportOTAException e)
         {
             // An OTA-unsupported controller is reported through onError, but the caller still
             // goes on to request a target version.
             DeviceConfigurationException ex = new DeviceConfigurationException("BBPos - BBDeviceControllerNotSupportOTAException", e);
             bbPosDevice.deviceConnectionListener.onError(ex);
         }
    }
    
    /**
     * Adds the four credential entries that every target-version and update request in this class
     * carries.
     */
    private void setOTACredentials(Hashtable<String, Object> parameters) {
        parameters.put("vendorID", "YOUR_VENDOR_ID");
        parameters.put("vendorSecret", "YOUR_VENDOR_SECRET");
        parameters.put("appID", "YOUR_APP_ID");
        parameters.put("appSecret", "YOUR_APP_SECRET");
    	
    }
    
    private void setOTAFirmwareTargetVersion(){
    	
        // otaUpdateListener is optional; when it is null, the start notice is simply skipped.
        if( bbPosDevice.otaUpdateListener != null) {
            bbPosDevice.otaUpdateListener.onOverTheAirUpdateStarted(OTAUpdateType.Firmware, bbPosDevice.deviceInfo);
        }
    	
        // Must be set before the request so that, when the result arrives,
        // handleReturnSetTargetVersionResult knows to start the firmware update or to retry this
        // method.
        this.configUpdateState=ConfigUpdateState.SettingFirmwareTargetVersion;
        
        String firmwareVersion =  supportedDevices.get( bbPosDevice.getModel() ).getDeviceFirmwareVersion();
        Hashtable<String, Object> parameters = new Hashtable<String,Object>();
        
        setOTACredentials(parameters);
        
        // Asks for the table's firmware version for this reader only, with applyToAll off and the
        // update forced.
        parameters.put("forceUpdate",true);
        parameters.put("firmwareVersion", firmwareVersion);
        parameters.put("applyToAll", "false");
        parameters.put("listType",(BBDeviceOTAController.TargetVersionType.FIRMWARE));
        try {
            // Counted before the call, so a request that throws still uses one of the three
            // attempts.
            this.numOverTheAirConfigUpdatesTried++;
            otaController.setTargetVersionWithData(parameters);                    
        } catch (BBDeviceControllerNotSetException e) {
            // A synchronous failure is reported through onError and ends the flow here; retries
            // happen only in the result handlers.
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - setting firmware target version failed", e));
        } catch (OTAServerURLNotSetException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - setting firmware target version failed", e));
        } catch (BBDeviceNotConnectedException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - setting firmware target version failed", e));
        } catch (NoInternetConnectionException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - setting firmware target version failed", e));
        }
        
    }
    
    private void setOTAConfigTargetVersion(){
        
        if( bbPosDevice.otaUpdateListener != null) {
            bbPosDevice.otaUpdateListener.onOverTheAirUpdateStarted(OTAUpdateType.Config, bbPosDevice.deviceInfo);
        }
    	
        // Must be set before the request so the shared target-version handler starts the config
        // update, or retries this method, when the result arrives.
        this.configUpdateState=ConfigUpdateState.SettingConfigTargetVersion;

        String configVersion =  supportedDevices.get( bbPosDevice.getModel() ).getDeviceConfigurationVersion();
        
        Hashtable<String, Object> parameters = new Hashtable<String,Object>();
        
        setOTACredentials(parameters);
        
        parameters.put("forceUpdate",true);
        // The same configuration version string is sent as both the device setting version and the
        // terminal setting version.
        parameters.put("deviceSettingVersion", configVersion);
        parameters.put("terminalSettingVersion", configVersion);
        parameters.put("applyToAll", "false");       
        parameters.put("listType",(BBDeviceOTAController.TargetVersionType.CONFIG));
        try {
            this.numOverTheAirConfigUpdatesTried++;
            otaController.setTargetVersionWithData(parameters);                    
        } catch (BBDeviceControllerNotSetException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - setting config target version failed", e));
        } catch (OTAServerURLNotSetException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - setting config target version failed", e));
        } catch (BBDeviceNotConnectedException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - setting config target version failed", e));
        } catch (NoInternetConnectionException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - setting config target version failed", e));
        }
    }
    
    private void startOTAConfigUpdate(){
    	
        // The InProgress state makes handleReturnOTAProgress label progress reports as a config
        // update.
        this.configUpdateState=ConfigUpdateState.OTAConfigUpdateInProgress;
        
        try {
            Hashtable<String, Object> parameters = new Hashtable<String,Object>();
            setOTACredentials(parameters);
            parameters.put("forceUpdate",true);
            otaController.startRemoteConfigUpdate(parameters); }
        catch (BBDeviceControllerNotSetException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - starting remote config update failed", e));
        } catch (NoInternetConnectionException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - starting remote config update failed", e));
        } catch (OTAServerURLNotSetException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - starting remote config update failed", e));
        } catch (BBDeviceNotConnectedException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - starting remote config update failed", e));
        }
    }
    
    private void startOTAFirmwareUpdate(){
        
        // The InProgress state makes handleReturnOTAProgress label progress reports as a firmware
        // update.
        this.configUpdateState=ConfigUpdateState.OTAFirmwareUpdateInProgress;
        
        try {
            Hashtable<String, Object> parameters = new Hashtable<String,Object>();
            setOTACredentials(parameters);
            parameters.put("forceUpdate",true);
            otaController.startRemoteFirmwareUpdate(parameters); }
        catch (BBDeviceControllerNotSetException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - starting remote firmware update failed", e));
        } catch (NoInternetConnectionException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - starting remote firmware update failed", e));
        } catch (OTAServerURLNotSetException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - starting remote firmware update failed", e));
        } catch (BBDeviceNotConnectedException e) {
            bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException("BBPos - starting remote firmware update failed", e));
        }
    }
    
    public void handleReturnUpdateTerminalSettingsResult(
            Hashtable<String, BBDeviceController.TerminalSettingStatus> result) {
        System.out.println("BBPOS:  Finished updating terminal settings.");
        
        
        // Builds one message listing each tag whose status is not SUCCESS; two failures give
        // "BBPos updateTerminalSettings failed.  Tag:A Value:X,  Tag:B Value:Y", in Hashtable
        // enumeration order.
        String errorMessage = new String();
        Enumeration<String> e = result.keys();
        while( e.hasMoreElements()){
            String key = e.nextElement();
            BBDeviceController.TerminalSettingStatus status =  result.get(key);
            if( status != BBDeviceController.TerminalSettingStatus.SUCCESS )
            {
                if( errorMessage.length() == 0){
                    errorMessage = "BBPos updateTerminalSettings failed.  Tag:" + key + " Value:"+status;
                }
                else
                {
                    errorMessage +=  (",  Tag:" + key + " Value:"+status);
                }
            }
        }
        
        // An empty result map yields no message and so counts as success.
        if( errorMessage.length() > 0)
        {
            this.bbPosDevice.deviceConnectionListener.onError(new DeviceConfigurationException(errorMessage, null));
        }
        else
        {
            // Marking the device initialized and calling onInitialized is the success end of the
            // whole configuration flow; the last argument passed is an empty string.
            this.bbPosDevice.isInitialized=true;
            this.bbPosDevice.deviceConnectionListener.onInitialized(bbPosDevice, bbPosDevice.description, bbPosDevice.model, bbPosDevice.serialNumber, "");
        }
        
    }

    protected void handleReturnRemoteFirmwareUpdateResult(BBDeviceOTAController.OTAResult result, String errorMessage) {
        
        System.out.println("Firmware Update Error : " +errorMessage );
        
        // On success, the version field is set from the table rather than read back from the
        // reader, and the description is rebuilt. Unlike the config handler, it neither notifies
        // otaUpdateListener nor starts another step.
        if( result == BBDeviceOTAController.OTAResult.SUCCESS )
        {
            bbPosDevice.firmwareVersion =  supportedDevices.get(bbPosDevice.getModel() ).getDeviceFirmwareVersion();
            bbPosDevice.description = new String("Config version: " + bbPosDevice.configurationVersion + " Firmware version: " + bbPosDevice.firmwareVersion);
            configUpdateState=ConfigUpdateState.OTAFirmwareUpdateCompleted;
        }
        else
        {
            // A failed firmware update is not retried; only the result code goes to onError.
            String localErrorMessage = String.format("BBPos OTA Update error with code:  %s", result);
            DeviceConfigurationException ex = new DeviceConfigurationException(localErrorMessage, null);
            bbPosDevice.deviceConnectionListener.onError(ex);
        }
    }

    protected void handleReturnRemoteConfigUpdateResult(BBDeviceOTAController.OTAResult result, String errorMessage)
    {
        // Success records the table's config version, rebuilds the description and then sends
        // terminal settings, whose result completes initialization.
        if( result == BBDeviceOTAController.OTAResult.SUCCESS )
        {
            if( bbPosDevice.otaUpdateListener != null) {
                bbPosDevice.otaUpdateListener.onOverTheAirUpdateFinished(OTAUpdateType.Config,bbPosDevice.deviceInfo);
            }
            bbPosDevice.configurationVersion =  supportedDevices.get(bbPosDevice.getModel() ).getDeviceConfigurationVersion();
            bbPosDevice.description = new String("Config version: " + bbPosDevice.configurationVersion + " Firmware version: " + bbPosDevice.firmwareVersion);
            configUpdateState=ConfigUpdateState.OTAConfigUpdateCompleted;
            updateTerminalSettings();
        }
        else
        {
            // The counter is incremented by the target-version requests and by each retry below,
            // not by startOTAConfigUpdate.
            if( numOverTheAirConfigUpdatesTried < 3 )
            {                
                try{
                    // The one-second pause blocks the thread that delivered the result. If it is
                    // interrupted, the interruption goes to onError, but the retry still goes
                    // ahead.
                    Thread.sleep(1000);
                }
                catch(InterruptedException e){
                    this.bbPosDevice.deviceConnectionListener.onError(e);
                }
                logger.debug("handleReturnRemoteConfigUpdateResult: Starting config update retry");
                // A config target set on the first try leaves the counter at 1. Failures then
                // retry at 1 and 2, raising it to 2 and 3, and a third failure reaches onError, so
                // the update runs at most three times.
                numOverTheAirConfigUpdatesTried++;
                startOTAConfigUpdate(); 
            }
            else{
                String localErrorMessage = String.format("BBPos Remote Config Update failed with message %s", errorMessage);
                DeviceConfigurationException ex = new DeviceConfigurationException(localErrorMessage, null);
                bbPosDevice.deviceConnectionListener.onError(ex);
            }
        }
        
    }

    /**
     * Label and type come from configUpdateState; outside the two InProgress states, updateType
     * stays null and the printed name is empty.
     */
    protected void handleReturnOTAProgress(double progress) {

        String updateName = "";
        OTAUpdateType updateType = null;
        if( this.configUpdateState==ConfigUpdateState.OTAFirmwareUpdateInProgress){
            updateName=  "OTA Firmware Update"; 
            updateType = OTAUpdateType.Firmware;
        }
        else if( this.configUpdateState==ConfigUpdateState.OTAConfigUpdateInProgress) {
            updateName=  "OTA Config Update"; 
            updateType = OTAUpdateType.Config;
        }
        System.out.println(updateName + " " + progress);
        if( bbPosDevice.otaUpdateListener != null) {
            bbPosDevice.otaUpdateListener.onOverTheAirUpdateProgress(updateType,progress, bbPosDevice.deviceInfo);
        }
    }

    /**
     * One handler serves both kinds of target-version request; configUpdateState tells them apart,
     * so it must still hold the Setting state made by the request.
     */
    protected void handleReturnSetTargetVersionResult(BBDeviceOTAController.OTAResult result, String errorMessage) 
    {
        
        if( result == BBDeviceOTAController.OTAResult.SUCCESS ){
            if( this.configUpdateState==ConfigUpdateState.SettingFirmwareTargetVersion){
                startOTAFirmwareUpdate();
            }
            else if( this.configUpdateState==ConfigUpdateState.SettingConfigTargetVersion){
                startOTAConfigUpdate();
            }
            else {
                // Success in any other state is reported as an error rather than ignored.
                String localErrorMessage = String.format("BBPos- Invalid Config Update State in handleReturnSetTargetVersionResult: %s",configUpdateState);
                DeviceConfigurationException ex = new DeviceConfigurationException(localErrorMessage, null);
                bbPosDevice.deviceConnectionListener.onError(ex);
            }
        }
        else{
            // The first request makes the counter 1, so failures at 1 and 2 retry, each retry
            // raising it again, and the failure at 3 reaches onError: three requests at most. In a
            // state other than the two Setting states, it sleeps and then does nothing.
            if( numOverTheAirConfigUpdatesTried < 3 ){
                try{
                    Thread.sleep(1000);
                }
                catch(InterruptedException e){
                    this.bbPosDevice.deviceConnectionListener.onError(e);
                }
                if( this.configUpdateState==ConfigUpdateState.SettingFirmwareTargetVersion){
                    setOTAFirmwareTargetVersion();
                }
                else if( this.configUpdateState==ConfigUpdateState.SettingConfigTargetVersion){
                    setOTAConfigTargetVersion();
                }
                
            }
            else{
                // The message carries the result code, not the errorMessage argument.
                String localErrorMessage = String.format("BBPos Remote Config Update failed to set Target Version.  Error: %s",result);
                DeviceConfigurationException ex = new DeviceConfigurationException(localErrorMessage, null);
                bbPosDevice.deviceConnectionListener.onError(ex);
            }
        }
    }
    
}
