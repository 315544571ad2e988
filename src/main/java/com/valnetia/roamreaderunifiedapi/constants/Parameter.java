/*
 * Serves as the key set of a reader response map and, for the constants that have an EMV tag, as a
 * table of tag, value format and length bounds. Each constant stores its six constructor arguments
 * and exposes them through getters, and getTag turns the hex tag into an int. The two static
 * lookups walk values() in declaration order: getEnum matches a hex tag case-insensitively, while
 * getEnumFromString first tries an exact constant name and then falls back to getEnum. Both return
 * Unknown instead of null when nothing matches, so a caller needs no null check on the result.
 */
package com.valnetia.roamreaderunifiedapi.constants;

/**
 * Keys of a reader response map. The EMV ones carry their tag, value format and length range
 * (EMV Book 3); the others have an empty tag.
 */
public enum Parameter {
    /**
     * Tagless constants such as this one pass an empty tag, BINARY format, zero bounds and two
     * false flags; getEnum skips them, so only a name lookup reaches them.
     */
    AESKSN("", ValueFormat.BINARY, 0, 0, false, false),
    APDUAnswer("", ValueFormat.BINARY, 0, 0, false, false),
    /**
     * Tagged constants carry the tag as upper-case hex text, and no two constants share a tag.
     */
    AdditionalTerminalCapabilities("9F40", ValueFormat.BINARY, 5, 5, false, false),
    AmountAuthorizedBinary("81", ValueFormat.BINARY, 4, 4, false, false),
    /**
     * NUMERIC with bounds 6 and 6 marks a fixed-size numeric value; getTag() for "9F02" returns
     * 0x9F02, i.e. 40706.
     */
    AmountAuthorizedNumeric("9F02", ValueFormat.NUMERIC, 6, 6, false, false),
    AmountOtherBinary("9F04", ValueFormat.BINARY, 4, 4, false, false),
    AmountOtherNumeric("9F03", ValueFormat.NUMERIC, 6, 6, false, false),
    AppleVASModuleHash("", ValueFormat.BINARY, 0, 0, false, false),
    AppleVASModuleVersion("", ValueFormat.BINARY, 0, 0, false, false),
    /**
     * First variable-length entry: bounds 5 to 16 with variableLength true.
     */
    ApplicationIdentifier("4F", ValueFormat.BINARY, 5, 16, true, false),
    ApplicationLabel("50", ValueFormat.ALPHANUMERIC_SPECIALCHARACTERS, 1, 16, true, false),
    ApplicationPriorityIndicator("87", ValueFormat.BINARY, 1, 1, false, false),
    AudioConnectorIn("", ValueFormat.BINARY, 0, 0, false, false),
    AuthorizationCode("89", ValueFormat.ALPHANUMERIC, 6, 6, false, false),
    AuthorizationResponseCode("8A", ValueFormat.ALPHANUMERIC, 2, 2, false, false),
    AuthorizationResponseCodeList("", ValueFormat.BINARY, 0, 0, false, false),
    BTDisconnections("", ValueFormat.BINARY, 0, 0, false, false),
    BatteryInfoCapacity("", ValueFormat.BINARY, 0, 0, false, false),
    BatteryInfoCapacityLevel("", ValueFormat.BINARY, 0, 0, false, false),
    BatteryInfoCycles("", ValueFormat.BINARY, 0, 0, false, false),
    BatteryInfoPowerType("", ValueFormat.BINARY, 0, 0, false, false),
    BatteryInfoStatus("", ValueFormat.BINARY, 0, 0, false, false),
    BatteryInfoTemperature("", ValueFormat.BINARY, 0, 0, false, false),
    BatteryLevel("", ValueFormat.BINARY, 0, 0, false, false),
    BatteryOut("", ValueFormat.BINARY, 0, 0, false, false),
    CaptureKeyPress("", ValueFormat.BINARY, 0, 0, false, false),
    CardExpDate("5F24", ValueFormat.NUMERIC, 3, 3, false, false),
    CardHolderName("5F20", ValueFormat.ALPHANUMERIC_SPECIALCHARACTERS, 2, 26, true, false),
    CardInsertionStatus("", ValueFormat.BINARY, 0, 0, false, false),
    CardSecurityCode("", ValueFormat.BINARY, 0, 0, false, false),
    CardType("", ValueFormat.BINARY, 0, 0, false, false),
    CertificateFilesVersionInfo("", ValueFormat.BINARY, 0, 0, false, false),
    Command("", ValueFormat.BINARY, 0, 0, false, false),
    CommandsProcessed("", ValueFormat.BINARY, 0, 0, false, false),
    CompleteCharge("", ValueFormat.BINARY, 0, 0, false, false),
    ComputedMac("", ValueFormat.BINARY, 0, 0, false, false),
    CustomMenuSelectionResponse("", ValueFormat.BINARY, 0, 0, false, false),
    CustomerScriptsHash("", ValueFormat.BINARY, 0, 0, false, false),
    CustomerScriptsVersion("", ValueFormat.BINARY, 0, 0, false, false),
    DateTimeCapabilitiesExclusiveUseState("", ValueFormat.BINARY, 0, 0, false, false),
    DateTimeCapabilitiesLockState("", ValueFormat.BINARY, 0, 0, false, false),
    DefaultValueForDDOL("", ValueFormat.BINARY, 0, 0, false, false),
    DeviceInfo("", ValueFormat.BINARY, 0, 0, false, false),
    DeviceInfoRaw("", ValueFormat.BINARY, 0, 0, false, false),
    DeviceLogs("", ValueFormat.BINARY, 0, 0, false, false),
    E2EEConfig("", ValueFormat.BINARY, 0, 0, false, false),
    E2EEModuleHash("", ValueFormat.BINARY, 0, 0, false, false),
    E2EEModuleVersion("", ValueFormat.BINARY, 0, 0, false, false),
    EMVTLVData("", ValueFormat.BINARY, 0, 0, false, false),
    EnableUSQuickChipMode("", ValueFormat.BINARY, 0, 0, false, false),
    EncryptedIsoPinBlock("", ValueFormat.BINARY, 0, 0, false, false),
    EncryptedTrack("", ValueFormat.BINARY, 0, 0, false, false),
    ErrorCode("", ValueFormat.BINARY, 0, 0, false, false),
    ErrorDetails("", ValueFormat.BINARY, 0, 0, false, false),
    ExtraProgressMessageFlag("", ValueFormat.BINARY, 0, 0, false, false),
    FallbackToDip("", ValueFormat.BINARY, 0, 0, false, false),
    FirmwareChecksum("", ValueFormat.BINARY, 0, 0, false, false),
    FirmwareVersion("", ValueFormat.BINARY, 0, 0, false, false),
    First6PANDigits("", ValueFormat.BINARY, 0, 0, false, false),
    FormatID("", ValueFormat.BINARY, 0, 0, false, false),
    ICAPDUFailures("", ValueFormat.BINARY, 0, 0, false, false),
    ICPowerOnFailures("", ValueFormat.BINARY, 0, 0, false, false),
    InterfaceDeviceSerialNumber("9F1E", ValueFormat.ALPHANUMERIC, 8, 8, false, false),
    IsCardPresentInRFField("", ValueFormat.BINARY, 0, 0, false, false),
    IsDeviceCharging("", ValueFormat.BINARY, 0, 0, false, false),
    IssuerAuthenticationData("91", ValueFormat.BINARY, 8, 16, true, false),
    /**
     * Issuer scripts allow an empty value, minLength 0, up to a maxLength of 128.
     */
    IssuerScript1("71", ValueFormat.BINARY, 0, 128, true, false),
    IssuerScript2("72", ValueFormat.BINARY, 0, 128, true, false),
    KSN("", ValueFormat.BINARY, 0, 0, false, false),
    KernelModuleHash("", ValueFormat.BINARY, 0, 0, false, false),
    KernelModuleVersion("", ValueFormat.BINARY, 0, 0, false, false),
    KeyHit("", ValueFormat.BINARY, 0, 0, false, false),
    KeyMappingInfo("", ValueFormat.BINARY, 0, 0, false, false),
    Last4PANDigits("", ValueFormat.BINARY, 0, 0, false, false),
    LastErrorCode("", ValueFormat.BINARY, 0, 0, false, false),
    LastVasErrorMessage("", ValueFormat.BINARY, 0, 0, false, false),
    Level1ModuleHash("", ValueFormat.BINARY, 0, 0, false, false),
    Level1ModuleVersion("", ValueFormat.BINARY, 0, 0, false, false),
    Level2ModuleHash("", ValueFormat.BINARY, 0, 0, false, false),
    Level2ModuleVersion("", ValueFormat.BINARY, 0, 0, false, false),
    ListOfApplicationIdentifiers("", ValueFormat.BINARY, 0, 0, false, false),
    MACData("", ValueFormat.BINARY, 0, 0, false, false),
    MAGStripeSwypes("", ValueFormat.BINARY, 0, 0, false, false),
    MAGSwypeFailures("", ValueFormat.BINARY, 0, 0, false, false),
    MagStripeFallbackRules("", ValueFormat.BINARY, 0, 0, false, false),
    ManuallyEnteredExpiryDate("", ValueFormat.BINARY, 0, 0, false, false),
    ManuallyEnteredPAN("", ValueFormat.BINARY, 0, 0, false, false),
    Maximumtargetpercentage("", ValueFormat.BINARY, 0, 0, false, false),
    MerchantCategoryCode("9F15", ValueFormat.NUMERIC, 2, 2, false, false),
    MifareUltralightLanguageCode("", ValueFormat.BINARY, 0, 0, false, false),
    MifareUltralightText("", ValueFormat.BINARY, 0, 0, false, false),
    MifareUltralightUUID("", ValueFormat.BINARY, 0, 0, false, false),
    OverallContactlessTransactionLimit("", ValueFormat.BINARY, 0, 0, false, false),
    P2Field("", ValueFormat.BINARY, 0, 0, false, false),
    PANSequenceNumber("5F34", ValueFormat.NUMERIC, 1, 1, false, false),
    /**
     * PAN is NUMERIC and variable, with bounds 0 to 10; getTag() gives 0x5A, i.e. 90.
     */
    PAN("5A", ValueFormat.NUMERIC, 0, 10, true, false),
    POSEntryMode("9F39", ValueFormat.NUMERIC, 1, 1, false, false),
    PowerCycles("", ValueFormat.BINARY, 0, 0, false, false),
    RFAPDUFailures("", ValueFormat.BINARY, 0, 0, false, false),
    RFActivationFailures("", ValueFormat.BINARY, 0, 0, false, false),
    RFWUPACalls("", ValueFormat.BINARY, 0, 0, false, false),
    RSAEncryptedDataOAEP("", ValueFormat.BINARY, 0, 0, false, false),
    RSAEncryptedDataWM("", ValueFormat.BINARY, 0, 0, false, false),
    RSAKeyIDOAEP("", ValueFormat.BINARY, 0, 0, false, false),
    RSAKeyIDWM("", ValueFormat.BINARY, 0, 0, false, false),
    RawResponse("", ValueFormat.BINARY, 0, 0, false, false),
    RawResponseWithResponseCode("", ValueFormat.BINARY, 0, 0, false, false),
    RawTags("", ValueFormat.BINARY, 0, 0, false, false),
    ReaderVersion("", ValueFormat.BINARY, 0, 0, false, false),
    ReaderVersionInfo("", ValueFormat.BINARY, 0, 0, false, false),
    ReaderVersionInfoExt("", ValueFormat.BINARY, 0, 0, false, false),
    RedactedCardNumber("", ValueFormat.BINARY, 0, 0, false, false),
    ResponseCode("", ValueFormat.BINARY, 0, 0, false, false),
    ResponseType("", ValueFormat.BINARY, 0, 0, false, false),
    ResultofOnlineProcess("", ValueFormat.BINARY, 0, 0, false, false),
    RoamAESEncryptedEMVdata("", ValueFormat.BINARY, 0, 0, false, false),
    RoamEncryptedEMVdata("", ValueFormat.BINARY, 0, 0, false, false),
    ServiceCode("5F30", ValueFormat.NUMERIC, 2, 2, false, false),
    SwipedDataTrack1("", ValueFormat.BINARY, 0, 0, false, false),
    SwipedDataTrack2("", ValueFormat.BINARY, 0, 0, false, false),
    SwipedDataWKPAN("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountAPDUFailForChipCards("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountAudioJackInsertions("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountBadSwipes("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountBluetoothConnectionsLost("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountCharges("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountChipInsertions("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountClessAPDUFail("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountClessActivateFail("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountCommands("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountCompleteCharge("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountFallbackSwipes("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountKeyHit("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountOutOfBattery("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountPowerON("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountPowerOnFailForChipCards("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountRFWupa("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountTotalSwipes("", ValueFormat.BINARY, 0, 0, false, false),
    SystemCountUSBEvent("", ValueFormat.BINARY, 0, 0, false, false),
    TargetPercentage("", ValueFormat.BINARY, 0, 0, false, false),
    TerminalApplicationVersionNumber("9F09", ValueFormat.BINARY, 2, 2, false, false),
    TerminalCapabilities("9F33", ValueFormat.BINARY, 3, 3, false, false),
    TerminalCountryCode("9F1A", ValueFormat.NUMERIC, 2, 2, false, false),
    TerminalFloorLimit("9F1B", ValueFormat.BINARY, 4, 4, false, false),
    TerminalIdentification("9F1C", ValueFormat.ALPHANUMERIC, 8, 8, false, false),
    TerminalType("9F35", ValueFormat.NUMERIC, 1, 1, false, false),
    ThresholdValue("", ValueFormat.BINARY, 0, 0, false, false),
    TimesCharge("", ValueFormat.BINARY, 0, 0, false, false),
    TipAmount("", ValueFormat.BINARY, 0, 0, false, false),
    TotalDipTimes("", ValueFormat.BINARY, 0, 0, false, false),
    /**
     * Widest tagged bound here, 0 to 76, with special characters allowed in the value.
     */
    Track1Data("56", ValueFormat.ALPHANUMERIC_SPECIALCHARACTERS, 0, 76, true, false),
    Track1Status("", ValueFormat.BINARY, 0, 0, false, false),
    /**
     * Track2Data and Track2EquivalentData share format and bounds but have distinct tags, 9F6B and
     * 57, so getEnum tells them apart.
     */
    Track2Data("9F6B", ValueFormat.BINARY, 0, 19, true, false),
    Track2EquivalentData("57", ValueFormat.BINARY, 0, 19, true, false),
    Track2Status("", ValueFormat.BINARY, 0, 0, false, false),
    Track3Data("", ValueFormat.BINARY, 0, 0, false, false),
    Track3Status("", ValueFormat.BINARY, 0, 0, false, false),
    TransactionCategoryCode("9F53", ValueFormat.ALPHANUMERIC, 1, 1, false, false),
    TransactionCurrencyCode("5F2A", ValueFormat.NUMERIC, 2, 2, false, false),
    TransactionCurrencyExponent("5F36", ValueFormat.NUMERIC, 1, 1, false, false),
    TransactionDate("9A", ValueFormat.NUMERIC, 3, 3, false, false),
    TransactionTime("9F21", ValueFormat.NUMERIC, 3, 3, false, false),
    TransactionType("9C", ValueFormat.NUMERIC, 1, 1, false, false),
    USBConnections("", ValueFormat.BINARY, 0, 0, false, false),
    USRBuildId("", ValueFormat.BINARY, 0, 0, false, false),
    /**
     * Returned by both lookups when nothing matches; its empty tag means getEnum never matches it
     * directly, so getEnum("") yields Unknown only through the fallback.
     */
    Unknown("", ValueFormat.BINARY, 0, 0, false, false),
    UnknownTags("", ValueFormat.BINARY, 0, 0, false, false),
    VasData("", ValueFormat.BINARY, 0, 0, false, false),
    VasExchangedMessageLog("", ValueFormat.BINARY, 0, 0, false, false),
    VasMerchantCount("", ValueFormat.BINARY, 0, 0, false, false),
    VasResponseCodeInfo("", ValueFormat.BINARY, 0, 0, false, false),
    VasShouldProceedWithPayment("", ValueFormat.BINARY, 0, 0, false, false),
    VasTransactionResult("", ValueFormat.BINARY, 0, 0, false, false),
    VasVersion("", ValueFormat.BINARY, 0, 0, false, false),
    VerifyMacResult("", ValueFormat.BINARY, 0, 0, false, false),
    VirtualTrack5Data("", ValueFormat.BINARY, 0, 0, false, false),
    VirtualTrack6Data("", ValueFormat.BINARY, 0, 0, false, false),
    VirtualTrackData("", ValueFormat.BINARY, 0, 0, false, false),
    /**
     * Last constant; both lookups examine every constant before falling back, so a miss costs a
     * full pass over the list.
     */
    ZipCode("", ValueFormat.BINARY, 0, 0, false, false);

    /**
     * Hex text of the EMV tag, or empty for a key without one; getTag and getEnum both treat empty
     * as no tag.
     */
    private final String tagString;
    /**
     * Format of the tag's value; BINARY for every tagless constant.
     */
    private final ValueFormat tagValueFormat;
    /**
     * Lower and upper length bounds as declared by the constant; both are 0 for every tagless
     * constant.
     */
    private final int minLength;
    private final int maxLength;
    /**
     * True exactly where minLength and maxLength differ, across all constants as declared.
     */
    private final boolean variableLength;
    /**
     * Passed as false by every constant, so isProprietary() is false throughout.
     */
    private final boolean proprietary;

    /**
     * Stores its arguments as given; a new tag must be hex text that fits an int, or getTag throws
     * NumberFormatException when it parses it.
     */
    Parameter(String tagString, ValueFormat tagValueFormat, int minLength, int maxLength, boolean variableLength, boolean proprietary) {
        this.tagString = tagString;
        this.tagValueFormat = tagValueFormat;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.variableLength = variableLength;
        this.proprietary = proprietary;
    }

    /**
     * Raw hex text as declared, e.g. "5F24", or empty for tagless constants; getTag gives the
     * numeric form.
     */
    public String getTagString() {
        return tagString;
    }

    /** The tag as a number, or -1 for a parameter without a tag. */
    public int getTag() {
        // Parses the hex text in base 16: "5F24" gives 0x5F24 (24356) and "9A" gives 154; the
        // empty check keeps parseInt from throwing on tagless constants.
        return tagString.isEmpty() ? -1 : Integer.parseInt(tagString, 16);
    }

    public ValueFormat getTagValueFormat() {
        return tagValueFormat;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Reports the declared flag; it is not recomputed from the bounds.
     */
    public boolean isVariableLength() {
        return variableLength;
    }

    public boolean isProprietary() {
        return proprietary;
    }

    /** The parameter with the given hex tag, or Unknown. */
    public static Parameter getEnum(String tagString) {
        // Linear scan in declaration order; with unique tags the first match is the only one, and
        // lower-case input such as "5f24" still finds CardExpDate.
        for (Parameter parameter : values()) {
            // Skipping empty tags stops an empty argument from matching the first tagless
            // constant; a null argument makes equalsIgnoreCase false for every constant, so it
            // ends at Unknown.
            if (!parameter.tagString.isEmpty() && parameter.tagString.equalsIgnoreCase(tagString)) {
                return parameter;
            }
        }
        return Unknown;
    }

    /** The parameter with the given name or hex tag, or Unknown. */
    public static Parameter getEnumFromString(String value) {
        for (Parameter parameter : values()) {
            // Exact, case-sensitive name match first: "PAN" returns PAN here, while "pan" matches
            // no name, goes on to the tag lookup, fails there too and gives Unknown.
            if (parameter.name().equals(value)) {
                return parameter;
            }
        }
        // Falls back to tags, so "5A" finds PAN; a null value also reaches here and ends as
        // Unknown.
        return getEnum(value);
    }
}
