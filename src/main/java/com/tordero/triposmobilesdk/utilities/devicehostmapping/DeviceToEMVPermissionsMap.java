/*
 * Binds one PaymentProcessor element through Simple XML and lets callers look up its Device
 * entries by name. strict = false means unmapped XML content is skipped rather than rejected.
 */
package com.tordero.triposmobilesdk.utilities.devicehostmapping;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices of one payment processor, read from
 * {@code <PaymentProcessor name="Worldpay"><Device .../>...</PaymentProcessor>}. Keys are
 * DeviceType names.
 */
@Root(name = "PaymentProcessor", strict = false)
public class DeviceToEMVPermissionsMap {
    @Attribute(name = "name")
    private String name;

    @ElementList(entry = "Device", inline = true, required = false)
    private List<Permissions> devices = new ArrayList<>();

    public String getName() {
        return name;
    }

    /**
     * Builds a new LinkedHashMap on every call, in document order. If two Device entries share a
     * name, the later one replaces the earlier. With no Device entries the map is empty.
     */
    public Map<String, Permissions> getMap() {
        Map<String, Permissions> map = new LinkedHashMap<>();
        for (Permissions device : devices) {
            map.put(device.getName(), device);
        }
        return map;
    }
}
