/*
 * Drives the terminal's light-control request (M92_LIGHT_CONTROL) through a shared RBASDK
 * instance. Each single-device setter turns its arguments into strings and calls process. process
 * resets the three request parameters, sets the given ones and sends the message, then throws
 * RbaSdkException on a non-success ERROR_ID or the nested Exception on a non-OK result status. The
 * list form of Set instead appends one device, color and attribute entry per DeviceParam before a
 * single send. Both paths are synchronized because they share the request and result parameters on
 * m_rbasdk.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

import java.util.ArrayList;

public class LightControlProcess extends LightControl
{
	// ========================================================================
	// EXCEPTION
	// ========================================================================
	public class Exception extends java.lang.Exception
	{
	// --------------------------------------------------
	// ATTRIBUTES
	// --------------------------------------------------
		private LightControl.Status status = LightControl.Status.OK;
		/**
		 * Within this class, Exception names this nested type, so the throws clauses below refer
		 * to it and not to java.lang.Exception. As a non-static inner class it needs an enclosing
		 * LightControlProcess instance. Its defaults are status OK and an empty description.
		 */
		private String description = "";
		
	// --------------------------------------------------
	// METHODS
	// --------------------------------------------------
		public Exception()
		{
			super();
		}
		
		public Exception(LightControl.Status p_status)
		{
			super();
			status = p_status;
		}
		
		public Exception(LightControl.Status p_status, String p_description)
		{
			super();
			status = p_status;
			description = p_description;
		}
		
		public LightControl.Status GetStatus() { return(status); }
		public String GetDescription() { return(description); }
		
		public String toString()
		{
			// Yields text such as "com.alnolix.iConnectEFT.LightControlProcess$Exception:
			// Status:'<status>' Description:Bad Status", since getName joins a nested class to its
			// outer class with $.
			return(this.getClass().getName() + ": Status:'" + status.toString() + "' Description:" + description);
		}
	}
	
	// ========================================================================
	// STRUCT
	// ========================================================================
	public static class RGBColor
	{
	// --------------------------------------------------
	// ATTRIBUTES
	// --------------------------------------------------
		private Integer rgbColor;  // INTEGER

	// --------------------------------------------------
	// METHODS
	// --------------------------------------------------
		public RGBColor(Integer p_rgbColor)
		{
			// A null Integer is stored as is and only fails with NullPointerException when
			// intValue or toRbaString unboxes it.
			rgbColor = p_rgbColor;
		}

		public RGBColor(int p_rgbColor)
		{
			rgbColor = p_rgbColor;
		}

		public int intValue() { return rgbColor.intValue(); }
		
		public String toRbaString()
		{
			// Prints 0x and then at least six uppercase hex digits: 16711680 gives "0xFF0000" and
			// 255 gives "0x0000FF". Values above 0xFFFFFF gain digits, and -1 prints as
			// "0xFFFFFFFF".
			return(String.format("0x%06X",rgbColor.intValue()));
		}
	}
	
	/**
	 * Each constructor sets the device, at most one of color or rgbColor, and at most one of
	 * attribute or intensity, leaving the rest null. Because the fields are public, both of a pair
	 * can be set later; Set then prefers color over rgbColor and attribute over intensity.
	 */
	public static class DeviceParam
	{
	// --------------------------------------------------
	// ATTRIBUTES
	// --------------------------------------------------
		public LightControl.Device device;   // STRING
		public LightControl.Color color;     // STRING (OPTIONAL)
		public RGBColor rgbColor;            // INTEGER (OPTIONAL)
		public LightControl.Attribute attribute;  // STRING (OPTIONAL)
		/**
		 * Sent as decimal text in the attribute slot, so it is used only when attribute is null.
		 */
		public Integer intensity;          // STRING (OPTIONAL)

	// --------------------------------------------------
	// METHODS
	// --------------------------------------------------
		public DeviceParam(LightControl.Device p_device)
		{
			color = null;
			rgbColor = null;
			attribute = null;
			intensity = null;
			
			device = p_device;
		}

		public DeviceParam(LightControl.Device p_device, LightControl.Color p_color)
		{
			rgbColor = null;
			attribute = null;
			intensity = null;
			
			device = p_device;
			color = p_color;
		}

		public DeviceParam(LightControl.Device p_device, RGBColor p_rgbColor)
		{
			color = null;
			attribute = null;
			intensity = null;
			
			device = p_device;
			rgbColor = p_rgbColor;
		}
		
		public DeviceParam(LightControl.Device p_device, LightControl.Color p_color, LightControl.Attribute p_attribute)
		{
			rgbColor = null;
			intensity = null;

			device = p_device;
			color = p_color;
			attribute = p_attribute;
		}

		public DeviceParam(LightControl.Device p_device, RGBColor p_rgbColor, LightControl.Attribute p_attribute)
		{
			color = null;
			intensity = null;

			device = p_device;
			rgbColor = p_rgbColor;
			attribute = p_attribute;
		}

		public DeviceParam(LightControl.Device p_device, LightControl.Color p_color, Integer p_intensity)
		{
			rgbColor = null;
			attribute = null;

			device = p_device;
			color = p_color;
			intensity = p_intensity;
		}

		public DeviceParam(LightControl.Device p_device, RGBColor p_rgbColor, Integer p_intensity)
		{
			color = null;
			attribute = null;

			device = p_device;
			rgbColor = p_rgbColor;
			intensity = p_intensity;
		}
	}
	
	// ========================================================================
	// ATTRIBUTES
	// ========================================================================
	private RBASDK m_rbasdk;

	// ========================================================================
	// METHODS (protected)
	// ========================================================================
	protected LightControlProcess(RBASDK p_rbasdk)
	{
		m_rbasdk = p_rbasdk;
	}

	// ========================================================================
	// METHODS (public)
	// ========================================================================
	public void SetColor(LightControl.Device p_device, LightControl.Color p_color) throws RbaSdkException, Exception { process(p_device.toRbaString(), p_color.toRbaString(), null); }
	/**
	 * The null attribute makes process skip P92_REQ_ATTRIBUTE, and an RGBColor goes out as its
	 * 0x-prefixed hex text.
	 */
	public void SetColor(LightControl.Device p_device, RGBColor p_rgbColor) throws RbaSdkException, Exception { process(p_device.toRbaString(), p_rgbColor.toRbaString(), null); }

	public void SetAttribute(LightControl.Device p_device, LightControl.Attribute p_attribute) throws RbaSdkException, Exception { process(p_device.toRbaString(), null, p_attribute.toRbaString()); }
	/**
	 * Intensity travels in the attribute parameter, so 50 is sent as "50". A null Integer throws
	 * NullPointerException before any SDK call.
	 */
	public void SetIntensity(LightControl.Device p_device, Integer p_intensity) throws RbaSdkException, Exception { process(p_device.toRbaString(), null, p_intensity.toString()); }

	public void SetOn(LightControl.Device p_device) throws RbaSdkException, Exception { SetColor(p_device, LightControl.Color.On); }
	public void SetOff(LightControl.Device p_device) throws RbaSdkException, Exception { SetColor(p_device, LightControl.Color.Off); }

	/**
	 * All arguments are converted to strings before process runs, so a null one fails with
	 * NullPointerException without touching m_rbasdk.
	 */
	public void Set(LightControl.Device p_device, LightControl.Color p_color, LightControl.Attribute p_attribute) throws RbaSdkException, Exception { process(p_device.toRbaString(), p_color.toRbaString(), p_attribute.toRbaString()); }
	public void Set(LightControl.Device p_device, LightControl.Color p_color, Integer p_intensity) throws RbaSdkException, Exception { process(p_device.toRbaString(), p_color.toRbaString(), p_intensity.toString()); }
	public void Set(LightControl.Device p_device, RGBColor p_rgbColor, LightControl.Attribute p_attribute) throws RbaSdkException, Exception { process(p_device.toRbaString(), p_rgbColor.toRbaString(), p_attribute.toRbaString()); }
	public void Set(LightControl.Device p_device, RGBColor p_rgbColor, Integer p_intensity) throws RbaSdkException, Exception { process(p_device.toRbaString(), p_rgbColor.toRbaString(), p_intensity.toString()); }

	/**
	 * After ResetParam on the three request parameters, every element appends exactly one entry to
	 * each, using an empty string where no color or attribute is set. The counts therefore match
	 * and follow list order: devices A and B, with B lacking a color, give color entries c and "".
	 * An empty list still sends the message and, on success, checks no status.
	 */
	public synchronized void Set(ArrayList<DeviceParam> devices) throws RbaSdkException, Exception
	{
		// Reset the parameters
		m_rbasdk.ResetParam(PARAMETER_ID.P92_REQ_DEVICE);
		m_rbasdk.ResetParam(PARAMETER_ID.P92_REQ_COLOR);
		m_rbasdk.ResetParam(PARAMETER_ID.P92_REQ_ATTRIBUTE);

		// Add parameters
		for(DeviceParam dparam : devices)
		{
			// Device
			m_rbasdk.AddParam(PARAMETER_ID.P92_REQ_DEVICE, dparam.device.toRbaString());

			// Color
			if (dparam.color != null)
				m_rbasdk.AddParam(PARAMETER_ID.P92_REQ_COLOR, dparam.color.toRbaString());
			else if (dparam.rgbColor != null)
				m_rbasdk.AddParam(PARAMETER_ID.P92_REQ_COLOR, dparam.rgbColor.toRbaString());
			else
				m_rbasdk.AddParam(PARAMETER_ID.P92_REQ_COLOR, "");

			// Attribute
			if (dparam.attribute != null)
				m_rbasdk.AddParam(PARAMETER_ID.P92_REQ_ATTRIBUTE, dparam.attribute.toRbaString());
			else if (dparam.intensity != null)
				m_rbasdk.AddParam(PARAMETER_ID.P92_REQ_ATTRIBUTE, dparam.intensity.toString());
			else
				m_rbasdk.AddParam(PARAMETER_ID.P92_REQ_ATTRIBUTE, "");			
		}

		// Execute request
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M92_LIGHT_CONTROL);
		if (error != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(error);

		// Check status
		for(DeviceParam dparam : devices)
		{
			// Each pass maps P92_RES_RESULT through LightControl.Status.fromString. The first
			// non-OK status resets the result parameter and throws, naming that pass's device.
			LightControl.Status status = LightControl.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P92_RES_RESULT));
			if (status != LightControl.Status.OK)
			{
				m_rbasdk.ResetParam(PARAMETER_ID.P92_RES_RESULT);
				throw new Exception(status, "Bad Status for '" + dparam.device + "' device");
			}
		}

		// Reset result parameter
		m_rbasdk.ResetParam(PARAMETER_ID.P92_RES_RESULT);
	}

	// ========================================================================
	// METHODS (private)
	// ========================================================================
	private synchronized void process(String p_device, String p_color, String p_attribute) throws RbaSdkException, Exception
	{
		// Reset parameters
		m_rbasdk.ResetParam(PARAMETER_ID.P92_REQ_DEVICE);
		// process backs every setter except the list form of Set. Because it is synchronized, its
		// reset, set, send and read steps cannot interleave with another call on this object.
		m_rbasdk.ResetParam(PARAMETER_ID.P92_REQ_COLOR);
		m_rbasdk.ResetParam(PARAMETER_ID.P92_REQ_ATTRIBUTE);

		// Set parameters
		m_rbasdk.SetParam(PARAMETER_ID.P92_REQ_DEVICE, p_device);
		// A null color or attribute is left out rather than sent empty, unlike the list form of
		// Set.
		if (p_color != null) m_rbasdk.SetParam(PARAMETER_ID.P92_REQ_COLOR, p_color);
		if (p_attribute != null) m_rbasdk.SetParam(PARAMETER_ID.P92_REQ_ATTRIBUTE, p_attribute);

		// Execute request
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M92_LIGHT_CONTROL);
		// A non-success ERROR_ID throws before the result is read. Otherwise the status is read
		// and P92_RES_RESULT is reset before the check, so the reset also happens when the "Bad
		// Status" Exception is thrown.
		if (error != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(error);

		// Read status
		LightControl.Status status = LightControl.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P92_RES_RESULT));

		// Reset output parameter
		m_rbasdk.ResetParam(PARAMETER_ID.P92_RES_RESULT);

		// Check status
		if (status != LightControl.Status.OK)
			throw new Exception(status, "Bad Status");
	}
}
