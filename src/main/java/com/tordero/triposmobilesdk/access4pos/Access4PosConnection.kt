/*
 * Connection singleton that always reports Express as available and returns true for any
 * monitoring request, without reading its arguments.
 */
package com.tordero.triposmobilesdk.access4pos

import com.tordero.triposmobilesdk.express.Application
import com.tordero.triposmobilesdk.express.Connection
import com.tordero.triposmobilesdk.express.Credentials

internal object Access4PosConnection : Connection() {

    override fun isExpressAvailable(): Boolean = true

    override fun startMonitoringForExpressToBecomeAvailable(
        testCertification: Boolean,
        application: Application,
        credentials: Credentials
    ): Boolean = true
}
