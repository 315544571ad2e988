package com.alnolix.retail.types.ui.x

/**
 * USER_SEQUENCES stores a list under "user_sequences" through the ListKey overloads.
 */
object UserRequest : Message() {
    /**
     * Defines a set of user sequences
     */
    val USER_SEQUENCES = ListKey("user_sequences")
}
