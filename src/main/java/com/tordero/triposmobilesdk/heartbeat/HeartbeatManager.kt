/*
 * Runs a background coroutine that keeps checking a device's connection and tries to reconnect
 * when the check fails. startHeartbeat starts a loop on Dispatchers.Default, and each pass of the
 * loop runs one check round and waits for it to finish. If a round ends still disconnected after
 * 10 retries, the loop reports an error, tears down the device session or the shared SDK, and
 * exits. stopHeartbeat cancels the stored job.
 */
package com.tordero.triposmobilesdk.heartbeat

import com.tordero.triposmobilesdk.Device
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.triPOSMobileSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.apache.logging.log4j.Logger

class HeartbeatManager {

    private val tag = "HeartbeatManager"
    private val logger: Logger by lazy { Log4jHelper.getLogger(tag) }

    private var heartbeatJob: Job? = null
    private val maxCount = 10
    /**
     * Milliseconds to wait before each connection check, which is 15 seconds.
     */
    private val delay = 1000 * 15L

    fun startHeartbeat(device: Device, isSessionStart: Boolean){

        // Each call replaces this reference, so stopHeartbeat can cancel only the most recently
        // started job.
        heartbeatJob = CoroutineScope(Dispatchers.Default).launch {
            logger.debug("Started heartbeat")
            var count : Pair<Boolean,Int>? = null
            while (true){
                if(isActive){
                    logger.debug("Heartbeat thread running")
                    launch {
                        count = checkHeartbeatAndEstablishConnection(device)
                    }.join()

                    // Give up only when the device stayed disconnected after all retries
                    if (!count?.first!! && maxCount == count?.second){

                        sendError(device)
                        heartbeatJob?.cancel()

                        // The flag given at start decides the teardown path: close only the device
                        // session, or deinitialize the whole SDK.
                        if (isSessionStart){
                            device.closeSessionAfterHeartBeat(device)
                        }else{
                            deinitializeSDK()
                        }

                        break
                    }
                }else{
                    break
                }
            }

            logger.debug("Heartbeat process exiting out")
        }

    }

    fun stopHeartbeat(){
        logger.debug("Request to stop heartbeat")
        // Does nothing if no heartbeat was started or the job has already finished.
        if (heartbeatJob != null && heartbeatJob!!.isActive){
            logger.debug("Stopping heartbeat")
            heartbeatJob?.cancel()
        }
    }


    private suspend fun checkHeartbeatAndEstablishConnection(actualDevice : Device) : Pair<Boolean ,Int>{
        var isHeartbeatConnected = false
        var retryCount = 0

        val retryAttempts = 10
        var i = 1
        // Runs at most 10 checks, with i going from 1 to 10. If all ten checks fail, retryCount
        // reaches 10 and the round returns (false, 10), which makes the caller give up. If the
        // third check succeeds, the round returns (true, 2).
        while (i < (retryAttempts + 1)){
            delay(delay)
            logger.debug("Heartbeat- checking device connection after 15 sec delay")
            isHeartbeatConnected = isDeviceInitializedConnected(actualDevice)
            logger.debug("Heartbeat- isHeartbeatConnected: $isHeartbeatConnected")

            if (isHeartbeatConnected || maxCount == retryCount){
                break
            }else{
                retryCount++
                logger.debug("Heartbeat- Connection Retry count: $retryCount")
                establishConnection(actualDevice)
                i++
            }

        }

        // The first value is the result of the last check, and the second is how many reconnects
        // were attempted.
        return Pair(isHeartbeatConnected,retryCount)
    }

    private fun isDeviceInitializedConnected(actualDevice : Device): Boolean {

        return actualDevice.sendHeartbeatConnection()
    }

    private fun establishConnection(actualDevice : Device) {
        actualDevice.retryConnection(actualDevice)
    }

    fun deinitializeSDK(){
        val vtp = triPOSMobileSDK.getSharedVtp()
        vtp?.deinitialize()
    }

    private fun sendError(actualDevice : Device){
        actualDevice.sendHeartbeatError()
    }
}
