package com.tordero.triposmobilesdk.enums;

/**
 * Result of a BIN lookup.
 */
public enum BinInfoStatus {
    Found,
    NotFound
}
