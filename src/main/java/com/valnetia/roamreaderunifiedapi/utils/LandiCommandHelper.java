/*
 * Builds the hex-string frames that the SDK sends to the reader, one static builder per device
 * operation. Most frames share one layout: a fixed header, an optional length field counted in
 * bytes (hex digits divided by two), the data, and a closing "00". Enum arguments are turned into
 * single bytes by switch statements, and several builders return null for inputs they cannot
 * encode. A group of certificate and key commands wraps an ASCII payload in STX, ETX and LRC
 * framing before adding the outer header. No state is shared between calls, so the builders can be
 * used in any order, but getTransactionCommand writes into the map it is given.
 */
package com.valnetia.roamreaderunifiedapi.utils;

import android.text.TextUtils;

import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.constants.APDUResponseType;
import com.valnetia.roamreaderunifiedapi.constants.ApplicationSelectionOption;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.DisplayTextCharset;
import com.valnetia.roamreaderunifiedapi.constants.E2EEMode;
import com.valnetia.roamreaderunifiedapi.constants.EMVFormat;
import com.valnetia.roamreaderunifiedapi.constants.EncryptionType;
import com.valnetia.roamreaderunifiedapi.constants.EndPanEncryptionType;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareChecksumType;
import com.valnetia.roamreaderunifiedapi.constants.FirmwareComponentType;
import com.valnetia.roamreaderunifiedapi.constants.KeyUsage;
import com.valnetia.roamreaderunifiedapi.constants.LEDMode;
import com.valnetia.roamreaderunifiedapi.constants.LanguageCode;
import com.valnetia.roamreaderunifiedapi.constants.MSRFormat;
import com.valnetia.roamreaderunifiedapi.constants.MacAlgorithm;
import com.valnetia.roamreaderunifiedapi.constants.PaddingType;
import com.valnetia.roamreaderunifiedapi.constants.PairingBluetoothMode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.PaymentInterface;
import com.valnetia.roamreaderunifiedapi.constants.ScreenIndex;
import com.valnetia.roamreaderunifiedapi.constants.SmartCardType;
import com.valnetia.roamreaderunifiedapi.constants.VasMode;
import com.valnetia.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.valnetia.roamreaderunifiedapi.data.PublicKey;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, and the only field is the log tag, so nothing carries over from one call
 * to the next.
 */
public class LandiCommandHelper {

    /**
     * Tag passed to LogUtils.write by the builders that log their result: card removal,
     * transaction, transaction stop and DOL list.
     */
    private final static String logTag = "LandiCommandHelper";

    /**
     * Maps an LED mode to its on/off timing value
     */
    public static String LEDModeToHexString(LEDMode ledMode) {
        // Each result is four bytes (eight hex digits). getLedControlCommand relies on this when
        // it declares sixteen data bytes for four LEDs. Any mode other than Off and Blinking takes
        // the default string.
        switch (ledMode) {
            case Off:
                return "00000000";
            case Blinking:
                return "01F401F4";
            default:
                return "FFFF0000";
        }
    }

    /**
     * Get Prompt Pin Master Session Key With Encrypted PAN command
     *
     * @return The Prompt Pin Master Session Key With Encrypted PAN command
     */
    public static String getPromptPinMasterSessionKeyWithEncryptedPAN(LanguageCode languageCode, String mskTriplets, String mskIndex, String message, Boolean encryptedPan, Integer pinByPassOption)
    {
        // The block holds the language code, key triplets, key index, zero filler, the message, a
        // one-byte encrypted-PAN flag and a two-byte bypass option. Every string argument is
        // inserted verbatim, so it must already be hex text. A null encryptedPan or
        // pinByPassOption fails when unboxed.
        String param = String.format("%s%s%s000000000000000000000000000000000000%s%02X%04X", languageCode.getISO689CodeInHex(), mskTriplets, mskIndex, message, (encryptedPan ? 0x01 : 0x00), pinByPassOption);
        // The length is the parameter block in bytes, formatted with %02X, so it is exactly two
        // digits only while the block is 255 bytes or less. The data is followed by the closing
        // 00.
        return "FF080009" + String.format("%02X%s00", param.length()/2, param);
    }

    /**
     * Gives the single bypass byte placed after the key index by both TDES PIN-block builders. Any
     * option not listed in the switch yields "30".
     */
    public static String getPinByPassCommand(KeyPadControl.PinByPassOption pinByPassOption)
    {
        switch (pinByPassOption) {
            case PinByPassOptionNotAllowed:
                return "31";
            case PinByPassOptionAllowedRedKey:
                return "33";
            case PinByPassOptionAllowedEnterKey:
                return "32";
            default:
                return "30";
        }
    }

    /**
     * Unlike the master-session-key variant, this frame carries the bypass byte from
     * getPinByPassCommand, a two-byte timeout and, optionally, the PAN after the encrypted-PAN
     * flag.
     */
    public static String getPromptPinTDESBlockWithEncryptedPAN(LanguageCode languageCode, String keyTriplets, String keyIndex, String message, String panData, Boolean encryptedPan, Integer timeout, KeyPadControl.PinByPassOption pinByPassOption)
    {
        String pinByPass = getPinByPassCommand(pinByPassOption);
        StringBuilder commandStringBuilder = new StringBuilder("FF080008");
        String param;
        // When PAN data is present, the block ends with a one-byte PAN length followed by the PAN.
        // For example, a 16-digit panData adds "08" and then the PAN. An empty or null panData
        // writes two zero bytes instead.
        if (!TextUtils.isEmpty(panData)) {
            param = String.format("%s%s%s000000%s0000000000000000000000000000%s%02X%04X%02X%s", languageCode.getISO689CodeInHex(), keyTriplets, keyIndex, pinByPass, message, (encryptedPan ? 0x01 : 0x00), timeout, panData.length()/2, panData);
        } else {
            param = String.format("%s%s%s000000%s0000000000000000000000000000%s%02X%04X0000", languageCode.getISO689CodeInHex(), keyTriplets, keyIndex, pinByPass, message, (encryptedPan ? 0x01 : 0x00), timeout);
        }
        // The outer length covers the whole parameter block in bytes. It is written as two hex
        // digits, and the closing 00 follows the data.
        return commandStringBuilder.append(String.format("%02X%s00", param.length()/2, param)).toString();
    }

    /**
     * Uses the same header as getPromptPinTDESBlockWithEncryptedPAN, but leaves out the zero
     * filler after the bypass byte and uses a two-byte PAN length. The two builders therefore
     * produce different layouts for the same inputs and are not interchangeable.
     */
    public static String getPromptPinTDESBlockWithOnGuardEncryptedPAN(LanguageCode languageCode, String keyTriplets, String keyIndex, String panData, Boolean encryptedPan, Integer timeout, KeyPadControl.PinByPassOption pinByPassOption, String message)
    {
        String pinByPass = getPinByPassCommand(pinByPassOption);
        StringBuilder commandStringBuilder = new StringBuilder("FF080008");
        String param;
        if (!TextUtils.isEmpty(panData)) {
            // The PAN length uses %04X here, so a 16-digit PAN yields "0008". Without a PAN, the
            // "0000" written below stands in the same two-byte position.
            param = String.format("%s%s%s000000%s%s%02X%04X%04X%s", languageCode.getISO689CodeInHex(), keyTriplets, keyIndex, pinByPass, message, (encryptedPan ? 0x01 : 0x00), timeout, panData.length()/2, panData);
        } else {
            param = String.format("%s%s%s000000%s%s%02X%04X0000", languageCode.getISO689CodeInHex(), keyTriplets, keyIndex, pinByPass, message, (encryptedPan ? 0x01 : 0x00), timeout);
        }
        return commandStringBuilder.append(String.format("%02X%s00", param.length()/2, param)).toString();
    }

    /**
     * Framed text command. The body is "39302E", a one-character command identifier, the key name
     * as ASCII hex, and ETX. The LRC is computed over that body, then STX is put in front and the
     * LRC appended. The length byte counts STX through LRC, but not the outer header or the
     * closing 00.
     */
    public static String getDeleteRsaOaepPublicKeyCommand(String keyName)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("39302E");
        sb.append("36"); // '6' command identifier
        sb.append(HexUtils.convertASCII2HexaDecimal(keyName));
        sb.append("03"); // ETX
        // The LRC has to be taken before STX is inserted at index 0. Inserting first would put STX
        // into the checksum input and change the result.
        String lrc = HexUtils.calculateLrc(sb.toString());
        sb.insert(0, "02");
        sb.append(lrc);
        // The length here is one byte (%02X). The certificate loaders below write theirs with
        // %04X.
        return "FF840A00" + String.format("%02X", sb.length()/2) + sb.toString() + "00";
    }

    /**
     * Charset byte shared by the text-writing and menu builders. A charset constant not listed in
     * the switch falls out of it and yields "00".
     */
    public static String getDisplayTextCharsetCommand(DisplayTextCharset displayTextCharset) {
        switch (displayTextCharset) {
            case EMVL2:
                return "01";
            case UTF8:
                return "08";
            case EMVL9:
                return "09";
        }

        return "00";
    }

    /**
     * Same STX/ETX/LRC framing as getDeleteRsaOaepPublicKeyCommand. Only the identifier ('7') and
     * the outer header differ.
     */
    public static String getSelectRsaOaepPublicKeyCommand(String keyName)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("39302E");
        sb.append("37"); // '7' command identifier
        sb.append(HexUtils.convertASCII2HexaDecimal(keyName));
        sb.append("03"); // ETX
        String lrc = HexUtils.calculateLrc(sb.toString());
        sb.insert(0, "02");
        sb.append(lrc);
        return "FF840B00" + String.format("%02X", sb.length()/2) + sb.toString() + "00";
    }

    /**
     * The key name and the serial number are sent as ASCII hex with an FS byte between them. The
     * length covering STX through LRC takes two bytes here.
     */
    public static String getLoadRsaOaepPublicKeyCertificateCommand(String keyName, String serialNumber)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("39302E");
        sb.append("63"); // 'c' command identifier
        sb.append(HexUtils.convertASCII2HexaDecimal(keyName));
        sb.append("1C"); // FS
        sb.append(HexUtils.convertASCII2HexaDecimal(serialNumber));
        sb.append("03"); // ETX
        String lrc = HexUtils.calculateLrc(sb.toString());
        sb.insert(0, "02");
        sb.append(lrc);
        return "FF841D00" + String.format("%04X", sb.length()/2) + sb.toString() + "00";
    }

    public static String getUpdateRsaOaepPublicKeyDynamicallyCommand(String name, String defaultCertificate, String manufacturerCertificate)
    {
        StringBuilder sb = new StringBuilder();
        // After the identifier come four FF bytes and then three ASCII fields. The FS separators
        // are written unconditionally, so each field always keeps its position.
        sb.append("39302E"); // 0.
        sb.append("35"); // 5 command identifier
        sb.append("FFFFFFFF");
        sb.append(HexUtils.convertASCII2HexaDecimal(name));
        sb.append("1C"); // FS
        sb.append(HexUtils.convertASCII2HexaDecimal(defaultCertificate));
        sb.append("1C"); // FS
        sb.append(HexUtils.convertASCII2HexaDecimal(manufacturerCertificate));
        sb.append("03"); // ETX
        // As in the other framed commands, the LRC covers the body up to and including ETX, and
        // STX is prepended afterwards.
        String lrc = HexUtils.calculateLrc(sb.toString());
        sb.insert(0, "02");
        sb.append(lrc);

        // Two-byte length, because this payload carries two certificates as ASCII text.
        return "FF840900" + String.format("%04X", sb.length()/2) + sb.toString() + "00";
    }

    public static String getBootCommand()
    {
        // A fixed frame that does not follow the FF-header-and-00 layout used by most other
        // builders; it is returned unchanged.
        return "F6000A8044DD5AA500FF0000001903";
    }

    /**
     * The image name is converted to ASCII hex and prefixed with its byte count. Int16ToHexString
     * formats with %02X, so the count is two digits up to 255 bytes and grows beyond that. For
     * example, a six-character name gives "06" followed by twelve hex digits.
     */
    public static String getChangeBackgroundImageCommand(String stringImage) {
        StringBuilder myDataStr = Helpers.NewStringBuilder("FF050004");
        String stringData = Helpers.StringToHexString(stringImage);
        String stringLength = Helpers.Int16ToHexString(Helpers.StringLength(stringData)/2);
        Helpers.AppendString(myDataStr, stringLength);
        Helpers.AppendString(myDataStr, stringData);
        Helpers.AppendString(myDataStr, "00");
        return Helpers.StringBuilderToString(myDataStr);    }

    /**
     * Overload for callers without a key usage. It passes KeyUsage.Unknown, which makes the full
     * builder write 00 as the usage flag byte.
     */
    public static String getLoadSessionKeyCommand(int length, String keySerialNumber, String encryptionMode, String hashType, String initializationVector, String trailerData) {
        return getLoadSessionKeyCommand(length, KeyUsage.Unknown, keySerialNumber, encryptionMode, hashType, initializationVector, trailerData);
    }

    /**
     * Overload without an initialization vector. It passes an empty string, so nothing is inserted
     * at the IV position even when length is nonzero.
     */
    public static String getLoadSessionKeyCommand(int length, KeyUsage usage, String keySerialNumber, String encryptionMode, String hashType, String trailerData) {
        return getLoadSessionKeyCommand(length, usage, keySerialNumber, encryptionMode, hashType, "", trailerData);
    }

    public static String getComputeMacCommand(MacAlgorithm macAlgorithm, String sessionKeyIdentifier, Boolean includeHeaderBlock, Integer cva2Component1, Integer cva2Component2, String data) {
        // Algorithm1 adds 00 and Algorithm3 adds 01. The data block that follows holds the key id,
        // four zero bytes, the header-block flag, the two CVA2 bytes and the padded data.
        StringBuilder commandStringBuilder = new StringBuilder("FF8706");
        switch (macAlgorithm) {
            case Algorithm1:
                commandStringBuilder.append("00");
                break;
            case Algorithm3:
                commandStringBuilder.append("01");
                break;
        }

        StringBuilder dataBlockStringBuilder = new StringBuilder();
        // The session key identifier is inserted as given, followed by four zero bytes and a flag
        // byte that is 01 only when includeHeaderBlock is true.
        dataBlockStringBuilder.append(String.format("%s00000000%02X", sessionKeyIdentifier, includeHeaderBlock?0x01:0x00));
        // With a header block, the two CVA2 components follow as one byte each. Without one, two
        // zero bytes keep the data at the same offset.
        if (includeHeaderBlock) {
            dataBlockStringBuilder.append(String.format("%02X%02X", cva2Component1, cva2Component2));
        } else {
            dataBlockStringBuilder.append("0000");
        }
        // Data is padded on the right with '0' to a multiple of 16 hex digits, which is 8 bytes.
        // For example, 20 digits gives counter (20/16+1)*16 = 32, so twelve zeros are added, and
        // 10 digits gives 16. Exactly 16 digits, or an empty string, is appended as is.
        if (data.length() % 16 == 0) {
            dataBlockStringBuilder.append(data);
        } else {
            int counter = data.length() > 16 ? ((data.length()/16)+1) * 16 : 16;
            // The negative width left-justifies data in a field of counter characters. The spaces
            // Formatter adds as padding are then turned into '0'.
            dataBlockStringBuilder.append(String.format("%" + -counter + "s", data).replace(' ', '0'));
        }

        // Two-byte length of the data block in bytes, computed after padding, so it always counts
        // the padded size.
        commandStringBuilder.append(String.format("%04X", dataBlockStringBuilder.length() / 2));
        commandStringBuilder.append(dataBlockStringBuilder.toString());
        commandStringBuilder.append("00");

        return commandStringBuilder.toString();
    }

    /**
     * Same STX/ETX/LRC framing as the RSA-OAEP commands, with identifier '9'. The certificate text
     * is sent as ASCII hex, and the length field takes two bytes.
     */
    public static String getLoadIntermediateCertificateCommand(String intermediateCertificate)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("39302E");
        sb.append("39"); // '9' command identifier
        sb.append(HexUtils.convertASCII2HexaDecimal(intermediateCertificate));
        sb.append("03"); // ETX
        String lrc = HexUtils.calculateLrc(sb.toString());
        sb.insert(0, "02");
        sb.append(lrc);
        return "FF841A00" + String.format("%04X", sb.length()/2) + sb.toString() + "00";
    }

    /**
     * Framed like getLoadIntermediateCertificateCommand, differing only in identifier 'a' and the
     * outer header FF841B00.
     */
    public static String getLoadP2PEIssuingCertificateCommand(String p2peCertificate)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("39302E");
        sb.append("61"); // 'a' command identifier
        sb.append(HexUtils.convertASCII2HexaDecimal(p2peCertificate));
        sb.append("03"); // ETX
        String lrc = HexUtils.calculateLrc(sb.toString());
        sb.insert(0, "02");
        sb.append(lrc);
        return "FF841B00" + String.format("%04X", sb.length()/2) + sb.toString() + "00";
    }
    /**
     * Framed like the other certificate loaders, with identifier 'b' and outer header FF841C00.
     */
    public static String getLoadValidationPublicKeyCertificateCommand(String validationPublicKeyCertificate)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("39302E");
        sb.append("62"); // 'b' command identifier
        sb.append(HexUtils.convertASCII2HexaDecimal(validationPublicKeyCertificate));
        sb.append("03"); // ETX
        String lrc = HexUtils.calculateLrc(sb.toString());
        sb.insert(0, "02");
        sb.append(lrc);
        return "FF841C00" + String.format("%04X", sb.length()/2) + sb.toString() + "00";
    }
    public static String getEnableVasModeForMerchantCommand(VasMode vasMode, String merchantIdentifier)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF920300");
        String result = HexUtils.convertASCII2HexaDecimal(merchantIdentifier);
        // The length counts the mode byte, the merchant-length byte and the merchant bytes. For
        // example, a merchant identifier that encodes to three bytes gives 0005, followed by the
        // mode byte, "03" and the three encoded bytes.
        commandStringBuilder.append(String.format("%04X", result.length() / 2 + 2));
        // The same VasMode-to-byte mapping appears in getEnableVasModeCommand and
        // getAddVasMerchantCommand, so a change to one belongs in all three.
        switch (vasMode) {
            case PayOnly:
                commandStringBuilder.append("02");
                break;
            case Single:
                commandStringBuilder.append("04");
                break;
            case VASOnly:
                commandStringBuilder.append("00");
                break;
            case SignUp:
                commandStringBuilder.append("03");
                break;
            case DualMode:
                commandStringBuilder.append("01");
                break;
        }

        commandStringBuilder.append(String.format("%02X", result.length() / 2));
        commandStringBuilder.append(result);
        commandStringBuilder.append("00");

        return commandStringBuilder.toString();
    }
    public static String getSetUserInterfaceOptionsCommand()
    {
        return "FF81060000063A980000000100";
    }
    public static String getEnableRkiModeCommand()
    {
        return "FF89000000";
    }
    public static String getEnableFirmwareUpdateCommand()
    {
        return "FF89020000";
    }
    public static String getDestroyDeviceConfigCommand()
    {
        return "FF810900000000";
    }
    public static String getRetrieveLogCommand()
    {
        return "FF8808020000";
    }
    public static String getStopLogRecordCommand()
    {
        return "FF8808010000";
    }
    public static String getStartLogRecordViaUSBCommand()
    {
        // start recording logs to USB
        return "FF8808060000";
    }

    public static String getStopLogRecordViaUSBCommand()
    {
        // stop recording logs to USB
        return "FF8808050000";
    }

    public static String getResetReaderCommand()
    {
        return "FF00000000";
    }

    /**
     * The byte after the subcommand tells how many bytes the time value takes: up to 255 the time
     * is one byte after "01", above that two bytes after "02". For example, 60 gives
     * FF880401013C00 and 300 gives FF88040102012C00.
     */
    public static String getShutDownModeTimeCommand(int modeTime)
    {
        if (modeTime > 255)
            return String.format("FF88040102%04X00", modeTime);
        else
            return String.format("FF88040101%02X00", modeTime);
    }
    /**
     * Uses the same sizing rule as getShutDownModeTimeCommand, with 00 in place of 01 as the
     * fourth header byte.
     */
    public static String getEnergySaverModeTimeCommand(int modeTime)
    {
        if (modeTime > 255)
            return String.format("FF88040002%04X00", modeTime);
        else
            return String.format("FF88040001%02X00", modeTime);
    }

    public static String getBatteryStatusCommand()
    {
        return "FF88000000";
    }
    public static String getBatteryLevelWithChargingStatusCommand()
    {
        return "FF88000100";
    }
    public static String getDeviceStatisticsCommand()
    {
        return "FF88010000";
    }
    /**
     * Carries no arguments, but uses the same STX/ETX/LRC framing as the certificate commands. Its
     * one-byte length covers STX through LRC.
     */
    public static String getRequestStateInformationCommand()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("35352E");
        sb.append("03"); // ETX
        String lrc = HexUtils.calculateLrc(sb.toString());
        sb.insert(0, "02");
        sb.append(lrc);
        return "FF841E00" + String.format("%02X", sb.length()/2) + sb.toString() + "00";
    }
    public static String getEnableContactlessCommand(boolean enable)
    {
        // true yields FF88020100 and false yields FF88020000.
        StringBuilder commandStringBuilder = new StringBuilder("FF8802");
        if (enable) {
        commandStringBuilder.append("01");
        } else {
            commandStringBuilder.append("00");
        }
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    public static String getEncryptedDataStatusCommand()
    {
        return "FF84000000";
    }
    /**
     * Returns the same string as getDeviceStatisticsCommand.
     */
    public static String getGetSystemCounterCommand()
    {
        return "FF88010000";
    }
    public static String getGetRKIErrorCodeCommand()
    {
        return "FF89000100";
    }
    public static String getCollectKeyedCardDataCommand()
    {
        return "FF84010000";
    }

    public static String getCardPresenceInRFFieldStatusCommand()
    {
        return "FF01000200";
    }
    public static String getWaitForCardRemovalCommand(int timeout, PaymentInterface paymentInterface)
    {
        // A zero timeout is replaced with 65535 before formatting, so 0 and 65535 produce the same
        // frame. The timeout is then written as four hex digits.
        if (timeout == 0)
            timeout = 65535;

        StringBuffer command = new StringBuffer("FF0102");

        // ICC and any interface not listed share byte 00, so this switch always adds exactly one
        // interface byte.
        switch (paymentInterface)
        {
            case SAM:
                command.append("01");
                break;
            case RF:
                command.append("02");
                break;
            case MifareRF:
                command.append("05");
                break;
            case ICC:
            default:
                command.append("00");
                break;
        }

        command.append("02");
        command.append(String.format("%04X", timeout));
        command.append("00");

        // The finished frame is logged before it is returned.
        LogUtils.write(logTag, "getWaitForCardRemovalCommand::" + command.toString());
        return command.toString();
    }

    public static String getWaitForInsertionCommand(Integer milliseconds, PaymentInterface paymentInterface)
    {
        StringBuilder command = new StringBuilder("FF0101"); // command "Wait for insertion"

        // Unlike the removal builder, an interface outside the four listed here adds no byte at
        // all.
        switch (paymentInterface)
        {
            case ICC:
                command.append("00");
                break;
            case SAM:
                command.append("01");
                break;
            case RF:
                command.append("02");
                break;
            case MifareRF:
                command.append("05");
                break;
        }

        command.append("02");

        // A positive wait is written as four hex digits, and zero is sent as FFFF.
        if (milliseconds > 0) {
            String timeout = String.format("%04X", milliseconds);
            command.append(timeout);
        } else if (milliseconds == 0) {
            command.append("FFFF");
        }

        command.append("00");

        return command.toString();
    }
    public static String getReadMagStripeCommand()
    {
        return "FF03020003FFFF0000";
    }
    /**
     * A negative timeout returns null, so callers must check the result. Values above 0xFFFF are
     * clamped so the field stays two bytes.
     */
    public static String getCaptureKeyPressCommandWithTimeout(Integer timeout)
    {
        StringBuilder command = new StringBuilder("FF09000002");
        if (timeout < 0) {
            return null;
        } else if (timeout > 0xFFFF) {
            timeout = 0xFFFF;
        }
        command.append(String.format("%04X", timeout));
        command.append("00");
        return command.toString();
    }

    public static String getKeypadCollectCommand(Command command, int timeoutInSeconds) {

        StringBuilder commandString = new StringBuilder("FF880300");
        String message = "";
        // Only the zip-code and tip prompts are encoded. Every other command returns null before
        // the timeout is examined.
        switch (command) {
            case CollectZipCode:
                message = HexUtils.convertASCII2HexaDecimal("ENTER_INFO_ZIPCODE");
                break;
            case CollectTipAmount:
                message = HexUtils.convertASCII2HexaDecimal("ENTER_TIP_AMOUNT");
                break;
            default:
                return null;
        }

        // A negative timeout returns null. Otherwise seconds become milliseconds, so 30 seconds is
        // 30000, which is 0x7530.
        if (timeoutInSeconds < 0 ) {
            return null;
        } else {
            timeoutInSeconds *= 1000;
        }

        // The timeout is written with only as many bytes as it needs, padded to an even number of
        // digits. For example, 5 seconds is 5000, 0x1388, which is two bytes, and 0 seconds is "0"
        // padded to "00", which is one byte.
        String timeout = Integer.toHexString(timeoutInSeconds).toUpperCase();
        if (timeout.length() % 2 != 0) {
            timeout = "0" + timeout;
        }
        // The length byte is the timeout bytes plus the message bytes. A 30-second tip prompt
        // gives 2 + 16 = 18, written "12".
        commandString.append(String.format("%02X", timeout.length()/2 + message.length()/2));
        commandString.append(timeout);
        commandString.append(message);
        commandString.append("00");
        return commandString.toString();
    }

    public static String getConfigureBeepCommand(Boolean notificationBeep, Boolean negativeBeep, Boolean positiveBeep)
    {
        // Bits combine independently: notification is 0x08, negative 0x04 and positive 0x02. For
        // example, notification plus positive gives 0x0A.
        int beep = 0;
        if (notificationBeep) {
            beep |= 0x08;
        }
        if (negativeBeep) {
            beep |= 0x04;
        }
        if (positiveBeep) {
            beep |= 0x02;
        }
        StringBuilder command = new StringBuilder("FF88070001");
        command.append(String.format("%02X", beep));
        command.append("00");
        return command.toString();
    }
    public static String getGenerateBeepCommand()
    {
        return "FF0A000000";
    }
    public static String getWriteTextUsingCodeTableCommand(Integer column, Integer row, DisplayTextCharset displayTextCharset, String message)
    { // EMVL2, UTF8, EMVL9
        StringBuilder commandStringBuilder = new StringBuilder();
        // The message must already be hex text. The length counts the charset, row and column
        // bytes (3) plus the message bytes, so a five-byte message gives 08.
        int encoding = 0x03 + message.length() / 2;
        commandStringBuilder.append("FF0500");
        commandStringBuilder.append("01");
        commandStringBuilder.append(String.format("%02X", encoding));
        commandStringBuilder.append(getDisplayTextCharsetCommand(displayTextCharset));
        // The row is written before the column, although column is the first parameter.
        commandStringBuilder.append(String.format("%02X%02X", row, column));
        commandStringBuilder.append(message);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    public static String getWriteTextCommand(Integer column, Integer row, DisplayTextCharset displayTextCharset, String message)
    { // EMVL2, UTF8, EMVL9
        StringBuilder commandStringBuilder = new StringBuilder();
        // Here the charset byte takes the place where the code-table variant writes 01. The length
        // counts only row and column (2) plus the message bytes.
        int encoding = 0x02 + message.length() / 2;
        commandStringBuilder.append("FF0500");
        commandStringBuilder.append(getDisplayTextCharsetCommand(displayTextCharset));
        commandStringBuilder.append(String.format("%02X", encoding));
        commandStringBuilder.append(String.format("%02X%02X", row, column));
        commandStringBuilder.append(message);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    public static String getClearDisplayCommand()
    {
        return "FF04000400";
    }
    public static String getClearPubliKeysCommand()
    {
        return "FF810400000000";
    }
    public static String getDeleteLogCommand()
    {
        return "FF8808030000";
    }
    public static String getResetLogCommand()
    {
        return "FF8808040000";
    }
    public static String getTurnOffDeviceCommand()
    {
        return "FF00000100";
    }
    public static String getPowerCardCommand(boolean powerOn, PaymentInterface paymentInterface)
    {
        StringBuilder commandStringBuilder = new StringBuilder();
        // The third header byte is 01 to power on and 00 to power off. The interface byte follows,
        // and the ISO variants of ICC and SAM have values of their own.
        if (powerOn) {
            commandStringBuilder.append("FF0201");
        } else {
            commandStringBuilder.append("FF0200");
        }

        switch (paymentInterface)
        {
            case ICC:
                commandStringBuilder.append("00");
                break;
            case SAM:
                commandStringBuilder.append("01");
                break;
            case RF:
                commandStringBuilder.append("02");
                break;
            case MifareRF:
                commandStringBuilder.append("05");
                break;
            case ICC_ISO:
                commandStringBuilder.append("03");
                break;
            case SAM_ISO:
                commandStringBuilder.append("04");
                break;
        }

        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String getTransactionCommand(DeviceType deviceType, Map<Parameter, Object> transactionParameters)
    {
        // Only the three EMV transaction commands are encoded. Any other command is logged and
        // then returns null.
        StringBuilder commandStringBuilder = new StringBuilder();
        StringBuilder requestDataStringBuilder = new StringBuilder();
        Object value;
        Command command = (Command) transactionParameters.get(Parameter.Command);
        LogUtils.write(logTag, String.format("input parameters for::%s::%s",command,transactionParameters.keySet().toString()));
        // P2 defaults to 00 and is used only by EMVStartTransaction. Its value is taken through
        // toString, so it must already be two hex digits.
        String p2 = "00";
        if (transactionParameters.containsKey(Parameter.P2Field)&&transactionParameters.get(Parameter.P2Field)!=null) {
            p2 = transactionParameters.get(Parameter.P2Field).toString();
        }
        switch (command)
        {
            case EMVStartTransaction:
                commandStringBuilder.append("FF8110");
                commandStringBuilder.append(p2);
                break;
            case EMVTransactionData:
                commandStringBuilder.append("FF811300");
                break;
            case EMVCompleteTransaction:
                commandStringBuilder.append("FF811500");
                // For RP350x these checks write into the caller's map before encoding. The added
                // or replaced entries are both sent and left in the map afterwards. An
                // AuthorizationCode is added only when the online result equals "01" and no code
                // is present.
                if (deviceType == DeviceType.RP350x) {
                    if (transactionParameters.containsKey(Parameter.ResultofOnlineProcess) && transactionParameters.get(Parameter.ResultofOnlineProcess).equals("01")) {
                        if (!transactionParameters.containsKey(Parameter.AuthorizationCode)) {
                            transactionParameters.put(Parameter.AuthorizationCode, "123456");
                        }
                    }
                }
                // On RP350x only, an AuthorizationResponseCode equal to "3130" is replaced with
                // "3030". Other device types send the value unchanged.
                if (deviceType == DeviceType.RP350x) {
                    if (transactionParameters.containsKey(Parameter.AuthorizationResponseCode) && transactionParameters.get(Parameter.AuthorizationResponseCode).equals("3130")) {
                        transactionParameters.put(Parameter.AuthorizationResponseCode, "3030");
                    }
                }
                break;
            default:
                return null;
        }
        // Each remaining entry becomes tag, length and value, in the map's iteration order.
        // Command and P2Field are control keys rather than tags, and entries with null values are
        // dropped.
        for (Parameter key : transactionParameters.keySet()) {
            value = transactionParameters.get(key);
            if (key == null || key == Parameter.Command || key ==  Parameter.P2Field || value == null) {
                continue;
            }

            // tag to string
            requestDataStringBuilder.append(key.getTagString());
            // The value length is in bytes: above 255 it takes four hex digits, otherwise two. For
            // example, a 6-digit value gives "03" and a 600-digit value gives "012C".
            int size = value.toString().length() / 2;
            if (size > 255) {
                requestDataStringBuilder.append(String.format("%04X", size));
            } else {
                requestDataStringBuilder.append(String.format("%02X", size));
            }
            requestDataStringBuilder.append(value);
        }
        // Two-byte total of all TLV bytes, followed by the data and the closing 00.
        commandStringBuilder.append(String.format("%04X", requestDataStringBuilder.length() / 2));
        commandStringBuilder.append(requestDataStringBuilder);
        commandStringBuilder.append("00");
        LogUtils.write(logTag, "getTransactionCommand::"+command.toString()+"::" + commandStringBuilder.toString());
        return commandStringBuilder.toString();
    }

    /**
     * Encodes every non-null entry except Command as TLV under a fixed header. P2Field is not
     * skipped here, so it would be sent as a tag.
     */
    public static String getTransactionStopCommand(Map<Parameter, Object> transactionParameters)
    {
        StringBuilder commandStringBuilder = new StringBuilder();
        StringBuilder requestDataStringBuilder = new StringBuilder();

        Object value;

        commandStringBuilder.append("FF811600");

        for (Parameter key : transactionParameters.keySet()) {
            value = transactionParameters.get(key);
            if (key == null || key == Parameter.Command || value == null) {
                continue;
            }

            // tag to string
            requestDataStringBuilder.append(key.getTagString());
            int size = value.toString().length() / 2;
            // The cut-off is 127 here rather than 255 as in getTransactionCommand, so a 200-byte
            // value gets four digits, "00C8".
            if (size > 127) {
                requestDataStringBuilder.append(String.format("%04X", size));
            } else {
                requestDataStringBuilder.append(String.format("%02X", size));
            }
            requestDataStringBuilder.append(value);
        }

        // With an empty map the length is 0000 and the whole frame is FF811600000000.
        commandStringBuilder.append(String.format("%04X", requestDataStringBuilder.length() / 2));
        if (requestDataStringBuilder.length() > 0) {
            commandStringBuilder.append(requestDataStringBuilder);
        }
        commandStringBuilder.append("00");
        LogUtils.write(logTag, "getTransactionStopCommand::"+commandStringBuilder.toString());
        return commandStringBuilder.toString();
    }
    static public String getFinalAppSelectionCommand(Map<Parameter, Object> transactionParameters)
    {
        StringBuilder commandStringBuilder = new StringBuilder();
        // The AID is read from the map as a hex String and must be present, because its length is
        // taken directly.
        String finalAid = (String) transactionParameters.get(Parameter.ApplicationIdentifier);
        commandStringBuilder.append("FF811200");
        commandStringBuilder.append(String.format("%04X", finalAid.length() / 2));
        commandStringBuilder.append(finalAid);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String getCardInsertionStatusCommand(SmartCardType smartCardType)
    {
        StringBuilder commandStringBuilder = new StringBuilder();
        // The fourth header byte comes from SmartCardType.getP2(), formatted as one byte.
        commandStringBuilder.append("FF0100").append(String.format("%02X", smartCardType.getP2()));
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String getResumeTransactionCommand()
    {
        return "FF811700000000";
    }
    static public String getRetrieveKSNCommand(Integer ksnType)
    {
        StringBuilder commandStringBuilder = new StringBuilder();
        commandStringBuilder.append("FF8500050008");
        // A null or negative ksnType is sent as 0. The type fills the last of four bytes, and five
        // zero bytes close the frame.
        if(ksnType != null && ksnType>=0)
            commandStringBuilder.append(String.format("000000%02X", ksnType));
        else
            commandStringBuilder.append(String.format("000000%02X", 0));

        commandStringBuilder.append("0000000000");
        return commandStringBuilder.toString();
    }
    static public String getVASVersionCommand()
    {
        return "FF920000000000";
    }
    static public String getActivateVASExchangedMessageLogCommand()
    {
        return "FF920D00000000";
    }
    static public String getDeactivateVASExchangedMessageLogCommand()
    {
        return "FF920E00000000";
    }
    static public String getVASMerchantsCountCommand()
    {
        return "FF920200000000";
    }
    static public String getClearAIDsListCommand()
    {
        return "FF810100000000";
    }
    static public String getClearVASMerchantsCommand()
    {
        return "FF920500000000";
    }
    static public String getVASErrorMessageCommand()
    {
        return "FF920900000000";
    }
    static public String getVASExchangedMessageLogCommand()
    {
        return "FF920F00000000";
    }
    static public String getEnableiAPCommand(boolean enable)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF0000");
        // true adds 03 and false adds 02 after the FF0000 header.
        commandStringBuilder.append(enable?"03":"02");
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    static public String getEnableBacklightCommand(boolean enable)
    {
        if(enable)
            return "FF04000300";//On
        else
            return "FF04000200";//Off
    }

    static public String getSetBacklightControlCommand(boolean blackLightStatus, Byte blackLightIntensity)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF040013");
        StringBuilder requestDataStringBuilder = new StringBuilder();
        // The data block is always two bytes, status then intensity, so the length written below
        // is always 02.
        requestDataStringBuilder.append(blackLightStatus?"01":"00");
        requestDataStringBuilder.append(String.format("%02X", blackLightIntensity));
        commandStringBuilder.append(String.format("%02X", requestDataStringBuilder.length() / 2 ));
        commandStringBuilder.append(requestDataStringBuilder);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String getChangeBackgroundColorCommand(int red, int green,int blue)
    {
        StringBuilder commandStringBuilder = new StringBuilder();
        // Each colour component is written as one byte after the fixed 03 count. Values above 255
        // would print more than two digits.
        commandStringBuilder.append("FF05000303").append(String.format("%02X", red)).append(String.format("%02X", green)).append(String.format("%02X", blue));
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String getEnableVasModeCommand(VasMode vasMode)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF9201000001");
        switch (vasMode){
            case PayOnly:
                commandStringBuilder.append("02");
                break;
            case Single:
                commandStringBuilder.append("04");
                break;
            case VASOnly:
                commandStringBuilder.append("00");
                break;
            case SignUp:
                commandStringBuilder.append("03");
                break;
            case DualMode:
                commandStringBuilder.append("01");
                break;
        }
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    static public String getStartVasCommand(Integer amount,Boolean storageCard,Boolean forceTransaction,Boolean partialTransaction)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF9206000003");
        // The amount takes two bytes. The option flags are storage card 0x01, force 0x02 and
        // partial 0x04, so all three together give 07.
        commandStringBuilder.append(String.format("%04X", amount));
        int startOptions =0x00;
        if(storageCard)
            startOptions |= 0x01;
        if(forceTransaction)
            startOptions |= 0x02;
        if(partialTransaction)
            startOptions |= 0x04;
        commandStringBuilder.append(String.format("%02X", startOptions));
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    static public String getConfigureDOLListCommand(Command command, List<Parameter> parameterList)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF8107");
        StringBuilder requestDataStringBuilder = new StringBuilder();

        // Builds a list of tag and maximum-length pairs. Null entries are skipped, and lengths
        // over 255 are capped at FF so each pair keeps a one-byte length.
        for(Parameter parameter :parameterList){
            if (parameter!=null) {
                requestDataStringBuilder.append(parameter.getTagString());
                int maxLength = parameter.getMaxLength();
                if (maxLength > 255) {
                    requestDataStringBuilder.append("FF");

                } else {
                    requestDataStringBuilder.append(String.format("%02X", maxLength));
                }
            }
        }
        // The DOL kind sets the fourth header byte. Any other command returns null, and the list
        // built above is discarded.
        switch (command){
            case ConfigureAmountDOLData:
                commandStringBuilder.append("00");
                break;
           case ConfigureOnlineDOLData:
                commandStringBuilder.append("01");
                break;
            case ConfigureResponseDOLData:
                commandStringBuilder.append("02");
                break;
            case ConfigureContactlessResponseDOLData:
                commandStringBuilder.append("03");
                break;
            case ConfigureContactlessOnlineDOLData:
                commandStringBuilder.append("04");
                break;
            case ConfigureMagStripeDOL:
                commandStringBuilder.append("05");
                break;
            default:
                return null;
        }

        // Two-byte length of the tag list in bytes, followed by the list and the closing 00.
        commandStringBuilder.append(String.format("%04X", requestDataStringBuilder.length() / 2));
        commandStringBuilder.append(requestDataStringBuilder);
        commandStringBuilder.append("00");

        LogUtils.write(logTag, "getConfigureDOLListCommand::"+commandStringBuilder.toString());
        return commandStringBuilder.toString();
    }
    static public String getAddVasMerchantCommand(VasMode vasMode,String merchantName,String authKey,String firmwareUrl)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF920400");

        String encodedMerchantName = HexUtils.convertASCII2HexaDecimal(merchantName);
        String encodedAuthKey = HexUtils.convertASCII2HexaDecimal(authKey);
        String firmwareURL = HexUtils.convertASCII2HexaDecimal(firmwareUrl);
        int merchantNameLength = encodedMerchantName.length()/2;
        int authKeyLength = encodedAuthKey.length()/2;
        int firmwareURLLength = firmwareURL.length()/2;

        // The length counts the mode byte, the three one-byte length fields and the three strings,
        // written as name + 3 + auth + 1 + url. For example, fields of 4, 16 and 20 bytes give 44,
        // which is 002C.
        int commandLength = merchantNameLength + 3 + authKeyLength + 1 + firmwareURLLength;
        commandStringBuilder.append(String.format("%04X", commandLength));

        switch (vasMode){
            case PayOnly:
                commandStringBuilder.append("02");
                break;
            case Single:
                commandStringBuilder.append("04");
                break;
            case VASOnly:
                commandStringBuilder.append("00");
                break;
            case SignUp:
                commandStringBuilder.append("03");
                break;
            case DualMode:
                commandStringBuilder.append("01");
                break;
        }

        commandStringBuilder.append(String.format("%02X", merchantNameLength));
        commandStringBuilder.append(encodedMerchantName);
        commandStringBuilder.append(String.format("%02X", authKeyLength));
        commandStringBuilder.append(encodedAuthKey);
        commandStringBuilder.append(String.format("%02X", firmwareURLLength));
        commandStringBuilder.append(firmwareURL);
        commandStringBuilder.append("00");

        return commandStringBuilder.toString();
    }
    static public String getGetFirmwareVersionCommand(FirmwareComponentType firmwareComponentType)
    {
        // Reading uses subcommands 03, 04 and 05, while getSetFirmwareVersionCommand writes with
        // 00, 01 and 02 for the same components.
        StringBuilder commandStringBuilder = new StringBuilder("FF8809");
        switch(firmwareComponentType){
            case Overall:
                commandStringBuilder.append("03");
                break;
            case StaticSoftware:
                commandStringBuilder.append("04");
                break;
            case DynamicConfiguration:
                commandStringBuilder.append("05");
                break;
        }
        commandStringBuilder.append("00");

        return commandStringBuilder.toString();
    }
    static public String getFirmwareChecksumCommand(FirmwareChecksumType firmwareChecksumType)
    {
        // Any type other than StaticSoftware selects the 07 frame.
        if (firmwareChecksumType == FirmwareChecksumType.StaticSoftware)
            return "FF88090600";
        return "FF88090700";
    }

    static public String getApplicationSelectionFlagCommand(ApplicationSelectionOption selectionOption)
    {
        // External adds 00 and PinPad adds 01, then three zero bytes close the frame.
        StringBuilder commandStringBuilder = new StringBuilder("FF8105");
        switch (selectionOption)
        {
            case External:
                commandStringBuilder.append("00");
                break;
            case PinPad:
                commandStringBuilder.append("01");
                break;
        }
        commandStringBuilder.append("000000");
        return commandStringBuilder.toString();
    }

    static public String getExtendedSetUserInterfaceOptionsCommand(Integer tIDLEScreenTimeoutSeconds, LanguageCode defaultLanguage, Set<LanguageCode> supportedLanguages, boolean defaultToENVLANG, Byte optionAppearAfterMilliseconds, Byte optionEverySeconds)
    {

        StringBuilder parametersStringBuilder = new StringBuilder();
        // Seconds are converted to milliseconds and must fit in two bytes. For example, 15 s gives
        // 15000, which is 0x3A98, while anything above 65 s needs more than four digits.
        parametersStringBuilder.append(String.format("%04X", tIDLEScreenTimeoutSeconds * 1000));
        parametersStringBuilder.append(defaultLanguage.getISO689CodeInHex());
        // The language count comes from the set size. The order and content of the language list
        // are decided by LanguageCode.getSupportedLanguagesHexString, which also receives the
        // default language.
        parametersStringBuilder.append(String.format("%02X", supportedLanguages.size()));
        parametersStringBuilder.append(LanguageCode.getSupportedLanguagesHexString(supportedLanguages, defaultLanguage));
        parametersStringBuilder.append(defaultToENVLANG ? "01" : "00");
        // The two Byte timing options are printed as two hex digits each.
        parametersStringBuilder.append(String.format("%02X", optionAppearAfterMilliseconds));
        parametersStringBuilder.append(String.format("%02X", optionEverySeconds));

        StringBuilder commandStringBuilder = new StringBuilder("FF810601");
        // Two-byte length of the whole parameter block, followed by the block and the closing 00.
        commandStringBuilder.append(String.format("%04X%s00", parametersStringBuilder.length()/2, parametersStringBuilder));

        return commandStringBuilder.toString();
    }

    static public String getEnableVasPlseStateCommand(Boolean enable)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF920A");
        // A fixed one-byte data length, then 01 to enable or 00 to disable.
        commandStringBuilder.append("000001").append(String.format("%02X", enable?0x01:0x00));
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String getStartLogRecordCommand(Boolean isDownloadAndRetainLogs)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF880800");
        // true yields FF8808000000. false adds a one-byte parameter, giving FF880800010100.
        if(isDownloadAndRetainLogs)
            commandStringBuilder.append("00");
        else
            commandStringBuilder.append("0101");
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    static public String retrieveSetVasUnpredictableNumberCommand(String unPredictableNumber)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF920B00");
        String encodedUnPredictableNumber = HexUtils.convertASCII2HexaDecimal(unPredictableNumber);
        // The length counts the one-byte string length plus the string itself. For example, a
        // value that encodes to four bytes gives 0005 followed by 04.
        commandStringBuilder.append(String.format("%04X",encodedUnPredictableNumber.length()/2+1));
        commandStringBuilder.append(String.format("%02X", encodedUnPredictableNumber.length()/2));
        commandStringBuilder.append(encodedUnPredictableNumber);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String retrieveSetVasApplicationVersionCommand(String applicationVersion)
    {
        // Same layout as retrieveSetVasUnpredictableNumberCommand, under header FF920C00.
        StringBuilder commandStringBuilder = new StringBuilder("FF920C00");
        String encodedVersion = HexUtils.convertASCII2HexaDecimal(applicationVersion);
        commandStringBuilder.append(String.format("%04X",encodedVersion.length()/2+1));
        commandStringBuilder.append(String.format("%02X", encodedVersion.length()/2));
        commandStringBuilder.append(encodedVersion);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String resetE2EECustomConfigCommand()
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF000B01");
        // Always produces FF000B010000.
        commandStringBuilder.append(String.format("%02X00", 0x00));
        return commandStringBuilder.toString();
    }
    static public String getE2EEObfuscationLevelCommand(int e2eeConfigIndex)
    {
        StringBuilder value = new StringBuilder();
        value.append(String.format("%02X", e2eeConfigIndex));
        StringBuilder commandStringBuilder = new StringBuilder();
        // The config index is one byte, preceded by its byte count 01. For example, index 2 gives
        // FF000B02010200.
        commandStringBuilder.append("FF000B").append("02").append(String.format("%02X", 0x01)).append(value);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    static public String getE2EECustomConfigCommand()
    {
        return "FF000B0300";
    }
    static public String getVasDataForMerchantCommand(int merchantIndex)
    {
        StringBuilder commandStringBuilder = new StringBuilder();
        commandStringBuilder.append("FF920800");
        // The data length is fixed at 0001 for the one-byte merchant index.
        commandStringBuilder.append(String.format("%04X", 0x01));
        commandStringBuilder.append(String.format("%02X", merchantIndex));
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    static public String getBluetoothPairingCommand(PairingBluetoothMode pairingMode, String pinManagementCode)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF8806");
        commandStringBuilder.append(String.format("%02X", pairingMode.value));
        // When the pairing mode carries a PIN-management code, a non-empty code is sent as ASCII
        // hex after 0501, and a null or empty code as 0100. Modes without a code add only 00.
        if (pairingMode.codePinManagement)//Does PIN Management character exist?
        {
            if (pinManagementCode != null && pinManagementCode.length() > 0)
            {
                commandStringBuilder.append("0501");
                commandStringBuilder.append(HexUtils.convertASCII2HexaDecimal(pinManagementCode));
            }
            else
                commandStringBuilder.append("0100");
        }
        else
            commandStringBuilder.append("00");
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    public static String getStartJsonProvisioningCommand(int timeoutInSeconds)
    {
        StringBuilder data = new StringBuilder();
        // The timeout is four bytes, so the length field is always 0004. For example, 60 s gives
        // FF81080000040000003C00.
        data.append(String.format("%08X", timeoutInSeconds));
        return "FF810800" + String.format("%04X%s00", data.length()/2, data);
    }
    static public String getReadCertificateFilesVersionCommand()
    {
        return "FF88050000";
    }
    static public String displayPredefinedScreensCommand(ScreenIndex screenIndex,LanguageCode language)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF050002");
        String encoding;

        // The length byte is 01 when only a screen index follows, and 03 when a language code is
        // appended after it.
        if (language == null)
                encoding = String.format("%02X", 0x01);
        else
                encoding = String.format("%02X", 0x03);

        commandStringBuilder.append(encoding);
        commandStringBuilder.append(String.format("%02X", screenIndex.getScreenIndex()));
        if (language != null ){
            commandStringBuilder.append(language.getISO689CodeInHex());
        }
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }
    /**
     * Uses the same zero padding to 16 hex digits as getComputeMacCommand. The key serial number
     * follows the four zero bytes after the session key id.
     */
    static public String getVerifyMacCommand(MacAlgorithm macAlgorithm, String macSessionKeyId, String macKeySerialNumber, String decryptedMessage)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF8703");
        switch (macAlgorithm)
        {
            case Algorithm1:
                commandStringBuilder.append("00");
                break;
            case Algorithm3:
                commandStringBuilder.append("01");
                break;
        }

        StringBuilder dataBlockStringBuilder = new StringBuilder();
        dataBlockStringBuilder.append(String.format("%s00000000%s", macSessionKeyId, macKeySerialNumber));
        if (decryptedMessage.length() % 16 == 0) {
            dataBlockStringBuilder.append(decryptedMessage);
        } else {
            int counter = decryptedMessage.length() > 16 ? ((decryptedMessage.length()/16)+1) * 16 : 16;
            dataBlockStringBuilder.append(String.format("%" + -counter + "s", decryptedMessage).replace(' ', '0'));
        }

        commandStringBuilder.append(String.format("%04X", dataBlockStringBuilder.length()/2));
        commandStringBuilder.append(dataBlockStringBuilder.toString());
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    static public String getReadDeviceInfoCommand()
    {
        return "FF00010300";
    }

    static public String getCustomMenuSelectionCommand(String title, List<String> list, DisplayTextCharset displayTextCharset)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF0D0100");
        StringBuilder requestDataStringBuilder = new StringBuilder();
        // The title and items must already be hex in the chosen charset. Each one is preceded by
        // the charset byte and a one-byte length.
        requestDataStringBuilder.append(getDisplayTextCharsetCommand(displayTextCharset));
        requestDataStringBuilder.append(String.format("%02X", title.length()/2));
        requestDataStringBuilder.append(title);
        requestDataStringBuilder.append(String.format("%02X", list.size()));
        for(String item:list){
            requestDataStringBuilder.append(getDisplayTextCharsetCommand(displayTextCharset));
            requestDataStringBuilder.append(String.format("%02X", item.length()/2));
            requestDataStringBuilder.append(item);
        }

        // The overall length is two digits up to 255 bytes and four above. For example, a
        // five-byte title and two three-byte items give 1+1+5+1+2*(1+1+3) = 18, written "12".
        int requestDataLength = requestDataStringBuilder.toString().length()/2;
        if(requestDataLength > 255) {
            commandStringBuilder.append(String.format("%04X", requestDataLength));
        } else {
            commandStringBuilder.append(String.format("%02X", requestDataLength));
        }
        commandStringBuilder.append(requestDataStringBuilder);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    static public String getSetE2EECustomConfigCommand(E2EEMode e2eeMode, int e2eeConfigIndex, boolean disableKSNinit, EndPanEncryptionType wholePanEncryption, EncryptionType algorithmType, PaddingType paddingType, MSRFormat msrFormat, EMVFormat emvFormat)
    {
        // The fields are decimal text joined by ';' and then sent as ASCII hex. Most of them are
        // enum ordinals, so reordering those enum constants changes what the device receives.
        // wholePanEncryption uses its value field instead.
        String value = e2eeMode.ordinal() + ";" + e2eeConfigIndex + ";" + (disableKSNinit ? 1 : 0) + ";" + wholePanEncryption.value + ";" + algorithmType.ordinal() + ";" + paddingType.ordinal() + ";" + msrFormat.ordinal() + ";" + emvFormat.ordinal();
        String hexValue = HexUtils.convertASCII2HexaDecimal(value);
        return "FF000B" + String.format("%04X%s00", hexValue.length()/2, hexValue);
    }

    public static String getLoadSessionKeyCommand(int length, KeyUsage usage, String keySerialNumber, String encryptionMode, String hashType, String initializationVector, String trailerData)
    {
        StringBuilder option = new StringBuilder("FF8701");

        // The usage flag is 00 only for Unknown, and the usage ordinal is still written as the
        // next byte.
        String keyUsageFlag = usage == KeyUsage.Unknown ? "00" : "01";
        // An empty or null trailerData is replaced by four zero bytes.
        String trailer = TextUtils.isEmpty(trailerData) ? "00000000" : trailerData;

        StringBuilder data = new StringBuilder();
        // The IV is inserted only when length is nonzero. With length 0 the hash type is followed
        // directly by the trailer.
        data.append(String.format("%s%s%02X0000%s00000000%s%s%s", keySerialNumber, keyUsageFlag, usage.ordinal(), encryptionMode, hashType, length == 0 ? "" : initializationVector, trailer));

        // length goes as a single byte directly after FF8701, followed by the two-byte data
        // length.
        return option.append(String.format("%02X%04X%s00", length, data.length()/2, data)).toString();
    }

    public static String getSetFirmwareVersionCommand(FirmwareComponentType firmwareComponentType, String version)
    {
        StringBuilder option = new StringBuilder("FF8809");

        switch (firmwareComponentType)
        {
            case Overall:
                option.append("00");
                break;
            case StaticSoftware:
                option.append("01");
                break;
            case DynamicConfiguration:
                option.append("02");
                break;
        }

        String encodedVersion = HexUtils.convertASCII2HexaDecimal(version);
        // Versions under 10 characters are sent as exactly 10 bytes padded with 20 bytes. For
        // example, "1.2.3" yields 0A, its five bytes, then five 20 bytes. Versions of 10 or more
        // characters use their own length.
        if (version.length() < 10)
        {
            option.append("0A").append(encodedVersion);
            // pad the version with spaces to 10 characters
            for(int i = 0; i < 10 - version.length(); i++)
                option.append("20");
        }
        else
        {
            option.append(String.format("%02X", encodedVersion.length()/2)).append(encodedVersion);
        }

        return option.append("00").toString();
    }

    public static String getReadModuleVersionCommand()
    {
        return "FF00010200";
    }

    public static String getAPDUExchangeCommand(APDUResponseType responseType, PaymentInterface paymentInterface, Integer apduLength)
    {
        StringBuilder option = new StringBuilder("FFFE");
        switch (responseType)
        {
            case Clear:
                option.append("00");
                break;
            case RoamEncryption:
                option.append("01");
                break;
            case OnGuardEncryption:
                option.append("02");
                break;
        }

        switch (paymentInterface)
        {
            case ICC:
                option.append("00");
                break;
            case SAM:
                option.append("01");
                break;
            case RF:
                option.append("02");
                break;
            case MifareRF:
                option.append("05");
                break;
        }


        // After the response-type and interface bytes, the fixed 0230 is followed by apduLength as
        // one byte.
        return option.append(String.format("0230%02X00", apduLength)).toString();
    }

    public static String getSelectE2ECommand(Integer selectedKeyIndex)
    {
        StringBuilder option = new StringBuilder("FF840B");

        option.append("0101");
        // A null key index is sent as 00, giving FF840B010100.
        if (null == selectedKeyIndex)
            selectedKeyIndex = Integer.valueOf(0);
        option.append(String.format("%02X", selectedKeyIndex));
        return option.append("00").toString();
    }

    public static String getComputeMacCommand(MacAlgorithm macAlgorithm, String macSessionKeyId, String data)
    {
        // Three-argument MAC frame under FF8702. It has no header-block flag or CVA2 fields, but
        // uses the same key id, zero bytes and 16-digit padding rule as the six-argument overload.
        StringBuilder commandStringBuilder = new StringBuilder("FF8702");
        switch (macAlgorithm)
        {
            case Algorithm1:
                commandStringBuilder.append("00");
                break;
            case Algorithm3:
                commandStringBuilder.append("01");
                break;
        }

        StringBuilder dataBlockStringBuilder = new StringBuilder();
        dataBlockStringBuilder.append(String.format("%s00000000", macSessionKeyId));
        if (data.length() % 16 == 0) {
            dataBlockStringBuilder.append(data);
        } else {
            int counter = data.length() > 16 ? ((data.length()/16)+1) * 16 : 16;
            dataBlockStringBuilder.append(String.format("%" + -counter + "s", data).replace(' ', '0'));
        }

        commandStringBuilder.append(String.format("%04X", dataBlockStringBuilder.length()/2));
        commandStringBuilder.append(dataBlockStringBuilder.toString());
        commandStringBuilder.append("00");

        return commandStringBuilder.toString();
    }

    public static String getReadKeyMappingInfoCommand()
    {
        return "FF870000000330303000";
    }

    public static String getReadCapabilitiesCommand() { return "FF00020000"; }

    public static String getLedControlCommand(LEDMode right, LEDMode middleRight, LEDMode middleLeft, LEDMode left)
    {
        // The sixteen data bytes declared in the header match four LED values of four bytes each.
        // The order is right, middle right, middle left, left.
        StringBuilder myDataStr = Helpers.NewStringBuilder("FF0A010210");
        Helpers.AppendString(myDataStr, LEDModeToHexString(right));
        Helpers.AppendString(myDataStr, LEDModeToHexString(middleRight));
        Helpers.AppendString(myDataStr, LEDModeToHexString(middleLeft));
        Helpers.AppendString(myDataStr, LEDModeToHexString(left));
        Helpers.AppendString(myDataStr, "00");
        return Helpers.StringBuilderToString(myDataStr);
    }

    public static String getReadVersionCommand()
    {
        return "FF00010000";
    }

    public static String getReadVersionCommandExt()
    {
        return "FF00010100";
    }

    public static String getReturnToHomeScreenCommand()
    {
        return "FF0400FE0000";
    }

    public static String getRevokePublicKeyCommand(PublicKey publicKey)
    {
        // The identifier is the RID followed by the CA public key index, concatenated as PublicKey
        // returns them.
        String identifier = publicKey.getRID() + publicKey.getCAPublicKeyIndex();
        return "FF810300" + String.format("%04X%s00", identifier.length()/2, identifier);
    }

    //provision multiple identifiers
    public static String getSubmitAIDListCommand(Command command, List<ApplicationIdentifier> aidList)
    {
        StringBuilder commandStringBuilder = new StringBuilder("FF8100");
        StringBuilder requestDataStringBuilder = new StringBuilder();

        // P1 is 02 for contactless lists, 03 for lists with TLV data, and 00 for anything else.
        // Then come the count byte and each AID's formatted string. More than 255 AIDs would widen
        // the count field.
        if(command == Command.SubmitContactlessAIDsList) {
            commandStringBuilder.append("02");
        } else if(command == Command.SubmitAIDsWithTLVDataList) {
            commandStringBuilder.append("03");
        } else {
            commandStringBuilder.append("00");
        }
        requestDataStringBuilder.append(String.format("%02X",aidList.size()));
        for(ApplicationIdentifier aid : aidList){
            requestDataStringBuilder.append(aid.getFormattedString());
        }
        commandStringBuilder.append(String.format("%04X", requestDataStringBuilder.length() / 2 ));
        commandStringBuilder.append(requestDataStringBuilder);
        commandStringBuilder.append("00");
        return commandStringBuilder.toString();
    }

    public static String getSubmitPublicKeyListCommand(PublicKey publicKey)
    {
        // The key data comes from PublicKey.getFormattedString and is preceded by its two-byte
        // length.
        String publicKeyString = publicKey.getFormattedString();
        return "FF810200" + String.format("%04X%s00", publicKeyString.length()/2, publicKeyString);
    }

    static public String getGetBatteryInfoCommand()
    {
        return "FF8800020000";
    }

    /**
     * Thin wrappers over StringBuilder, String and HexUtils, used by the background image and LED
     * builders.
     */
    public static class Helpers {
        public static StringBuilder NewStringBuilder(String data)
        {
            return new StringBuilder(data);
        }

        public static void AppendString(StringBuilder sb, String data)
        {
            sb.append(data);
        }

        /**
         * Formats with %02X, so it gives two digits up to 255 and more digits above that.
         */
        public static String Int16ToHexString(int data) //return string
        {
            return String.format("%02X", data);
        }
        public static String StringBuilderToString(StringBuilder sb) //return string
        {
            return sb.toString();
        }
        public static int StringLength(String data) //return int
        {
            return data.length();
        }
        public static String StringToHexString(String data) //return string
        {
            return HexUtils.convertASCII2HexaDecimal(data);
        }
    }
}
