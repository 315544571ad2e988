/*
 * An LedSequence subclass whose constructor passes the four Boolean lamp states (red, yellow,
 * orange, blue) straight to its parent.
 */
package com.tordero.triposmobilesdk;

import com.valnetia.roamreaderunifiedapi.data.LedSequence;

public class BTPairingLedSequence extends LedSequence{
    public BTPairingLedSequence(Boolean redOn,Boolean yellowOn, Boolean orangeOn,Boolean blueOn) {
        super(redOn,yellowOn,orangeOn,blueOn);
    }
}
