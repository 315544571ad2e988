/*
 * Drives a barcode reader on an RBA payment terminal by sending type-code and action-code requests
 * through the device's API wrapper, and turns incoming barcode-get messages into listener
 * callbacks. Every configuration request goes through barcodeSet, which resets the wrapper's
 * parameters, sets the codes and an optional symbology list, processes the set message, and then
 * checks both the API result and the response status. powerOnBarcodeReader sends a fixed sequence:
 * reset, power on, image mode, illumination, lighting, single scan mode, symbologies and trigger
 * off. Only after that sequence does it store the listener. The listener field is the shared
 * state: enabling the trigger and starting a scan require it, power-off clears it, and
 * handleBarcodeMessage needs it to deliver scanned data or errors.
 */
package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.BarcodeImageMode;
import com.tordero.triposmobilesdk.enums.BarcodeLightingMode;
import com.tordero.triposmobilesdk.enums.BarcodeType;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputDisableUsingTriggerException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputEnableUsingTriggerException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputPowerOffException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputPowerOnException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputStartScanException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputStopScanException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

class IngenicoRbaBarcodeInput implements IngenicoRbaBarcodeMessageHandler
{
	// misc constants

	static final String PowerTypeCode = "01";
	/**
	 * An action code only has meaning together with the type code it is sent with. The string "01"
	 * here means power on, but elsewhere it means start scan, trigger enabled, single scan mode or
	 * symbologies enabled.
	 */
	static final String PowerOnActionCode = "01";
	static final String PowerOffActionCode = "00";

	static final String ResetTypeCode = "00";
	static final String ResetActionCode = "00";

	static final String ScanTypeCode = "02";
	static final String ScanStartActionCode = "01";
	static final String ScanStopActionCode = "00";

	static final String TriggerTypeCode = "20";
	static final String TriggerEnabledActionCode = "01";
	static final String TriggerDisabledActionCode = "00";

	/**
	 * Only the single-scan action is defined for this type, and setBarcodeSingleScanMode is its
	 * only sender.
	 */
	static final String ScanModeTypeCode = "10";
	static final String ScanModeActionCodeSingle = "01";

	/**
	 * The symbology numbers themselves are not part of the action code; barcodeSet sends them as a
	 * separate comma-delimited list parameter.
	 */
	static final String SymbologiesTypeCode = "30";
	static final String SymbologiesEnabledActionCode = "01";

	static final String ImageModeTypeCode = "11";
	static final String ImageMode1DActionCode = "01";
	static final String ImageMode2DActionCode = "02";
	static final String ImageMode2DForShinySurfacesActionCode = "03";
	static final String ImageMode2DForBrightEnvironmentActionCode = "04";

	/**
	 * setBarcodeIlluminationMode picks one of these four codes from its two boolean flags.
	 */
	static final String IlluminationModeTypeCode = "12";
	static final String IlluminationModeAimerLightsOnlyActionCode = "02";
	static final String IlluminationModeScanLightsOnlyActionCode = "01";
	static final String IlluminationModeAimerAndScanLightsActionCode = "03";
	static final String IlluminationModeNoLightsActionCode = "00";

	static final String LightingModeTypeCode = "13";
	static final String LightingModeShorterExposureActionCode = "00";
	static final String LightingModeLongerExposureActionCode = "01";

	/**
	 * barcodeSet compares the response status with this value, ignoring case, after every set
	 * request. Any other status, including null, makes the request fail.
	 */
	static final String P94StatusNoError = "0";
	/**
	 * handleBarcodeMessage drops any get response whose type code differs from this one, so only
	 * barcode reads reach the listener.
	 */
	static final String P95TypeCodeBarcodeDataRead = "09";
	/**
	 * The no-error status for get responses is "9", not the "0" used for set responses, so the two
	 * constants must not be swapped.
	 */
	static final String P95StatusNoError = "9";


	// logger for this class

	private static Logger logger = Log4jHelper.getLogger(IngenicoRbaBarcodeInput.class.getSimpleName());

	
	// member variables
	
	private IngenicoRbaDevice ingenicoRbaDevice;
	/**
	 * Stays null until powerOnBarcodeReader completes or setBarcodeInputListener is called, and is
	 * set back to null by a successful powerOffBarcodeReader. enableBarcodeInputUsingTrigger,
	 * startBarcodeScan and handleBarcodeMessage all check it before acting.
	 */
	private BarcodeInputListener barcodeInputListener;
	

    /**
     * Used only through this() in the constructor below; it keeps the class from being built
     * without a device.
     */
    private IngenicoRbaBarcodeInput() {}
    
    /**
     * The device is not checked for null. Every request later dereferences its
     * ingenicoRbaApiWrapper, so a null device fails on the first request.
     */
    IngenicoRbaBarcodeInput(IngenicoRbaDevice ingenicoRbaDevice) 
    {
		this();
    	this.ingenicoRbaDevice = ingenicoRbaDevice;
    	this.barcodeInputListener = null;
	}

	/**
	 * Stores the listener directly, without sending any of the configuration requests that
	 * powerOnBarcodeReader sends.
	 */
	void setBarcodeInputListener(BarcodeInputListener barcodeInputListener) 
	{
		this.barcodeInputListener = barcodeInputListener;
	}
	
	/**
	 * imageMode and lightingMode must be non-null, because their toString calls in the log line
	 * run before any check. The listener parameter shadows the field, and the field is assigned
	 * only after every step succeeds, so a failed power-on keeps the previous listener.
	 */
	void powerOnBarcodeReader(boolean enableAimerLights, boolean enableScanLights,
			BarcodeImageMode imageMode, BarcodeLightingMode lightingMode,
			BarcodeInputListener barcodeInputListener) throws BarcodeInputPowerOnException 
	{
        logger.info(String.format("powerOnBarcodeReader enableAimerLights=%b enableScanLights=%b imageMode=%s lightingMode=%s",
        		enableAimerLights, enableScanLights, imageMode.toString(), lightingMode.toString()));

		// The check runs before any request is sent, so a null listener leaves the reader
		// untouched.
		if (barcodeInputListener == null)
		{
			throw new BarcodeInputPowerOnException("Barcode input listener cannot be null", null);
		}
		
		// reset the barcode reader
		
    	try
    	{
    		// Each step is wrapped on its own, and any failure stops the sequence, rethrown as a
    		// power-on exception with the cause attached. Steps already sent are not undone, so
    		// the reader can be left partly configured.
    		resetBarcode();
    	}
    	catch (BarcodeInputException e)
    	{
			throw new BarcodeInputPowerOnException("Error powering on barcode scanner", e);    		
    	}

    	// turn power on to the barcode reader
		
    	try
    	{
    		// Power is requested after the reset and before any mode is set, matching the fixed
    		// sequence this method keeps.
    		powerBarcodeReader(true);
    	}
    	catch (BarcodeInputException e)
    	{
			throw new BarcodeInputPowerOnException("Error powering on barcode scanner", e);    		
    	}

		// set the image mode

    	try
    	{
    		setBarcodeImageMode(imageMode);
    	}
    	catch (BarcodeInputException e)
    	{
			throw new BarcodeInputPowerOnException("Error powering on barcode scanner", e);    		
    	}

		// set the illumination mode
		
    	try
    	{
    		setBarcodeIlluminationMode(enableAimerLights, enableScanLights);
    	}
    	catch (BarcodeInputException e)
    	{
			throw new BarcodeInputPowerOnException("Error powering on barcode scanner", e);    		
    	}

		// set the lighting mode

    	try
    	{
    		setBarcodeLightingMode(lightingMode);
    	}
    	catch (BarcodeInputException e)
    	{
			throw new BarcodeInputPowerOnException("Error powering on barcode scanner", e);    		
    	}

		// set the scan mode to single
		
    	try
    	{
    		setBarcodeSingleScanMode();
    	}
    	catch (BarcodeInputException e)
    	{
			throw new BarcodeInputPowerOnException("Error powering on barcode scanner", e);    		
    	}

		// set the symbologies to "00"
    	
    	try
    	{
    		// A single-element array yields the list "00" with no comma.
    		setBarcodeSymbologies(new String[] { "00" });
    	}
    	catch (BarcodeInputException e)
    	{
			throw new BarcodeInputPowerOnException("Error powering on barcode scanner", e);    		
    	}
    	
    	// turn the trigger off
    	
    	try
    	{
    		// Unlike every earlier step, a trigger failure is only logged. Power-on still
    		// completes and the listener is still stored.
    		disableBarcodeInputUsingTrigger();
    	}
    	catch (BarcodeInputDisableUsingTriggerException e)
    	{
    		// if we cannot turn the trigger off, just log an exception but allow the processing to continue
    		
    		logger.error(e.getLocalizedMessage(), e);
    	}
    	
    	// remember the barcodeInputListener
    	
        this.barcodeInputListener = barcodeInputListener;
	}
	
	void resetBarcode() throws BarcodeInputException
	{
        logger.info("resetBarcode");

        // Reset uses "00" for both the type code and the action code.
        barcodeSet(ResetTypeCode, ResetActionCode);
	}

	void setBarcodeIlluminationMode(boolean enableAimerLights, boolean enableScanLights) throws BarcodeInputException
	{
        logger.info(String.format("setBarcodeIlluminationMode enableAimerLights=%b enableScanLights=%b", 
        		enableAimerLights, enableScanLights));

        // Both flags true gives "03", aimer only gives "02", scan only gives "01", and neither
        // gives "00". For example, enableAimerLights=false with enableScanLights=true takes the
        // second branch and sends "01".
        String illuminationModeActionCode = enableAimerLights ?
        		(enableScanLights ?
        				IlluminationModeAimerAndScanLightsActionCode : 
        				IlluminationModeAimerLightsOnlyActionCode) :
        		(enableScanLights ?
        				IlluminationModeScanLightsOnlyActionCode : 
        				IlluminationModeNoLightsActionCode);
		
		barcodeSet(IlluminationModeTypeCode, illuminationModeActionCode);
	}

	void setBarcodeImageMode(BarcodeImageMode imageMode) throws BarcodeInputException 
	{
        logger.info(String.format("setBarcodeImageMode imageMode=%s", imageMode.toString()));
		
		String imageModeActionCode;
		
		switch (imageMode)
		{
		case Mode1D:
			imageModeActionCode = ImageMode1DActionCode;
			break;

		case Mode2D:
			imageModeActionCode = ImageMode2DActionCode;
			break;

		case Mode2DForShinySurfaces:
			imageModeActionCode = ImageMode2DForShinySurfacesActionCode;
			break;

		case Mode2DForBrightEnvironment:
			imageModeActionCode = ImageMode2DForBrightEnvironmentActionCode;
			break;

		// Reached for any BarcodeImageMode constant not listed above. The exception is thrown
		// before anything is sent to the device.
		default:
	        String errorMessage = String.format("Invalid configuration value imageMode=%s", imageMode.toString());
			throw new BarcodeInputException(errorMessage, null);
		}
		
		barcodeSet(ImageModeTypeCode, imageModeActionCode);
	}

	void setBarcodeLightingMode(BarcodeLightingMode lightingMode) throws BarcodeInputException 
	{
        logger.info(String.format("setBarcodeLightingMode lightingMode=%s", lightingMode.toString()));

		String lightingModeActionCode;

		// Only the two exposure options are mapped; any other constant throws in the default
		// branch before a request is made.
		switch (lightingMode)
		{
		case ShorterExposure:
			lightingModeActionCode = LightingModeShorterExposureActionCode;
			break;

		case LongerExposure:
			lightingModeActionCode = LightingModeLongerExposureActionCode;
			break;
		
		default:
	        String errorMessage = String.format("Invalid configuration value lightingMode=%s", lightingMode.toString());
			throw new BarcodeInputException(errorMessage, null);
		}
		
		barcodeSet(LightingModeTypeCode, lightingModeActionCode); 
	}

	void setBarcodeSingleScanMode() throws BarcodeInputException 
	{
        logger.info("setBarcodeSingleScanMode");

		// single scan mode is determined by a scan mode action code of 01
		
		barcodeSet(ScanModeTypeCode, ScanModeActionCodeSingle);
	}

	void setBarcodeSymbologies(String symbologies[]) throws BarcodeInputException
	{
        // symbologies must be non-null, because the log reads its length before the loop.
        logger.info(String.format("setBarcodeSymbologies symbologies=%d", symbologies.length));

		// convert the incoming array of symbology numbers into a comma delimited list
		
		StringBuilder symbologyList = new StringBuilder();
		// A comma is appended after every element except the last: {"01","05","23"} becomes
		// "01,05,23". An empty array produces "", and barcodeSet then leaves the symbology
		// parameter unset.
		for (int symbologyIndex = 0; symbologyIndex < symbologies.length; symbologyIndex++)
		{
			symbologyList.append(String.format("%s%s", symbologies[symbologyIndex],
					symbologyIndex < (symbologies.length - 1) ? "," : ""));
		}

		// set the barcode symbologies to scan
		
		barcodeSet(SymbologiesTypeCode, SymbologiesEnabledActionCode, symbologyList.toString());		
	}

	/**
	 * The listener is cleared only after the power-off request succeeds. If the request fails, the
	 * exception is thrown and the listener stays set, so handleBarcodeMessage keeps delivering.
	 */
	void powerOffBarcodeReader() throws BarcodeInputPowerOffException 
	{
		logger.info("powerOffBarcodeReader");

		try
		{
			powerBarcodeReader(false);
		}
		catch (BarcodeInputException e)
		{
	        throw new BarcodeInputPowerOffException("Error powering off barcode scanner", e);
		}
		
		// forget the barcodeInputListener

		barcodeInputListener = null;		
	}

	/**
	 * Has no logging of its own; barcodeSet logs the codes that are chosen here.
	 */
	void powerBarcodeReader(boolean powerOn) throws BarcodeInputException 
	{
		String powerActionCode = powerOn ? PowerOnActionCode : PowerOffActionCode; 
		barcodeSet(PowerTypeCode, powerActionCode);
	}

	/**
	 * Requires a listener, because trigger-started reads reach the caller only through
	 * handleBarcodeMessage.
	 */
	void enableBarcodeInputUsingTrigger() throws BarcodeInputEnableUsingTriggerException
	{
		logger.info("enableBarcodeInputUsingTrigger");

		if (barcodeInputListener == null)
		{
			throw new BarcodeInputEnableUsingTriggerException("Barcode input listener cannot be null", null);
		}
		
		try
		{
			setBarcodeReaderTrigger(true);
		}
		catch (BarcodeInputException e)
		{
	        throw new BarcodeInputEnableUsingTriggerException("Error enabling barcode trigger", e);			
        }
	}

	/**
	 * Has no listener check, which lets powerOnBarcodeReader call it before the listener has been
	 * stored.
	 */
	void disableBarcodeInputUsingTrigger() throws BarcodeInputDisableUsingTriggerException
	{
		logger.info("disableBarcodeInputUsingTrigger");

		try
		{
			setBarcodeReaderTrigger(false);
		}
		catch (BarcodeInputException e)
		{
	        throw new BarcodeInputDisableUsingTriggerException("Error disabling barcode trigger", e);			
		}
	}

	void setBarcodeReaderTrigger(boolean enableTriggerMode) throws BarcodeInputException
	{
		String triggerActionCode = enableTriggerMode ? TriggerEnabledActionCode : TriggerDisabledActionCode; 
		barcodeSet(TriggerTypeCode, triggerActionCode);
	}

	/**
	 * Refuses to start without a listener, since scan results are reported only through the
	 * listener in handleBarcodeMessage.
	 */
	void startBarcodeScan() throws BarcodeInputStartScanException
	{
        logger.info("startBarcodeScan");

        if (barcodeInputListener == null)
		{
			throw new BarcodeInputStartScanException("Barcode input listener cannot be null", null);
		}
		
		try
		{
			setBarcodeReaderScan(true);
		}
		catch (BarcodeInputException e)
		{
	        throw new BarcodeInputStartScanException("Error starting barcode scan", e);			
        }
	}

	/**
	 * Needs no listener, so a scan can be stopped even after power-off has cleared it.
	 */
	void stopBarcodeScan() throws BarcodeInputStopScanException
	{
        logger.info("stopBarcodeScan");

        try
		{
			setBarcodeReaderScan(false);
		}
		catch (BarcodeInputException e)
		{
	        throw new BarcodeInputStopScanException("Error stopping barcode scan", e);			
        }
	}

	void setBarcodeReaderScan(boolean enableScanMode) throws BarcodeInputException
	{
		String scanActionCode = enableScanMode ? ScanStartActionCode : ScanStopActionCode; 
		barcodeSet(ScanTypeCode, scanActionCode);
	}

	// the following method calls the ingenico 94. barcode/payment device set function
	
    void barcodeSet(String typeCode, String actionCode) throws BarcodeInputException 
    {
        // Delegates with a null list, so no symbology parameter is set. Both overloads log, so
        // each two-argument call writes two log lines.
        logger.info(String.format("barcodeSet typeCode=%s actionCode=%s", typeCode, actionCode));
    	
        barcodeSet(typeCode, actionCode, null);
	}

	// the following method calls the ingenico 94. barcode/payment device set function
	
    void barcodeSet(String typeCode, String actionCode, String symbologyList) throws BarcodeInputException
    {
        // The request is built in a fixed order: reset all parameters, set the type and action
        // codes, optionally set the list, and only then process the message.
        logger.info(String.format("barcodeSet typeCode=%s actionCode=%s symbologyList=%s",
        		typeCode, actionCode, symbologyList == null ? "<null>" : symbologyList));
        
        // reset all parameters
        
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);

        // enter the set parameters

		ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P94_REQ_TYPE_CODE, typeCode);
		// Both codes are set after the all-parameter reset, so values from an earlier request,
		// such as a previous symbology list, are cleared before this request is built.
		ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P94_REQ_ACTION_CODE, actionCode);

		// A null or empty list leaves the symbology parameter unset, which is the path used by
		// every request except setBarcodeSymbologies.
		if (symbologyList != null && StringUtils.isNotEmpty(symbologyList))
		{
			ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P94_REQ_SYMBOLOGY_LIST, symbologyList);
		}

		// call the ingenico 94. barcode/payment device set function
		
		ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M94_BARCODE_SET);

        // if we get an error result

		if (result != ERROR_ID.RESULT_SUCCESS)
		{
			// A failed API result throws before the status is read, so the status check below only
			// runs for a processed message.
			String errorMessage = String.format("Error setting barcode result=%s", result.toString());
			logger.error(errorMessage);
			
			throw new BarcodeInputException(errorMessage, null);
		}

		// Status is the second check. Even with a successful result, any status other than "0",
		// including a null one, raises a BarcodeInputException.
		String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P94_RES_STATUS);
        logger.info(String.format("barcode set status=%s", status));

        // if we get an error status

        if (!P94StatusNoError.equalsIgnoreCase(status))
		{
			String errorMessage = String.format("Error setting barcode status=%s", status);
			logger.error(errorMessage);
			
			throw new BarcodeInputException(errorMessage, null);
		}
	}

	// the following method calls the ingenico 95. barcode/payment device get function
    
    String barcodeGet(String typeCode) throws BarcodeInputException
    {
        // Follows the same reset-then-set pattern as barcodeSet, but returns the response action
        // code without checking the status parameter.
        logger.info(String.format("barcodeGet typeCode=%s", typeCode));

        // reset all parameters
        
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);

        // enter the get parameters
        
		ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P95_REQ_TYPE_CODE, typeCode);

		// call the ingenico 95. barcode/payment device get function
		
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M95_BARCODE_GET);

        // if we get an error result

        if (result != ERROR_ID.RESULT_SUCCESS)
		{
			// Only the API result is checked here; no response status is inspected on this path.
			String errorMessage = String.format("Error getting barcode result=%s", result.toString());
			logger.error(errorMessage);
			throw new BarcodeInputException(errorMessage, null);
		}

	    return ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P95_RES_ACTION_CODE);		
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, and for
	 * a comma list such as "01,05". Leading zeros parse, so "09" becomes 9 and maps to Ean13_5.
	 * Numbers with no case, such as 0, 14, 18, 42, 43, 79 to 94, or anything above 95, log a
	 * warning and return Unknown.
	 */
	BarcodeType convertSymbology(String symbology)
	{
        logger.info(String.format("convertSymbology symbology=%s", symbology));

		int symbologyInt = Integer.parseInt(symbology);

		switch (symbologyInt)
		{
		case 1:
			return BarcodeType.Ean13;
 
        case 2:
			return BarcodeType.Ean8;
 
        case 3:
			return BarcodeType.UpcA;
 
        case 4:
			return BarcodeType.UpcE;
 
        case 5:
			return BarcodeType.Ean13_2;
 
        case 6:
			return BarcodeType.Ean8_2;
 
        case 7:
			return BarcodeType.UpcA_2;
 
        case 8:
			return BarcodeType.UpcE_2;
 
        case 9:
			return BarcodeType.Ean13_5;
 
        case 10:
			return BarcodeType.Ean8_5;
 
        case 11:
			return BarcodeType.UpcA_5;
 
        case 12:
			return BarcodeType.UpcE_5;
 
        case 13:
			return BarcodeType.Code39;
 
        case 15:
			return BarcodeType.Interleaved2Of5;
 
        case 16:
			return BarcodeType.Standard2Of5;
 
        case 17:
			return BarcodeType.Matrix2Of5;
 
        case 19:
			return BarcodeType.Codabar;
 
        case 20:
			return BarcodeType.AmesCode;
 
        case 21:
			return BarcodeType.Msi;
 
        case 22:
			return BarcodeType.Plessy;
 
        case 23:
			return BarcodeType.Code128;
 
        case 24:
			return BarcodeType.Code16K;
 
        case 25:
			return BarcodeType.Code93;
 
        case 26:
			return BarcodeType.Code11;
 
        case 27:
			return BarcodeType.Telepen;
 
        case 28:
			return BarcodeType.Code49;
 
        case 29:
			return BarcodeType.Code39ItalianCpi;
 
        case 30:
			return BarcodeType.CodaBlockA;
 
        case 31:
			return BarcodeType.CodaBlockF;
 
        case 32:
			return BarcodeType.CodaBlock256;
 
        case 33:
			return BarcodeType.Pdf417;
 
        case 34:
			return BarcodeType.Gs1_128;
 
        case 35:
			return BarcodeType.Isbt128;
 
        case 36:
			return BarcodeType.MicroPdf;
 
        case 37:
			return BarcodeType.Gs1DataBarOmnidirectional;
 
        case 38:
			return BarcodeType.Gs1DataBarLimited;
 
        case 39:
			return BarcodeType.Gs1DataBarExpanded;
 
        case 40:
			return BarcodeType.DataMatrix;
 
        case 41:
			return BarcodeType.QrCode;
 
        case 44:
			return BarcodeType.Gs1DataBar;
 
        case 45:
			return BarcodeType.Gs1DataBarExpandedCompositeCcA;
 
        case 46:
			return BarcodeType.Gs1_128CompositeCcA;
 
        case 47:
			return BarcodeType.Ean13CompositeCcA;
 
        case 48:
			return BarcodeType.Ean8CompositeCcA;
 
        case 49:
			return BarcodeType.UpcACcA;
 
        case 50:
			return BarcodeType.UpcECcA;
 
        case 51:
			return BarcodeType.Gs1DataBarOmnidirectionalCompositeCcB;
 
        case 52:
			return BarcodeType.Gs1DataBarLimitedCcB;
 
        case 53:
			return BarcodeType.Gs1DataBarExpandedCompositeCcB;
 
        case 54:
			return BarcodeType.Gs1_128CompositeCcB;
 
        case 55:
			return BarcodeType.Ean13CompositeCcB;
 
        case 56:
			return BarcodeType.Ean8CompositeCcB;
 
        case 57:
			return BarcodeType.UpcACcB;
 
        case 58:
			return BarcodeType.UpcECcB;
 
        case 59:
			return BarcodeType.Gs1_128CompositeCcC;
 
        case 60:
			return BarcodeType.Isbn;
 
        case 61:
			return BarcodeType.Postnet;
 
        case 62:
			return BarcodeType.Planet;
 
        case 63:
			return BarcodeType.Bpo;
 
        case 64:
			return BarcodeType.CanadaPostal;
 
        case 65:
			return BarcodeType.AustraliaPostal;
 
        case 66:
			return BarcodeType.JapanPostal;
 
        case 67:
			return BarcodeType.DutchPostal;
 
        case 68:
			return BarcodeType.ChinaPostal;
 
        case 69:
			return BarcodeType.KoreaPostal;
 
        case 70:
			return BarcodeType.Tlc39;
 
        case 71:
			return BarcodeType.Trioptic;
 
        case 72:
			return BarcodeType.Ismn;
 
        case 73:
			return BarcodeType.Issn;
 
        case 74:
			return BarcodeType.Aztec;
 
        case 75:
			return BarcodeType.SwedenPostal;
 
        case 76:
			return BarcodeType.Infomail;
 
        case 77:
			return BarcodeType.Multicode;
 
        case 78:
			return BarcodeType.IncompleteMulticode;
 
        case 95:
			return BarcodeType.Gs1DataBarOmnidirectionalCompositeCcA;
 
        // The default only logs; control falls out of the switch to the Unknown return below.
        default:
	        logger.warn(String.format("UNKNOWN symbology=%s symbologyInt=%d", symbology, symbologyInt));
        }

        return BarcodeType.Unknown;
	}
	
	// the following method implements the IngenicoRbaBarcodeMessageHandler interface - handleBarcodeMessage

	@Override
	public void handleBarcodeMessage(MESSAGE_ID messageId)
    {
        // messageId must be non-null, because toString in the log runs first. Only get responses
        // are handled; every other message returns without effect.
        logger.info(String.format("handleMessage messageId=%s", messageId.toString()));
        
        // if the message id is anything else other than the 95. barcode/payment device "get" response

        if (messageId != MESSAGE_ID.M95_BARCODE_GET)
        {
        	// just return
        	
        	return;
        }

        // if the barcodeInputListener is null
        
        if (barcodeInputListener == null)
        {
 			// A read that arrives before power-on, or after power-off has cleared the listener, is
 			// dropped with only a warning.
 			logger.warn("barcodeInputListener is null");
 			
        	// we cannot handle the 95. barcode/payment device "get" response - just return
        	
        	return;
        }
        
        // if the 95. barcode/payment device "get" response does not indicate a scanned barcode
        
        String typeCode = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P95_RES_TYPE_CODE);
        // Response parameters are read from the shared wrapper right after the message arrives. A
        // get response of any other type, such as one answering barcodeGet, ends here.
        if (!P95TypeCodeBarcodeDataRead.equalsIgnoreCase(typeCode))
        {
			logger.warn(String.format("95. returned non-barcode read type code=%s", typeCode));

        	// we cannot handle the 95. barcode/payment device "get" response - just return
        	
        	return;        	
        }
        
        // is there a barcode scanning error?
        
        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P95_RES_STATUS);
        // Any status other than "9" goes to onBarcodeInputError with the status in the message.
        // The barcode data is never read on this path.
        if (!P95StatusNoError.equalsIgnoreCase(status))
        {
            String errorMessage = String.format("error reading barcode status=%s", status);
            logger.error(errorMessage);
            
            // fire the barcode input error event
            
        	barcodeInputListener.onBarcodeInputError(new BarcodeInputException(errorMessage, null));
        	
        	// return
        	
        	return;
        }

        // fire the barcode input completed event
        
        String barcodeData = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P95_RES_BARCODE_DATA);
        // The symbology parameter is parsed as one number by convertSymbology. A non-numeric or
        // multi-entry value throws NumberFormatException out of this handler before any callback
        // fires.
        BarcodeType barcodeType = convertSymbology(ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P95_RES_SYMBOLOGY_LIST));
    	// Data is passed to the listener exactly as the wrapper returned it, with no trimming or
    	// validation.
    	barcodeInputListener.onBarcodeInputCompleted(barcodeData, barcodeType);
	}	
}
