package com.tordero.triposmobilesdk;

import java.util.LinkedHashMap;

/**
 * EMV tag values by tag, kept in the order they were added.
 */
public class TlvCollection extends LinkedHashMap<EmvTag, byte[]> {
}
