/*
 * Constants naming the client package, the permission and the data extra key used for UX
 * broadcasts.
 */
package com.alnolix.retail.types.ui.x

object Broadcast {
    const val UX_CLIENT_PACKAGE = "com.alnolix.retail.arcapp"
    const val UX_PERMISSION = "com.alnolix.retail.ux"
    const val DATA = "broadcast_data"
}
