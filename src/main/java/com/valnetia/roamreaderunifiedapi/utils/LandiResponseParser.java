/*
 * Static parsers that turn raw reader response bytes, and a few hex strings, into maps keyed by
 * Parameter. Most methods report failure by adding ResponseCode.Error, and often an ErrorCode, to
 * the returned map instead of throwing, and a map can hold partial results next to that error.
 * parseEMVCommandResponse is the main EMV entry point: it picks a parser from the initiating
 * Command and the first status byte, which leads to positional DOL parsing, self-describing TLV
 * parsing, AID lists or magnetic track data. The TLV, DOL and magnetic paths end in
 * populateDerivedFields, which derives PAN, last four digits, expiry, service code and cardholder
 * name from whichever track fields were found. The nested CommandResponse types carry their
 * Command and ResponseCode as map entries, and Helpers supplies big-endian integer readers and
 * JSON accessors for the ResponseMap-based parsers.
 */
package com.valnetia.roamreaderunifiedapi.utils;

import android.text.TextUtils;

import com.valnetia.roamreaderunifiedapi.constants.CardInsertionStatus;
import com.valnetia.roamreaderunifiedapi.constants.CardType;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.RKIErrorCodes;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.constants.ResponseType;
import com.valnetia.roamreaderunifiedapi.constants.ValueFormat;
import com.valnetia.roamreaderunifiedapi.constants.VasResponseCode;
import com.valnetia.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.valnetia.roamreaderunifiedapi.data.BaseTrackData;
import com.valnetia.roamreaderunifiedapi.data.CertificateFilesVersionInfo;
import com.valnetia.roamreaderunifiedapi.data.DeviceInfoResponse;
import com.valnetia.roamreaderunifiedapi.data.KeyMappingInfo;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfo;
import com.valnetia.roamreaderunifiedapi.data.Track1Data;
import com.valnetia.roamreaderunifiedapi.data.Track2Data;
import com.valnetia.roamreaderunifiedapi.data.Track2EquivalentData;
import com.valnetia.roamreaderunifiedapi.data.VasData;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LandiResponseParser {
    /**
     * Log tag passed to LogUtils by most catch blocks in this class.
     */
    private static final String TAG = LandiResponseParser.class.getSimpleName();

    /**
     * Maps a numeric RKI status to its enum; parseGetRKIErrorCodeResponse feeds it the two-byte
     * code read from the response.
     */
    public static RKIErrorCodes IntToRKIErrorCodes(int errorCode) {
        return RKIErrorCodes.getEnumValue(errorCode);
    }

    /**
     * Chooses how a DOL response is decoded. Callers pass isDataExtracted as true when the status
     * byte is in the 0x9N range, meaning the bytes carry their own tags and go to parseTlvData.
     * Otherwise the values are positional, in the order of dolList, and go to parseDolTlvs. Either
     * way the map then passes through enrichCardFields.
     */
    private static EnumMap<Parameter, Object> parseDolResponseWithSelection(List<Parameter> dolList, byte[] response,
                                                                            boolean isLengthVariable, boolean isDataExtracted) {
        EnumMap<Parameter, Object> emvResponse;
        if (isDataExtracted) {
            emvResponse = parseTlvData(response);
        } else {
            emvResponse = parseDolTlvs(dolList, response, isLengthVariable);
        }
        // This runs after the inner parser has already called populateDerivedFields.
        // enrichCardFields writes with plain put, so its PAN, last four and redacted number
        // replace any values that copyTrackFields set from other tracks.
        enrichCardFields(emvResponse);
        return emvResponse;
    }

    /**
     * Derives PAN-based fields from the Track2EquivalentData string when it is present and
     * non-empty. A PAN longer than four digits yields Last4PANDigits. A PAN longer than ten digits
     * also yields a redacted form: the first six digits, one star for each hidden digit, then the
     * last four. For example, the 16-digit PAN 4111111111111111 gives 1111 and 411111******1111.
     */
    static void enrichCardFields(EnumMap<Parameter, Object> emvResponse) {
        if (emvResponse.containsKey(Parameter.Track2EquivalentData) && !emvResponse.get(Parameter.Track2EquivalentData).toString().isEmpty()) {
            String track2EqvHex = emvResponse.get(Parameter.Track2EquivalentData).toString();
            Track2EquivalentData track2Parsed = Track2EquivalentData.parse(track2EqvHex);
            if (track2Parsed != null) {
                String pan = track2Parsed.getCardNumber();
                if (!pan.isEmpty()) emvResponse.put(Parameter.PAN, pan);
                if (pan.length() > 4)
                    emvResponse.put(Parameter.Last4PANDigits, pan.substring(pan.length() - 4));
                // The redacted form needs at least six leading and four trailing digits, so it is
                // built only for PANs of eleven or more digits. A PAN of five to ten digits gets
                // only Last4PANDigits.
                if (pan.length() > 10) {
                    StringBuilder redacted = new StringBuilder();
                    redacted.append(pan, 0, 6);
                    for (int i = 0; i < pan.length() - 10; i++) redacted.append("*");
                    redacted.append(pan.substring(pan.length() - 4));
                    emvResponse.put(Parameter.RedactedCardNumber, redacted.toString());
                }
            }
        }
    }

    /**
     * Reports whether the byte sequence in b occurs anywhere in c. parseKeyedCardDataReturned uses
     * it, with the other two marker checks, to tell tagged keyed data from the plain manual-entry
     * layout.
     */
    private static boolean hasSecondMarker(byte[] c) {
        byte[] b = new byte[]{};
        return indexOfSequence(c, b) >= 0;
    }

    /**
     * Returns the offset of the first match of b in c, or -1. parseSwipedDataWkpan starts its
     * length parsing from this offset, and parseEMVCommandResponse uses it as its last fallback.
     */
    private static int findFirstMarkerIndex(byte[] c) {
        byte[] b = new byte[]{};
        return indexOfSequence(c, b);
    }

    /**
     * Parses the long AID list. Byte 0 is the status and byte 1 is the entry count. Each entry
     * then holds an AID length byte and the AID bytes, kept as hex; a label length byte and the
     * label bytes, decoded as UTF-8; and one priority byte. For example, 01 01 02 A0 00 03 x y z
     * 01 yields one entry with AID A000 and a three-byte label.
     */
    private static List<ApplicationIdentifier> parseAidList(byte[] data) {
        List<ApplicationIdentifier> identifiers = new ArrayList<>();
        try {
            // Counts and lengths are read as signed bytes, so a value above 0x7F becomes negative.
            // The array allocation then throws, and the catch below keeps the entries parsed so
            // far.
            int continueReadingApplicationIdentifiersLength = data[1];
            int currIndex = 2;
            for (int i = 0; i < continueReadingApplicationIdentifiersLength; i++) {

                int applicationIdentifiersLength = data[currIndex];
                currIndex = currIndex + 1;
                byte[] bufferApplicationIdentifiers = new byte[applicationIdentifiersLength];
                System.arraycopy(data, currIndex, bufferApplicationIdentifiers, 0, applicationIdentifiersLength);
                String applicationIdentifiers = ByteUtils.byteArray2HexString(bufferApplicationIdentifiers);
                currIndex = currIndex + applicationIdentifiersLength;

                int labelLength = data[currIndex];
                currIndex = currIndex + 1;
                byte[] labelBuffer = new byte[labelLength];
                System.arraycopy(data, currIndex, labelBuffer, 0, labelLength);
                String label = new String(labelBuffer, "UTF-8");
                currIndex = currIndex + labelLength;

                int priorityIndicatorInt = data[currIndex];
                String priorityIndicator = String.format("", priorityIndicatorInt & 0xFF);
                currIndex = currIndex + 1;

                identifiers.add(new ApplicationIdentifier(applicationIdentifiers, priorityIndicator, label));
            }
        } catch (Exception e) {
            LogUtils.write(TAG, e);
        }
        return identifiers;
    }

    /**
     * Parses the compact AID list. After the status byte come repeated templates, each opened by
     * tag 0x61 and a one-byte template length. Inside are two tag bytes before the AID length, the
     * AID, a 0x50 label field kept as hex rather than text, and a 0x87 priority field. Any missing
     * expected tag byte rejects the whole list with null. An exception keeps the entries built so
     * far.
     */
    private static List<ApplicationIdentifier> parseCompactAidList(byte[] data) {
        List<ApplicationIdentifier> identifiers = new ArrayList<>();
        try {
            int currDatalen = 1;
            while (currDatalen < data.length) {
                int templateStart = currDatalen;

                if ((data[currDatalen++] & 0xFF) != 0x61)
                    return null;

                int aidLen = data[currDatalen++] & 0xFF;

                // The two bytes in front of the AID length are tag bytes. They are checked here
                // and then skipped; if the check fails, the list is rejected.
                if ((data[currDatalen] & 0xFF) == 0x9F ||
                        (data[currDatalen + 1] & 0xFF) == 0x06) {
                    currDatalen++;
                    currDatalen++;
                } else {
                    return null;
                }

                int applicationIdentifiersLength = (data[currDatalen++] & 0xFF);
                byte[] bufferApplicationIdentifiers = new byte[applicationIdentifiersLength];
                System.arraycopy(data, currDatalen, bufferApplicationIdentifiers, 0, applicationIdentifiersLength);
                String applicationIdentifiers = ByteUtils.byteArray2HexString(bufferApplicationIdentifiers);
                currDatalen += applicationIdentifiersLength;

                if ((data[currDatalen++] & 0xFF) != 0x50)
                    return null;
                int labelLength = data[currDatalen++] & 0xFF;
                byte[] labelBuffer = new byte[labelLength];
                System.arraycopy(data, currDatalen, labelBuffer, 0, labelLength);
                // Unlike parseAidList, the label is stored as the hex of its bytes, not decoded
                // text.
                String label = ByteUtils.byteArray2HexString(labelBuffer);
                currDatalen += labelLength;

                if ((data[currDatalen++] & 0xFF) != 0x87)
                    return null;
                int priorityIndicatorInt = data[currDatalen++] & 0xFF;
                byte[] priorityIndicatorBuffer = new byte[priorityIndicatorInt];
                System.arraycopy(data, currDatalen, priorityIndicatorBuffer, 0, priorityIndicatorInt);
                String priorityIndicator = ByteUtils.byteArray2HexString(priorityIndicatorBuffer);

                identifiers.add(new ApplicationIdentifier(applicationIdentifiers, priorityIndicator, label));

                // the next template follows the 0x61 tag, its length byte and the template body
                currDatalen = templateStart + 2 + aidLen;
            }
        } catch (Exception e) {
            LogUtils.write(TAG, e);
        }
        return identifiers;
    }

    /**
     * Walks BER-TLV data starting at offset 1, since byte 0 is the status. Each tag is looked up
     * as a Parameter. Its raw hex value is always recorded in the RawTags JSON object, and an
     * accepted value is stored under the Parameter. Text formats are trimmed and decoded; other
     * formats stay hex. On an exception the map keeps what was parsed and gains Error and
     * InvalidCommandResponse. EMVTLVData and the derived card fields are still added afterwards.
     */
    private static EnumMap<Parameter, Object> parseTlvData(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        StringBuilder emvtlvString = new StringBuilder();

        try {
            int currentIndex = 1;

            while (currentIndex < response.length) {
                int currTagIndex = currentIndex;

                // A first tag byte whose low five bits are all set means more tag bytes follow.
                // They continue while bit 8 is set. For example, 9F 26 reads as the two-byte tag
                // 9F26, because 0x26 has bit 8 clear.
                if ((0x1f & response[currentIndex++]) == 0x1f) {
                    while ((response[currentIndex++] & 0x80) > 0) ;
                }
                int tagSize = currentIndex - currTagIndex;

                //get tag
                byte[] tagByteArray = new byte[tagSize];
                System.arraycopy(response, currTagIndex, tagByteArray, 0, tagSize);
                String tagString = ByteUtils.byteArray2HexString(tagByteArray);

                Parameter emvParam = Parameter.getEnum(tagString);

                //get length
                int tagDataLength = response[currentIndex] & 0xFF;
                if (tagDataLength <= 0x7F) {
                    currentIndex = currentIndex + 1;
                } else if (tagDataLength == 0x81) { //multibyte 1
                    tagDataLength = response[currentIndex + 1] & 0xFF;
                    currentIndex = currentIndex + 2;
                } else if (tagDataLength == 0x82) { //multibyte 2
                    byte[] temp = new byte[2];
                    System.arraycopy(response, currentIndex + 1, temp, 0, 2);
                    tagDataLength = HexUtils.byteArrayToInt(temp);
                    currentIndex = currentIndex + 3;
                } else {
                    tagDataLength = 0;
                }

                //value || get data
                byte[] buffer = new byte[tagDataLength];
                System.arraycopy(response, currentIndex, buffer, 0, tagDataLength);
                currentIndex = currentIndex + tagDataLength;
                String value = ByteUtils.byteArray2HexString(buffer);

                Parameter rawTlvs = Parameter.RawTags;
                // Every tag goes into RawTags, including ones whose value is later rejected or
                // whose Parameter is unknown. A repeated tag overwrites its earlier JSON entry.
                returnDataMap.put(rawTlvs, appendJsonTag(returnDataMap, rawTlvs, tagString, value));

                String parsedValue2;
                String parsedValue;
                // Alphabetic and alphanumeric values are stored as text. The hex form of the
                // trimmed bytes is kept separately, for the validity check and for EMVTLVData.
                if (emvParam.getTagValueFormat() == ValueFormat.ALPHABETIC ||
                        emvParam.getTagValueFormat() == ValueFormat.ALPHANUMERIC ||
                        emvParam.getTagValueFormat() == ValueFormat.ALPHANUMERIC_SPECIALCHARACTERS) {
                    byte[] tmp2 = new byte[tagDataLength];
                    System.arraycopy(buffer, 0, tmp2, 0, tagDataLength);
                    tmp2 = ByteUtils.trim(tmp2);
                    // When the trim leaves nothing, it gives null. The text value is then empty
                    // while the hex keeps the untrimmed bytes.
                    if (tmp2 != null) {
                        parsedValue2 = new String(tmp2, "UTF-8");
                        parsedValue2 = StringUtils.replaceNonASCIICharacters(parsedValue2);
                        parsedValue = ByteUtils.byteArray2HexString(tmp2);
                    } else {
                        parsedValue = ByteUtils.byteArray2HexString(buffer);
                        parsedValue2 = "";
                    }
                } else {
                    parsedValue = ByteUtils.byteArray2HexString(buffer);
                    parsedValue2 = parsedValue;
                }

                // Only the value length is logged, never the value.
                LogUtils.write("LandiReader", "tag-" + emvParam.toString() + "::value length-" + parsedValue2.length());

                // isValidTagValue can reject a value. A rejected value is left out of the map and
                // of EMVTLVData but stays in RawTags.
                if (isValidTagValue(emvParam, parsedValue)) {
                    if (emvParam == Parameter.PAN) {
                        parsedValue2 = parsedValue2.replaceAll("", "");
                        LogUtils.write("LandiReader", "tag-" + emvParam.toString() + "::value padding removed");
                    }
                    // All tags that resolve to Parameter.Unknown share one map key, so the map's
                    // Unknown entry holds only the last one. UnknownTags keeps every one of them
                    // by tag hex.
                    if (emvParam == Parameter.Unknown) {
                        Parameter unknownTlvs = Parameter.UnknownTags;
                        returnDataMap.put(unknownTlvs, appendJsonTag(returnDataMap, unknownTlvs, tagString, parsedValue2));
                    }
                    returnDataMap.put(emvParam, parsedValue2);
                }

                if (isValidTagValue(emvParam, parsedValue)) {

                    if (tagDataLength > 255) {
                        emvtlvString.append(String.format("", emvParam.getTagString(), parsedValue.length() / 2, parsedValue));
                    } else {
                        emvtlvString.append(String.format("",
                                emvParam.getTagString(),
                                parsedValue.length() / 2,
                                parsedValue));
                    }
                }
            } //while (currentIndex < response.length)
        } catch (Exception ex) {
            // The catch ends the walk, so tags after the failing one are lost. Tags already parsed
            // stay in the map next to the error.
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
        }

        Parameter emvTlvData = Parameter.EMVTLVData;
        returnDataMap.put(emvTlvData, emvtlvString.toString());
        LogUtils.write("LandiReader", emvTlvData.toString() + "::value length-" + emvtlvString.length());

        // Derived fields are filled here from any track entries among the parsed tags.
        populateDerivedFields(returnDataMap);

        return returnDataMap;
    }

    /**
     * Parses plain manual entry: a PAN length byte, the PAN as ASCII, exactly four ASCII expiry
     * bytes, a CVV length byte, then the CVV if its length is above zero. For example, 05 '1' '2'
     * '3' '4' '5' '1' '2' '2' '5' 00 gives PAN 12345, expiry 1225 and no security code. A short
     * array throws and gives Error, keeping the fields read so far.
     */
    private static EnumMap<Parameter, Object> parseManualCardEntry(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        try {
            int index = 0;
            byte PANDataLength = response[index];
            ++index;
            byte[] buffer = new byte[PANDataLength];
            System.arraycopy(response, index, buffer, 0, PANDataLength);
            returnDataMap.put(Parameter.ManuallyEnteredPAN, ByteUtils.byteArray2ASCIIString(buffer));
            index += PANDataLength;

            byte[] temp2 = new byte[4];
            System.arraycopy(response, index, temp2, 0, 4);
            returnDataMap.put(Parameter.ManuallyEnteredExpiryDate, ByteUtils.byteArray2ASCIIString(temp2));
            index += 4;
            byte CVVDataLength = response[index];
            ++index;
            if (CVVDataLength > 0) {
                byte[] temp3 = new byte[CVVDataLength];
                System.arraycopy(response, index, temp3, 0, CVVDataLength);
                returnDataMap.put(Parameter.CardSecurityCode, ByteUtils.byteArray2ASCIIString(temp3));
            }
            return returnDataMap;
        } catch (Exception e) {
            LogUtils.write(TAG, e);
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            return returnDataMap;
        }
    }

    /**
     * Extracts the swiped WKPAN block found by findFirstMarkerIndex. Without a match it returns an
     * empty map. There is no catch here, so a bad length throws to the caller;
     * parseEMVCommandResponse catches it and adds Error.
     */
    private static EnumMap<Parameter, Object> parseSwipedDataWkpan(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);


        int currIndex;
        int tlvLen;


        currIndex = findFirstMarkerIndex(response);
        if (-1 != currIndex) {

            // The length byte sits three bytes after the match offset.
            currIndex += 3;


            tlvLen = response[currIndex];
            currIndex++;
            // tlvLen holds a signed byte. For 0x82 it is -126, and -126 & 0x80 is still 0x80, so
            // the long form is detected; -126 & 0x7F gives 2 following length bytes. For example,
            // 82 01 00 means 256 value bytes.
            if ((tlvLen & 0x80) > 0) {
                int multyByteTlvLenBytes = tlvLen & 0x7F;
                byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                currIndex += multyByteTlvLenBytes;
            }

            byte[] buffer = new byte[tlvLen];
            System.arraycopy(response, currIndex, buffer, 0, tlvLen);

            returnDataMap.put(Parameter.SwipedDataWKPAN, ByteUtils.byteArray2HexString(buffer));
        }


        return returnDataMap;
    }

    /**
     * Sets every even-indexed hex digit to 3, so each byte becomes 0x30 plus its low nibble, an
     * ASCII digit for nibbles 0 to 9. For example, 0401 becomes 3431, which populateDerivedFields
     * converts to the text 41.
     */
    public static String onGuardPANtoGenericPAN(String panHex) {

        char[] pan = panHex.toCharArray();
        for (int i = 0; i < pan.length; i++) {
            if (i % 2 == 0) {
                pan[i] = '3';
            }
        }

        return String.valueOf(pan);
    }

    /**
     * Handles two layouts. A first byte of 0x00 is an APDU answer: its length is at byte 6, read
     * signed, and its data starts at byte 7. Any other first byte carries a 41-byte KSN field at
     * offset 2, of which only the first 20 decoded characters are kept. When the first byte is
     * 0x02, an encrypted track follows at offset 46, using the same long-form length as
     * parseSwipedDataWkpan. Failures are only logged, and the partial map has no error code.
     */
    public static EnumMap<Parameter, Object> parseAPDUExchangeCommandResponse(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);

        try {
            if (response[0] == 0x00) {
                //exchange apdu R-APDU
                byte unencryptedDataLength = response[6];
                byte[] temp = new byte[unencryptedDataLength];
                System.arraycopy(response, 7, temp, 0, unencryptedDataLength);

                returnDataMap.put(Parameter.APDUAnswer, ByteUtils.byteArray2HexString(temp));
            } else {

                byte[] ksn = new byte[41];
                System.arraycopy(response, 2, ksn, 0, 41);
                returnDataMap.put(Parameter.KSN, new String(ksn, "UTF-8").substring(0, 20));

                if (response[0] == 0x02) { // Swiped Data
                    int currIndex = 46;
                    int tlvLen = response[currIndex];
                    currIndex++;
                    if ((tlvLen & 0x80) > 0) {
                        int multyByteTlvLenBytes = tlvLen & 0x7F;
                        byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                        System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                        tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                        currIndex += multyByteTlvLenBytes;
                    }

                    byte[] buffer = new byte[tlvLen];
                    System.arraycopy(response, currIndex, buffer, 0, tlvLen);
                    returnDataMap.put(Parameter.EncryptedTrack, ByteUtils.byteArray2HexString(buffer));
                }
            }
        } catch (Exception e) {
            LogUtils.write(TAG, e);
        }
        return returnDataMap;
    }

    /**
     * Maps the first byte to an insertion state. A null or empty response, or any unlisted value,
     * gives Unknown.
     */
    public static CardInsertionStatus parseCardInsertionStatusResponse(byte[] response) {
        CardInsertionStatus status = CardInsertionStatus.Unknown;

        if (response == null || response.length <= 0) {
            return status;
        }

        switch (response[0]) {
            case 0:
                status = CardInsertionStatus.FullyRemoved;
                break;
            // The cast is needed because response[0] is a signed byte. 0xFF as an int literal
            // would be 255 and could never match.
            case (byte) 0xFF:
                status = CardInsertionStatus.FullyInserted;
                break;
            case 0x10:
                status = CardInsertionStatus.ICCFullyRemoved;
                break;
            case 0x11:
                status = CardInsertionStatus.ICCFullyInserted;
                break;
            case 0x12:
                status = CardInsertionStatus.RFFullyRemoved;
                break;
            case 0x13:
                status = CardInsertionStatus.RFFullyInserted;
                break;
        }

        return status;
    }

    /**
     * Only a first byte of 0xFF, which reads as -1 in a signed byte, means a card is in the field.
     * 0x00, every other value, null and empty all give false.
     */
    public static boolean parseCardPresenceInRFFieldStatusResponse(byte[] response) {
        if (response == null || response.length <= 0) {
            return false;
        }

        if (response[0] == 0) {
            return false;
        } else if (response[0] == -1) {
            return true;
        }

        return false;
    }

    /**
     * Reads fixed 64-byte version strings. The first seven sit at offsets 0 to 384. Four more, at
     * 448 to 640, have non-ASCII characters replaced, so the full layout spans 704 bytes. A
     * response of 448 bytes or fewer is refused up front with
     * CertificateFilesVersionInfoNotAvailable. If reading throws, the map is returned without
     * CertificateFilesVersionInfo.
     */
    public static EnumMap<Parameter, Object> parseCertificateFilesVersion(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        CertificateFilesVersionInfo.Builder builder = new CertificateFilesVersionInfo.Builder();
        try {
            boolean isLandiA920 = response.length > 448;
            if (!isLandiA920) {
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
                returnDataMap.put(Parameter.ErrorCode, ErrorCode.CertificateFilesVersionInfoNotAvailable);
                return returnDataMap;
            }
            builder = builder.flrcVersion(ByteUtils.byteArray2StringFromIndexWithLength(response, 0, 64))
                    .fsrcVersion(ByteUtils.byteArray2StringFromIndexWithLength(response, 64, 64))
                    .alrcVersion(ByteUtils.byteArray2StringFromIndexWithLength(response, 128, 64))
                    .asrcVersion(ByteUtils.byteArray2StringFromIndexWithLength(response, 192, 64))
                    .brcVersion(ByteUtils.byteArray2StringFromIndexWithLength(response, 256, 64))
                    .ercVersion(ByteUtils.byteArray2StringFromIndexWithLength(response, 320, 64))
                    .tarcVersion(ByteUtils.byteArray2StringFromIndexWithLength(response, 384, 64));
            if (isLandiA920) {
                builder = builder
                        .imsRootCa(StringUtils.replaceNonASCIICharacters(ByteUtils.byteArray2StringFromIndexWithLength(response, 448, 64)))
                        .rkmsSigningCertificate(StringUtils.replaceNonASCIICharacters(ByteUtils.byteArray2StringFromIndexWithLength(response, 512, 64)))
                        .rkmsEncryptionCertificate(StringUtils.replaceNonASCIICharacters(ByteUtils.byteArray2StringFromIndexWithLength(response, 576, 64)))
                        .customerCertificate(StringUtils.replaceNonASCIICharacters(ByteUtils.byteArray2StringFromIndexWithLength(response, 640, 64)));
            }
            returnDataMap.put(Parameter.CertificateFilesVersionInfo, builder.build());
        } catch (Exception e) {
            LogUtils.write(TAG, e);
        }

        return returnDataMap;
    }

    /**
     * Expects the MAC as a string of at least eight characters and stores it unchanged. Null or
     * shorter input gives Error and InvalidCommandResponse.
     */
    public static EnumMap<Parameter, Object> parseComputeMacResponse(String response) {
        EnumMap<Parameter, Object> map = new EnumMap<>(Parameter.class);
        if (response == null || response.length() < 8) {
            map.put(Parameter.ResponseCode, ResponseCode.Error);
            map.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
        } else {
            //computed mac
            map.put(Parameter.ComputedMac, response);
        }

        return map;
    }

    /**
     * Returns the selected custom menu index, or -1 for an empty response.
     */
    public static int parseCustomMenuSelectionResponse(byte[] response) {
        if (response.length == 0) {
            return -1;
        }
        // Any non-empty response is read as one integer through HexUtils.byteArrayToInt over all
        // its bytes.
        return HexUtils.byteArrayToInt(response);
    }

    /**
     * Parses device logs response.
     *
     * @param response Raw byte array response from device.
     * @return Returns the remaining-logs indicator and the log text.
     */
    public static Map<String, Object> parseDeviceLogsResponse(byte[] response) {
        // The response must hold at least the indicator byte. A non-zero first byte means more
        // logs remain to fetch. The remaining bytes are decoded with the platform default charset,
        // and a one-byte response gives an empty log string.
        Map<String, Object> cancellationResultPair = new HashMap<>();
        cancellationResultPair.put("logRemainingIndicatorKey", response[0] != 0);
        cancellationResultPair.put("logKey", new String(Arrays.copyOfRange(response, 1, response.length)));
        return cancellationResultPair;
    }

    /**
     * Reads eighteen 4-byte counters at offsets 0, 4, up to 68, so a full response is 72 bytes.
     * One buffer is reused for each read. A shorter response keeps the counters read before the
     * gap and adds Error and InvalidCommandResponse. parseGetSystemCounterResponse reads the same
     * layout into a ResponseMap.
     */
    public static EnumMap<Parameter, Object> parseDeviceStatistics(byte[] response) {
        EnumMap<Parameter, Object> deviceStatistics = new EnumMap<>(Parameter.class);
        byte[] buffer = new byte[4];

        try {
            System.arraycopy(response, 0, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountPowerON, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 4, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountKeyHit, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 8, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountTotalSwipes, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 12, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountAudioJackInsertions, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 16, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountUSBEvent, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 20, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountBadSwipes, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 24, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountFallbackSwipes, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 28, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountChipInsertions, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 32, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountPowerOnFailForChipCards, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 36, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountAPDUFailForChipCards, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 40, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountRFWupa, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 44, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountClessActivateFail, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 48, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountClessAPDUFail, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 52, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountCharges, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 56, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountBluetoothConnectionsLost, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 60, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountOutOfBattery, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 64, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountCompleteCharge, HexUtils.byteArrayToInt(buffer));

            System.arraycopy(response, 68, buffer, 0, 4);
            deviceStatistics.put(Parameter.SystemCountCommands, HexUtils.byteArrayToInt(buffer));
        } catch (Exception ex) {
            LogUtils.write("parseDeviceStatistics", ex);
            deviceStatistics.put(Parameter.ResponseCode, ResponseCode.Error);
            deviceStatistics.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
        }

        return deviceStatistics;
    }

    /**
     * Dispatches on the command that started the exchange and on the first response byte. A low
     * status value, 0x0N, means positional DOL values; the matching 0x9N value gives the same
     * response type but self-describing TLV data. CardType defaults to ContactEMV, and
     * ResponseType stays UNKNOWN for an unrecognised status byte. Initiators missing from the
     * switch get an empty map. An exception adds Error to whatever was already merged.
     */
    public static EnumMap<Parameter, Object> parseEMVCommandResponse(Command initiator,
                                                                     List<Parameter> commandAmountDOLParameters,
                                                                     List<Parameter> commandResponseDOLParameters,
                                                                     List<Parameter> commandOnlineDOLParameters,
                                                                     List<Parameter> commandContactlessResponseDOLParameters,
                                                                     List<Parameter> commandContactlessOnlineDOLParameters,
                                                                     byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        try {

            ResponseType responseType = ResponseType.UNKNOWN;
            CardType cardType = CardType.ContactEMV;

            // A null or empty response is rejected before the switch, so the branches below can
            // read response[0] safely.
            if (response == null || response.length <= 0) {
                LogUtils.write(TAG, "empty response");
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
                return returnDataMap;
            }
            switch (initiator) {
                case EMVStartTransaction:

                    // Status values from 0x80 up are negative as signed bytes, so they are masked
                    // with 0xFF before being compared with 0x90 to 0x97. Values 0x00 to 0x07
                    // compare directly.
                    if (response[0] == 0x00 || (response[0] & 0xFF) == 0x90) {
                        //Amount DOL
                        responseType = ResponseType.CONTACT_AMOUNT_DOL;

                        returnDataMap.put(Parameter.FormatID, "77");
                        // The last argument is true only for the 0x90 form, which switches to TLV
                        // parsing. Amount and contact DOLs pass false for variable length, so
                        // their fixed-length parameters carry no length prefix.
                        returnDataMap.putAll(parseDolResponseWithSelection(commandAmountDOLParameters, response, false, (response[0] & 0xFF) == 0x90));
                    } else if (response[0] == 0x01) {
                        //List of AID's
                        responseType = ResponseType.LIST_OF_AIDS;
                        returnDataMap.put(Parameter.ListOfApplicationIdentifiers, parseAidList(response));
                    } else if ((response[0] & 0xFF) == 0x91) {
                        responseType = ResponseType.LIST_OF_AIDS;
                        returnDataMap.put(Parameter.ListOfApplicationIdentifiers, parseCompactAidList(response));
                    } else if (response[0] == 0x02) {
                        //Magnetic stripe
                        responseType = ResponseType.MAGNETIC_CARD_DATA;
                        cardType = CardType.MagneticStripe;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseMagneticCardData(response, false));
                    } else if (response[0] == 0x03 || (response[0] & 0xFF) == 0x93) {
                        //Contactless transaction data
                        responseType = ResponseType.CONTACTLESS_RESPONSE_DOL;
                        cardType = CardType.ContactlessEMV;

                        returnDataMap.put(Parameter.FormatID, "77");
                        // Contactless DOLs pass true for variable length, so every value is read
                        // with a two-byte length prefix.
                        returnDataMap.putAll(parseDolResponseWithSelection(commandContactlessResponseDOLParameters, response, true, (response[0] & 0xFF) == 0x93));
                    } else if (response[0] == 0x04 || (response[0] & 0xFF) == 0x94) {
                        //Contactless transaction data
                        responseType = ResponseType.CONTACTLESS_ONLINE_DOL;
                        cardType = CardType.ContactlessEMV;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandContactlessOnlineDOLParameters, response, true, (response[0] & 0xFF) == 0x94));
                    } else if ((response[0] & 0xFF) == 0x95) {
                        responseType = ResponseType.MAGNETIC_CARD_DATA;
                        cardType = CardType.MagneticStripe;
                        returnDataMap.put(Parameter.FormatID, "77");
                        // The 0x95 form sends tagged magnetic data through parseTlvData, unlike
                        // 0x02, which uses the track-record layout.
                        returnDataMap.putAll(parseMagneticCardData(response, true));
                    } else if (response[0] == 0x06 || (response[0] & 0xFF) == 0x96) {
                        //Contact quick chip transaction data
                        responseType = ResponseType.CONTACT_QUICK_CHIP_RESPONSE_DOL;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandResponseDOLParameters, response, false, (response[0] & 0xFF) == 0x96));
                    } else if (response[0] == 0x07 || (response[0] & 0xFF) == 0x97) {
                        responseType = ResponseType.APPLE_VAS_RESPONSE;
                        cardType = CardType.ContactlessEMV;
                        returnDataMap.put(Parameter.FormatID, "77");
                        // The VAS result code is read only when a second byte exists. Otherwise
                        // the map has the type fields and FormatID but no VasTransactionResult.
                        if (response.length > 1) {
                            byte tagdata1 = response[1];
                            returnDataMap.put(Parameter.VasTransactionResult, VasResponseCode.getEnum(tagdata1));
                        }
                    } else if (findFirstMarkerIndex(response) != -1) {
                        //Magnetic stripe
                        cardType = CardType.MagneticStripe;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseSwipedDataWkpan(response));
                    }
                    returnDataMap.put(Parameter.ResponseType, responseType);
                    returnDataMap.put(Parameter.CardType, cardType);
                    return returnDataMap;
                case EMVFinalApplicationSelection:

                    if (response[0] == 0x00 || (response[0] & 0xFF) == 0x90) {
                        //Amount DOL
                        responseType = ResponseType.CONTACT_AMOUNT_DOL;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandAmountDOLParameters, response, false, (response[0] & 0xFF) == 0x90));
                    } else if (response[0] == 0x01) {
                        //List of AID's
                        responseType = ResponseType.LIST_OF_AIDS;
                        returnDataMap.put(Parameter.ListOfApplicationIdentifiers, parseAidList(response));
                    } else if ((response[0] & 0xFF) == 0x91) {
                        responseType = ResponseType.LIST_OF_AIDS;
                        returnDataMap.put(Parameter.ListOfApplicationIdentifiers, parseCompactAidList(response));
                    } else if (response[0] == 0x02) {
                        //Magnetic stripe
                        responseType = ResponseType.MAGNETIC_CARD_DATA;
                        cardType = CardType.MagneticStripe;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseMagneticCardData(response, false));
                    } else if (response[0] == 0x06 || (response[0] & 0xFF) == 0x96) {
                        //Contact quick chip transaction data
                        responseType = ResponseType.CONTACT_QUICK_CHIP_RESPONSE_DOL;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandResponseDOLParameters, response, false, (response[0] & 0xFF) == 0x96));
                    }
                    returnDataMap.put(Parameter.ResponseType, responseType);
                    returnDataMap.put(Parameter.CardType, cardType);
                    return returnDataMap;
                // EMVTransactionData and EMVResumeTransaction share one decoding. 0x00 or 0x90 and
                // 0x02 or 0x92 both produce CONTACT_RESPONSE_DOL from the response DOL, while 0x01
                // or 0x91 use the online DOL.
                case EMVTransactionData:
                case EMVResumeTransaction:

                    if (response[0] == 0x00 || (response[0] & 0xFF) == 0x90) {
                        //Response DOL
                        responseType = ResponseType.CONTACT_RESPONSE_DOL;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandResponseDOLParameters, response, false, (response[0] & 0xFF) == 0x90));
                    } else if (response[0] == 0x01 || (response[0] & 0xFF) == 0x91) {
                        //Online DOL
                        responseType = ResponseType.CONTACT_ONLINE_DOL;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandOnlineDOLParameters, response, false, (response[0] & 0xFF) == 0x91));
                    } else if (response[0] == 0x02 || (response[0] & 0xFF) == 0x92) { // contact transaction data
                        //Contact transaction data
                        responseType = ResponseType.CONTACT_RESPONSE_DOL;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandResponseDOLParameters, response, false, (response[0] & 0xFF) == 0x92));
                    }
                    returnDataMap.put(Parameter.ResponseType, responseType);
                    returnDataMap.put(Parameter.CardType, cardType);
                    return returnDataMap;
                case EMVCompleteTransaction:

                    if (response[0] == 0x00 || (response[0] & 0xFF) == 0x90) {
                        //Response Data
                        responseType = ResponseType.CONTACT_RESPONSE_DOL;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandResponseDOLParameters, response, false, (response[0] & 0xFF) == 0x90));
                    } else if (response[0] == 0x01 || (response[0] & 0xFF) == 0x91) {
                        // On completion, a 0x01 or 0x91 status marks a contactless result, read
                        // with the contactless response DOL and length prefixes.
                        cardType = CardType.ContactlessEMV;
                        responseType = ResponseType.CONTACTLESS_RESPONSE_DOL;
                        returnDataMap.put(Parameter.FormatID, "77");
                        returnDataMap.putAll(parseDolResponseWithSelection(commandContactlessResponseDOLParameters, response, true, (response[0] & 0xFF) == 0x91));
                    }
                    returnDataMap.put(Parameter.ResponseType, responseType);
                    returnDataMap.put(Parameter.CardType, cardType);
                    return returnDataMap;
            }
        } catch (Exception e) {
            LogUtils.write(TAG, e);
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
        }
        return returnDataMap;
    }

    /**
     * Parse the response to the Enable iAP command.
     *
     * @param response
     *            The data returned from the reader.
     * @return Returns the parsed response.
     */
    public static ResponseMap parseEnableiAPResponse(byte[] response) {
        // The bytes are not inspected. Any response, including null, yields Success.
        ResponseMap retVal = Helpers.NewResponseMap();
        retVal.SetResponseCode(ResponseCode.Success);
        return retVal;
    }

    public static EnumMap<Parameter, Object> parseEncryptedDataStatusCommandResponse(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        try {
            // The 41-byte KSN copy runs before the status check. A response too short for it
            // throws first, and the map comes back empty with no error code.
            byte[] ksn = new byte[41];
            System.arraycopy(response, 2, ksn, 0, 41);
            // A status of 0x02 keeps the first 20 KSN characters and then reads an encrypted track
            // at offset 46, using the long-form length handling. A status of 0x01 keeps the whole
            // 41-character KSN with non-ASCII characters replaced. Other status values give an
            // empty map.
            if (response[0] == 0x02) {
                returnDataMap.put(Parameter.KSN, new String(ksn, "UTF-8").substring(0, 20));

                int currIndex = 46;
                int tlvLen = response[currIndex];
                currIndex++;
                if ((tlvLen & 0x80) > 0) {
                    int multyByteTlvLenBytes = tlvLen & 0x7F;
                    byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                    System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                    tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                    currIndex += multyByteTlvLenBytes;
                }

                byte[] buffer = new byte[tlvLen];
                System.arraycopy(response, currIndex, buffer, 0, tlvLen);

                returnDataMap.put(Parameter.EncryptedTrack, ByteUtils.byteArray2HexString(buffer));
            } else if (response[0] == 0x01) {
                returnDataMap.put(Parameter.KSN, StringUtils.replaceNonASCIICharacters(new String(ksn, "UTF-8")));
            }
        } catch (Exception e) {
            LogUtils.write(TAG, e);
        }
        return returnDataMap;
    }

    /**
     * Expects a JSON object whose first key, in the order keys() returns, holds an object with a
     * name field. That field is hex text; it is converted to characters and its trailing spaces
     * are removed. Invalid JSON still returns FirmwareVersion as an empty string and Command, next
     * to Error.
     */
    public static EnumMap<Parameter, Object> parseFirmwareVersion(byte[] response) {
        String firmwareVer = "";

        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        try {
            try {
                JSONObject obj = new JSONObject(ByteUtils.byteArray2ASCIIString(response));
                Iterator<String> rootKeys = obj.keys();
                if (rootKeys.hasNext()) {
                    firmwareVer = obj.getJSONObject(rootKeys.next()).optString("name", "");
                    if (!firmwareVer.isEmpty()) {
                        firmwareVer = HexUtils.convertHexToString(firmwareVer);
                        // The pattern strips only trailing runs of spaces. Leading and inner
                        // spaces stay.
                        firmwareVer = firmwareVer.replaceAll(" +$", "");
                    }
                }
            } catch (JSONException e) {
                LogUtils.write(TAG, e);
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            }
            returnDataMap.put(Parameter.FirmwareVersion, StringUtils.replaceNonASCIICharacters(firmwareVer));
            returnDataMap.put(Parameter.Command, Command.GetFirmwareVersion);
        } catch (Exception ex) {
            LogUtils.write(TAG, ex);
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
        }

        return returnDataMap;
    }

    /**
     * Reads the battery_info object of a JSON response. Each of the six fields falls back to not
     * available when its key is missing. Invalid JSON or a missing battery_info object clears the
     * map and leaves only Error.
     */
    public static ResponseMap parseGetBatteryInfoResponse(byte[] response) {
        ResponseMap responseMap = Helpers.NewResponseMap();
        try {
            String responseJson = Helpers.BytesToString(response, 0, Helpers.GetBytesLength(response));
            JSONObject jsonValues = Helpers.JsonParseString(responseJson);
            JSONObject batteryInfo = Helpers.JsonGetSubNode(jsonValues, "battery_info");
            String status = Helpers.JsonGetStringNodeOrDefault(batteryInfo, "status", "not available");
            String powerType = Helpers.JsonGetStringNodeOrDefault(batteryInfo, "power_type", "not available");
            String capacity = Helpers.JsonGetStringNodeOrDefault(batteryInfo, "capacity", "not available");
            String capacityLevel = Helpers.JsonGetStringNodeOrDefault(batteryInfo, "capacity_level", "not available");
            String cycle = Helpers.JsonGetStringNodeOrDefault(batteryInfo, "cycles", "not available");
            String temperature = Helpers.JsonGetStringNodeOrDefault(batteryInfo, "temperature", "not available");

            responseMap.SetResponseString(Parameter.BatteryInfoStatus, status);
            responseMap.SetResponseString(Parameter.BatteryInfoPowerType, powerType);
            responseMap.SetResponseString(Parameter.BatteryInfoCapacity, capacity);
            responseMap.SetResponseString(Parameter.BatteryInfoCapacityLevel, capacityLevel);
            responseMap.SetResponseString(Parameter.BatteryInfoCycles, cycle);
            responseMap.SetResponseString(Parameter.BatteryInfoTemperature, temperature);

            responseMap.SetResponseCode(ResponseCode.Success);
        } catch (Exception ex) {
            responseMap.Clear();
            responseMap.SetResponseCode(ResponseCode.Error);
        }

        return responseMap;
    }

    public static ResponseMap parseGetRKIErrorCodeResponse(byte[] response) {
        ResponseMap responseMap = Helpers.NewResponseMap();
        try {
            // Combines two unsigned bytes big-endian. For example, 01 02 gives 1 * 256 + 2 = 258.
            // A response under two bytes throws, and the map is cleared to Error.
            int cardStatus = Helpers.BytesToInt8(response, 0) * 256 + Helpers.BytesToInt8(response, 1);
            responseMap.SetValue(Parameter.ErrorCode, IntToRKIErrorCodes(cardStatus));
            responseMap.SetResponseCode(ResponseCode.Success);
        } catch (Exception ex) {
            responseMap.Clear();
            responseMap.SetResponseCode(ResponseCode.Error);
            return responseMap;
        }

        return responseMap;
    }

    /**
     * Same 72-byte layout of eighteen big-endian 32-bit counters as parseDeviceStatistics, but
     * under different Parameter names. Here any failure clears every counter, not just the later
     * ones.
     */
    public static ResponseMap parseGetSystemCounterResponse(byte[] response) {
        ResponseMap responseMap = Helpers.NewResponseMap();

        try {
            responseMap.SetResponseInt32(Parameter.PowerCycles, Helpers.BytesToInt32(response, 0));
            responseMap.SetResponseInt32(Parameter.KeyHit, Helpers.BytesToInt32(response, 4));
            responseMap.SetResponseInt32(Parameter.MAGStripeSwypes, Helpers.BytesToInt32(response, 8));
            responseMap.SetResponseInt32(Parameter.AudioConnectorIn, Helpers.BytesToInt32(response, 12));
            responseMap.SetResponseInt32(Parameter.USBConnections, Helpers.BytesToInt32(response, 16));
            responseMap.SetResponseInt32(Parameter.MAGSwypeFailures, Helpers.BytesToInt32(response, 20));
            responseMap.SetResponseInt32(Parameter.FallbackToDip, Helpers.BytesToInt32(response, 24));
            responseMap.SetResponseInt32(Parameter.TotalDipTimes, Helpers.BytesToInt32(response, 28));
            responseMap.SetResponseInt32(Parameter.ICPowerOnFailures, Helpers.BytesToInt32(response, 32));
            responseMap.SetResponseInt32(Parameter.ICAPDUFailures, Helpers.BytesToInt32(response, 36));
            responseMap.SetResponseInt32(Parameter.RFWUPACalls, Helpers.BytesToInt32(response, 40));
            responseMap.SetResponseInt32(Parameter.RFActivationFailures, Helpers.BytesToInt32(response, 44));
            responseMap.SetResponseInt32(Parameter.RFAPDUFailures, Helpers.BytesToInt32(response, 48));
            responseMap.SetResponseInt32(Parameter.TimesCharge, Helpers.BytesToInt32(response, 52));
            responseMap.SetResponseInt32(Parameter.BTDisconnections, Helpers.BytesToInt32(response, 56));
            responseMap.SetResponseInt32(Parameter.BatteryOut, Helpers.BytesToInt32(response, 60));
            responseMap.SetResponseInt32(Parameter.CompleteCharge, Helpers.BytesToInt32(response, 64));
            responseMap.SetResponseInt32(Parameter.CommandsProcessed, Helpers.BytesToInt32(response, 68));
            responseMap.SetResponseCode(ResponseCode.Success);
        } catch (Exception ex) {
            responseMap.Clear();
            responseMap.SetResponseCode(ResponseCode.Error);
        }

        return responseMap;
    }

    public static EnumMap<Parameter, Object> parseKeyMappingInfo(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);

        // The whole response is handed to KeyMappingInfo without any checks here.
        returnDataMap.put(Parameter.KeyMappingInfo, new KeyMappingInfo(response));

        return returnDataMap;
    }

    public static EnumMap<Parameter, Object> parseKeyPressedCaptured(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);

        // The key is identified by its ASCII control code: 27 is Escape for Cancel, 13 is Carriage
        // Return for Enter and 127 is Delete for Clear. Every other byte gives Unknown Key, and an
        // empty response throws to the caller.
        byte Pressedkey = response[0];
        String strKeyPressed = "Unknown Key";
        if (Pressedkey == 27) {
            strKeyPressed = "Cancel Key";
        } else if (Pressedkey == 13) {
            strKeyPressed = "Enter Key";
        } else if (Pressedkey == 127) {
            strKeyPressed = "Clear Key";
        }

        returnDataMap.put(Parameter.CaptureKeyPress, strKeyPressed);
        return returnDataMap;
    }

    public static EnumMap<Parameter, Object> parseKeyedCardDataReturned(byte[] response) {

        // When none of the three marker sequences occurs, the bytes use the plain manual-entry
        // layout. A null response skips this branch and fails inside the try below, which gives
        // Error.
        if (response != null &&
                !hasFirstMarker(response) && !hasThirdMarker(response) && !hasSecondMarker(response)
        ) {
            return parseManualCardEntry(response);
        }

        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        try {
            returnDataMap.put(Parameter.FormatID, "77");
            int index = 0;
            // Tagged records are a 3-byte tag, a 1-byte length, then the value. The loop needs a
            // full 4-byte header at index, so endIndex is the last offset where one can start.
            int endIndex = response.length - 4;
            if (endIndex >= 0) {
                byte[] tempEMV = new byte[4];
                byte[] tempLen = new byte[4];
                while (index <= endIndex) {
                    // The tag bytes fill positions 1 to 3 of a 4-byte array whose first byte stays
                    // zero, so BigInteger reads a positive value. For example, 12 34 56 becomes
                    // 0x123456.
                    System.arraycopy(response, index, tempEMV, 1, 3);
                    int tempEMVTag = new BigInteger(tempEMV).intValue();
                    // Only the last byte of the length array is ever written, so the length is
                    // always unsigned, from 0 to 255. A byte of 0x90 gives 144 rather than a
                    // negative number.
                    System.arraycopy(response, (index + 3), tempLen, 3, 1);
                    index += 4;
                    byte[] krymTag = new byte[new BigInteger(tempLen).intValue()];
                    System.arraycopy(response, index, krymTag, 0, krymTag.length);
                    index += krymTag.length;
                    // Tags matching none of the four Parameters are skipped, but their values are
                    // still stepped over.
                    if (Parameter.RoamEncryptedEMVdata.getTag() == tempEMVTag) { //roam encrypted data
                        returnDataMap.put(Parameter.RoamEncryptedEMVdata, ByteUtils.byteArray2HexString(krymTag));
                    } else if (Parameter.KSN.getTag() == tempEMVTag) {
                        returnDataMap.put(Parameter.KSN, new String(krymTag, "UTF-8"));
                    } else if (Parameter.ManuallyEnteredPAN.getTag() == tempEMVTag) {
                        returnDataMap.put(Parameter.ManuallyEnteredPAN, new String(krymTag, "UTF-8").replaceAll("", ""));
                        returnDataMap.put(Parameter.RedactedCardNumber, new String(krymTag, "UTF-8").replaceAll("", "*"));
                    } else if (Parameter.ManuallyEnteredExpiryDate.getTag() == tempEMVTag) {
                        returnDataMap.put(Parameter.ManuallyEnteredExpiryDate, new String(krymTag, "UTF-8"));
                    }
                }

                //[BEGIN] parse encrypted track data
                if (returnDataMap.containsKey(Parameter.RoamEncryptedEMVdata)) {
                    // Encrypted data goes to BaseTrackData, which works on the whole map.
                    BaseTrackData.addPackEncryptedTrackData(returnDataMap);
                }
                //[END]

            } else {
                LogUtils.write(TAG, "empty response");
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            }
        } catch (Exception e) {
            LogUtils.write(TAG, e);
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
        }

        return returnDataMap;
    }

    public static ResponseMap parseLedControlResponse(byte[] response) {
        ResponseMap retVal = Helpers.NewResponseMap();
        // As with parseEnableiAPResponse, the bytes are ignored and the result is always Success.
        retVal.SetResponseCode(ResponseCode.Success);
        return retVal;
    }

    public static EnumMap<Parameter, Object> parseLoadRsaOaepCertificateResponse(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);

        // A missing or short response gives an empty map, with neither an error nor RawResponse.
        if (response == null || response.length < 8) {
            return returnDataMap;
        }
        // The status sits at byte 5. Codes 1 to 5 each set Error with a specific ErrorCode. Zero
        // and any other value leave ResponseCode unset, and RawResponse is added in every case.
        byte errorCode = response[5];
        if (errorCode == 0x01) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepInvalidRequest);
        } else if (errorCode == 0x02) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepParentCertificateNotFound);
        } else if (errorCode == 0x03) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepValidationFailed);
        } else if (errorCode == 0x04) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepPrimaryKeyNotFound);
        } else if (errorCode == 0x05) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepEncyryptionKeyIdNotFound);
        }

        returnDataMap.put(Parameter.RawResponse, ByteUtils.byteArray2HexString(response));

        return returnDataMap;
    }

    public static EnumMap<Parameter, Object> parseMasterSessionPINKeypadControlResponse(String response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);

        // The PIN block must be a string of at least 16 characters. It is stored whole, including
        // anything beyond 16.
        if (response.length() < 16) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
        } else {
            returnDataMap.put(Parameter.EncryptedIsoPinBlock, response);
        }

        return returnDataMap;
    }

    public static ResponseMap parseReadDeviceInfoResponse(byte[] response) {
        ResponseMap retMap = Helpers.NewResponseMap();

        try {
            String responseJson = Helpers.BytesToString(response, 0, Helpers.GetBytesLength(response));

            // The raw JSON is stored before parsing. A parsing failure then clears it with the
            // rest of the map.
            retMap.SetValue(Parameter.DeviceInfoRaw, responseJson);

            DeviceInfoResponse deviceInfoResponse = DeviceInfoResponse.FromJson(responseJson);
            retMap.SetValue(Parameter.DeviceInfo, deviceInfoResponse);

            retMap.SetResponseCode(ResponseCode.Success);
        } catch (Exception ex) {
            retMap.Clear();
            retMap.SetResponseCode(ResponseCode.Error);
        }

        return retMap;
    }

    /**
     * Parses a fixed chain of tracks, each led by a status byte and a two-byte length. Track 1
     * codes get 0x20 added and tracks 2 and 3 get 0x30, which moves the magnetic character codes
     * into ASCII. For example, track 1 code 0x11 becomes '1' and track 2 code 0x04 becomes '4'.
     * Each later track is read only while the previous status was zero. FormatID 97 and
     * MagneticStripe are set even when track 1 failed.
     */
    public static EnumMap<Parameter, Object> parseReadMagneticCardDataCommandResponse(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        byte[] status = new byte[1];

        try {
            int responseSize = response.length;
            System.arraycopy(response, 0, status, 0, 1);
            // Statuses are recorded only for tracks 1 and 2, because setTrackStatus ignores other
            // track numbers. Tracks 3 and the virtual track are read without a stored status.
            setTrackStatus(returnDataMap, status, 1);
            if (status[0] == 0) {
                int len = (response[1] * 256) + response[2];
                byte[] track1 = new byte[len];
                for (int i = 0; i < len; i++) {
                    track1[i] = (byte) (response[i + 3] + 0x020);
                }
                returnDataMap.put(Parameter.Track1Data, ByteUtils.byteArray2HexString(track1));
                int index = 3 + len;
                System.arraycopy(response, index, status, 0, 1);
                setTrackStatus(returnDataMap, status, 2);
                if (index < responseSize && status[0] == 0) {
                    // The track 2 length bytes follow its status byte at index. Adding 3 then
                    // skips the status byte and both length bytes.
                    int track2Length = response[3 + len + 1] * 256 + response[3 + len + 2];
                    index += 3;
                    byte[] track2 = new byte[track2Length];
                    for (int i = 0; i < track2Length; i++) {
                        track2[i] = (byte) (response[i + index] + 0x30);
                    }
                    returnDataMap.put(Parameter.Track2Data, ByteUtils.byteArray2HexString(track2));
                    index += track2Length;
                    System.arraycopy(response, index, status, 0, 1);
                    if (index < responseSize && status[0] == 0) {
                        index++;
                        int track3Length = response[index] * 256 + response[index + 1];
                        index += +2;
                        byte[] track3 = new byte[track3Length];
                        for (int i = 0; i < track3Length; i++) {
                            track3[i] = (byte) (response[i + index] + 0x30);
                        }
                        returnDataMap.put(Parameter.Track3Data, ByteUtils.byteArray2HexString(track3));
                        index += track3Length;
                        System.arraycopy(response, index, status, 0, 1);
                        if (index < responseSize && status[0] == 0) {
                            index++;
                            int virtualTrackLength = response[index] * 256 + response[index + 1];
                            byte[] trackV = new byte[virtualTrackLength];
                            index += 2;
                            System.arraycopy(response, index, trackV, 0, trackV.length);
                            // Virtual track bytes are stored as read, with no character offset.
                            returnDataMap.put(Parameter.VirtualTrackData, ByteUtils.byteArray2HexString(trackV));
                        }
                    }
                }
            } else {
                // A non-zero track 1 status stops the chain. Only Track1Status, the error pair,
                // FormatID and CardType are set.
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
                returnDataMap.put(Parameter.ErrorCode, ErrorCode.TRACK_READ_ERROR);
            }

            returnDataMap.put(Parameter.FormatID, "97");
            returnDataMap.put(Parameter.CardType, CardType.MagneticStripe);

            // The derived card fields come from the ASCII track hex just stored.
            populateDerivedFields(returnDataMap);

        } catch (Exception e) {
            LogUtils.write(TAG, e);
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
        }
        return returnDataMap;
    }

    /**
     * Returns CommandResponse subclasses, which are EnumMaps. A Continue result has ResponseCode
     * Suspended and means the data is incomplete; a Success result holds the UUID and, when
     * present, the language code and text. Under 25 bytes is always incomplete. Byte 20 is the
     * text length, byte 21 must be 0x54 ('T') for text, bytes 23 and 24 are the language code, and
     * the text starts at byte 25.
     */
    public static EnumMap<Parameter, Object> parseReadMifareUltralightCommandResponse(byte[] response) {

        CommandResponse returnDataMap;
        if (response.length < 25) {
            return new ReadMifareUltralightContinue();
        }

        // The UUID is taken from bytes 0 to 2 and 4 to 7. Byte 3 is left out.
        byte[] uuid = new byte[]{response[0], response[1], response[2], response[4], response[5], response[6], response[7]};
        String strUUID = ByteUtils.byteArray2HexString(uuid);

        int textLength = response[20];
        if (textLength == 0) {
            // No language code or text exists; return just the UUID.
            return new ReadMifareUltralightSuccess(strUUID, null, null);
        }

        if (response[21] != 0x54) {
            // Not a text payload; return just the UUID.
            return new ReadMifareUltralightSuccess(strUUID, null, null);
        }

        // Get language code
        char[] temp = new char[]{(char) (response[23] & 0xFF), (char) (response[24] & 0xFF)};
        String strLanguageCode = new String(temp);

        // Get text
        int index = 25;
        // The text ends just before textLength + 22. For example, a length of 10 gives endIndex
        // 32, so bytes 25 to 31 are read: seven characters.
        int endIndex = textLength + 22;
        StringBuilder text = new StringBuilder();
        for (int i = index; i < Math.min(endIndex, response.length); i++) {
            int c = response[i] & 0xFF;
            // A 0xFE byte ends the text at once with Success, even if the response is shorter than
            // endIndex.
            if (c == 0xFE) {
                return new ReadMifareUltralightSuccess(strUUID, strLanguageCode, text.toString());
            }
            // Each byte becomes one char, from 0 to 255, with no multi-byte decoding.
            text.append((char) c);
        }
        // If the bytes ran out before endIndex and no 0xFE was seen, the read is reported as
        // incomplete, not as partial text.
        if (response.length < endIndex) {
            returnDataMap = new ReadMifareUltralightContinue();
        } else {
            String strText = text.toString();
            returnDataMap = new ReadMifareUltralightSuccess(strUUID, strLanguageCode, strText);
        }

        return returnDataMap;
    }

    /**
     * Six 10-character version strings sit at offsets 0 to 59. Six 41-character hashes follow from
     * 60 to 305, since 60 + 6 * 41 = 306, and then a 10-character build id, for 316 bytes in all.
     * Each field is trimmed. A short response clears the map and leaves only Error.
     */
    public static ResponseMap parseReadModuleVersionResponse(byte[] response) {

        ResponseMap responseMap = Helpers.NewResponseMap();
        try {
            int startPosition = 0;
            int length = 10;

            responseMap.SetResponseString(Parameter.CustomerScriptsVersion, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, 0, 10)));
            responseMap.SetResponseString(Parameter.Level1ModuleVersion, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, 10, length)));
            responseMap.SetResponseString(Parameter.Level2ModuleVersion, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, 20, length)));
            responseMap.SetResponseString(Parameter.KernelModuleVersion, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, 30, length)));
            responseMap.SetResponseString(Parameter.E2EEModuleVersion, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, 40, length)));
            responseMap.SetResponseString(Parameter.AppleVASModuleVersion, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, 50, length)));

            length = 41;
            startPosition = 60;
            responseMap.SetResponseString(Parameter.CustomerScriptsHash, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, startPosition, length)));
            startPosition += length;
            responseMap.SetResponseString(Parameter.Level1ModuleHash, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, startPosition, length)));
            startPosition += length;
            responseMap.SetResponseString(Parameter.Level2ModuleHash, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, startPosition, length)));
            startPosition += length;
            responseMap.SetResponseString(Parameter.KernelModuleHash, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, startPosition, length)));
            startPosition += length;
            responseMap.SetResponseString(Parameter.E2EEModuleHash, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, startPosition, length)));
            startPosition += length;
            responseMap.SetResponseString(Parameter.AppleVASModuleHash, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, startPosition, length)));
            startPosition += length;

            length = 10;
            responseMap.SetResponseString(Parameter.USRBuildId, Helpers.TrimWhiteSpaces(Helpers.BytesToString(response, startPosition, length)));

            responseMap.SetResponseCode(ResponseCode.Success);
        } catch (Exception ex) {
            responseMap.Clear();
            responseMap.SetResponseCode(ResponseCode.Error);
        }

        return responseMap;
    }

    public static EnumMap<Parameter, Object> parseReaderCapabilities(DeviceType deviceType, byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        try {
            // Byte 7 carries two flags. Bit 4 is the date-time lock state and bit 3 is exclusive
            // use. For example, 0x18 sets both to 1, and 0x08 sets only exclusive use.
            byte byte7 = response[7];
            returnDataMap.put(Parameter.DateTimeCapabilitiesLockState, (byte7 >> 4) & 0x01);
            returnDataMap.put(Parameter.DateTimeCapabilitiesExclusiveUseState, (byte7 >> 3) & 0x01);

            // The serial number starts at offset 15 on RP750x and at 13 otherwise, and runs to the
            // end of the response.
            int dataLengthStartPosition = deviceType == DeviceType.RP750x ? 15 : 13;

            int dataLength = response.length - dataLengthStartPosition;
            // TerminalCapabilities always holds the entire response as hex. Command is set only
            // when a serial number is present.
            returnDataMap.put(Parameter.TerminalCapabilities, ByteUtils.byteArray2HexString(response));
            if (dataLength > 0) {
                byte[] buffer = new byte[dataLength];
                System.arraycopy(response, dataLengthStartPosition, buffer, 0, dataLength);
                buffer = ByteUtils.trim(buffer);
                returnDataMap.put(Parameter.Command, Command.ReadCapabilities);
                returnDataMap.put(Parameter.InterfaceDeviceSerialNumber, StringUtils.replaceNonASCIICharacters(new String(buffer, "UTF-8")));
            } else {
                // With no bytes after the serial offset, only the flags and TerminalCapabilities
                // are returned.
                LogUtils.writeError("parseReaderCapabilities", "corrupt data");
            }
        } catch (Exception e) {
            LogUtils.write(TAG, e);
        }
        return returnDataMap;
    }

    public static EnumMap<Parameter, Object> parseReaderVersion(byte[] buffer, DeviceType type) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        List<String> proprietaryFileRecords = new ArrayList<>();
        List<String> fileRecords = new ArrayList<>();

        try {

            // The short layout is exactly 190 bytes: a 16-byte header, three 48-byte records and
            // three 10-byte fields (16 + 144 + 30). Anything longer is read with 64-byte records
            // instead.
            boolean isLandiA920 = buffer.length > 190; // records are 64 in length for landi

            // The whole buffer is also kept as one raw string, so ReaderVersion survives even if
            // the structured parse below fails.
            returnDataMap.put(Parameter.ReaderVersion, new String(buffer, "UTF-8"));

            ReaderVersionInfo.Builder readerVersionInfoBuilder = new ReaderVersionInfo.Builder(ByteUtils
                    .byteArray2StringFromIndexWithLength(buffer, 0, 16)
                    .trim());

            int recordValueLength = isLandiA920 ? 64 : 48;
            int index = 16;
            readerVersionInfoBuilder = readerVersionInfoBuilder
                    .bootFileVersion(ByteUtils.byteArray2StringFromIndexWithLength(buffer, index, recordValueLength));
            index += recordValueLength;
            recordValueLength = isLandiA920 ? 64 : 48;
            readerVersionInfoBuilder = readerVersionInfoBuilder
                    .controlFileVersion(ByteUtils.byteArray2StringFromIndexWithLength(buffer, index, recordValueLength));
            index += recordValueLength;
            recordValueLength = isLandiA920 ? 64 : 48;
            // The record after the control file always goes into the user file versions without
            // the proprietary check.
            fileRecords.add(ByteUtils
                    .byteArray2StringFromIndexWithLength(buffer, index, recordValueLength));

            recordValueLength = 10;
            index += isLandiA920 ? 64 : 48;
            // The three 10-character fields follow in turn: EMV kernel, key and PED versions. Only
            // the kernel version is trimmed.
            readerVersionInfoBuilder = readerVersionInfoBuilder
                    .emvKernelVersion(ByteUtils.byteArray2StringFromIndexWithLength(buffer, index, recordValueLength)
                            .trim())
                    .keyVersion(ByteUtils.byteArray2StringFromIndexWithLength(buffer, (index + recordValueLength), recordValueLength))
                    .pedVersion(ByteUtils.byteArray2StringFromIndexWithLength(buffer, (index + recordValueLength + recordValueLength), recordValueLength));
            index += recordValueLength * 3;

            // The long layout continues with a 64-byte font file version, four 64-byte file
            // records, a 32-byte serial number and a 19-byte Bluetooth address, ending at offset
            // 609.
            if (isLandiA920) {
                recordValueLength = 64;
                readerVersionInfoBuilder = readerVersionInfoBuilder
                        .fontFileVersion(StringUtils.replaceNonASCIICharacters(ByteUtils.byteArray2StringFromIndexWithLength(buffer, index, recordValueLength)));
                index += recordValueLength;
                recordValueLength = 64;
                for (int i = 0; i < 4; i++) {

                    String rec = ByteUtils.byteArray2StringFromIndexWithLength(buffer, index, recordValueLength);
                    if (type == DeviceType.MOBYTAP) {
                        rec = StringUtils.replaceNonASCIICharacters(rec);
                        rec = rec + new String(new char[(recordValueLength - rec.length())]).replace("", " ");
                    }
                    // Records are sorted by their character at index 21. A record shorter than 22
                    // characters throws, and then ReaderVersionInfo is omitted from the map.
                    if (isProprietaryRecord(rec)) {
                        proprietaryFileRecords.add(rec);
                    } else {
                        fileRecords.add(rec);
                    }
                    index += recordValueLength;
                }

                readerVersionInfoBuilder = readerVersionInfoBuilder
                        .productSerialNumber(StringUtils.replaceNonASCIICharacters(ByteUtils.byteArray2StringFromIndexWithLength(buffer, index, 32)))
                        .bluetoothMacAddress(StringUtils.replaceNonASCIICharacters(ByteUtils.byteArray2StringFromIndexWithLength(buffer, index + 32, 19)));

            }
            readerVersionInfoBuilder = readerVersionInfoBuilder.userFileVersions(fileRecords)
                    .parameterFileVersions(proprietaryFileRecords);

            returnDataMap.put(Parameter.ReaderVersionInfo, readerVersionInfoBuilder.build());
        } catch (Exception e) {
            LogUtils.write(TAG, e);
        }

        return returnDataMap;
    }

    /**
     * A helper function for parsing a RSA OAEP selectAndDeletePublicKey command response.
     *
     * @param response A RSA OAEP selectAndDeletePublicKey command response to be parsed.
     * @return An EnumMap containing the result of the RSA OAEP delete public key command response.
     */
    public static EnumMap<Parameter, Object> parseSelectAndDeletePublicKeyResponse(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);

        if (response == null || response.length < 8) {
            return returnDataMap;
        }

        // Same frame as the other RSA OAEP responses: status at byte 5, a minimum of 8 bytes, and
        // RawResponse added whenever the length check passes. Codes 1 to 4 map to the
        // delete-specific errors, and any other value sets no ResponseCode.
        byte errorCode = response[5];
        if (errorCode == 0x01) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepInvalidRequest);
        } else if (errorCode == 0x02) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepKeyNotFound);
        } else if (errorCode == 0x03) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepKeyCurrentlyInUse);
        } else if (errorCode == 0x04) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepFileSystemFailure);
        }

        returnDataMap.put(Parameter.RawResponse, ByteUtils.byteArray2HexString(response));

        return returnDataMap;
    }

    public static EnumMap<Parameter, Object> parseTDESBlockPINKeypadControlResponse(String response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);

        int length = response.length();

        // The response string is split at fixed positions: 16 characters of PIN block, then 20
        // characters of KSN, then any rest as MAC. For example, a 44-character response gives an
        // 8-character MAC. Anything under 36 characters is an error.
        if (length < 36) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
        } else {
            returnDataMap.put(Parameter.EncryptedIsoPinBlock, response.substring(0, 16));
            returnDataMap.put(Parameter.KSN, response.substring(16, 36));
            if (length > 36) {
                returnDataMap.put(Parameter.MACData, response.substring(36));
            }
        }

        return returnDataMap;
    }

    /**
     * Parses one track record and returns the offset of the next. A record is a track number byte,
     * two status bytes, a two-byte length and the data. For example, 01 00 00 00 05 and five bytes
     * at offset 1 store Track1Data and return 1 + 5 + 5 = 11. Returning response.length ends the
     * loop in parseMagneticCardData.
     */
    public static int parseTrackData(byte[] response, int startstrings, EnumMap<Parameter, Object> pTrackInfo) {
        int returnvalue = startstrings;
        byte[] trackstatus = new byte[2];
        try {
            int index = startstrings;
            byte tracknumber = response[index];
            ++index;
            System.arraycopy(response, index, trackstatus, 0, 2);

            // Any non-zero status byte means the track has no data. Its status is still recorded
            // for tracks 1 and 2.
            boolean nodata = !(trackstatus[0] == 0 && trackstatus[1] == 0);

            int trackdata = (response[index + 2] * 256) + response[index + 3];
            index += 4;

            setTrackStatus(pTrackInfo, trackstatus, tracknumber);

            // Data is stored only when the status is clear, the length is positive and the value
            // fits inside the response. Otherwise the bytes are not copied.
            if (!nodata && (trackdata > 0) && (trackdata + index <= response.length)) {

                byte[] buffer = new byte[trackdata];

                System.arraycopy(response, index, buffer, 0, trackdata);

                switch (tracknumber) {
                    case 1:
                        pTrackInfo.put(Parameter.Track1Data, ByteUtils.byteArray2HexString(buffer));
                        break;
                    case 2:
                        pTrackInfo.put(Parameter.Track2Data, ByteUtils.byteArray2HexString(buffer));
                        break;
                    case 3:
                        pTrackInfo.put(Parameter.Track3Data, ByteUtils.byteArray2HexString(buffer));
                        break;
                    case 4:
                        pTrackInfo.put(Parameter.VirtualTrackData, ByteUtils.byteArray2HexString(buffer));
                        break;
                    case 5:
                        pTrackInfo.put(Parameter.VirtualTrack5Data, ByteUtils.byteArray2HexString(buffer));
                        break;
                    case 6:
                        pTrackInfo.put(Parameter.VirtualTrack6Data, ByteUtils.byteArray2HexString(buffer));
                        break;
                    default:
                        // An unknown track number that has data sends the index to the end. Adding
                        // trackdata below then still gives a value of at least response.length,
                        // which ends the caller's loop.
                        index = response.length;
                        break;
                }
            } else {
                // A record without data for track numbers 1 to 4 is stepped over by its declared
                // length. Any other track number ends the parse.
                if (tracknumber < 1 || tracknumber > 4) {
                    return response.length;
                }
            }

            returnvalue = index + trackdata;
        } catch (Exception ex) {
            LogUtils.write("Parse track data", ex);
            // On any exception the whole response counts as consumed, so the caller's loop stops.
            returnvalue = response.length;
        }

        return returnvalue;
    }

    public static EnumMap<Parameter, Object> parseUpdateRsaOaepPublicKeyResponse(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);

        if (response == null || response.length < 8) {
            return returnDataMap;
        }

        // Same frame as the other RSA OAEP handlers, with codes 1 to 4 mapped to the
        // update-specific errors.
        byte errorCode = response[5];
        if (errorCode == 0x01) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepInvalidRequest);
        } else if (errorCode == 0x02) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepKeyWithSameNameExists);
        } else if (errorCode == 0x03) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepSignatureCheckFailed);
        } else if (errorCode == 0x04) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.RsaOaepFileSystemFailure);
        }

        returnDataMap.put(Parameter.RawResponse, ByteUtils.byteArray2HexString(response));

        return returnDataMap;
    }

    public static EnumMap<Parameter, Object> parseVASDataForParameter(byte[] response, Parameter param) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        // Byte 0 is a signed length and the text follows from byte 1. An empty response or a
        // length past the end throws to the caller.
        returnDataMap.put(param, byteArrayToUtf8String(response, 1, response[0]));
        return returnDataMap;
    }

    /**
     * Byte 0 is the VAS response code and byte 1 the error code. On success it reads a name, kept
     * as cleaned UTF-8; a key, kept as hex; and data, kept as hex, each led by a signed length
     * byte. Error codes 0x02 and 0x14 map to their ErrorCodes, and any other code returns an empty
     * map.
     */
    public static EnumMap<Parameter, Object> parseVasData(byte[] response) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        if (response.length < 2) {
            return returnDataMap;
        }

        int index = 1;
        byte vasErrorCode = response[index];
        if (vasErrorCode == 0x00) {
            try {
                // VasResponseCodeInfo is stored only on the success path.
                returnDataMap.put(Parameter.VasResponseCodeInfo, VasResponseCode.getEnum(response[0]));
                index = 2;

                // A length above 0x7F is negative as a byte. The allocation then throws, and the
                // catch adds Error.
                byte nameLength = response[index++];
                byte[] nameBuffer = new byte[nameLength];
                System.arraycopy(response, index, nameBuffer, 0, nameLength);
                index += nameLength;

                byte keyLength = response[index++];
                byte[] keyBuffer = new byte[keyLength];
                System.arraycopy(response, index, keyBuffer, 0, keyLength);
                index += keyLength;

                byte dataLength = response[index++];
                byte[] dataBuffer = new byte[dataLength];
                System.arraycopy(response, index, dataBuffer, 0, dataLength);

                returnDataMap.put(Parameter.VasData, new VasData(StringUtils.replaceNonASCIICharacters(new String(nameBuffer, "UTF-8")),
                        ByteUtils.byteArray2HexString(keyBuffer),
                        ByteUtils.byteArray2HexString(dataBuffer)));

            } catch (Exception e) {
                LogUtils.write(TAG, e);
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            }
        } else if (vasErrorCode == 0x02) {

            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.VasBadValue);
        } else if (vasErrorCode == 0x14) {
            returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            returnDataMap.put(Parameter.ErrorCode, ErrorCode.VasParameterNotSet);
        }

        return returnDataMap;
    }

    public static boolean parseVerifyMacResponse(byte[] response) {
        // True only when the first byte is zero. Null and empty give false.
        return response != null && response.length > 0 && response[0] == 0;
    }

    /**
     * Adds tag and value to the JSON object already stored under rawTags, or to a new one if there
     * is none or it is not a JSONObject. A repeated tag replaces its old value. Callers put the
     * returned object back, which is how the first call creates the entry.
     */
    private static JSONObject appendJsonTag(EnumMap<Parameter, Object> returnDataMap, Parameter rawTags, String tag, String val) {
        JSONObject jObjTags = null;
        if (returnDataMap.containsKey(rawTags) && returnDataMap.get(rawTags) instanceof JSONObject) {
            jObjTags = (JSONObject) returnDataMap.get(rawTags);
        }
        if (jObjTags == null) {
            jObjTags = new JSONObject();
        }

        try {
            jObjTags.put(tag, val);
        } catch (JSONException e) {
            LogUtils.write(TAG, e);
        }
        return jObjTags;
    }

    //parses response based on the data object list
    private static EnumMap<Parameter, Object> parseDolTlvs(List<Parameter> dolList, byte[] response, boolean isLengthVarable) {
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);
        StringBuilder emvtlvString = new StringBuilder();

        try {

            // An empty list marks Error but still runs the loop, which does nothing. A null list
            // throws in the loop, and the catch then adds InvalidCommandResponse.
            if (dolList == null || dolList.size() == 0) {
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            }
            int currIndex = 1;
            for (Parameter param : dolList) {
                LogUtils.write("LandiReader", "parsing param " + param.toString());
                int length;
                if (isLengthVarable ||
                        param.isProprietary() ||
                        (param.isVariableLength() && param.getTagValueFormat() == ValueFormat.BINARY)
                        ) {
                    // Two big-endian bytes. For example, 00 08 means eight value bytes.
                    length = (response[currIndex] << 8) | (response[currIndex + 1] & 0xFF);
                    currIndex = currIndex + 2;

                    if (length == 0 || (length >= param.getMinLength() && length <= param.getMaxLength())) {
                        LogUtils.write("LandiReader", "param variableLength:: " + length);
                    } else {
                        LogUtils.write("LandiReader", "param length is inconsistent");
                    }
                } else {
                    length = param.getMaxLength();
                    LogUtils.write("LandiReader", "param isFixedLength:: " + length);
                }
                Parameter emvParam = param;


                if (length > 0) {
                    byte[] buffer = new byte[length];
                    System.arraycopy(response, currIndex, buffer, 0, length);
                    String value = ByteUtils.byteArray2HexString(buffer);

                    Parameter rawTlvs = Parameter.RawTags;
                    returnDataMap.put(rawTlvs, appendJsonTag(returnDataMap, rawTlvs, emvParam.getTagString(), value));

                    String parsedValue2;
                    String parsedValue;
                    if (emvParam.getTagValueFormat() == ValueFormat.ALPHABETIC ||
                            emvParam.getTagValueFormat() == ValueFormat.ALPHANUMERIC ||
                            emvParam.getTagValueFormat() == ValueFormat.ALPHANUMERIC_SPECIALCHARACTERS) {
                        byte[] tmp2 = new byte[length];
                        System.arraycopy(buffer, 0, tmp2, 0, length);
                        tmp2 = ByteUtils.trim(tmp2);
                        if (tmp2 != null) {
                            parsedValue2 = new String(tmp2, "UTF-8");
                            parsedValue2 = StringUtils.replaceNonASCIICharacters(parsedValue2);
                            parsedValue = ByteUtils.byteArray2HexString(tmp2);
                        } else {
                            parsedValue = ByteUtils.byteArray2HexString(buffer);
                            parsedValue2 = "";
                        }
                    } else {
                        parsedValue = ByteUtils.byteArray2HexString(buffer);
                        parsedValue2 = parsedValue;
                    }

                    LogUtils.write("LandiReader", "tag-" + emvParam.toString() + "::value length-" + parsedValue2.length());

                    // As in parseTlvData, a rejected value is left out of the map and of
                    // EMVTLVData but stays in RawTags.
                    if (isValidTagValue(emvParam, parsedValue)) {
                        if (emvParam == Parameter.PAN) {
                            parsedValue2 = parsedValue2.replaceAll("", "");
                            LogUtils.write("LandiReader", "tag-" + emvParam.toString() + "::value padding removed");
                        }
                        returnDataMap.put(emvParam, parsedValue2);
                    }

                    // The index moves past the value even when it is rejected, so the following
                    // positional values stay aligned.
                    currIndex = currIndex + length;

                    if (isValidTagValue(emvParam, parsedValue)) {

                        if (length > 255) {
                            emvtlvString.append(String.format("", emvParam.getTagString(), parsedValue.length() / 2, parsedValue));
                        } else {
                            emvtlvString.append(String.format("",
                                    emvParam.getTagString(),
                                    parsedValue.length() / 2,
                                    parsedValue));
                        }
                    }
                } else {
                    returnDataMap.put(emvParam, "");
                }
            }//end-loop
            LogUtils.write("LandiReader", "input length" + response.length + " currIndex " + currIndex);
        } catch (Exception ex) {
            // A failure, usually from running out of bytes, is ignored when the list names both
            // KSN and EncryptedTrack and every other listed parameter already has an entry. Only
            // then are the parsed values returned without an error.
            if (!allRequiredKeysPresent(dolList, returnDataMap)) {
                LogUtils.write(TAG, ex);
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
                returnDataMap.put(Parameter.ErrorCode, ErrorCode.InvalidCommandResponse);
            }
        }
        Parameter emvTlvData = Parameter.EMVTLVData;
        returnDataMap.put(emvTlvData, emvtlvString.toString());
        LogUtils.write("LandiReader", emvTlvData.toString() + "::value length-" + emvtlvString.length());
        populateDerivedFields(returnDataMap);
        return returnDataMap;
    }

    private static boolean hasThirdMarker(byte[] c) {
        byte[] b = new byte[]{};
        return indexOfSequence(c, b) >= 0;
    }

    /**
     * Tagged data goes to parseTlvData, and a swiped track 1 or 2 then gets status 0000. Other
     * data is read as track records from offset 1 by parseTrackData, then KSN and encrypted-track
     * sections found by byte sequence. Four more sequence-located sections then add RSA data and
     * key ids. EMVTLVData is removed, and RoamEncryptedEMVdata is moved to EncryptedTrack.
     */
    private static EnumMap<Parameter, Object> parseMagneticCardData(byte[] response, boolean isDataExtracted) {

        Parameter emvTlvData;
        EnumMap<Parameter, Object> returnDataMap = new EnumMap<>(Parameter.class);


        if (isDataExtracted) {
            returnDataMap = parseTlvData(response);
            if (returnDataMap.containsKey(Parameter.SwipedDataTrack1)) {
                returnDataMap.put(Parameter.Track1Status, "0000");
            }
            if (returnDataMap.containsKey(Parameter.SwipedDataTrack2)) {
                returnDataMap.put(Parameter.Track2Status, "0000");
            }
        } else {


            int currIndex;
            int tlvLen;
            currIndex = 1;

            try {
                // Each parseTrackData call returns the start of the next record, and returns
                // response.length to stop.
                while (currIndex < response.length) {
                    currIndex = parseTrackData(response, currIndex, returnDataMap);
                }

                currIndex = indexOfSequence(response, new byte[]{});
                if (-1 != currIndex) {
                    // The KSN length is three bytes past the match and the KSN starts one byte
                    // later. This section keeps the first 20 decoded characters; the section below
                    // keeps the KSN as hex.
                    int idl = response[currIndex + 3];
                    currIndex += 4;

                    byte[] buffer = new byte[idl];
                    System.arraycopy(response, currIndex, buffer, 0, idl);
                    returnDataMap.put(Parameter.KSN, new String(buffer, "UTF-8").substring(0, 20));
                    currIndex += idl;

                    // Three bytes between the KSN and the encrypted-track length are skipped.
                    currIndex += 3;

                    tlvLen = response[currIndex];
                    currIndex++;
                    if ((tlvLen & 0x80) > 0) {
                        int multyByteTlvLenBytes = tlvLen & 0x7F;
                        byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                        System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                        tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                        currIndex += multyByteTlvLenBytes;
                    }

                    buffer = new byte[tlvLen];
                    System.arraycopy(response, currIndex, buffer, 0, tlvLen);
                    returnDataMap.put(Parameter.EncryptedTrack, ByteUtils.byteArray2HexString(buffer));
                }

                // If both KSN sections match, this later one overwrites KSN and EncryptedTrack.
                currIndex = indexOfSequence(response, new byte[]{});
                if (-1 != currIndex) {
                    int idl = response[currIndex + 3];
                    currIndex += 4;

                    byte[] buffer = new byte[idl];
                    System.arraycopy(response, currIndex, buffer, 0, idl);
                    returnDataMap.put(Parameter.KSN, ByteUtils.byteArray2HexString(buffer));
                    currIndex += idl;

                    currIndex += 3;

                    tlvLen = response[currIndex];
                    currIndex++;
                    if ((tlvLen & 0x80) > 0) {
                        int multyByteTlvLenBytes = tlvLen & 0x7F;
                        byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                        System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                        tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                        currIndex += multyByteTlvLenBytes;
                    }

                    buffer = new byte[tlvLen];
                    System.arraycopy(response, currIndex, buffer, 0, tlvLen);
                    returnDataMap.put(Parameter.EncryptedTrack, ByteUtils.byteArray2HexString(buffer));
                }
            } catch (Exception e) {
                LogUtils.write(TAG, e);
                returnDataMap.put(Parameter.ResponseCode, ResponseCode.Error);
            }
        }

        returnDataMap.put(Parameter.CardType, CardType.MagneticStripe);
        // Runs for both paths. parseTlvData has already derived fields once, and since
        // copyTrackFields only fills missing keys, running it again changes nothing for them.
        populateDerivedFields(returnDataMap);

        // This section and the three after it lie outside any try, so an out-of-range length
        // throws to the caller. parseEMVCommandResponse turns that into Error. Each one reads a
        // length three bytes past its match, with the same long-form length handling.
        int currIndex = indexOfSequence(response, new byte[]{});
        if (-1 != currIndex) {
            currIndex += 3;
            int tlvLen = response[currIndex];
            currIndex++;
            if ((tlvLen & 0x80) > 0) {
                int multyByteTlvLenBytes = tlvLen & 0x7F;
                byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                currIndex += multyByteTlvLenBytes;
            }
            byte[] buffer = new byte[tlvLen];
            System.arraycopy(response, currIndex, buffer, 0, tlvLen);
            returnDataMap.put(Parameter.RSAEncryptedDataWM, ByteUtils.byteArray2HexString(buffer));
        }

        currIndex = indexOfSequence(response, new byte[]{});
        if (-1 != currIndex) {
            currIndex += 3;
            int tlvLen = response[currIndex];
            currIndex++;
            if ((tlvLen & 0x80) > 0) {
                int multyByteTlvLenBytes = tlvLen & 0x7F;
                byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                currIndex += multyByteTlvLenBytes;
            }
            byte[] buffer = new byte[tlvLen];
            System.arraycopy(response, currIndex, buffer, 0, tlvLen);
            returnDataMap.put(Parameter.RSAEncryptedDataOAEP, ByteUtils.byteArray2HexString(buffer));
        }

        currIndex = indexOfSequence(response, new byte[]{});
        if (-1 != currIndex) {
            currIndex += 3;
            int tlvLen = response[currIndex];
            currIndex++;
            if ((tlvLen & 0x80) > 0) {
                int multyByteTlvLenBytes = tlvLen & 0x7F;
                byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                currIndex += multyByteTlvLenBytes;
            }
            byte[] buffer = new byte[tlvLen];
            System.arraycopy(response, currIndex, buffer, 0, tlvLen);
            returnDataMap.put(Parameter.RSAKeyIDOAEP, ByteUtils.byteArray2HexString(buffer));
        }

        currIndex = indexOfSequence(response, new byte[]{});
        if (-1 != currIndex) {
            currIndex += 3;
            int tlvLen = response[currIndex];
            currIndex++;
            if ((tlvLen & 0x80) > 0) {
                int multyByteTlvLenBytes = tlvLen & 0x7F;
                byte[] tlvLengthTemp = new byte[multyByteTlvLenBytes];
                System.arraycopy(response, currIndex, tlvLengthTemp, 0, multyByteTlvLenBytes);
                tlvLen = HexUtils.byteArrayToInt(tlvLengthTemp);
                currIndex += multyByteTlvLenBytes;
            }
            byte[] buffer = new byte[tlvLen];
            System.arraycopy(response, currIndex, buffer, 0, tlvLen);
            returnDataMap.put(Parameter.RSAKeyIDWM, ByteUtils.byteArray2HexString(buffer));
        }

        emvTlvData = Parameter.EMVTLVData;
        if (returnDataMap.containsKey(emvTlvData)) {
            returnDataMap.remove(emvTlvData);
        }

        Parameter roamEncMagData = Parameter.RoamEncryptedEMVdata;
        // A Roam encrypted block replaces any EncryptedTrack already found, and its original key
        // is removed.
        if (returnDataMap.containsKey(roamEncMagData)) {
            returnDataMap.put(Parameter.EncryptedTrack, returnDataMap.get(roamEncMagData));
            returnDataMap.remove(roamEncMagData);
        }

        return returnDataMap;
    }

    private static boolean isProprietaryRecord(String record) {
        // Records shorter than 22 characters throw StringIndexOutOfBoundsException, which
        // parseReaderVersion catches.
        char c = record.charAt(21);// 21 position record is the prop identifier
        return (c == 'P' || c == 'p');
    }

    private static boolean isValidTagValue(Parameter emvParam, String value) {
        // Only PANSequenceNumber values can be rejected. Every other parameter is accepted.
        switch (emvParam) {
            case PANSequenceNumber:
                return !value.matches("");
            default:
                return true;
        }
    }

    /**
     * Stores the status bytes as hex, for example 0000 for two zero bytes, under the key for track
     * 1 or 2. Other track numbers are ignored.
     */
    private static void setTrackStatus(EnumMap<Parameter, Object> pTrackInfo, byte[] trackstatus, int track) {
        String strvalue = ByteUtils.byteArray2HexString(trackstatus);

        switch (track) {
            case 1:
                pTrackInfo.put(Parameter.Track1Status, strvalue);
                break;
            case 2:
                pTrackInfo.put(Parameter.Track2Status, strvalue);
            default:
                break;
        }
    }

    /**
     * Picks each track source, preferring Track1Data and Track2Data over their swiped forms, and
     * parses it. Track 2, then track 1, then track 2 equivalent fill only the fields still
     * missing, so track 2 wins wherever it has a value. The OnGuard, track 5 and track 6 steps
     * then overwrite with plain put, and track 6 runs last, so its service code and name win.
     */
    private static void populateDerivedFields(EnumMap<Parameter, Object> returnDataMap) {

        String track1 = null;
        if (returnDataMap.get(Parameter.Track1Data) != null) {
            track1 = returnDataMap.get(Parameter.Track1Data).toString();
        } else if (returnDataMap.get(Parameter.SwipedDataTrack1) != null) {
            track1 = returnDataMap.get(Parameter.SwipedDataTrack1).toString();
        }
        Track1Data track1Data = Track1Data.parse(track1);

        String track2 = null;
        if (returnDataMap.get(Parameter.Track2Data) != null) {
            track2 = returnDataMap.get(Parameter.Track2Data).toString();
        } else if (returnDataMap.get(Parameter.SwipedDataTrack2) != null) {
            track2 = returnDataMap.get(Parameter.SwipedDataTrack2).toString();
        }
        Track2Data track2Data = Track2Data.parse(track2);

        String track2Equivalent = null;
        if (returnDataMap.get(Parameter.Track2EquivalentData) != null) {
            track2Equivalent = returnDataMap.get(Parameter.Track2EquivalentData).toString();
        }
        Track2EquivalentData track2EquivalentData = Track2EquivalentData.parse(track2Equivalent);

        String landiTrack9f6b = null;
        if (returnDataMap.containsKey(Parameter.VirtualTrackData)) {
            landiTrack9f6b = returnDataMap.get(Parameter.VirtualTrackData).toString();
        }

        String landiTrack5 = null;
        if (returnDataMap.containsKey(Parameter.VirtualTrack5Data)) {
            landiTrack5 = returnDataMap.get(Parameter.VirtualTrack5Data).toString();
        }
        String landiTrack6 = null;
        if (returnDataMap.containsKey(Parameter.VirtualTrack6Data)) {
            landiTrack6 = returnDataMap.get(Parameter.VirtualTrack6Data).toString();
        }

        if (track2Data != null) {
            copyTrackFields(track2Data, returnDataMap);
        }

        if (track1Data != null) {
            copyTrackFields(track1Data, returnDataMap);
        }

        if (track2EquivalentData != null) {
            copyTrackFields(track2EquivalentData, returnDataMap);
        }

        // On Guard
        if (landiTrack9f6b != null && (!returnDataMap.containsKey(Parameter.PAN) || TextUtils.isEmpty((String) returnDataMap.get(Parameter.PAN)))) {
            String pan = HexUtils.convertHexToString(onGuardPANtoGenericPAN(landiTrack9f6b));
            returnDataMap.put(Parameter.PAN, pan);
        }

        // Track 5
        if (landiTrack5 != null) {
            // Track 5 is hex text. Characters 12 to 17 are three bytes of service code, and
            // anything after 18 is the cardholder name.
            if (landiTrack5.length() >= 18) {
                returnDataMap.put(Parameter.ServiceCode, HexUtils.convertHexToString(landiTrack5.substring(12, 18)));
            }
            if (landiTrack5.length() > 18) {
                returnDataMap.put(Parameter.CardHolderName, HexUtils.convertHexToString(landiTrack5.substring(18)));
            }
        }

        // Track 6
        if (landiTrack6 != null) {
            // Track 6 is hex text split at fixed points: 12 characters give the first six digits,
            // 8 the last four, 8 the expiry, 6 the service code, and the rest the name. Each part
            // is taken only when the string is long enough. For example, a 40-character string
            // ends with a three-character name.
            if (landiTrack6.length() >= 12) {
                returnDataMap.put(Parameter.First6PANDigits, HexUtils.convertHexToString(landiTrack6.substring(0, 12)));
            }
            if (landiTrack6.length() >= 20) {
                returnDataMap.put(Parameter.Last4PANDigits, HexUtils.convertHexToString(landiTrack6.substring(12, 20)));
            }
            if (landiTrack6.length() >= 28) {
                returnDataMap.put(Parameter.CardExpDate, HexUtils.convertHexToString(landiTrack6.substring(20, 28)));
            }
            if (landiTrack6.length() >= 34) {
                returnDataMap.put(Parameter.ServiceCode, HexUtils.convertHexToString(landiTrack6.substring(28, 34)));
            }
            if (landiTrack6.length() > 34) {
                returnDataMap.put(Parameter.CardHolderName, HexUtils.convertHexToString(landiTrack6.substring(34)));
            }
        }

    }

    /**
     * Fills each card field only when its key is absent and the track value is non-empty. A key
     * that is already present, even holding an empty string from a zero-length DOL entry, is left
     * as it is.
     */
    private static void copyTrackFields(BaseTrackData track, EnumMap<Parameter, Object> returnDataMap) {
        if (!returnDataMap.containsKey(Parameter.Last4PANDigits) && !TextUtils.isEmpty(track.getCardLast4Digits())) {
            returnDataMap.put(Parameter.Last4PANDigits, track.getCardLast4Digits());
        }
        if (!returnDataMap.containsKey(Parameter.PAN) && !TextUtils.isEmpty(track.getCardNumber())) {
            returnDataMap.put(Parameter.PAN, track.getCardNumber());
        }
        if (!returnDataMap.containsKey(Parameter.RedactedCardNumber) && !TextUtils.isEmpty(track.getRedactedCardNumber())) {
            returnDataMap.put(Parameter.RedactedCardNumber, track.getRedactedCardNumber());
        }
        if (!returnDataMap.containsKey(Parameter.CardHolderName) && !TextUtils.isEmpty(track.getCardHolderName())) {
            returnDataMap.put(Parameter.CardHolderName, track.getCardHolderName());
        }
        if (!returnDataMap.containsKey(Parameter.CardExpDate) && !TextUtils.isEmpty(track.getExpirationDate())) {
            returnDataMap.put(Parameter.CardExpDate, track.getExpirationDate());
        }
    }

    /**
     * Returns the first offset in c where all of s matches, or -1. The outer bound length =
     * c.length - s.length + 1 keeps c[i + j] in range. When s is longer than c, the loop never
     * runs.
     */
    private static int indexOfSequence(byte[] c, byte[] s) {
        final int nomatch = -1;
        int index = 0;
        final int length = c.length - s.length + 1;

        for (int i = index; i < length; i++) {
            boolean found = true;

            for (int j = 0, sLength = s.length; j < sLength; j++) {
                if (c[i + j] != s[j]) {
                    found = false;
                    break;
                }
            }

            if (found) {
                return i;
            }
        }

        return nomatch;
    }

    /**
     * Decides whether parseDolTlvs may ignore a failure. The list must name both KSN and
     * EncryptedTrack, and every other listed parameter must already be in the map; those two may
     * be missing.
     */
    private static boolean allRequiredKeysPresent(List<Parameter> dolList, EnumMap<Parameter, Object> returnDataMap) {
        if (dolList == null || !dolList.contains(Parameter.KSN) || !dolList.contains(Parameter.EncryptedTrack)) {
            return false;
        }
        for (Parameter p : dolList) {
            if (Parameter.KSN != p && Parameter.EncryptedTrack != p && !returnDataMap.containsKey(p)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasFirstMarker(byte[] c) {
        byte[] b = new byte[]{};
        return indexOfSequence(c, b) >= 0;
    }

    /**
     * Copies length bytes from offset and decodes them as UTF-8. A negative length or a range past
     * the end throws to the caller. Java always supports UTF-8, so the empty-string fallback does
     * not occur in practice.
     */
    private static String byteArrayToUtf8String(byte[] data, int offset, int length) {
        byte[] buffer = new byte[length];
        System.arraycopy(data, offset, buffer, 0, length);
        try {
            return new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Suspended tells the caller the data was incomplete and more must be read.
     */
    public static class ReadMifareUltralightContinue extends CommandResponse {
        public ReadMifareUltralightContinue() {
            super(Command.ReadMifareUltralight, ResponseCode.Suspended);
        }
    }

    /**
     * The getters read the map entries set by the constructor. When the language code or text was
     * null it is never stored, and the getter returns null.
     */
    public static class ReadMifareUltralightSuccess extends CommandResponse {
        public String getLanguageCode() {
            return (String) ReadMifareUltralightSuccess.this.get(Parameter.MifareUltralightLanguageCode);
        }

        public String getText() {
            return (String) ReadMifareUltralightSuccess.this.get(Parameter.MifareUltralightText);
        }

        public String getUuid() {
            return (String) ReadMifareUltralightSuccess.this.get(Parameter.MifareUltralightUUID);
        }

        public ReadMifareUltralightSuccess(String uuid, String languageCode, String text) {
            super(Command.ReadMifareUltralight, ResponseCode.Success);
            this.put(Parameter.MifareUltralightUUID, uuid);
            if (languageCode != null) {
                this.put(Parameter.MifareUltralightLanguageCode, languageCode);
            }

            if (text != null) {
                this.put(Parameter.MifareUltralightText, text);
            }

        }
    }

    /**
     * Static helpers used by the ResponseMap-based parsers.
     */
    public static class Helpers {

        public Helpers() {
        }

        public static ResponseMap NewResponseMap() {
            return new ResponseMap();
        }

        public static int BytesToInt8(byte[] data, int startIndex) {
            // Masks the byte to an unsigned value. For example, 0xFF gives 255.
            return data[startIndex] & 0xFF;
        }

        public static int BytesToInt16(byte[] data, int startIndex) {
            // Big-endian unsigned 16-bit value. For example, 01 02 gives 258.
            int Value = ((data[startIndex] & 0xFF) << 8) | ((data[startIndex + 1] & 0xFF));

            return Value;
        }

        public static int BytesToInt32(byte[] data, int startIndex) {
            // Big-endian 32-bit value. For example, 00 00 01 00 gives 256, and a first byte of
            // 0x80 or more gives a negative int.
            int Value = ((data[startIndex] & 0xFF) << 24) | ((data[startIndex + 1] & 0xFF) << 16) | ((data[startIndex + 2] & 0xFF) << 8) | ((data[startIndex + 3] & 0xFF));

            return Value;
        }

        public static int GetBytesLength(byte[] data) {
            return (data.length);
        }

        public static JSONObject JsonParseString(String json) throws JSONException {
            return new JSONObject(json);
        }

        public static JSONObject JsonGetSubNode(JSONObject jsonsource, String nodename) throws JSONException {
            // Throws JSONException when the key is missing or is not an object, which the callers'
            // catch blocks turn into Error.
            JSONObject obj = jsonsource.getJSONObject(nodename);

            return (obj);
        }

        public static String JsonGetStringNode(JSONObject jsonsource, String nodename) throws JSONException {
            // Returns any present value through toString, so numbers and booleans come back as
            // text. A missing key throws.
            Object nodeobj = jsonsource.get(nodename);

            return (nodeobj.toString());
        }

        /**
         * Only a missing key, reported as JSONException, falls back to the default. Any present
         * value, whatever its type, is returned as text.
         */
        public static String JsonGetStringNodeOrDefault(JSONObject jsonsource, String nodename, String defaultvalue) {
            String returnvalue;

            try {
                Object nodeobj = jsonsource.get(nodename);

                returnvalue = nodeobj.toString();
            } catch (JSONException ex) {
                returnvalue = defaultvalue;
            }

            return returnvalue;
        }

        public static String TrimWhiteSpaces(String value) {
            String trimmed;

            trimmed = value.trim();

            return trimmed;
        }

        public static String BytesToString(byte[] data, int startIndex, int length) {
            String Value;
            try {
                // The checked encoding exception is wrapped in a RuntimeException, so the callers'
                // catch (Exception) blocks see it and report Error.
                Value = ByteUtils.byteArray2StringFromIndexWithLength(data, startIndex, length);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            return Value;
        }
    }

    public static class ReadMifareUltralightError extends CommandResponse {
        /**
         * A read-failure counterpart to the Continue and Success results, with ResponseCode Error.
         */
        public ReadMifareUltralightError() {
            super(Command.ReadMifareUltralight, ResponseCode.Error);
        }
    }

    /**
     * An EnumMap that holds its own Command and ResponseCode as entries, so it can be returned
     * wherever a plain Parameter map is expected. The getters cast those entries, so a value of
     * another type under either key throws ClassCastException.
     */
    public static class CommandResponse extends EnumMap<Parameter, Object> {
        public Command getCommand() {
            return (Command) this.get(Parameter.Command);
        }

        public ResponseCode getResponseCode() {
            return (ResponseCode) this.get(Parameter.ResponseCode);
        }

        public CommandResponse(Command command, ResponseCode responseCode) {
            super(Parameter.class);
            this.put(Parameter.Command, command);
            this.put(Parameter.ResponseCode, responseCode);
        }
    }
}
