/*
 * Reports whether the configured device type and payment processor are certified for a named EMV
 * capability. It reads a processor-to-device permission map parsed from XML with Simple XML. One
 * lazily created instance holds the configuration and input stream, and both must be set before
 * the first lookup. The parsed map is cached after a successful read. Quick Chip counts as enabled
 * only when it is certified and the selected source also allows it.
 */
package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.PaymentProcessor;
import com.tordero.triposmobilesdk.utilities.devicehostmapping.DeviceToEMVPermissionsMap;
import com.tordero.triposmobilesdk.utilities.devicehostmapping.PaymentProcessorToDeviceMap;
import com.tordero.triposmobilesdk.utilities.devicehostmapping.Permission;
import com.tordero.triposmobilesdk.utilities.devicehostmapping.Permissions;

import java.io.InputStream;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class EmvCertificationUtility {
	private final String TAG = "EmvCertificationUtility";
	private static EmvCertificationUtility INSTANCE;
	private boolean isQuickChipEnabledBasedOnCardInput = false;
	private Configuration configuration;
	private PaymentProcessorToDeviceMap paymentProcessorToDeviceMap = null;
	private InputStream inputStream;

	private EmvCertificationUtility() {
	};

	/**
	 * Creates the instance on the first call; later calls return the same object with its
	 * settings.
	 */
	public static EmvCertificationUtility getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EmvCertificationUtility();
		}

		return INSTANCE;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	public void setQuickChipBasedOnCardInput(boolean isQuickChipEnabledBasedOnCardInput){
		this.isQuickChipEnabledBasedOnCardInput = isQuickChipEnabledBasedOnCardInput;
	}

	Map<String, Permission> getEmvPermissions() {
		DeviceType deviceType = configuration.getDeviceConfiguration().getDeviceType();
		PaymentProcessor paymentProcessor = configuration.getHostConfiguration().getPaymentProcessor();

		// Read Payment Processor to Device Map
		if (paymentProcessorToDeviceMap == null) {
			// Parsing runs only while the cached map is null, so a failed read is retried on the
			// next call. After a success the stream is not read again.
			Serializer serializer = new Persister();
			try {
				paymentProcessorToDeviceMap = serializer.read(PaymentProcessorToDeviceMap.class, inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String deviceType_key = deviceType.name();
		String paymentProcessor_key = paymentProcessor.name();

		Map<String, Permission> emvPermissions = null;

		// Lookup goes from processor name to device name to capability map; a missing level at any
		// step leaves the result null.
		if (paymentProcessorToDeviceMap != null && paymentProcessorToDeviceMap.getMap() != null) {
			// Read Device to EMV Permissions Map to obtain permission
			DeviceToEMVPermissionsMap deviceToEMVPermissionsMap = paymentProcessorToDeviceMap.getMap().get(paymentProcessor_key);
			if (deviceToEMVPermissionsMap != null && deviceToEMVPermissionsMap.getMap() != null) {
				Permissions permissions = deviceToEMVPermissionsMap.getMap().get(deviceType_key);
				if (permissions != null) {
					emvPermissions = permissions.getMap();
				}
			}
		}

		return emvPermissions;
	}

	public boolean isDeviceCertifiedForPaymentProcesser(String key) {
		// Obtaining all emv permissions based on device type and payment processor
		Map<String, Permission> emvPermissions = getEmvPermissions();

		// Look up the requested capability
		if (emvPermissions != null) {
			Permission emvCapability = emvPermissions.get(key);
			if (emvCapability != null) {
				return emvCapability.getValue();
			}
		}
		// A missing map or key counts as not certified.
		return false;
	}

	public boolean isQuickChipEnabled(boolean configurationApplied) {
		boolean quickChipEnabled;
		
		// If true, the configuration's Quick Chip setting is used; if false, the flag from
		// setQuickChipBasedOnCardInput is used. Either way the result is then gated on
		// certification.
		quickChipEnabled = configurationApplied ? configuration.getTransactionConfiguration().isQuickChipAllowed() : this.isQuickChipEnabledBasedOnCardInput;
		quickChipEnabled = isQuickChipCertified(quickChipEnabled);
		return quickChipEnabled;
	}
	
	private boolean isQuickChipCertified(boolean quickChipEnabled) {
		boolean certified = EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("QuickchipEmvCertified");
		return certified && quickChipEnabled;
	}
}
