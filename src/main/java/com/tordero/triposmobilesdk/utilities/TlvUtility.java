package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Reads and writes BER-TLV data (EMV tags).
 */
public class TlvUtility {
    private static final Logger logger = Log4jHelper.getLogger(TlvUtility.class.getSimpleName());

    /**
     * Parses BER-TLV data into a collection. The contents of a constructed tag (templates such as
     * 0x61 or 0x70) are parsed too and added after the template itself; when those contents are not
     * TLV, only the template is kept. Padding bytes 0x00 between objects are skipped.
     *
     * @throws InvalidTlvDataException if a tag or length runs past the end of the data
     */
    public static TlvCollection parseTlvData(byte[] data) throws InvalidTlvDataException {
        TlvCollection collection = new TlvCollection();
        if (data != null) {
            parse(data, 0, data.length, collection);
        }
        return collection;
    }

    private static void parse(byte[] data, int start, int end, TlvCollection collection) throws InvalidTlvDataException {
        int i = start;
        while (i < end) {
            int first = data[i] & 0xFF;
            if (first == 0x00) {
                i++;
                continue;
            }
            // Tag: more bytes follow when the low five bits are all set, then while bit 8 is set.
            int tag = first;
            i++;
            if ((first & 0x1F) == 0x1F) {
                int next;
                do {
                    if (i >= end) {
                        throw new InvalidTlvDataException(String.format("Tag %X runs past the end of the data", tag));
                    }
                    next = data[i++] & 0xFF;
                    tag = (tag << 8) | next;
                } while ((next & 0x80) != 0);
            }
            // Length: one byte below 0x80, otherwise the low seven bits give the number of length bytes.
            if (i >= end) {
                throw new InvalidTlvDataException(String.format("Tag %X has no length", tag));
            }
            int length = data[i++] & 0xFF;
            if ((length & 0x80) != 0) {
                int count = length & 0x7F;
                if (count == 0 || count > 3 || i + count > end) {
                    throw new InvalidTlvDataException(String.format("Tag %X has an invalid length", tag));
                }
                length = 0;
                for (int j = 0; j < count; j++) {
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            }
            if (i + length > end) {
                throw new InvalidTlvDataException(String.format("Tag %X value runs past the end of the data", tag));
            }
            byte[] value = new byte[length];
            System.arraycopy(data, i, value, 0, length);
            collection.put(new EmvTag(tag), value);
            if ((first & 0x20) != 0) {
                TlvCollection children = new TlvCollection();
                try {
                    parse(data, i, i + length, children);
                    collection.putAll(children);
                } catch (InvalidTlvDataException e) {
                    logger.debug(String.format("Tag %X contents are not TLV", tag));
                }
            }
            i += length;
        }
    }

    /**
     * Encodes one tag, its BER length and its value.
     */
    public static byte[] getTlvBytes(EmvTag emvTag, byte[] value) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int tag = emvTag.getTagValue();
        int tagLength = tag > 0xFFFFFF ? 4 : tag > 0xFFFF ? 3 : tag > 0xFF ? 2 : 1;
        for (int shift = (tagLength - 1) * 8; shift >= 0; shift -= 8) {
            stream.write((tag >> shift) & 0xFF);
        }
        int length = value == null ? 0 : value.length;
        if (length < 0x80) {
            stream.write(length);
        } else if (length <= 0xFF) {
            stream.write(0x81);
            stream.write(length);
        } else {
            stream.write(0x82);
            stream.write((length >> 8) & 0xFF);
            stream.write(length & 0xFF);
        }
        if (value != null) {
            stream.write(value);
        }
        return stream.toByteArray();
    }

    /**
     * Logs each tag and its value in hex at debug level.
     */
    public static void logTlvCollection(TlvCollection collection) {
        if (collection == null) {
            logger.debug("TLV collection: null");
            return;
        }
        for (Map.Entry<EmvTag, byte[]> entry : collection.entrySet()) {
            logger.debug(String.format("Tag %X: %s", entry.getKey().getTagValue(), ByteArrayUtility.byteArrayToHexString(entry.getValue())));
        }
    }
}
