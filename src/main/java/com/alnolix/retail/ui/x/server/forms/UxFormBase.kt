/*
 * Drives one server-controlled form inside an activity: intents are decoded into a request map and
 * dispatched by form command to show, update, abort or stop, while results and errors go back
 * through uxServer. Per-form state (current name and type, hasCompleted, the single countdown
 * timer, the physical-key callbacks) is cleared by reset() when a form is shown or stopped, then
 * rebuilt by updateForm and the widget setters. Widgets are found by string id through getView,
 * which reports misses through an optional error callback. Timeout, abort and disableLayout all
 * mark the form completed, disable its view tree and cancel the toast shared in the companion
 * object.
 */
package com.alnolix.retail.ui.x.server.forms

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.CountDownTimer
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.alnolix.retail.seclib.secLibScanText
import com.alnolix.retail.types.trace.Trace
import com.alnolix.retail.types.trace.TraceCategory
import com.alnolix.retail.types.ui.InputFormat
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.Orientation
import com.alnolix.retail.types.ui.forms.TimeoutResult
import com.alnolix.retail.types.ui.resources.TextResource
import com.alnolix.retail.types.ui.x.Error
import com.alnolix.retail.types.ui.x.FormCommand
import com.alnolix.retail.types.ui.x.ListBoxData
import com.alnolix.retail.types.ui.x.MinMax
import com.alnolix.retail.types.ui.x.PinKeypadLayoutInfo
import com.alnolix.retail.types.ui.x.Visibility
import com.alnolix.retail.ui.x.server.UxFormManager
import com.alnolix.retail.ui.x.server.UxRequest
import com.alnolix.retail.ui.x.server.UxServer
import com.alnolix.retail.ui.x.server.forms.input.FormatSpecifierWatcher
import com.alnolix.retail.ui.x.server.forms.input.TextWatcherBase
import com.alnolix.retail.ui.x.server.forms.view.Button
import com.alnolix.retail.ui.x.server.forms.view.ButtonMenuLayout
import com.alnolix.retail.ui.x.server.forms.view.LineDisplayView
import com.alnolix.retail.ui.x.server.forms.view.PaintView
import com.alnolix.retail.ui.x.server.forms.view.PinKeypadLayout
import com.alnolix.retail.ui.x.server.util.getLayoutId
import com.alnolix.retail.ui.x.server.util.getStringByName
import com.alnolix.retail.ui.x.server.util.getWidgetId
import com.alnolix.retail.ui.x.server.util.hideSoftKeyboard
import com.alnolix.retail.ui.x.server.util.shouldHideSoftKeypad
import com.alnolix.retail.ui.x.server.util.showSoftKeyboard

import java.util.HashMap
import java.util.Locale

/**
 * Base implementation of [IUxForm]
 */
open class UxFormBase (
        val activity: AppCompatActivity,
        requestedOrientation: Int,
        onShowLayoutView: ((ViewGroup, String) -> ViewGroup)?
) : IUxForm {

    override var requestedOrientation = requestedOrientation
    /**
     * Must be assigned before disableFormWhenLayoutReady, disableLayout, abortForm or
     * onFormTimeout run, because each of them reads it and a lateinit read before assignment
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var layoutView: ViewGroup
    override var showLayoutView: ((ViewGroup, String) -> ViewGroup)? = onShowLayoutView
    /**
     * Cleared to "" by showForm before the layout lookup and by stopForm; updateForm and abortForm
     * reject requests whose form name differs from this value.
     */
    override var currentFormName = ""
    override var currentFormType = IForm.Type.Unknown
    /**
     * Set to true when a form ends (timeout, abort, disableLayout, stopForm) and back to false by
     * reset(); it stops onFormTimeout from running twice and suppresses sendOnScreen.
     */
    override var hasCompleted = false
    /**
     * Last timeout taken from an update request, kept so resetFormTimeout can restart the same
     * duration; null means there is nothing to restart.
     */
    private var formTimeoutValue : Long? = null
    /**
     * At most one timer exists: setFormTimeout cancels the previous one before replacing it, and
     * cancelFormTimeout nulls it, which isFormTimerOn reports.
     */
    private var timer: CountDownTimer? = null

    /**
     * Overwritten by setInputFormatAndTextListeners each time an input field is configured.
     */
    override var inputFormat = InputFormat.Raw

    /**
     * Invoked by the key listener from setPhysicalKeyListeners for ENTER, DEL and PROG_RED
     * respectively; all three are cleared by reset().
     */
    internal var onGreenKeyPressed : (() -> Unit)? = null
    internal var onRedKeyPressed : (() -> Unit)? = null
    internal var onYellowKeyPressed : (() -> Unit)? = null
    internal var twoPhaseMenuSelection = false

    /**
     * Sole outgoing channel of this class: errors, completion results, on-screen notices, stop and
     * user sequences are all sent through it.
     */
    var uxServer = UxServer(activity)

    internal val inflater: LayoutInflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            as LayoutInflater


    private var trace = Trace(TraceCategory.Ui)


    /**
     * Read from the live configuration on each access, so it follows rotations; any value other
     * than landscape, including an undefined orientation, yields Portrait.
     */
    override val currentOrientation: Orientation
        get() = activity.resources.configuration.orientation.toUxOrientation()

   /**
     * This method handles request from the intent and dispatches it according to its form command
     */
    override fun handleRequest(intent: Intent?, view: ViewGroup, formType: IForm.Type): Boolean {

        // Removes any "ux_dialog" fragment first; a request naming a form replaces the request
        // stored on the activity intent and shows that form, while a request without a name is
        // applied as an update to the current form.
        fun show(request: HashMap<String, Any>): Boolean {
            removePrevDialog()
            val formName = UxRequest.getFormName(request)
            if (formName != null) {
                UxRequest.replaceRequest(activity.intent, request)
                return showForm(formName, request, view, formType)
            }
            return updateForm(request)
        }

        // Restores the saved locale before dispatch so strings resolved while handling the request
        // use it.
        updateLocale()

        val request = UxRequest.getRequest(intent)

        if (request != null) {
            val formCommand = UxRequest.getFormCommand(request)

            if (formCommand != null) {
                // Each branch returns the handler's own result, so the caller learns whether the
                // command was accepted.
                return when (formCommand) {
                    FormCommand.Show -> show(request)
                    FormCommand.Update -> updateForm(request)
                    FormCommand.Abort -> abortForm(request)
                    FormCommand.Stop -> stopActivity(request)
                    FormCommand.Unknown -> return false
                }
            } else {
                // A request without a command is dropped from the intent and only logged; nothing
                // is reported to the server.
                UxRequest.removeRequest(intent)
                trace.e{"No form command received, ignore request"}
            }
        }
        return false
    }

    /**
     * Variant without a target view: it cannot show a form, so Show returns false and leaves the
     * request in place, while unknown commands are removed from the intent and logged.
     */
    override fun handleRequest(intent: Intent?) : Boolean {

        updateLocale()

        val request = UxRequest.getRequest(intent)

        if (request != null) {
            val formCommand = UxRequest.getFormCommand(request)

            if (formCommand != null) {
                return when (formCommand) {
                    FormCommand.Show -> return false
                    FormCommand.Update -> updateForm(request)
                    FormCommand.Abort -> abortForm(request)
                    FormCommand.Stop -> stopActivity(request)
                    FormCommand.Unknown -> {
                        UxRequest.removeRequest(intent)
                        trace.e{"Unknown form command received, ignore request"}
                        return false
                    }
                }
            } else {
                UxRequest.removeRequest(intent)
                trace.e{"No form command received, ignore request"}
            }
        }
        return false
    }

    /**
     * Stores the locale in UxFormManager.savedLocale so later handlers restore it, sets the JVM
     * default, and rewrites the base context configuration in place, including layout direction,
     * instead of recreating the activity.
     */
    private fun setLocale(loc: Locale) {
        trace.v { "locale=${loc} for handler=${this::class.java.simpleName}"}

        UxFormManager.savedLocale = loc
        //Setup the locale in activity context without recreating the activity
        val context = activity.baseContext
        Locale.setDefault(loc)
        val config = context.resources.configuration
        config.setLocale(loc)
        config.setLayoutDirection(loc)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    private fun startFormTimeout(timeoutValue: Long) {
        // Binds the countdown to onFormTimeout, which ends the form and reports a TimeoutResult.
        setFormTimeout(timeoutValue, { onFormTimeout() })
    }

    /**
     * Removes the fragment tagged "ux_dialog" in a transaction placed on the back stack; the
     * transaction is committed only when such a fragment exists.
     */
    private fun removePrevDialog() {
        val ft = activity.supportFragmentManager.beginTransaction()
        val prev = activity.supportFragmentManager.findFragmentByTag("ux_dialog")
        if (prev != null) {
            ft.remove(prev)
            ft.addToBackStack(null)
            ft.commit()
        }
    }

    /**
     * Without a saved locale the current configuration is left untouched.
     */
    private fun updateLocale() {
        val savedLocale = UxFormManager.savedLocale
        if (savedLocale != null) {
            setLocale(savedLocale)
        }
    }

    /**
     * Resets all per-form state and clears name and type before the lookup, so a failed lookup
     * leaves an Unknown form rather than the previous one; a layout id of 0 means no layout of
     * that name, which is reported as FormNotFound. This implementation only records name and type
     * and does not inflate anything.
     */
    override  fun showForm(formName: String, request: HashMap<String, Any>, view: ViewGroup, formType: IForm.Type): Boolean {
        trace.d { "name=$formName (${this::class.java.simpleName})" }

        reset()
        currentFormName = ""
        currentFormType = IForm.Type.Unknown

        val layoutId = getLayoutId(formName)

        if (layoutId != 0) {
            trace.v { "layoutId = $layoutId"}
            currentFormName = formName
            currentFormType = formType
            return true
        } else
        {
            val err = "Form \"$formName\" not found "
            trace.e { err }
            uxServer.sendOnError(formName, Error.FormNotFound, err)
            return false
        }
    }

    /**
     * Returns true only when a specific orientation is requested that matches neither the
     * activity's requested orientation nor the current configuration. Example: a request for
     * SCREEN_ORIENTATION_LANDSCAPE while the activity requests USER_LANDSCAPE returns false
     * through toScreenOrientation; a request for PORTRAIT while the activity is unspecified and
     * the device is landscape compares PORTRAIT with USER_LANDSCAPE and returns true.
     */
    internal fun needToSkipTheShowFormRegardingOrientation(requestedOrientation: Int) : Boolean {

        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            return false
        if (requestedOrientation == activity.requestedOrientation)
            return false
        if (requestedOrientation.toScreenOrientation() == activity.requestedOrientation)
            return false
        return activity.resources.configuration.orientation.toRequestedOrientation() != requestedOrientation
    }

    internal fun disableFormWhenLayoutReady() {

        // Defers disableLayout until the next global layout pass; the listener removes itself
        // first, so it runs once even though layout passes repeat.
        layoutView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                disableLayout()
            }
        })
    }

    internal fun disableLayout() {
        // Marked complete before the timer is cancelled, so a timeout already being delivered
        // finds hasCompleted true and does nothing; input is disabled but not cleared.
        hasCompleted = true
        cancelFormTimeout()
        disableView(layoutView)
        dismiss()
    }

    override  fun updateForm(request: HashMap<String, Any>): Boolean {

        val formName = UxRequest.getFormName(request)

        // A request without a form name is taken as addressed to the current form; a different
        // name is rejected with WrongFormName and nothing is changed.
        if ((formName != null) && (formName != currentFormName)) {
            val err =  "Wrong form name. Update request for $formName, but current is $currentFormName"
            trace.e{ err }
            uxServer.sendOnError(formName, Error.WrongFormName, err)
            return false
        }

        var timeout = UxRequest.getFormTimeout(request)

        // Starts a fresh timer, replacing any running one, and remembers the value so
        // resetFormTimeout can restart it.
        if (timeout != null) {
            trace.d { "Start form timeout: $timeout" }
            formTimeoutValue = timeout.toLong()
            startFormTimeout(timeout.toLong())
        }

        // One-shot flag: applied once and then cleared, so later updates do not apply it again.
        val enable = UxFormManager.screenSaverEnabled

        if (enable != null) {
            enableScreenSaver(enable)
            UxFormManager.screenSaverEnabled = null
        }

        // Merges into the request stored on the activity intent, whereas a Show with a form name
        // replaces it.
        UxRequest.updateRequest(activity.intent, request)

        val rootView = activity.findViewById<View>(android.R.id.content)
        val hasPhysicalKeypad = UxRequest.getPhysicalKeypadFlag(request)
        // Listeners go on the activity's content root and only when the request flags a physical
        // keypad; otherwise setPhysicalKeyListeners returns without change.
        setPhysicalKeyListeners(rootView, hasPhysicalKeypad)

        return true
    }

    override fun abortForm(request: HashMap<String, Any>): Boolean {

        val formName = UxRequest.getFormName(request)

        if ((formName != null) && (formName != currentFormName)) {
            val err =  "Wrong form name. Abort request for $formName, but current is $currentFormName"
            trace.e{ err }
            uxServer.sendOnError(formName, Error.WrongFormName, err)
            return false
        }
        // Clearing input empties edit texts, clears paint views and blanks the error_text view
        // before reset() drops timer and callbacks.
        disableView(layoutView, true)
        reset()
        // Must follow reset(), which sets hasCompleted back to false.
        hasCompleted = true
        dismiss()
        return true
    }

    override  fun stopActivity(request: HashMap<String, Any>): Boolean {

        // The timer is cancelled before the activity finishes, so its callback is not delivered
        // after the stop notice.
        cancelFormTimeout()
        uxServer.sendOnStop()
        activity.finish()
        return true
    }

    /**
     * Enabling the screen saver clears keep-screen-on so the display may dim; disabling sets the
     * flag so it stays on.
     */
    override fun enableScreenSaver(enable: Boolean) {
        if (enable) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override  fun setFormTimeout(millisInFuture: Long, onFinishTimer: () -> Unit) {

        trace.d{ "${millisInFuture.toString()} milli sec for $currentFormName" }

        timer?.cancel()
        // The tick interval equals the whole duration and onTick is empty, so only onFinish
        // matters.
        timer = object : CountDownTimer(millisInFuture, millisInFuture) {

            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onFinishTimer()
            }
        }
        timer!!.start()
    }

    override fun cancelFormTimeout() {

        // Safe to call repeatedly; nulling the timer makes isFormTimerOn false.
        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
    }

    override  fun onFormTimeout() {
        // The hasCompleted guard makes this run once per form; the timer is cancelled, the
        // keyboard hidden and the view disabled without clearing input before the TimeoutResult is
        // sent for the current form.
        if (!hasCompleted) {
            hasCompleted = true
            trace.d{ "timeout for $currentFormName" }
            cancelFormTimeout()
            hideSoftKeyboard(activity)
            disableView(layoutView)
            uxServer.sendComplete(currentFormName, TimeoutResult())
            dismiss()
        }
    }

    override val isFormTimerOn: Boolean get() = timer != null

    override fun getLayoutId(entryName: String): Int =
            getLayoutId(activity, entryName)

    override  fun sendOnUserSequence(userSequence: String) =
            uxServer.sendOnUserSequence(userSequence)

    /**
     * Restarts the full remembered duration: with 30000 ms stored and 10 s elapsed, the form gets
     * another 30 s from now; without a stored value it only cancels.
     */
    override fun resetFormTimeout() {
        trace.v { "resetFormTimeout"}

        cancelFormTimeout()

        formTimeoutValue?.let {
            startFormTimeout(it)
        }
    }

    /**
     * Resolves the string id to a resource id and searches the whole activity hierarchy, not only
     * layoutView; a miss calls onError with WidgetNotFound without logging, and a null onError
     * just yields null.
     */
    override  fun getView(id: String, onError: ((String, Error, String) -> Unit)?) : View ? {

        val view = activity.findViewById<View>(getWidgetId(activity, id))

        if (view != null) {
            return view
        } else {
            val err = "Cannot find \"$id\" in form \"$currentFormName\""
            onError?.let {it(currentFormName, Error.WidgetNotFound, err)}
            return null
        }
    }

    override  fun dismiss() {

        // Only cancels the toast shared by all instances.
        toast?.cancel()
    }

    override  fun stopForm() {

        // reset() sets hasCompleted to false, so it is set to true afterwards to mark that no form
        // is active.
        reset()

        currentFormName = ""
        currentFormType = IForm.Type.Unknown
        hasCompleted = true
    }

    override  fun sendError(formName: String, error: Error, errorText: String) =
            uxServer.sendOnError(formName, error, errorText)

    internal fun setText(id: String, text: String, isHtml: Boolean = false, onError: ((String, Error, String) -> Unit)?) {
        trace.d{ "(\"$id\", \"$text\") for $currentFormName" }

        // On ClearText forms the text must pass secLibScanText; otherwise SecurityIssue is
        // reported and the widget is left unchanged.
        if (currentFormType == IForm.Type.ClearText && !secLibScanText(text)) {
            val err = "Malicious text detected on Clear Text Entry form: $text"
            trace.e { err }
            onError?.let { it(currentFormName, Error.SecurityIssue, err) }
        } else {
            val view = getView(id, onError)

            if (view != null) {
                // EditText and AppCompatButton are TextView subclasses, so their branches must
                // come first; isHtml is honoured only in the TextView branch.
                when (view) {
                    is EditText -> view.setText(text)
                    is AppCompatButton -> view.text = text
                    is TextView -> {
                        if (!isHtml) {
                            view.text = text
                        } else {
                            // Flag 0 is FROM_HTML_MODE_LEGACY.
                            view.text = Html.fromHtml(text, 0)
                        }
                    }
                    else -> {
                        val err = "Cannot set text for widget \"$id\" in form \"$currentFormName\""
                        trace.e { err }
                        onError?.let { it(currentFormName, Error.WrongWidget, err) }
                    }
                }
            }
        }
    }

    internal fun setImage(id: String, imageUri: Uri, onError: ((String, Error, String) -> Unit)?) {
        trace.d{ "(\"$id\", \"$imageUri\") for $currentFormName"}
        val view = getView(id, onError)

        if (view != null) {
            // A failure inside setImageURI and a widget that is not an ImageView are both reported
            // as WrongWidget with the same message.
            if (view is ImageView) {
                try {
                    view.setImageURI(imageUri)
                } catch (e: Exception) {
                    val err = "Cannot set image for widget \"$id\" in form \"$currentFormName\""
                    trace.e{ err }
                    onError?.let {it(currentFormName, Error.WrongWidget, err) }
                }
            } else {
                val err = "Cannot set image for widget \"$id\" in form \"$currentFormName\""
                trace.e { err }
                onError?.let { it(currentFormName, Error.WrongWidget, err) }
            }
        }
    }

    internal fun setVisibility(id:String, visible:Visibility, onError: ((String, Error, String) -> Unit)?) {
        trace.d{ "(\"$id\", \"$visible\") for $currentFormName"}

        val view = getView(id, onError)
        if (view != null) {
            // Hidden maps to INVISIBLE, which keeps the widget's space in the layout, while Gone
            // removes it from layout.
            val visibility = when (visible) {
                Visibility.Visible -> View.VISIBLE
                Visibility.Hidden -> View.INVISIBLE
                Visibility.Gone -> View.GONE
            }

            view.visibility = visibility
        }
    }

    internal fun setListBox(id: String, listBoxData: ListBoxData, onError: ((String, Error, String) -> Unit)?) {
        trace.d{ "(\"$id\", \"$listBoxData\") for $currentFormName"}

        val view = getView(id, onError)
        if (view != null) {
            // A ListView gets a single-choice adapter with defaultIndex checked; a
            // ButtonMenuLayout takes items and selected index directly; any other widget is
            // reported as WrongWidget.
            when (view) {
                is ListView -> {
                    view.adapter = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_single_choice, listBoxData.items)
                view.choiceMode = ListView.CHOICE_MODE_SINGLE
                    view.setItemChecked(listBoxData.defaultIndex,true)
                }
                is ButtonMenuLayout -> {
                    view.items = listBoxData.items
                    view.selectedIndex = listBoxData.defaultIndex
                }
                else -> {
                    val err = "Cannot set list for widget \"$id\" in form \"$currentFormName\""
                    trace.e{ err }
                    onError?.let {it(currentFormName, Error.WrongWidget, err) }
                }
            }
        }
    }

    internal fun setLineDisplayBox(id: String, onError: ((String, Error, String) -> Unit)?) {
        val view = getView(id, onError)
        // Replays the requests stored on the LineDisplayView, passing the widget id.
        if (view != null) {
            (view as LineDisplayView).executeSavedRequests(id)
        }
    }

    /**
     * Blocks long-press and text selection, and each time accessibility reports a selection change
     * the cursor is moved back to the end: tapping between "12" and "34" in "1234" leaves the
     * caret after "4".
     */
    internal fun disableCursorSelection(editText: EditText) {

        editText.isLongClickable = false
        editText.setTextIsSelectable(false)

        editText.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                super.sendAccessibilityEvent(host, eventType)
                if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                    // move the cursor to the end
                    editText.setSelection(editText.text.length)
                }
            }
        }
    }

    internal fun setInputFormatAndTextListeners(id: String,
                                                          inputFormat: InputFormat,
                                                          range: MinMax?,
                                                          customFormatSpecifier: String?,
                                                          hasPhysicalKeypad: Boolean,
                                                          onTextChanged: () -> Unit,
                                                          onEditTextComplete: (EditText, String) -> Unit,
                                                          onDisplayError: (error: String, newPinValue: String?, newPinCursorPosition: Boolean) -> Unit,
                                                        onError: (String, Error, String) -> Unit) {
        trace.d{ "(\"$id\" as $inputFormat) for $currentFormName" }
        if (range != null) {
            trace.d{ "(\"$id\", $range) for $currentFormName" }
        }

        // Recorded even when the widget is missing or is not an EditText.
        this.inputFormat = inputFormat
        val view = getView(id, onError)

        if (view != null) {
            if (view is EditText) {

                setPhysicalKeyListeners(view, hasPhysicalKeypad)

                val editText = view as EditText
                // hide the cursor
                editText.isCursorVisible = false

                //OVERWRITE InputType by InputType from InputFormat
                val rangeValue = range ?: MinMax(0,-1)

                // Raw, NumericRaw and FormSpecific share the same hint, MaxFilter and
                // TextWatcherBase and differ only in input type: Raw sets only the no-suggestions
                // flag, NumericRaw sets numbers, FormSpecific keeps the layout's type. A null
                // range reaches them as MinMax(0, -1).
                when (inputFormat) {
                    InputFormat.Raw -> {
                        editText.inputType = android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        editText.hint = getStringByName(activity, TextResource.HintRaw.str)
                        editText.filters = arrayOf(TextWatcherBase.MaxFilter(rangeValue, onDisplayError))
                        editText.addTextChangedListener(TextWatcherBase(activity, editText, rangeValue, hasPhysicalKeypad, onTextChanged, onEditTextComplete, onDisplayError))
                    }
                    InputFormat.NumericRaw -> {
                        editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                        editText.hint = getStringByName(activity, TextResource.HintRaw.str)
                        editText.filters = arrayOf(TextWatcherBase.MaxFilter(rangeValue, onDisplayError))
                        editText.addTextChangedListener(TextWatcherBase(activity, editText, rangeValue, hasPhysicalKeypad, onTextChanged, onEditTextComplete, onDisplayError))
                    }
                    InputFormat.FormSpecific -> {
                        // inputType is kept as defined by the form layout
                        editText.hint = getStringByName(activity, TextResource.HintRaw.str)
                        editText.filters = arrayOf(TextWatcherBase.MaxFilter(rangeValue, onDisplayError))
                        editText.addTextChangedListener(TextWatcherBase(activity, editText, rangeValue, hasPhysicalKeypad, onTextChanged, onEditTextComplete, onDisplayError))
                    }
                    // Custom uses FormatSpecifierWatcher and installs no MaxFilter here; the
                    // watcher's error callback forwards each error both to onError with the
                    // current form name and to onDisplayError.
                    InputFormat.Custom -> {
                        customFormatSpecifier?.let { trace.d{ "(\"$id\" as custom format specifier \"$it\") for $currentFormName" } }
                        // set NUMBER (only number) as default InputType only if no input type is set already by form layout attributes
                        if (inputTypeNotDefined(editText)) {
                            editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                        }
                        val formatSpecifierWatcher = FormatSpecifierWatcher(activity, editText,
                                customFormatSpecifier ?: "",
                                rangeValue,
                                hasPhysicalKeypad,
                                onTextChanged,
                                onEditTextComplete,
                                onDisplayError,
                                {error: Error, errorText: String ->
                                    onError(currentFormName, error, errorText)
                                    onDisplayError(errorText, null, false)
                                })

                        editText.addTextChangedListener(formatSpecifierWatcher)
                    }
                }

                // When the soft keypad should stay hidden, focus no longer opens it and the method
                // returns before the focused-by-default check, so the keyboard is never shown.
                if (shouldHideSoftKeypad(editText, hasPhysicalKeypad)) {
                    editText.showSoftInputOnFocus = false
                    return;
                }
                if (editText.isFocusedByDefault) {
                    showSoftKeyboard(activity, editText)
                }
            } else {
                // Unlike a missing widget, a wrong widget type is sent straight to uxServer rather
                // than through onError.
                val err = "Cannot set inputType for widget \"$id\" in form \"$currentFormName\""
                trace.e{ err }
                uxServer.sendOnError(currentFormName, Error.WrongWidget, err)
            }
        }
    }

    /**
     * Treats TYPE_NULL, or any type carrying the multi-line flag, as undefined: TYPE_CLASS_TEXT
     * with MULTI_LINE is overwritten with numbers, while TYPE_CLASS_TEXT alone is kept.
     */
    private fun inputTypeNotDefined(view: View): Boolean {
        (view as EditText).run {
            return when {
                inputType == android.text.InputType.TYPE_NULL -> true
                inputType and android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE == android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE -> true
                else -> false
            }
        }
    }


    /**
     * Walks the tree, marks the request on the activity intent as disabled and replaces the
     * content root's key listener with one that ignores keys.
     */
    internal fun disableView(rootView: ViewGroup, clearInput: Boolean = false) {

        disableItems(clearInput, rootView, rootView)
        UxRequest.setDisabledFlag(activity.intent)

        val rootView = activity.findViewById<View>(android.R.id.content)
        resetPhysicalKeysListeners(rootView)
    }

    /**
     * The top root is passed down as group so that focus moves to it whenever an EditText is
     * disabled, pulling focus off the disabled field.
     */
    private fun disableItems(clearInput: Boolean, group: ViewGroup, current: ViewGroup) {

        val childNumber = current.childCount

        for (i in 0 until childNumber) {
            val child = current.getChildAt(i)
            // EditText must be tested before TextView because it is a subclass; edit texts always
            // lose focus here and are emptied only when clearing.
            if (child is EditText) {
                child.isEnabled = false
                if (clearInput) {
                    child.setText("")
                }
                group.isFocusableInTouchMode = true
                group.requestFocus()
            } else if (child is LineDisplayView) {
                // Line displays are left enabled, untouched and not descended into.
                continue
            } else if (child is TextView) {
                child.isEnabled = false
                // Among plain text views, only the one with id error_text is blanked when
                // clearing.
                if (clearInput && isViewToBeClean(child) ) {
                    child.text = ""
                }
            } else if (child is PaintView) {
                child.isEnabled = false
                if (clearInput) {
                    child.clear()
                }
            } else {
                // Other views are disabled only if clickable, but view groups are descended into
                // either way.
                if (child.isClickable) {
                    child.isEnabled = false
                }
                if (child is ViewGroup) {
                    disableItems(clearInput, group, child)
                }
            }
        }
    }

    private fun isViewToBeClean(view: View) : Boolean {
        val errorId = getWidgetId(activity, "error_text")
        return view.id == errorId
    }

    /**
     * Clears per-form state without touching currentFormName or currentFormType; the
     * PinKeypadLayout ready callback is reached through the class rather than an instance, so it
     * is replaced with a no-op.
     */
    internal fun reset() {
        cancelFormTimeout()
        hasCompleted = false
        formTimeoutValue = null

        onGreenKeyPressed = null
        onYellowKeyPressed = null
        onRedKeyPressed = null
        twoPhaseMenuSelection = false
        PinKeypadLayout.onLayoutReady = {}

        toast?.cancel()
        hideSoftKeyboard(activity)

        // Reset physical keys listeners
        val rootView = activity.findViewById<View>(android.R.id.content)
        resetPhysicalKeysListeners(rootView)
    }

    internal fun getPinKeypadInfo(rootView: ViewGroup): PinKeypadLayoutInfo? {

        var pinKeypadInfo: PinKeypadLayoutInfo? = null

        // Depth-first search that does not descend into a PinKeypadLayout; when several exist, the
        // last one with a non-null layout wins, and exceptions are logged and skipped, leaving
        // null if none qualifies.
        fun applyPinKeypadInfo(group: ViewGroup) {

            val childNumber = group.childCount

            for (i in 0 until childNumber) {
                val child = group.getChildAt(i)
                if (child is PinKeypadLayout) {
                    try {
                        val pinKeypadLayout = child.pinKeypadLayout
                        if (pinKeypadLayout != null) {
                            pinKeypadInfo = PinKeypadLayoutInfo(pinKeypadLayout.positionX,
                                    pinKeypadLayout.positionY,
                                    pinKeypadLayout.width,
                                    pinKeypadLayout.height,
                                    pinKeypadLayout.pinButtons)
                        }
                    } catch (e: Exception) {
                        trace.e{ " Exception: $e" }
                    }

                } else if (child is ViewGroup) {
                    applyPinKeypadInfo(child)
                }
            }
        }
        applyPinKeypadInfo(rootView)
        return pinKeypadInfo
    }

    internal fun sendOnScreen(formName: String, currentFormType: IForm.Type, orientation: Orientation, pinKeypadLayout: PinKeypadLayoutInfo? = null) {
        // Suppressed once the form has completed, so a late layout pass reports nothing.
        if (!hasCompleted) {
            uxServer.sendOnScreen(formName, currentFormType, orientation, pinKeypadLayout)
        }
    }

    internal fun setPhysicalKeyListeners(contentView: View?, hasPhysicalKeypad: Boolean) {

        // Makes the view focusable and focused so it receives key events; the listener returns
        // false, so each key still reaches default handling, e.g. DEL also deletes in an EditText.
        if (!hasPhysicalKeypad || contentView == null) return
        // Set physical keys listeners
        contentView.isFocusableInTouchMode = true
        contentView.requestFocus()
        if (contentView is EditText) contentView.isPressed = true
        contentView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> onGreenKeyPressed?.invoke()
                    KeyEvent.KEYCODE_DEL -> onYellowKeyPressed?.invoke()
                    KeyEvent.KEYCODE_PROG_RED -> onRedKeyPressed?.invoke()
                    else -> {
                    }
                }
            }
            false
        }
    }

    /**
     * Installs a listener that returns false rather than removing it, so keys pass on unhandled
     * and the colour callbacks are no longer invoked.
     */
    internal fun resetPhysicalKeysListeners(contentView: View?) {
        // Reset physical keys listeners
        contentView?.setOnKeyListener { _, _, _ -> false }
    }

    /**
     * Recursively hides every view.Button in the tree, a type from this package rather than
     * android.widget.Button, and stores the keypad flag on each.
     */
    internal fun putAwayIngenicoButton(rootView: ViewGroup, hasPhysicalKeypad: Boolean) {

        val childNumber = rootView.childCount

        for (i in 0 until childNumber) {
            val child = rootView.getChildAt(i)
            if (child is Button) {
                child.visibility = View.GONE
                child.hasPhysicalKeypad = hasPhysicalKeypad
            } else if (child is ViewGroup) {
                putAwayIngenicoButton(child, hasPhysicalKeypad)
            }
        }
    }


    companion object {

        /**
         * Shared by all instances; dismiss and reset cancel whichever toast is current.
         */
        internal var toast: Toast? = null

        // configuration orientation -> UX orientation
        fun Int.toUxOrientation(): Orientation {

            // Anything other than landscape, including an undefined orientation, becomes Portrait.
            when (this) {
                Configuration.ORIENTATION_PORTRAIT -> return Orientation.Portrait
                Configuration.ORIENTATION_LANDSCAPE -> return Orientation.Landscape
                else -> return Orientation.Portrait
            }
        }

        // configuration orientation -> requested screen orientation
        fun Int.toRequestedOrientation(): Int {

            // Landscape maps to USER_LANDSCAPE, not LANDSCAPE, matching toScreenOrientation;
            // values other than portrait and landscape pass through unchanged.
            when (this) {
                Configuration.ORIENTATION_PORTRAIT -> return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Configuration.ORIENTATION_LANDSCAPE -> return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                else -> return this
            }
        }

        fun Int.toScreenOrientation() : Int {

            // Lets a request for LANDSCAPE match an activity already set to USER_LANDSCAPE; every
            // other value is returned unchanged.
            if (this == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            } else {
                return this
            }
        }
    }

}
