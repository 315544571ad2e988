package com.tordero.triposmobilesdk;

import com.valnetia.roamreaderunifiedapi.data.LedSequence;

public class BTPairingLedSequence extends LedSequence{
    /**
     * Passes the four flags straight to LedSequence, in the same order.
     */
    public BTPairingLedSequence(Boolean b1,Boolean b2, Boolean b3,Boolean b4) {
        super(b1,b2,b3,b4);
    }
}
