/*
 * Forwards status changes to a replaceable inner listener and drops them while it is null.
 */
package com.tordero.triposmobilesdk

class VtpProcessStatusListenerWrapper(var vtpProcessStatusListener: VtpProcessStatusListener?) : VtpProcessStatusListener {
    override fun onStatusChanged(status: VtpStatus?) {
        vtpProcessStatusListener?.onStatusChanged(status)
    }
}
