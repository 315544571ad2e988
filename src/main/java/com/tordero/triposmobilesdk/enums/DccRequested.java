package com.tordero.triposmobilesdk.enums;

/**
 * Dynamic currency conversion choice; the constant name is the element text.
 */
public enum DccRequested {
    OptIn,
    OptOut,
    Suspended
}
