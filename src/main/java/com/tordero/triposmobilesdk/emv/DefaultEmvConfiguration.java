/*
 * Builds a complete default EmvConfiguration in memory from hard-coded values: terminal-level
 * settings, one terminal-wide contactless configuration, a list of per-RID configurations and a
 * list of CA public keys. The public factory delegates to a private builder, which calls one
 * helper per part and stores each result on the configuration through setters. Each RID helper
 * fills the contact-side fields, attaches its AID list and, for eight of the ten listed RIDs, a
 * contactless RID configuration. Nothing is cached between calls, so every call constructs new
 * objects. The only checked exception handled is the ParseException from expiry-date parsing in
 * the CA key helper.
 */
package com.tordero.triposmobilesdk.emv;

import com.tordero.triposmobilesdk.EmvConfiguration;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds only static members. It is final with a private constructor, so it is neither subclassed
 * nor instantiated, and all outside access goes through createDefaultEmvConfiguration.
 */
public final class DefaultEmvConfiguration {

	/**
	 * Empty private constructor: nothing here needs instance state, so no object of this class is
	 * ever created.
	 */
	private DefaultEmvConfiguration()
	{
	}
	
	/**
	 * <p>
	 * Create an {@link com.tordero.triposmobilesdk.EmvConfiguration} object that
	 * has all of the default configuration.
	 * </p>
	 * 
	 * @return A Default {@link com.tordero.triposmobilesdk.EmvConfiguration}.
	 */
	public static  EmvConfiguration createDefaultEmvConfiguration()
	{
		// Returns whatever the private builder produces. The builder creates a new
		// EmvConfiguration and new lists on every call, so a caller can modify its result without
		// touching the defaults another caller received.
		return getDefaultEmvConfiguration();
	}
	
	/**
	 * <p>
	 * Get an {@link com.tordero.triposmobilesdk.EmvConfiguration} object with default values.
	 * </p>
	 * 
	 * @return An {@link com.tordero.triposmobilesdk.EmvConfiguration} with default values.
	 */
	private static EmvConfiguration getDefaultEmvConfiguration()
	{
		// A fresh configuration object per call. Every value below is written to it through
		// setters, and it is returned only after all four parts are attached.
		EmvConfiguration cfg = new EmvConfiguration();
		// Stored as a plain string; nothing in this class reads it back or compares it.
		cfg.setConfigVersion("1");
		// Default Auto Select Application Enabled
		cfg.setAutoSelectApplicationEnabled(false);
		
		// Default Terminal Capability
		cfg.setTerminalCapability("E0F8C8");
		
		// Default Additional Terminal Capability
		cfg.setAdditionalTerminalCapability("F000F0F001");
		
		// Default Canada Visa Debit Allowed
		cfg.setCanadaVisaDebitAllowed(false);
		
		// Default Contactless Configuration Values
		EmvContactlessConfiguration contactlessConfig = getDefaultContactlessConfig();
		// Attached before the RID list. This terminal-wide object is separate from the per-RID
		// contactless settings that the RID helpers attach to each EmvRidConfiguration.
		cfg.setEmvContactlessConfiguration(contactlessConfig);
		
		// Default Rid Configurations
		 ArrayList<EmvRidConfiguration> ridConfigs = getDefaultRidConfigs();
		// The list has ten entries in a fixed order. Two pairs share a RID value (A000000004 twice
		// and A000000152 twice), so code that looks up an entry by RID can match more than one.
		cfg.setRidConfigurations(ridConfigs);
		
		// Default CA Public Keys
		 ArrayList<CaPublicKey> caPublicKeys = getDefaultCaPublicKeys();
		// If any expiry date fails to parse, the CA key helper still returns normally, with only
		// the keys added before the failure. That shorter list is stored here, and the caller gets
		// no other signal.
		cfg.setCaPublicKeys(caPublicKeys);
		
		// Returned with every part set; no cross-check of the combined values is made here.
		return cfg;
	}

	/**
	 * Builds the terminal-wide contactless settings from two strings passed positionally to the
	 * constructor.
	 */
	private static EmvContactlessConfiguration getDefaultContactlessConfig()
	{
		// These two literals match the terminal capability and additional terminal capability
		// strings set in getDefaultEmvConfiguration. They are written separately, so editing one
		// place leaves the other unchanged.
		return new EmvContactlessConfiguration("E0F8C8", "F000F0F001");
	}
	
	/**
	 * Collects the default per-RID configurations. Each helper call creates its own
	 * EmvRidConfiguration and its own AID list, so no entry shares mutable state with another.
	 */
	private static ArrayList<EmvRidConfiguration> getDefaultRidConfigs()
	{
		ArrayList<EmvRidConfiguration> arRidConfigs = new  ArrayList<EmvRidConfiguration>();
		
		// Insertion order is the order the returned list exposes: the Visa entries come first and
		// Interac last.
		arRidConfigs.add(getDefaultRid_VisaCredit());
		arRidConfigs.add(getDefaultRid_VisaUSDebitCommon());
		// First of two entries for RID A000000004. The next line adds the second.
		arRidConfigs.add(getDefaultRid_MasterCardCredit());
		// Second entry for RID A000000004. It follows the MasterCard Credit entry and differs in
		// its action codes, data object list, AID and contactless limits.
		arRidConfigs.add(getDefaultRid_MasterCardEbtEmv());
		arRidConfigs.add(getDefaultRid_AmericanExpress());
		// First of two entries for RID A000000152. The Diners/Discover helper, three lines down,
		// adds the second.
		arRidConfigs.add(getDefaultRid_DiscoverCredit());
		// Second entry for RID A000000152. It is contact-only, since its helper attaches no
		// contactless RID configuration.
		arRidConfigs.add(getDefaultRid_DinersDiscoverUSDebitCommon());
		arRidConfigs.add(getDefaultRid_UnionPay());
		arRidConfigs.add(getDefaultRid_Jcb());
		arRidConfigs.add(getDefaultRid_Interac());
		
		// Always ten elements, because the adds above are unconditional.
		return arRidConfigs;
	}
	
	/**
	 * Builds the configuration for RID A000000277. Like the other RID helpers, it sets the
	 * contact-side fields first, then the AID list, then a contactless RID configuration, and
	 * returns the finished object.
	 */
	private static EmvRidConfiguration getDefaultRid_Interac()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000277");
		ridCfg.setName("Interac");
		// The byte cast is required because the setter takes a byte and hex literals are int in
		// Java.
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		// new BigDecimal(0.0) yields zero with scale 0, so compareTo reports any positive amount
		// as larger than this floor limit.
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		// Each action code string is ten hex digits, which is five bytes when read as hex. The
		// three strings for this RID are identical to those in the JCB helper.
		ridCfg.setTerminalActionCodeDefault("FC6024A800");
		ridCfg.setTerminalActionCodeDenial("0010000000");
		ridCfg.setTerminalActionCodeOnline("FC60ACF800");
		// The same data object list string that most RIDs use. Only the MasterCard EBT helper
		// passes a different one.
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		// The acquirer ID shared by every non-Visa RID in this class. Both Visa helpers pass a
		// different value.
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids = new ArrayList<EmvAidConfiguration>();
		// EmvAidConfiguration takes three positional strings. Here a single AID entry is
		// registered, and the one-element list is handed to the RID object on the next lines.
		EmvAidConfiguration aidConfig = new EmvAidConfiguration("1010", "Interac", "0002");
		aids.add(aidConfig);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.Interac);
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		// new BigDecimal(50.01) keeps the exact binary value of the double literal. Because 50.01
		// has no exact binary form, the stored limit is not exactly 50.01. The literals 0.0 and
		// 100.0 convert exactly.
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(50.01));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(100.0));
		emvContactlessRidConfig.setTerminalActionCodeDefault("D84000A800");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000000000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("D84004F800");
		// The contactless action codes differ from the contact-side codes set above on the same
		// RID, so changing one interface's codes does not affect the other.
		emvContactlessRidConfig.setTerminalTransactionQualifiers("36604000");
		// The contactless part is attached last, so the RID object is returned only after its
		// contactless settings are complete.
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	/**
	 * Contact and contactless defaults for RID A000000003. Its contact action codes and acquirer
	 * ID are shared with the Visa US Debit Common helper.
	 */
	private static EmvRidConfiguration getDefaultRid_VisaCredit()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000003");
		ridCfg.setName("Visa Credit");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		ridCfg.setTerminalActionCodeDefault("DC4000A800");
		ridCfg.setTerminalActionCodeDenial("0010000000");
		ridCfg.setTerminalActionCodeOnline("DC4004F800");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		// The Visa-specific acquirer ID, also used by the Visa US Debit Common helper; every other
		// RID passes the same different value.
		ridCfg.setAcquirerId("000000412700");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids = new ArrayList<EmvAidConfiguration>();
		// Three AIDs with different first arguments and the same third argument. Their order in
		// the list follows the add calls below.
		EmvAidConfiguration aidConfig1 = new EmvAidConfiguration("1010", "Visa Debit/Credit", "0096");
		EmvAidConfiguration aidConfig2 = new EmvAidConfiguration("2010", "Visa Electron", "0096");
		EmvAidConfiguration aidConfig3 = new EmvAidConfiguration("3010", "Visa Interlink", "0096");
		aids.add(aidConfig1);
		aids.add(aidConfig2);
		aids.add(aidConfig3);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		// The kernel is chosen per RID through the EmvContactlessKernel enum; here it is the Visa
		// constant.
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.Visa);
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		// 25.0 converts to BigDecimal exactly, unlike the 50.01 limit used by the Interac,
		// American Express, JCB and UnionPay helpers.
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(25.0));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(100.0));
		emvContactlessRidConfig.setTerminalActionCodeDefault("D84000A800");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000000000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("D84004F800");
		// This transaction qualifier string is non-zero. The MasterCard Credit, Discover Credit,
		// American Express, JCB and UnionPay helpers pass all zeros instead.
		emvContactlessRidConfig.setTerminalTransactionQualifiers("B2000000");
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	/**
	 * Contact-only configuration for RID A000000098. Apart from the RID, name and single AID, it
	 * repeats the Visa Credit contact values, and it sets no contactless RID configuration.
	 */
	private static EmvRidConfiguration getDefaultRid_VisaUSDebitCommon()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000098");
		ridCfg.setName("Visa US Debit Common");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		ridCfg.setTerminalActionCodeDefault("DC4000A800");
		ridCfg.setTerminalActionCodeDenial("0010000000");
		ridCfg.setTerminalActionCodeOnline("DC4004F800");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000412700");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids = new ArrayList<EmvAidConfiguration>();
		// One AID with first argument 0840. Its third argument, 0096, is the same as on the Visa
		// Credit AIDs.
		EmvAidConfiguration aidConfig = new EmvAidConfiguration("0840", "Visa", "0096");
		aids.add(aidConfig);
		
		// With no contactless configuration attached, the object is returned as soon as its AID
		// list is set.
		ridCfg.setAidConfigurations(aids);
		
		return ridCfg;
	}
	
	/**
	 * Defaults for RID A000000004 with three AIDs and a MasterCard-kernel contactless entry. The
	 * MasterCard EBT helper builds a second object for the same RID.
	 */
	private static EmvRidConfiguration getDefaultRid_MasterCardCredit()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000004");
		ridCfg.setName("MasterCard Credit");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		// The default and online codes differ only in their last two bytes.
		ridCfg.setTerminalActionCodeDefault("FC50A8A000");
		// An all-zero denial code. The Visa, Interac, Discover, JCB and UnionPay helpers pass
		// 0010000000 here instead.
		ridCfg.setTerminalActionCodeDenial("0000000000");
		ridCfg.setTerminalActionCodeOnline("FC50A8F800");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids = new ArrayList<EmvAidConfiguration>();
		// All three AIDs carry third argument 0002, the same value the Interac AID uses.
		EmvAidConfiguration aidConfig1 = new EmvAidConfiguration("1010", "MasterCard", "0002");
		EmvAidConfiguration aidConfig2 = new EmvAidConfiguration("3060", "Maestro", "0002");
		EmvAidConfiguration aidConfig3 = new EmvAidConfiguration("2203", "US Maestro", "0002");
		aids.add(aidConfig1);
		aids.add(aidConfig2);
		aids.add(aidConfig3);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.MasterCard);
		// The contactless floor limit is zero, like the contact-side floor limit set above.
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(25.0));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(100.0));
		emvContactlessRidConfig.setTerminalActionCodeDefault("D84000A800");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000000000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("D84004F800");
		// All zeros, unlike the Visa and Interac qualifier strings.
		emvContactlessRidConfig.setTerminalTransactionQualifiers("00000000");
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	/**
	 * Builds a second configuration for RID A000000004. It uses the same name string as the
	 * MasterCard Credit entry, so the two can be told apart only by field values such as the
	 * action codes, data object list, AID and contactless limits.
	 */
	private static EmvRidConfiguration getDefaultRid_MasterCardEbtEmv()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000004");
		ridCfg.setName("MasterCard Credit");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		// These contact action codes appear in no other helper.
		ridCfg.setTerminalActionCodeDefault("FE50BCA000");
		ridCfg.setTerminalActionCodeDenial("0000000000");
		ridCfg.setTerminalActionCodeOnline("FE50BCF800");
		// This data object list string differs from the one every other helper in this class uses,
		// so a change to the shared string elsewhere has to be made here separately.
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F02065F2A029A039C0195059F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids =  new ArrayList<EmvAidConfiguration>();
		// A single AID with first argument 4542 and label Maestro. The MasterCard Credit entry
		// also has a Maestro-labelled AID, with first argument 3060.
		EmvAidConfiguration aidConfig = new EmvAidConfiguration("4542", "Maestro", "0002");
		aids.add(aidConfig);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.MasterCard);
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		// 100.0 converts exactly. The maximum amount on the next line is the double literal
		// 9999.99, which has no exact binary form, so the stored BigDecimal is not exactly
		// 9999.99.
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(100.0));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(9999.99));
		// The default and online codes are the same string here, and the denial code is non-zero.
		// Every other contactless entry in this class uses an all-zero denial code.
		emvContactlessRidConfig.setTerminalActionCodeDefault("F45004800C");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000800000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("F45004800C");
		// A non-zero qualifier string, as with Visa and Interac; the other MasterCard entry passes
		// zeros.
		emvContactlessRidConfig.setTerminalTransactionQualifiers("36E048FF");	
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	/**
	 * Defaults for RID A000000152 labelled Discover Credit, with one AID and a Discover-kernel
	 * contactless entry. The Diners/Discover helper builds a second, contact-only object for the
	 * same RID.
	 */
	private static EmvRidConfiguration getDefaultRid_DiscoverCredit()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000152");
		ridCfg.setName("Discover Credit");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		// The Diners/Discover helper reuses all three contact action codes from this helper, so
		// changing them here leaves that entry with the old values.
		ridCfg.setTerminalActionCodeDefault("DC00002000");
		ridCfg.setTerminalActionCodeDenial("0010000000");
		ridCfg.setTerminalActionCodeOnline("FCE09CF800");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids = new ArrayList<EmvAidConfiguration>();
		// AID with first argument 3010 and third argument 0001. Visa Credit also uses 3010 as a
		// first argument, but on a different RID object.
		EmvAidConfiguration aidConfig = new EmvAidConfiguration("3010", "Discover/Pulse", "0001");
		aids.add(aidConfig);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.Discover);
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		// 25.0 converts exactly, matching the Visa and MasterCard Credit CVM limits.
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(25.0));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(100.0));
		emvContactlessRidConfig.setTerminalActionCodeDefault("D84000A800");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000000000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("D84004F800");
		emvContactlessRidConfig.setTerminalTransactionQualifiers("00000000");
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	private static EmvRidConfiguration getDefaultRid_Discover()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000324");
		ridCfg.setName("Discover");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		ridCfg.setTerminalActionCodeDefault("DC00002000");
		ridCfg.setTerminalActionCodeDenial("0010000000");
		ridCfg.setTerminalActionCodeOnline("FCE09CF800");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids =  new ArrayList<EmvAidConfiguration>();
		EmvAidConfiguration aidConfig = new EmvAidConfiguration("1010", "Discover Expresspay", "0001");
		aids.add(aidConfig);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.Discover);
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(25.0));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(100.0));
		emvContactlessRidConfig.setTerminalActionCodeDefault("D84000A800");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000000000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("D84004F800");
		emvContactlessRidConfig.setTerminalTransactionQualifiers("00000000");
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	/**
	 * Contact-only configuration for RID A000000152. Its contact fields match the Discover Credit
	 * helper; it differs in name and AID, and no contactless RID configuration is attached.
	 */
	private static EmvRidConfiguration getDefaultRid_DinersDiscoverUSDebitCommon()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000152");
		ridCfg.setName("Diners/Discover US Debit Common");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		ridCfg.setTerminalActionCodeDefault("DC00002000");
		ridCfg.setTerminalActionCodeDenial("0010000000");
		ridCfg.setTerminalActionCodeOnline("FCE09CF800");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids =  new ArrayList<EmvAidConfiguration>();
		// The name string is repeated as the AID label. The third argument, 0001, matches the
		// Discover Credit AID.
		EmvAidConfiguration aidtConfig = new EmvAidConfiguration("4010", "Diners/Discover US Debit Common", "0001");
		aids.add(aidtConfig);
		ridCfg.setAidConfigurations(aids);
		
		return ridCfg;
	}
	
	/**
	 * Defaults for RID A000000025 with two AIDs and a contactless entry.
	 */
	private static EmvRidConfiguration getDefaultRid_AmericanExpress() 
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000025");
		ridCfg.setName("American Express");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		// The default and online codes are the same string, and the denial code on the next line
		// is all zeros.
		ridCfg.setTerminalActionCodeDefault("C800000000");
		ridCfg.setTerminalActionCodeDenial("0000000000");
		ridCfg.setTerminalActionCodeOnline("C800000000");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids =  new ArrayList<EmvAidConfiguration>();
		// The first arguments of these two AIDs are two hex digits long, shorter than the four or
		// six digits the other RIDs pass. Both AIDs share the label and the third argument.
		EmvAidConfiguration aidtConfig1 = new EmvAidConfiguration("01", "American Express", "0001");
		EmvAidConfiguration aidtConfig2 = new EmvAidConfiguration("04", "American Express", "0001");
		aids.add(aidtConfig1);
		aids.add(aidtConfig2);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.AmericanExpress);
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		// The same inexact double-to-BigDecimal limit as Interac. The 100.0 maximum below converts
		// exactly.
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(50.01));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(100.0));
		emvContactlessRidConfig.setTerminalActionCodeDefault("D84000A800");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000000000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("D84004F800");
		emvContactlessRidConfig.setTerminalTransactionQualifiers("00000000");
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	/**
	 * Defaults for RID A000000065. Its contact action codes equal the Interac ones, and its
	 * contactless limits and codes equal those in the American Express helper.
	 */
	private static EmvRidConfiguration getDefaultRid_Jcb()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000065");
		ridCfg.setName("JCB");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		ridCfg.setTerminalActionCodeDefault("FC6024A800");
		ridCfg.setTerminalActionCodeDenial("0010000000");
		ridCfg.setTerminalActionCodeOnline("FC60ACF800");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids =  new ArrayList<EmvAidConfiguration>();
		// Third argument 0200, shared with all four UnionPay AIDs.
		EmvAidConfiguration aidtConfig = new EmvAidConfiguration("1010", "JCB", "0200");
		aids.add(aidtConfig);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.AmericanExpress);
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(50.01));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(100.0));
		emvContactlessRidConfig.setTerminalActionCodeDefault("D84000A800");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000000000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("D84004F800");
		emvContactlessRidConfig.setTerminalTransactionQualifiers("00000000");
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	/**
	 * Defaults for RID A000000333 with four AIDs. Its contact default and online action codes are
	 * the same strings that most contactless entries in this class use.
	 */
	private static EmvRidConfiguration getDefaultRid_UnionPay()
	{
		EmvRidConfiguration ridCfg = new EmvRidConfiguration();
		ridCfg.setRid("A000000333");
		ridCfg.setName("UnionPay");
		ridCfg.setRandomSelectionTargetPercentage((byte) 0x00);
		ridCfg.setTerminalFloorLimit(new BigDecimal(0.0));
		ridCfg.setRandomSelectionThreshold(new BigDecimal(0.0));
		ridCfg.setRandomSelectionMaximumTargetPercentage((byte) 0x00);
		ridCfg.setTerminalActionCodeDefault("D84000A800");
		ridCfg.setTerminalActionCodeDenial("0010000000");
		ridCfg.setTerminalActionCodeOnline("D84004F800");
		ridCfg.setDefaultTransactionCertificateDataObjectList("9F020695055F2A029A039C019F3704");
		ridCfg.setDefaultDynamicDataAuthenticationDataObjectList("9F3704");
		ridCfg.setAcquirerId("000000012097");
		ridCfg.setApplicationSelectionIndicatorEnabled(true);
		ridCfg.setApplicationSelectionPromptEnabled(true);
		
		ArrayList<EmvAidConfiguration> aids =  new ArrayList<EmvAidConfiguration>();
		// AIDs are added as quasi credit, US common debit, credit, debit. That order is not sorted
		// by first argument, and the list keeps the order of the add calls.
		EmvAidConfiguration aidConfig1 = new EmvAidConfiguration("010103", "UnionPay Quasi Credit", "0200");
		EmvAidConfiguration aidConfig2 = new EmvAidConfiguration("010108", "UnionPay US Common Debit", "0200");
		EmvAidConfiguration aidConfig3 = new EmvAidConfiguration("010102", "UnionPay Credit", "0200");
		EmvAidConfiguration aidConfig4 = new EmvAidConfiguration("010101", "UnionPay Debit", "0200");
		aids.add(aidConfig1);
		aids.add(aidConfig2);
		aids.add(aidConfig3);
		aids.add(aidConfig4);
		ridCfg.setAidConfigurations(aids);
		
		EmvContactlessRidConfiguration emvContactlessRidConfig = new EmvContactlessRidConfiguration();
		emvContactlessRidConfig.setKernel(EmvContactlessKernel.AmericanExpress);
		emvContactlessRidConfig.setTerminalFloorLimit(new BigDecimal(0.0));
		emvContactlessRidConfig.setCvmRequiredLimit(new BigDecimal(50.01));
		emvContactlessRidConfig.setMaximumTransactionAmount(new BigDecimal(100.0));
		emvContactlessRidConfig.setTerminalActionCodeDefault("D84000A800");
		emvContactlessRidConfig.setTerminalActionCodeDenial("0000000000");
		emvContactlessRidConfig.setTerminalActionCodeOnline("D84004F800");
		emvContactlessRidConfig.setTerminalTransactionQualifiers("00000000");
		ridCfg.setContactlessRidConfiguration(emvContactlessRidConfig);
		
		return ridCfg;
	}
	
	/**
	 * Builds the default CA public key list. Each CaPublicKey takes, in order, a scheme label, a
	 * RID, a long hex string, a 40-digit hex string, an expiry date parsed from text, a byte, an
	 * int, and a tag that is either prod or cert. All adds sit in one try block, so the first
	 * ParseException skips every key after it.
	 */
	private static ArrayList<CaPublicKey> getDefaultCaPublicKeys()
	{
		 // One formatter parses every expiry date. Locale.US fixes how fields are read whatever
		 // the device locale. No time zone is set, so the default zone decides which instant each
		 // text maps to. The formatter is lenient by default, so a month field of 13 rolls into
		 // the next year instead of throwing.
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		 // Filled in the order of the add calls: six prod keys, then fourteen cert keys, then four
		 // Interac keys, one prod and three cert.
		 ArrayList<CaPublicKey> caPublicKeys = new ArrayList<CaPublicKey>();
		 
		 try {
			// Keys are told apart by the RID together with the byte argument. For example, Visa
			// has 0x09 here and 0x94 in a later entry.
			caPublicKeys.add(new CaPublicKey("Visa","A000000003",
						"9D912248DE0A4E39C1A7DDE3F6D2588992C1A4095AFBD1824D1BA74847F2BC4926D2EFD904B4B54954CD189A54C5D1179654F8F9B0D2AB5F0357EB642FEDA95D3912C6576945FAB897E7062CAA44A4AA06B8FE6E3DBA18AF6AE3738E30429EE9BE03427C9D64F695FA8CAB4BFE376853EA34AD1D76BFCAD15908C077FFE6DC5521ECEF5D278A96E26F57359FFAEDA19434B937F1AD999DC5C41EB11935B44C18100E857F431A4A5A6BB65114F174C2D7B59FDF237D6BB1DD0916E644D709DED56481477C75D95CDD68254615F7740EC07F330AC5D67BCD75BF23D28A140826C026DBDE971A37CD3EF9B8DF644AC385010501EFC6509D7A41",
						"1FF80A40173F52D7D27E0F26A146A1C8CCB29046",sdf.parse("2033-12-31T23:59:59"), (byte)0x09, 3, "prod"));
		
		caPublicKeys.add(new CaPublicKey("MasterCard","A000000004",
				"CB26FC830B43785B2BCE37C81ED334622F9622F4C89AAE641046B2353433883F307FB7C974162DA72F7A4EC75D9D657336865B8D3023D3D645667625C9A07A6B7A137CF0C64198AE38FC238006FB2603F41F4F3BB9DA1347270F2F5D8C606E420958C5F7D50A71DE30142F70DE468889B5E3A08695B938A50FC980393A9CBCE44AD2D64F630BB33AD3F5F5FD495D31F37818C1D94071342E07F1BEC2194F6035BA5DED3936500EB82DFDA6E8AFB655B1EF3D0D7EBF86B66DD9F29F6B1D324FE8B26CE38AB2013DD13F611E7A594D675C4432350EA244CC34F3873CBA06592987A1D7E852ADC22EF5A2EE28132031E48F74037E3B34AB747F",
				"F910A1504D5FFB793D94F3B500765E1ABCAD72D9",sdf.parse("2034-12-31T23:59:59"), (byte)0x06, 3, "prod"));
		
		caPublicKeys.add(new CaPublicKey("American Express","A000000025",
				"CF98DFEDB3D3727965EE7797723355E0751C81D2D3DF4D18EBAB9FB9D49F38C8C4A826B99DC9DEA3F01043D4BF22AC3550E2962A59639B1332156422F788B9C16D40135EFD1BA94147750575E636B6EBC618734C91C1D1BF3EDC2A46A43901668E0FFC136774080E888044F6A1E65DC9AAA8928DACBEB0DB55EA3514686C6A732CEF55EE27CF877F110652694A0E3484C855D882AE191674E25C296205BBB599455176FDD7BBC549F27BA5FE35336F7E29E68D783973199436633C67EE5A680F05160ED12D1665EC83D1997F10FD05BBDBF9433E8F797AEE3E9F02A34228ACE927ABE62B8B9281AD08D3DF5C7379685045D7BA5FCDE58637",
				"C729CF2FD262394ABC4CC173506502446AA9B9FD",sdf.parse("2033-12-31T23:59:59"), (byte)0x10, 3, "prod"));
		
		caPublicKeys.add(new CaPublicKey("Discover","A000000152",
				"E1200E9F4428EB71A526D6BB44C957F18F27B20BACE978061CCEF23532DBEBFAF654A149701C14E6A2A7C2ECAC4C92135BE3E9258331DDB0967C3D1D375B996F25B77811CCCC06A153B4CE6990A51A0258EA8437EDBEB701CB1F335993E3F48458BC1194BAD29BF683D5F3ECB984E31B7B9D2F6D947B39DEDE0279EE45B47F2F3D4EEEF93F9261F8F5A571AFBFB569C150370A78F6683D687CB677777B2E7ABEFCFC8F5F93501736997E8310EE0FD87AFAC5DA772BA277F88B44459FCA563555017CD0D66771437F8B6608AA1A665F88D846403E4C41AFEEDB9729C2B2511CFE228B50C1B152B2A60BBF61D8913E086210023A3AA499E423",
				"12BCD407B6E627A750FDF629EE8C2C9CC7BA636A",sdf.parse("2034-12-31T23:59:59"), (byte)0x05, 3, "prod"));
		
		caPublicKeys.add(new CaPublicKey("JCB","A000000065",
				"AEED55B9EE00E1ECEB045F61D2DA9A66AB637B43FB5CDBDB22A2FBB25BE061E937E38244EE5132F530144A3F268907D8FD648863F5A96FED7E42089E93457ADC0E1BC89C58A0DB72675FBC47FEE9FF33C16ADE6D341936B06B6A6F5EF6F66A4EDD981DF75DA8399C3053F430ECA342437C23AF423A211AC9F58EAF09B0F837DE9D86C7109DB1646561AA5AF0289AF5514AC64BC2D9D36A179BB8A7971E2BFA03A9E4B847FD3D63524D43A0E8003547B94A8A75E519DF3177D0A60BC0B4BAB1EA59A2CBB4D2D62354E926E9C7D3BE4181E81BA60F8285A896D17DA8C3242481B6C405769A39D547C74ED9FF95A70A796046B5EFF36682DC29",
				"C0D15F6CD957E491DB56DCDD1CA87A03EBE06B7B",sdf.parse("2034-12-31T23:59:59"), (byte)0x14, 3, "prod"));
		
		caPublicKeys.add(new CaPublicKey("UnionPay","A000000333",
				"BC853E6B5365E89E7EE9317C94B02D0ABB0DBD91C05A224A2554AA29ED9FCB9D86EB9CCBB322A57811F86188AAC7351C72BD9EF196C5A01ACEF7A4EB0D2AD63D9E6AC2E7836547CB1595C68BCBAFD0F6728760F3A7CA7B97301B7E0220184EFC4F653008D93CE098C0D93B45201096D1ADFF4CF1F9FC02AF759DA27CD6DFD6D789B099F16F378B6100334E63F3D35F3251A5EC78693731F5233519CDB380F5AB8C0F02728E91D469ABD0EAE0D93B1CC66CE127B29C7D77441A49D09FCA5D6D9762FC74C31BB506C8BAE3C79AD6C2578775B95956B5370D1D0519E37906B384736233251E8F09AD79DFBE2C6ABFADAC8E4D8624318C27DAF1",
				"F527081CF371DD7E1FD4FA414A665036E0F5E6E5",sdf.parse("2034-12-31T23:59:59"), (byte)0x04, 3, "prod"));
		
		// 0x94 is 148 as an int, and the byte cast wraps it to -108. The same wrap applies to
		// every index above 0x7F (0xFA, 0xEF, 0xF1, 0xC9, 0xCA, 0xC3). Code that reads the byte
		// back must mask it with 0xFF to get 148.
		caPublicKeys.add(new CaPublicKey("Visa","A000000003",
				"ACD2B12302EE644F3F835ABD1FC7A6F62CCE48FFEC622AA8EF062BEF6FB8BA8BC68BBF6AB5870EED579BC3973E121303D34841A796D6DCBC41DBF9E52C4609795C0CCF7EE86FA1D5CB041071ED2C51D2202F63F1156C58A92D38BC60BDF424E1776E2BC9648078A03B36FB554375FC53D57C73F5160EA59F3AFC5398EC7B67758D65C9BFF7828B6B82D4BE124A416AB7301914311EA462C19F771F31B3B57336000DFF732D3B83DE07052D730354D297BEC72871DCCF0E193F171ABA27EE464C6A97690943D59BDABB2A27EB71CEEBDAFA1176046478FD62FEC452D5CA393296530AA3F41927ADFE434A2DF2AE3054F8840657A26E0FC617",
				"C4A3C43CCF87327D136B804160E47D43B60E6E0F",sdf.parse("2033-12-31T23:59:59"), (byte)0x94, 3, "cert"));
		
		// The first of three MasterCard cert keys, each with a different byte argument.
		caPublicKeys.add(new CaPublicKey("MasterCard","A000000004",
				"A90FCD55AA2D5D9963E35ED0F440177699832F49C6BAB15CDAE5794BE93F934D4462D5D12762E48C38BA83D8445DEAA74195A301A102B2F114EADA0D180EE5E7A5C73E0C4E11F67A43DDAB5D55683B1474CC0627F44B8D3088A492FFAADAD4F42422D0E7013536C3C49AD3D0FAE96459B0F6B1B6056538A3D6D44640F94467B108867DEC40FAAECD740C00E2B7A8852D",
				"5BED4068D96EA16D2D77E03D6036FC7A160EA99C",sdf.parse("2030-12-31T23:59:59"), (byte)0xFA, 3, "cert"));
		
		caPublicKeys.add(new CaPublicKey("MasterCard","A000000004",
				"A191CB87473F29349B5D60A88B3EAEE0973AA6F1A082F358D849FDDFF9C091F899EDA9792CAF09EF28F5D22404B88A2293EEBBC1949C43BEA4D60CFD879A1539544E09E0F09F60F065B2BF2A13ECC705F3D468B9D33AE77AD9D3F19CA40F23DCF5EB7C04DC8F69EBA565B1EBCB4686CD274785530FF6F6E9EE43AA43FDB02CE00DAEC15C7B8FD6A9B394BABA419D3F6DC85E16569BE8E76989688EFEA2DF22FF7D35C043338DEAA982A02B866DE5328519EBBCD6F03CDD686673847F84DB651AB86C28CF1462562C577B853564A290C8556D818531268D25CC98A4CC6A0BDFFFDA2DCCA3A94C998559E307FDDF915006D9A987B07DDAEB3B",
				"21766EBB0EE122AFB65D7845B73DB46BAB65427A",sdf.parse("2031-12-31T23:59:59"), (byte)0xEF, 3, "cert"));
		
		caPublicKeys.add(new CaPublicKey("MasterCard","A000000004",
				"A0DCF4BDE19C3546B4B6F0414D174DDE294AABBB828C5A834D73AAE27C99B0B053A90278007239B6459FF0BBCD7B4B9C6C50AC02CE91368DA1BD21AAEADBC65347337D89B68F5C99A09D05BE02DD1F8C5BA20E2F13FB2A27C41D3F85CAD5CF6668E75851EC66EDBF98851FD4E42C44C1D59F5984703B27D5B9F21B8FA0D93279FBBF69E090642909C9EA27F898959541AA6757F5F624104F6E1D3A9532F2A6E51515AEAD1B43B3D7835088A2FAFA7BE7",
				"D8E68DA167AB5A85D8C3D55ECB9B0517A1A5B4BB",sdf.parse("2033-12-31T23:59:59"), (byte)0xF1, 3, "cert"));
		
		// Discover has two cert keys here, with bytes 0x5C and 0x5D, plus the prod key with 0x05.
		caPublicKeys.add(new CaPublicKey("Discover","A000000152",
				"833F275FCF5CA4CB6F1BF880E54DCFEB721A316692CAFEB28B698CAECAFA2B2D2AD8517B1EFB59DDEFC39F9C3B33DDEE40E7A63C03E90A4DD261BC0F28B42EA6E7A1F307178E2D63FA1649155C3A5F926B4C7D7C258BCA98EF90C7F4117C205E8E32C45D10E3D494059D2F2933891B979CE4A831B301B0550CDAE9B67064B31D8B481B85A5B046BE8FFA7BDB58DC0D7032525297F26FF619AF7F15BCEC0C92BCDCBC4FB207D115AA65CD04C1CF982191",
				"60154098CBBA350F5F486CA31083D1FC474E31F8",sdf.parse("2029-12-31T23:59:59"), (byte)0x5C, 3, "cert"));
		
		caPublicKeys.add(new CaPublicKey("Discover","A000000152",
				"AD938EA9888E5155F8CD272749172B3A8C504C17460EFA0BED7CBC5FD32C4A80FD810312281B5A35562800CDC325358A9639C501A537B7AE43DF263E6D232B811ACDB6DDE979D55D6C911173483993A423A0A5B1E1A70237885A241B8EEBB5571E2D32B41F9CC5514DF83F0D69270E109AF1422F985A52CCE04F3DF269B795155A68AD2D6B660DDCD759F0A5DA7B64104D22C2771ECE7A5FFD40C774E441379D1132FAF04CDF55B9504C6DCE9F61776D81C7C45F19B9EFB3749AC7D486A5AD2E781FA9D082FB2677665B99FA5F1553135A1FD2A2A9FBF625CA84A7D736521431178F13100A2516F9A43CE095B032B886C7A6AB126E203BE7",
				"B51EC5F7DE9BB6D8BCE8FB5F69BA57A04221F39B",sdf.parse("2034-12-31T23:59:59"), (byte)0x5D, 3, "cert"));
		
		// The first of three American Express cert keys, with bytes 0xC9, 0xCA and 0xC3. All three
		// wrap to negative values after the byte cast.
		caPublicKeys.add(new CaPublicKey("American Express","A000000025",
				"B362DB5733C15B8797B8ECEE55CB1A371F760E0BEDD3715BB270424FD4EA26062C38C3F4AAA3732A83D36EA8E9602F6683EECC6BAFF63DD2D49014BDE4D6D603CD744206B05B4BAD0C64C63AB3976B5C8CAAF8539549F5921C0B700D5B0F83C4E7E946068BAAAB5463544DB18C63801118F2182EFCC8A1E85E53C2A7AE839A5C6A3CABE73762B70D170AB64AFC6CA482944902611FB0061E09A67ACB77E493D998A0CCF93D81A4F6C0DC6B7DF22E62DB",
				"8E8DFF443D78CD91DE88821D70C98F0638E51E49",sdf.parse("2025-12-31T23:59:59"), (byte)0xC9, 3, "cert"));
		
		caPublicKeys.add(new CaPublicKey("American Express","A000000025",
				"C23ECBD7119F479C2EE546C123A585D697A7D10B55C2D28BEF0D299C01DC65420A03FE5227ECDECB8025FBC86EEBC1935298C1753AB849936749719591758C315FA150400789BB14FADD6EAE2AD617DA38163199D1BAD5D3F8F6A7A20AEF420ADFE2404D30B219359C6A4952565CCCA6F11EC5BE564B49B0EA5BF5B3DC8C5C6401208D0029C3957A8C5922CBDE39D3A564C6DEBB6BD2AEF91FC27BB3D3892BEB9646DCE2E1EF8581EFFA712158AAEC541C0BBB4B3E279D7DA54E45A0ACC3570E712C9F7CDF985CFAFD382AE13A3B214A9E8E1E71AB1EA707895112ABC3A97D0FCB0AE2EE5C85492B6CFD54885CDD6337E895CC70FB3255E3",
				"6BDA32B1AA171444C7E8F88075A74FBFE845765F",sdf.parse("2033-12-31T23:59:59"), (byte)0xCA, 3, "cert"));
		
		caPublicKeys.add(new CaPublicKey("American Express","A000000025",
				"B93182ABE343DFBF388C71C4D6747DCDEC60367FE63CFAA942D7D323E688D0832836548BF0EDFF1EDEEB882C75099FF81A93FA525C32425B36023EA02A8899B9BF7D7934E86F997891823006CEAA93091A73C1FDE18ABD4F87A22308640C064C8C027685F1B2DB7B741B67AB0DE05E870481C5F972508C17F57E4F833D63220F6EA2CFBB878728AA5887DE407D10C6B8F58D46779ECEC1E2155487D52C78A5C03897F2BB580E0A2BBDE8EA2E1C18F6AAF3EB3D04C3477DEAB88F150C8810FD1EF8EB0596866336FE2C1FBC6BEC22B4FE5D885647726DB59709A505F75C49E0D8D71BF51E4181212BE2142AB2A1E8C0D3B7136CD7B7708E4D",
				"12F1790CB0273DC73C6E70784BC24C12E8DB71F6",sdf.parse("2033-12-31T23:59:59"), (byte)0xC3, 3, "cert"));
		
		caPublicKeys.add(new CaPublicKey("JCB","A000000065",
				"A3270868367E6E29349FC2743EE545AC53BD3029782488997650108524FD051E3B6EACA6A9A6C1441D28889A5F46413C8F62F3645AAEB30A1521EEF41FD4F3445BFA1AB29F9AC1A74D9A16B93293296CB09162B149BAC22F88AD8F322D684D6B49A12413FC1B6AC70EDEDB18EC1585519A89B50B3D03E14063C2CA58B7C2BA7FB22799A33BCDE6AFCBEB4A7D64911D08D18C47F9BD14A9FAD8805A15DE5A38945A97919B7AB88EFA11A88C0CD92C6EE7DC352AB0746ABF13585913C8A4E04464B77909C6BD94341A8976C4769EA6C0D30A60F4EE8FA19E767B170DF4FA80312DBA61DB645D5D1560873E2674E1F620083F30180BD96CA589",
				"54CFAE617150DFA09D3F901C9123524523EBEDF3",sdf.parse("2034-12-31T23:59:59"), (byte)0x13, 3, "cert"));
		
		// The first of four UnionPay cert keys, with bytes 0x08 through 0x0B.
		caPublicKeys.add(new CaPublicKey("UnionPay","A000000333",
				"B61645EDFD5498FB246444037A0FA18C0F101EBD8EFA54573CE6E6A7FBF63ED21D66340852B0211CF5EEF6A1CD989F66AF21A8EB19DBD8DBC3706D135363A0D683D046304F5A836BC1BC632821AFE7A2F75DA3C50AC74C545A754562204137169663CFCC0B06E67E2109EBA41BC67FF20CC8AC80D7B6EE1A95465B3B2657533EA56D92D539E5064360EA4850FED2D1BF",
				"EE23B616C95C02652AD18860E48787C079E8E85A",sdf.parse("2030-12-31T23:59:59"), (byte)0x08, 3, "cert"));
		
		// This UnionPay cert key shares byte 0x09 with the Visa prod key, so the RID argument must
		// be part of any key lookup.
		caPublicKeys.add(new CaPublicKey("UnionPay","A000000333",
				"EB374DFC5A96B71D2863875EDA2EAFB96B1B439D3ECE0B1826A2672EEEFA7990286776F8BD989A15141A75C384DFC14FEF9243AAB32707659BE9E4797A247C2F0B6D99372F384AF62FE23BC54BCDC57A9ACD1D5585C303F201EF4E8B806AFB809DB1A3DB1CD112AC884F164A67B99C7D6E5A8A6DF1D3CAE6D7ED3D5BE725B2DE4ADE23FA679BF4EB15A93D8A6E29C7FFA1A70DE2E54F593D908A3BF9EBBD760BBFDC8DB8B54497E6C5BE0E4A4DAC29E5",
				"A075306EAB0045BAF72CDD33B3B678779DE1F527",sdf.parse("2031-12-31T23:59:59"), (byte)0x09, 3, "cert"));
		
		caPublicKeys.add(new CaPublicKey("UnionPay","A000000333",
				"B2AB1B6E9AC55A75ADFD5BBC34490E53C4C3381F34E60E7FAC21CC2B26DD34462B64A6FAE2495ED1DD383B8138BEA100FF9B7A111817E7B9869A9742B19E5C9DAC56F8B8827F11B05A08ECCF9E8D5E85B0F7CFA644EFF3E9B796688F38E006DEB21E101C01028903A06023AC5AAB8635F8E307A53AC742BDCE6A283F585F48EF",
				"C88BE6B2417C4F941C9371EA35A377158767E4E3",sdf.parse("2030-12-31T23:59:59"), (byte)0x0A, 3, "cert"));
		
		caPublicKeys.add(new CaPublicKey("UnionPay","A000000333",
				"CF9FDF46B356378E9AF311B0F981B21A1F22F250FB11F55C958709E3C7241918293483289EAE688A094C02C344E2999F315A72841F489E24B1BA0056CFAB3B479D0E826452375DCDBB67E97EC2AA66F4601D774FEAEF775ACCC621BFEB65FB0053FC5F392AA5E1D4C41A4DE9FFDFDF1327C4BB874F1F63A599EE3902FE95E729FD78D4234DC7E6CF1ABABAA3F6DB29B7F05D1D901D2E76A606A8CBFFFFECBD918FA2D278BDB43B0434F5D45134BE1C2781D157D501FF43E5F1C470967CD57CE53B64D82974C8275937C5D8502A1252A8A5D6088A259B694F98648D9AF2CB0EFD9D943C69F896D49FA39702162ACB5AF29B90BADE005BC157",
				"BD331F9996A490B33C13441066A09AD3FEB5F66C",sdf.parse("2031-12-31T23:59:59"), (byte)0x0B, 3, "cert"));
		
		// The Interac entries pass 4097 in the int position, where every other key passes 3.
		caPublicKeys.add(new CaPublicKey("Interac","A000000277",
				"AB1B0667B2A68883477B2ED48F3068CB0F57ABBEC93E0AF40180BACD895120E36E2710784599CDE9035550D96BD6C5CEA55C4E8C88A5D0A81CE1309559BCE91930C7AA3E3D0A2D79A6036BE03C4000658A78ECA742034BE5FB0E08D530C7FF9458211E78E33E3803F8DFF24A4117EE0EDFE7A98CB3AE2ECCB2A3C3A75C32512EDD1183CF218BE1642FA78430A18A495E6FEFA7B98860C6FCEBFD27537D34F4E55B9CBDEB19DF029BDF00993E1A2E0B9E89E1B49777FCB7C1610CDA94A488C9177908B75C48DFE3F8BBD52886233B44B1A58373D5AFD0F309ABB939C39DF95D923F76B7300E83D182C2922EBB9FD018867A0E6D179EFF8C87",
				"46EAD2ED0B8645D4DCB2AE4B1D285A0632B452D4",sdf.parse("2034-12-31T23:59:59"), (byte)0x08, 4097, "prod"));
		
		// Interac cert keys use bytes 0x07, 0x41 and 0x42, next to the 0x08 prod key above.
		caPublicKeys.add(new CaPublicKey("Interac","A000000277",
				"B2CE89726B6B2D1690A0F8CA75CD0B6B1ACDFBE66D53BA00C500BE612FB421423684FF1868554A7722258012E588ED1CD206C67BB2F7598F3CE67F23A888B8ED7421C49A2EBA224DFBD866F62E59338E9F626D0DFD4C9ACC626E42EC0375EE424C93E5DB5773FC98E4AC9FCDEBD0521B15295C797DCABB4679C055AC374A81B245ABF1092A3D46E1CCE10A84F9FC2FC6ED91025121589C9AA68B56B7FBF0D86B4C8E3C9C08406DBB4609BBFC5308F325A8273CB6D36F3E0AF772507BF8A2A9F5A749B5AF98CCEAB2826C2D9C2AB9103B1BAB0DE92099C8072477EC564062AC38184C60DAD298EF352D92DFA041DDE3DB260CE5302B47A7E9",
				"44F2C13373A5068B63C9334E914DDE6AB70CE0F1",sdf.parse("2034-12-31T23:59:59"), (byte)0x07, 4097, "cert"));
		
		caPublicKeys.add(new CaPublicKey("Interac","A000000277",
				"ADC39532AB26462DC02B25CB92748AAC679F07CF7AFD8F9B83C4B94D8C06A1F0D841F35A5F598DD3915FDA8929B8BF2BE0CD03CDC625BFA0FED60D6B8A6778B138C30D4ACA134F337E90F82E4D2FF6180ACA6664F562DF2A11120D10957DF4B2E75607FC960176CBBE6AE3E3F6D5556E47A5EABC850388175609C9AC7AFF6AF12A522EE1EAD1D94EC964E325C97CAC84A1D508769F65FEE99F25196403C98E721116B8084379277AB4D9A2F867B8FCBB280447646915702F20C8ABEE1A29A358D25CFF7EEA66813CB10996BC33E18FC15190CC3B1CDF14934652BA5C8C2E201988E098402556B3ED068862925B90BE2FD61E337FC5BAF7A9",
				"FD47C4AAB01B9B89314539BB32E0A29770A04387",sdf.parse("2034-12-31T23:59:59"), (byte)0x41, 4097, "cert"));
		
		caPublicKeys.add(new CaPublicKey("Interac","A000000277",
				"99E0195F9B477160EE90F5FE9773D68DD684C7192528DB67DF0D93B0FDD60B1A9F999A726B7BD97586354575A787363290E7AB423E3D52D037BE38057BA5A9292A5652677E3F754BD642A1702E97279E67AA3411413A7AAB452DF6A1246CA9EF297CBD3BDC1B0A2CA863A48CF87E62400E7AAD29A4880E799187F50861C6C6E976142AD3F456DAEFCB3041557787B4981414D915AFF3EA8CAB738533BBACCA12F75BF107C10F6A029417A051BE0A3285",
				"64876E40CD5DDE35CF107E8314C67BDE640A6BEE",sdf.parse("2034-12-31T23:59:59"), (byte)0x42, 4097, "cert"));
			
		} catch (ParseException e) {
			// The stack trace is printed and the exception is not rethrown, so execution falls
			// through to the return with a list that may hold fewer than twenty-four keys.
			e.printStackTrace();
		}
		
		// Returned whether or not parsing succeeded; only the list size shows whether any keys
		// were skipped.
		return caPublicKeys;
	}
}
