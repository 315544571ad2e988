package com.tordero.triposmobilesdk.utilities.devicehostmapping;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The certifications of one device type, read from
 * {@code <Device name="IngenicoRuaBluetooth"><Permission .../>...</Device>}.
 */
@Root(name = "Device", strict = false)
public class Permissions {
    @Attribute(name = "name")
    private String name;

    @ElementList(entry = "Permission", inline = true, required = false)
    private List<Permission> permissions = new ArrayList<>();

    public String getName() {
        return name;
    }

    /**
     * Permissions by name; a later duplicate name wins.
     */
    public Map<String, Permission> getMap() {
        Map<String, Permission> map = new LinkedHashMap<>();
        for (Permission permission : permissions) {
            map.put(permission.getName(), permission);
        }
        return map;
    }
}
