/*
 * Queries the terminal for its unit data. One synchronous message is sent, and on success each
 * response parameter is copied into a fresh Result, with three of them converted from text to a
 * number or enum. A failed send throws RbaSdkException instead, so a returned result is never
 * null.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

public class UnitDataProcess extends UnitData
{
	private RBASDK     m_rbasdk = null;

	protected UnitDataProcess(RBASDK rbasdk)
	{
		m_rbasdk = rbasdk;
	}

	/**
	 * Synchronized so that the send and the parameter reads after it are not interleaved with
	 * another call on this object.
	 */
	public synchronized UnitData.Result Get() throws RbaSdkException
	{
		Result res = null;

		// The response parameters are read only after this call reports success; on failure none
		// are read.
		ERROR_ID errId = m_rbasdk.ProcessMessage(MESSAGE_ID.M07_UNIT_DATA);
		if (errId == ERROR_ID.RESULT_SUCCESS)
		{
			res = new Result();

			res.manufacture = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_MANUFACTURE);
			res.device = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_DEVICE);
			res.serialNumberUnit = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_UNIT_SERIAL_NUMBER);
			res.sizeRAM = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_RAM_SIZE);
			res.sizeFLASH = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_FLASH_SIZE);
			res.versionDigitizer = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_DIGITIZER_VERSION);
			res.versionSecurityModule = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_SECURITY_MODULE_VERSION);
			res.versionOS = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_OS_VERSION);
			res.versionApplication = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_APPLICATION_VERSION);
			res.versionEFTL = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_EFTL_VERSION);
			res.versionEFTP = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_EFTP_VERSION);
			// Parsed separately because the field is an Integer: "85" becomes 85, while text such
			// as "N/A" or a null parameter throws NumberFormatException and leaves the level null,
			// replacing the constructor's 0.
			String lvl = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_MOB_DEV_BATTERY_LEVEL);
			try
			{
				res.batteryLevel = Integer.parseInt(lvl);
			}
			catch (NumberFormatException e)
			{
				res.batteryLevel = null;
			}
			// Text not among the listed state codes yields Unknown rather than an error.
			res.batteryChargingState = BatteryCharginhState.fromString(m_rbasdk.GetParam(PARAMETER_ID.P07_RES_MOB_DEV_BATTERY_CHRG_STAT));
			res.serialNumberManufacture = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_MANUFACTURING_SERIAL_NUMBER);
			res.emvDcKernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_EMV_DC_KERNEL_TYPE);
			res.emvEngineKernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_EMV_ENGINE_KERNEL_TYPE);
			res.clessDiscoverKernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_DISCOVER_KERNEL_TYPE);
			res.clessExpresspayV3KernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_EXPRESSPAY_V3_KERNEL_TYPE);
			res.clessExpresspayV2KernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_EXPRESSPAY_V2_KERNEL_TYPE);
			res.clessPaypassV3KernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_PAYPASS_V3_KERNEL_TYPE);
			res.clessPaypassV3ApplicationType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_PAYPASS_V3_APP_TYPE);
			res.clessVizaPaywaveKernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_VISA_PAYWAVE_KERNEL_TYPE);
			res.clessInteracKernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_INTERAC_KERNEL_TYPE);
			// Likewise an unlisted value gives Unknown, overwriting the None default set by the
			// constructor.
			res.clessInterfaceIsSupported = ClessInterfaceIsSupported.fromString( m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_INTERFACE_IS_SUPPORTED));
			res.versionPCI = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_PCI_VERSION);
			res.clessJspeedyKernelType = m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_JSPEEDY_KERNEL_TYPE);
			res.clessUpiKernelType= m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_UPI_KERNEL_TYPE);
			res.clessDpasKernelType= m_rbasdk.GetParam(PARAMETER_ID.P07_RES_CLESS_DPAS_KERNEL_TYPE);

		}
		else
		{
			throw new RbaSdkException(errId);
		}

		return res;
	}
}
