package com.alnolix.retail.types.ui

import com.alnolix.retail.types.ui.forms.FormInfo
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.Orientation
import com.alnolix.retail.types.ui.forms.elements.LineDisplayAction
import com.alnolix.retail.types.ui.x.SignatureTimeouts

/**
 * Most show methods report through a result callback. Their Int timeouts are in seconds, and null
 * unsets them. uxMessageTimeoutMs and exchangeVersions use Long milliseconds instead. Most show
 * methods default formTypeWhitelist to their own form type. showCustomForm defaults to null, which
 * allows every type. showInput with minEntry 1 and maxEntry -1 asks for at least one entry with no
 * upper limit.
 */
interface IUiKit {

    /**
     * This is a Long, unlike the Int second timeouts of the show methods, so it cannot be passed
     * to them without conversion.
     */
    companion object {
        /**
         * Default timeout value for message
         */
        const val DEFAULT_MESSAGE_TIMEOUT: Long = 3000L
    }

    /**
     * Timeout value, in milliseconds, used in Versions Exchange request.
     */
    var uxMessageTimeoutMs: Long

    /**
     * The UX package name is used in Android intents to identify the default UX server.
     */
    var uxServerPackageName: String

    /**
     * Indicates whether the current terminal supports the physical keypad.
     * This is used for user feedback, e.g : messages showed on the product handler UX are different if the device
     * supports a physical keypad.
     *
     * This is device driven and needs to be set by the host if the scenario is known,
     * for example if product catalog tells that the terminal has a keypad.
     */
    var hasPhysicalKeypad: Boolean

    /**
     * The string resource package name is used as prefix when the application resolves the localized text
     */
    var stringResourcePackageName: String

    /**
     * The type of current form.
     *
     * Null indicated no form is currently active.
     */
    val currentFormType: IForm.Type?

    /**
     * The name of the current form.
     *
     * Null indicated no form is currently active.
     */
    val currentFormName: String?

    /**
     * A lambda callback that gets invoked when an in-input user-sequence is detected.
     */
    var onUserSequence: ((String) -> Unit)?
    /**
     * A lambda callback to execute when canceled
     */
    var onStop : (() -> Unit)?

    fun initialize()

    /**
     * Aborts the current form.
     */
    fun abortCurrentForm()

    /**
     * Call to stop the SDK.
     */
    fun terminate()

    /**
     * Request the versionList supported between the SDK and the UX, and the UX api version in use.
     * This function is blocking until the exchange has been set up or the given timeout elapses.
     *
     * If the exchange succeeds, the versionList can be empty and the UX api version may be unsupported by
     * the current implementation, you must refers to the [UxVersions] element to handle such cases.
     */
    fun exchangeVersions(timeoutMillis : Long) : UxVersions

    /**
     * Returns the versionList supported between the SDK and the UX, and the UX api version in use.
     *
     * If the exchange succeeds, the result can be empty and the UX api version may be unsupported by
     * the current implementation, you must refer to the [UxVersions] element to handle such cases.
     */
    val serverVersions: UxVersions

    fun updateLineDisplay(lineDisplayNumber: Int, action : LineDisplayAction, data : String)

    /**
     * updateForm defaults includeInputToOverrideData to true, so its input goes into override data
     * unless the caller passes false.
     */
    fun cleanOverrideData()

    fun enableScreenSaver(enable : Boolean)

    fun enableLdLineCompression(enabled : Boolean)

    /**
     * Applies the given screen orientation mode to the UI.
     */
    fun applyScreenOrientationMode(orientationMode: Orientation)

    /**
     * Enables or disables the UX back button for user interactions.
     *
     * When the UX back button is enabled : is ready to be pressed by the user, and the [onStop] will be called when it is.
     * When the UX back button is disabled : cannot be pressed, and the UX back button is hidden.
     */
    fun backButtonEnabled(enabled: Boolean)

    /**
     * Shows a dynamic form with given name and optional input parameters
     *
     * @param formName the name of the dynamic form to show
     * @param input optional data for the dynamic form
     * @param timeout timeout for input in seconds, use null to unset
     * @param formTypeWhitelist optional parameter to define required type of fragments to show,
     * if it is null all fragments types are allowed
     */
    fun showCustomForm(formName: String,
                       input: List<CustomFormRequestData> = emptyList(),
                       timeout: Int? = null,
                       formTypeWhitelist: List<IForm.Type>? = null,
                       result: ((CustomFormResult) -> Unit)? = null): FormInfo

    /**
     * Calls a UI action to update the current screen form.
     *
     * Calling this API is only relevant if a form (and backside) is active, otherwise the request to update will be ignored.
     */
    fun updateForm(input: List<UpdateFormRequestData>, includeInputToOverrideData: Boolean = true)

    /**
     * Shows an amount confirmation to the client.
     */
    fun showConfirm(title: String,
                    titleKey: String,
                    allowCancel: Boolean = true,
                    layoutHint: ConfirmationLayoutHint = ConfirmationLayoutHint.Default,
                    timeout: Int? = null,
                    result: (ResultConfirm) -> Unit): FormInfo

    /**
     * Shows a signature picturefragment_input to the user where the signature can be picture drawn
     * When minimumSize is greater than 1 then the user must sign (draw on) at least this amount of holes
     * When minimumSize equals 1 then the user must perform at least one pen down
     *
     * @param formName the name of the dynamic form to show
     * @param title title for the signature form
     * @param titleKey key for the title in case the product has multiple languages
     * @param timeouts e.g pressTimeout for inter-press timeout, userTimeout for timeout
     * after an idle period, or totalSessionTimeout for total session timeout
     * @param minimumSize minimum size of the signature picturefragment_input
     * @param formTypeWhitelist optional parameter to define required type of fragments to show,
     * if it is null all fragments types are allowed
     * @param result callback action
     */
    fun showSignature(formName: String = "sign",
                      title: String? = null,
                      titleKey: String? = null,
                      timeouts: SignatureTimeouts? = null,
                      minimumSize: Int = 1,
                      formTypeWhitelist: List<IForm.Type> = listOf(IForm.Type.Signature),
                      result: (ResultSignature) -> Unit): FormInfo


    /**
     * Shows a picturefragment_input that allows the user to input untyped data
     *
     * @param formName name of formfragment_input that shall be shown
     * @param format format of data
     * @param minEntry minimum number of data entries
     * @param maxEntry maximum number of data entries (-1 means unlimited)
     * @param customFormatSpecifier
     * group in brackets. E.g. \d{6,12} is accepted as values ranging from six to 12 digits. If no \d is given, it is
     * expected that only characters from A-Z and a-z are accepted
     *
     * @param title optional title presented to the user
     * @param titleKey optional key for the title- which can be used to show the title
     * in several languages via a localized properties file
     * @param timeout timeout for input in seconds, use null to unset
     * @param formTypeWhitelist optional parameter to define required type of fragments to show,
     * if it is null all fragments types are allowed
     */
    fun showInput(formName: String,
                  format: InputFormat,
                  minEntry: Int = 1,
                  maxEntry: Int = -1,
                  customFormatSpecifier: String?  = "",
                  title: String? = null,
                  titleKey: String? = null,
                  timeout: Int? = null,
                  formTypeWhitelist: List<IForm.Type> = listOf(IForm.Type.ClearText),
                  result: (ResultInput) -> Unit): FormInfo


    /**
     * Shows a picturefragment_input to the client with some lines and keys (i.e. restDuinteract)
     * The client must click on one of the given keys, and the first clicked key is returned as result
     *
     * @param title the title presented to the user in case titleKey is optUnavailable
     * @param titleKey the key for the title which can be used to show the title
     * in several languages via a localized properties file
     * @param menuItems the list of menu items (req)
     * @param layoutHint (optional)
     * @param formName name of formfragment_input that shall be shown
     * @param timeout (optional) timeout for input in seconds, use null to unset
     * @param defaultIndex (optional)
     * @param formTypeWhitelist optional parameter to define required type of menu fragments to show,
     * if it is null all fragments types are allowed
     * @param result callback action
     */
    fun showMenu(title: String,
                 titleKey: String,
                 menuItems: List<String>,
                 layoutHint: MenuLayoutHint = MenuLayoutHint.Default,
                 formName: String? = null,
                 timeout: Int? = null,
                 defaultIndex: Int = 0,
                 formTypeWhitelist: List<IForm.Type> = listOf(IForm.Type.Menu),
                 result: (ResultMenu) -> Unit): FormInfo

    /**
     * Shows an informational picturefragment_input to the client with some lines.
     *
     * The client may click on one of the given keys, and the first clicked key is returned as text
     *
     * @param formName name of formfragment_input that shall be shown
     * @param content message that shall be presented
     * @param timeout (optional) timeout for input in seconds, use null to unset
     *
     * @param result callback action
     */
    fun showInfoScreen(content: String,
                       formName: String = "info",
                       timeout: Int? = null,
                       result: (ResultInfoScreen) -> Unit): FormInfo


    /**
     * Requests the display of a message.
     *
     * @param title is an optional argument, used as primary short title text (title1). Use 'null' to not display this
     * @param titleKey is a localized text reference to a text. If the title is also specified, that one is used as backup.
     * This mechanism allows an APK developer also to support specific product versions, that do not have the what is presented
     * a specific number of languages.
     * @param text is an optional secondary text information, typically a longer text information. use 'null' to not display this
     * @param layoutHint is an optional attribute whether or not to paint a button to cancel the session, and what label to use with such button (if present)
     * @param confirmButtonText is a textual label to use for an OK button. Use 'null' to not display
     * @param cancelButtonText is a textual label to use for a Cancel button. Use 'null' to not display
     * @param timeout number of seconds to wait for user interaction before the message is timed out, if no other user interaction is required.
     * The timeout should be honored only if the CancelButtonLabel is different from "CONFIRM_CANCEL" as when this is the case the wait might end
     * upon entry of a hardware keypad press
     *
     * @return the even if the formfragment_input = null then the timeout handled.
     */

    fun showMessage(title: String? = null,
                    titleKey: String? = null,
                    text: String? = null,
                    layoutHint: MessageLayoutHint = MessageLayoutHint.Default,
                    confirmButtonText: String? = null,
                    cancelButtonText: String? = null,
                    timeout: Int? = null,
                    result: ((ResultShowMessage) -> Unit)? = null): FormInfo

    /**
     * Unlike the other show methods, the whitelist default allows two types, NoInput and Basic.
     * formName defaults to null rather than a fixed name, and the result callback is required.
     */
    fun showStartTransaction(title: String,
                             titleKey: String,
                             cardTypes: List<CardType>,
                             formName: String? = null,
                             formTypeWhitelist: List<IForm.Type> = listOf(IForm.Type.NoInput, IForm.Type.Basic),
                             result: (ResultStartTransaction) -> Unit): FormInfo


    /**
     * Present the user a terms&conditions picturefragment_input on the display
     *
     * @param content content of the terms & conditions (can contain html)
     * @param formName (compressed only) name of the terms & conditions fragment
     * @param title (compressed only) title of the terms & conditions fragment
     * @param timeout (optional and compressed only) timeout for input in seconds, use null to unset
     * @param formTypeWhitelist optional parameter to define required type of fragments to show,
     * if it is null all fragments types are allowed
     * @param showAcceptOnlyAfterScrolling (optional and compressed only)
     * if accept button shall only be available after scrolling through the whole display
     * @param result callback action
     */
    fun showTermsAndConditions(
        content: String,
        formName: String? = null,
        title: String? = null,
        titleKey: String? = null,
        timeout: Int? = null,
        showAcceptOnlyAfterScrolling: Boolean? = null,
        formTypeWhitelist: List<IForm.Type> = listOf(IForm.Type.TermsAndConditions),
        result: (ResultTermsAndConditions) -> Unit): FormInfo

    /**
     * Show the provided title information on the display
     *
     * @param title title which shall be shown
     * @param titleKey localized key which shall be shown
     * @param stopPatterns patterns which can be used to cancel / stop this visualization
     *
     */
    fun showOffline(title: String,
                    titleKey: String,
                    stopPatterns: List<String>): FormInfo


    /**
     * A null uxServerIncompatibility means SDK and UX can work together, and a non-null value
     * means they cannot. Check it before relying on the version strings. Both version strings are
     * null when absent, even after a successful exchange. As a data class, equality compares all
     * three fields.
     */
    data class UxVersions(val uxApiVersion: String?, // "x.x.x" , null if absent
                          val uxApkVersion: String?, // "x.x.x" , null if absent
                          val uxServerIncompatibility: String?) // null if ok to work


    /**
     * Passed as layoutHint to showConfirm, which uses Default unless told otherwise.
     */
    enum class ConfirmationLayoutHint {
        Default,
        AmountConfirmation,
        ApplicationConfirmation
    }

    /**
     * Passed to showMessage. Per its docs, the hint decides whether a cancel button is painted and
     * which label it gets.
     */
    enum class MessageLayoutHint {
        Default,
        MessageOnly,
        TitleOnly
    }

    /**
     * Passed to showMenu, which defaults to Default. Each Select value names the kind of choice
     * the menu offers.
     */
    enum class MenuLayoutHint {
        Default,
        SelectAccount,
        SelectApplication,
        SelectLanguage,
        SelectCashbackAmount
    }

    /**
     * Base of the UI kit exceptions, so catching UiKitException also covers both subclasses below.
     */
    open class UiKitException(message: String) : Exception(message)

    /**
     * Catch this before UiKitException when a timeout needs separate handling, or the base catch
     * takes it first.
     */
    class RequestTimeoutException(message: String) : UiKitException(message)

    /**
     * Kept as its own type so a version mismatch can be told apart from a timeout in a catch
     * block.
     */
    class ApiVersionIncompatibleException(message: String) : UiKitException(message)
}
