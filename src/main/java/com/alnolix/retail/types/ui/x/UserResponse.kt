package com.alnolix.retail.types.ui.x

/**
 * USER_SEQUENCE holds a single sequence ID as a String under "user_sequence".
 */
object UserResponse : Message() {
    /**
     * ID of a user sequence
     */
    val USER_SEQUENCE = StringKey("user_sequence")
}
