/*
 * Maps a DeviceType to a new instance of the matching Device subclass, creating a fresh object on
 * each call.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.exceptions.DeviceUnknownException;

/**
 * Factory for getting particular Device.
 */
class DeviceFactory {
    /**
     * Gets an object of correct type.
     * @param deviceType The selected device type.
     * @return The requested Device
     * @throws DeviceUnknownException Invalid device type
     */
    static Device createDevice(DeviceType deviceType) throws DeviceUnknownException {
        // Several types share one class, and the requested type is passed to its constructor so
        // the instance knows which variant was asked for. A null deviceType makes the switch throw
        // NullPointerException.
        switch (deviceType){
            case Null:
                return new NullDevice();
            case NullDeviceWithNoPinpadOrDisplay:
                return new NullDeviceWithNoPinpadOrDisplay();
            case IngenicoRbaTcpIp:
            case IngenicoRbaBluetooth:
                return new IngenicoRbaDevice(deviceType);
            case BBPosDevice:
                return(new BBPosDevice());
            case IngenicoUppTcpIp:
            case IngenicoUppUsb:
            case IngenicoUppBluetooth:
                return new IngenicoUppDevice(deviceType);
            case IngenicoAxium:
                return new IngenicoAxiumDevice(deviceType);
            case IngenicoRuaUsb:
            case IngenicoRuaBluetooth:
                return new IngenicoRuaDevice(deviceType);
            // Any type without a case, including ones added to the enum later, ends here with its
            // name in the exception message.
            default:
                throw new DeviceUnknownException(String.format("Unknown device type '%s'", deviceType.toString()), null);
        }
    }
}
