package com.tordero.triposmobilesdk.enums;

/**
 * The kind of reversal.
 */
public enum ReversalType {
    System,
    Full,
    Partial
}
