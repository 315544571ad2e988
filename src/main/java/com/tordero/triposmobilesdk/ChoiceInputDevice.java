package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.exceptions.ChoiceInputEnableException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;

/**
 * A device that can offer the consumer a set of choices. Selections come back through the
 * ChoiceInputListener passed to enableChoiceInput. Both overloads declare the same exceptions, so
 * callers handle a disconnected or uninitialized device the same way whether or not a message is
 * shown. getNumberOfChoicesAllowed reports the device limit on the number of choices.
 */
public interface ChoiceInputDevice {
    /**
     * The event that returns the number of choices allowed by application.
     *
     * @return The number of choices.
     */
    int getNumberOfChoicesAllowed();

    /**
     * A method provides functionality to enable Choice Input by application.
     *<p>
     * @param choices The available choices for application.
     * @param choiceInputListener A ChoiceInputListener instance for the user making a different selection.
     * @throws ChoiceInputEnableException  if the choice input is unable to be enabled exception.
     * @throws DeviceNotConnectedException if the device is not currently connected exception.
     * @throws DeviceNotInitializedException if the device is not currently initialized exception.
     */
    void enableChoiceInput(String[] choices, ChoiceInputListener choiceInputListener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, ChoiceInputEnableException;

    /**
     *  A method provides functionality to enable Choice Input by application.
     * <p>
     * @param message The message to display to the consumer when choice input is enabled.
     * @param choices The available choices for application.
     * @param choiceInputListener A ChoiceInputListener instance for the user making a different selection.
     * @throws ChoiceInputEnableException   if the choice input is unable to be enabled exception.
     * @throws DeviceNotConnectedException  if the device is not currently connected exception.
     * @throws DeviceNotInitializedException  if the device is not currently initialized exception.
     */
    void enableChoiceInput(String message, String[] choices, ChoiceInputListener choiceInputListener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, ChoiceInputEnableException;
}
