package com.alnolix.iConnectEFT;

import java.nio.charset.StandardCharsets;

/**
 * One EMV or custom tag of an EMV (33.x) or Slingshot (77.x) message: its bytes, whether it goes as an EMV tag, a
 * custom tag or as the RBA_SDK decides (AutoTag), and the format the Payment Device sent it in.
 */
public class Tag {
    public enum EmvFlag {
        EmvTag,
        CustomTag,
        AutoTag
    }

    /** RBA_API.Tag.originEftFormatFlag: 0 binary, 1 ASCII; other values give Unknown. */
    public enum OriginalEftFormat {
        Binary,
        Ascii,
        Unknown;

        protected static OriginalEftFormat fromInt(int value) {
            switch (value) {
                case 0:
                    return Binary;
                case 1:
                    return Ascii;
                default:
                    return Unknown;
            }
        }
    }

    public Integer id;
    public byte[] data;
    public EmvFlag emvFlag;
    public OriginalEftFormat originalEftFormat;

    public Tag(Integer id, EmvFlag emvFlag, OriginalEftFormat originalEftFormat, byte[] data) {
        this.id = id;
        this.emvFlag = emvFlag;
        this.originalEftFormat = originalEftFormat;
        this.data = data;
    }

    public Tag(Integer id, byte[] data) {
        this(id, EmvFlag.AutoTag, OriginalEftFormat.Binary, data);
    }

    public Tag(Integer id, String data) {
        this(id, EmvFlag.AutoTag, OriginalEftFormat.Ascii, data.getBytes(StandardCharsets.US_ASCII));
    }
}
