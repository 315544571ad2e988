package com.tordero.triposmobilesdk;

import android.content.Context;

import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceFirmwareValidationException;
import com.tordero.triposmobilesdk.exceptions.WarningMessageException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class IngenicoUppConfiguration extends IngenicoRbaConfiguration {

    private static final String ConfigIdUserVariableEmvTagsFileVersion = "0014_0023";
    private static final String EmvTagsFileName = "TAGS.XML.0003";
    private static final String EMPTY_PCI_VERSION = "0.0.0.0.00.00-0000";
    public static final float IdleImageMaxSize = 3.0f;

    private static final String WIFI_ROAMING_OFF = "WIFI_ROAMING_OFF.TGZ";
    private static final String WIFI_ROAMING_ON = "WIFI_ROAMING_ON.TGZ";

    public static final String CardDataEncryptionMethodGenericTdesDukpt = "11";
    public static final String CardDataEncryptionMethodOnGaurdFpe = "2";
    public static final String CardDataEncryptionMethodOnGaurdSde = "19";

    private static Logger logger = Log4jHelper.getLogger("IngenicoUppConfiguration");

    private IngenicoUppDevice ingenicoUppDevice;

    IngenicoUppConfiguration(IngenicoUppDevice ingenicoUppDevice) {
        super(ingenicoUppDevice);
        this.ingenicoUppDevice = ingenicoUppDevice;
        // DisableBinWhiteListing is static on IngenicoRbaConfiguration, so this assignment applies
        // to every instance in the process, not just this one.
        IngenicoRbaConfiguration.DisableBinWhiteListing = "CB5BSECBIN_OFF.PGZ";

        ingenicoRbaEmv = new IngenicoUppEmv(this.ingenicoUppDevice);
    }

    /**
     * @pre Configuration file versions are initialized
     * @post The EMV tags and firmware patch file versions are cleared. All configuration file versions are then re-initialized.
     */
    @Override
    void resetFileVersions() throws DeviceConfigurationException {
        // The EMV tags version and the firmware patch version (0014_0014) are cleared before the
        // base reset. An empty EMV tags value reads back as 0, which forces a reload.
        setConfiguration(ConfigIdUserVariableEmvTagsFileVersion, "");
        setConfiguration("0014_0014", "");
        super.resetFileVersions();
    }


    /**
     * @pre Initialization parameters were instantiated
     * @post The device specific configuration file (EMV tags) is loaded when it is outdated
     */
    @Override
    protected void setupDeviceFamilySpecificSettings(Context context) throws DeviceConfigurationException {
        logger.debug("setupDeviceFamilySpecificSettings");

        if (doesEmvTagsNeedUpdate()) {
            initializationStatus = InitializationStatus.UpdatingFiles;
            initializationDescription = "Updating EMV tags";
            loadEmvTagsFile(context);
        }
    }

    protected void checkAndDeleteExistingFirmwareFiles() throws DeviceConfigurationException {
        // A null deletion list means there is nothing to remove before a firmware load.
        if(modelInformation.getFirmwareFilesForDeletion() != null) {
            for (String fileToDelete : modelInformation.getFirmwareFilesForDeletion()) {
                checkAndDeleteFile(fileToDelete);
            }
        }
    }

   @Override
    boolean loadFirmwareUpdate(String firmwareFilePath, Context context) throws DeviceConfigurationException, DeviceFirmwareValidationException {
       checkAndDeleteExistingFirmwareFiles();

       // Set the force package update variable to allow RBA to deal with update
       setConfiguration("0007_0066", "true");
       boolean result = super.loadFirmwareUpdate(firmwareFilePath, context);

       // Resets the EMV tags to version 0 so that they are loaded again
       if (result) {
           logger.debug("Firmware has been updated; resetting the forms version to 0");
           // Storing "0" makes doesEmvTagsNeedUpdate see the asset version (3) as newer, so the
           // tags are rewritten on the next setup after new firmware.
           setConfiguration(ConfigIdUserVariableEmvTagsFileVersion, "0");
       }
       return result;
   }

    @Override
    protected boolean shouldLoadFirmwarePatch(String model, String fileName) {
        logger.info(String.format("shouldLoadFirmwarePatch: model=%s", model));
        int terminalVersion = getCurrentFirmwarePatchVersion();
        // The patch version is the file name's extension read as an int, e.g. a name ending
        // ".0005" gives 5. A non-numeric extension throws NumberFormatException. The patch loads
        // only when the asset number is strictly greater than the terminal's.
        int assetVersion = Integer.parseInt(FilenameUtils.getExtension(fileName));
        return (assetVersion > terminalVersion);
    }

    @Override
    void updateFirmwareFilePatchVersion() throws DeviceConfigurationException {
        DeviceFile firmwarePatch = modelInformation.getFirmwarePatch();
        if(firmwarePatch != null ){
            // Stores the patch file's extension, e.g. "0005" for a name ending ".0005".
            // shouldLoadFirmwarePatch compares against the same extension form.
            setConfiguration("0014_0014", FilenameUtils.getExtension(firmwarePatch.getFileName()));
        }
    }

    @Override
    void checkForFirmwarePatch(String model, String applicationVersion, Context context) throws DeviceConfigurationException{
        logger.info(String.format("checkForFirmwarePatch: model=%s applicationVersion=%s", model, applicationVersion));

        DeviceFile firmwarePatch = modelInformation.getFirmwarePatch();
        if (firmwarePatch != null) { // only load firmware path if there is one available
            if(shouldLoadFirmwarePatch(model, firmwarePatch.getFileName())) {
                initializationStatus = InitializationStatus.UpdatingFiles;
                initializationDescription = "Writing firmware patch file";
                resetFirmwareFilePatchVersion();
                loadFirmwarePatchFile(context);
            }
        }
    }

    /**
     * @pre EMV tags version from the device is parsed
     * @post Compare the EMV tags versions on device and the current EMV tags version to see if an update is necessary
     */
    private Boolean doesEmvTagsNeedUpdate() throws DeviceConfigurationException {
        logger.info("Does EMV tags need update");
        // EmvTagsFileName.substring(9) drops the 9-character "TAGS.XML." prefix, so
        // "TAGS.XML.0003" gives "0003", which parses to 3. Renaming the asset must keep that
        // prefix length and a numeric suffix, or parseInt throws.
        int assetVersion = Integer.parseInt(EmvTagsFileName.substring(9));
        int terminalVersion = fetchEmvTagsFileVersion();
        logger.debug(String.format(Locale.ENGLISH, "EmvTags terminalVersion: %d assetsVersion: %d",
                terminalVersion, assetVersion));
        return (assetVersion > terminalVersion);
    }

    /**
     * @return integer from the version number of the device returned
     * @pre EMV tags file version exists
     * @post Return the version number of the EMV tags on device
     */
    private int fetchEmvTagsFileVersion() throws DeviceConfigurationException {
        String formsVersion = getConfiguration(ConfigIdUserVariableEmvTagsFileVersion);
        logger.info("fetchEmvTagsFileVersion: Device EMV tags version is  : " + formsVersion);
        // An empty value (as left by resetFileVersions) or a non-numeric one counts as version 0,
        // so any asset version above 0 triggers a reload. A digit string too long for an int makes
        // parseInt throw NumberFormatException.
        if (StringUtils.isNumeric(formsVersion))
            return Integer.parseInt(formsVersion);
        return 0;
    }


    /**
     * @return none
     * @pre EMV tags file is ready to be transfered through filename
     * @post Transfer the EMV tags file from SDK to the device as TAGS.XML and store its version
     */
    private void loadEmvTagsFile(Context context) throws DeviceConfigurationException {
        logger.info("Load EMV tags file");
        String assetVersionString = EmvTagsFileName.substring(9);
        String emvTagsFilenamePath = getFilePathFromAssets(EmvTagsFileName, context);
        logger.debug("loadEmvTagsFile: EMV Tags File : "+EmvTagsFileName);
        // The file is written under the name "TAGS.XML", without the version suffix the asset
        // carries.
        writeFile("TAGS.XML",emvTagsFilenamePath,true);

        // The version is stored only after writeFile returns, so a failed write leaves the old
        // version and the tags are retried on the next setup.
        setConfiguration(ConfigIdUserVariableEmvTagsFileVersion, assetVersionString);
        goOffline();
    }

    /**
     * @return none
     * @post Set up all necessary configuration parameters for the UPP device to work properly, set the parameters and the corresponding values to the device
     */
    @Override
    void setDeviceFamilySpecificConfigurationParameters(DeviceParameters deviceParameters, HashMap<String, String> deviceConfiguration, Context context) {
        logger.info("setDeviceFamilySpecificConfigurationParameters:Start:" + deviceParameters);
        String quickChipConfig = null;
        setUpExternalIdsConfigEnable(deviceConfiguration);

        deviceConfiguration.put("0008_0012", "u");

        if (deviceParameters.isQuickChipAllowed()) {
            // Quick Chip gives "UV", with "J" appended when cashback is allowed, i.e. "UVJ".
            quickChipConfig = "UV";
            if (deviceParameters.isCashbackAllowed()) {
                quickChipConfig += "J";
            }
            deviceConfiguration.put("0019_0022", quickChipConfig);
            deviceConfiguration.put("0019_0023", "NO");
        } else {
            deviceConfiguration.put("0019_0022", "");
            deviceConfiguration.put("0019_0023", "");
        }

        // Store the idle image in the configuration
        validateIdleImageAndWrite(deviceParameters.idleImage, context);
        logger.info("setDeviceFamilySpecificConfigurationParameters:End:" + deviceParameters);
        // The language index must be set on actualDevice before setupLanguageParameters, because
        // that method reads it back from actualDevice.
        ingenicoUppDevice.actualDevice.setConfiguredLanguageIndex(ingenicoUppDevice.getConfiguredLanguageIndex(deviceParameters.getLanguage().getValue()));
        setupLanguageParameters(deviceConfiguration);
    }

    private void setUpExternalIdsConfigEnable(HashMap<String, String> deviceConfiguration) {
        deviceConfiguration.put("0019_0020", "1");
    }

    @Override
    protected void setWriteFileProperties(String filename) {
        logger.debug("setWriteFileProperties: Setting file write properties for : " + filename);
        // All parameters are reset first so settings from a previous transfer do not carry over to
        // this file.
        ingenicoUppDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        String fileExtention = FilenameUtils.getExtension(filename);
        // OGZ and TGZ files get unpack flag "0" and every other extension gets "1", e.g.
        // WIFI_ROAMING_ON.TGZ gives "0" and TAGS.XML gives "1". The comparison ignores case.
        String unpackFlag = !(fileExtention.equalsIgnoreCase("OGZ") || fileExtention.equalsIgnoreCase("TGZ")) ? "1" : "0";
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_UNPACK_FLAG, unpackFlag);
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_LAST_MESSAGE_TIMEOUT_SEC, "1200");
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_ENCODING_FORMAT, "8");
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_SET_FILE_DATA_MAX_SIZE, "8000");
        ingenicoUppDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_FAST_DOWNLOAD, "1");
    }

    @Override
    protected void setupContactlessConfiguration(DeviceParameters deviceParameters, HashMap<String, String> deviceConfiguration) {
        logger.debug("setupContactlessConfiguration");


        // The detection time is multiplied by 10 and keeps the input's scale in the string, e.g.
        // 1.5 becomes "15.0" and 2 becomes "20". A null detection time throws NullPointerException
        // here.
        String contactlessTransactionLimitString = String.valueOf(deviceParameters.getContactlessDetectionTime().multiply(BigDecimal.valueOf(10)));

        deviceConfiguration.put("0008_0001", deviceParameters.isContactlessAllowed() ? "9" : "0");
        deviceConfiguration.put("0008_0010", contactlessTransactionLimitString);
    }

    @Override
    protected void setUpQuickChipConfiguration(DeviceParameters deviceParameters, HashMap<String, String> deviceConfiguration){
        logger.debug("setUpQuickChipConfiguration");

        deviceConfiguration.put("0019_0021", (deviceParameters.isQuickChipAllowed ? "1" : "0"));
        deviceConfiguration.put("0008_0024", (deviceParameters.isQuickChipAllowed ? "1" : "0"));
    }

    @Override
    String getCardDataEncryptionMethod(String cardDataEncryptionMethod) {
        logger.debug("getCardDataEncryptionMethod");

        // Both OnGaurd values ("19" and "2") map to "19", and anything else maps to "11". A null
        // argument throws NullPointerException.
        return (cardDataEncryptionMethod.equals(CardDataEncryptionMethodOnGaurdSde) || cardDataEncryptionMethod.equals(CardDataEncryptionMethodOnGaurdFpe)) ?
                CardDataEncryptionMethodOnGaurdSde : CardDataEncryptionMethodGenericTdesDukpt;
    }

    /**
     * @return true if the device reports a PCI version, false if it reports the empty PCI version
     * @pre Device instance is instantiated
     * @throws DeviceConfigurationException if the PCI version could not be fetched
     */
    boolean isDevicePCI() throws DeviceConfigurationException {
        String pciVersionString = getPciVersionString();
        // An empty string means the PCI version could not be read, which is an error. This is
        // distinct from EMPTY_PCI_VERSION, which means a non-PCI device.
        if (pciVersionString.equalsIgnoreCase("")) {
            logger.error("getPciVersionString failed");
            throw new DeviceConfigurationException("Failed to fetch PCI version", null);
        } else if (pciVersionString.equalsIgnoreCase(EMPTY_PCI_VERSION)) {
            logger.info("device is not PCI");
            return false;
        } else {
            logger.info("device is PCI");
            return true;
        }
    }

    boolean isKeyInP2peIndex() {
        boolean keyInP2peIndex = false;
        try {
            boolean keyInNonValidatedIndex = "1".equals(getVariable("474"));
            boolean keyInP2peIndexFlag = "1".equals(getVariable("475"));
            // The key counts as in the P2PE index only when variable 475 is "1" and 474 is not
            // "1". A failed read is logged and reported as false.
            keyInP2peIndex = keyInP2peIndexFlag && !keyInNonValidatedIndex;
            logger.debug("isKeyInP2peIndex() keyInNonValidatedIndex: " + keyInNonValidatedIndex +
                    " and keyInP2peIndex: " + keyInP2peIndexFlag);
        } catch (DeviceConfigurationException dce) {
            logger.debug("isKeyInP2peIndex() failed: " + dce.getMessage());
        }
        return keyInP2peIndex;
    }

    @Override
    boolean areValidatedFilesRequired() throws DeviceConfigurationException {
        return isDevicePCI();
    }


    @Override
    void configureAutoLanguageSelection(HashMap<String,String> userConfiguration) {
        logger.debug("configureAutoLanguageSelection");

        userConfiguration.put("0019_0002","1");
    }


    @Override
    boolean checkForFirmwareUpdate(String model, String applicationVersion, Context context, boolean isPinPadLoadFirmware)
            throws DeviceConfigurationException, DeviceFirmwareValidationException, DeviceFirmwareValidationException {
        logger.info(String.format("doFirmwareUpdate: model=%s applicationVersion=%s", model, applicationVersion));
        boolean forceFirmwareUpdate = false;
        // Firmware loading is forced when the key is in the P2PE index but the device still
        // reports the empty PCI version.
        if(isKeyInP2peIndex()) {
            String variable = getPciVersionString();
            if(variable.equals(EMPTY_PCI_VERSION)) {
                forceFirmwareUpdate = true;
            }
        }
        return super.checkForFirmwareUpdate(model, applicationVersion, context, isPinPadLoadFirmware || forceFirmwareUpdate);
    }

    /**
     * Method for validating and setting the idle image
     *
     * @param filePath The local file path to the image
     */
    void validateIdleImageAndWrite(String filePath, Context context) {
        logger.debug("validateIdleImageAndWrite");
        try {
            //current IDLE image file name (if any)
            String currentIdleImageFileName = ingenicoUppDevice.ingenicoRbaConfiguration.getConfiguration("0014_0002");

            //check if the current device supports  image
            if (!(ingenicoUppDevice.actualDevice instanceof ImageValidation)) {
                // Devices that do not implement ImageValidation only get a warning, and the
                // current image and its setting are left as they are.
                ingenicoUppDevice.deviceConnectionListener.onWarning(new WarningMessageException("Device doesn't support idle image."));
                return;
            }

            //if filePath is empty, then user has removed the image selection
            //also check if filename is not equal to current idle image filename, else no action required
            if ((filePath == null || StringUtils.isEmpty(filePath.trim()))) {

                //if current filename is null or equal to current configured idle image file name then do nothing.
                if (filePath == null || !filePath.equalsIgnoreCase(currentIdleImageFileName)) {
                    //check if the current logo exists in the device and initiate configureAndDeleteFile
                    checkAndDeleteFile(currentIdleImageFileName);

                    //set empty configuration value
                    setConfiguration("0014_0002", "");
                }
                return;
            }
            // Names are compared ignoring case, so re-sending the current image does not rewrite
            // it.
            if (filePath.equalsIgnoreCase(currentIdleImageFileName)) {
                return;
            }

            // Check the file name for valid characters
            if (hasSpecialCharacters(filePath)) {
                //if current idle image exists, then delete it, else set empty configuration value
                //delete current idle image (if any)
               checkAndDeleteFile(currentIdleImageFileName);

                //set empty configuration value
                setConfiguration("0014_0002", "");
                ingenicoUppDevice.deviceConnectionListener.onWarning(new WarningMessageException("Invalid file name."));
                return;
            }

            // check if extension is supported by syscon
            if (!isExtensionValid(filePath)) {

                //if current idle image exists, then delete it, else set empty configuration value
                //delete current idle image (if any)
                checkAndDeleteFile(currentIdleImageFileName);

                //set empty configuration value
                setConfiguration("0014_0002", "");
                //raise warning and exit
                ingenicoUppDevice.deviceConnectionListener.onWarning(new WarningMessageException("Unsupported file type, the supported file types are .gif , .jpg , .png , .jpeg."));
                return;
            }
            //check for image size
            try {
                String workingDirectoryFileName = ingenicoUppDevice.ingenicoRbaConfiguration.getFilePathFromAssets(filePath, context);
                float imageSizeInMb = getImageSize(new File(workingDirectoryFileName));
                // The limit is in MB of 1024*1024 bytes, e.g. 3,200,000 bytes is about 3.05 and is
                // rejected.
                if (imageSizeInMb > IdleImageMaxSize) {
                    //if current idle image exists, then delete it, else set empty configuration value
                    //delete current idle image (if any)
                    checkAndDeleteFile(currentIdleImageFileName);

                    //set empty configuration value
                    setConfiguration("0014_0002", "");
                    //return with warning message
                    ingenicoUppDevice.deviceConnectionListener.onWarning(new WarningMessageException("Image size should not more than " + IdleImageMaxSize + " MB."));
                    return;
                }

                // Validate image for dimensions
                ImageValidation imageValidationDevice = (ImageValidation) ingenicoUppDevice.actualDevice;

                // Image dimensions are not valid for upload to device
                if (!imageValidationDevice.isValidImageDimension(workingDirectoryFileName)) {
                    //if current idle image exists, then delete it, else set empty configuration value
                    //delete current idle image (if any)
                    checkAndDeleteFile(currentIdleImageFileName);

                    //set empty configuration value
                    setConfiguration("0014_0002", "");
                    //raise warning and return
                    ingenicoUppDevice.deviceConnectionListener.onWarning(new WarningMessageException("Image dimensions are not valid."));
                     return;

                } else {
                    //if current idle image exists, then delete it, else set empty configuration value
                    //delete current idle image (if any)
                    checkAndDeleteFile(currentIdleImageFileName);

                    //initiate fileUpdate
                    ingenicoUppDevice.ingenicoRbaConfiguration.writeFile(filePath, workingDirectoryFileName, true);
                    setConfiguration("0014_0002", filePath);
                }

            } catch (DeviceConfigurationException ex) {
                // This also catches failures from the deletes and writes above, and it ends with
                // the setting cleared.
                logger.error(ex.getLocalizedMessage(), ex);

                //if current idle image exists, then delete it, else set empty configuration value
                //delete current idle image (if any)
                checkAndDeleteFile(currentIdleImageFileName);

                //set empty configuration value
                setConfiguration("0014_0002", "");
                ingenicoUppDevice.deviceConnectionListener.onWarning(new WarningMessageException("Please check image is available into folder."));
            }
        } catch (DeviceConfigurationException e) {
            // This is reached when reading the current name fails, or when a delete or
            // setConfiguration fails inside the inner catch.
            logger.error("Unable to use the idle image due to errors in getting the configuration.", e);
            e.printStackTrace();
            ingenicoUppDevice.deviceConnectionListener.onWarning(new WarningMessageException("Unable to use the idle image due to errors in getting the configuration."));

        }
    }

    /**
     * This method returns image size in mb
     *
     * @param file image file
     * @return float image size
     */
    private float getImageSize(File file) {
        Long fileSizeInBytes = file.length();
        // java.io.File.length() returns 0 for a missing file, so a missing file passes the size
        // check.
        return new Long(fileSizeInBytes).floatValue() / (1024 * 1024);
    }

    /**
     * This method check file extension for supported type
     *
     * @param filePath file path of image
     * @return boolean true if file extension supported by syscon , else false
     */
    private boolean isExtensionValid(String filePath) {
        String fileExtension = FilenameUtils.getExtension(filePath);
        // The extension is upper-cased so ".png" and ".PNG" both match. A path with no extension
        // gives "" and is rejected.
        fileExtension = fileExtension.toUpperCase();

        ArrayList<String> validImageExtensions = new ArrayList<String>() {{
            add("PNG");
            add("JPG");
            add("JPEG");
            add("GIF");
        }};

        return validImageExtensions.contains(fileExtension);
    }

    /**
     * Check for special characters in the file
     *
     * @param filePath File name to be checked
     * @return True if special characters found in the file, else false
     */
    private boolean hasSpecialCharacters(String filePath) {
        Pattern pattern;
        Matcher matcher;

        //Contains !@#$%&*()+=|<>?{}[]~
        String INVALID_FILE_NAME_PATTERN = "[!@#$%&*()+=|<>?{}\\[\\]~]";
        pattern = Pattern.compile(INVALID_FILE_NAME_PATTERN);
        // The whole path is searched, so a listed character in a directory name also rejects the
        // image.
        matcher = pattern.matcher(filePath);
        return matcher.find();
    }

    /**
     * Delets the file if the file exists on the device
     *
     * @param filePath name of the file to be deleted
     * @throws DeviceConfigurationException
     */
    private void checkAndDeleteFile(String filePath) throws DeviceConfigurationException {
        // Device files are looked up under "/HOST/". A null or empty name deletes nothing, and a
        // file is deleted only when findFile reports it present.
        String directoryPlusFile = "/HOST/" + filePath;
        //delete current idle image (if any)
        if (filePath != null && !StringUtils.isEmpty(filePath)) {

            if (findFile(directoryPlusFile)) {

                //remove current idle image
                deleteFile(directoryPlusFile);
            }
        }
    }

    protected void setupLanguageParameters(HashMap<String, String> deviceConfiguration) {
        String configuredLanguageIndex = ingenicoUppDevice.actualDevice.getConfiguredLanguageIndex();
        logger.info("configuredLanguageIndex: " + configuredLanguageIndex);
        deviceConfiguration.put("0007_0002", configuredLanguageIndex);
        // LocalizationUtility.setDefaultLocale() runs after the language values are placed in the
        // map.
        deviceConfiguration.put("0007_0003", "3"); // Also allow English menu
        LocalizationUtility.setDefaultLocale();
    }

    @Override
    public void setupWifiRoaming(String model, DeviceParameters deviceParameters, Context context) throws DeviceConfigurationException {
        // Roaming is configured only when the device implements WifiRoamingValidation and reports
        // support. Otherwise nothing is written.
        if (!(ingenicoUppDevice.actualDevice instanceof WifiRoamingValidation) || !((WifiRoamingValidation) ingenicoUppDevice.actualDevice).isWifiRoamingSupported()) {
            return;
        }
        byte[] configurationSummary = createSummary(deviceParameters);

        String configurationCheckSumOnDevice = "";
        String currentConfigurationCheckSum = constructConfigSummaryCheckSum(configurationSummary);
        configurationCheckSumOnDevice = getCheckSumFromDevice("triPOSConfigSummaryAndroid.json");

        logger.info(String.format("config on device: %s current configuration: %s", configurationCheckSumOnDevice, currentConfigurationCheckSum));

        // if configurationCheckSumOnDevice is blank, there is no summary on the device to compare against
        if ((configurationCheckSumOnDevice.equalsIgnoreCase("") || !currentConfigurationCheckSum.equalsIgnoreCase(configurationCheckSumOnDevice))) {
            if(deviceParameters.wifiRoamingEnabled) {
                setupWifiRoamingOnDevice(configurationSummary, WIFI_ROAMING_ON, context);
            } else {
                setupWifiRoamingOnDevice(configurationSummary, WIFI_ROAMING_OFF, context);
            }
        }
    }

    private void setupWifiRoamingOnDevice(byte[] summary, String wifiRoamingFile, Context context) throws DeviceConfigurationException {
        // The summary goes to the device before the roaming file, so the next checksum comparison
        // reflects this configuration.
        updateConfigurationSummaryOnDevice(summary, context);
        String wifiRoamingFilePath = getFilePathFromAssets(wifiRoamingFile, context);
        initializationStatus = InitializationStatus.UpdatingWifiRoamingFile;
        initializationDescription = "Updating WiFi roaming";
        isInitializationStatusChanged = true;
        writeFile(wifiRoamingFile, wifiRoamingFilePath, true);
    }

    public boolean updateConfigurationSummaryOnDevice(byte[] configurationSummary, Context context) throws DeviceConfigurationException {
        try {
            // write the summary file
            File summaryFile = new File(context.getCacheDir(), "triPOSConfigSummaryAndroid.json");
            // The old file is deleted first because CREATE alone does not truncate, so a shorter
            // summary would otherwise keep trailing bytes from the previous one.
            Files.deleteIfExists(summaryFile.toPath());
            Files.write(summaryFile.toPath(), configurationSummary, StandardOpenOption.CREATE);

            writeFile("triPOSConfigSummaryAndroid.json", summaryFile.getAbsolutePath(), false);

            return true;
        } catch (IOException exception) {
            logger.error("IOException: " + exception.getMessage());
        }
        return false;
    }

    @Override
    int getEmvConfigMaximum() {
        return 32;
    }

    @Override
    int getWaitTime() {
        return 60;
    }
}
