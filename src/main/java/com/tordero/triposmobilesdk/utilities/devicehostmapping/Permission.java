package com.tordero.triposmobilesdk.utilities.devicehostmapping;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One EMV certification of a device for a payment processor, read from
 * {@code <Permission name="QuickchipEmvCertified" value="true"/>} in
 * DevicePaymentProcessorMapping.XML.
 */
@Root(name = "Permission", strict = false)
public class Permission {
    @Attribute(name = "name")
    private String name;

    @Attribute(name = "value")
    private boolean value;

    public String getName() {
        return name;
    }

    public boolean getValue() {
        return value;
    }
}
