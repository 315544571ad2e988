/*
 * Thin wrapper around the BBPOS over-the-air update controller. It passes the server URL, the
 * device controller and the config, firmware and target-version requests straight to the library
 * and lets the library's checked exceptions propagate to the caller unchanged.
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

import java.util.Hashtable;

public class BBDeviceOTAControllerWrapper{
	BBDeviceOTAController otaController;
	
	/**
	 * Must be called first; until then otaController is null and every other method here fails on
	 * it.
	 */
	public void InitializeBBDeviceController(Context context, BBPosDeviceOTAListener bbPosDeviceOTAListener){
		otaController = BBDeviceOTAController.getInstance(context, bbPosDeviceOTAListener);
	}

	public void setOTAServerURL(String serverURL){
		otaController.setOTAServerURL(serverURL);
	}
	
	/**
	 * Connects OTA to the device controller, for example the one from
	 * BBDeviceControllerWrapper.getBbDeviceController.
	 */
	public void setBBDeviceController(BBDeviceController BBDeviceController) throws BBDeviceControllerNotSupportOTAException{
		otaController.setBBDeviceController(BBDeviceController);
	}

	/**
	 * The declared exceptions cover an unset server URL or controller, no internet or no connected
	 * device, so callers set the URL and controller before this and the two update methods.
	 */
	public void setTargetVersionWithData(Hashtable<String, Object> params) throws NoInternetConnectionException, BBDeviceNotConnectedException, OTAServerURLNotSetException, BBDeviceControllerNotSetException{
		otaController.setTargetVersionWithData(params);
	}

	public void startRemoteConfigUpdate(Hashtable<String, Object> params) throws NoInternetConnectionException, BBDeviceNotConnectedException, OTAServerURLNotSetException, BBDeviceControllerNotSetException{
		otaController.startRemoteConfigUpdate(params);
	}
	
	public void startRemoteFirmwareUpdate(Hashtable<String, Object> params) throws NoInternetConnectionException, BBDeviceNotConnectedException, OTAServerURLNotSetException, BBDeviceControllerNotSetException{
		otaController.startRemoteFirmwareUpdate(params);
	}

}
