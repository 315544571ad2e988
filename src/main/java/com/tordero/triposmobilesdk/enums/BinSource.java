package com.tordero.triposmobilesdk.enums;

/**
 * Where the BIN information came from.
 */
public enum BinSource {
    BinSourceNone,
    BinSourceLocal,
    BinSourceHost,
    BinSourceAid
}
