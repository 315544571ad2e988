/*
 * Gives Landi managers for readers with their own keypad and display a fixed keypad control and
 * display control, and requires subclasses to implement changing the system language. Both
 * controls are created once per instance and the same objects are returned each time.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import com.valnetia.roamreaderunifiedapi.DisplayControl;
import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.constants.LanguageCode;

/** A Landi reader with its own keypad and display (MOBY9500): PIN entry on the reader, system language. */
abstract class BaseBluetoothDeviceManagerWithKeypadAndDisplay extends AbstractDeviceManager {

    /**
     * Written as a lambda, so KeyPadControl has a single abstract method. It always reports
     * master/session PIN entry.
     */
    private final KeyPadControl keyPadControl = () -> KeyPadControl.PIN_TYPE.MASTER_SESSION_PIN;
    /**
     * An anonymous subclass with no overrides, so every member keeps its inherited behavior.
     */
    private final DisplayControl displayControl = new DisplayControl() {
    };

    public abstract void changeSystemLanguage(LanguageCode languageCode, DeviceResponseHandler deviceResponseHandler);

    @Override
    public KeyPadControl getKeypadControl() {
        return keyPadControl;
    }

    @Override
    public DisplayControl getDisplayControl() {
        return displayControl;
    }
}
