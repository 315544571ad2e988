/*
 * Holds the EMV terminal settings and the RID, AID and CA public key lists, and checks that they
 * are complete before use. Validation is reached through validateConfiguration, which calls
 * validate. validate checks this object's String getters, then walks every RID configuration and
 * its AID list, and last the CA public keys. Each level fails fast with an
 * EmvConfigurationException whose message names the level, the zero-based list index and the
 * getter that came back blank. The CA key step also requires at least one key whose SHA-1 hash
 * check passes.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.emv.CaPublicKey;
import com.tordero.triposmobilesdk.emv.DefaultEmvConfiguration;
import com.tordero.triposmobilesdk.emv.EmvAidConfiguration;
import com.tordero.triposmobilesdk.emv.EmvContactlessConfiguration;
import com.tordero.triposmobilesdk.emv.EmvRidConfiguration;
import com.tordero.triposmobilesdk.exceptions.EmvConfigurationException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.ExcludeFieldForLogging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * EmvConfiguration encapsulates all the configurable elements of the EMV
 * protocol.
 * 
 */
public class EmvConfiguration extends ConfigurationValidation {
	private String configVersion;
	private boolean autoSelectApplicationEnabled;
	private String terminalCapability;
	private String additionalTerminalCapability;
	private boolean canadaVisaDebitAllowed;
	/**
	 * The two lists below are not reached by the String-getter loop in validate; each gets its own
	 * validator.
	 */
	@ExcludeFieldForLogging
	private ArrayList<EmvRidConfiguration> ridConfigurations;
	@ExcludeFieldForLogging	
	private ArrayList<CaPublicKey> caPublicKeys;
	@ExcludeFieldForLogging	
	private EmvContactlessConfiguration emvContactlessConfiguration;

	/**
	 * Delegates construction to DefaultEmvConfiguration.createDefaultEmvConfiguration.
	 */
	public static EmvConfiguration getDefaultEmvConfiguration() {
		return DefaultEmvConfiguration.createDefaultEmvConfiguration();
	}

	public String getConfigVersion() {
		return configVersion;
	}

	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}

	public boolean isAutoSelectApplicationEnabled() {
		return autoSelectApplicationEnabled;
	}

	public void setAutoSelectApplicationEnabled(
			boolean autoSelectApplicationEnabled) {
		this.autoSelectApplicationEnabled = autoSelectApplicationEnabled;
	}

	public String getTerminalCapability() {
		return terminalCapability;
	}

	public void setTerminalCapability(String terminalCapability) {
		this.terminalCapability = terminalCapability;
	}

	public String getAdditionalTerminalCapability() {
		return additionalTerminalCapability;
	}

	public void setAdditionalTerminalCapability(
			String additionalTerminalCapability) {
		this.additionalTerminalCapability = additionalTerminalCapability;
	}

	public boolean isCanadaVisaDebitAllowed() {
		return canadaVisaDebitAllowed;
	}

	public void setCanadaVisaDebitAllowed(boolean canadaVisaDebitAllowed) {
		this.canadaVisaDebitAllowed = canadaVisaDebitAllowed;
	}

	/**
	 * Returns the held list itself, so changes made by the caller show up in this configuration
	 * and in the next validate run.
	 */
	public ArrayList<EmvRidConfiguration> getRidConfigurations() {
		return ridConfigurations;
	}

	public void setRidConfigurations(ArrayList<EmvRidConfiguration> ridConfigurations) {
		this.ridConfigurations = ridConfigurations;
	}

	public ArrayList<CaPublicKey> getCaPublicKeys() {
		return caPublicKeys;
	}

	public void setCaPublicKeys(ArrayList<CaPublicKey> caPublicKeys) {
		this.caPublicKeys = caPublicKeys;
	}

	public EmvContactlessConfiguration getEmvContactlessConfiguration() {
		return emvContactlessConfiguration;
	}

	public void setEmvContactlessConfiguration(
			EmvContactlessConfiguration emvContactlessConfiguration) {
		this.emvContactlessConfiguration = emvContactlessConfiguration;
	}

	public void validate() throws EmvConfigurationException {
		Logger logger=Log4jHelper.getLogger("EmvConfiguration");
		logger.info("Validate EMV configuration");
		// getMethods returns public methods including inherited ones, in no fixed order. Any
		// public String getter named get* on this class or a superclass is therefore checked, and
		// when several are blank, which one is reported can vary.
		Method[] methods=this.getClass().getMethods();
		for (Method method : methods)
		{
			// Boolean and list getters are skipped by this test; only get* methods declared to
			// return String are invoked.
			if(method.getReturnType()==String.class && method.getName().startsWith("get"))
			{
				String res=null;
				try {
					// A null argument array calls the getter with no arguments. If the call fails,
					// the exception is logged and res stays null, so the getter is then reported
					// as not set.
					res=(String)method.invoke(this, null);
				} catch (IllegalAccessException e) {
					logger.error(e.getMessage(),e);
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					logger.error(e.getMessage(),e);
					e.printStackTrace();
				}
				// StringUtils.isBlank treats null, an empty string and whitespace alike, so a
				// configVersion of "  " gives a message ending "getConfigVersion is not set".
				if(StringUtils.isBlank(res))
				{
					throw new EmvConfigurationException("Validate EMV configuration, EMV configuration "+method.getName() +" is not set");
				}
			}
		}
		// Runs only after every top-level String getter has passed; RID and AID problems are
		// reported before any CA public key problem.
		validateRidConfigurations();
		validateCaPublicKeys();
	}

	private void validateRidConfigurations() throws EmvConfigurationException {
		Logger logger=Log4jHelper.getLogger("EmvConfiguration");
		logger.info("Validate EMV RID configurations");
		// A null list and an empty list fail with separate messages; at least one RID
		// configuration is required.
		if (getRidConfigurations()==null)
		{
			throw new EmvConfigurationException("Validate EMV RID configurations, RID configurations is null");
		}
		if (getRidConfigurations().size() == 0) {
			throw new EmvConfigurationException("Validate EMV RID configurations, RID configurations is empty");
		}
		for (int i = 0; i < getRidConfigurations().size(); i++) {
			EmvRidConfiguration emvRidConfiguration = getRidConfigurations().get(i);
			Method[] methods=emvRidConfiguration.getClass().getMethods();
			for (Method method : methods)
			{
				// Same String-getter test as validate, applied to each RID entry; a blank getter
				// on the third entry is reported with index 2.
				if(method.getReturnType()==String.class && method.getName().startsWith("get"))
				{
					String res=null;
					try {
						res=(String)method.invoke(emvRidConfiguration, null);
					} catch (IllegalAccessException e) {
						logger.error(e.getMessage(),e);
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						logger.error(e.getMessage(),e);
						e.printStackTrace();
					}
					if(StringUtils.isBlank(res))
					{
						String errorTemplate="%s, RID configuration index %s, %s is not set";
						String error=String.format(errorTemplate,"Validate EMV RID configurations",i,method.getName());
						throw new EmvConfigurationException(error);
					}
				}
			}
			// The AIDs of a RID are checked right after that RID's own fields, so a bad AID under
			// the first RID is reported before any field of the second RID.
			validateAidConfigurations(emvRidConfiguration);
		}
	}

	/**
	 * Each RID must carry a non-null, non-empty AID list; the messages include the value from
	 * getRid so the failing group can be found.
	 */
	private void validateAidConfigurations(EmvRidConfiguration emvRidConfiguration) throws EmvConfigurationException {
		Logger logger=Log4jHelper.getLogger("EmvConfiguration");
		logger.info("Validate EMV AID configurations");
		if (emvRidConfiguration.getAidConfigurations()==null)
		{
			String errorTemplate="%s, AID configurations for RID %s is null";
			String error=String.format(errorTemplate,"Validate EMV AID configurations",emvRidConfiguration.getRid());
			throw new EmvConfigurationException(error);
		}
		if (emvRidConfiguration.getAidConfigurations().size() == 0) {
			String errorTemplate="%s, AID configurations for RID %s is empty";
			String error=String.format(errorTemplate,"Validate EMV AID configurations",emvRidConfiguration.getRid());
			throw new EmvConfigurationException(error);
		}
		for (int i = 0; i < emvRidConfiguration.getAidConfigurations().size(); i++) {
			EmvAidConfiguration emvAidConfiguration = emvRidConfiguration.getAidConfigurations().get(i);
			Method[] methods=emvAidConfiguration.getClass().getMethods();
			for (Method method : methods)
			{
				if(method.getReturnType()==String.class && method.getName().startsWith("get"))
				{
					String res=null;
					try {
						res=(String)method.invoke(emvAidConfiguration, null);
					} catch (IllegalAccessException e) {
						logger.error(e.getMessage(),e);
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						logger.error(e.getMessage(),e);
						e.printStackTrace();
					}
					// Any blank String getter on an AID stops validation; the message gives the
					// AID index within this RID, the RID and the getter name.
					if(StringUtils.isBlank(res))
					{
						String errorTemplate="%s, AID configuration index %s for RID %s, %s is not set";
						String error=String.format(errorTemplate,"Validate EMV AID configurations",i,emvRidConfiguration.getRid(),method.getName());
						throw new EmvConfigurationException(error);
					}
				}
			}
		}
	}

	private void validateCaPublicKeys() throws EmvConfigurationException {
		Logger logger=Log4jHelper.getLogger("EmvConfiguration");
		logger.info("Validate EMV CA public keys");
		if (getCaPublicKeys()==null)
		{
			throw new EmvConfigurationException("Validate EMV CA public keys, CA public keys is null");
		}
		if (getCaPublicKeys().size() == 0) {
			throw new EmvConfigurationException("Validate EMV CA public keys, CA public keys is empty");
		}
		// Keys with all fields set but a failing SHA-1 hash check are only logged as warnings, and
		// validation fails only when no key passes. With three keys of which only the second
		// passes, two warnings are written and no exception is thrown.
		boolean validKeyFound=false;
		// A blank String field on any key throws at once, even if an earlier key was already found
		// valid.
		for (int i = 0; i < getCaPublicKeys().size(); i++) {
			CaPublicKey caPublicKey = getCaPublicKeys().get(i);
			Method[] methods=caPublicKey.getClass().getMethods();
			for (Method method : methods)
			{
				if(method.getReturnType()==String.class && method.getName().startsWith("get"))
				{
					String res=null;
					try {
						res=(String)method.invoke(caPublicKey, null);
					} catch (IllegalAccessException e) {
						logger.error(e.getMessage(),e);
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						logger.error(e.getMessage(),e);
						e.printStackTrace();
					}
					if(StringUtils.isBlank(res))
					{
						String errorTemplate="%s, CA public key index %s, %s is not set";
						String error=String.format(errorTemplate,"Validate EMV CA public keys",i,method.getName());
						throw new EmvConfigurationException(error);
					}
				}
			}
			if(caPublicKey.isSha1HashValid())
				validKeyFound=true;
			else
			{
				// The key index is printed as two hex digits alongside its RID.
				logger.warn(String.format("%s, CA public key index %s RID=%s index=%02X is invalid", "Validate EMV CA public keys",i,caPublicKey.getRid(),caPublicKey.getIndex()));
			}
		}
		if(!validKeyFound)
			throw new EmvConfigurationException("Validate EMV CA public keys, no CA public keys are valid");
			
	}

	/**
	 * Entry point from ConfigurationValidation; any EmvConfigurationException from validate passes
	 * straight through.
	 */
	@Override
	protected void validateConfiguration() throws Exception { validate();}
}
