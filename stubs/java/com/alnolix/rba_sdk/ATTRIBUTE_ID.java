// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Imported by the app but no constant of it is used yet. */
public enum ATTRIBUTE_ID {
}
