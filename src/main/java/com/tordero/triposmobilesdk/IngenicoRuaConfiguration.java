/*
 * Runs the asynchronous setup of a card reader through the RUA configuration manager, with each
 * step started from the callback of the one before. configure stores the parameters and calls
 * categorizeDevice. The certificate reply decides whether the reader is a dev unit, and then the
 * E2E key is selected. A version check follows, which either refreshes the firmware versions and
 * goes to the whitelist step or runs the full firmware check. A firmware load later resumes
 * through continueInitializationAfterFirmwareUpdate into JSON provisioning, which leads to the
 * whitelist step and finally to initializationCompleted. State passes through fields on the
 * IngenicoRuaDevice, and most failures go through handleConfigurationFailure, which stops the
 * connection and reports to the device's connection listener.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.valnetia.roamreaderunifiedapi.ConfigurationManager;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareComponentType;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.data.CertificateFilesVersionInfo;
import com.valnetia.roamreaderunifiedapi.data.FileVersionInfo;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfo;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceFirmwareValidationException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Acts as its own DeviceResponseHandler for key selection and JSON provisioning; the other device
 * calls use anonymous handlers, so their replies never reach this class's onResponse.
 */
public class IngenicoRuaConfiguration implements DeviceResponseHandler {

    /**
     * Character at index 6 of the hardware type that marks a CL3 reader; see isCL3Device.
     */
    private static final char CL3Indicator = '2';
    /**
     * Used for key selection, the SDK version read and provisioning; several other methods fetch a
     * manager from the device wrapper on each call instead.
     */
    private final ConfigurationManager configurationManager;
    /**
     * Configured BIN whitelist asset name, set in configure; when it is blank,
     * processWhitelistFile falls back to the model's default file.
     */
    protected String whitelistFileName;
    /**
     * Set by configure and used to resolve asset paths and list assets, so configure must run
     * before provisioning, firmware loading or whitelist loading.
     */
    private Context applicationContext;
    /**
     * Asset name of the JSON file that updateEMVConfigurationProvisioningFile passes to
     * performJsonProvisioning.
     */
    static final String ProvisioningFile = "MobyEmvProvisioningConfig.json";
    /**
     * Certificate customer id that counts as a production unit; categorizeDevice marks the reader
     * as a dev unit for any other non-null id.
     */
    static final String prodUnitCustomerId = "8803";
    IngenicoRuaDevice ingenicoRuaDevice;
    static final String TAG = "RUAConfiguration";
    private static Logger logger = Log4jHelper.getLogger(TAG);


    /**
     * Asks the device's wrapper for its configuration manager once here, so the manager stays
     * fixed for the life of this object.
     */
    public IngenicoRuaConfiguration(IngenicoRuaDevice device) {
        ingenicoRuaDevice = device;
        configurationManager = ingenicoRuaDevice.getRuaDeviceManagerWrapper().getConfigurationManager();
    }

    /**
     * Lets the caller supply the configuration manager directly instead of taking it from the
     * device wrapper.
     */
    public IngenicoRuaConfiguration(IngenicoRuaDevice device, ConfigurationManager configurationMgr) {
        ingenicoRuaDevice = device;
        configurationManager = configurationMgr;
    }

    /**
     * One-based slot passed to selectE2EKey, set in configure as the parameters' index plus one:
     * an index of 0 becomes slot 1.
     */
    protected int keySlotIndex;
    /**
     * Compared with the DynamicConfiguration firmware version read from the reader; a mismatch or
     * a missing value sends setup down the full configuration path.
     */
    private  String currentSdkVersion = "4.3.1";

    /**
     * Entry point of setup. Log recording starts and the context is stored before the null check,
     * and then the parameters are copied into fields that later callbacks read. categorizeDevice
     * starts the callback chain, and the outcome is reported later through onDeviceInitialized or
     * the connection listener's onError.
     */
    void configure(DeviceParameters deviceParameters, String deviceName, Context context, boolean isSessionStarted) throws DeviceConfigurationException, InterruptedException {
        logger.info(String.format("configure: Starting device configuration for %s", deviceName));
        // Recording starts before validation, so it begins even when the parameters turn out to be
        // null.
        if (ingenicoRuaDevice.enableMobyDeviceLogging) {
            logger.debug("configure: Start log Recording");
            ingenicoRuaDevice.ingenicoRuaEmv.startLogRecording();
        }

        applicationContext = context;

        if (deviceParameters == null) {
            throw new DeviceConfigurationException("Device parameters is null", null);
        }

        whitelistFileName = deviceParameters.getBinWhiteListFileName();
        keySlotIndex = deviceParameters.getP2peKeySlotIndex() + 1;

        categorizeDevice();

    }

    /**
     * Reads the DynamicConfiguration component version to choose the next step. A missing value,
     * or one that differs from currentSdkVersion, means the reader needs configuring. A match only
     * refreshes the firmware and USCFG versions before the whitelist step. For example, a stored
     * 4.3.0 differs from 4.3.1, so the reader is configured.
     */
    void readSDKVersionFromDevice() {

        //read SDK version from device
        configurationManager.getFirmwareVersion(FirmwareComponentType.DynamicConfiguration, new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                if (map.get(Parameter.ResponseCode) == ResponseCode.Success) {

                    String storedSdkVersion = (String) map.get(Parameter.FirmwareVersion);
                    logger.info(String.format("storedSdkVersion on Device is: %s and currentSdkVersion is: %s", storedSdkVersion, currentSdkVersion));
                    if (storedSdkVersion != null) {
                        if (!currentSdkVersion.equals(storedSdkVersion)) {
                            //SDK version on device differs from the current one.
                            if (ingenicoRuaDevice.isStartSession) {
                                ingenicoRuaDevice.requestConfiguration(true);
                            } else {
                                checkDeviceFirmware();
                            }
                        } else {
                            // The versions are refreshed first because processWhitelistFile
                            // compares against ingenicoRuaDevice.uscFgVersion and looks up model
                            // info from ingenicoRuaDevice.model, and the version read sets both.
                            getDeviceFirmwareVersion(() -> {
                                processWhitelistFile();
                            });
                        }
                    } else {
                        // With no stored version the device is configured as on a version change.
                        logger.debug("No version found first time setup");
                        if (ingenicoRuaDevice.isStartSession) {
                            ingenicoRuaDevice.requestConfiguration(true);
                        } else {
                            checkDeviceFirmware();
                        }
                    }

                } else {
                    logger.debug("Failed to get Version: " + map.get(Parameter.ResponseCode));
                    // A non-success reply to the version read ends setup through
                    // handleConfigurationFailure.
                    handleConfigurationFailure(new DeviceConfigurationException(String.format("Failed to get version: %s", map.get(Parameter.ResponseCode)), null));
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {
            }
        });
    }

    /**
     * Resolves the provisioning asset to a file path through AssetUtility and starts JSON
     * provisioning with this object as handler, so the JsonProvisioning reply arrives in
     * onResponse and continues to processWhitelistFile. Any exception from the path lookup or the
     * call ends setup as a configuration failure.
     */
    void updateEMVConfigurationProvisioningFile() {
        try {
            String provisioningFilePath = AssetUtility.getFilePathFromAssets(ProvisioningFile, applicationContext);
            logger.debug("updateEMVConfigurationProvisioningFile: Starting JSON provisioning");
            configurationManager.performJsonProvisioning(provisioningFilePath, this);
        } catch (Exception exc) {
            logger.error("EMV configuration with provisioning file failed : " + exc.getMessage());
            handleConfigurationFailure(new DeviceConfigurationException(String.format("EMV configuration with provisioning file failed : %s", exc), null));
        }
    }

    /**
     * Shared handler for requests sent with this object. A failure reply for any command ends
     * setup and reports that command's error code. Success for SelectE2EKey moves on to the SDK
     * version check, success for JsonProvisioning moves on to the whitelist step, and other
     * commands are only logged.
     */
    @Override
    public void onResponse(Map<Parameter, Object> map) {
        logger.debug(String.format("onResponse: Command : %s \t Status : %s", map.get(Parameter.Command).toString(), map.get(Parameter.ResponseCode)));
        if (map.get(Parameter.ResponseCode) != ResponseCode.Success) {
             // The error code is read only for non-success replies and must be present in the map
             // for toString to succeed.
             String errorCode = map.get(Parameter.ErrorCode).toString();
            logger.debug(String.format("onResponse: Response code is not success. Error Code : %s", errorCode));
            handleConfigurationFailure(new DeviceConfigurationException(String.format("%s update failed with error Code : %s", map.get(Parameter.Command).toString(),errorCode), null));
            return;
        }

        Command command = (Command) map.get(Parameter.Command);
        switch (command) {
            case ReadVersion:
                logger.debug(String.format("on Response : Read version : %s", map.get(Parameter.ReaderVersion)));
                break;
            case SelectE2EKey:
                logger.debug("onResponse: processing E2EKey");
                readSDKVersionFromDevice();
                break;
            case JsonProvisioning:
                logger.debug("onResponse: Provisioning JSON configuration");
                processWhitelistFile();
                break;
            case ResetDevice:
                logger.debug("onResponse: Reset completed");
                break;
            case GetFirmwareVersion:
                logger.debug(String.format("onResponse: Firmware Version : %s",map.get(Parameter.FirmwareVersion)));
                break;
            default:
                logger.debug(LoggingUtility.logInfo("handleMessage: switch default case", command.toString()));
                break;
        }

    }

    /**
     * Selects the E2E key slot with this object as handler, so the reply continues in onResponse
     * under SelectE2EKey.
     */
    void processIndexSelection() {
        logger.debug("Setting key index to " + keySlotIndex);
        configurationManager.selectE2EKey(keySlotIndex, this);
    }

    /**
     * Decides whether a whitelist file must be loaded by comparing the model's additional version
     * info with the reader's USCFG version. With no configured file, an equal version means the
     * whitelist is already disabled. With a configured file, a model version lower than the
     * reader's means the file is already on the reader. Otherwise the configured file, or the
     * default when none is configured, is loaded once firmware update is enabled.
     */
    void processWhitelistFile() {
        logger.debug("check whitelist file update required or not");
        // Model info is looked up from ingenicoRuaDevice.model, which the version read sets, so
        // this step needs that read to have run first.
        IngenicoRuaModelInformation moby = RuaDeviceInformationFactory.INSTANCE.getModelInfo(ingenicoRuaDevice.model);
        String defaultBINWhitelistFileName = moby.getDefaultWhitelist().getFileName();
        DeviceApplicationVersion allowedConfigVerInfo = moby.getAdditionalVersionInfo();
        // neither a configured nor a default whitelist file
        if (StringUtils.isBlank(defaultBINWhitelistFileName) && StringUtils.isBlank(whitelistFileName)) {
            logger.debug("No whitelist file and no default file available for selected model");
            initializationCompleted();
            return;
        }

        if (StringUtils.isBlank(whitelistFileName)) {
            DeviceApplicationVersion binWhiteListEnabledConfigVersion = new DeviceApplicationVersion(ingenicoRuaDevice.uscFgVersion);
            if (allowedConfigVerInfo.CompareTo(binWhiteListEnabledConfigVersion) == 0) {
                logger.debug("processWhitelistFile: whitelist already disabled");
                initializationCompleted();
                return;
            }
        } else {
            DeviceApplicationVersion binWhiteListedConfigVersion = new DeviceApplicationVersion(ingenicoRuaDevice.uscFgVersion);
            if (allowedConfigVerInfo.CompareTo(binWhiteListedConfigVersion) < 0) {
                logger.debug("processWhitelistFile: Whitelist file already pushed to device");
                initializationCompleted();
                return;
            }
        }

        // A configured file overrides the model's default.
        if (!StringUtils.isBlank(whitelistFileName)) {
            defaultBINWhitelistFileName = whitelistFileName;
        }

        try {
            // Copied into a local variable because the anonymous handler below needs an
            // effectively final value, and defaultBINWhitelistFileName may be reassigned above.
            String whiteListFile = defaultBINWhitelistFileName;
            ingenicoRuaDevice.getRuaDeviceManagerWrapper().enableFirmwareUpdate(new DeviceResponseHandler() {
                @Override
                public void onResponse(Map<Parameter, Object> map) {
                    logger.debug(String.format("onResponse: Command : %s \t Status : %s", map.get(Parameter.Command).toString(),map.get(Parameter.ResponseCode)));
                    if (map.get(Parameter.ResponseCode) != ResponseCode.Success) {
                        String errorCode = map.get(Parameter.ErrorCode).toString();
                        logger.debug(String.format("onResponse: Firmware update failed with Error Code : %s", errorCode));
                        handleConfigurationFailure(new DeviceConfigurationException(String.format("Firmware update failed with Error Code : %s",errorCode), null));
                        return;
                    }
                    try {
                        // Set before loading so that loadFirmwareFileToDevice and its progress
                        // handler log the transfer as a whitelist load.
                        ingenicoRuaDevice.whitelistUpdateInProgress = true;
                        loadFirmwareFileToDevice(whiteListFile);
                    } catch (DeviceConfigurationException e) {
                        logger.error("Firmware update failed : " + e.getMessage());
                        handleConfigurationFailure(new DeviceConnectionException("Firmware update failed : " + e.getMessage(), null));
                    }
                }

                @Override
                public void onProgress(ProgressMessage progressMessage, String details) {
                }
            });

        } catch (Exception e) {
            // An exception while enabling firmware update is logged, and setup still completes
            // with no whitelist loaded.
            logger.error("Whitelist file not found", e);
            initializationCompleted();
        }

    }

    /**
     * Progress for requests sent with this object is only logged.
     */
    @Override
    public void onProgress(ProgressMessage progressMessage, String details) {
        logger.debug(String.format("onProgress: %s - %s",progressMessage.toString(),details));
    }


    /**
     * Reads the reader's versions, stores the model and the two version strings on the device, and
     * then checks whether firmware must be updated. Exceptions from that check end setup as a
     * connection failure. The two builders are filled inside the callback and copied into fields
     * afterwards.
     */
    protected void checkDeviceFirmware() {
        logger.debug("Get firmware version");
        final StringBuilder versionString = new StringBuilder();
        final StringBuilder uscfgVersionString = new StringBuilder();
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().getConfigurationManager().readVersion(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug("onResponse: Received response for " + ((Command) map.get(Parameter.Command)).name());
                ReaderVersionInfo readerVersionInfo = (ReaderVersionInfo) map.get(Parameter.ReaderVersionInfo);
                if (readerVersionInfo == null) {
                    handleConfigurationFailure(new DeviceConnectionException("Failed to retrieve device information", null));
                    return;
                }
                // The model comes from the hardware type and the dev-unit flag that
                // categorizeDevice sets earlier, so both decide which of the four model names is
                // used.
                ingenicoRuaDevice.model = getDeviceModel(readerVersionInfo.getHardwareType(), ingenicoRuaDevice.model);
                logger.debug("Model identified from hardware is : " + ingenicoRuaDevice.model);
                if (StringUtils.isBlank(ingenicoRuaDevice.model)) {
                    handleConfigurationFailure(new DeviceConnectionException("Device model not supported", null));
                    return;
                }
                if (readerVersionInfo != null && readerVersionInfo.getUserFileVersions() != null && readerVersionInfo.getUserFileVersions().size() > 0) {
                    FileVersionInfo firstFileInformationVersion = readerVersionInfo.getUserFileVersions().get(0);
                    String majorVersion = firstFileInformationVersion.version;
                    String buildNumber = firstFileInformationVersion.verFlag;

                    // Only the last two characters of the user file version are kept, and the
                    // build flag is appended after a dot: version 0123 with flag 5 gives 23.5.
                    // With no user file versions both strings stay empty.
                    if(StringUtils.isNotBlank(majorVersion) && majorVersion.length()>2){
                        majorVersion=majorVersion.substring(majorVersion.length()-2);
                    }
                    versionString.append(majorVersion);
                    if (StringUtils.isNotBlank(buildNumber)) {
                        versionString.append(".");
                        versionString.append(buildNumber);
                    }
                    // The USCFG version comes from the first parameter file of that type. It is
                    // not trimmed and gets its flag appended the same way; if no such file is
                    // found, uscFgVersion is empty.
                    Optional<FileVersionInfo> fileInfoVersionUSCFG = readerVersionInfo.getParameterFileVersions().stream().filter(fileInformationVersion -> fileInformationVersion.fileType.equals("USCFG")).findFirst();
                    if (fileInfoVersionUSCFG.isPresent()) {
                        String configMajorVersion = fileInfoVersionUSCFG.get().version;
                        String configBuildNumber = fileInfoVersionUSCFG.get().verFlag;
                        uscfgVersionString.append(configMajorVersion);
                        if (StringUtils.isNotBlank(configBuildNumber)) {
                            uscfgVersionString.append(".");
                            uscfgVersionString.append(configBuildNumber);
                        }
                    }
                }
                // Wakes any thread waiting on the builder's monitor; both builders are local to
                // this call.
                synchronized (versionString) {
                    versionString.notify();
                }
                ingenicoRuaDevice.firmwareVersion = versionString.toString();
                synchronized (uscfgVersionString) {
                    uscfgVersionString.notify();
                }
                ingenicoRuaDevice.uscFgVersion = uscfgVersionString.toString();

                try {
                    // Starts either the firmware update or, when none is needed, JSON
                    // provisioning.
                    checkFirmwareNeedsUpdate();
                } catch (IOException | DeviceFirmwareValidationException | DeviceConfigurationException e) {
                    logger.error(e.getMessage());
                    logger.error("Firmware update failed.", e);
                    handleConfigurationFailure(new DeviceConnectionException("Firmware update failed : " + e.getMessage(), null));
                }

            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {
                logger.debug(String.format("Firmware update progress: %s - %s", progressMessage.toString(), details));
            }
        });

    }

    /**
     * Reads and parses the versions exactly as checkDeviceFirmware does, but runs the given
     * callback once firmwareVersion and uscFgVersion are stored, instead of the firmware check. A
     * null runnable is skipped. A failed read or an unsupported model ends setup, and the callback
     * does not run.
     */
    void getDeviceFirmwareVersion(Runnable runnable) {
        logger.debug("Get device firmware version");
        final StringBuilder versionString = new StringBuilder();
        final StringBuilder uscfgVersionString = new StringBuilder();
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().getConfigurationManager().readVersion(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug("onResponse: Received response for " + ((Command) map.get(Parameter.Command)).name());
                ReaderVersionInfo readerVersionInfo = (ReaderVersionInfo) map.get(Parameter.ReaderVersionInfo);
                if (readerVersionInfo == null) {
                    handleConfigurationFailure(new DeviceConnectionException("Failed to retrieve device information", null));
                    return;
                }
                ingenicoRuaDevice.model = getDeviceModel(readerVersionInfo.getHardwareType(), ingenicoRuaDevice.model);
                logger.debug("Model identified from hardware is : " + ingenicoRuaDevice.model);
                if (StringUtils.isBlank(ingenicoRuaDevice.model)) {
                    handleConfigurationFailure(new DeviceConnectionException("Device model not supported", null));
                    return;
                }
                if (readerVersionInfo != null && readerVersionInfo.getUserFileVersions() != null && readerVersionInfo.getUserFileVersions().size() > 0) {
                    FileVersionInfo firstFileInformationVersion = readerVersionInfo.getUserFileVersions().get(0);
                    String majorVersion = firstFileInformationVersion.version;
                    String buildNumber = firstFileInformationVersion.verFlag;
                    if(StringUtils.isNotBlank(majorVersion) && majorVersion.length()>2){
                        majorVersion=majorVersion.substring(majorVersion.length()-2);
                    }
                    versionString.append(majorVersion);
                    if (StringUtils.isNotBlank(buildNumber)) {
                        versionString.append(".");
                        versionString.append(buildNumber);
                    }
                    Optional<FileVersionInfo> fileInfoVersionUSCFG = readerVersionInfo.getParameterFileVersions().stream().filter(fileInformationVersion -> fileInformationVersion.fileType.equals("USCFG")).findFirst();
                    if (fileInfoVersionUSCFG.isPresent()) {
                        String configMajorVersion = fileInfoVersionUSCFG.get().version;
                        String configBuildNumber = fileInfoVersionUSCFG.get().verFlag;
                        uscfgVersionString.append(configMajorVersion);
                        if (StringUtils.isNotBlank(configBuildNumber)) {
                            uscfgVersionString.append(".");
                            uscfgVersionString.append(configBuildNumber);
                        }
                    }

                }
                synchronized (versionString) {
                    versionString.notify();
                }

                ingenicoRuaDevice.firmwareVersion = versionString.toString();
                synchronized (uscfgVersionString) {
                    uscfgVersionString.notify();
                }
                ingenicoRuaDevice.uscFgVersion = uscfgVersionString.toString();
                logger.debug(String.format("Updated Firmware version : ingenicoRuaDevice.firmwareVersion:%s - ingenicoRuaDevice.uscFgVersion:%s",ingenicoRuaDevice.firmwareVersion,ingenicoRuaDevice.uscFgVersion));
                if(runnable!=null) {
                    runnable.run();
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {
                logger.debug(String.format("getDeviceFirmwareVersion: onProgress: %s - %s", progressMessage.toString(), details));
            }
        });

    }

    /**
     * Stops the connection first, logging and swallowing any disconnection error, so the listener
     * still receives the original exception afterwards.
     */
    private void handleConfigurationFailure(Exception ex) {
        try {
            ingenicoRuaDevice.stopConnection();
        } catch (DeviceDisconnectionException e) {
            logger.error("DeviceDisconnectionException ::" + e.getMessage());
        }
        ingenicoRuaDevice.deviceConnectionListener.onError(ex);
    }

    /**
     * Builds one of four model names from the CL3 check and the dev-unit flag; selectedModel is
     * only logged. For example, a CL3 reader on a dev unit gives Moby5500-CL3-Dev.
     */
    String getDeviceModel(String readerModelHardwareType, String selectedModel) {
        logger.debug(String.format("Getting device model for hardware type : %s and model : %s", readerModelHardwareType, selectedModel));
        boolean isCL3 = isCL3Device(readerModelHardwareType);

        if (!ingenicoRuaDevice.isDevUnit) {
            return isCL3 ? "Moby5500-CL3" : "Moby5500";
        } else {
            return isCL3 ? "Moby5500-CL3-Dev" : "Moby5500-Dev";
        }
    }

    /**
     * Only hardware types longer than seven characters are inspected, and only at index 6: the
     * type ABCDEF2X is CL3, while any type of seven characters or fewer is not. A null hardware
     * type throws on length().
     */
    boolean isCL3Device(String hardwareType) {
        Boolean isCL3 = false;
        if (hardwareType.length() > 7) {
            isCL3 = hardwareType.charAt(6) == CL3Indicator;
        }
        logger.info(String.format("Device hardware type : %s is %s.", hardwareType, (isCL3 ? "CL3 device" : "not CL3 device")));
        return isCL3;
    }

    /**
     * Reads the certificate file versions to set the certificate common name and the dev-unit
     * flag, then moves on to key selection. The response code is not checked, and key selection
     * starts even when no TARC version is returned.
     */
    void categorizeDevice() {
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().getConfigurationManager().readCertificateFilesVersion(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug("onResponse: Received response for " + ((Command) map.get(Parameter.Command)).name());
                CertificateFilesVersionInfo certificateFilesVersionInfo = (CertificateFilesVersionInfo) map.get(Parameter.CertificateFilesVersionInfo);
                if (certificateFilesVersionInfo != null && certificateFilesVersionInfo.getTarcVersion() != null) {
                    ingenicoRuaDevice.certificateCommonName = certificateFilesVersionInfo.getTarcVersion().customerId;
                    logger.debug("Certificate common name : " + ingenicoRuaDevice.certificateCommonName);
                   // A null customer id or 8803 marks a production unit, and any other id marks a
                   // dev unit; when no TARC version is returned, isDevUnit keeps its earlier
                   // value.
                   ingenicoRuaDevice.isDevUnit = ingenicoRuaDevice.certificateCommonName != null && !ingenicoRuaDevice.certificateCommonName.equals(prodUnitCustomerId);
                }
                processIndexSelection();
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {
            }
        });
    }

    /**
     * Chooses between a firmware update and going straight to JSON provisioning, using the model
     * read from the reader.
     */
    void checkFirmwareNeedsUpdate() throws IOException, DeviceFirmwareValidationException, DeviceConfigurationException {
        String model = ingenicoRuaDevice.model;
        if (doesFirmwareNeedsUpdate(model)) {
            logger.debug("checkFirmwareNeedsUpdate: Firmware update is required");
            startFirmwareUpdate(model);
        } else {
            logger.info("Firmware update not required");
            updateEMVConfigurationProvisioningFile();
            return;
        }
    }

    /**
     * Checks that the firmware asset exists, then enables firmware update and loads the file in
     * that callback. A missing asset ends setup. An IOException while listing assets is only
     * logged, and the update is still attempted.
     */
    void startFirmwareUpdate(final String model) throws IOException, DeviceFirmwareValidationException,  DeviceConfigurationException {
        logger.debug("startFirmwareUpdate: Starting firmware update for " + model);
        String firmwareFileName = RuaDeviceInformationFactory.INSTANCE.getModelInfo(ingenicoRuaDevice.model).getFirmware().getFileName();
        try {
            isFirmwareFileValid(firmwareFileName, model);
        }catch(IOException e) {
            logger.error("IOException :: " + e.getMessage());
        }
        catch(DeviceFirmwareValidationException e) {
            logger.error("Firmware update failed : " + e.getMessage());
            handleConfigurationFailure(new DeviceConnectionException("Firmware update failed : " + e.getMessage(), null));
            return;
        }
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().enableFirmwareUpdate(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug(String.format("onResponse: Command : %s \t Status : %s", map.get(Parameter.Command).toString(),map.get(Parameter.ResponseCode)));
                if (map.get(Parameter.ResponseCode) != ResponseCode.Success) {
                    String errorCode = map.get(Parameter.ErrorCode).toString();
                    logger.debug(String.format("onResponse: Firmware update failed with Error Code : %s", errorCode));
                    handleConfigurationFailure(new DeviceConfigurationException(String.format("Firmware update failed with Error Code : %s",errorCode), null));
                    return;
                }
                try {
                    // updateDeviceFirmware validates the file a second time before loading it.
                    updateDeviceFirmware(model);
                } catch (IOException e) {
                    logger.error("IOException :: " + e.getMessage());
                }
                catch (DeviceFirmwareValidationException | DeviceConfigurationException e) {
                    logger.error("Firmware update failed : " + e.getMessage());
                    handleConfigurationFailure(new DeviceConnectionException("Firmware update failed : " + e.getMessage(), null));
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {
            }
        });
    }
    /**
     * Loads the model's firmware asset only when validation passes; validation throws rather than
     * returning false.
     */
    private void updateDeviceFirmware(String model) throws IOException, DeviceFirmwareValidationException, DeviceConfigurationException {
        logger.debug("updateDeviceFirmware: Update device firmware for :"+model);
        String firmwareFileName = RuaDeviceInformationFactory.INSTANCE.getModelInfo(ingenicoRuaDevice.model).getFirmware().getFileName();
        if (isFirmwareFileValid(firmwareFileName, model)) {
            loadFirmwareFileToDevice(firmwareFileName);
        }
    }
    /**
     * Serves both firmware and whitelist files: resolves the asset to a path and sends it through
     * the wrapper's updateFirmware. On success it marks a firmware update in progress, reports the
     * finished update to the OTA listener and waits in waitForRestart. On failure setup ends.
     */
    private void loadFirmwareFileToDevice(String firmwareFileName) throws DeviceConfigurationException {
        if(ingenicoRuaDevice.whitelistUpdateInProgress) {
            logger.debug("Loading whitelisting file in Moby device: " + firmwareFileName);
        }
        else {
            logger.debug("Loading firmware file: " + firmwareFileName);
        }
        String filePath = AssetUtility.getFilePathFromAssets(firmwareFileName, applicationContext);
        // Set before the transfer so that connect and disconnect notifications are ignored while
        // the reader is updated; continueInitializationAfterFirmwareUpdate or
        // initializationCompleted clears it.
        ingenicoRuaDevice.ignoreConnectDisconnectNotifications=true;
        ingenicoRuaDevice.getRuaDeviceManagerWrapper().updateFirmware(filePath, new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug(String.format("onResponse: Command : %s \t Status : %s", map.get(Parameter.Command).toString(),map.get(Parameter.ResponseCode)));
                if (map.get(Parameter.ResponseCode) != ResponseCode.Success) {
                    String errorCode = map.get(Parameter.ErrorCode).toString();
                    logger.debug(String.format("onResponse: Firmware update failed with Error Code : %s", errorCode));
                    handleConfigurationFailure(new DeviceConfigurationException(String.format("Firmware update failed with Error Code : %s",errorCode), null));
                    return;
                }
                ingenicoRuaDevice.firmwareUpdateInProgress = true;
                logger.debug("onResponse: Firmware update completed successfully");
                ingenicoRuaDevice.otaUpdateListener.onOverTheAirUpdateFinished(OTAUpdateType.Firmware, null);
                waitForRestart();
            }


            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {
                if (progressMessage.equals(ProgressMessage.UpdatingFirmware)) {
                    if(ingenicoRuaDevice.whitelistUpdateInProgress) {
                        logger.debug("onProgress: whitelisting file update is in progress: "+details);
                    }
                    else {
                        logger.debug("onProgress: Firmware update in progress: "+details);
                    }

                    // Details are expected in the form current/total: 3/10 gives 3 * 1.0 / 10 *
                    // 100 = 30.0, reported as 30. The split works on the whole details string, so
                    // it must hold only that pair with exactly one slash.
                    Pattern findNumbersPattern = Pattern.compile("[0-9]+/[0-9]+");
                    Matcher numberMatcher = findNumbersPattern.matcher(details);
                    if (numberMatcher.find()) {
                        String[] currentAndTotal = details.split("/");
                        if (currentAndTotal == null || currentAndTotal.length != 2) { return; }
                        double progress = Integer.parseInt(currentAndTotal[0]) * 1.0 / Integer.parseInt(currentAndTotal[1]) * 100.0;
                        if (ingenicoRuaDevice.otaUpdateListener != null) {
                            ingenicoRuaDevice.otaUpdateListener.onOverTheAirUpdateProgress(OTAUpdateType.Firmware, Math.round(progress), null);
                        }
                    }
                }
            }
        });
        // The started notification is sent after the update request has been issued.
        ingenicoRuaDevice.otaUpdateListener.onOverTheAirUpdateStarted(OTAUpdateType.Firmware, null);
    }

    /**
     * Looks for the file in the root of the app's assets; it either returns true or throws, so it
     * never returns false.
     */
    boolean isFirmwareFileValid(String firmwareFileName, String model) throws IOException, DeviceFirmwareValidationException {
        List<String> assetFiles = Arrays.asList(applicationContext.getAssets().list(""));
        if (!assetFiles.contains(firmwareFileName)) {
            String message = String.format("Missing required firmware file, %s for %s", firmwareFileName, model);
            logger.info("loadFirmwareUpdate:"+message);
            throw new DeviceFirmwareValidationException(message, null);
        }
        return true;
    }

    /**
     * Compares the model's expected application version with the reader's firmware version. A
     * higher expected version means an update, and a lower one means none. When the two are equal,
     * the model's additional version info is compared with the USCFG version instead, and a higher
     * expected value means an update. With no additional info or no model info, no update is
     * needed.
     */
    boolean doesFirmwareNeedsUpdate(String model) {
        IngenicoRuaModelInformation moby = RuaDeviceInformationFactory.INSTANCE.getModelInfo(model);
        if (moby == null) {
            return false;
        }
        logger.debug(String.format("Firmware version on device : %s, expected firmware version : %s, config version on device : %s",
                ingenicoRuaDevice.firmwareVersion,
                moby.getApplicationVersion().toString(), ingenicoRuaDevice.uscFgVersion));
        if (moby.getApplicationVersion().CompareTo(new DeviceApplicationVersion(ingenicoRuaDevice.firmwareVersion)) == 0) {
            logger.debug("Checking build number for matching major and minor versions");
            if (moby.getAdditionalVersionInfo() != null) {
                return moby.getAdditionalVersionInfo().CompareTo(new DeviceApplicationVersion(ingenicoRuaDevice.uscFgVersion)) > 0;
            }
        } else {
            return moby.getApplicationVersion().CompareTo(new DeviceApplicationVersion(ingenicoRuaDevice.firmwareVersion)) > 0;
        }
        return false;
    }

    /**
     * Called after a successful file load; passes the 60 seconds from getWaitTime to
     * DeviceCommon.sleepSeconds.
     */
    private void waitForRestart() {
        DeviceCommon.sleepSeconds(getWaitTime());
    }

    /**
     * Resumes setup after a firmware load: clears the update flag and the flag that ignores
     * notifications, then starts JSON provisioning, which leads on to the whitelist step.
     */
    public void continueInitializationAfterFirmwareUpdate() {
        logger.debug("Continuing with EMV configuration after successful firmware update.");
        ingenicoRuaDevice.firmwareUpdateInProgress = false;
        ingenicoRuaDevice.ignoreConnectDisconnectNotifications=false;
        updateEMVConfigurationProvisioningFile();
    }

    /**
     * Final step of setup: stops ignoring connection notifications, marks the device initialized
     * and tells it so.
     */
    void initializationCompleted() {
        logger.debug("initialization completed");
        ingenicoRuaDevice.ignoreConnectDisconnectNotifications=false;
        ingenicoRuaDevice.isInitialized = true;
        ingenicoRuaDevice.onDeviceInitialized();
    }

    /**
     * Fixed wait, in seconds, used by waitForRestart.
     */
    private int getWaitTime() {
        return 60;
    }
}
