/*
 * Answers UX request broadcasts with the registered action, turning each one into either a version
 * handshake reply or a form reply sent through UxServer. The form's text is also passed on to the
 * SDK's interaction and status listeners obtained from VtpModule. onReceive lazily creates the
 * server and the shared PIN keypad layout, then reads the request map. Non-activity requests go to
 * validateUxClientVersions, while each named form is first announced with sendOnScreen and then
 * dispatched by its name. parseMessage picks one text from the form items, which the PIN branch
 * and notifyListener classify by substring. Some forms are completed at once, others only from a
 * listener callback or the input timer.
 */
package com.tordero.triposmobilesdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.alnolix.retail.types.ui.InputFormat
import com.alnolix.retail.types.ui.forms.ButtonResult
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.Orientation
import com.alnolix.retail.types.ui.forms.TimeoutResult
import com.alnolix.retail.types.ui.x.ListBoxData
import com.alnolix.retail.types.ui.x.PinKeypadButtonLayoutInfo
import com.alnolix.retail.types.ui.x.PinKeypadLayoutInfo
import com.alnolix.retail.types.ui.x.PinPadButtonType
import com.alnolix.retail.types.ui.x.RequestResponseId
import com.alnolix.retail.types.ui.x.Visibility
import com.alnolix.retail.ui.x.server.UxRequest
import com.alnolix.retail.ui.x.server.UxServer
import com.tordero.triposmobilesdk.enums.DisplayTextIdentifiers
import com.tordero.triposmobilesdk.enums.SelectionType
import com.tordero.triposmobilesdk.logger.Log4jHelper
import org.apache.logging.log4j.Logger
import java.util.concurrent.TimeoutException

/**
 * Calls abortBroadcast after every matching intent, which stops an ordered broadcast from reaching
 * lower-priority receivers.
 */
class IngenicoAxiumUxBroadcastReceiver : BroadcastReceiver() {

    private val logger: Logger = Log4jHelper.getLogger(IngenicoAxiumUxBroadcastReceiver::class.java.name)
    /**
     * Built from the application context on the first matching intent and kept for this instance,
     * so completions sent later from listener callbacks reuse the same server.
     */
    private lateinit var uxServer: UxServer

    override fun onReceive(context: Context, intent: Intent?) {
        // The nullable equals returns false when the intent or its action is null, so such intents
        // are ignored and not aborted.
        if (intent?.action.equals(INTENT_ACTION)) {

            if (!this::uxServer.isInitialized) {
                uxServer = UxServer(context.applicationContext)
            }

            // Stays null when no on-screen pinpad is provided, in which case the layout is tried
            // again on each later intent.
            if(pinKeypadLayoutInfo == null) {
                setPinKeypadLayoutInfo()
            }

            // When no request can be read, nothing is sent, but the broadcast is still aborted
            // below.
            val request = UxRequest.getRequest(intent)
            if (request != null) {
                UxRequest.dump(intent, TAG) { logger.debug(it)}
                // Comparing with true sends both a false and a null result to the form branch.
                if (UxRequest.getNonActivityFlag(request) == true) {
                    logger.debug("Non activity request")
                    // Only Versions gets a reply and Unknown is only logged; any other id is
                    // dropped.
                    when (val requestId = UxRequest.getRequestId(request)) {
                        RequestResponseId.Versions -> validateUxClientVersions(context, request)
                        RequestResponseId.Unknown -> logger.debug("Non activity requestId: " + requestId)
                        else -> {}
                    }
                } else {
                    val formName = UxRequest.getFormName(request)
                    if (formName != null) {
                        // Every named form, whatever its name, is first announced as a portrait
                        // PIN entry screen carrying the shared keypad layout.
                        uxServer.sendOnScreen(formName, IForm.Type.PinEntry, Orientation.Portrait, pinKeypadLayoutInfo)
                        logger.debug("name is $formName")
                        when (formName) {
                            "pin_on_glass_normal", "pin_on_glass_ada" -> {
                                val message = parseMessage(request)
                                if (message != null) {
                                    val statusListener = getStatusListener()
                                    statusListener?.onStatusChanged(VtpStatus.GettingPin)

                                    // Counts asterisks in the chosen text, so a text of "***"
                                    // reports three entered digits.
                                    val digits: Int = message.text.count { it == '*' }
                                    val listener = getInteractionListener()
                                    listener?.onPinEntryShown(digits)
                                }
                                // Checked before the last-try case, so a text containing both
                                // phrases is reported as ReEnterPin. Both retry cases reply with
                                // TimeoutResult, and all other PIN texts reply with a plain
                                // completion.
                                if (message?.text?.contains("Please re-enter PIN") == true) {
                                    val statusListener = getStatusListener()
                                    statusListener?.onStatusChanged(VtpStatus.ReEnterPin)
                                    val listener = getInteractionListener()
                                    listener?.onWait(message.text)
                                    uxServer.sendComplete(formName, TimeoutResult())
                                } else if (message?.text?.contains("Last PIN try.") == true) {
                                    val statusListener = getStatusListener()
                                    statusListener?.onStatusChanged(VtpStatus.LastPinTry)
                                    val listener = getInteractionListener()
                                    listener?.onWait(message.text)
                                    uxServer.sendComplete(formName, TimeoutResult())
                                } else {
                                    uxServer.sendComplete(formName)
                                }
                            }
                            "status_message_only", "status_message_only_info", "status_title_only", "msg" -> {
                                // notifyListener returns true for "Please re-enter PIN" at the
                                // start or "See Phone" anywhere, and those forms are completed
                                // with TimeoutResult.
                                if (notifyListener(parseMessage(request))) {
                                    uxServer.sendComplete(formName, TimeoutResult())
                                } else {
                                    uxServer.sendComplete(formName)
                                }
                            }
                            "ccod", "cod" -> {
                                val message = parseMessage(request)
                                if (message != null) {
                                    val listener = getInteractionListener()
                                    // If the listener invokes this callback, it completes the form
                                    // as if the manual entry button had been pressed.
                                    listener?.onPromptForInput(message.text) {
                                        uxServer.sendComplete(formName, ButtonResult("btn_manual_entry"))
                                    }
                                }

                                // Sent right after the prompt is raised, without waiting for the
                                // callback above.
                                uxServer.sendComplete(formName)
                            }
                            "ccodm", "codm" -> {
                                // Completed only from the manual entry callback
                                val message = parseMessage(request)
                                // When there is no message or no extended listener, no completion
                                // is sent for these forms.
                                if (message != null) {
                                    val listener = getInteractionListener()
                                    listener?.onPromptForInput(message.text) {
                                        uxServer.sendComplete(formName, ButtonResult("btn_manual_entry"))
                                    }
                                }
                            }
                            "confirmation_application" -> {
                                handleConfirmApplicationForm(request, formName)
                            }
                            else -> {
                                uxServer.sendComplete(formName)
                            }
                        }
                    }
                }

            }
            // Reached for every intent with the matching action, including ones whose request
            // could not be read.
            abortBroadcast()
        }
    }

    /**
     * Replies to the client's version query with this app's versionName. The client API version
     * must contain ARC_VERSION as a substring; otherwise an error text is added to the reply.
     */
    private fun validateUxClientVersions(context: Context, request: HashMap<String, Any>) {
        val uxClientApiVersion: String? = UxRequest.getUxClientApiVersion(request)
        val uxClientApkVersion: String? = UxRequest.getUxClientApkVersion(request)
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        // A null versionName is reported as an empty string.
        val applicationVersion = packageInfo.versionName ?: ""

        logger.info("""uxClientApiVersion: $uxClientApiVersion 
               uxClientApkVersion: $uxClientApkVersion
               appVersion: $applicationVersion
            """.trimIndent())

        if (uxClientApiVersion != null && uxClientApiVersion.contains(ARC_VERSION)) {
            logger.info("uxServerApkVersion: $applicationVersion")
            // Uses a new server on the given context rather than the uxServer field.
            val server = UxServer(context)
            server.sendVersionsResponse(applicationVersion, uxClientApiVersion)
        } else {
            val server = UxServer(context)
            // A missing API version is sent as "unknown", while the error text shows it as "null".
            server.sendVersionsResponse(applicationVersion, uxClientApiVersion ?: "unknown", "Expecting API $ARC_VERSION got $uxClientApiVersion")
        }
    }

    /**
     * Shows the confirmation title as a YES/NO choice and maps the answer to the form's enter or
     * clear button.
     */
    private fun handleConfirmApplicationForm(request: HashMap<String, Any>, formName: String) {
        var confirmText = ""
        // Each item id starting with "title" overwrites the text, so the last one visited wins. If
        // there is none, the prompt text stays empty.
        UxRequest.onEachFormText(request) { itemId: String, text: String ->
            if (itemId.startsWith("title")) {
                confirmText = text
                logger.debug("        $itemId $text")
            }
        }

        // Without a listener, the form is never completed by this method.
        val listener = getBaseInteractionListener()
        listener?.let {
            val choices = arrayOf("YES", "NO")
            val deviceInteractionListenerHandler = DeviceInteractionListenerHandler()
            val choiceListener = object : DeviceInteractionListener.SelectChoiceListener {
                override fun selectChoice(choice: Int) {
                    deviceInteractionListenerHandler.stopUserInputTimer()
                    // Index 0 is "YES" and maps to btn_enter; any other index maps to btn_clear.
                    if (choice == 0) {
                        uxServer.sendComplete(formName, ButtonResult("btn_enter"))
                    } else {
                        uxServer.sendComplete(formName, ButtonResult("btn_clear"))
                    }
                }

                override fun onInputTimeout(exception: TimeoutException) {
                    // A timeout answers the same way as choosing "NO".
                    uxServer.sendComplete(formName, ButtonResult("btn_clear"))
                }
            }

            listener.onChoiceSelections(choices, SelectionType.ApplicationConfirm, confirmText, choiceListener)
            // The timer starts after the choice has been handed to the listener, and selectChoice
            // stops it.
            deviceInteractionListenerHandler.startUserInputTimer(choiceListener)
        }
    }

    /**
     * Copies the on-screen pinpad geometry into the shared layout. This only happens when the
     * interaction listener also implements OnScreenPinpad and exposes a non-null pinpad; otherwise
     * the layout is set to null.
     */
    private fun setPinKeypadLayoutInfo() {
        val pinpad = when (val listener = getInteractionListener()) {
            is OnScreenPinpad -> listener
            else -> null
        }
        pinKeypadLayoutInfo = pinpad?.pinpad?.run {
            // Each key keeps its own position and size, and only its type is translated.
            PinKeypadLayoutInfo(topLeftX, topLeftY, width, height, keys.map {
                PinKeypadButtonLayoutInfo(it.topLeftX, it.topLeftY, it.width, it.height, when (it.key) {
                    OnScreenPinpad.Keys.ONE -> PinPadButtonType.KEY_1
                    OnScreenPinpad.Keys.TWO -> PinPadButtonType.KEY_2
                    OnScreenPinpad.Keys.THREE -> PinPadButtonType.KEY_3
                    OnScreenPinpad.Keys.FOUR -> PinPadButtonType.KEY_4
                    OnScreenPinpad.Keys.FIVE -> PinPadButtonType.KEY_5
                    OnScreenPinpad.Keys.SIX -> PinPadButtonType.KEY_6
                    OnScreenPinpad.Keys.SEVEN -> PinPadButtonType.KEY_7
                    OnScreenPinpad.Keys.EIGHT -> PinPadButtonType.KEY_8
                    OnScreenPinpad.Keys.NINE -> PinPadButtonType.KEY_9
                    OnScreenPinpad.Keys.ZERO -> PinPadButtonType.KEY_0
                    OnScreenPinpad.Keys.CANCEL -> PinPadButtonType.KEY_CANCEL
                    // Backspace is mapped to the clear key type.
                    OnScreenPinpad.Keys.BACKSPACE -> PinPadButtonType.KEY_CLEAR
                    OnScreenPinpad.Keys.CONFIRM -> PinPadButtonType.KEY_CONFIRM
                })
            })
        }
    }

    /**
     * Writes the form name, command, timeout, locale, screen-saver flag and each item's input
     * format, list box, text and visibility at debug level.
     */
    private fun logReceived(request: HashMap<String, Any>) {
        logger.debug("Form name:" + UxRequest.getFormName(request))
        logger.debug("     command:" + UxRequest.getFormCommand(request))
        logger.debug("     timeout:" + UxRequest.getFormTimeout(request))
        logger.debug("     locale:" + UxRequest.getLocale(request))
        logger.debug("     screen saver flag:" + UxRequest.getScreenSaverFlag(request))
        logger.debug("     user sequences", UxRequest.getUserSequences(request).toString())
        logger.debug("     input format", "")
        UxRequest.onEachFormInputFormat(request
        ) { itemId: String, inputFormat: InputFormat -> logger.debug("        " + itemId + inputFormat) }
        logger.debug("     list box")
        UxRequest.onEachFormListBox(request
        ) { itemId: String, listBoxData: ListBoxData -> logger.debug("        " + itemId + listBoxData) }
        logger.debug("     text", "")
        UxRequest.onEachFormText(request) { itemId: String, text: String -> logger.debug("        " + itemId + text) }
        logger.debug("     visibility")
        UxRequest.onEachFormVisibility(request
        ) { itemId: String, visibility: Visibility -> logger.debug("        " + itemId + visibility) }
    }

    /**
     * Passes the message to at most one listener callback and returns whether the form should be
     * completed with TimeoutResult. The branches are tried in order, so more specific phrases must
     * stay above the non-blank catch-all.
     */
    private fun notifyListener(message: SimpleMessage?): Boolean {
        // If message contains customer instruction load `onDisplayText` DeviceInteractionListener method.
        if (message != null) {
            when {
                // For example, "Authorizing..." goes to onAuthorizing and not to the generic
                // display text.
                message.text.contains("Authorizing") -> {
                    val listener = getInteractionListener()
                    listener?.onAuthorizing(message.text)
                }
                // Needs an exact match, so "PIN OK." would fall through to the display-text
                // branch.
                message.text == "PIN OK" -> {
                    val statusListener = getStatusListener()
                    statusListener?.onStatusChanged(VtpStatus.PinOK)
                }
                message.text.contains("See Phone") -> {
                    val listener = getInteractionListener()
                    listener?.onDisplayText(message.text, DisplayTextIdentifiers.getDisplayTextIdentifierFromString(message.text))
                }
                message.text.contains("Do not remove card") -> {
                    val listener = getInteractionListener()
                    listener?.onDisplayText(message.text, DisplayTextIdentifiers.DoNotRemoveCard)
                }
                message.text.startsWith("Please Re-Tap Card") -> {
                    val listener = getInteractionListener()
                    listener?.onPromptUserForCard(message.text, DisplayTextIdentifiers.ReTapCard)
                }
                message.text.startsWith("Enter card details") -> {
                    val listener = getInteractionListener()
                    listener?.onDisplayKeyedEntry()
                }
                // "Please re-enter PIN" reaches this branch because none of the earlier phrases
                // match it.
                message.text.startsWith("Incorrect PIN") || message.text.startsWith("Please re-enter PIN") -> {
                    val listener = getInteractionListener()
                    listener?.onPinError(message.text)
                }

                // Any remaining non-blank text is shown with an identifier derived from the text
                // itself.
                message.text.isNotBlank() -> {
                    val listener = getInteractionListener()
                    listener?.onDisplayText(message.text, DisplayTextIdentifiers.getDisplayTextIdentifierFromString(message.text))
                }

                message.text == "Declined" -> {
                }

                message.text == "Approved" -> {
                }

                else -> {
                }
            }
        }

        // The return value is computed apart from the dispatch above, so a null message returns
        // false.
        if (message?.text?.startsWith("Please re-enter PIN") == true) {
            return true
        } else if (message?.text?.contains("See Phone") == true) {
            return true
        }

        return false
    }

    private fun getDevice(): CardInputDevice {
        return VtpModule.provideCardInputDevice()
    }

    /**
     * Returns null when the provided listener does not implement the extended interface, so
     * extended callbacks are skipped for plain listeners.
     */
    private fun getInteractionListener(): ExtendedDeviceInteractionListener? {
        val edil = VtpModule.provideDeviceInteractionListener()
        return when (edil is ExtendedDeviceInteractionListener) {
            true -> {
                edil
            }

            else -> {
                null
            }
        }
    }

    /**
     * Used where only base-interface methods are needed, so plain listeners still receive the
     * confirmation choice.
     */
    private fun getBaseInteractionListener(): DeviceInteractionListener? {
        return VtpModule.provideDeviceInteractionListener()
    }

    private fun getStatusListener(): VtpProcessStatusListener? {
        return VtpModule.provideVtpProcessStatusListener()
    }

    /**
     * Picks the text by priority: promptline1, then pin_digits_field, then fixed_title, then
     * title. For example, title "Sale" with promptline1 "Insert card" yields "Insert card". An
     * empty string still counts as present, and when none of these items exist the result is null.
     */
    private fun parseMessage(request: HashMap<String, Any>): SimpleMessage? {
        var messageText: String? = null
        var title: String? = null
        var fixedTitle: String? = null
        var promptLineOne: String? = null

        // If an id repeats, the last text visited overwrites the earlier one.
        UxRequest.onEachFormText(request) { itemId: String, text: String ->
            when (itemId) {
                "pin_digits_field" -> messageText = text
                "title" -> title = text
                "fixed_title" -> fixedTitle = text
                "promptline1" -> promptLineOne = text
            }
        }

        logger.debug("extracted message text: $title ~ $fixedTitle ~ $messageText ~ $promptLineOne")

        val text = promptLineOne ?: (messageText ?: (fixedTitle ?: title))
        return if (text != null) {
            logger.debug("SimpleMessage: $text")
            SimpleMessage(text)
        } else null
    }

    companion object {
        const val TAG = "IngenicoAxiumUxBroadcastReceiver"
        /**
         * Only intents carrying this action are handled by onReceive.
         */
        const val INTENT_ACTION: String = "com.alnolix.retail.ux.ACTION_UX_REQUEST"
        /**
         * The client API version must contain this string for a versions reply without an error.
         */
        const val ARC_VERSION: String = "22.01.06.01"
        /**
         * Lives in the companion object, so the first layout that is built is shared by every
         * receiver instance and reused on later intents.
         */
        var pinKeypadLayoutInfo: PinKeypadLayoutInfo? = null
    }
}
