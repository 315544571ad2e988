package com.tordero.triposmobilesdk

/**
 * An on screen message related to the pin entry process.
 * This class contains an unambiguous way to
 * determine how to update the UI.
 */
internal data class PinMessage(val state: PinMessageState, val numEntered: Int) {

    /**
     * Only two states; numEntered is carried with either state, ERROR included.
     */
    enum class PinMessageState {
        OK, ERROR
    }

}
