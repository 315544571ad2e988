/*
 * Holds the settings a payment device is configured with: terminal identity, idle screen text and
 * image, which card entry methods and features are allowed, the EMV configuration, language and
 * locale, roaming, reboot time and a key slot index. The package-private constructor fills in
 * defaults. Fields without setters are assigned directly by code in the same package, and callers
 * read everything back through the getters.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.AidPreference;
import com.tordero.triposmobilesdk.enums.Language;

import java.math.BigDecimal;
import java.util.Locale;

class DeviceParameters {
	String idleImage;
	String terminalId;

	String idlePrompt;
	EmvConfiguration emvConfiguration;

	boolean isCashbackAllowed;
	boolean isQuickChipAllowed;
	boolean isContactlessAllowed;
	BigDecimal contactlessDetectionTime;
	boolean isEmvAllowed;

	AidPreference aidPreference;
	boolean isCustomAidSelectionEnabled;

	Language language;
	/**
	 * Backs both the locale and the terminal-locale accessor pairs, so setting either one changes
	 * what all four getters and setters see; it starts as Locale.US.
	 */
	private Locale locale;
	String binWhiteListFile;
	boolean wifiRoamingEnabled;

	/**
	 * hours past midnight at which the device will reboot, set to 3 AM by default
	 */
	int rebootTimeHours;
	/**
	 * Defaults to 0, so together with rebootTimeHours the default reboot time is 3:00.
	 */
	int rebootTimeMinutes;

	int p2peKeySlotIndex;

	/**
	 * Fields not assigned here keep Java defaults: idleImage, terminalId, emvConfiguration,
	 * aidPreference and binWhiteListFile start as null, and the cashback and quick chip flags
	 * start as false.
	 */
	DeviceParameters() {
		locale = Locale.US;
		idlePrompt = "triPOS Mobile";
		isContactlessAllowed = false;
		contactlessDetectionTime = BigDecimal.valueOf(1);
		isEmvAllowed = false;
		rebootTimeHours = 3;
		rebootTimeMinutes = 0;
		isCustomAidSelectionEnabled = false;
		language = Language.English;
		p2peKeySlotIndex = 0;
		wifiRoamingEnabled = false;
	}

	public boolean isWifiRoamingEnabled() {
		return wifiRoamingEnabled;
	}

	public void setWifiRoamingEnable(boolean wifiRoamingEnabled) {
		this.wifiRoamingEnabled = wifiRoamingEnabled;
	}

	public int getP2peKeySlotIndex() {
		return p2peKeySlotIndex;
	}

	public void setP2peKeySlotIndex(int p2peKeySlotIndex) {
		this.p2peKeySlotIndex = p2peKeySlotIndex;
	}

	public String getIdlePrompt() {
		return idlePrompt;
	}

	public String getIdleImage() {
		return idleImage;
	}

	public String getTerminalId() {
		return terminalId;
	}


	public boolean isContactlessAllowed() {
		return isContactlessAllowed;
	}


	public boolean isEmvAllowed() {
		return isEmvAllowed;
	}


	public EmvConfiguration getEmvConfiguration() {
		return emvConfiguration;
	}

	public int getRebootTimeHours() {
		return rebootTimeHours;
	}

	public int getRebootTimeMinutes() {
		return rebootTimeMinutes;
	}


	public boolean isQuickChipAllowed() {
		return isQuickChipAllowed;
	}


	public boolean isCashbackAllowed() {
		return isCashbackAllowed;
	}


	public AidPreference getAidPreference() {
		return aidPreference;
	}


	public boolean isCustomAidSelectionEnabled() {
		return isCustomAidSelectionEnabled;
	}


	public Language getLanguage() {
		return language;
	}


	public String getBinWhiteListFileName() {
		return binWhiteListFile;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public BigDecimal getContactlessDetectionTime() {
		return contactlessDetectionTime;
	}

	public void setTerminalLocale(Locale locale) {
		this.locale = locale;
	}

	public Locale getTerminalLocale() {
		return locale;
	}
}
