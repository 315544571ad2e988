/*
 * Receives the events of one Command run through execute, updateFirmware or triggerRki on an
 * adapter or BaseCommunicationManager. onError and onSuccess hand over the raw response bytes,
 * while the sent, timeout and progress events carry strings.
 */
package com.valnetia.roamreaderunifiedapi.communicationadapter;

import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;

/** The outcome of one reader command. */
public interface CommandCallback {
    void onCommandSent(Command command, String data);

    void onCommandTimeout(Command command, String message);

    void onError(Command command, ErrorCode errorCode, String message, byte[] response);

    void onProgress(Command command, ProgressMessage progressMessage, String message);

    void onSuccess(Command command, byte[] response);

    void onSuspended(Command command);
}
