/*
 * Converts enums to and from the numeric text Simple XML reads and writes. An enum that declares
 * getValue is matched on that method's Integer result; otherwise the constant's ordinal position
 * is used. read searches the class given to the constructor, while write takes the class from the
 * value itself. Input that is not an integer, or a number with no matching constant, reads as
 * null.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.lang.reflect.Method;

import org.apache.logging.log4j.Logger;
import org.simpleframework.xml.transform.Transform;

class EnumTransform implements Transform<Enum<?>> {
    private static Logger logger = Log4jHelper.getLogger("EnumTransform");
    private Class<?> type;

    /**
     * Leaves type null. read needs a non-null type, while write takes the class from its argument.
     */
    EnumTransform()
    {
        this(null);
    }

    EnumTransform(Class<?> type)
    {
        this.type = type;
    }

    @Override
    public Enum<?> read(String value) {
        Method method;
        Enum<?>[] enums;
        int i;

        try {
            int intValue = Integer.parseInt(value);

            enums = (Enum<?>[]) type.getEnumConstants();

            // First look for [EnumName].getValue() as the int corresponding to an enum
            // (otherwise, just use ordinal)...
            try {
                // This line only checks that getValue exists. If it is absent,
                // NoSuchMethodException jumps to the ordinal fallback. If it exists but no
                // constant's value matches, the loop ends and null is returned without trying
                // ordinals.
                method = type.getDeclaredMethod("getValue");

                for (i=0; i<enums.length; i++) {
                    method = enums[i].getDeclaringClass().getDeclaredMethod("getValue");
                    if ( ((Integer)method.invoke(enums[i])).intValue() == intValue ) {
                        return enums[i];
                    }
                }
            }
            catch (Exception ex) {
                // For example, "2" on an enum without getValue gives its third constant, while
                // "-1" or a number past the last index gives null.
                if ((intValue >= 0) && (intValue<enums.length) ) {
                    return enums[intValue];
                }
            }
        }
        catch (NumberFormatException ex) {
            // The error is logged and not rethrown, so "abc" reads as null.
            logger.error("NumberFormatException : " + ex.getLocalizedMessage());
        }

        return null;
    }

    @Override
    public String write(Enum<?> value) {
        Method method;
        String text = null;
        Enum<?>[] enums;

        try {
            // Any failure here, including a missing getValue, falls through to the index search
            // below.
            method = value.getDeclaringClass().getDeclaredMethod("getValue");
            text = method.invoke(value).toString();
        }
        catch (Exception ex) {

            // The value's position among the constants is written instead; for example, the second
            // constant becomes "1".
            enums = (Enum<?>[]) value.getClass().getEnumConstants();

            for (int i=0; i<enums.length; i++) {
                if (enums[i].toString().equals(value.toString())) {
                    return Integer.toString(i);
                }
            }
            text = null;
        }

        return text;
    }
}
