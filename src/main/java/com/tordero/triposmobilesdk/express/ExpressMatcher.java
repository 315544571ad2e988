/*
 * Chooses the Simple XML transform for a field type. Any enum gets an EnumTransform bound to its
 * class, boxed Integer (not primitive int) and BigDecimal get their own transforms, and null
 * leaves every other type to the library's default handling.
 */
package com.tordero.triposmobilesdk.express;

import java.math.BigDecimal;

import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

class ExpressMatcher implements Matcher {

    @Override
    public Transform<?> match(Class type) throws Exception {
        if (type.isEnum()) {
            return new EnumTransform(type);
        }
        else if (type == Integer.class) {
            return new IntegerTransform();
        }
        else if (type == BigDecimal.class) {
            return new BigDecimalTransform();
        }
        else {
            return null;
        }
    }
}
