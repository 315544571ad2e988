package com.alnolix.retail.types.iws

import com.google.gson.annotations.SerializedName
import com.alnolix.retail.types.iws.session.IWsSession
import com.alnolix.retail.types.iws.session.SessionStatus
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * IWS error structures: a JSON serialized Resource that only has a status and an "error_info" section
 * with some WS specific fields.
 */
object WsError {
    /**
     * Information about an error, serialized as the `error_info` section.
     */
    data class ErrorInfo(
        val code: String,
        @SerializedName("code_extended")
        val codeExtended: String,
        val facility: String,
        val text: String,
        val time: String = LocalDateTime.now().format( DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss") )
    )

    /**
     * The only component in the Resource besides the status is the Error Info.
     */
    data class Resource(
        val status: String = SessionStatus.Error.json,
        @SerializedName("error_info")
        val errorInfo : ErrorInfo
    )

    /**
     * Exception carrying the session and the error resource.
     */
    class WsException(val session: IWsSession, val resource: Resource) : Throwable() {
        /**
         * The message names the flow and the error as facility:code:text, so a log line identifies
         * both. WsException extends Throwable directly, so a handler that catches only Exception
         * does not catch it.
         */
        override fun toString(): String = "WsError.WsException: flowId=\"${session.flowId}\" " +
                "${resource.errorInfo.facility}:${resource.errorInfo.code}:${resource.errorInfo.text}"
    }
}
