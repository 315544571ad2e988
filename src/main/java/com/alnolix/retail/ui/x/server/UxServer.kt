/*
 * Turns form events, user sequences, stops, errors and version exchanges into broadcast intents.
 * Each public method fills a fresh map keyed by the response enums' values. Form events pass
 * through sendResponse or sendOnScreenResponse, which add the form name and, for on-screen events,
 * the form type. Every path ends in sendData, which puts the map into an intent under
 * "broadcast_data" and sends a permission-guarded ordered broadcast. The companion holds the
 * security flag shared by all instances and the client version check used by sendVersionsResponse.
 */
package com.alnolix.retail.ui.x.server

import android.content.Context
import android.content.Intent
import com.alnolix.retail.types.trace.Trace
import com.alnolix.retail.types.trace.TraceCategory
import com.alnolix.retail.types.ui.forms.ButtonResult
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.InputBoxWidgetDataResult
import com.alnolix.retail.types.ui.forms.InputResult
import com.alnolix.retail.types.ui.forms.ListBoxResult
import com.alnolix.retail.types.ui.forms.ListBoxWidgetDataResult
import com.alnolix.retail.types.ui.forms.Orientation
import com.alnolix.retail.types.ui.forms.SignatureWidgetDataResult
import com.alnolix.retail.types.ui.forms.TimeoutResult
import com.alnolix.retail.types.ui.x.BaseResponse
import com.alnolix.retail.types.ui.x.ButtonResponse
import com.alnolix.retail.types.ui.x.Error
import com.alnolix.retail.types.ui.x.FormInfoResponse
import com.alnolix.retail.types.ui.x.InputResponse
import com.alnolix.retail.types.ui.x.ListViewResponse
import com.alnolix.retail.types.ui.x.PinKeypadLayoutInfo
import com.alnolix.retail.types.ui.x.RequestResponse
import com.alnolix.retail.types.ui.x.RequestResponseId
import com.alnolix.retail.types.ui.x.SignatureData
import com.alnolix.retail.types.ui.x.putData
import com.alnolix.retail.types.ui.x.UserResponse
import java.io.Serializable

/**
 * The only state is the context used for broadcasting and a trace, so instances can be created
 * wherever a response must be sent.
 */
class UxServer(
    private val context: Context
) {
    private val trace = Trace(TraceCategory.Ui)

    /**
     * Reports that a form is shown. When pinKeypadLayout is null, the PIN_KEYPAD_INFO key is still
     * written with a null value.
     */
    fun sendOnScreen(
        formName: String,
        type: IForm.Type,
        orientation: Orientation,
        pinKeypadLayout: PinKeypadLayoutInfo? = null
    ) {
        sendOnScreenResponse(
            formName = formName,
            type = type,
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, Error.Success.toString())
                put(FormInfoResponse.ORIENTATION.value, orientation.toString())
                put(FormInfoResponse.PIN_KEYPAD_INFO.value, pinKeypadLayout)
            }
        )
    }

    /**
     * Each data result writes to fixed keys. Two results of the same type leave only the later
     * one's values in the map, and results of any other type add nothing.
     */
    fun sendComplete(
        formName: String,
        buttonResult: ButtonResult
    ) {
        sendResponse(
            formName = formName,
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, Error.Success.toString())
                put(ButtonResponse.BUTTON_ID.value, buttonResult.id)
                buttonResult.dataResults.forEach { dataResult ->
                    when (dataResult) {
                        is SignatureWidgetDataResult -> {
                            put(SignatureData.SIGNATURE_ID.value, dataResult.id)
                            put(SignatureData.SIGNATURE_DATA.value, dataResult.data)
                        }
                        is ListBoxWidgetDataResult -> {
                            put(ListViewResponse.LISTVIEW_ID.value, dataResult.id)
                            put(ListViewResponse.SELECTED_ITEM.value, dataResult.selectedItem)
                            put(ListViewResponse.SELECTED_INDEX.value, dataResult.selectedIndex)
                        }
                        is InputBoxWidgetDataResult -> {
                            put(InputResponse.INPUT_ID.value, dataResult.id)
                            put(InputResponse.INPUT_TEXT.value, dataResult.text)
                        }
                    }
                }
            },
            action = "com.alnolix.retail.ux.ACTION_UX_COMPLETE"
        )
    }

    /**
     * Sends the list box id, selected item and selected index with a success code under the
     * COMPLETE action.
     */
    fun sendComplete(
        formName: String,
        listBoxResult: ListBoxResult
    ) {
        sendResponse(
            formName = formName,
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, Error.Success.toString())
                put(ListViewResponse.LISTVIEW_ID.value, listBoxResult.id)
                put(ListViewResponse.SELECTED_ITEM.value, listBoxResult.selectedItem)
                put(ListViewResponse.SELECTED_INDEX.value, listBoxResult.selectedIndex)
            },
            action = "com.alnolix.retail.ux.ACTION_UX_COMPLETE"
        )
    }

    fun sendComplete(
        formName: String,
        inputResult: InputResult
    ) {
        sendResponse(
            formName = formName,
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, Error.Success.toString())
                put(InputResponse.INPUT_ID.value, inputResult.id)
                put(InputResponse.INPUT_TEXT.value, inputResult.text)
            },
            action = "com.alnolix.retail.ux.ACTION_UX_COMPLETE"
        )
    }

    /**
     * A timeout is still reported with Error.Success; only FORM_TIMEOUT = true marks it.
     */
    fun sendComplete(formName: String, timeoutResult: TimeoutResult) {
        sendResponse(
            formName = formName,
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, Error.Success.toString())
                put(BaseResponse.FORM_TIMEOUT.value, true)
            },
            action = "com.alnolix.retail.ux.ACTION_UX_COMPLETE"
        )
    }

    /**
     * Completion with no result data: the map carries just the success code, plus the form name
     * added by sendResponse.
     */
    fun sendComplete(
        formName: String
    ) {
        sendResponse(
            formName = formName,
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, Error.Success.toString())
            },
            action = "com.alnolix.retail.ux.ACTION_UX_COMPLETE"
        )
    }

    /**
     * Uses an empty form name, so FORM_NAME is still present as in every sendResponse call.
     */
    fun sendOnUserSequence(
        userSequence: String
    ) {
        sendResponse(
            formName = "",
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, Error.Success.toString())
                put(UserResponse.USER_SEQUENCE.value, userSequence)
            },
            action = "com.alnolix.retail.ux.ACTION_UX_ON_USER_SEQUENCE"
        )
    }

    fun sendOnStop() {
        sendResponse(
            formName = "",
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, Error.Success.toString())
            },
            action = "com.alnolix.retail.ux.ACTION_UX_ON_STOP"
        )
    }

    /**
     * Unlike the other senders, the error code comes from the given error rather than
     * Error.Success, and the text is sent alongside it.
     */
    fun sendOnError(formName: String, error: Error, errorText: String) {
        sendResponse(
            formName = formName,
            data = hashMapOf<String, Any?>().apply {
                put(BaseResponse.ERROR_CODE.value, error.toString())
                put(BaseResponse.ERROR_TEXT.value, errorText)
            },
            action = "com.alnolix.retail.ux.ACTION_UX_ON_ERROR"
        )
    }

    /**
     * Answers a version exchange. No ERROR_CODE or FORM_NAME is written, because this calls
     * sendData directly.
     */
    fun sendVersionsResponse(
        serverApkVersion: String,
        clientApiVersion: String,
        apkIncompatibilityReason: String? = null
    ) {
        val data = hashMapOf<String, Any?>()
        // Uses the enum constant's name, not toString, as the response id.
        data[RequestResponse.RESPONSE_ID.value] = RequestResponseId.Versions.name
        data[RequestResponse.UX_API_VERSION.value] = "22.01.06.01-0010"
        data[RequestResponse.UX_APK_VERSION.value] = serverApkVersion
        // A null result means the client is accepted, and the reason key is left out of the map
        // entirely.
        val incompatibilityReason = validateClientApiVersion(clientApiVersion, apkIncompatibilityReason)
        if (incompatibilityReason != null) {
            data[RequestResponse.UX_INCOMPATIBILITY_REASON.value] = incompatibilityReason
        }
        sendData(data, "com.alnolix.retail.ux.ACTION_UX_RESPONSE")
    }

    /**
     * Mutates the caller's map, overwriting any FORM_NAME already in it.
     */
    private fun sendResponse(
        formName: String,
        data: HashMap<String, Any?>,
        action: String
    ) {
        data[BaseResponse.FORM_NAME.value] = formName
        sendData(data, action)
    }

    private fun sendOnScreenResponse(
        formName: String,
        type: IForm.Type,
        data: HashMap<String, Any?>
    ) {
        data[BaseResponse.FORM_NAME.value] = formName
        data[BaseResponse.FORM_TYPE.value] = type.toString()
        sendData(data, "com.alnolix.retail.ux.ACTION_UX_ON_SCREEN")
    }

    /**
     * Common exit for every response. The action string is traced first, then the intent is built
     * and dumped through UxRequest, which is given a lambda writing to the debug trace.
     */
    private fun sendData(data: HashMap<String, Any?>, action: String) {
        trace.i { "action = $action" }
        val intent = Intent(action).apply {
            // HashMap implements Serializable, so the whole map travels as one extra. Its values
            // must be serializable for the intent to be delivered.
            putExtra("broadcast_data", data as Serializable)
            // When the flag is set, the broadcast is limited to the one named package; otherwise
            // any receiver holding the permission can get it.
            if (isAdditionalSecurity) {
                setPackage("com.alnolix.retail.arcapp")
            }
        }

        UxRequest.dump(intent, "Response") { trace.d { it } }
        // Only receivers holding the "com.alnolix.retail.ux" permission get it; as an ordered
        // broadcast, receivers get it one at a time.
        context.sendOrderedBroadcast(intent, "com.alnolix.retail.ux")
    }

    companion object {
        /**
         * A companion var, so setting it affects every UxServer instance.
         */
        var isAdditionalSecurity = false

        private val versionRegex = "(\\d{2})\\.(\\d{2})\\.(\\d{2})\\.\\d{2}-(\\d{4})".toRegex()
        // Minimum accepted client version code, encoded as YYMMDDBBBB
        private const val MIN_VERSION_CODE: Long = 2201000407
        // Expanded version of MIN_VERSION_CODE for proper user messages
        internal val minVersionString by lazy {
            // Splits the code two digits at a time: 2201000407 gives 22, 01, 00 and build 0407, so
            // the string reads "22.01.00.XX-0407".
            val version = MIN_VERSION_CODE
            "%02d.%02d.%02d.XX-%04d".format(
                (version / 100000000) % 100,
                (version / 1000000) % 100,
                (version / 10000) % 100,
                (version) % 10000
            )
        }

        /**
         * Checks run in order: null, empty, format, build zero, minimum. A non-null result is the
         * reason sent back. A null result means accepted unless the caller passed its own
         * apkIncompatibilityReason, which is returned whenever the API checks pass.
         */
        internal fun validateClientApiVersion(uxClientApiVersion: String?, apkIncompatibilityReason: String?): String? {
            if (uxClientApiVersion == null) {
                return "Client API version is null"
            }

            if (uxClientApiVersion.isEmpty()) {
                return "Client API version is empty"
            }

            val versionMatch = versionRegex.matchEntire(uxClientApiVersion)
                ?: return "Client UX API version has wrong format: $uxClientApiVersion"

            val year = versionMatch.groupValues[1].toLong()
            val month = versionMatch.groupValues[2].toLong()
            val day = versionMatch.groupValues[3].toLong()
            val build = versionMatch.groupValues[4].toLong()

            // Clients reporting build number 0000 skip the minimum version check
            if (build == 0L) {
                return apkIncompatibilityReason
            }

            val versionCode = (year * 100000000) +
                (month * 1000000) +
                (day * 10000) +
                build

            if (versionCode < MIN_VERSION_CODE) {
                return "Incompatible client UX API version: $uxClientApiVersion.\n" +
                    "Minimum version accepted is $minVersionString"
            }

            return apkIncompatibilityReason
        }
    }
}
