package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.RBA_API;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends VAS commands through the MerchantData processor of the owning iConnectEFT and checks the
 * responses.
 */
public class VasProcess
{
	/**
	 * Implement this interface for registering to the vas events.
	 */
	public interface Delegate
	{
		/**
		 * Is launched if a tap finished with an accepted VAS status.
		 * 
		 * @param status   	        VAS status
		 */
		public void OnVasTaped(
			MerchantData.VasStatus status);
		
		/**
		 * Is launched if the VAS process has failed.
		 * 
		 * @param status            Transaction status
		 * @param vasStatus         Vas specific status code
		 */
		public void OnVasFailed(
			MerchantData.Status status, MerchantData.VasStatus vasStatus);
	}
	
	/**
	 * Turns MerchantData results into Delegate callbacks. It becomes active once Set registers it
	 * with MerchantData.
	 */
	private class MerchantDataDelegate implements MerchantDataProcess.Delegate
	{
		@Override
		public void Delegate(MerchantData.Result result)
		{
			// Results that arrive while no delegate is set are logged and dropped, not queued.
			if (m_delegate == null)
			{
				RBA_API.LogOut(getClass().getName(),
					RBA_API.LOG_LEVEL.LTL_WARNING,
					"No vas delegate registered for <" +
					m_eft.GetRbaSdkInstance().GetInstanceName() + ">");
				return;
			}

			MerchantData.Status status = result.status;
			MerchantData.VasStatus specificSuccessStatus = MerchantData.VasStatus.Unknown;
		
			// Only a Successful or VasSuccessful result of type Vas can reach OnVasTaped. Every
			// other result, including other types, goes to OnVasFailed.
			if (((status == MerchantData.Status.Successful) || (status == MerchantData.Status.VasSuccessful))
				&& (result.type == MerchantData.Type.Vas))
			{
				// With no data the VAS status stays Unknown, and the tap is reported through
				// OnVasFailed.
				if (!result.data.isEmpty())
				{
					// The length check keeps a lone separator as it is instead of parsing an empty
					// string.
					String statusData = result.data.get(0);
					// Skip a leading group or field separator
					specificSuccessStatus = MerchantData.VasStatus.fromString(
						(statusData.length() > 1 && (statusData.charAt(0) == GS || statusData.charAt(0) == FS))
							? statusData.substring(1) : statusData);
				}
			
				// A VasStatus of "Unknown" or "Failed" indicates errors if state is successful
				if (specificSuccessStatus == MerchantData.VasStatus.OK
					|| (specificSuccessStatus == MerchantData.VasStatus.Canceled)
					|| (specificSuccessStatus == MerchantData.VasStatus.DataNotAvail)
					|| (specificSuccessStatus == MerchantData.VasStatus.CompleteTap)
					|| (specificSuccessStatus == MerchantData.VasStatus.CompleteSignup)
					|| (specificSuccessStatus == MerchantData.VasStatus.ExpectPayment)
					|| (specificSuccessStatus == MerchantData.VasStatus.ExpectUserInput))
				{
					// Return so that OnVasFailed is not also called for an accepted tap.
					m_delegate.OnVasTaped(specificSuccessStatus);
					return;
				}
			}
						
			// All other results are reported as failures
			m_delegate.OnVasFailed(status, specificSuccessStatus);
		}
		
		/**
		 * Contactless key tap results are only logged. VAS handling needs MerchantData.Result.
		 */
		@Override
		public void Delegate(MerchantData.ClessKeyTapResult result)
		{
			RBA_API.LogOut(getClass().getName(),
				RBA_API.LOG_LEVEL.LTL_WARNING,
				"Ignore MerchantData.ClessKeyTapResult callback for <" +
				m_eft.GetRbaSdkInstance().GetInstanceName() + ">");
		}
		
		/**
		 * Notify results are only logged and do not reach the VAS delegate.
		 */
		@Override
		public void Delegate(MerchantData.NotifyResult result)
		{
			RBA_API.LogOut(getClass().getName(),
				RBA_API.LOG_LEVEL.LTL_WARNING,
				"Ignore MerchantData.NotifyResult callback for <" +
				m_eft.GetRbaSdkInstance().GetInstanceName() + ">");
		}
	}
	
	private iConnectEFT m_eft = null;
	private Delegate m_delegate = null;
	private MerchantDataDelegate m_merchantDataDelegate = new MerchantDataDelegate();
	/**
	 * FS serves both to strip a leading separator from tap status data and to split
	 * GetMerchantData entries.
	 */
	private final char GS = (char)0x1D;
	private final char FS = (char)0x1C;

	protected VasProcess(iConnectEFT eft)
	{
		m_eft = eft;
	}

	/**
	 * Sets the VAS delegate.
	 * 
	 * @param delegate Call back interface to the VAS registration.
	 */
	public void Set(Delegate delegate)
	{
		// The delegate is stored before the MerchantData registration, so a callback that follows
		// the registration finds it already set.
		this.m_delegate = delegate;
		// Set MerchantData Delegate to deliver start of VAS to this processor / delegate.
		m_eft.MerchantData().Set(this.m_merchantDataDelegate);
	}

	/**
	 * @param enable true to enable VAS, false to disable it
	 */
	public void Enable(Boolean enable)
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		String vasEnable = MerchantData.VasEnableCmd.Disable.toRbaString();
		// enable is unboxed here, so null throws NullPointerException. Any non-true value sends
		// the Disable command.
		if (enable == true)
		{
			vasEnable = MerchantData.VasEnableCmd.Enable.toRbaString();
		}
		
		// Send MerchantData command and check response
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.SetEnable, vasEnable);
		// Convert response to Enum and back and compare to call argument
		boolean vasIsEnabled = (MerchantData.VasEnableCmd.fromString(result.result) == MerchantData.VasEnableCmd.Enable);
		// The state the pad reports back must match the request. A mismatch throws with Failed,
		// VasStatus Unknown and an empty specific error code.
		if (enable != vasIsEnabled)
		{
			throw new Exception(MerchantData.Status.Failed, MerchantData.VasStatus.Unknown, "");
		}
	}

	public void SetMode(MerchantData.VasMode vasMode)
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		// Send MerchantData command and check response
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.SetMode, vasMode.toRbaString());
		// Convert response to Enum and compare to call argument
		if (MerchantData.VasMode.fromString(result.result) != vasMode)
		{
			throw new Exception(MerchantData.Status.Failed, MerchantData.VasStatus.Unknown, "");
		}
	}

	public void ClearAppleMerchantList()
		throws RbaSdkException, MerchantDataProcess.VasException
	{
		// Send MerchantData command
		m_eft.MerchantData().Vas(MerchantData.VasCmd.ClearAppleMerchantList);
	}

	public Integer GetAppleMerchantCount()
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		// Send MerchantData command and check response
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.GetAppleMerchantCount);
		// Convert response to int
		try
		{
			return Integer.parseInt(result.result);
		}
		catch (NumberFormatException e)
		{
			// A non-numeric count becomes Exception with status Failed. VasStatus stays Unknown,
			// and the specific error code is empty.
			throw new Exception(MerchantData.Status.Failed);
		}
	}

	public Integer GetGoogleMerchantCount()
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		// Send MerchantData command and check response
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.GetGoogleMerchantCount);
		// Convert response to int
		try
		{
			return Integer.parseInt(result.result);
		}
		catch (NumberFormatException e)
		{
			throw new Exception(MerchantData.Status.Failed);
		}
	}

	public Integer SetAppleSignupUrl(String url)
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		// Send MerchantData command and check response
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.SetAppleSignupUrl, url);
		// Convert response to int
		try
		{
			return Integer.parseInt(result.result);
		}
		catch (NumberFormatException e)
		{
			throw new Exception(MerchantData.Status.Failed);
		}
	}

	public void ClearGoogleMerchantService()
		throws RbaSdkException, MerchantDataProcess.VasException
	{
		// Send MerchantData command
		m_eft.MerchantData().Vas(MerchantData.VasCmd.ClearGoogleMerchantService);
	}
	
	public Integer AddGoogleMerchantService(MerchantData.GoogleVasMerchantService serviceMode, String id, String issuerId, String label)
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		// Send MerchantData command and check response
		ArrayList<String> params = new ArrayList<String>();
		params.add(serviceMode.toRbaString());
		params.add(id);
		params.add(issuerId);
		params.add(label);
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.AddGoogleMerchantService, params);
		// Convert response to int
		try
		{
			return Integer.parseInt(result.result);
		}
		catch (NumberFormatException e)
		{
			throw new Exception(MerchantData.Status.Failed);
		}
	}

	public Integer GetNumberGoogleMerchantService()
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		// Send MerchantData command and check response
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.GetNumberGoogleMerchantService);
		// Convert response to int
		try
		{
			return Integer.parseInt(result.result);
		}
		catch (NumberFormatException e)
		{
			throw new Exception(MerchantData.Status.Failed);
		}
	}

	public Integer AddMerchant(AppleMerchant merchant)
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		ArrayList<String> params = new ArrayList<String>();
		params.add(merchant.id);
		params.add(merchant.url);
		params.add(merchant.categoryFilter);
		// The flag is sent as "1" or "0". A null returnDecryptPassData throws NullPointerException
		// on unboxing.
		params.add((merchant.returnDecryptPassData) ? "1" : "0");
				
		// Send MerchantData command
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.AddAppleMerchantId, params);
		// Convert response to int
		try
		{
			return Integer.parseInt(result.result);
		}
		catch (NumberFormatException e)
		{
			throw new Exception(MerchantData.Status.Failed);
		}
	}

	public Integer AddMerchant(GoogleMerchant merchant)
		throws RbaSdkException, MerchantDataProcess.VasException, Exception
	{
		ArrayList<String> params = new ArrayList<String>();
		params.add(merchant.id);
		params.add(merchant.storeLocation);
		params.add(merchant.pinpadId);
		params.add(merchant.name);
		params.add(merchant.nameLanguage);
		params.add(merchant.categoryCode);
		params.add(merchant.filter);
		
		// Send MerchantData command
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.AddGoogleMerchantId, params);
		// Convert response to int
		try
		{
			return Integer.parseInt(result.result);
		}
		catch (NumberFormatException e)
		{
			throw new Exception(MerchantData.Status.Failed);
		}
	}
	
	/**
	 * Retrieve the current configuration / values of the merchant data to be sent to the VAS app
	 * during tap / signup process, like merchant IDs, enable / mode, etc.
	 * @return Complete VAS configuration of the PIN pad.
	 */
	public MerchantDataProcess.VasMerchantData GetMerchantData()
		throws RbaSdkException, MerchantDataProcess.VasException
	{
		// Send MerchantData command and check response
		MerchantData.VasResult result = m_eft.MerchantData().Vas(MerchantData.VasCmd.GetData);
		// Convert response
		MerchantData.VasWalletType mode = MerchantData.VasWalletType.fromString(result.result);
				
		List<MerchantDataProcess.VasData> data = new ArrayList<MerchantDataProcess.VasData>();
		for (String dataTvp : result.data)
		{
			// Each entry is split on FS into fields. String.split drops trailing empty strings, so
			// "a<FS>b<FS>" gives [a, b], not [a, b, ""].
			data.add(new MerchantDataProcess.VasData(Arrays.asList(dataTvp.split(String.valueOf(FS)))));
		}

		return new MerchantDataProcess.VasMerchantData(mode, data);
	}

	public static class AppleMerchant
	{
		public String id;
		public String url;
		public String categoryFilter;
		public Boolean returnDecryptPassData;
		
		public AppleMerchant(String id, String url, String categoryFilter, Boolean returnDecryptPassData)
		{
			this.id = id;
			this.url = url;
			this.categoryFilter = categoryFilter;
			this.returnDecryptPassData = returnDecryptPassData;
		}
	}
	
	public static class GoogleMerchant
	{
		public String id;
		public String storeLocation;
		public String pinpadId;
		public String name;
		public String nameLanguage;
		public String categoryCode;
		public String filter;

		public GoogleMerchant(String id, String storeLocation, String pinpadId, String name, String nameLanguage, String categoryCode, String filter)
		{
			this.id = id;
			this.storeLocation = storeLocation;
			this.pinpadId = pinpadId;
			this.name = name;
			this.nameLanguage = nameLanguage;
			this.categoryCode = categoryCode;
			this.filter = filter;
		}
	}
	
	/**
	 * Indicates a failed or unexpected VAS command response.
	 */
	public class Exception extends java.lang.Exception
	{
		/**
		 * Status and VAS status stay Unknown unless a constructor sets them.
		 */
		private MerchantData.Status m_status = MerchantData.Status.Unknown;
		private MerchantData.VasStatus m_vasStatus = MerchantData.VasStatus.Unknown;
		// Specific error code
		private String m_specificErrorCode = new String();

		public Exception(MerchantData.Status status)
		{
			this.m_status = status;
		}

		public Exception(MerchantData.Status status, MerchantData.VasStatus vasStatus, String specificErrorCode)
		{
			this.m_status = status;
			this.m_vasStatus = vasStatus;
			this.m_specificErrorCode = specificErrorCode;
		}

		public MerchantData.Status GetStatus()
		{
			return m_status;
		}

		public MerchantData.VasStatus GetVasStatus()
		{
			return m_vasStatus;
		}
		
		public String GetSpecificErrorCode()
		{
			return m_specificErrorCode;
		}
		
		@Override
		public String toString()
		{
			// The specific error code is not part of this text. Read it through
			// GetSpecificErrorCode.
			return getClass().getName() + ":Status=" + GetStatus().toString() + ":VasStatus=" + GetVasStatus().toString();
		}
	}
}
