package com.alnolix.retail.types.ui.forms

import android.net.Uri
import com.alnolix.retail.types.ui.InputFormat
import com.alnolix.retail.types.ui.UpdateFormRequestData
import com.alnolix.retail.types.ui.x.SignatureTimeouts
import com.alnolix.retail.types.ui.x.UpdateFormLineDisplay
import com.alnolix.retail.types.ui.x.Visibility

/**
 * Interface implemented by Forms and used by FormManagers
 */
interface IForm {

    /**
     * The callback to invoke when the [IForm] object's [hasCompleted] flag has been updated to true, which indicates that the user
     * has completed the form, or that the form has been aborted. This callback will not be invoked while a form is in the background.
     * The invocation flow is the same for the default / simple UI and X-UI.
     *
     * @param form The [IForm] object for which [hasCompleted] has been set to true.
     */
    var onComplete: ((form: IForm, results: FormResults) -> Unit)?

    /**
     * The handler to invoke when the [IForm] object's height or width, or whether the pinpad is physical or not, has changed.
     *
     * @param form The [IForm] object whose form info property has been updated.
     * @param formInfo The new form info that is available for this form.
     */
    var onFormInfoChanged: ((form: IForm, formInfo: FormInfo) -> Unit)?

    /**
     * Whether the pinpad is physical. This property is updated before the [onFormInfoChanged] handler is invoked. For further info see [setFormTypeWhitelist].
     */
    var hasPhysicalKeypad: Boolean

    /**
     * The name of the form.
     *
     * @return The QuickForm Name exactly as specified by [setFormTypeWhitelist]
     */
    fun getFormName(): String

    /**
     * The type of the form.
     *
     * @return The following values are currently supported:
     *     * [Unknown]
     *     * [NoInput]
     *     * [Basic]
     *     * [ClearText]
     *     * [Signature]
     *     * [Menu]
     *     * [TermsAndConditions]
     *     * [PinEntry]
     */
    fun getType(): IForm.Type

    /**
     * Whether the form has terminated.
     */
    fun getHasCompleted(): Boolean

    /**
     * The callback to invoke when the [IForm] object has been aborted by the Payment Platform or ECR. This callback will not be invoked while a form is in the background.
     * The invocation flow is the same for the X-UI and simple UI.
     *
     * @param form The [IForm] object that was aborted.
     */
    var onAbort: ((form: IForm) -> Unit)?

    /**
     * Sets whether the whitelisted QuickForms should be rendered modal and show or hide the Navigation Bar, and the pinpad keys.
     *
     * @param whitelist The list of the whitelisted QuickForms control the pinpad.
     */
    fun setFormTypeWhitelist(whitelist: List<IForm.Type>)

    /**
     * Close / hide a form from the user.
     *
     * @param abortFormPolicy Whether the form should be aborted properly through [onAbort] or just by suppressing the form's UI immediately.
     */
    fun abort(abortFormPolicy: IForm.AbortFormPolicy)

    /**
     * Sets a timeout value in milliseconds of the form.
     *
     * The timeout can be set only before the form is shown ([show]) or when it has completed ([hasCompleted] is true).
     * @param ms The timeout value in milliseconds to set.
     */
    fun setTimeout(ms: Int)

    /**
     * Shows the form immediately and returns info about it. The form may be hidden while it is rendered in background to be immediately visible.
     *
     * @return Info about the form contents and the capabilities of the UI that the shop should know.
     */
    fun show(): FormInfo

    /**
     * Whether this form is the currently shown form.
     */
    fun isCurrentForm(): Boolean

    /**
     * Sets the minimum size of signature line.
     *
     * @param id The ID of a Paint View element as specified in the QuickForm file.
     * @param minimumSize The new minimum size in pixels to set.
     */
    fun setMinimumSizeSignature(id: String, minimumSize: Int)

    /**
     * Associates the form to a specific type of ProcessPL interfaces. This affects whether the shop is able to navigate a form through the keys and will get sequences of
     * those keys through [IFormManager.onUserSequence]. X-UI forms are implicitly associated with [FormType.Menu]. Note that [FormType.PinEntry] forms operate in exclusive mode,
     * i.e. no PinPad buttons are allowed on them and hence no sequences are reported.
     *
     * @param patterns The key sequence patterns to report.
     */
    fun setUserSequence(patterns: List<String>)

    /**
     * Sets whether the show until scroll functionality should be enabled for the provided element ID or not.
     * TC QuickForm page has widget which prevents enabling the SCA (Strong Customer Authentication) flow till the user has read and scrolled the complete text.
     * If you enable show until scroll element for the element then the user will have to scroll from the top of the text to the bottom. After this is done the text in  the status message will changed to OK to enable the CA flow.
     */
    fun setShowUntilScroll(id: String, showViewUntilScroll: Boolean)

    /**
     * Sets visibility for a list of elements
     *
     * @param id element ID as specified in the QuickForm file
     * @param visible The visibility to apply to the element and its child elements. The result might not be immediate and the subject won't be notified until the change is applied to a active Form.
     */
    fun setElementVisibility(id: String, visible: Visibility)

    /**
     * Updates the element with provided element ID and sets the text. This update is done on the Platform. Result of an error will be: Unknown Param.
     * The result of an update of a Form that's not the active Form will not be notified to the publisher,  and the update will be ignored. It will only be applied once it becomes the active Form again.
     *
     * @param id element ID as specified in the QuickForm file
     * @param text text
     */
    fun setElementText(id: String, text: String, isHtml: Boolean = false)

    /**
     * Updates the line display with ID and sets the content to the [text] property of [UpdateFormLineDisplay]. This update is done on the Platform.
     * The result of an update of a Form that's not the active Form will not be notified to the publisher,  and the update will be ignored. It will only be applied once it becomes the active Form again.
     *
     * @param id Element ID as specified in the [QuickForm] file
     * @param updateFormLineDisplay Encapsulates the action and the text that will be set to the element. Possible actions are [LineDisplayAction.SetXVisibleLine] (sets the currently visible line in the line display)
     *                              & [LineDisplayAction.SetContent] (clears any previous content of the line display and resets the cursor and displays new content)
     *                               & [LineDisplayAction.AddLine] (this will only be applied on line display and not text and it adds the text to a new line while moving the previous lines above)
     *
     * Either the [text] parameter of the [UpdateFormLineDisplay] or both the text and the date & time parameters should be set depending on what lines you want to be updated.
     * The date & time will be appended to the beginning of the [text] included within the [UpdateFormLineDisplay].
     */
    fun updateLineDisplay(id: String, updateFormLineDisplay: UpdateFormLineDisplay)

    /**
     * Sets image source for inner Image View element.
     *
     * @param id Element ID as specified in the [QuickForm] file
     * @param imageUri Image source
     */
    fun setImageSource(id: String, imageUri: Uri)

    /**
     * Updates the form with requested values. This update is done on the Platform. Result of an error will be: Unknown Param.
     *
     * The result of an update of a Form that's not the active Form will not be notified to the publisher,  and the update will be ignored. It will only be applied once it becomes the active Form again.
     *
     * @param updates The list of requested updates as a [UpdateFormRequestData]
     */
    fun update(updates: List<UpdateFormRequestData>)

    /**
     * Sets a list title, its items and optionally the default index.
     *
     * @param id The element id as specified in the QuickForm file
     * @param items The items to set up inside the list box.
     * @param defaultIndex The index to default to.
     */
    fun setListBoxItems(id: String, items: List<String>, defaultIndex: Int = 0)

    /**
     * Sets SignatureTimeouts values with timeouts.
     *
     * @param timeouts this structure contains three parameters:
     *      overallTimeoutSec; Timeout for the whole signature.
     *      prepareTimeoutSec; Timeout when perparing the signature.
     *      drawingTimeoutSec; Timeout when drawing the signature.
     */
    fun setSignatureTimeouts(timeouts: SignatureTimeouts)

    /**
     * Sets the input format into the currently visible input field. The format can be be treated as just cosmetics for the widget, or as additional steps after the actual user input is entered.
     *
     * For the simple UI input format specifiers which take in to account localized alpha characters are not supported.
     *
     * @param id The QuickForm's input box id.
     * @param inputFormat The input format to set to the currently visible input field.
     * @param min The lower bound for the input.
     * @param max The upper bound for the input.
     * @param customFormatSpecifier The C-style custom format specifier to apply if the [inputFormat] is set to [InputFormat.Custom].
     */
    fun setInputFormat(id: String, inputFormat: InputFormat, min: Int, max: Int, customFormatSpecifier: String)

    /**
     * Chosen on each abort call. Only AbortBoth leads to onAbort; AbortOnlyClient hides the form
     * and nothing more.
     */
    enum class AbortFormPolicy {
        /**
         * Hides the form immediately and aborts it through IForm.onAbort
         */
        AbortBoth,
        /**
         * Hides the form immediately but don't abort it through IForm.onAbort
         */
        AbortOnlyClient
    }

    /**
     * The constant names are the text format read by toFormType, so renaming a constant changes
     * which strings parse to it.
     */
    enum class Type {
        /**
         * Fallback for any string that matches no constant name. It must stay, because toFormType
         * returns it in that case.
         */
        Unknown,
        NoInput,
        Basic,
        ClearText,
        Signature,
        Menu,
        TermsAndConditions,
        /**
         * The semicolon ends the constant list and is required before the companion object.
         * PinEntry forms run in exclusive mode, with no pinpad buttons and no reported key
         * sequences.
         */
        PinEntry;

        /**
         * Holds the String extension, so callers must import Type.Companion.toFormType to use it
         * outside Type.
         */
        companion object {
            /**
             * Parses a form type from its exact constant name. The match is case-sensitive and
             * uses no trimming: "Menu" gives Menu, while "menu", " Menu" and "" all give Unknown.
             */
            fun String.toFormType(): Type {
                // values() returns a fresh array on each call and find scans it in declaration
                // order. Constant names are unique, so at most one matches.
                return Type.values().find { it.toString() == this } ?: Unknown
            }
        }
    }
}
