/*
 * Character sets for display text: EMVL2, EMVL9 or UTF8.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum DisplayTextCharset {
    EMVL2,
    EMVL9,
    UTF8;
}
