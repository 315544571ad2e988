package com.tordero.triposmobilesdk;

/**
 * The class inherits and specializes the generic RBA device for Ingenico UPP devices, which speak
 * RBA over the PCL bridge.
 */
public class IngenicoGenericUppDevice extends IngenicoGenericRbaDevice {

    /**
     * Constructor
     */
    IngenicoGenericUppDevice(IngenicoRbaDevice ingenicoRbaDevice) {
        super(ingenicoRbaDevice);
    }
}
