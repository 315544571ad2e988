package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.requests.ManuallyForwardRequest

/**
 * Differs from ManuallyForwardFlowData only in dropping every VTP status set on it.
 */
internal class AutoForwardFlowData(var manuallyForwardRequest: ManuallyForwardRequest) : ManuallyForwardFlowData(manuallyForwardRequest) {

    override fun setVtpStatus(status: VtpStatus?) {
         // This 'hook' allows us to disable the vtp status for auto forward.
    }

}
