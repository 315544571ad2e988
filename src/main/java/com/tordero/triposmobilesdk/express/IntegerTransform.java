/*
 * Converts XML text to Integer and back for Simple XML; read trims whitespace, and on any parse
 * failure it logs and returns null instead of throwing.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;
import org.simpleframework.xml.transform.Transform;

/**
 * Transformer for Integer values in Express
 */
class IntegerTransform implements Transform<Integer> {

    private static Logger logger = Log4jHelper.getLogger("ExpressMatcher-IntegerTransform");

    @Override
    public Integer read(String value) {
        try {
            // Example: " 42 " trims to 42, while "abc" or a null value throws, is caught and falls
            // through to null.
            return Integer.valueOf(value.trim());
        } catch (Exception e) {
            logger.info(e.getLocalizedMessage() + " Failed to parse an integer of value " + value + " from express");
        }
        return null;
    }

    @Override
    public String write(Integer value) {
        // Expects a non-null value, since toString is called on it directly.
        return value.toString();
    }
}
