/*
 * Drives LED pairing from an initialize overload. confirmLedSequence hands over the sequences and
 * a LedPairingConfirmationCallback; four further calls report outcomes.
 */
package com.valnetia.roamreaderunifiedapi.callback;

import com.valnetia.roamreaderunifiedapi.data.LedSequence;

import java.util.List;

public interface LedPairingCallback {
    void confirmLedSequence(List<LedSequence> ledSequences, LedPairingConfirmationCallback confirmationCallback);

    void success();

    void fail();

    void canceled();

    void notSupported();
}
