/*
 * Declares the configuration and information commands of a reader manager: echo, beep, screens,
 * version and status reads, key loading and E2EE settings, firmware and log control, VAS merchant
 * setup, AID and public key lists, user interface and contactless options, and DOL lists. Apart
 * from activateDevice, every method returns void and takes its DeviceResponseHandler as the last
 * argument, so results arrive by callback rather than as return values. Callers reach an
 * implementation through DeviceManager.getConfigurationManager(), which AutoDetectDeviceManager
 * answers with null until a delegate has been chosen.
 */
package com.valnetia.roamreaderunifiedapi;

import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.constants.ApplicationSelectionOption;
import com.valnetia.roamreaderunifiedapi.constants.E2EEMode;
import com.valnetia.roamreaderunifiedapi.constants.EMVFormat;
import com.valnetia.roamreaderunifiedapi.constants.EncryptionType;
import com.valnetia.roamreaderunifiedapi.constants.EndPanEncryptionType;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareChecksumType;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareComponentType;
import com.valnetia.roamreaderunifiedapi.constants.KeyUsage;
import com.valnetia.roamreaderunifiedapi.constants.LEDMode;
import com.valnetia.roamreaderunifiedapi.constants.LanguageCode;
import com.valnetia.roamreaderunifiedapi.constants.MSRFormat;
import com.valnetia.roamreaderunifiedapi.constants.PaddingType;
import com.valnetia.roamreaderunifiedapi.constants.PairingBluetoothMode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ScreenIndex;
import com.valnetia.roamreaderunifiedapi.constants.SmartCardType;
import com.valnetia.roamreaderunifiedapi.constants.VasMode;
import com.valnetia.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.PublicKey;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Reader configuration and information commands.
 */
public interface ConfigurationManager {

    /**
     * The only method that answers by return value rather than through a handler. Being a boxed
     * Boolean, the result may also be null. AutoDetectDeviceManager.updateDeviceManager calls it
     * right after choosing a manager and ignores the result.
     */
    Boolean activateDevice(Device device);

    void launchEchoCommand(DeviceResponseHandler deviceResponseHandler);

    void generateBeep(DeviceResponseHandler deviceResponseHandler);

    /**
     * Both the screen and the language are chosen from fixed enums, so this call passes no free
     * text.
     */
    void displayPredefinedScreen(ScreenIndex screenIndex, LanguageCode languageCode, DeviceResponseHandler deviceResponseHandler);

    void resetDevice(DeviceResponseHandler deviceResponseHandler);

    void getLastErrorCode(DeviceResponseHandler deviceResponseHandler);

    void getBatteryLevelWithChargingStatus(DeviceResponseHandler deviceResponseHandler);

    void readMifareUltraLight(DeviceResponseHandler deviceResponseHandler);

    void readVersion(DeviceResponseHandler deviceResponseHandler);

    void readVersionExt(DeviceResponseHandler deviceResponseHandler);

    void readDeviceInfo(DeviceResponseHandler deviceResponseHandler);

    void readModuleVersion(DeviceResponseHandler deviceResponseHandler);

    void getDeviceStatistics(DeviceResponseHandler deviceResponseHandler);

    void getRKIErrorCode(DeviceResponseHandler deviceResponseHandler);

    void getSystemCounter(DeviceResponseHandler deviceResponseHandler);

    void getBatteryInfo(DeviceResponseHandler deviceResponseHandler);

    /**
     * Takes one LEDMode for each of four lights, so every call supplies a mode for all four
     * together.
     */
    void ledControl(LEDMode led1, LEDMode led2, LEDMode led3, LEDMode led4, DeviceResponseHandler deviceResponseHandler);

    /**
     * The two loadSessionKey overloads take the same index and string key material. They differ
     * only in how the key is named: a free String here, a KeyUsage enum in the next one.
     */
    void loadSessionKey(Integer keyIndex, String keyName, String keyValue, String initalVector, String checkValue, String encryptedVector, DeviceResponseHandler rbaDeviceResponseHandler);

    void loadSessionKey(Integer keyIndex, KeyUsage keyUsage, String keyValue, String initalVector, String checkValue, String encryptedVector, DeviceResponseHandler rbaDeviceResponseHandler);

    /**
     * The flag is a boxed Boolean, so the type allows null, and how null is handled is left to the
     * implementation.
     */
    void enableiAP(Boolean data, DeviceResponseHandler rbaDeviceResponseHandler);

    void selectE2EKey(Integer keyIndex, DeviceResponseHandler rbaDeviceResponseHandler);

    void getE2EEConfig(DeviceResponseHandler rbaDeviceResponseHandler);

    /**
     * Unlike most settings here, the level is a primitive int and cannot be null.
     */
    void setE2EEObfuscationLevel(int level, DeviceResponseHandler handler);

    void enableRkiMode(DeviceResponseHandler rbaDeviceResponseHandler);

    void readCertificateFilesVersion(DeviceResponseHandler rbaDeviceResponseHandler);

    void readKeyMappingInfo(DeviceResponseHandler rbaDeviceResponseHandler);

    /**
     * The property file is named by a plain String, and any outcome arrives only through the
     * handler.
     */
    void triggerRki(String propertyFileName, DeviceResponseHandler rbaDeviceResponseHandler);

    void destroyDeviceConfig(DeviceResponseHandler deviceResponseHandler);

    /**
     * Mixes enum choices with a primitive int and boolean, so algorithmCarrier and includeBDKID
     * must always be given. resetE2EECustomConfig below takes only a handler.
     */
    void setE2EECustomConfig(E2EEMode e2EEMode, int algorithmCarrier, boolean includeBDKID, EndPanEncryptionType endPanEncryptionType, EncryptionType encryptionType, PaddingType paddingType, MSRFormat MSRFormat, EMVFormat EMVFormat, DeviceResponseHandler deviceResponseHandler);

    void resetE2EECustomConfig(DeviceResponseHandler deviceResponseHandler);

    void getDeviceCapabilities(DeviceResponseHandler deviceResponseHandler);

    /**
     * The component or checksum kind is picked from an enum, here and in getFirmwareChecksumInfo.
     */
    void getFirmwareVersion(FirmwareComponentType firmwareComponentType, DeviceResponseHandler rbaDeviceResponseHandler);

    void getFirmwareChecksumInfo(FirmwareChecksumType firmwareChecksumType, DeviceResponseHandler rbaDeviceResponseHandler);

    void updateRsaOaepPublicKeyDynamically(String firmwareName, String modulus, String exponent, DeviceResponseHandler rbaDeviceResponseHandler);

    void selectRsaOaepPublicKey(String publicKeyIndexToSelect, DeviceResponseHandler rbaDeviceResponseHandler);

    void deleteRsaOaepPublicKey(String publicKeyIndexToDelete, DeviceResponseHandler rbaDeviceResponseHandler);

    /**
     * The only method in this interface that declares IOException, so a failure can be thrown to
     * the caller before any callback. performJsonProvisioningString takes the JSON text itself and
     * declares no checked exception.
     */
    void performJsonProvisioning(String jsonFile, DeviceResponseHandler deviceResponseHandler) throws IOException;

    void performJsonProvisioningString(String json, DeviceResponseHandler deviceResponseHandler);

    void enableVasModeForMerchant(VasMode mode, String merchantAccountIdentifier, DeviceResponseHandler deviceResponseHandler);

    void disableContactless(DeviceResponseHandler deviceResponseHandler);

    /**
     * One of two getCardInsertionStatus overloads. This one names a SmartCardType, and the other
     * takes only a handler.
     */
    void getCardInsertionStatus(SmartCardType smartCardType, DeviceResponseHandler deviceResponseHandler);

    void turnOffDevice(DeviceResponseHandler deviceResponseHandler);

    void deleteLog(DeviceResponseHandler deviceResponseHandler);

    /**
     * startLogRecord comes in two forms, with and without the boxed reCalculate flag.
     */
    void startLogRecord(Boolean reCalculate, DeviceResponseHandler deviceResponseHandler);

    void startLogRecord(DeviceResponseHandler deviceResponseHandler);

    void stopLogRecord(DeviceResponseHandler deviceResponseHandler);

    /**
     * The USB start and stop calls are separate methods from startLogRecord and stopLogRecord,
     * each taking only a handler.
     */
    void startLogRecordViaUSB(DeviceResponseHandler deviceResponseHandler);

    void stopLogRecordViaUSB(DeviceResponseHandler deviceResponseHandler);

    void resetLog(DeviceResponseHandler deviceResponseHandler);

    void retrieveLog(DeviceResponseHandler deviceResponseHandler);

    void bluetoothPairing(PairingBluetoothMode pairingBluetoothMode, String bluetoothAddress, DeviceResponseHandler deviceResponseHandler);

    /**
     * retrieveKSN has a form without an index and one with a boxed Integer index.
     */
    void retrieveKSN(DeviceResponseHandler deviceResponseHandler);

    void retrieveKSN(Integer index, DeviceResponseHandler deviceResponseHandler);

    void revokePublicKey(PublicKey publicKey, DeviceResponseHandler rbaDeviceResponseHandler);

    /**
     * The merchant fields are plain Strings next to a VasMode enum, and clearVasMerchants below
     * takes only a handler.
     */
    void addVasMerchant(VasMode vasMode, String merchAcctId, String bankCode, String displayOption, DeviceResponseHandler deviceResponseHandler);

    void clearVasMerchants(DeviceResponseHandler deviceResponseHandler);

    void enableVasPlseState(Boolean data, DeviceResponseHandler deviceResponseHandler);

    void enableVasMode(VasMode vasMode, DeviceResponseHandler deviceResponseHandler);

    void getVasMerchantCount(DeviceResponseHandler deviceResponseHandler);

    void getVasVersion(DeviceResponseHandler deviceResponseHandler);

    void getVasErrorMessage(DeviceResponseHandler deviceResponseHandler);

    void getVasExchangedMessageLog(DeviceResponseHandler deviceResponseHandler);

    /**
     * The merchant is chosen by a boxed Integer index, which may be null by type.
     */
    void getVasDataForMerchant(Integer merchantIndex, DeviceResponseHandler deviceResponseHandler);

    void enableContactless(DeviceResponseHandler deviceResponseHandler);

    void configureBeep(Boolean firstBeepOption, Boolean secondBeepOption, Boolean thirdBeepOption, DeviceResponseHandler deviceResponseHandler);

    /**
     * The three AID submit methods take a Set, so the parameter type promises no order for the
     * identifiers.
     */
    void submitAIDList(Set<ApplicationIdentifier> applicationIdentifiers, DeviceResponseHandler rbaDeviceResponseHandler);

    void submitContactlessAIDList(Set<ApplicationIdentifier> applicationIdentifiers, DeviceResponseHandler rbaDeviceResponseHandler);

    void submitAIDWithTLVDataList(Set<ApplicationIdentifier> applicationIdentifiers, DeviceResponseHandler rbaDeviceResponseHandler);

    void submitPublicKey(PublicKey publicKey, DeviceResponseHandler rbaDeviceResponseHandler);

    void clearPublicKeys(DeviceResponseHandler rbaDeviceResponseHandler);

    void clearAIDSList(DeviceResponseHandler rbaDeviceResponseHandler);

    /**
     * One of three setUserInterfaceOptions overloads: this one takes only a handler, the next adds
     * timeout, language, tag bitmap and network mode, and the third also adds terminal languages
     * and a signature flag.
     */
    void setUserInterfaceOptions(DeviceResponseHandler rbaDeviceResponseHandler);

    void setUserInterfaceOptions(Integer minimumSystemTimeout, LanguageCode languageCode, Byte expectedTlvTagsBitmap, Byte networkMode, DeviceResponseHandler receiptDeviceResponseHandler);

    void setUserInterfaceOptions(Integer minimumSystemTimeout, LanguageCode languageCode, Set<LanguageCode> terminalLanguages, Boolean requestSignatureCapture, Byte expectedTlvTagsBitmap, Byte networkMode, DeviceResponseHandler receiptDeviceResponseHandler);

    void setFirmwareVersion(FirmwareComponentType firmwareComponentType, String versionCode, DeviceResponseHandler rbaDeviceResponseHandler);

    void setApplicationSelectionFlag(ApplicationSelectionOption applicationSelectionOption, DeviceResponseHandler deviceResponseHandler);

    /**
     * Four overloads share the same nine leading Boolean flags. The second adds
     * readerTransactionTimeout, the third puts two bit options before the timeout, and the fourth
     * also appends apFeatureFlag before the handler.
     */
    void configureContactlessTransactionOptions(Boolean enableMagstripeModeForContactlessTransactions, Boolean disableEMVCardBlockingCheck, Boolean disableServiceCodeFallbackCheck, Boolean disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand, Boolean enableFullMagstripeModeForContactlessTransactions, Boolean omitTipProcessing, Boolean setPOSEntryModeTo79, Boolean options, Boolean doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction, DeviceResponseHandler deviceResponseHandler);

    void configureContactlessTransactionOptions(Boolean enableMagstripeModeForContactlessTransactions, Boolean disableEMVCardBlockingCheck, Boolean disableServiceCodeFallbackCheck, Boolean disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand, Boolean enableFullMagstripeModeForContactlessTransactions, Boolean omitTipProcessing, Boolean setPOSEntryModeTo79, Boolean options, Boolean doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction, Integer readerTransactionTimeout, DeviceResponseHandler deviceResponseHandler);

    void configureContactlessTransactionOptions(Boolean enableMagstripeModeForContactlessTransactions, Boolean disableEMVCardBlockingCheck, Boolean disableServiceCodeFallbackCheck, Boolean disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand, Boolean enableFullMagstripeModeForContactlessTransactions, Boolean omitTipProcessing, Boolean setPOSEntryModeTo79, Boolean options, Boolean doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction, Boolean firstByteBit5Option, Boolean firstByteBit4Option, Integer readerTransactionTimeout, DeviceResponseHandler deviceResponseHandler);

    void configureContactlessTransactionOptions(Boolean enableMagstripeModeForContactlessTransactions, Boolean disableEMVCardBlockingCheck, Boolean disableServiceCodeFallbackCheck, Boolean disableUnknownPowerSavingModeStatusCorrectionAfterSendingCommand, Boolean enableFullMagstripeModeForContactlessTransactions, Boolean omitTipProcessing, Boolean setPOSEntryModeTo79, Boolean options, Boolean doNotPowerDownRFFieldOnSuccessfulContactEMVTransaction, Boolean firstByteBit5Option, Boolean firstByteBit4Option, Integer readerTransactionTimeout, Boolean apFeatureFlag, DeviceResponseHandler deviceResponseHandler);

    /**
     * The six DOL setters share one shape: a List of Parameter, which keeps the caller's order,
     * and a handler.
     */
    void setAmountDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler);

    void setResponseDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler);

    void setOnlineDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler);

    void setMagStripeDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler);

    void setContactlessResponseDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler);

    void setContactlessOnlineDOL(List<Parameter> parameters, DeviceResponseHandler deviceResponseHandler);

    void getCardInsertionStatus(DeviceResponseHandler deviceResponseHandler);

    void getCardPresenceInRFFieldStatus(DeviceResponseHandler deviceResponseHandler);

    /**
     * Both time setters take a boxed Integer, so the type allows null.
     */
    void setEnergySaverModeTime(Integer energySaverModeTime, DeviceResponseHandler deviceResponseHandler);

    void setShutDownModeTime(Integer shutDownModeTime, DeviceResponseHandler deviceResponseHandler);
}
