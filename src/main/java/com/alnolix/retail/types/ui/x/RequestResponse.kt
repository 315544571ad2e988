package com.alnolix.retail.types.ui.x

/**
 * RequestResponse message keys.
 */
object RequestResponse : Message() {
    /** Request id -> [RequestResponseId] */
    val REQUEST_ID = StringKey("request_id")

    /** Response id -> [RequestResponseId] */
    val RESPONSE_ID = StringKey("response_id")

    /** Version of the UX API */
    val UX_API_VERSION = StringKey("ux_api_version")

    /** Version of the APK */
    val UX_APK_VERSION = StringKey("ux_apk_version")

    /** Reason why the response is incompatible */
    val UX_INCOMPATIBILITY_REASON = StringKey("ux_incompatibility_reason")
}
