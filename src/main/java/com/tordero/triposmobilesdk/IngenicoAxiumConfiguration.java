/*
 * Configures an Axium terminal while it initializes by overriding the UPP configuration steps.
 * configure first checks the model read from variable 255 and mutes connect/disconnect
 * notifications. If the ARC JSON version or the locale-specific EMV configuration version held in
 * device user variables differs from the expected one, it pushes the files from AxiumFileFactory,
 * writes both versions back and restarts the local Axium server. It then waits for a connection,
 * applies BIN whitelisting, date and time and one parameter map, marks the device initialized and
 * shows idle. Firmware, forms, prompts, contact EMV and P2PE steps only log and return fixed
 * values; device files are read block by block through message 65.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;
import android.util.Log;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.axium.AxiumFileFactory;
import com.tordero.triposmobilesdk.axium.model.ArcConfig;
import com.tordero.triposmobilesdk.axium.model.AxiumFile;
import com.tordero.triposmobilesdk.enums.DeviceConnectionStatus;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceFirmwareValidationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class IngenicoAxiumConfiguration extends IngenicoUppConfiguration {
    private static final String TAG = "AxiumConfiguration";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    private static final String FirmwareFileNameDX8000 = null;
    private static final String P2peEnableFileNameDX8000 = "ArcOnGuardSDE.apk";
    private static final String FormsFileNameDX8000 = null; // no forms file
    private static final String CustomPromptsFileNameDX8000 = null; // no custom prompts file
    private static final String ExpectedCheckSumDX8000 = null;
    /**
     * Compared case-insensitively with user variable 0014_0021, and written into it after the ARC
     * files are loaded.
     */
    private static final String ExpectedArcJsonVersion = "1.0.1";
    private static String VersionDX8000 = "0.0.0";
    /**
     * The config IDs below name device user variables that hold the installed versions, so a later
     * configure can skip reloading when they match.
     */
    private static final String ConfigIdUserVariableArcJsonVersion = "0014_0021";
    private static final String CONFIG_ID_USER_VARIABLE_EMV_CONFIG_VERSION = "0014_0022";

    /**
     * Kept with the Axium type so isConnected, the RBA wrapper and the notification flag can be
     * reached without casts.
     */
    private IngenicoAxiumDevice ingenicoAxiumDevice;

    IngenicoAxiumConfiguration(IngenicoAxiumDevice device) {
        super(device);
        this.ingenicoAxiumDevice = device;
        // Replaces the EMV helper that the superclass constructor set with the Axium variant.
        ingenicoRbaEmv = new IngenicoAxiumEmv(ingenicoAxiumDevice);
    }

    @Override
    void configure(DeviceParameters deviceParameters, String log4jConfigurationResourceName, String sdkVersionName, Context applicationContext) throws DeviceConfigurationException, DeviceFirmwareValidationException {
        logger.info(String.format("configure: model=%s applicationVersion=%s", log4jConfigurationResourceName, sdkVersionName));
        // Runs before anything is written, so an unsupported model throws without touching device
        // files.
        checkIfModelIsSupported(log4jConfigurationResourceName);

        // Muted for the whole sequence because it restarts the server and reconnects; the finally
        // block unmutes even when a step throws.
        ingenicoAxiumDevice.setIgnoreConnectDisconnectNotifications(true);

        try {
            final String packageName = applicationContext.getPackageName();
            // Either mismatch triggers a full load, and both version variables are then rewritten.
            // Example: ARC variable "1.0.1" matches but the EMV variable is blank, so
            // getVersionString returns null and the files are loaded.
            if (shouldArcJsonBeLoaded() || shouldEmvConfigBeLoaded(deviceParameters.getTerminalLocale())) {
                loadRequiredArcFiles(applicationContext, deviceParameters.getTerminalLocale(), packageName);
                updateArcJsonVersionVariable();
                updateEmvConfigVersion(deviceParameters.getTerminalLocale());
                // Must follow the writes so the new files take effect; a failed restart is only
                // logged and configuration continues.
                rebootArc(applicationContext);
            }

            //Ensure connection before checking for config
            int connectRetry = 0;
            // Polls at most 50 times at 100 ms, about 5 seconds, and goes on even if still not
            // connected; interruptions are swallowed.
            while (!ingenicoAxiumDevice.isConnected && connectRetry < 50) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                connectRetry++;
            }

            checkForFirmwareUpdate(log4jConfigurationResourceName, sdkVersionName, applicationContext, false);
            setUpBINWhiteListing(deviceParameters.getBinWhiteListFileName(), applicationContext);
            setDateAndTime();
            setConfigurationParameters(deviceParameters, applicationContext);
        } finally {
            ingenicoAxiumDevice.setIgnoreConnectDisconnectNotifications(false);
        }
        // Reached only when every step in the try succeeded, since any exception leaves it unset.
        ingenicoAxiumDevice.isInitialized = true;

        // On Axium this goes offline rather than drawing a form; its errors are wrapped as
        // configuration errors.
        try {
            ingenicoAxiumDevice.displayIdle();
        } catch (DisplayFormException | DeviceNotInitializedException | DeviceNotConnectedException e) {
            throw new DeviceConfigurationException("Error displaying idle form", e);
        }
    }

    @Override
    void setConfigurationParameters(DeviceParameters deviceParameters, Context applicationContext) throws DeviceConfigurationException {
        logger.info("setConfigurationParameters");

        // Anonymous HashMap subclass with an instance initializer; keys are group_index config
        // IDs, and a later put with the same key overwrites these defaults.
        HashMap<String, String> configurationParameters = new HashMap<String, String>() {{
            put("0007_0014", "5"); //EMV Tap card
            put("0007_0028", "1"); //Tap card - Allow transactions
            put("0007_0001", "0"); //encrypted clear card
            put("0009_0002", "1");
            put("0013_0014", "1");
        }};

        setupContactlessConfiguration(deviceParameters, configurationParameters);

        setUpQuickChipConfiguration(deviceParameters, configurationParameters);

        // Always sent, as "1" or "0", so disabling EMV is written explicitly.
        configurationParameters.put("0019_0001", deviceParameters.isEmvAllowed ? "1": "0"); //Allow EMV

        if (deviceParameters.isEmvAllowed) {
            configureAutoLanguageSelection(configurationParameters);
            // The timeout is only set when EMV is allowed.
            configurationParameters.put("0019_0013", "3000"); //Default transaction timeout
        }

        // Uses the context stored on the device, not the one passed to this method.
        setDeviceFamilySpecificConfigurationParameters(deviceParameters, configurationParameters, ingenicoAxiumDevice.applicationContext);

        addEmvConfigurationParameters(deviceParameters, configurationParameters);

        // All helpers only add to the map, so everything is sent in one call at the end.
        setConfiguration(configurationParameters);
    }

    @Override
    protected void setWriteFileProperties(String fileNameForLog) {
        // Clears whatever the previous request left, then sets the file-write options: unpacking,
        // a 180-second last-message timeout, encoding format 7 and fast download.
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_UNPACK_FLAG, "1");
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_LAST_MESSAGE_TIMEOUT_SEC, "180");
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_ENCODING_FORMAT, "7");
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P62_REQ_FAST_DOWNLOAD, "1");
    }

    @Override
    protected void setUpQuickChipConfiguration(DeviceParameters deviceParameters, HashMap<String, String> configurationParameters) {
        // Both keys follow the same QuickChip flag, so they are always "1" together or "0"
        // together.
        configurationParameters.put("0019_0021", deviceParameters.isQuickChipAllowed ? "1": "0"); //Allow only optimized Transactions (Combination of Tap/Insert)
        configurationParameters.put("0008_0024", deviceParameters.isQuickChipAllowed ? "1" : "0"); //Enable QuickChip
    }

    @Override
    boolean doesFirmwareNeedToBeUpdated(String log4jConfigurationResourceName, String sdkVersionName) {
        logger.info(String.format("doesFirmwareNeedToBeUpdated: model=%s applicationVersion=%s", log4jConfigurationResourceName, sdkVersionName));
        return false;
    }

    @Override
    boolean doFormsNeedToBeUpdated(String log4jConfigurationResourceName) {
        logger.info(String.format("doFormsNeedToBeUpdated: model=%s", log4jConfigurationResourceName));
        return false;
    }

    @Override
    boolean doCustomPromptsNeedToBeUpdate(String log4jConfigurationResourceName) {
        logger.info(String.format("doCustomPromptsNeedToBeUpdate: model=%s", log4jConfigurationResourceName));
        return false;
    }

    @Override
    protected void setupLanguageParameters(final HashMap<String, String> configurationParameters) {
        logger.debug("No language parameter setup for Axium device");
    }

    @Override
    protected void setupDeviceFamilySpecificSettings(Context applicationContext) throws DeviceConfigurationException {
        logger.info("setupDeviceFamilySpecificSettings");
        // doesEmvTagsNeedUpdate returns false, so loadEmvTagsFile is not reached from here.
        if(doesEmvTagsNeedUpdate()) {
            loadEmvTagsFile(applicationContext);
        }
    }

    private String getCurrentEmvConfigVersion() {
        logger.info("getCurrentEmvConfigVersion");
        return getVersionString(CONFIG_ID_USER_VARIABLE_EMV_CONFIG_VERSION);
    }

    private String getCurrentArcJsonVersion() {
        logger.info("getCurrentArcJsonVersion");
        return getVersionString(ConfigIdUserVariableArcJsonVersion);
    }

    /**
     * Collapses a blank value or a failed read to null, which both shouldArcJsonBeLoaded and
     * shouldEmvConfigBeLoaded treat as needing a load.
     */
    private String getVersionString(String configId) {
        String currentVersion = null;
        try {
            currentVersion = getConfiguration(configId);
            if (StringUtils.isBlank(currentVersion)) {
                currentVersion = null;
            }
        } catch (DeviceConfigurationException e) {
            logger.error(e.getLocalizedMessage());
        }
        return currentVersion;
    }

    private boolean shouldArcJsonBeLoaded() {
        final String currentArcJsonVersion = getCurrentArcJsonVersion();
        logger.debug("shouldArcJsonBeLoaded() current is " + currentArcJsonVersion + " wanted is " + ExpectedArcJsonVersion);
        // Case-insensitive, unlike the EMV check, which uses equals.
        return currentArcJsonVersion == null || !currentArcJsonVersion.equalsIgnoreCase(ExpectedArcJsonVersion);
    }

    private boolean shouldEmvConfigBeLoaded(Locale locale) {
        final String currentEmvConfigVersion = getCurrentEmvConfigVersion();
        // The expected EMV version depends on the terminal locale, so changing locale can trigger
        // a reload.
        final String fileVersion = AxiumFileFactory.getConfigurationFileVersion(locale);
        logger.debug("shouldEmvConfigBeLoaded() current is " + currentEmvConfigVersion + " wanted is " + fileVersion);

        return currentEmvConfigVersion == null || !currentEmvConfigVersion.equals(fileVersion);
    }

    /**
     * Reads arc.cfg from the device and compares its app package with the expected one; any read
     * or parse failure leaves null, which means load.
     */
    private boolean shouldArcModulesStringBeLoaded(String expectedAppPackageName) {

        String actualAppPackageName = null;

        try {
            final String arcConfigFileContents = retrieveDeviceFileContents("arc.cfg");
            actualAppPackageName = new ArcConfig(arcConfigFileContents).getAppPackageName();
        } catch (Exception e) {
            logger.warn("unable to get the current app package from the arc config", e);
        }

        Log.d(TAG, "shouldArcModulesStringBeLoaded current is " + actualAppPackageName + " wanted is " + expectedAppPackageName);

        return actualAppPackageName == null || !actualAppPackageName.equals(expectedAppPackageName);
    }

    /**
     * Fetches the first block with record type 1, reads the block count from that response, then
     * fetches the rest with record type 0. Example: a count of 3 gives the first block plus two
     * more; a count of 0 or 1 gives only the first. Any failed block returns null, never a partial
     * file.
     */
    private String retrieveDeviceFileContents(String filePath) {
        StringBuilder fileTotalDataBuilder = new StringBuilder();

        String fileData = retrieveFileDataBlock(filePath, true);

        if (fileData == null) {
            return null;
        }

        fileTotalDataBuilder.append(fileData);

        // A non-numeric count throws NumberFormatException to the caller.
        final int totalNumberOfBlocks = Integer.parseInt(ingenicoAxiumDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P65_RES_TOTAL_NUMBER_OF_BLOCKS));

        for (int x = 1; x < totalNumberOfBlocks; x++) {
            fileData = retrieveFileDataBlock(filePath, false);
            if (fileData == null) {
                return null;
            }
            fileTotalDataBuilder.append(fileData);
        }

        return fileTotalDataBuilder.toString();
    }

    private String retrieveFileDataBlock(String filePath, boolean isFirstBlock) {
        // Reset first so parameters from the previous request do not leak into this one.
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P65_REQ_RECORD_TYPE, isFirstBlock ? "1" : "0"); // RecordType: 1 is first block
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P65_REQ_DATA_TYPE, "0");
        ingenicoAxiumDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P65_REQ_FILE_NAME, filePath);
        if (ingenicoAxiumDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M65_RETRIEVE_FILE) != ERROR_ID.RESULT_SUCCESS) {
            logger.debug(String.format("Error reading file= %s", filePath));
            return null;
        }

        return ingenicoAxiumDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P65_RES_DATA);
    }

    /**
     * Each file updates the progress status, is written to the device, then its local copy is
     * deleted; a write exception stops the loop and leaves that local copy in place.
     */
    public void loadRequiredArcFiles(Context context, Locale deviceLocale, String packageName) throws DeviceConfigurationException {

        for (final AxiumFile file : AxiumFileFactory.getFiles(context, deviceLocale, packageName)) {
            initializationStatus = InitializationStatus.UpdatingFiles;
            initializationDescription = file.getDestinationFileName();
            writeFile(file.getDestinationFileName(), file.getLocalFilePath(), true);
            // The boolean result of delete is not checked.
            new File(file.getLocalFilePath()).delete();
        }
    }

    private void rebootArc(Context applicationContext) {
        IngenicoAxiumServer.stop();
        // The shared connection status is marked pending reboot between stopping and starting the
        // server, before waiting for the restart.
        IngenicoRbaDevice.connectionStatus = DeviceConnectionStatus.PendingReboot;
        IngenicoAxiumServer.start(applicationContext);

        try {
            waitForRestart();
        } catch (DeviceConfigurationException e) {
            logger.error("Failed to reboot ARC.");
            e.printStackTrace();
        }
    }

    /**
     * A failed write is only printed, so the variable keeps its old value and the next configure
     * loads the files again.
     */
    private void updateArcJsonVersionVariable() {
        try {
            setConfiguration(ConfigIdUserVariableArcJsonVersion, ExpectedArcJsonVersion);
        } catch (DeviceConfigurationException e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean checkForFirmwareUpdate(String log4jConfigurationResourceName, String sdkVersionName, Context applicationContext, boolean isUpdatedLogConfig) throws DeviceConfigurationException, DeviceFirmwareValidationException {
        logger.info(String.format("doFirmwareUpdate: model=%s applicationVersion=%s", log4jConfigurationResourceName, sdkVersionName));
        return false;
    }
    /**
     * Updates the EMV configuration version variable
     */
    private void updateEmvConfigVersion(Locale locale) {
        try {
            setConfiguration(CONFIG_ID_USER_VARIABLE_EMV_CONFIG_VERSION, AxiumFileFactory.getConfigurationFileVersion(locale));
        } catch (DeviceConfigurationException e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean setupEmvContactless(Context applicationContext) throws DeviceConfigurationException {

        logger.debug("setup EMV contactless");

        return true;
    }

    private int fetchEmvTagsFileVersion() throws DeviceConfigurationException {
        // Fixed at 0.
        return 0;
    }

    private Boolean doesEmvTagsNeedUpdate() throws DeviceConfigurationException {
        logger.info("Does EMV tags need update");

        return false;
    }

    private void loadEmvTagsFile(Context applicationContext) throws DeviceConfigurationException {
    }

    @Override
    int getWaitTime() {
        return 5;
    }

    @Override
    String getEmvApplicationIdConfig(String AID, String aidBrand, String aidUsCommonDebit, String aidQuickChipSupported ) {
        logger.debug(String.format("getEmvApplicationIdConfig: aid=%s aidBrand=%s aidUsCommonDebit=%s aidQuickChipSupported=%s", AID, aidBrand, aidUsCommonDebit, aidQuickChipSupported ));
        // The AID is left-justified and space-padded to 16 characters, e.g. a 10-character AID
        // gets 6 trailing spaces; longer AIDs are not cut. The other three values are inserted as
        // given into a fixed template.
        return String.format("%-16s FF 1 %s %s 0 0 0 0 1 1 0 0 1 %s * 1  0",
                AID, aidBrand, aidUsCommonDebit, aidQuickChipSupported);
    }

    @Override
    boolean setupEmvContact(EmvConfiguration emvConfiguration, String emvContactFileName, Context context) throws DeviceConfigurationException {
        logger.info("setupEmvContact: do nothing");
        return true;
    }

    @Override
    boolean setupEmv(String emvFilesDirectory, String aidFileName, boolean appendToFile, Context applicationContext) throws DeviceConfigurationException {
        // Deletes the device file named by emvFilesDirectory, then writes the asset of the same
        // name in its place.
        deleteFile(String .format( "%s", emvFilesDirectory));
        writeFile(emvFilesDirectory, getFilePathFromAssets(emvFilesDirectory, applicationContext), true);
        return true;
    }

    @Override
    void displayFileDownload(String filename)
    {
        logger.info("displayFileDownload: do nothing");
    }

    @Override
    void fileWriteReboot(String arg) throws DeviceConfigurationException {
        logger.info("fileWriteReboot: do nothing");
    }

    @Override
    String getCardDataEncryptionMethod(final String deviceModel) {
        // Same method code for every model.
        return "19";
    }

    @Override
    void checkP2pe(String log4jConfigurationResourceName, Context applicationContext, boolean isUpdatedLogConfig) throws DeviceConfigurationException {
        logger.info(String.format("checkP2pe: model=%s", log4jConfigurationResourceName));
    }

    @Override
    void setIdlePrompt(String idleTextLine1) throws DeviceConfigurationException {
        logger.info(String.format("setIdlePrompt: idlePrompt=%s", idleTextLine1));
    }

    void checkIfModelIsSupported(String log4jConfigurationResourceName) throws DeviceConfigurationException {
        logger.info(String.format("checkIfModelIsSupported: model=%s", log4jConfigurationResourceName));
        // Variable 255 holds the model name; a null or unlisted value throws before any
        // configuration is done.
        String slotVariable = getVariable("255");
        if(!IngenicoAxiumDevice.AxiumModels.contains(slotVariable)) {
            throw new DeviceConfigurationException(String.format("Axium model '%s' is not supported", slotVariable), null);
        }
    }
}
