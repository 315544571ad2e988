/*
 * Device listener that receives the yes/no answer, or the exception that stopped input.
 */
package com.tordero.triposmobilesdk;

public interface YesNoInputListener extends DeviceListener {
    void onYesNoInputCompleted(boolean confirmed);

    void onYesNoInputError(Exception e);
}
