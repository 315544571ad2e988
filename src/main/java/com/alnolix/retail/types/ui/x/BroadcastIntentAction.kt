/*
 * Intent action strings for UX broadcasts: a request and response pair, plus event actions for
 * screen shown, user sequence, error, completion and stop.
 */
package com.alnolix.retail.types.ui.x

object BroadcastIntentAction {
    const val ACTION_UX_REQUEST = "com.alnolix.retail.ux.ACTION_UX_REQUEST"
    const val ACTION_UX_RESPONSE = "com.alnolix.retail.ux.ACTION_UX_RESPONSE"

    const val ACTION_UX_ON_SCREEN = "com.alnolix.retail.ux.ACTION_UX_ON_SCREEN"
    const val ACTION_UX_ON_USER_SEQUENCE = "com.alnolix.retail.ux.ACTION_UX_ON_USER_SEQUENCE"
    const val ACTION_UX_ON_ERROR = "com.alnolix.retail.ux.ACTION_UX_ON_ERROR"
    const val ACTION_UX_COMPLETE = "com.alnolix.retail.ux.ACTION_UX_COMPLETE"
    const val ACTION_UX_ON_STOP = "com.alnolix.retail.ux.ACTION_UX_ON_STOP"

}
