package com.tordero.triposmobilesdk.emv;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Terminal settings for one RID, including its list of AID configurations and optional contactless
 * settings. Object fields start null and boolean flags start false until set.
 */
public class EmvRidConfiguration {
    /** 
     * RID
     */
    private String rid;
    
    /**
     * Name
     */
    private String name;
    
    /**
     * Random Selection Target Percentage
     */
    private byte randomSelectionTargetPercentage;
    
    /**
     * Random Selection Threshold
     */
    private BigDecimal randomSelectionThreshold;
    
    /**
     * Random Selection Maximum Target Percentage
     */
    private byte randomSelectionMaximumTargetPercentage;
    
    /**
     * Terminal Floor Limit
     */
    private BigDecimal terminalFloorLimit;
    
    /**
     * Terminal Action Code - Default
     */
    private String terminalActionCodeDefault;
    
    /**
     * Terminal Action Code - Denial
     */
    private String terminalActionCodeDenial;
    
    /**
     * Terminal Action Code - Online
     */
    private String terminalActionCodeOnline;
    
    /**
     * Default Dynamic Data Authentication Data Object List
     */
    private String defaultDynamicDataAuthenticationDataObjectList;
    
    /**
     * Default Transaction Certificate Data Object List
     */
    private String defaultTransactionCertificateDataObjectList;
    
    /**
     * Acquirer Id
     */
    private String acquirerId;
    
    /**
     * Application Selection Indicator Enabled
     */
    private boolean applicationSelectionIndicatorEnabled;

    /**
     * Application Selection Prompt Enabled
     */
    private boolean applicationSelectionPromptEnabled;

    /**
     * AID Configurations
     */
    private ArrayList<EmvAidConfiguration> aidConfigurations;

    /**
     * Contactless Configuration
     */
    private EmvContactlessRidConfiguration contactlessRidConfiguration;

    /**
     * @return the EmvRidConfiguration's RID.
     */
    public String getRid() {
        return rid;
    }

    /**
     * @param rid the EmvRidConfiguration's RID to set.
     */
    public void setRid(String rid) {
        // The RID string is stored as given, with no length or format check.
        this.rid = rid;
    }

    /**
     * @return the EmvRidConfiguration's Name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the EmvRidConfiguration's Name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the EmvRidConfiguration's Random Selection Target Percentage.
     */
    public byte getRandomSelectionTargetPercentage() {
        return randomSelectionTargetPercentage;
    }

    /**
     * @param randomSelectionTargetPercentage the EmvRidConfiguration's Random Selection Target Percentage to set.
     */
    public void setRandomSelectionTargetPercentage(byte randomSelectionTargetPercentage) {
        // A Java byte is signed, so this holds -128 to 127; values above 127 cannot be stored, and
        // nothing here rejects negative ones.
        this.randomSelectionTargetPercentage = randomSelectionTargetPercentage;
    }

    /**
     * @return the EmvRidConfiguration's Terminal Floor Limit.
     */
    public BigDecimal getTerminalFloorLimit() {
        return terminalFloorLimit;
    }

    /**
     * @param terminalFloorLimit the EmvRidConfiguration's Terminal Floor Limit to set.
     */
    public void setTerminalFloorLimit(BigDecimal terminalFloorLimit) {
        // Like the threshold, the floor limit is a BigDecimal whose scale is kept as given.
        this.terminalFloorLimit = terminalFloorLimit;
    }

    /**
     * @return the EmvRidConfiguration's Random Selection Threshold.
     */
    public BigDecimal getRandomSelectionThreshold() {
        return randomSelectionThreshold;
    }

    /**
     * @param randomSelectionThreshold the EmvRidConfiguration's Random Selection Threshold to set.
     */
    public void setRandomSelectionThreshold(BigDecimal randomSelectionThreshold) {
        // The threshold is not compared with the terminal floor limit here, and either may be
        // null.
        this.randomSelectionThreshold = randomSelectionThreshold;
    }

    /**
     * @return the EmvRidConfiguration's Random Selection Maximum Target Percentage.
     */
    public byte getRandomSelectionMaximumTargetPercentage() {
        return randomSelectionMaximumTargetPercentage;
    }

    /**
     * @param randomSelectionMaximumTargetPercentage the EmvRidConfiguration's Random Selection Maximum Target Percentage to set.
     */
    public void setRandomSelectionMaximumTargetPercentage(byte randomSelectionMaximumTargetPercentage) {
        // Nothing checks that the maximum target percentage is at least the target percentage.
        this.randomSelectionMaximumTargetPercentage = randomSelectionMaximumTargetPercentage;
    }

    /**
     * @return the EmvRidConfiguration's Default Terminal Action Code.
     */
    public String getTerminalActionCodeDefault() {
        return terminalActionCodeDefault;
    }

    /**
     * @param terminalActionCodeDefault the EmvRidConfiguration's Default Terminal Action Code to set.
     */
    public void setTerminalActionCodeDefault(String terminalActionCodeDefault) {
        // Terminal action codes are stored as the given strings; format and length are not
        // checked.
        this.terminalActionCodeDefault = terminalActionCodeDefault;
    }

    /**
     * @return the EmvRidConfiguration's Denial Terminal Action Code.
     */
    public String getTerminalActionCodeDenial() {
        return terminalActionCodeDenial;
    }

    /**
     * @param terminalActionCodeDenial the EmvRidConfiguration's Denial Terminal Action Code to set.
     */
    public void setTerminalActionCodeDenial(String terminalActionCodeDenial) {
        this.terminalActionCodeDenial = terminalActionCodeDenial;
    }

    /**
     * @return the EmvRidConfiguration's Online Terminal Action Code.
     */
    public String getTerminalActionCodeOnline() {
        return terminalActionCodeOnline;
    }

    /**
     * @param terminalActionCodeOnline the EmvRidConfiguration's Online Terminal Action Code to set.
     */
    public void setTerminalActionCodeOnline(String terminalActionCodeOnline) {
        this.terminalActionCodeOnline = terminalActionCodeOnline;
    }

    /**
     * @return the EmvRidConfiguration's Default Transaction Certificate Data Object List.
     */
    public String getDefaultTransactionCertificateDataObjectList() {
        return defaultTransactionCertificateDataObjectList;
    }

    /**
     * @param defaultTransactionCertificateDataObjectList the EmvRidConfiguration's Default Transaction Certificate Data Object List to set.
     */
    public void setDefaultTransactionCertificateDataObjectList(String defaultTransactionCertificateDataObjectList) {
        // Data object lists are kept as raw strings; this class does not parse or validate them.
        this.defaultTransactionCertificateDataObjectList = defaultTransactionCertificateDataObjectList;
    }

    /**
     * @return the EmvRidConfiguration's Default Dynamic Data Authentication Data Object List.
     */
    public String getDefaultDynamicDataAuthenticationDataObjectList() {
        return defaultDynamicDataAuthenticationDataObjectList;
    }

    /**
     * @param defaultDynamicDataAuthenticationDataObjectList the EmvRidConfiguration's Default Dynamic Data Authentication Data Object List to set.
     */
    public void setDefaultDynamicDataAuthenticationDataObjectList(String defaultDynamicDataAuthenticationDataObjectList) {
        this.defaultDynamicDataAuthenticationDataObjectList = defaultDynamicDataAuthenticationDataObjectList;
    }

    /**
     * @return the EmvRidConfiguration's Acquirer ID.
     */
    public String getAcquirerId() {
        return acquirerId;
    }

    /**
     * @param acquirerId the EmvRidConfiguration's Acquirer ID to set.
     */
    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    /**
     * @return the EmvRidConfiguration's Application Selection Indicator Enabled.
     */
    public boolean isApplicationSelectionIndicatorEnabled() {
        return applicationSelectionIndicatorEnabled;
    }

    /**
     * @param applicationSelectionIndicatorEnabled the EmvRidConfiguration's Application Selection Indicator Enabled to set.
     */
    public void setApplicationSelectionIndicatorEnabled(boolean applicationSelectionIndicatorEnabled) {
        // Both selection flags are plain booleans and stay false when their setters are never
        // called.
        this.applicationSelectionIndicatorEnabled = applicationSelectionIndicatorEnabled;
    }

    /**
     * @return the EmvRidConfiguration's Application Selection Prompt Enabled.
     */
    public boolean isApplicationSelectionPromptEnabled() {
        return applicationSelectionPromptEnabled;
    }

    /**
     * @param applicationSelectionPromptEnabled the EmvRidConfiguration's Application Selection Prompt Enabled to set.
     */
    public void setApplicationSelectionPromptEnabled(boolean applicationSelectionPromptEnabled) {
        this.applicationSelectionPromptEnabled = applicationSelectionPromptEnabled;
    }

    /**
     * @return the EmvRidConfiguration's AID Configurations.
     */
    public ArrayList<EmvAidConfiguration> getAidConfigurations() {
        // Returns the stored list itself, so adding or removing items through it changes this
        // configuration.
        return aidConfigurations;
    }

    /**
     * @param aidConfigurations the EmvRidConfiguration's AID Configurations to set.
     */
    public void setAidConfigurations(ArrayList<EmvAidConfiguration> aidConfigurations) {
        // Keeps the caller's list, not a copy, so later changes the caller makes to it show up
        // here; null is accepted and is what the getter then returns.
        this.aidConfigurations = aidConfigurations;
    }

    /**
     * @return the EmvRidConfiguration's Contactless Configuration.
     */
    public EmvContactlessRidConfiguration getContactlessRidConfiguration() {
        // Null when no contactless settings were set.
        return contactlessRidConfiguration;
    }

    /**
     * @param contactlessRidConfiguration the EmvRidConfiguration's Contactless Configuration to set.
     */
    public void setContactlessRidConfiguration(EmvContactlessRidConfiguration contactlessRidConfiguration) {
        // Keeps the passed object itself, so changes made to it afterward are visible through this
        // configuration.
        this.contactlessRidConfiguration = contactlessRidConfiguration;
    }
}
