/*
 * Holds the app-level settings for the mobile SDK as a mutable bean: display language, application
 * mode, idle prompt and image, market code, receipt header and footer, receipt printing choice,
 * signature verification, BIN whitelist file name and logo URLs. Each field starts with a default
 * or null and changes only through its own setter. The validation hook it inherits is overridden
 * with an empty body, so nothing set here is checked.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.Language;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.enums.PrintReceiptChoice;

public class ApplicationConfiguration extends ConfigurationValidation {

	private String receiptLogoURL;
	private String brandLogoURL;	

	/**
	 * Read and written through getBinWhiteListFileName and setBinWhiteListFileName, which use a
	 * different spelling from the field.
	 */
	private String binWhitelistFile;
	/**
	 * Exposed through getIdleImage and setIdleImage, which drop the "Name" suffix.
	 */
	private String idleImageName;
	public ApplicationMode getApplicationMode() {
		return applicationMode;
	}

	public void setApplicationMode(ApplicationMode applicationMode) {
		this.applicationMode = applicationMode;
	}

	/**
	 * Defaults used until a setter replaces them: English, TestCertification mode and the fixed
	 * idle prompt.
	 */
	private Language language = Language.English;
	private ApplicationMode applicationMode = ApplicationMode.TestCertification;
	private String idlePrompt = "triPOS Mobile";
	private MarketCode marketCode = MarketCode.Default;
	
	/**
	 * Starts as a header and footer whose parts are all null, not as null objects, so the getters
	 * return a non-null value unless null is passed to a setter.
	 */
	private ReceiptHeader receiptHeader = new ReceiptHeader(null,null,null,null,null);
	private ReceiptFooter receiptFooter = new ReceiptFooter(null,null,null);

	public String getIdlePrompt() {
		return idlePrompt;
	}

	public void setIdlePrompt(String idlePrompt) {
		this.idlePrompt = idlePrompt;
	}

	public MarketCode getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(MarketCode marketCode) {
		this.marketCode = marketCode;
	}

	/**
	 * Receipt printing is off by default, as is signature verification below.
	 */
	private PrintReceiptChoice printReceiptChoice = PrintReceiptChoice.Never;

	public String getIdleImage() {
		return idleImageName;
	}

	public void setIdleImage(String idleImageName) {
		this.idleImageName = idleImageName;
	}
	private boolean verifySignatureEnabled = false;

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public String getBinWhiteListFileName() {
		return binWhitelistFile;
	}

	public void setBinWhiteListFileName(String binWhiteListFileName) {
		this.binWhitelistFile = binWhiteListFileName;
	}

	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	public ReceiptFooter getReceiptFooter() {
		return receiptFooter;
	}

	public void setReceiptFooter(ReceiptFooter receiptFooter) {
		this.receiptFooter = receiptFooter;
	}

	public PrintReceiptChoice getPrintReceiptChoice() {
		return printReceiptChoice;
	}

	public void setPrintReceiptChoice(PrintReceiptChoice printReceiptChoice) {
		this.printReceiptChoice = printReceiptChoice;
	}

	public boolean getVerifySignatureEnabled() {
		return verifySignatureEnabled;
	}

	public void setVerifySignatureEnabled(boolean verifySignatureEnabled) {
		this.verifySignatureEnabled = verifySignatureEnabled;
	}

	public String getReceiptLogoURL() {
		return receiptLogoURL;
	}

	/**
	 * The value is stored exactly as given, with no check on its form.
	 */
	public void setReceiptLogoURL(String receiptLogoPath) {
		this.receiptLogoURL = receiptLogoPath;
	}

	public String getBrandLogoURL() {
		return brandLogoURL;
	}

	public void setBrandLogoURL(String brandLogoPath) {
		this.brandLogoURL = brandLogoPath;
	}

	/**
	 * Empty, so this method never throws, whatever values the setters were given.
	 */
	@Override
	protected void validateConfiguration() throws Exception {

	}
}
