/*
 * Thin package-level wrapper around the BBPOS device controller, covering Bluetooth scan and
 * connect, device info, EMV card flow, amount entry, TLV encoding and terminal settings. Each
 * instance method passes its arguments straight to the wrapped controller. Only the constructor
 * that takes a context and a listener creates that controller.
 */
package com.tordero.triposmobilesdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bbpos.bbdevice.BBDeviceController;

import java.util.Hashtable;

class BBDeviceControllerWrapper {
	BBDeviceController bbDeviceController;
	   
	/**
	 * Leaves bbDeviceController null, so the field must be set before any instance method is
	 * called; encodeTlv and setDebugLogEnabled call static methods and work without it.
	 */
	public BBDeviceControllerWrapper(){
	}
	
	BBDeviceControllerWrapper(Context context, BBPosDeviceListener listener){
		// The controller comes from the library's getInstance factory, with the given listener
		// receiving its events.
		bbDeviceController = BBDeviceController.getInstance(context, listener);
		// Debug logging is switched on by a static call each time this constructor runs, so it
		// applies to the library globally.
		BBDeviceController.setDebugLogEnabled(true);
	}
	
	void startBTScan(String[] serviceUUIDs, int scanTimeoutInMilliseconds){
		bbDeviceController.startBTScan(serviceUUIDs, scanTimeoutInMilliseconds);
	}
	
	void stopBTScan(){
		bbDeviceController.stopBTScan();
	}
	
	void disconnectBT() {
	    bbDeviceController.disconnectBT();
	}
	
	void releaseBBDeviceController(){
		bbDeviceController.releaseBBDeviceController();
	}
	
	void connectBT(BluetoothDevice bluetoothDevice){
		bbDeviceController.connectBT(bluetoothDevice);
	}
	
	public void getDeviceInfo(){
		bbDeviceController.getDeviceInfo();
	}

	public void startEmv (Hashtable<String,Object>  cardProcessOptions){
		bbDeviceController.startEmv(cardProcessOptions); 
	}

	public void selectApplication(int indexApplicationSelected){
		bbDeviceController.selectApplication(indexApplicationSelected);
	}
	
	public void setAmount(Hashtable<String, Object> amountParameters){
		bbDeviceController.setAmount(amountParameters);
	}

	public void sendFinalConfirmResult(boolean isConfirmed){
		bbDeviceController.sendFinalConfirmResult(isConfirmed);
	}

	/**
	 * Calls the static encoder, so it does not use the wrapped controller instance.
	 */
	public String encodeTlv(Hashtable<String, String> tlvData){
		return BBDeviceController.encodeTlv(tlvData);
	}

	public void sendOnlineProcessResult(String tlv){
		bbDeviceController.sendOnlineProcessResult(tlv);
	}

	public void cancelSetAmount(){
		bbDeviceController.cancelSetAmount();
	}
	public void updateTerminalSettings(String data){
		bbDeviceController.updateTerminalSettings(data);
	}

	/**
	 * Gives access to the raw controller, for example to pass to
	 * BBDeviceOTAControllerWrapper.setBBDeviceController, which takes this type.
	 */
	BBDeviceController getBbDeviceController(){
		return bbDeviceController;
	}

	public void checkCard(Hashtable<String, Object> checkCardParams){
		bbDeviceController.checkCard(checkCardParams);
	}
	
	public void cancelCheckCard(){
		bbDeviceController.cancelCheckCard();
	}
	
	public void setDebugLogEnabled(boolean enable){
		BBDeviceController.setDebugLogEnabled(enable);
	}

}
