package com.alnolix.retail.types.iws.session

/**
 * Status of a session, with the value used for it in JSON.
 */
enum class SessionStatus(val json: String) {
    /**
     * The json string is what gets serialized, e.g. Error is written as "error" in
     * WsError.Resource.
     */
    Started("started"),
    Proceed("proceed"),
    Wait("wait"),
    Completed("completed"),
    OK("ok"),
    Error("error")
}
