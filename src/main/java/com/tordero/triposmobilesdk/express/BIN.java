/*
 * Holds the card-range classification that Simple XML maps to and from the BINTypeCode,
 * BINTypeValue and BINDecorator elements. Each element is optional, so an absent element leaves
 * its field null, and strict=false lets unknown elements pass without error.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class BIN extends Base {

    /**
     * Simple XML reads and writes these constants by name, so the XML text must match a constant
     * exactly, case included.
     */
    public static enum TypeCode {
        NotFound,
        Debit,
        HealthCare,
        Commercial,
        Other,
        PrepaidDebit
    }

    @Element(name="BINTypeCode", required=false)
    private TypeCode binTypeCode = null;

    public TypeCode getBINTypeCode() {
        return binTypeCode;
    }

    public void setBINTypeCode(TypeCode value) {
        binTypeCode = value;
    }

    @Element(name="BINTypeValue", required=false)
    private String binTypeValue = null;

    public String getBINTypeValue() {
        return binTypeValue;
    }

    public void setBINTypeValue(String value) {
        binTypeValue = value;
    }

    @Element(name="BINDecorator", required=false)
    private String binDecorator = null;

    public String getBINDecorator() {
        return binDecorator;
    }

    public void setBINDecorator(String value) {
        binDecorator = value;
    }

}
