/*
 * Contract for sending device heartbeats and for the close and retry steps that follow them.
 */
package com.tordero.triposmobilesdk

interface HeartbeatDeviceConnection {
    /**
     * Send a heartbeat connection
     */
    fun sendHeartbeatConnection(): Boolean
    fun sendHeartbeatError()
    fun closeSessionAfterHeartBeat(device: Device)
    fun retryConnection(device: Device)
}
