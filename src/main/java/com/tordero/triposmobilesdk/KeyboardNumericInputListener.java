/*
 * Device listener that gets the typed numeric entry or the error.
 */
package com.tordero.triposmobilesdk;

public interface KeyboardNumericInputListener extends DeviceListener {
    void onKeyboardNumericInputCompleted(String input);

    void onKeyboardNumericInputError(Exception e);
}
