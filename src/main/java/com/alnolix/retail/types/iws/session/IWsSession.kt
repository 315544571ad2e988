package com.alnolix.retail.types.iws.session

/**
 * Interface that WS sessions must implement.
 */
interface IWsSession {
    /** Session endpoint. */
    val endPoint: String
    /** FlowID of the current transaction. */
    var flowId : String
    /** Session status. */
    var status: SessionStatus
}
