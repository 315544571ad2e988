package com.alnolix.retail.ui.x.server

import android.content.Intent
import android.net.Uri
import com.alnolix.retail.types.ui.InputFormat
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.Orientation
import com.alnolix.retail.types.ui.x.FormCommand
import com.alnolix.retail.types.ui.x.ListBoxData
import com.alnolix.retail.types.ui.x.MinMax
import com.alnolix.retail.types.ui.x.Request.ENABLE_SCREEN_SAVER
import com.alnolix.retail.types.ui.x.Request.FORM_COMMAND
import com.alnolix.retail.types.ui.x.Request.FORM_DISABLED
import com.alnolix.retail.types.ui.x.Request.FORM_IMAGE_URI
import com.alnolix.retail.types.ui.x.Request.FORM_INPUT_CUSTOM_FORMAT_SPECIFIER
import com.alnolix.retail.types.ui.x.Request.FORM_INPUT_FORMAT
import com.alnolix.retail.types.ui.x.Request.FORM_LIST_BOX
import com.alnolix.retail.types.ui.x.Request.FORM_MINIMUM_SIGNATURE_SIZE
import com.alnolix.retail.types.ui.x.Request.FORM_MIN_MAX_ENTRY
import com.alnolix.retail.types.ui.x.Request.FORM_NAME
import com.alnolix.retail.types.ui.x.Request.FORM_SET_TIMEOUT
import com.alnolix.retail.types.ui.x.Request.FORM_SHOW_UNTIL_SCROLL
import com.alnolix.retail.types.ui.x.Request.FORM_SIGNATURE_TIMEOUT
import com.alnolix.retail.types.ui.x.Request.FORM_TEXTS
import com.alnolix.retail.types.ui.x.Request.FORM_TEXT_IS_HTML
import com.alnolix.retail.types.ui.x.Request.FORM_TYPE_WHITELIST
import com.alnolix.retail.types.ui.x.Request.FORM_VISIBILITY
import com.alnolix.retail.types.ui.x.Request.HAS_BACK_BUTTON
import com.alnolix.retail.types.ui.x.Request.HAS_PHYSICAL_KEYPAD
import com.alnolix.retail.types.ui.x.Request.LD_LINE_COMPRESSION
import com.alnolix.retail.types.ui.x.Request.NON_ACTIVITY
import com.alnolix.retail.types.ui.x.Request.ORIENTATION_MODE
import com.alnolix.retail.types.ui.x.Request.SET_LOCALE
import com.alnolix.retail.types.ui.x.Request.UPDATE_FORM_LINE_DISPLAY
import com.alnolix.retail.types.ui.x.RequestResponse.REQUEST_ID
import com.alnolix.retail.types.ui.x.RequestResponse.UX_API_VERSION
import com.alnolix.retail.types.ui.x.RequestResponse.UX_APK_VERSION
import com.alnolix.retail.types.ui.x.RequestResponseId
import com.alnolix.retail.types.ui.x.SignatureTimeouts
import com.alnolix.retail.types.ui.x.UpdateFormLineDisplay
import com.alnolix.retail.types.ui.x.UserRequest.USER_SEQUENCES
import com.alnolix.retail.types.ui.x.Visibility
import com.alnolix.retail.types.ui.x.convertToHashMap
import com.alnolix.retail.types.ui.x.getData
import com.alnolix.retail.types.ui.x.putData
import com.alnolix.retail.types.ui.x.FormCommand.Companion.toFormCommand
import com.alnolix.retail.types.ui.forms.IForm.Type.Companion.toFormType
import com.alnolix.retail.types.ui.x.Visibility.Companion.toVisibility
import com.alnolix.retail.types.ui.forms.Orientation.Companion.toOrientation
import com.alnolix.retail.types.ui.x.RequestResponseId.Companion.toRequestResponseId

/**
 * This utility provides functions for easy access to the request data of a broadcast intent.
 */
object UxRequest {

    /**
     * Retrieves the requested data from the given broadcast intent.
     * @param intent Broadcast intent.
     * @return a [kotlin.collections.HashMap]<[kotlin.String], [kotlin.Any]> which is a dictionary containing the data send by the client
     * or null if such an entry can not be found
     */
    fun getRequest(intent: Intent?): HashMap<String, Any>? {
        // The data sits under the "broadcast_data" extra as a Serializable. The result is null
        // when the intent, its extras or that entry is missing.
        @Suppress("UNCHECKED_CAST")
        return intent?.extras?.getSerializable("broadcast_data")?.convertToHashMap()
    }

    /**
     * Remove any requests data from the broadcast intent.
     * @param intent Broadcast intent.
     * @return [Unit] or null if the intent is null.
     */
    fun removeRequest(intent: Intent?): Unit? {
        // Returns null only when intent is null. A missing entry still gives Unit.
        return intent?.removeExtra("broadcast_data")
    }

    /**
     * Replace the request data of the given broadcast intent with the new one.
     * @param intent Broadcast intent.
     * @param request New request data.
     * @return Modified broadcast intent or null if the intent is null.
     */
    fun replaceRequest(intent: Intent?, request: HashMap<String,Any>):Intent? {
        // HashMap is Serializable, so this stores the map under the same "broadcast_data" key that
        // getRequest and removeRequest use, replacing any earlier value.
        return intent?.putExtra("broadcast_data",request)
    }

    /**
     * Update the form texts, visibilities and image URIs of the request data of the given broadcast intent
     * with those of the given request.
     * @param intent Broadcast intent.
     * @param request Current request.
     */
    fun updateRequest(intent: Intent?, request: HashMap<String,Any>) {
        // The changes go into the sections of the map returned by getRequest. Entries are added
        // only to sections that request already has; a section it lacks is never created, and a
        // section that is not a HashMap is left alone.
        getRequest(intent)?.let { existingRequest ->
            onEachFormText(request) { key, value ->
                if (existingRequest.containsKey(FORM_TEXTS.value)) {
                    (existingRequest[FORM_TEXTS.value] as? HashMap<String,Any>)?.put(key, value)
                }
            }
            // Visibility is stored through toString(), because onEachFormVisibility reads each
            // value back as a String before converting it.
            onEachFormVisibility(request) { key, value ->
                if (existingRequest.containsKey(FORM_VISIBILITY.value)) {
                    (existingRequest[FORM_VISIBILITY.value] as? HashMap<String,Any>)?.put(key, value.toString())
                }
            }
            onEachFormImage(request) { key, value ->
                if (existingRequest.containsKey(FORM_IMAGE_URI.value)) {
                    (existingRequest[FORM_IMAGE_URI.value] as? HashMap<String,Any>)?.put(key, value)
                }
            }
        }
    }

    /**
     * Set the request data of the given broadcast intent as disabled.
     * @param intent Broadcast intent.
     */
    fun setDisabledFlag(intent: Intent?) {
        // The flag goes into the map returned by getRequest; when the intent or its request data
        // is missing, nothing happens.
        getRequest(intent)?.putData(FORM_DISABLED, true)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.FORM_COMMAND]
     */
    fun getFormCommand(request: HashMap<String, Any>): FormCommand? {
        // The conversion runs only when a String is present; otherwise the result is null.
        return request.getData(FORM_COMMAND)?.toFormCommand()
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.FORM_NAME]
     */
    @Suppress("NAME_SHADOWING")
    fun getFormName(request: HashMap<String, Any>): String? {
        return request.getData(FORM_NAME)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.SET_LOCALE]
     */
    fun getLocale(request: HashMap<String, Any>): String? {
        return request.getData(SET_LOCALE)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.FORM_SET_TIMEOUT]
     */
    fun getFormTimeout(request: HashMap<String, Any>): Int? {
        return request.getData(FORM_SET_TIMEOUT)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.FORM_TYPE_WHITELIST]
     */
    fun getFormTypeWhiteList(request: HashMap<String, Any>): List<IForm.Type>? {
        // Absent key gives null. A present value that is not a List gives an empty list, so
        // callers can tell "no whitelist" from "empty whitelist".
        if (request.containsKey(FORM_TYPE_WHITELIST.value)) {
            // The List cast does not check the elements. An element that is not a String fails
            // when it is handed to toFormType.
            return ((request[FORM_TYPE_WHITELIST.value] as? List<String> ?: emptyList()).map {
                it.toFormType()
            })
        }
        return null
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.NON_ACTIVITY]
     */
    fun getNonActivityFlag(request: HashMap<String, Any>): Boolean? {
        return request.getData(NON_ACTIVITY)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.ENABLE_SCREEN_SAVER]
     */
    fun getScreenSaverFlag(request: HashMap<String, Any>): Boolean? {
        return request.getData(ENABLE_SCREEN_SAVER)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.UserRequest.USER_SEQUENCES]
     */
    fun getUserSequences(request: HashMap<String, Any>): List<String>? {
        // As with the whitelist, absent gives null and a non-List value gives an empty list. The
        // elements are not checked here.
        if (request.containsKey(USER_SEQUENCES.value)) {
            return request[USER_SEQUENCES.value] as? List<String> ?: emptyList()
        }
        return null
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.HAS_PHYSICAL_KEYPAD]
     */
    fun getPhysicalKeypadFlag(request: HashMap<String, Any>): Boolean {
        // A missing or null entry counts as no physical keypad.
        return request.getData(HAS_PHYSICAL_KEYPAD) ?: false
    }

    /**
     * Execute an action for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_TEXTS].
     * @param request Request.
     * @param block Lambda function which must be evaluated for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_TEXTS].
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun onEachFormText(request: HashMap<String, Any>, block: (key: String, value: String) -> Unit) {
        if (request.containsKey(FORM_TEXTS.value)) {
            // A section that is not a HashMap is skipped silently, so block is never called.
            val formTexts = (request[FORM_TEXTS.value] as? HashMap<String, String>)
            formTexts?.forEach { (widget, text) -> block(widget, text) }
        }
    }

    /**
     * Execute an action for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_IMAGE_URI].
     * @param request Request.
     * @param block Lambda function which must be evaluated for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_IMAGE_URI].
     */
    fun onEachFormImage(request: HashMap<String, Any>, block: (key: String, value: Uri) -> Unit) {
        if (request.containsKey(FORM_IMAGE_URI.value)) {
            // A section that is not a HashMap is skipped silently.
            val formImageUri = (request[FORM_IMAGE_URI.value] as? HashMap<String, Uri>)
            formImageUri?.forEach { (widget, imageUri) -> block(widget, imageUri) }
        }
    }

    /**
     * Execute an action for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_VISIBILITY].
     * @param request Request.
     * @param block Lambda function which must be evaluated for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_VISIBILITY].
     */
    fun onEachFormVisibility(request: HashMap<String, Any>, block: (key: String, value: Visibility) -> Unit) {
        if (request.containsKey(FORM_VISIBILITY.value)) {
            val formVisibilities = (request[FORM_VISIBILITY.value] as? HashMap<String, Any>)
            // The explicit cast throws ClassCastException for a value that is not a String,
            // including null. Values must stay in string form, as updateRequest writes them.
            formVisibilities?.forEach { (widget, isVisible) -> block(widget, (isVisible as String).toVisibility()) }
        }
    }

    /**
     * Execute an action for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_LIST_BOX].
     * @param request Request.
     * @param block Lambda function which must be evaluated for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_LIST_BOX].
     */
    fun onEachFormListBox(request: HashMap<String, Any>, block: (key: String, value: ListBoxData) -> Unit) {
        if (request.containsKey(FORM_LIST_BOX.value)) {
            // A section that is not a HashMap is skipped silently.
            val formListBox = (request[FORM_LIST_BOX.value] as? HashMap<String, ListBoxData>)
            formListBox?.forEach { (widget, lbData) -> block(widget, lbData) }
        }
    }

    /**
     * Execute an action for all values of entry [com.alnolix.retail.types.ui.x.Request.UPDATE_FORM_LINE_DISPLAY].
     * @param request Request.
     * @param block Lambda function which must be evaluated for all values of entry [com.alnolix.retail.types.ui.x.Request.UPDATE_FORM_LINE_DISPLAY].
     */
    fun onEachLineDisplayWidget(request: HashMap<String, Any>, block: (key: String, value: UpdateFormLineDisplay) -> Unit) {
        if (request.containsKey(UPDATE_FORM_LINE_DISPLAY.value)) {
            // A section that is not a HashMap is skipped silently.
            val formLineDisplay = (request[UPDATE_FORM_LINE_DISPLAY.value] as? HashMap<String, UpdateFormLineDisplay>)
            formLineDisplay?.forEach { (widget, ldData) ->
                block(widget, ldData)
            }
        }
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.LD_LINE_COMPRESSION]
     */
    fun getLdLineCompressionEnabled(request: HashMap<String, Any>): Boolean? {
        return request.getData(LD_LINE_COMPRESSION)
    }

    /**
     * Execute an action for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_INPUT_FORMAT].
     * @param request Request.
     * @param block Lambda function which must be evaluated for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_INPUT_FORMAT].
     */
    fun onEachFormInputFormat(request: HashMap<String, Any>, block: (key: String, value: InputFormat) -> Unit) {
        if (request.containsKey(FORM_INPUT_FORMAT.value)) {
            // A section that is not a HashMap is skipped silently.
            val formTexts = (request[FORM_INPUT_FORMAT.value] as? HashMap<String, InputFormat>)
            formTexts?.forEach { (widget, inputFormat) -> block(widget, inputFormat) }
        }
    }

    /**
     * Retrieves a [com.alnolix.retail.types.ui.x.Request.FORM_MIN_MAX_ENTRY] for an element with the given id.
     * @param request Request.
     * @param id Id of the element to get.
     * @return the element or null if the element don't exist.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getFormInputMinMaxEntry(request: HashMap<String, Any>, id: String): MinMax? {
        return if (request.containsKey(FORM_MIN_MAX_ENTRY.value)) {
            (request[FORM_MIN_MAX_ENTRY.value] as? HashMap<String, Any>)?.get(id) as MinMax?
        } else {
            null
        }
    }

    /**
     * Retrieves a [com.alnolix.retail.types.ui.x.Request.FORM_INPUT_CUSTOM_FORMAT_SPECIFIER] for an element with the given id.
     * @param request Request.
     * @param id Id of the element to get.
     * @return the element or null if the element don't exist.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getFormInputCustomFormatSpecifier(request: HashMap<String, Any>, id: String): String? {
        return if (request.containsKey(FORM_INPUT_CUSTOM_FORMAT_SPECIFIER.value)) {
            (request[FORM_INPUT_CUSTOM_FORMAT_SPECIFIER.value] as? HashMap<String, Any>)?.get(id) as String?
        } else {
            null
        }
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.FORM_DISABLED]
     */
    fun getFormDisabledFlag(request: HashMap<String, Any>): Boolean? {
        return request.getData(FORM_DISABLED)
    }

    /**
     * Execute an action for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_SHOW_UNTIL_SCROLL].
     * @param request Request.
     * @param block Lambda function which must be evaluated for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_SHOW_UNTIL_SCROLL].
     */
    fun onEachFormShowUntilScroll(request: HashMap<String, Any>, block: (key: String, value: Boolean) -> Unit) {
        if (request.containsKey(FORM_SHOW_UNTIL_SCROLL.value)) {
            // A section that is not a HashMap is skipped silently.
            val formShowUntilScroll = (request[FORM_SHOW_UNTIL_SCROLL.value] as? HashMap<String, Boolean>)
            formShowUntilScroll?.forEach { (widget, value) -> block(widget, value) }
        }
    }

    /**
     * Execute an action for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_MINIMUM_SIGNATURE_SIZE].
     * @param request Request.
     * @param block Lambda function which must be evaluated for all values of entry [com.alnolix.retail.types.ui.x.Request.FORM_MINIMUM_SIGNATURE_SIZE].
     */
    fun onEachMinimumSignatureSize(request: HashMap<String, Any>, block: (key: String, value: Int) -> Unit) {
        if (request.containsKey(FORM_MINIMUM_SIGNATURE_SIZE.value)) {
            // A section that is not a HashMap is skipped silently.
            val minimumSignatureSize = (request[FORM_MINIMUM_SIGNATURE_SIZE.value] as? HashMap<String, Int>)
            minimumSignatureSize?.forEach { (widget, size) -> block(widget, size) }
        }
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.FORM_SIGNATURE_TIMEOUT]
     */
    fun getSignatureTimeouts(request: HashMap<String, Any>): SignatureTimeouts? {
        return request.getData(FORM_SIGNATURE_TIMEOUT)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.ORIENTATION_MODE]
     */
    fun getOrientationMode(request: HashMap<String, Any>): Orientation? {
        // The conversion runs only when a String is present; otherwise the result is null.
        return request.getData(ORIENTATION_MODE)?.toOrientation()
    }

    /**
     * Retrieves if a form text is html.
     * @param id ID widget to check the HTML flag.
     * @param request Request.
     * @return If current form [com.alnolix.retail.types.ui.x.Request.FORM_TEXT_IS_HTML] contains
     * the given id and the html flag is true, return true, otherwise return false.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getHtmlFlag(id: String, request: HashMap<String, Any>): Boolean {
        // Every miss yields false: no FORM_TEXT_IS_HTML section, a section that is not a HashMap,
        // or no entry for id. A stored false also yields false, so only an explicit true returns
        // true.
        return if (request.containsKey(FORM_TEXT_IS_HTML.value)) {
            (request[FORM_TEXT_IS_HTML.value] as? HashMap<String, Any>)?.get(id) as Boolean?
        } else {
            null
        } ?: return false
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.RequestResponse.REQUEST_ID]
     */
    fun getRequestId(request: HashMap<String, Any>): RequestResponseId? {
        // The conversion runs only when a String is present; otherwise the result is null.
        return request.getData(REQUEST_ID)?.toRequestResponseId()
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.RequestResponse.UX_API_VERSION]
     */
    fun getUxClientApiVersion(request: HashMap<String, Any>): String? {
        return request.getData(UX_API_VERSION)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.RequestResponse.UX_APK_VERSION]
     */
    fun getUxClientApkVersion(request: HashMap<String, Any>): String? {
        return request.getData(UX_APK_VERSION)
    }

    /**
     * @param request Request.
     * @return value of entry [com.alnolix.retail.types.ui.x.Request.HAS_BACK_BUTTON]
     */
    fun hasBackButtonEnabled(request: HashMap<String, Any>): Boolean? {
        return request.getData(HAS_BACK_BUTTON)
    }

    /**
     * Dump the content of a request in a string msg.
     * @param intent Broadcast intent.
     * @param title Optional title.
     * @param print Lambda method that will be called for each entry of a request after start and end of a request.
     */
    @Suppress("unused")
    fun dump(intent:Intent?,title:String?,print:(String) -> Unit) {
        // The title lines bracket the entries, for example ">> T", the entries, then "<< T". With
        // a null title only the entries are printed; with no request data only the two title lines
        // are printed.
        title?.run { print(">> $this") }
        getRequest(intent)?.run { dump { print(it) } }
        title?.run { print("<< $this") }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun HashMap<String, Any>.dump(print:(String) -> Unit) {
        // Each top-level entry takes one line indented by four spaces. Nested maps and lists are
        // printed through their toString on that same line.
        forEach { (key,value) -> print("    $key -> $value") }
    }


}
