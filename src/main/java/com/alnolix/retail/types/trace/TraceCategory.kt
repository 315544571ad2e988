package com.alnolix.retail.types.trace

/**
 * Categories for tracing.
 */
enum class TraceCategory( val bitmask: Int) {

    /**
     * Functions under development or not yet other categorized.
     */
    General(0x01),

    /**
     * TheLoop logic, which can fail particularly due to timing conditions.
     */
    TheLoop  (0x02),

    /**
     * The physical connection to ECRs, as well as those connections' basic interactions. (Meaning, ENQ and ACK operations)
     */
    Comms(0x04),

    /**
     * Message passing to/from the LoopProtocol layer.
     */
    EcrInterface(0x08),

    /**
     * Most things that go on in an EmvTransaction, whether successful or not.
     */
    Transaction(0x10),

    /**
     * EMV responses and such.
     */
    Emv(0x20),

    /**
     * Calls to the cash register terminal for user interface.  Basically calls to the LaneUserInterface class.
     */
    Ui(0x40),

    P2Pe(0x80),

    /**
     * Each category needs its own single bit. The next free one is 0x200.
     */
    WsEcrInterface(0x100);

    companion object {
        /**
         * Equals 0x1FF. A new category has to be OR-ed in here too, or EVERYTHING will not enable
         * it.
         */
        val EVERYTHING =
            General.bitmask or TheLoop.bitmask or Comms.bitmask or EcrInterface.bitmask or Transaction.bitmask or
                    Emv.bitmask or Ui.bitmask or P2Pe.bitmask or WsEcrInterface.bitmask
    }
}
