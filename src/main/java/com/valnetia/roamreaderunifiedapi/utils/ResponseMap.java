/*
 * Keeps reply values in an EnumMap keyed by Parameter; every setter is a plain put, so a parameter
 * holds one value and a later call replaces the earlier one.
 */
package com.valnetia.roamreaderunifiedapi.utils;

import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;

import java.util.EnumMap;

/** The parameters of one parsed reply. */
public class ResponseMap extends EnumMap<Parameter, Object> {
    public ResponseMap() {
        super(Parameter.class);
    }

    public void Clear() {
        clear();
    }

    public void SetResponseCode(ResponseCode responseCode) {
        put(Parameter.ResponseCode, responseCode);
    }

    public void SetResponseString(Parameter parameter, String value) {
        put(parameter, value);
    }

    public void SetResponseInt32(Parameter parameter, int value) {
        // The int is boxed to Integer, so readers get it back as an Integer.
        put(parameter, value);
    }

    public void SetValue(Parameter parameter, Object value) {
        put(parameter, value);
    }
}
