/*
 * Describes an on-screen PIN pad as one bounding rectangle plus a rectangle for each key, each
 * tagged with the key it stands for.
 */
package com.tordero.triposmobilesdk

interface OnScreenPinpad {


    /**
     * Ten digit keys and three control keys.
     */
    enum class Keys {
        ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, ZERO, CANCEL, BACKSPACE, CONFIRM
    }

    /**
     * Each rectangle is set by its top-left corner plus its width and height.
     */
    data class KeyLocation(val topLeftX: Int,
                           val topLeftY: Int,
                           val width: Int,
                           val height: Int,
                           val key: Keys)

    data class Pinpad(val topLeftX: Int,
                      val topLeftY: Int,
                      val width: Int,
                      val height: Int,
                      val keys: List<KeyLocation>)

    val pinpad: Pinpad

}
