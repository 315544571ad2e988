package com.tordero.triposmobilesdk.enums;

/**
 * Gift card program; the constant name is the element text.
 */
public enum GiftProgramType {
    Gift
}
