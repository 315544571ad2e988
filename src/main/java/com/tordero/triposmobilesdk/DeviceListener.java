package com.tordero.triposmobilesdk;

import java.util.EventListener;
import java.util.concurrent.TimeoutException;

/**
 * Interface for listeners that receive user input errors and timeouts.
 */
public interface DeviceListener extends EventListener {

    /**
     * Called when there is an error related to listener interaction.
     * @param e Exception which contains the error information.
     */
    default void onInputError(Exception e) {};

    /**
     * Called when a prompt to the user times-over before the action was complete.
     * @param e The timeout exception.
     */
    void onInputTimeout(TimeoutException e);
}
