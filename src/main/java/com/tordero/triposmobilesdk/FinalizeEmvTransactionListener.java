/*
 * Extends DeviceListener to receive the final EMV tags, or an exception.
 */
package com.tordero.triposmobilesdk;

public interface FinalizeEmvTransactionListener extends DeviceListener {
    void onFinalizeEmvTransactionCompleted(TlvCollection emvTags);

    void onFinalizeEmvTransactionError(Exception e);
}
