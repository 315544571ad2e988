package com.tordero.triposmobilesdk;

import android.content.Context;
import android.os.Debug;

import com.google.gson.Gson;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.emv.EmvAidConfiguration;
import com.tordero.triposmobilesdk.emv.EmvRidConfiguration;
import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.DeviceConnectionStatus;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceFirmwareValidationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DisplayDeviceException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.exceptions.WarningMessageException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;
import com.tordero.triposmobilesdk.utilities.EmvUtility;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.zip.CRC32;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Configuring is responsible for configuring the POS.
 */
class IngenicoRbaConfiguration {
    private IngenicoRbaDevice ingenicoRbaDevice;
    protected InitializationStatus initializationStatus;
    protected String initializationDescription;
    protected IngenicoRbaEmv ingenicoRbaEmv;

    private String applicationVersion;

    IngenicoRbaModelInformation modelInformation = null;
    private static Logger logger = Log4jHelper.getLogger("IngenicoRbaConfiguration");
    private static final String TAG = "RbaConfiguration";
    private static final String CONFIG_ID_ENABLE_INTERAC = "0019_0007";
    private static final String CONFIG_ID_US_VISA_DEBIT = "0019_0008";
    private static final String CONFIG_ID_ENCRYPTION_METHOD = "0006_0007";
    private static final String ENCRYPTION_METHOD_DUKPT = "1";
    private static final String CONFIG_ID_ENCRYPTION_INDEX = "0006_0008";
    private static final String ENCRYPTION_INDEX = "0";
    private static final String ConfigIdUserVariableP2peFileVersion = "0014_0020";
    private static final String ConfigIdUserVariableFormsVersion = "0014_0025";
    private static final String ConfigIdUserVariableCustomPromptsVersion = "0014_0024";
    protected static final String ConfigIdUserVariableFirmwarePatchVersion = "0014_0014";
    /**
     * Eight debit preference items, one per card brand slot, all set to the same value by
     * addCardBrandDebitPreferences.
     */
    private static final ArrayList<String>  DebitPreferenceBrandConfigVariables = new ArrayList<>(Arrays.asList(
            "0022_0001",
            "0022_0002",
            "0022_0003",
            "0022_0004",
            "0022_0005",
            "0022_0006",
            "0022_0007",
            "0022_0008"));
    /**
     * Holds "true" or "false" as text. loadFirmwareUpdate switches it around split firmware files.
     */
    private static final String ActivateAndRebootOnFirmwareUpdate = "0007_0075";
    public static final String ConfigIdUserVariableIdlePrompt = "0014_0001";
    public static final String ConfigIdUserVariableIdleImage = "0014_0002";
    public static final String ConfigIdUserVariableBinWhiteList = "0014_0022";
    public static final String ConfigurationSummaryFileName = "triPOSConfigSummaryAndroid.json";
    public static final String ConfigIdDeviceBinWhiteListStatus = "0092_0001";

    /**
     * Written to the device to turn BIN whitelisting off when no usable whitelist file is given.
     */
    public static String DisableBinWhiteListing = "SECBIN_OFF.PGZ";
    protected boolean isInitializationStatusChanged = false;

    protected boolean isFirmwareUpdating = false;


    protected final String descriptionUpdatingJsonConfiguration = "Updating Json configuration";
    protected final String descriptionUpdatingWifiRoamingConfiguration = "Updating WiFi roaming";
    protected final String descriptionUpdatingFirmware = "Updating device firmware";
    protected final String descriptionWritingJCBCleaner = "Writing JCB cleaner file";
    protected final String descriptionWritingFirmwarePatch = "Writing firmware patch file";
    protected final String descriptionUpdatingForms = "Updating forms";
    protected final String descriptionUpdatingCustomPrompts = "Updating custom prompts";
    protected final String descriptionUpdatingIdlePrompt = "Updating idle prompt";
    protected final String descriptionUpdatingP2peFile = "Updating P2PE file";
    protected final String descriptionUpdatingEmvConfiguration = "Updating EMV configuration";
    protected final String descriptionUpdatingEmvContactlessConfiguration = "Updating EMV contactless configuration";
    protected final String descriptionUpdatingDeviceDateAndTime = "Updating device date and time";
    protected final String descriptionUpdatingDeviceConfiguration = "Updating device configuration";
    protected final String descriptionRebootingDevice = "Rebooting device";
    protected final String descriptionUpdatingEmvTags = "Updating EMV tags";

    /**
     * Instantiates a new configuration.
     *
     * @param ingenicoRbaDevice RBA device
     */
    IngenicoRbaConfiguration(IngenicoRbaDevice ingenicoRbaDevice) {
        this.initializationStatus = InitializationStatus.None;
        this.initializationDescription = "";
        this.applicationVersion = "";
        this.modelInformation = null;
        this.ingenicoRbaDevice = ingenicoRbaDevice;
        // The EMV helper shares this device instance, so both send messages through the same API
        // wrapper.
        this.ingenicoRbaEmv = new IngenicoRbaEmv(this.ingenicoRbaDevice);
    }




    /**
     * Create a summary of the configuration making sure it has the information being used to verify it.
     * @return summary
     */
    byte[] createSummary(DeviceParameters parameters)
    {
        DeviceConfigurationSummary summary = new DeviceConfigurationSummary(parameters.wifiRoamingEnabled);
        // Serialized as UTF-8 JSON. The same bytes must be passed to
        // constructConfigSummaryCheckSum for the CRC to match.
        return new Gson().toJson(summary).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Configures the device.
     *
     * @param deviceParameters DeviceParameters
     * @param model             RBA device model
     * @param applicationName      RBA device application name
     * @param context             SDK application context
     * @throws DeviceConfigurationException
     */
    void configure(DeviceParameters deviceParameters, String model, String applicationName, Context context)
            throws DeviceConfigurationException, DeviceFirmwareValidationException {
        logger.info(String.format("configure: model=%s applicationVersion=%s", model, applicationName));
        this.applicationVersion = applicationName;
        // Connect and disconnect callbacks are ignored while configuring, because the file writes
        // below reboot the device. The flag is turned back off only after the last step succeeds.
        ingenicoRbaDevice.setIgnoreConnectDisconnectNotifications(true);

        // Must run first: it sets modelInformation, which every later step reads for file names
        // and versions. It throws when the model is not supported.
        this.checkIfModelIsSupported(model, applicationName, deviceParameters.getLocale());

        // The result goes to checkP2pe, so a firmware update forces the P2PE file to be reloaded.
        boolean isUpdatingFirmware = this.checkForFirmwareUpdate(model, applicationName, context,false);

        this.checkForFirmwarePatch(model, applicationName, context);

        this.checkForFormsUpdate(model, context);

        this.checkForCustomPromptsUpdate(model, context);

        // Runs after the firmware, forms and custom prompt steps because those can reboot the
        // device or reset file versions.
        checkP2pe(model, context,isUpdatingFirmware);

        this.setupEmvContact(deviceParameters.emvConfiguration, deviceParameters.getTerminalId(),context);

        this.setupEmvContactless(context);

        this.setUpBINWhiteListing(deviceParameters.getBinWhiteListFileName(), context);

        this.setupDeviceFamilySpecificSettings(context);

        this.setDateAndTime();

        this.setConfigurationParameters(deviceParameters, context);

        this.setIdlePrompt(deviceParameters.idlePrompt);

        this.setupWifiRoaming(model, deviceParameters, context);

        ingenicoRbaDevice.setIgnoreConnectDisconnectNotifications(false);

        try {
            ingenicoRbaDevice.displayIdle();
        } catch (DisplayFormException | DeviceNotInitializedException | DeviceNotConnectedException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new DeviceConfigurationException("Error displaying idle form", e);
        }

        // isInitialized is only set after every step and the idle display succeed. Any exception
        // above leaves it unset.
        this.ingenicoRbaDevice.isInitialized = true;
    }

    /**
     * Construct check sum of the Json configuration uploaded to the device
     *
     * @param summaryBuffer the summary buffer
     * @return the check sum
     */
    String constructConfigSummaryCheckSum(byte[] summaryBuffer){
        return calculateCRC32Checksum(summaryBuffer);
    }

    /**
     * Gets the check sum from the device
     *
     * @param fileName the file name
     * @return the check sum from device
     * @throws DeviceConfigurationException the device configuration exception
     */
    String getCheckSumFromDevice(String fileName) throws DeviceConfigurationException{

       String Checksum = "";

       String configFileName = "/HOST/"+ fileName;

       // Returns "" when the file is not under /HOST/, so it never matches a computed checksum.
       if(findFile(configFileName)) {
           Checksum = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P63_RES_CRC);
       }
      return Checksum;
    }

    /**
     * Calculate CRC32 checksum for the byte array
     *
     * @param array the array
     * @return the string
     */
    public String calculateCRC32Checksum(byte[] array){
        CRC32 crc32 = new CRC32();
        crc32.update(array);
        long checksumValue = crc32.getValue();
        // Eight uppercase hex digits, zero padded: a CRC value of 0x1A2B becomes "00001A2B". The
        // device CRC it is compared against has to use the same format.
        return String.format("%08X", checksumValue);
    }

    /**
     * Put the device offline, it will still display the welcome message
     */
    void goOffline() {
        logger.info("goOffline");
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M00_OFFLINE);
    }

    /**
     * Checks that the model is supported.
     *
     * @param model             device model
     * @param applicationName      device application version
     * @param locale      Locale
     * @throws DeviceConfigurationException the device configuration exception
     */
    void checkIfModelIsSupported(String model, String applicationName, Locale locale) throws DeviceConfigurationException {
        logger.info(String.format("checkIfModelIsSupported: model=%s", model));
         // Throws a DeviceConfigurationException when the factory returns null for the model,
         // locale and application version.
         modelInformation = RbaModelInformationFactory.getRbaModelInformation(locale, model, new DeviceApplicationVersion(applicationName), areValidatedFilesRequired());
        if (modelInformation == null) {
            throw new DeviceConfigurationException(String.format("RBA model '%s' is not supported", model), null);
        }
    }

    /**
     * Checks for a firmware update and load one if necessary.
     *
     * @param model                 RBA device model
     * @param applicationName          RBA device application name
     * @param context                 SDK application context
     * @return true if firmware was updated
     * @throws DeviceConfigurationException the device configuration exception
     */
    boolean checkForFirmwareUpdate(String model, String applicationName, Context context,boolean isForceFirmwareUpdate) throws DeviceConfigurationException, DeviceFirmwareValidationException {
        logger.info(String.format("doFirmwareUpdate: model=%s applicationVersion=%s", model, applicationName));
        boolean isUpdatingFirmware = false;
        // The force flag bypasses the version comparison. resetFileVersions runs before the files
        // are written so dependent files are reloaded afterwards.
        if (doesFirmwareNeedToBeUpdated(model, applicationName) || isForceFirmwareUpdate) {
            resetFileVersions();
            isUpdatingFirmware = loadFirmwareUpdate(model, context);
        }
        return isUpdatingFirmware;
    }

    /**
     * Checks for firmware patch file to be downloaded if firmware version needs to be updated.
     *
     * @param model                 RBA device model
     * @param applicationName          RBA device application name
     * @param context                 SDK application context
     * @throws DeviceConfigurationException the device configuration exception
     */
    void checkForFirmwarePatch(String model, String applicationName, Context context) throws DeviceConfigurationException, DeviceFirmwareValidationException {
        logger.info(String.format("checkForFirmwarePatch: model=%s applicationVersion=%s", model, applicationName));
    }

    /**
     * Reset file versions for firmware upgrade.
     *
     * @throws DeviceConfigurationException the device configuration exception
     */
    void resetFileVersions() throws DeviceConfigurationException {
        // Blank versions read back as 0 for forms and custom prompts and as a mismatch for P2PE,
        // so all three are reloaded after new firmware.
        setConfiguration(ConfigIdUserVariableFormsVersion, "");
        setConfiguration(ConfigIdUserVariableCustomPromptsVersion, "");
        setConfiguration(ConfigIdUserVariableP2peFileVersion, "");
        // Restores normal activation on reboot before the firmware files are written.
        setConfiguration(ActivateAndRebootOnFirmwareUpdate, "true");
    }

    /**
     * Reset file versions for firmware patch upgrade.
     *
     * @throws DeviceConfigurationException the device configuration exception
     */
    void resetFirmwareFilePatchVersion()  throws DeviceConfigurationException{
        setConfiguration(ConfigIdUserVariableFirmwarePatchVersion, "");
    }

    /**
     * Determines if the firmware needs to be updated.
     *
     * @param model                 RBA device model
     * @param applicationVersion          device application version
     * @return true if firmware needs to be updated
     */
    boolean doesFirmwareNeedToBeUpdated(String model, String applicationVersion) {
        logger.info(String.format("doesFirmwareNeedToBeUpdated: model=%s applicationVersion=%s", model, applicationVersion));
        if (modelInformation != null) {
            DeviceApplicationVersion configuredDeviceApplicationVersion = new DeviceApplicationVersion(applicationVersion);
            logger.info(String.format(Locale.ENGLISH, "doesFirmwareNeedToBeUpdated: comparing %s to %s = %d", applicationVersion, this.modelInformation.getApplicationVersion(), this.modelInformation.getApplicationVersion().CompareTo(configuredDeviceApplicationVersion)));
            // An update is needed only when the version required by the model information is
            // strictly newer than the device's. With no model information the answer is false.
            return this.modelInformation.getApplicationVersion().CompareTo(configuredDeviceApplicationVersion) > 0;
        }
        return false;
    }

    /**
     * Loads the firmware update.
     *
     * @param model   RBA device model
     * @param context SDK application context
     * @throws DeviceConfigurationException the device configuration exception
     */
    boolean loadFirmwareUpdate(String model, Context context) throws DeviceConfigurationException, DeviceFirmwareValidationException {
        logger.info(String.format("loadFirmwareUpdate: model=%s", model));
        boolean completed = false;
        isFirmwareUpdating = true;
        initializationStatus = InitializationStatus.UpdatingFirmware;
        initializationDescription = descriptionUpdatingFirmware;
        List<DeviceFile> firmwareFiles = this.getFirmware();
        // getFirmware never returns null but returns an empty list when modelInformation is null.
        // Both cases end here as a validation failure.
        if (firmwareFiles == null || firmwareFiles.isEmpty()) {
            String message = "No firmware returned for " + model;
            logger.error("loadFirmwareUpdate: " + message);
            throw new DeviceFirmwareValidationException(message, null);
        }

        try {
            //sort files
            firmwareFiles.sort((p1, p2) -> Integer.compare(p1.getOrder(), p2.getOrder()));
            // test we have all files needed
            List<String> assetFileList = Arrays.asList(context.getAssets().list(""));
            // Every file is checked for presence in the app assets before anything is sent, so a
            // missing piece fails the update before the device is touched.
            for (DeviceFile deviceFile : firmwareFiles) {
                if (!assetFileList.contains(deviceFile.getFileName())) {
                    throw new FileNotFoundException(deviceFile.getFileName());
                }
            }
            // check for valid checksum
            for (DeviceFile deviceFile : firmwareFiles) {
                String fileCheckSum = deviceFile.getFileChecksum();
                if (!this.validateFirmwareFile(deviceFile.getFileName(), fileCheckSum, context)) {
                    String message = String.format("Firmware file %s for %s is invalid.", deviceFile.getFileName(), model);
                    throw new DeviceFirmwareValidationException(message, null);
                }
            }

            // Only FirmwareFile instances are counted, so the last-file test assumes their orders
            // run 1..N with no gaps. Other DeviceFile kinds in the list do not raise N.
            long numberOfFiles = firmwareFiles.stream().filter(deviceFile -> deviceFile instanceof FirmwareFile).count();

            // Order 1 turns activation off so the device does not activate or reboot into a
            // partial image. The file whose order equals the count of FirmwareFile entries turns
            // it back on, so that last write activates everything. A file that is both first and
            // last takes the second branch, so activation stays on.
            for (DeviceFile deviceFile : firmwareFiles) {
                // the first file of a split firmware disables activation on reboot, the last one enables it again
                if (deviceFile.getOrder() == 1 && numberOfFiles > 1) {//For split up firmware file to be used again set the value to RebootFalseAndDoNotUpgradeAfterReboot which is 'false'
                    logger.info("First file in the split up firmware file : "+deviceFile.getFileName());
                    setConfiguration(ActivateAndRebootOnFirmwareUpdate, "false");
                }
                else if(numberOfFiles==deviceFile.getOrder()){ //check last file in the array which flashes along with the reboot and set the value to normal activation i.e true
                    logger.info("First file in the split up firmware file : "+deviceFile.getFileName());
                    setConfiguration(ActivateAndRebootOnFirmwareUpdate, "true");
                }

                String filePath = getFilePathFromAssets(deviceFile.getFileName(),context);
                // The private copy made by getFilePathFromAssets is removed in finally, so it does
                // not linger in app storage whether or not the write succeeds.
                try {
                    writeFile(deviceFile.getFileName(), filePath,deviceFile.getWillreboot());
                } finally {
                    try {
                        context.deleteFile(deviceFile.getFileName());
                    } catch (Exception e) {
                        logger.error("Error while deleteFile: " + e.getMessage());
                    }
                }
                completed = true;
            }

            // forms are based on firmware, so reset forms version
            logger.debug("resetting Forms version");
            // New firmware invalidates the forms on the device. Writing "0" makes any SDK forms
            // version of 1 or more compare as newer, so checkForFormsUpdate reloads them.
            setConfiguration(ConfigIdUserVariableFormsVersion, "0");
        } catch (FileNotFoundException e) {
            String message = String.format("Missing required firmware file, %s for %s", e.getMessage(), model);
            logger.error("loadFirmwareUpdate: " + message);
            throw new DeviceFirmwareValidationException(message, e);
        } catch (IOException e) {
            logger.error("loadFirmwareUpdate: Unable to access app assets");
            throw new DeviceFirmwareValidationException("Unable to access app assets", e);
        } catch (Exception e) {
            // Any other exception, including the firmware validation failures above, is logged and
            // rethrown unchanged.
            logger.error("loadFirmwareUpdate: " + e.getMessage());
            throw e;
        }
        return completed;
    }

    /**
     * Loads the firmware patch file.
     *
     * @param context SDK application context
     * @throws DeviceConfigurationException the device configuration exception
     */
    void loadFirmwarePatchFile(Context context) throws DeviceConfigurationException {
        // requireNonNull throws NullPointerException when the model has no firmware patch. The
        // device name drops the last extension and that extension is stored as the patch version.
        String firmwareFileName = Objects.requireNonNull(modelInformation.getFirmwarePatch()).getFileName();
        try {
            String filePath = getFilePathFromAssets(firmwareFileName,context);
            String extension = FilenameUtils.getExtension(firmwareFileName);
            String fileNameRbaDevice = firmwareFileName.substring(0,firmwareFileName.lastIndexOf('.'));

            deleteFile(String.format("/RD_1/%s", fileNameRbaDevice));

            writeFile(fileNameRbaDevice, filePath,true);
            setConfiguration(ConfigIdUserVariableFirmwarePatchVersion, extension);
            // Each file write ends with goOffline, which resets all parameters and sends M00 so
            // the device shows the offline screen.
            goOffline();
        }
        catch (Exception e)
        {
            logger.error(e.getLocalizedMessage(), e);
            context.deleteFile(firmwareFileName);
            throw e;
        }
    }

    /**
     * Validate the firmware file checksum.
     *
     * @param fileName      RBA firmware file name
     * @param checksum      checksum string
     * @param context SDK application context
     */
    boolean validateFirmwareFile(String fileName, String checksum, Context context) {
        boolean result = false;
        // A null expected checksum means the file is accepted without hashing.
        if (checksum == null) // no expected checksum, nothing to validate
            result = true;
        if (!result) {
           String sha256String = getFileCheckSum(fileName, context);
            logger.info(String.format("Expected Checksum : %s Actual CheckSum : %s",checksum,sha256String));
            // Compared with equals, so the expected value must match the letter case produced by
            // ByteArrayUtility.byteArrayToHexString. A null hash from a read error fails
            // validation.
            if (sha256String != null && sha256String.equals(checksum))
                result = true;
        }
        return result;
    }

    String getFileCheckSum(String fileName, Context context) {

        String sha256String = "";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byte[] dataBytes = new byte[1024];
            // Reads the asset in 1024-byte chunks. Only the bytes actually read are added to the
            // digest, so a short last chunk is hashed correctly.
            MessageDigest md = MessageDigest.getInstance("SHA256");//SHA_256
            int nread = 0;
            while (nread != -1) {
                nread=inputStream.read(dataBytes);
                if(nread>0)
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();
            sha256String = ByteArrayUtility.byteArrayToHexString(mdbytes);

        } catch (Exception e) {
            logger.error("getFileCheckSum: Error obtaining checksum for " + fileName, e);
            // Returns null instead of throwing. Callers treat null as "checksum unavailable".
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.error("IOException : " + e);
                }
            }
        }

        return sha256String;
    }

/**
 * Fetch the files needed to do a firmware update from the RBA model information.
 *
 * @return file list based on the RBA device model
 */
    List<DeviceFile> getFirmware() {
        List<DeviceFile> files = new ArrayList<DeviceFile>();
        if (modelInformation != null) {
            files.addAll(modelInformation.getFirmwareFiles());
            logger.info(String.format(Locale.ENGLISH, "getFirmware: found %d files", files.size()));
        } else {
            logger.info("getFirmware: modelInformation is null");
        }
        return files;
    }

    /**
     * Fetch a file from assets and write it to the file system.
     *
     * @param fileName RBA firmware file name
     * @param context  SDK application context
     */
    String getFilePathFromAssets(String fileName, Context context) throws DeviceConfigurationException{
        logger.info(String.format("getFilePathFromAssets: fileName=%s", fileName));
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try{
            // Any earlier copy is deleted first so the new file is written fresh into the app's
            // private storage. The asset is copied in 2048-byte chunks.
            context.deleteFile(fileName);
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            inputStream = context.getAssets().open(fileName);

            byte[] buffer = new byte[2048];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // The returned absolute path is what writeFile passes to the SDK as the OS file name.
            String filePath = context.getFileStreamPath(fileName).getAbsolutePath();

            return  filePath;
        }
        catch (Exception e)
        {
            throw new DeviceConfigurationException("Error getting file from assets", e);
        }
        finally {

            try
            {
                if (inputStream != null)
                    inputStream.close();
                if (fos != null)
                    fos.close();
            }catch (Exception e)
            {
                throw new DeviceConfigurationException("Error getting file from assets", e);
            }

        }


    }





    /**
     * Check for forms update and load one if necessary.
     *
     * @param model   RBA model
     * @param context RBA device application context
     * @throws DeviceConfigurationException the device configuration exception
     */
    void checkForFormsUpdate(String model, Context context) throws DeviceConfigurationException {
        logger.info(String.format("checkForFormsUpdate: model=%s", model));
        if (doFormsNeedToBeUpdated(model)) {
            this.initializationStatus = InitializationStatus.UpdatingFormFiles;
            this.initializationDescription = this.descriptionUpdatingForms;
            this.loadFormsUpdate(model, context);
        }
    }

    /**
     * Determines if the forms files need to be updated. Forms file is likely to be different per device family.
     *
     * @param model RBA model
     * @return true if forms needs update
     */
    boolean doFormsNeedToBeUpdated(String model) {
        logger.info(String.format("doFormsNeedToBeUpdated: model=%s", model));
        String formsFileName = this.getFormsFileName(model);
        // The version is the last dot-separated part of the file name, for example "NAME.K3Z.7"
        // gives 7. A null name or a non-numeric last part throws NumberFormatException.
        int sdkFormsVersion = Integer.parseInt(FilenameUtils.getExtension(formsFileName));
        int currentFormsVersion = this.getCurrentFormsVersion();
        logger.debug("doFormsNeedToBeUpdated: sdk=" + sdkFormsVersion   + " ~ terminal=" + currentFormsVersion);
        return sdkFormsVersion > currentFormsVersion;
    }

    /**
     * Determines what version the devices forms file is.
     *
     * @return current version of forms files
     */
    int getCurrentFormsVersion() {
        logger.info("getCurrentFormsVersion");
        try {
            String formsVersion = this.getConfiguration(ConfigIdUserVariableFormsVersion);

            // Blank means nothing recorded yet and counts as 0. A read failure also counts as 0,
            // so any SDK version of 1 or more triggers a reload.
            if (StringUtils.isBlank(formsVersion))
                return 0;

            return Integer.parseInt(formsVersion);

        } catch (DeviceConfigurationException e) {
            logger.error(e.getLocalizedMessage(), e);
            return 0;
        }
    }

    int getCurrentFirmwarePatchVersion() {
        logger.info("getCurrentFirmwarePatchVersion");
        try {
            String firmwarePatchVersion = this.getConfiguration(ConfigIdUserVariableFirmwarePatchVersion);

            // Blank or unreadable counts as 0, same as for forms.
            if (StringUtils.isBlank(firmwarePatchVersion))
                return 0;

            return Integer.parseInt(firmwarePatchVersion);

        } catch (DeviceConfigurationException e) {
            logger.error(e.getLocalizedMessage(), e);
            return 0;
        }
    }

    /**
     * Get file name for the forms based on the RBA Device model.
     *
     * @param model RBA model
     * @return forms file name based on the RBA Device model
     */
    String getFormsFileName(String model) {
        logger.info(String.format("getFormsFileName: model=%s", model));
        String formsFileName = null;
        if (modelInformation != null && modelInformation.getFormsFileName() != null) {
            formsFileName = modelInformation.getFormsFileName().getFileName();
        }
        return formsFileName;
    }

    /**
     * Writes the RBA forms file to the RBA device.
     *
     * @param model   RBA model
     * @param context SDK application context
     * @throws DeviceConfigurationException the device configuration exception
     */
    void loadFormsUpdate(String model, Context context) throws DeviceConfigurationException {
        logger.info(String.format("loadFormsUpdate: model=%s", model));
        String formsFileName = this.getFormsFileName(model);
        try
        {
            String filePath = this.getFilePathFromAssets(formsFileName,context);
            String extension = FilenameUtils.getExtension(formsFileName);
            StringBuilder formsFileNameBuilder = new StringBuilder(formsFileName);
            // Strips the trailing ".version", so "NAME.K3Z.7" is written to the device as
            // "NAME.K3Z" and "7" is stored as the version.
            int index = formsFileNameBuilder.lastIndexOf("." + extension);

            formsFileNameBuilder.delete(index, index+1+extension.length());

            // Any old copy under /RD_1/ is removed before the write. The version is only recorded
            // after the write, and its reboot, succeed.
            deleteFile(String.format("/RD_1/%s", formsFileNameBuilder.toString()));

            writeFile(formsFileNameBuilder.toString(), filePath, true);
            setConfiguration(ConfigIdUserVariableFormsVersion, extension);
            goOffline();

        }
        catch (Exception e)
        {
            logger.error(e.getLocalizedMessage(), e);
            context.deleteFile(formsFileName);
            throw e;
        }

    }

    /**
     * Check for custom prompts update and load one if necessary.
     *
     * @param model   RBA model
     * @param context RBA device application context
     * @throws DeviceConfigurationException the device configuration exception
     */
    void checkForCustomPromptsUpdate(String model, Context context) throws DeviceConfigurationException {
        logger.info(String.format("checkForCustomPromptsUpdate: model=%s", model));
        if (doCustomPromptsNeedToBeUpdate(model)) {
            this.initializationStatus = InitializationStatus.UpdatingCustomPromptFiles;
            this.initializationDescription = this.descriptionUpdatingCustomPrompts;
            this.loadCustomPromptsUpdate(model, context);
        }
    }

    /**
     * Determines if the custom prompts files need to be updated. Custom prompt file is likely to be different per device family.
     *
     * @param model RBA model
     * @return true if custom prompts needs update
     */
    boolean doCustomPromptsNeedToBeUpdate(String model) {
        logger.info(String.format("doCustomPromptsNeedToBeUpdate: model=%s", model));
        String customPromptsFileName = this.getCustomPromptsFileName(model);
        // Same naming rule as forms: the numeric last extension is the version, and a missing or
        // non-numeric one throws NumberFormatException.
        int sdkCustomPromptsVersion = Integer.parseInt(FilenameUtils.getExtension(customPromptsFileName));
        int currentCustomPromptsVersion = this.getCurrentCustomPromptsVersion();
        logger.debug("doCustomPromptsNeedToBeUpdate: sdk=" + sdkCustomPromptsVersion   + " ~ terminal=" + currentCustomPromptsVersion);
        return sdkCustomPromptsVersion > currentCustomPromptsVersion;
    }

    /**
     * Determines what version the devices custom prompts file is.
     *
     * @return current version of custom prompts files
     */
    int getCurrentCustomPromptsVersion() {
        logger.info("getCurrentCustomPromptsVersion");
        try {
            String customPromptsVersion = this.getConfiguration(ConfigIdUserVariableCustomPromptsVersion);

            // Blank or unreadable counts as 0.
            if (StringUtils.isBlank(customPromptsVersion))
                return 0;

            return Integer.parseInt(customPromptsVersion);

        } catch (DeviceConfigurationException e) {
            logger.error(e.getLocalizedMessage(), e);
            return 0;
        }
    }

    /**
     * Get file name for the custom prompts based on the RBA Device model.
     *
     * @param model RBA model
     * @return custom prompts file name based on the RBA Device model
     */
    String getCustomPromptsFileName(String model) {
        logger.info(String.format("getCustomPromptsFileName: model=%s", model));
        String customPromptsFileName = null;
        if (modelInformation != null && modelInformation.getCustomPromptsFileName() != null) {
            customPromptsFileName = modelInformation.getCustomPromptsFileName().getFileName();
        }
        return customPromptsFileName;
    }

    /**
     * Writes the RBA custom prompts file to the RBA device.
     *
     * @param model   RBA model
     * @param context SDK application context
     * @throws DeviceConfigurationException the device configuration exception
     */
    void loadCustomPromptsUpdate(String model, Context context) throws DeviceConfigurationException {
        logger.info(String.format("loadCustomPromptsUpdate: model=%s", model));
        String customPromptsFileName = this.getCustomPromptsFileName(model);
        try {
            String filePath = this.getFilePathFromAssets(customPromptsFileName,context);
            String extension = FilenameUtils.getExtension(customPromptsFileName);
            StringBuilder customPromptsFileNameBuilder = new StringBuilder(customPromptsFileName);
            // Drops the ".version" suffix before the file goes to the device, the same way forms
            // are handled.
            int index = customPromptsFileNameBuilder.lastIndexOf("." + extension);

            customPromptsFileNameBuilder.delete(index, index + 1 + extension.length());

            deleteFile(String.format("/RD_1/%s", customPromptsFileNameBuilder.toString()));

            writeFile(customPromptsFileNameBuilder.toString(), filePath, true);
            setConfiguration(ConfigIdUserVariableCustomPromptsVersion, extension);
            goOffline();
        }
        catch (Exception e)
        {
            context.deleteFile(customPromptsFileName);
            logger.error(e.getLocalizedMessage(), e);
            throw e;
        }

    }

    /**
     * Map card data encryption to a P2PE encryption
     *
     * @param encryption card data encryption
     * @return card data encryption method
     */
    String getCardDataEncryptionMethod(String encryption) {
        // Always "3", whatever the argument. checkP2pe expects the device's card data encryption
        // to equal this value.
        return "3";
    }

    /**
     * Gets the devices card data encryption from configuration.
     *
     * @return string containing the encryption value
     * @throws DeviceConfigurationException the device configuration exception
     */
    String getDeviceCardDataEncryption() throws DeviceConfigurationException {
        return this.getConfiguration("0091_0001");
    }

    String getPciVersionString() {
        ERROR_ID returnStatus = null;
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        returnStatus = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M07_UNIT_DATA);
        String pciVersion = "";
        // Returns "" when the unit data request fails, so callers must handle an empty version.
        if (returnStatus == ERROR_ID.RESULT_SUCCESS) {
            pciVersion = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P07_RES_PCI_VERSION);
            logger.debug("pciVersion: " + pciVersion);
        } else {
            logger.warn("getPciVersionString failed");
        }

        return pciVersion;
    }

    private String trimLastExtension(String fileName)
    {
        String resultString = fileName;
        if (fileName != null) {
            String[] splits = fileName.split("\\.");
            // Only names with at least three dot-separated parts lose their last part:
            // "NAME.PGZ.4" becomes "NAME.PGZ", and "NAME.PGZ" is returned unchanged.
            if (splits.length > 2) { // name has a version extension after the file extension
                resultString = fileName.substring(0, fileName.lastIndexOf("."));
            }
        }
        return resultString;

    }

    private String getVersionFromFileExtension(String fileName)
    {
        String versionString = "";
        if (fileName != null) {
            String[] splits = fileName.split("\\.");
            // Returns the last part only when the name has at least three parts and that part is
            // all digits. "NAME.PGZ.4" gives "4". "NAME.PGZ" and "NAME.PGZ.x" give "".
            if (splits.length > 2) { // name has a version extension after the file extension
                String verString = splits[splits.length - 1];
                if (StringUtils.isNumeric(verString)) {
                    versionString = verString;
                }
            }
        }
        return (versionString);

    }

    /**
     * Send the P2PE file based on what is present in the folder.
     *
     * @param model                 RBA model
     * @param context               SDK application context
     * @param isUpdatingFirmware    value passed from checkForFirmwareUpdate
     * @throws DeviceConfigurationException the device configuration exception
     */
    void checkP2pe(String model,
                   Context context,
                   boolean isUpdatingFirmware) throws DeviceConfigurationException {

        logger.info(String.format("checkP2pe: model=%s forceUpdate=%b", model, isUpdatingFirmware));

        String cardDataEncryption = this.getDeviceCardDataEncryption();
        logger.debug("checkP2pe: Value of 0091_001 before file write : "+cardDataEncryption);
        String cardDataEncryptionMethod = this.getCardDataEncryptionMethod(cardDataEncryption);

        boolean update = false;
        String sdkP2PEnableFileVersion = this.getVersionFromFileExtension(getP2PEnableFileName());
        String currentP2PEnableFileVersion = this.getConfiguration(ConfigIdUserVariableP2peFileVersion);
        logger.debug(String.format("P2PE file is versioned. File is %s ~ terminal has %s", sdkP2PEnableFileVersion, currentP2PEnableFileVersion));
        // Any difference in the trimmed versions counts as an update, including a blank value on
        // the device after resetFileVersions.
        update = !sdkP2PEnableFileVersion.trim().equals(currentP2PEnableFileVersion.trim());

        // The P2PE file is reloaded when the encryption setting differs from "3", when the file
        // version changed, or when firmware was just updated.
        if (!cardDataEncryptionMethod.equalsIgnoreCase(cardDataEncryption) || update || isUpdatingFirmware) {
            logger.info(String.format("Current card data encryption is %s, attempting to load P2PE enableFile", cardDataEncryption));
            this.initializationStatus = InitializationStatus.ConfiguringP2pe;
            this.initializationDescription = this.descriptionUpdatingP2peFile;
            this.loadP2peEnableFile(model, context);
            cardDataEncryption = this.getDeviceCardDataEncryption();
            logger.debug("checkP2pe: Value of 0091_001 after file write : " + cardDataEncryption);

            // The encryption setting is read again after the write. If it still differs,
            // configuration fails instead of going on without P2PE.
            if (!cardDataEncryptionMethod.equalsIgnoreCase(cardDataEncryption)) {
                throw new DeviceConfigurationException(String.format("Failed to update card data encryption. Current card data encryption is %s", cardDataEncryption), null);
            }
        }
        // These variables are read only for the log. Read failures are logged and do not stop
        // configuration.
        try {
            logger.debug(String.format("checkP2pe: Variable 810 on device: %s", this.getVariable("810")));
            logger.debug(String.format("checkP2pe: Variable 470 on device: %s", this.getVariable("470")));
            logger.debug(String.format("checkP2pe: Variable 474 on device: %s", this.getVariable("474")));
            logger.debug(String.format("checkP2pe: Variable 475 on device: %s", this.getVariable("475")));
        } catch (DeviceConfigurationException e) {
            logger.error("checkP2pe: Error getting variables after P2PE File Update", e);
        }
    }

    /**
     * Sends device the P2PE configuration file.
     *
     * @param model   RBA model
     * @param context SDK application context
     * @throws DeviceConfigurationException device configuration exception
     */
    void loadP2peEnableFile(String model, Context context) throws DeviceConfigurationException {
        logger.info(String.format("loadP2peEnableFile: model=%s", model));

        String fileNameWithExtension = getP2PEnableFileName();
        String sdkP2PEnableFileVersion = this.getVersionFromFileExtension(fileNameWithExtension);
        // The version suffix is removed only when a numeric version was found. Otherwise the asset
        // name is sent to the device unchanged.
        String fileName =   (sdkP2PEnableFileVersion !=null && !sdkP2PEnableFileVersion.isEmpty()) ?  this.trimLastExtension(fileNameWithExtension) : fileNameWithExtension;
        logger.info( "loadP2peEnableFile: P2P Filename : " + fileNameWithExtension );
        String filePath = null;
        try {
            filePath = getFilePathFromAssets(fileNameWithExtension, context);
            // Removing the "." and the ".version" from the file name before writing it to the device.
            writeFile( fileName, filePath, true );

            // The version is recorded only after a successful write, so a failed load is retried
            // on the next configure.
            setConfiguration(ConfigIdUserVariableP2peFileVersion, sdkP2PEnableFileVersion);
        } catch (Exception e) {
            // The local copy is only removed if it was created.
            if (filePath != null)
            {
                context.deleteFile(fileNameWithExtension);
            }
            logger.error(e.getLocalizedMessage(), e);
            throw e;
        }
    }

    /**
     * Gets the P2PE enable file name from the model information.
     *
     * @return P2PE enable filename
     */
    String getP2PEnableFileName() {
        String p2pEnableFileName = null;
        if (modelInformation != null && modelInformation.getP2peFile() != null) {
            p2pEnableFileName = modelInformation.getP2peFile().getFileName();
        }
        return p2pEnableFileName;
    }

    /**
     * Set the idle prompt for the device
     *
     * @param idlePrompt Idle prompt
     * @throws DeviceConfigurationException the device configuration exception
     */
    void setIdlePrompt(String idlePrompt) throws DeviceConfigurationException {
        logger.info(String.format("setIdlePrompt: idlePrompt=%s", idlePrompt));
        this.initializationStatus = InitializationStatus.UpdatingIdlePromptFiles;
        this.initializationDescription = this.descriptionUpdatingIdlePrompt;
        this.isInitializationStatusChanged = true;

        // An empty or null prompt clears the stored prompt.
        if (!StringUtils.isEmpty(idlePrompt)) {
            this.setConfiguration(ConfigIdUserVariableIdlePrompt, idlePrompt);
        }
        else
        {
            this.setConfiguration(ConfigIdUserVariableIdlePrompt, "");
        }


        // The choice uses isBlank, so a whitespace-only prompt is stored as given but still
        // selects IDLEL.K3Z. Any other text selects IDLEP.K3Z.
        IngenicoRbaDisplay.setIdleForm((StringUtils.isBlank(idlePrompt)) ? "IDLEL.K3Z" : "IDLEP.K3Z");

        this.setConfiguration("0030_0001", "OFFLINE.K3Z");
    }

    /**
     * Get configuration.
     *
     * @param configItem in the form group_index
     * @return the configuration
     * @throws DeviceConfigurationException the device configuration exception
     */
    String getConfiguration(String configItem) throws DeviceConfigurationException {
        logger.info(String.format("getConfiguration: groupAndIndex=%s", configItem));
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        // Same group_index rule as setConfiguration: "0014_0025" reads group "0014", index "0025".
        String[] vals = configItem.split("_");
        String group = vals[0];
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P61_REQ_GROUP_NUM, group);
        String index = vals[1];
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P61_REQ_INDEX_NUM, index);
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M61_CONFIGURATION_READ);
        String send_cmd_msg;
        if (result != ERROR_ID.RESULT_SUCCESS) {
            send_cmd_msg = String.format("RbaConfiguration error reading configuration result=%s", result.toString());
            throw new DeviceConfigurationException(send_cmd_msg, null);
        }

        //check status
        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P61_RES_STATUS);
        // A configuration read only counts as successful when status is "2". Any other status
        // throws even if the message itself succeeded.
        if (!"2".equalsIgnoreCase(status)) {
            String message = String.format("RbaConfiguration error reading configuration status=%s", status);
            throw new DeviceConfigurationException(message, null);
        }
        return ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P61_RES_DATA_CONFIG_PARAMETER);
    }

    /**
     * Sets the configuration based on the item.
     *
     * @param configItem  name of the configuration item
     * @param configValue value of the configuration item
     * @throws DeviceConfigurationException the device configuration exception
     */
    void setConfiguration(String configItem, String configValue) throws DeviceConfigurationException {
        logger.info(String.format("setConfiguration: groupAndIndex=%s", configItem));
        HashMap<String, String> configItems = new HashMap<String, String>();
        configItems.put(configItem, configValue);
        this.setConfiguration(configItems);
    }

    /**
     * Sets the configuration items.
     *
     * @param configItems name and value of the configuration items
     * @throws DeviceConfigurationException the device configuration exception
     */
    void setConfiguration(HashMap<String, String> configItems) throws DeviceConfigurationException {
        logger.info(String.format("setConfiguration: configurationItems=%d", configItems.size()));
        if (!configItems.isEmpty()) {
            // An empty map sends nothing. Otherwise all parameters are cleared first so nothing
            // left from an earlier message is sent.
            ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
            boolean firstItem = true;
            // The first entry uses setParam and later ones use addParam, which appends repeated
            // group, index and value fields. All items then go out in one M60 write.
            for (Map.Entry<String, String> configurationEntry : configItems.entrySet()) {
                // Keys must have the form group_index, for example "0019_0001" gives group "0019"
                // and index "0001". A key without "_" throws ArrayIndexOutOfBoundsException.
                String group = configurationEntry.getKey().split("_")[0];
                String index = configurationEntry.getKey().split("_")[1];
                String value =  configurationEntry.getValue();

                if (firstItem) {
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P60_REQ_GROUP_NUM, group);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P60_REQ_INDEX_NUM, index);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P60_REQ_DATA_CONFIG_PARAM, value);
                    firstItem = false;
                }
                else {
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P60_REQ_GROUP_NUM, group);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P60_REQ_INDEX_NUM, index);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P60_REQ_DATA_CONFIG_PARAM, value);
                }
            }
            String send_cmd_msg;
            ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M60_CONFIGURATION_WRITE);
            if (result != ERROR_ID.RESULT_SUCCESS) {
                send_cmd_msg = String.format("RbaConfiguration error writing configuration result=%s", result.toString());
                throw new DeviceConfigurationException(send_cmd_msg, null);
            }
        }
    }

    /**
     * Reads a variable.
     *
     * @param variableId name of the variable item
     * @return value of the variable item
     * @throws DeviceConfigurationException the device configuration exception
     */
    String getVariable(String variableId) throws DeviceConfigurationException {
        logger.info(String.format("getVariable: variableId=%s", variableId));
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P29_REQ_VARIABLE_ID, variableId);
        ERROR_ID result = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M29_GET_VARIABLE);
        if (result != ERROR_ID.RESULT_SUCCESS) {
            String message = String.format("RbaConfiguration error reading variable result=%s", result.toString());
            throw new DeviceConfigurationException(message, null);
        }
        String status = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P29_RES_STATUS);
        if (!"2".equalsIgnoreCase(status)) {
            String message = String.format("RbaConfiguration error reading variable status=%s", status);
            throw new DeviceConfigurationException(message, null);
        }
        String variableData = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P29_RES_VARIABLE_DATA);
        if (Debug.isDebuggerConnected()) {
            logger.info(String.format("getVariable: variableId=%s value=%s", variableId, variableData));
        }
        return variableData;
    }

    /**
     * Sets an RBA device specific variable.
     *
     * @param variableId   name of the variable item
     * @param variableData value of the variable item
     * @throws DeviceConfigurationException the device configuration exception
     */
    void setVariable(String variableId, String variableData) throws DeviceConfigurationException {
        logger.info(String.format("setVariable: variableId=%s", variableId));
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        // Response type "1" is requested, yet the status is still checked for "2" below.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P28_REQ_RESPONSE_TYPE, "1"); // ResponseType=NO RESPONSE
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P28_REQ_VARIABLE_ID, variableId);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P28_REQ_VARIABLE_DATA, variableData);
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M28_SET_VARIABLE);
        String send_cmd_msg ;
        if (result != ERROR_ID.RESULT_SUCCESS) {
            send_cmd_msg = String.format("RbaConfiguration error writing variable result=%s", result.toString());
            throw new DeviceConfigurationException(send_cmd_msg, null);
        }
        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P28_RES_STATUS);
        if (!"2".equalsIgnoreCase(status)) {
            String message = String.format("RbaConfiguration error writing variable status=%s", status);
            throw new DeviceConfigurationException(message, null);
        }

    }

    /**
     * Sets the write file properties.
     *
     * @param fileName name of the file item
     */
    protected void setWriteFileProperties(String fileName){
        logger.info(String.format("setWriteFileProperties: fileName=%s", fileName));
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        // OGZ files are sent with unpack 0 and the normal download mode. Every other type is
        // unpacked on the device and uses fast download 1.
        String unpackFlag = FilenameUtils.getExtension(fileName).equalsIgnoreCase("OGZ") ? "0" : "1";
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_UNPACK_FLAG, unpackFlag);
        // The device is given 180 seconds to deliver the last message of the transfer.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_LAST_MESSAGE_TIMEOUT_SEC, "180");
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_ENCODING_FORMAT, "8"); // AANN
        String downloadType = unpackFlag == "0" ? "0" : "1";
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_FAST_DOWNLOAD, downloadType);
    }

    /**
     * Writes a file to the RBA device.
     *
     * @param fileName file to write to the RBA device
     * @param filePath file to the RBA device
     * @param reboot   reboot device after the write.
     * @throws DeviceConfigurationException the device configuration exception
     */
    void writeFile(String fileName, String filePath, boolean reboot) throws DeviceConfigurationException {
        logger.info(String.format("writeFile: fileName=%s filePath=%s", fileName, filePath));
        this.displayFileDownload(fileName);
        this.setWriteFileProperties(fileName);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_FILE_NAME, fileName);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_OS_FILE_NAME, filePath);
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.FILE_WRITE);
        String send_cmd_msg;
        if (result != ERROR_ID.RESULT_SUCCESS) {
            send_cmd_msg = String.format("Error writing file result=%s", result.toString());
            throw new DeviceConfigurationException(send_cmd_msg, null);
        }

        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P62_RES_STATUS);
        // File writes report success as status "0", unlike configuration and variable calls, which
        // expect "2".
        if (!"0".equalsIgnoreCase(status)) {
            send_cmd_msg = String.format("Error writing file status=%s", status);
            throw new DeviceConfigurationException(send_cmd_msg, null);
        }
        String fileLength = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P62_RES_FILE_LENGTH);
        logger.info(String.format("Wrote %s bytes", fileLength));
        if (reboot) {
            fileWriteReboot(fileName);
        }
    }

    /**
     * Displays a progress message during a file download.
     *
     * @param fileName string containing the file name to show.
     */
    void displayFileDownload(String fileName) {
        logger.info(String.format("displayFileDownload: fileName=%s", fileName));
        // A display failure is only logged. The download goes on without the progress message.
        String message = String.format("Downloading\\n%s\\nPlease Wait...", fileName);
        try {
            this.ingenicoRbaDevice.displayMessage(message);
        } catch (DisplayFormException | DeviceNotInitializedException | DeviceNotConnectedException | DisplayDeviceException e) {
            logger.error(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Reboot terminal based on the file type.
     *
     * @param fileName Name of the file
     * @throws DeviceConfigurationException the device configuration exception
     */
    void fileWriteReboot(String fileName) throws DeviceConfigurationException {
        logger.info(String.format("fileWriteReboot fileName=%s", fileName));

        String extension = FilenameUtils.getExtension(fileName).toUpperCase();
        logger.info(String.format("fileWriteReboot extension=%s", extension));

        List<String> typesRequiringReboot = new ArrayList<String>() {{
                add("PGZ");
                add("TGZ");
                add("OGZ");
                add("K3Z");
            }};

        // PGZ, TGZ and K3Z files, and any name containing TAGS.XML, need a reboot. Other types
        // return right after the write.
        if (typesRequiringReboot.contains(extension) || fileName.contains("TAGS.XML")) {
            List<String> manualReboot = new ArrayList<String>() {{
                add("OGZ");
            }};
            // OGZ files reboot the device themselves, so this only waits 30 seconds. The other
            // types get an explicit M97 reboot.
            if (manualReboot.contains(extension)) {
                logger.info(String.format("Automatic reboot because of %s", fileName));
                DeviceCommon.sleepSeconds(30); // wait 30 seconds for ogz file update then automatically reboot
            } else {
                logger.info(String.format("Will be rebooted because of %s", fileName));
                this.reboot(); // reboot
            }

            // mark the reboot as pending unless the device is already disconnected
            logger.debug("waitForRestart: Checking status. Current Status : "+IngenicoRbaDevice.connectionStatus.toString());
            // PendingReboot is only set if the disconnect callback has not already marked the
            // device Disconnected. Overwriting Disconnected would hide the state that makes
            // waitForRestart reconnect.
            if(IngenicoRbaDevice.connectionStatus != DeviceConnectionStatus.Disconnected)
                IngenicoRbaDevice.connectionStatus = DeviceConnectionStatus.PendingReboot;

            waitForRestart();
        }
        else {
            logger.info(String.format("No reboot because of %s", fileName));
        }
    }

    /**
     * Waits for the device to be ready. The connection response will be received when the reboot is complete.
     *
     * @throws DeviceConfigurationException the device configuration exception
     */
    void waitForRestart() throws DeviceConfigurationException {
        // The first sleep uses getWaitTime(), which defaults to 30 seconds and gives the reboot
        // time to begin.
        ingenicoRbaDevice.isConnectedAfterReboot = false;

        DeviceCommon.sleepSeconds(getWaitTime()); // sleep for defined seconds for rebooting the device

        // If no disconnect callback has arrived yet, a ping is sent to provoke one, then the wait
        // is repeated before polling.
        if (IngenicoRbaDevice.connectionStatus ==  DeviceConnectionStatus.PendingReboot){
            ingenicoRbaDevice.ingenicoRbaApiWrapper.sendCustomMessage("INGENICO", false);
            DeviceCommon.sleepSeconds(getWaitTime());
        }

        final long timeoutTime = 40 * 60 * 1000L; // 40 minutes
        final long startTime = System.currentTimeMillis();
        // Polls roughly once a second for up to 40 minutes (2,400,000 ms). On timeout the method
        // throws, and configuration stops.
        while (System.currentTimeMillis() - startTime <= timeoutTime) {
            logger.debug("waitForRestart: Checking status. Current Status : "+IngenicoRbaDevice.connectionStatus.toString());
            // On Disconnected the status moves to ReconnectRequested before the thread starts.
            // Later iterations therefore do not start another thread unless reconnectToDevice sets
            // Disconnected again after a failed connect.
            if (IngenicoRbaDevice.connectionStatus == DeviceConnectionStatus.Disconnected){
                logger.debug("Starting disconnect");
                IngenicoRbaDevice.connectionStatus = DeviceConnectionStatus.ReconnectRequested;
                Thread reconnectThread = new Thread(new Runnable() {
                    public void run() {
                        logger.debug("run: Starting reconnect on new thread.");
                        reconnectToDevice();
                    }
                });
                reconnectThread.start();
                logger.debug("waitForRestart: Waiting for connection to be established");
            }
            else if (IngenicoRbaDevice.connectionStatus == DeviceConnectionStatus.Connected) {
                logger.debug("Reconnected confirmed through callback: ");

                // A Connected status alone is not trusted. The device must also answer a ping, or
                // the loop keeps waiting.
                ERROR_ID messageResult = ingenicoRbaDevice.ingenicoRbaApiWrapper.sendCustomMessage("INGENICO", false);

                if(messageResult == ERROR_ID.RESULT_SUCCESS)
                {
                    // After a firmware update, firmware variable 254 is read again so actualDevice
                    // reports the new version. A failed read is only logged, and the flag is
                    // already cleared.
                    if(this.isFirmwareUpdating) {
                        this.isFirmwareUpdating = false;
                        try {
                            String firmwareVersion = this.getVariable("254");
                            logger.debug("After updating device firmware version: " + firmwareVersion);
                            this.ingenicoRbaDevice.actualDevice.firmwareVersion = firmwareVersion;
                            this.ingenicoRbaDevice.actualDevice.description = new String("Ingenico RBA Device: Firmware version: " + firmwareVersion);
                        } catch (DeviceConfigurationException e) {
                            logger.error("Error fetching the device firmware version: ", e);
                        }
                    }
                    return;
                }
                else
                {
                    logger.info("Error while pinging device after reconnection: " + messageResult.toString());
                }

            }
            else
                logger.debug("waitForRestart: Waiting for connection to be established");
            DeviceCommon.sleepSeconds(1);
        }
        throw new DeviceConfigurationException("Failed to connect back to device after reboot during configuration", null);
    }

    void reconnectToDevice(){

        logger.debug("run: Starting reconnect");
        try {
            // Waits 5 seconds before connecting so the device has time to come back up after the
            // disconnect.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try{
            // Reconnects with the saved comm settings. A failed connect resets the status to
            // Disconnected, so waitForRestart starts another attempt on a later pass.
            if (ingenicoRbaDevice.ingenicoRbaApiWrapper.connect(ingenicoRbaDevice.commSettingsBackup) != ERROR_ID.RESULT_SUCCESS){
                IngenicoRbaDevice.connectionStatus = DeviceConnectionStatus.Disconnected  ;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reboots the device.
     *
     * @throws DeviceConfigurationException the device configuration exception
     */
    void reboot() throws DeviceConfigurationException {
        logger.info("reboot");
        this.initializationStatus = InitializationStatus.RebootingDevice;
        this.initializationDescription = this.descriptionRebootingDevice;
        this.isInitializationStatusChanged = true;
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M97_REBOOT);
        String send_cmd_msg;
        if (result != ERROR_ID.RESULT_SUCCESS) {
            send_cmd_msg = String.format("Failed to reboot result=%s", result.toString());
            throw new DeviceConfigurationException(send_cmd_msg, null);
        }
    }

    /**
     * Deletes a file on the terminal.
     *
     * @param fileName name of the file to delete
     * @throws DeviceConfigurationException the device configuration exception
     */
    void deleteFile(String fileName) throws DeviceConfigurationException {
        logger.info(String.format("deleteFile fileName=%s", fileName));
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P64_REQ_FILE_NAME, fileName);

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M64_DELETE_FILE);
        String send_cmd_msg;
        if (result != ERROR_ID.RESULT_SUCCESS) {
            send_cmd_msg = String.format("Failed to delete file result=%s", result.toString());
            throw new DeviceConfigurationException(send_cmd_msg, null);
        }
        String res_result = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P64_RES_RESULT);
        logger.info(String.format("Delete file: result=%s", res_result));
        // Results "0" and "1" both pass, so deleting a file that is not on the device does not
        // abort configuration.
        if (!"0".equalsIgnoreCase(res_result) && !"1".equalsIgnoreCase(res_result)) {
            String message = String.format("Failed to delete file status=%s", res_result);
            throw new DeviceConfigurationException(message, null);
        }
    }

    /**
     * Sets the time on RBA device.
     *
     * @throws DeviceConfigurationException the device configuration exception
     */
    void setDateAndTime() throws DeviceConfigurationException {
        logger.info("setDateAndTime");
        this.initializationStatus = InitializationStatus.SettingClock;
        this.initializationDescription = this.descriptionUpdatingDeviceDateAndTime;
        this.isInitializationStatusChanged = true;
        Date date = new Date();
        // Uses the phone's default time zone. For example, 14:05:09 becomes "140509" in variable
        // 201.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss"); //Time Format Code : 2 × AA + 2 × AA + 2 × AA (hhmmss) h =Hours, m = Minutes, s = Seconds
        String time = sdf.format(date);
        this.setVariable("201", time);
        // Two digits each for month, day and year, written to variable 202. Both variables come
        // from the same Date so time and date agree.
        sdf = new SimpleDateFormat("MMddyy"); //Date Format Code: 2 × NN + 2 × NN +2 × NN (MMDDYY) M =Month, D = Day, Y = Year
        String dateNow = sdf.format(date);
        this.setVariable("202", dateNow);
    }

    /**
     * Sets up the device family specific configuration items.
     *
     * @param deviceParameters RBA configurations items
     * @param configItems     device family configuration items
     * @param context         SDK application context
     */
    void setDeviceFamilySpecificConfigurationParameters(DeviceParameters deviceParameters, HashMap<String, String> configItems, Context context) {
        logger.info("setDeviceFamilySpecificConfigurationParameters");
        configItems.put("0002_0010", "0");// auto ping is on
        configItems.put("0007_0009", "1");// track name is on
        configItems.put("0007_0022", "0");// Use DUKPT for manually entering card number is off
        configItems.put("0007_0047", "0");// Device Whistle for M/SR is off
        configItems.put("0005_0002", "1");// Keypad Entry timeout(second)
        configItems.put("0005_0005", "0");// base wifi management is off
        configItems.put("0009_0015", "1");// menu delay is second
        configItems.put("0013_0017", "1");// Global Card Entry Mode is insert enabled
        configItems.put("0006_0013", "0");// AES terminator is off
        configItems.put("0006_0014", "0");// AES F.S. is off
    }

    /**
     * Write the RBA configuration items.
     *
     * @param deviceParameters RBA configurations items
     * @throws DeviceConfigurationException the device configuration exception
     */
    void setConfigurationParameters(DeviceParameters deviceParameters, Context context) throws DeviceConfigurationException {
        logger.info("setConfigurationParameters", deviceParameters);
        this.initializationStatus = InitializationStatus.Configuring;
        this.initializationDescription = descriptionUpdatingDeviceConfiguration;
        this.isInitializationStatusChanged = true;
        // Base items shared by all devices. Locale, contactless, EMV and device family items are
        // added below, and everything is sent in one write.
        HashMap<String, String> configItems = new HashMap<String, String>() {{
            put("0007_0003", "1");// Account Masking
            put("0007_0014", "5");// Account From
            put("0007_0015", "1");// Account Length
            put("0007_0028", "1");// Leading Digits
            put("0007_0001", "0");// Track 1 is Disabled

            put("0009_0002", "1");// MSR Enabled = YES
            put("0009_0012", "1000");// Manual Max Length
            put("0009_0014", "2000");// Manual Timeout
            //-----------------------------------------------------------------------------
            // root directory for non firmware files
            put("0013_0014", "1");// Root Directory the value of 1 is RD_1
            //-----------------------------------------------------------------------------
        }};
        Locale currentLocale = deviceParameters.getLocale();
        // The Canadian branch also sets the encryption method to DUKPT with index 0. The other
        // branch leaves those two items untouched.
        if (Locale.CANADA.equals(currentLocale)) {
            configItems.put("0007_0044", "1");// Canadian Card is allowed
            configItems.put(CONFIG_ID_ENABLE_INTERAC, "1");// Enable Interac is ON
            configItems.put(CONFIG_ID_US_VISA_DEBIT, "0");// Enable US VISA debit is Off
            configItems.put(CONFIG_ID_ENCRYPTION_METHOD, ENCRYPTION_METHOD_DUKPT);// Encryption Method is DUKPT
            configItems.put(CONFIG_ID_ENCRYPTION_INDEX,ENCRYPTION_INDEX);// Encrption Index is 0
        } else {
            configItems.put("0007_0044", "0");// Canadian Card is not allowed
            configItems.put(CONFIG_ID_ENABLE_INTERAC, "0");// Enable Interac is OFF
            configItems.put(CONFIG_ID_US_VISA_DEBIT, "1");// Enable US VISA debit is ON
        }
        setupContactlessConfiguration(deviceParameters, configItems);
        setUpQuickChipConfiguration(deviceParameters, configItems);

        String value = (deviceParameters.isEmvAllowed) ? "1" : "0";
        configItems.put("0019_0001", value);

        if (deviceParameters.isEmvAllowed) {
            configureAutoLanguageSelection(configItems);
            configItems.put("0019_0013", "3000"); // Card entry waiting time is normal
        }

        // Family items are added last before the EMV and reboot items. A key set here replaces the
        // same key set earlier in the map.
        setDeviceFamilySpecificConfigurationParameters(deviceParameters, configItems, context);

        boolean rebootRequired = false;
        // A reboot is needed when the debit preferences or the nightly reboot settings differ from
        // what the device reports.
        rebootRequired = addEmvConfigurationParameters(deviceParameters, configItems);
        boolean rebootTime = addRebootTimeConfigurationParameters(deviceParameters, configItems);
        rebootRequired |= rebootTime;

        // Items are written before any reboot, so the reboot picks up the new values.
        setConfiguration(configItems);
        if (rebootRequired) {
            // Goes offline and waits 20 seconds before M97. PendingReboot is then set so
            // waitForRestart pings first and waits for the reconnect.
            this.goOffline();
            try {
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.reboot();
            IngenicoRbaDevice.connectionStatus =  DeviceConnectionStatus.PendingReboot;

            this.waitForRestart();
        }
        logger.info("setConfigurationParameters: " + deviceParameters);
    }

    void configureAutoLanguageSelection(HashMap<String, String> configItems) {
        configItems.put("0019_0002", "1"); // Auto multiple language select
    }
    protected void setupContactlessConfiguration(DeviceParameters deviceParameters, HashMap<String, String> configItems){
        String value = (deviceParameters.isContactlessAllowed) ? "1" : "0";
        configItems.put("0008_0001", value);
    }

    protected void setUpQuickChipConfiguration(DeviceParameters deviceParameters, HashMap<String, String> configItems){
        // Disable PTAP transactions
        configItems.put("0019_0021","0");
        // Disable Swap for PTAP transactions
        configItems.put("0008_0024","0");
    }

    /**
     * Write the EMV configuration items.
     *
     * @param deviceParameters RBA emv configurations items
     * @param configItems     emv configuration items
     */
    boolean addEmvConfigurationParameters(DeviceParameters deviceParameters, HashMap<String, String> configItems) {
        logger.info("addEmvConfigurationParameters: " + deviceParameters);
        boolean emvConfigChanged = false;
        // Returns false without touching configItems when EMV is not allowed or no EMV
        // configuration is given. Otherwise the result only reflects debit preference changes.
        if (!deviceParameters.isEmvAllowed) {
            logger.info("Not configuring EMV because isEmvAllowed is NO");
            return emvConfigChanged;
        }
        if (deviceParameters.emvConfiguration == null) {
            logger.info("Not configuring EMV because emvConfiguration is nil");
            return emvConfigChanged;
        }

        addEmvCardsConfigurationParameters(deviceParameters, configItems);
        addEmvApplicationIdsConfigurationParameters(deviceParameters, configItems);

        emvConfigChanged = addCardBrandDebitPreferences(configItems, deviceParameters.getAidPreference());

        return emvConfigChanged;
    }

    /**
     * Adds the EMV card ID configuration items.
     *
     * @param deviceParameters RBA configurations items
     * @param configItems      emv configuration items
     */
    void addEmvCardsConfigurationParameters(DeviceParameters deviceParameters, HashMap<String, String> configItems) {
        logger.info("addEmvCardIdConfigurationParameters");
        // These two strings are sent to the device as given. Their field layout is fixed by the
        // device format.
        String contactlessCard1 = "1 0 2  0  14 99999 1 1 0 0      0 130 0 0 0 D 0 0 88E 1";
        String contactlessCard2 = "1 0 4  0  14 99999 1 1 0 1      0 131 0 0 0 D 1 1 C8E 1";
        configItems.put("0011_0001", contactlessCard1);
        configItems.put("0011_0002", contactlessCard2);
    }

    /**
     * Write the EMV application identifier (AID) configuration items.
     *
     * @param deviceParameters RBA emv configurations items
     * @param configItems     emv configuration items
     */
    void addEmvApplicationIdsConfigurationParameters(DeviceParameters deviceParameters, HashMap<String, String> configItems) {
        logger.debug("addEmvApplicationIdsConfigurationParameters");
        int currentMax = this.getEmvConfigMaximum();
        int configItemIndex = 1;
        for (EmvRidConfiguration emvRidConfiguration : deviceParameters.emvConfiguration.getRidConfigurations()) {
            //Check if emv maximum is reached before configuration any more
            if (configItemIndex > currentMax) {
                logger.info(String.format("EMV configurations exceeds maximum allowed %d", currentMax));
                break;
            }
            ArrayList<EmvAidConfiguration> emvAidConfigurations = emvRidConfiguration.getAidConfigurations();
            if (emvAidConfigurations == null) {
                logger.info(String.format("No AIDs for RID %s", emvRidConfiguration.getRid()));
                continue;
            }
            for (EmvAidConfiguration emvAidConfiguration : emvAidConfigurations) {
                // The AID is the RID followed by the PIX, and brand, common debit and quick chip
                // are all derived from it.
                String aid = emvRidConfiguration.getRid() + emvAidConfiguration.getPix();
                String brand = this.getEmvApplicationIdBrand(aid);// "02" for visa and "05" for DISCOVER
                String commonDebit = this.getEmvApplicationIdCommonDebit(aid);
                String quickChipSupported = this.getEmvApplicationIdQuickChipAllowed(aid);
                String configString = this.getEmvApplicationIdConfig(aid, brand, commonDebit, quickChipSupported);
                // Index 3 becomes "0021_0003", and the items are numbered in the order they were
                // added.
                String configItem = String.format("%s%04d", "0021_", configItemIndex);

                logger.debug(String.format("%s=%s", configItem, configString));
                configItems.put(configItem, configString);
                configItemIndex++;
            }
        }
    }

    /**
     * Maps the brand of the AID to RBA.
     *
     * @param aid application identifier
     * @return RBA brand value
     */
    String getEmvApplicationIdBrand(String aid) {
        logger.debug(String.format("getEmvApplicationIdBrand: aid=%s", aid));
        EmvUtility.EmvBrand brand = EmvUtility.getBrandForAid(aid);
        String result = "00"; // 0=None

        // Brands not listed here map to "00".
        switch (brand){
            case MasterCard:
                result = "01";
                break;
            case Visa:
                result = "02";
                break;
            case Interac:
                result = "03";
                break;
            case AmericanExpress:
                result = "04";
                break;
            case Discover:
                result = "05";
                break;
            case UnionPay:
                result = "07";
                break;
            case Jcb:
                result = "08";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Maps the SDK value for Common Debit to RBA.
     *
     * @param aid application identifier
     * @return RBA common debit value
     */
    String getEmvApplicationIdCommonDebit(String aid) {
        logger.debug(String.format("getEmvApplicationIdCommonDebit: aid=%s", aid));
        return EmvUtility.isCommonUsDebitAid(aid) ? "1" : "0";
    }

    /**
     * Maps the SDK value for QuickChip Allowed to RBA.
     *
     * @param aid application identifier
     * @return RBA quick chip allowed
     */
    String getEmvApplicationIdQuickChipAllowed(String aid) {
        logger.debug(String.format("getEmvApplicationIdQuickChipAllowed: aid=%s", aid));
        return EmvUtility.isFastQuickChipAids(aid) ? "1" : "0";
    }

    /**
     * Formats the EMV configuration items.
     *
     * @param aid               application identifier
     * @param brand             application brand
     * @param commonDebit       application common debit
     * @param quickChipAllowed  application quick chip allowed
     * @return QuickChip format AID, brand, and common debit string
     */
    String getEmvApplicationIdConfig(String aid, String brand, String commonDebit, String quickChipAllowed) {
        logger.debug(String.format("getEmvApplicationIdConfig: aid=%s aidBrand=%s aidUsCommonDebit=%s aidQuickChipSupported=%s", aid, brand, commonDebit, quickChipAllowed));
        String preferredName = "FF";
        // The AID is left-justified and padded to 16 characters. Longer AIDs are not cut, which
        // moves the fields that follow.
        return String.format("%-16s %s 1 %s %s 0 0 0 0 1 1 0 0 1 %s", aid, preferredName, brand, commonDebit, quickChipAllowed);
    }

    /**
     * EMV contact initialization routine
     *
     * @param emvConfiguration EMV configuration settings
     * @param terminalId       Terminal ID for settings
     * @param context          SDK application context
     * @throws DeviceConfigurationException device configuration exception
     */
    boolean setupEmvContact(EmvConfiguration emvConfiguration, String terminalId, Context context) throws DeviceConfigurationException {
        logger.debug("setup EMV contact");
        this.initializationStatus = InitializationStatus.ConfiguringEmv;
        this.initializationDescription = this.descriptionUpdatingEmvConfiguration;
         // Relies on modelInformation having been set by checkIfModelIsSupported. The contact
         // configuration must exist, unlike the contactless one.
         return setupEmv(modelInformation.getEmvContactConfiguration().getFileName(), null, false, context);
    }

    /**
     * EMV contactless initialization routine
     *
     * @param context SDK application context
     * @throws DeviceConfigurationException device configuration exception
     */
    boolean setupEmvContactless(Context context) throws DeviceConfigurationException {
        logger.debug("setup EMV contactless");
        boolean result = false;
        this.initializationStatus = InitializationStatus.ConfiguringEmv;
        this.initializationDescription = this.descriptionUpdatingEmvContactlessConfiguration;
        // Contactless is optional: a missing configuration or file name skips it and returns
        // false.
        if (modelInformation.getEmvContactlessConfiguration() == null) {
            logger.debug("setupEmvContactless: EMV contactless configuration is null");
        } else if (modelInformation.getEmvContactlessConfiguration().getFileName() == null) {
            logger.debug("setupEmvContactless: EMV contactless configuration file name is null");
        } else {
            result = setupEmv(modelInformation.getEmvContactlessConfiguration().getFileName(), null, true, context);
        }
        return result;
    }

    /**
     * EMV initialization routine
     *
     * @param fileName file name of the emv configuration settings
     * @param arbFileName unused throw away value
     * @param isContactless Boolean: Is device for contactless transaction?
     * @param context  SDK application context
     * @throws DeviceConfigurationException device configuration exception
     */
    boolean setupEmv(String fileName, String arbFileName, boolean isContactless, Context context) throws DeviceConfigurationException {
        logger.debug("setup EMV config");
        boolean result = false;

        // The old copy under /RD_1/ is removed before the write. The write reboots only when the
        // name matches a reboot type in fileWriteReboot.
        deleteFile(String.format("/RD_1/%s", fileName));

        String filePath;
        if(!isContactless)
             filePath = getFilePathFromAssets(fileName,context);
        else
             filePath = getFilePathFromAssets(fileName,context);

        writeFile(fileName,filePath,true);
        // The result tells whether the EMV module accepted the file. The contact setup and
        // contactless setup share this path.
        result = ingenicoRbaEmv.setEmvConfigFile(fileName, isContactless);

        return result;
    }

    /**
     * Add card brands and debit preferences
     *
     * @param configItems configured items
     * @param aidPreference preferred ID
     */
    boolean addCardBrandDebitPreferences(HashMap<String, String> configItems, AidPreference aidPreference)
    {
        int value = 0;
        String newValue = "";
        String previousValue = "";
        // Global maps to 2, UsCommonDebit to 1, and every other preference to 0.
        switch (aidPreference){
            case Global:
                value = 2;
                break;
            case UsCommonDebit:
                value = 1;
                break;
            default:
                value = 0;
                break;
        }
        newValue = String.valueOf(value);

        boolean valueChanged = false;
        for(String brandPreference : DebitPreferenceBrandConfigVariables )
        {
            try
            {
                previousValue = getConfiguration(brandPreference);
            }
            catch (DeviceConfigurationException deviceConfigurationException)
            {
                // A failed read counts as "", so that brand always counts as changed and a reboot
                // follows.
                previousValue = "";
            }

            // All eight brand items are always queued with the new value, whether or not they
            // changed. The return value only says whether any differed.
            configItems.put(brandPreference, newValue);
            logger.debug(String.format("addCardBrandDebitPreferences: Brand : %s \t previous Value : %s \t new Value : %s", brandPreference, previousValue, newValue));
            if(!previousValue.equals(newValue))
                valueChanged = true;

        }

        return valueChanged;
    }

    /**
     * Get the nightly reboot time from configuration parameters.
     *
     * @param deviceParameters
     * @param configItems
     * @return boolean
     */
    boolean addRebootTimeConfigurationParameters(DeviceParameters deviceParameters, HashMap<String, String> configItems) throws DeviceConfigurationException {

        String enableReboot = "0007_0045";
        String rebootTime = "0007_0046";
        boolean result = false;

        // check if 24 hour reboot is enabled
        String currentRebootSettingConfig = this.getConfiguration(enableReboot);
        // Reads the device values first. A read failure throws here and stops
        // setConfigurationParameters before anything is written.
        if(!currentRebootSettingConfig.equals("1"))
        {
            logger.info("24 hour reboot not enabled, enabling");
            result = true;
            configItems.put(enableReboot,"1");
        }

        // set reboot time based on configuration
        String newRebootTime = String.format("%02d%02d", deviceParameters.getRebootTimeHours(), deviceParameters.getRebootTimeMinutes());
        String currentRebootTime = this.getConfiguration(rebootTime);
        if(!currentRebootTime.equals(newRebootTime))
        {
            logger.info(String.format("Current 24 hour reboot time (%s) is different than configuration (%s)",currentRebootTime, newRebootTime));
            result = true;
            configItems.put(rebootTime,newRebootTime);
        }
        if(result)
        {
            logger.info("Reboot required because of changes to 24 hour reboot");
        }
        return result;
    }

    boolean areValidatedFilesRequired() throws DeviceConfigurationException {
        return false;
    }

    void setUpBINWhiteListing(String binWhiteListFileName, Context context) throws DeviceConfigurationException {
        logger.debug("setUpBINWhiteListing:binWhiteListFileName:" + binWhiteListFileName);

        String currentCheckSum = this.getConfiguration(ConfigIdUserVariableBinWhiteList);// Maintained on Device
        String binWhiteListingStatus = this.getConfiguration(ConfigIdDeviceBinWhiteListStatus);// Off (0) or ON (1)

        // When whitelisting is off on the device, any stored checksum is cleared so a file given
        // below is written again.
        if(binWhiteListingStatus.equals("0") && !StringUtils.isEmpty(currentCheckSum))
        {
            setConfiguration(ConfigIdUserVariableBinWhiteList,"");
            currentCheckSum = "";
        }

        if(binWhiteListFileName != null && !StringUtils.isEmpty(binWhiteListFileName.trim())) {
            try {
                String binWhiteListFilePath = getFilePathFromAssets(binWhiteListFileName, context);
                String newCheckSum = getFileCheckSum(binWhiteListFileName, context);

                // The file is only written when its SHA-256 differs from the stored one. The new
                // checksum is saved before the write.
                if (currentCheckSum != null && newCheckSum != null && !newCheckSum.equalsIgnoreCase(currentCheckSum)) {
                    setConfiguration(ConfigIdUserVariableBinWhiteList, newCheckSum);
                    writeFile(binWhiteListFileName, binWhiteListFilePath, true);
                }
            } catch (DeviceConfigurationException deviceConfigException) {
                logger.error("Please check whitelist file is available into folder:" + deviceConfigException.getLocalizedMessage(), deviceConfigException);

                ingenicoRbaDevice.deviceConnectionListener.onWarning(new WarningMessageException("Please check whitelist file is available into folder."));
                this.setConfiguration(ConfigIdUserVariableBinWhiteList, "");

                if (binWhiteListingStatus.equals("1")) {
                    String path = getFilePathFromAssets(DisableBinWhiteListing, context);
                    writeFile(DisableBinWhiteListing, path, true);
                }
            }
        }
        else
        {
            // Without a file name the stored checksum is cleared, and whitelisting is turned off
            // if the device reports it on.
            this.setConfiguration(ConfigIdUserVariableBinWhiteList, "");
            if (binWhiteListingStatus.equals("1")) {
                String path = getFilePathFromAssets(DisableBinWhiteListing, context);
                writeFile(DisableBinWhiteListing, path,  true);
            }
        }
    }

    boolean findFile(String fileName) throws DeviceConfigurationException {
        logger.info(String.format("findFile fileName=%s", fileName));
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P63_REQ_FILE_NAME, fileName);
        // Asks for the file CRC in the same request. getCheckSumFromDevice reads P63_RES_CRC from
        // this response.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P63_REQ_REQUEST_CRC, "1");

        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M63_FIND_FILE);
        String send_cmd_msg;
        if (result != ERROR_ID.RESULT_SUCCESS) {
            send_cmd_msg = String.format("Failed to find file result=%s", result.toString());
            throw new DeviceConfigurationException(send_cmd_msg, null);
        }
        String res_result = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P63_RES_RESULT);
        logger.info(String.format("find file: result=%s", res_result));
        if (!"0".equalsIgnoreCase(res_result) && !"1".equalsIgnoreCase(res_result)) {
            String message = String.format("Failed to find file status=%s", res_result);
            throw new DeviceConfigurationException(message, null);
        }
        return res_result.equalsIgnoreCase("0");
    }

    /**
     * Check for WiFi roaming update and load one if necessary.
     *
     * @param model model string
     * @param deviceParameters deviceParameters
     * @param context context
     */
    void setupWifiRoaming(String model, DeviceParameters deviceParameters,  Context context) throws DeviceConfigurationException {
        logger.info(String.format("checkForWifiRoaming: model=%s applicationVersion=%s", model, applicationVersion));
    }

    /**
     * At most 16 AID items are written by default.
     */
    int getEmvConfigMaximum() {
        return 16;
    }

    protected void setupDeviceFamilySpecificSettings(Context context) throws DeviceConfigurationException {

    }

    protected boolean shouldLoadFirmwarePatch(String model, String applicationVersion) {
        return false;
    }

    /**
     * Seconds to wait after a reboot before polling.
     */
    int getWaitTime() {
        return 30;
    }

    /**
     * updates firmware file patch version to device;
     */
    void updateFirmwareFilePatchVersion() throws DeviceConfigurationException {

    }
}
