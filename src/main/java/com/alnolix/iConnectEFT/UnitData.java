/*
 * Defines the container for a unit-data response and two enums that convert its contactless and
 * battery fields between text codes and enum values. Each enum's toRbaString and fromString are
 * inverses on the listed codes. Unknown converts to an empty string, and any text not listed,
 * including the empty string, parses back to Unknown.
 */
package com.alnolix.iConnectEFT;

public class UnitData
{
	/**
	 * Plain holder filled field by field by the unit-data query; every String field stays null
	 * until set.
	 */
	public static class Result
	{
		public String                   manufacture;
		public String                   device;
		public String                   serialNumberUnit;
		public String                   sizeRAM;
		public String                   sizeFLASH;
		public String                   versionDigitizer;
		public String                   versionSecurityModule;
		public String                   versionOS;
		public String                   versionApplication;
		public String                   versionEFTL;
		public String                   versionEFTP;
		public BatteryCharginhState     batteryChargingState;
		/**
		 * Boxed so that it can be null when the reported level is not a number; the constructor
		 * starts it at 0.
		 */
		public Integer                  batteryLevel;
		public String                   serialNumberManufacture;
		public String                   emvDcKernelType;
		public String                   emvEngineKernelType;
		public String                   clessDiscoverKernelType;
		public String                   clessExpresspayV3KernelType;
		public String                   clessExpresspayV2KernelType;
		public String                   clessPaypassV3KernelType;
		public String                   clessPaypassV3ApplicationType;
		public String                   clessVizaPaywaveKernelType;
		public String                   clessInteracKernelType;
		public ClessInterfaceIsSupported   clessInterfaceIsSupported;
		public String                   versionPCI;
		public String                   clessJspeedyKernelType;
		public String                   clessUpiKernelType;
		public String                   clessDpasKernelType;
		public String                   version;

		/**
		 * Only the three non-string fields get defaults here: no contactless interface, battery
		 * state not available and level zero.
		 */
		public Result()
		{
			clessInterfaceIsSupported = ClessInterfaceIsSupported.None;
			batteryChargingState = BatteryCharginhState.NotAvailable;
			batteryLevel = 0;
		}
	}

	//----------------------------------------------------------------------------------------------
	public enum ClessInterfaceIsSupported
	{
		// Contactless Interface is supported
		Yes,
		// Contactless Interface is NOT supported
		None,
		// Default value
		Unknown;

		protected String toRbaString()
		{
			switch (this)
			{
				case Yes:			return "YES";
				case None:			return "NONE";
				default:
				{
					return "";
				}
			}
		}

		/**
		 * For example "YES" gives Yes, but "yes" gives Unknown because matching is case-sensitive;
		 * a null value throws NullPointerException because a String switch dereferences it.
		 */
		protected static ClessInterfaceIsSupported fromString(String value)
		{
			switch(value)
			{
				case "YES":			return Yes;
				case "NONE":		return None;
				default:
				{
					return Unknown;
				}
			}
		}
		
	}
	//----------------------------------------------------------------------------------------------

	public enum BatteryCharginhState
	{
		// Battery is charging
		Charging,
		// Battery is discharging
		Discharging,
		// Battery charging state is not available
		NotAvailable,
		// Default value
		Unknown;

		protected String toRbaString()
		{
			switch (this)
			{
				case Charging:			return "CHG";
				case Discharging:		return "DCHG";
				case NotAvailable:		return "N/A";

				default:
				{
					return "";
				}
			}
		}

		/**
		 * "DCHG" gives Discharging; "N/A" is a listed state, NotAvailable, kept apart from
		 * Unknown, which covers any unlisted text.
		 */
		protected static BatteryCharginhState fromString(String value)
		{
			switch(value)
			{
				case "CHG":			return Charging;
				case "DCHG":		return Discharging;
				case "N/A":			return NotAvailable;

				default:
				{
					return Unknown;
				}
			}
		}
	}
	//----------------------------------------------------------------------------------------------
}
