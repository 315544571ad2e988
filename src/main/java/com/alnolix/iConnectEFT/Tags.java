package com.alnolix.iConnectEFT;

import java.util.LinkedHashMap;

/** The tags of one message, by tag id, in the order they were put. */
public class Tags extends LinkedHashMap<Integer, Tag> {
    public Tag put(Integer id, byte[] data) {
        return put(id, new Tag(id, data));
    }

    public Tag put(Integer id, String data) {
        return put(id, new Tag(id, data));
    }

    public Tag put(Integer id, Tag.EmvFlag emvFlag, Tag.OriginalEftFormat originalEftFormat, byte[] data) {
        return put(id, new Tag(id, emvFlag, originalEftFormat, data));
    }
}
