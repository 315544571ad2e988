/*
 * Extends DeviceListener with the selected index, or an exception.
 */
package com.tordero.triposmobilesdk;

public interface ChoiceInputListener extends DeviceListener {
    void onChoiceInputCompleted(int selectedIndex);

    void onChoiceInputError(Exception e);
}
