/*
 * Holds one Command with its data and a timeout in seconds, and runs it on whichever
 * BaseCommunicationManager it is given.
 */
package com.valnetia.roamreaderunifiedapi.communicationmanager;

import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.constants.Command;

/** One reader command: its hex data and its timeout in seconds. */
public class RuaCommand {
    private final Command command;
    private final String data;
    private final int timeoutSeconds;

    public RuaCommand(Command command, String data, int timeoutSeconds) {
        this.command = command;
        this.data = data;
        this.timeoutSeconds = timeoutSeconds;
    }

    public void execute(BaseCommunicationManager communicationManager, CommandCallback callback) {
        // Converts seconds to milliseconds, so 30 becomes 30000.
        communicationManager.execute(command, data, timeoutSeconds * 1000, callback);
    }
}
