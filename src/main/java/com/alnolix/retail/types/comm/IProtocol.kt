/*
 * Contract for a protocol handler whose outgoing bytes and connection closing go through
 * assignable callbacks.
 */
package com.alnolix.retail.types.comm

interface IProtocol {
    var sendMessage : (data: ByteArray) -> Unit
    var closeConnection : () -> Unit
    fun onDataReceived(data : ByteArray)
    fun sendResponse(msg : String)
    fun terminate()
}
