/*
 * Receives event callbacks from the BBPOS BBDeviceController and routes a chosen subset to three
 * collaborators fixed at construction. Connection, scanning, SDK errors, device info, display text
 * and battery events go to bbPosDevice. Card detection, waiting-for-card and cancel results go to
 * bbPosCardInput. EMV flow events go to bbPosEmv: batch data, online processing, application
 * selection, amount, final confirmation and transaction result. Terminal-settings results reach
 * the configuration object held by bbPosDevice. Every callback with an empty body drops its event,
 * and the class keeps no state beyond the three references.
 */
package com.tordero.triposmobilesdk;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.CAPK;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.logging.log4j.Logger;

class BBPosDeviceListener implements BBDeviceController.BBDeviceControllerListener {
	/**
	 * Static, so all instances share it; in this class it is used only by onReturnCheckCardResult
	 * to log the result name.
	 */
	private static Logger logger = Log4jHelper.getLogger("BBPosDeviceListener");
	
    /**
     * The three collaborators are assigned once and never null-checked, so a null argument
     * surfaces as a NullPointerException only when a callback that uses it fires.
     */
    private BBPosDevice bbPosDevice;
    private BBPosEmv bbPosEmv;
    private BBPosCardInput bbPosCardInput;

    /**
     * Arguments are ordered device, card input, EMV, which differs from the field order; the types
     * differ, so a swap fails to compile.
     */
    BBPosDeviceListener(BBPosDevice bbPosDevice, BBPosCardInput bbPosCardInput, BBPosEmv bbPosEmv) {
        this.bbPosDevice = bbPosDevice;
        this.bbPosCardInput = bbPosCardInput;
        this.bbPosEmv = bbPosEmv;
    }

    /**
     * Barcode reader connect and disconnect events are not forwarded anywhere.
     */
    @Override
    public void onBarcodeReaderConnected() {

    }

    @Override
    public void onBarcodeReaderDisconnected() {

    }

    @Override
    public void onBTConnected(BluetoothDevice bluetoothDevice) {
    	System.out.println("I am here");
    	bbPosDevice.handleBTConnected(bluetoothDevice);
    	
    }

    @Override
    public void onBTDisconnected() {
    	bbPosDevice.handleBTDisconnected();
    }

    @Override
    public void onBTRequestPairing() {
    	System.out.println("I am here");

    }

    @Override
    public void onBTReturnScanResults(List<BluetoothDevice> bluetoothDevices) {
    	System.out.println("I am here");
    	bbPosDevice.handleScanResuls(bluetoothDevices);
    }

    @Override
    public void onBTScanStopped() {
    	bbPosDevice.handleBTScanStopped();
    }

    @Override
    public void onBTScanTimeout() {
    	bbPosDevice.handleBTScanTimeout();
    }

    @Override
    public void onDeviceDisplayingPrompt() {

    }

    @Override
    public void onDeviceHere(boolean b) {

    }

    public void onDeviceReset() {

    }

    @Override
    public void onDeviceReset(boolean b, BBDeviceController.DeviceResetReason deviceResetReason) {

    }

    @Override
    public void onDeviceResetAlert(int i) {

    }

    @Override
    public void onEnterStandbyMode() {

    }

    @Override
    public void onError(BBDeviceController.Error error, String message) {
    	bbPosDevice.handleBBPosSDKError(error, message);
    }

    @Override
    public void onHardwareFunctionalTestResult(int i, int i1, String s) {

    }

    @Override
    public void onPowerButtonPressed() {

    }

    @Override
    public void onPowerConnected(BBDeviceController.PowerSource powerSource, BBDeviceController.BatteryStatus batteryStatus) {

    }

    @Override
    public void onPowerDisconnected(BBDeviceController.PowerSource powerSource) {

    }

    @Override
    public void onPowerDown() {

    }

    @Override
    public void onPrintDataCancelled() {

    }

    @Override
    public void onPrintDataEnd() {

    }

    @Override
    public void onReturnBatchData(String tlv) {
    	bbPosEmv.handleReturnBatchData(tlv);
    }

    @Override
    public void onReturnCAPKList(List<CAPK> list) {

    }

    @Override
    public void onReturnCAPKLocation(String s) {

    }

    @Override
    public void onReturnCheckCardResult(BBDeviceController.CheckCardResult checkCardResult, Hashtable<String, String> cardData) {
    	logger.info(checkCardResult.name());
    	bbPosCardInput.handleReturnCheckCardResult(checkCardResult, cardData);
    }

    @Override
    public void onReturnCAPKDetail(CAPK capk) {

    }

    @Override
    public void onReturnControlLEDResult(boolean b, String s) {

    }

    @Override
    public void onReturnDebugLog(Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnDisableAccountSelectionResult(boolean b) {

    }

    @Override
    public void onReturnDisableBluetoothResult(boolean b) {

    }

    @Override
    public void onReturnDisableInputAmountResult(boolean b) {

    }

    @Override
    public void onReturnDisplayPromptResult(BBDeviceController.DisplayPromptResult displayPromptResult) {

    }

    @Override
    public void onReturnEmvCardDataResult(boolean b, String s) {

    }

    @Override
    public void onReturnEmvCardNumber(boolean b, String s) {

    }

    @Override
    public void onReturnEmvReport(String s) {

    }

    @Override
    public void onReturnEmvReportList(Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> hashtable) {
    	bbPosDevice.handleReturnDeviceInfo(hashtable);
    }

    @Override
    public void onReturnEnableAccountSelectionResult(boolean b) {

    }

    @Override
    public void onReturnEnableBluetoothResult(boolean b) {

    }

    @Override
    public void onReturnEnableInputAmountResult(boolean b) {

    }

    @Override
    public void onReturnEncryptDataResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnFunctionKey(BBDeviceController.FunctionKey functionKey) {

    }

    @Override
    public void onReturnNfcDataExchangeResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnNfcDetectCardResult(BBDeviceController.NfcDetectCardResult nfcDetectCardResult, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnPinEntryResult(BBDeviceController.PinEntryResult pinEntryResult, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnPowerOffIccResult(boolean b) {

    }

    @Override
    public void onReturnPowerOnIccResult(boolean b, String s, String s1, int i) {

    }

    @Override
    public void onReturnPrintResult(BBDeviceController.PrintResult printResult) {

    }

    @Override
    public void onReturnReadAIDResult(Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnReadDisplaySettingsResult(boolean b, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnReadDisplayStringResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnReadTerminalSettingResult(Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnRemoveCAPKResult(boolean b) {

    }

    @Override
    public void onReturnReversalData(String s) {

    }

    @Override
    public void onReturnSetPinPadButtonsResult(boolean b) {

    }

    @Override
    public void onReturnSetPinPadOrientationResult(boolean b) {

    }

    @Override
    public void onReturnTransactionResult(BBDeviceController.TransactionResult transactionResult) {
    	bbPosEmv.handleReturnTransactionResult(transactionResult);
    }

    @Override
    public void onReturnUpdateAIDResult(Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnUpdateCAPKResult(boolean b) {

    }

    @Override
    public void onReturnUpdateDisplaySettingsProgress(double v) {

    }

    @Override
    public void onReturnUpdateDisplaySettingsResult(boolean b, String s) {

    }

    @Override
    public void onReturnUpdateDisplayStringResult(boolean b, String s) {

    }

    @Override
    public void onReturnUpdateTerminalSettingResult(BBDeviceController.TerminalSettingStatus terminalSettingStatus) {

    }

    @Override
    public void onReturnUpdateTerminalSettingsResult(Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) {
    	bbPosDevice.bbPosConfiguration.handleReturnUpdateTerminalSettingsResult(hashtable);
    }

    @Override
    public void onReturnVasResult(BBDeviceController.VASResult vasResult, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnVirtuCryptPEDICommandResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnVirtuCryptPEDKCommandResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnWatchdogTimerReset() {

    }

    @Override
    public void onSerialConnected() {

    }

    @Override
    public void onSerialDisconnected() {

    }

    @Override
    public void onSessionError(BBDeviceController.SessionError sessionError, String s) {

    }

    @Override
    public void onSessionInitialized() {

    }

    @Override
    public void onUsbConnected() {

    }

    @Override
    public void onUsbDisconnected() {

    }

    @Override
    public void onWaitingForCard(BBDeviceController.CheckCardMode checkCardMode) {
    	bbPosCardInput.handleWaitingForCard(checkCardMode);
    }

    @Override
    public void onWaitingReprintOrPrintNext() {

    }

    @Override
    public void onRequestOnlineProcess(String tlv) {
    	bbPosEmv.handleRequestOnlineProcess(tlv);
    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> arrayList) {
    	bbPosEmv.handleRequestSelectApplication(arrayList);
    }

    @Override
    public void onRequestTerminalTime() {

    }

    @Override
    public void onReturnAccountSelectionResult(BBDeviceController.AccountSelectionResult accountSelectionResult, int i) {

    }

    @Override
    public void onReturnAmountConfirmResult(boolean b) {

    }

    @Override
    public void onReturnAmount(BBDeviceController.AmountInputResult amountInputResult, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnApduResult(boolean b, Hashtable<String, Object> hashtable) {

    }

    @Override
    public void onReturnAccessiblePINPadTouchEvent(BBDeviceController.PinPadTouchEvent pinPadTouchEvent) {

    }

    @Override
    public void onReturnCancelCheckCardResult(boolean isSuccess) {
    	bbPosCardInput.handleReturnCancelCheckCardResult(isSuccess);
    }

    @Override
    public void onReturnBarcode(String s) {

    }

    @Override
    public void onRequestSetAmount() {
    	bbPosEmv.handleRequestSetAmount();
    }

    @Override
    public void onRequestFinalConfirm() {
    	bbPosEmv.handleRequestFinalConfirm();
    }

    @Override
    public void onRequestDisplayLEDIndicator(BBDeviceController.ContactlessStatus contactlessStatus) {

    }

    @Override
    public void onRequestProduceAudioTone(BBDeviceController.ContactlessStatusTone contactlessStatusTone) {

    }

    @Override
    public void onRequestPinEntry(BBDeviceController.PinEntrySource pinEntrySource) {

    }

    @Override
    public void onRequestSelectAccountType() {

    }

    @Override
    public void onRequestStartEmv() {

    }

    @Override
    public void onRequestPrintData(int i, boolean b) {

    }

    @Override
    public void onRequestAmountConfirm(Hashtable<String, String> hashtable) {

    }

    @Override
    public void onRequestClearDisplay() {

    }

    @Override
    public void onRequestKeypadResponse() {

    }

    @Override
    public void onRequestOtherAmount(BBDeviceController.AmountInputType amountInputType) {

    }

    @Override
    public void onRequestVirtuCryptPEDIResponse(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onRequestVirtuCryptPEDKResponse(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onRequestDisplayAsterisk(String s, int i) {

    }

    @Override
    public void onRequestManualPanEntry(BBDeviceController.ManualPanEntryType manualPanEntryType) {

    }

    @Override
    public void onRequestDisplayText(BBDeviceController.DisplayText displayText, String status) {
    	bbPosDevice.handleRequestDisplayText(displayText, status);
	}

    @Override
	public void onBatteryLow(BBDeviceController.BatteryStatus batteryStatus) {
		bbPosDevice.handleBatteryLow(batteryStatus);
	}
}
