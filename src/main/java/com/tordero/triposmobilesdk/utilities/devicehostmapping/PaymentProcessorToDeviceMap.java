/*
 * Holds the root of the device mapping XML, bound by Simple XML. It turns the PaymentProcessor
 * children into a lookup by processor name, and each processor in turn maps device names to their
 * permissions.
 */
package com.tordero.triposmobilesdk.utilities.devicehostmapping;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Root of the asset DevicePaymentProcessorMapping.XML:
 * <pre>
 * &lt;PaymentProcessorToDeviceMap&gt;
 *   &lt;PaymentProcessor name="Worldpay"&gt;
 *     &lt;Device name="IngenicoRuaBluetooth"&gt;
 *       &lt;Permission name="QuickchipEmvCertified" value="true"/&gt;
 *     &lt;/Device&gt;
 *   &lt;/PaymentProcessor&gt;
 * &lt;/PaymentProcessorToDeviceMap&gt;
 * </pre>
 * Keys are PaymentProcessor names.
 */
@Root(name = "PaymentProcessorToDeviceMap", strict = false)
public class PaymentProcessorToDeviceMap {
    /**
     * inline = true means the PaymentProcessor elements sit directly under the root, with no
     * wrapping list element.
     */
    @ElementList(entry = "PaymentProcessor", inline = true, required = false)
    private List<DeviceToEMVPermissionsMap> paymentProcessors = new ArrayList<>();

    /**
     * Rebuilt on each call, so edits to the returned map do not persist. Order follows the XML,
     * and a later processor with a repeated name replaces the earlier one.
     */
    public Map<String, DeviceToEMVPermissionsMap> getMap() {
        Map<String, DeviceToEMVPermissionsMap> map = new LinkedHashMap<>();
        for (DeviceToEMVPermissionsMap paymentProcessor : paymentProcessors) {
            map.put(paymentProcessor.getName(), paymentProcessor);
        }
        return map;
    }
}
