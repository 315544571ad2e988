/*
 * Drives one on-screen form for the UX server: it obtains a layout, fills it from a request map,
 * wires touch, click, menu and physical-key handlers, and reports the outcome through uxServer.
 * showForm is the entry point; it applies the orientation, obtains layoutView, wires listeners
 * with setEvenListener before updateForm fills the views, and then disables the form, rejects an
 * empty menu or announces the form as on screen. The input, list, menu and button completion paths
 * each check and set the shared hasCompleted flag, so only the first result is sent; each then
 * cancels the timeout, disables the views and dismisses the form. twoPhaseMenuSelection is decided
 * while wiring and controls whether picking a menu item completes the form or only resets the
 * timeout.
 */
package com.alnolix.retail.ui.x.server.forms

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alnolix.retail.types.trace.Trace
import com.alnolix.retail.types.trace.TraceCategory
import com.alnolix.retail.types.ui.InputFormat
import com.alnolix.retail.types.ui.forms.ButtonResult
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.InputBoxWidgetDataResult
import com.alnolix.retail.types.ui.forms.InputResult
import com.alnolix.retail.types.ui.forms.ListBoxResult
import com.alnolix.retail.types.ui.forms.ListBoxWidgetDataResult
import com.alnolix.retail.types.ui.forms.SignatureWidgetDataResult
import com.alnolix.retail.types.ui.x.Error as UxError
import com.alnolix.retail.types.ui.x.MinMax
import com.alnolix.retail.types.ui.x.Request
import com.alnolix.retail.types.ui.x.Visibility
import com.alnolix.retail.ui.x.server.UxRequest
import com.alnolix.retail.ui.x.server.forms.view.ButtonMenuLayout
import com.alnolix.retail.ui.x.server.forms.view.PaintView
import com.alnolix.retail.ui.x.server.util.getResourceEntryName
import com.alnolix.retail.ui.x.server.util.getStringByName
import com.alnolix.retail.ui.x.server.util.hideSoftKeyboard

/**
 * Form shown from a request map; results and errors go back to the server through uxServer, and
 * the form ends by calling dismiss().
 */
open class UxForm(
    activity: AppCompatActivity,
    requestedOrientation: Int,
    onShowLayoutView: ((ViewGroup, String) -> ViewGroup)?
) : UxFormBase(activity, requestedOrientation, onShowLayoutView) {
    /**
     * Logger for the UI category, used for the form type and for non-fatal widget errors during
     * updateForm.
     */
    private val trace = Trace(TraceCategory.Ui)

    /**
     * Returns false when the base class refuses the form or when a menu form has no items. Returns
     * true when the form was shown, was disabled, or was skipped because of orientation.
     */
    override fun showForm(formName: String, request: HashMap<String, Any>, view: ViewGroup, formType: IForm.Type): Boolean {
        if (!super.showForm(formName, request, view, formType)) {
            return false
        }

        trace.d { "Form type is $currentFormType" }

        // On the skip path, only the orientation request is applied. No layout is inflated, no
        // listeners are wired and no on-screen message is sent.
        if (needToSkipTheShowFormRegardingOrientation(requestedOrientation)) {
            activity.requestedOrientation = requestedOrientation
            return true
        }

        activity.requestedOrientation = requestedOrientation
        // The fallback runs only when no showLayoutView callback was supplied. It inflates the
        // layout resource for formName into the activity and takes the root view of the content
        // frame.
        layoutView = showLayoutView?.invoke(view, formName) ?: run {
            activity.setContentView(getLayoutId(formName))
            activity.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        }

        // Wiring runs before updateForm. Every EditText first gets default input listeners, and
        // updateForm then applies the request-specific formats on top of them.
        // twoPhaseMenuSelection is also settled before any selection can happen.
        setEvenListener(layoutView, UxRequest.getPhysicalKeypadFlag(request))

        // update the form with the values from the received request.
        updateForm(request)

        // If the form is disabled, do not wait for the user-input
        if (UxRequest.getFormDisabledFlag(request) == true) {
            // A disabled form returns before sendOnScreenAndComplete. In that case neither an
            // on-screen message nor a completion is sent from here.
            disableFormWhenLayoutReady()
            return true
        }

        // If the form is a menu, make sure it has at least one item
        // or otherwise send an error.
        if (currentFormType == IForm.Type.Menu) {
            // Only the FORM_LIST_BOX entry is checked. A missing value, a value that is not a map,
            // or an empty map all count as no items.
            val list = (request[Request.FORM_LIST_BOX.value] as? HashMap<*, *>)
            if (list == null || list.isEmpty()) {
                disableLayout()
                // The layout is disabled first, so the user cannot interact with a form that has
                // already been reported as wrong.
                uxServer.sendOnError(currentFormName, UxError.WrongFormType, "Menu items are empty")
                return false
            }
        }

        // notify that the form is on screen
        sendOnScreenAndComplete(formName, request)
        return true
    }

    /**
     * Applies every section of the request to the current layoutView. The same call serves the
     * first display and later updates. Failures for individual widgets are only logged as warnings
     * and never stop the update.
     */
    override fun updateForm(request: HashMap<String, Any>): Boolean {
        if (!super.updateForm(request)) return false

        // Local error sink that logs the error, the resource name and the message instead of
        // reporting to the server.
        val onError: (String, UxError, String) -> Unit = { an: String, e: UxError, s: String ->
            trace.w { "$e for '$an': $s" }
        }

        // update text boxes
        UxRequest.onEachFormText(request) { resName, text ->
            setText(resName, text, UxRequest.getHtmlFlag(resName, request), onError)
        }
        // update images
        UxRequest.onEachFormImage(request) { resName, image ->
            setImage(resName, image, onError)
        }
        // show/hide components
        UxRequest.onEachFormVisibility(request) { resName, visibility ->
            setVisibility(resName, visibility, onError)
        }
        // put away the on-screen key buttons when a physical keypad is used
        if (UxRequest.getPhysicalKeypadFlag(request)) {
            // Runs only when the request sets the physical keypad flag. Otherwise the on-screen
            // key buttons stay as laid out.
            putAwayIngenicoButton(layoutView, true)
        }
        // set up list menu box
        UxRequest.onEachFormListBox(request) { resName, list ->
            setListBox(resName, list, onError)
        }
        // set up line display box
        UxRequest.onEachLineDisplayWidget(request) { resName, _ ->
            setLineDisplayBox(resName, null)
        }
        // set up editable text box
        UxRequest.onEachFormInputFormat(request) { resName, format ->
            setInputFormatAndTextListeners(
                resName,
                format,
                UxRequest.getFormInputMinMaxEntry(request, resName),
                UxRequest.getFormInputCustomFormatSpecifier(request, resName),
                UxRequest.getPhysicalKeypadFlag(request),
                {
                    // Any change in the text box hides the previous validation error and restarts
                    // the form timeout, so typing keeps the form alive.
                    hideErrorText()
                    resetFormTimeout()
                },
                { editBox, s ->
                    hideErrorText()
                    // Completion of the input sends that box's text as the form result. This is
                    // guarded by hasCompleted inside completeInputResult.
                    completeInputResult(editBox, s)
                },
                { id, error, withToast ->
                    showErrorText(id, error, withToast)
                },
                onError
            )
        }

        return true
    }

    /**
     * Walks the view tree under rootView and attaches handlers by widget kind. It also collects
     * the resource names of clickable views to decide twoPhaseMenuSelection.
     */
    internal fun setEvenListener(rootView: ViewGroup, hasPhysicalKeypad: Boolean) {

        // The red and yellow keys count as cancel and clear here, so they alone do not make a menu
        // two-phase.
        fun isCancelOrClearButton(id: String) =
            when (id) {
                "btn_cancel", "btn_red_key", "btn_clear", "btn_yellow_key" -> true
                else -> false
            }

        // Only GONE counts as inactive; an INVISIBLE key still completes the form when its
        // physical key is pressed.
        fun isActive(v: View): Boolean = v.visibility != View.GONE

        fun setOnTouchListener(
            physicalKeypad: Boolean,
            group: ViewGroup,
            childView: View
        ) {
            // The listener is installed on the passed group, which is the root view. Touching it
            // removes focus from the edit box and hides the soft keyboard. The listener returns
            // true, so the touch is consumed.
            group.setOnTouchListener { v, event ->
                v.performClick()
                if (event.action == MotionEvent.ACTION_DOWN) {
                    childView.clearFocus()
                    hideSoftKeyboard(activity)
                    setPhysicalKeyListeners(childView, physicalKeypad)
                }
                true
            }
        }

        fun setEvenListenerFor(
            rootView: ViewGroup,
            hasPhysicalKeypad: Boolean,
            clickables: MutableList<String>,
            group: ViewGroup,
            physicalKeypad: Boolean
        ) {
            // A clickable ViewGroup is handled as a button and is not descended into; only
            // non-clickable groups are searched recursively.
            for (i in 0 until group.childCount) {
                when (val childView = group.getChildAt(i)) {
                    is EditText -> {
                        setOnTouchListener(hasPhysicalKeypad, rootView, childView)
                        disableCursorSelection(childView)
                        // Default setup for every EditText: FormSpecific format, MinMax(0, -1) and
                        // an empty format specifier. Both error callbacks are empty, so errors
                        // from these default listeners are dropped.
                        setInputFormatAndTextListeners(
                            getResourceEntryName(activity, childView.id),
                            InputFormat.FormSpecific,
                            MinMax(0, -1),
                            "",
                            physicalKeypad,
                            this::resetFormTimeout,
                            this::completeInputResult,
                            { _, _, _ -> }, {_, _, _ ->}
                        )
                    }
                    is ButtonMenuLayout -> {
                        // The twoPhaseMenuSelection flag is read when an item is selected, not
                        // when the handler is attached. This means the value set after the tree
                        // walk applies.
                        childView.onItemSelected = { menu ->
                            if (!twoPhaseMenuSelection) {
                                completeListBoxResult(rootView, menu)
                            } else {
                                resetFormTimeout()
                            }
                        }
                    }
                    is ListView -> {
                        childView.setOnItemClickListener { _, _, position, _ ->
                            if (!twoPhaseMenuSelection) {
                                completeListBoxResult(rootView, childView, position)
                            } else {
                                resetFormTimeout()
                            }
                        }
                    }
                    else -> {
                        // Every clickable view's name is recorded, including the coloured keys.
                        // This happens even when no keypad handler is attached to them.
                        if (childView.isClickable) {
                            val id = getResourceEntryName(activity, childView.id)
                            clickables.add(id)

                            when (id) {
                                "btn_green_key" -> {
                                    // Without a physical keypad, the green, yellow and red key
                                    // views get no handler at all in this walk, so tapping them
                                    // does nothing from here.
                                    if (physicalKeypad) {
                                        onGreenKeyPressed = {
                                            if (isActive(childView)) {
                                                completeButtonResult(rootView, childView)
                                            }
                                        }
                                    }
                                }
                                "btn_yellow_key" -> {
                                    if (physicalKeypad) {
                                        onYellowKeyPressed = {
                                            if (isActive(childView)) {
                                                completeButtonResult(rootView, childView)
                                            }
                                        }
                                    }
                                }
                                "btn_red_key" -> {
                                    if (physicalKeypad) {
                                        onRedKeyPressed = {
                                            if (isActive(childView)) {
                                                completeButtonResult(rootView, childView)
                                            }
                                        }
                                    }
                                }
                                else -> childView.setOnClickListener {
                                    completeButtonResult(rootView, childView)
                                }
                            }
                        } else if (childView is ViewGroup) {
                            setEvenListenerFor(
                                rootView,
                                hasPhysicalKeypad,
                                clickables,
                                childView,
                                physicalKeypad
                            )
                        }
                    }
                }
            }
        }

        val clickables = mutableListOf<String>()

        // Example: a layout with btn_cancel and btn_ok leaves btn_ok after filtering, so menus
        // become two-phase. A layout with only btn_cancel and btn_clear leaves nothing, so the
        // flag is left as it was.
        setEvenListenerFor(rootView, hasPhysicalKeypad, clickables, rootView, hasPhysicalKeypad)

        // if there is at least one clickable widget other than cancel/clear buttons in the layout
        // we will give a user a specific behavior triggered by onItemSelected event on Menu widget:
        // Menu widget becomes clickable, so if a user clicks on it, he expects
        // that the selection menu is completed.
        // If a user selects a menu item, the menu will remain opened while the form timeout will be reset
        val isMenuClickable = clickables.filterNot {
            isCancelOrClearButton(it)
        }.isNotEmpty()
        // The flag is only ever set to true here, never cleared.
        if (isMenuClickable) {
            twoPhaseMenuSelection = true
        }
    }

    /**
     * Looks up every widget id named in any section of the request. sendError is passed as the
     * error callback, so a failed lookup is reported to the server rather than logged.
     */
    internal fun sendErrorIfRequestDoesNotMatchTheForm(request: HashMap<String, Any>) {
        val onError: (String, UxError, String) -> Unit = ::sendError

        UxRequest.onEachFormText(request) { id, _ ->
            getView(id, onError)
        }
        UxRequest.onEachFormImage(request) { id, _ ->
            getView(id, onError)
        }
        UxRequest.onEachFormVisibility(request) { id, _ ->
            getView(id, onError)
        }
        UxRequest.onEachFormListBox(request) { id, _ ->
            getView(id, onError)
        }
        UxRequest.onEachLineDisplayWidget(request) { id, _ ->
            getView(id, onError)
        }
        UxRequest.onEachFormInputFormat(request) { id, _ ->
            getView(id, onError)
        }

    }

    /**
     * Announces the form, reports request ids the layout cannot resolve, and then auto-completes
     * forms that expect no input.
     */
    fun sendOnScreenAndComplete(formName: String, request: HashMap<String, Any>) {

        sendOnScreen(
            formName,
            currentFormType,
            currentOrientation
        )
        sendErrorIfRequestDoesNotMatchTheForm(request)

        // Completes at once only for types ordered at or before NoInput with no form timer
        // running. For example, a NoInput form without a timer is disabled, completed and
        // dismissed right after being shown.
        hasCompleted = (currentFormType <= IForm.Type.NoInput && !isFormTimerOn)

        if (hasCompleted) {
            disableView(layoutView)
            uxServer.sendComplete(formName)
            dismiss()
        }
    }

    /**
     * Guarded by hasCompleted, so a second input event after completion sends nothing.
     */
    private fun completeInputResult(editBox: EditText, inputText: String) {
        if (!hasCompleted) {
            hasCompleted = true
            cancelFormTimeout()
            disableView(layoutView)

            uxServer.sendComplete(
                currentFormName,
                InputResult(getResourceEntryName(activity, editBox.id), inputText)
            )
            dismiss()
        }
    }

    private fun completeListBoxResult(
        rootView: ViewGroup,
        listBox: ListView,
        position: Int
    ) {
        if (!hasCompleted) {
            hasCompleted = true
            cancelFormTimeout()
            disableView(rootView)

            // The item's toString() text and its position are sent together, so the result has
            // both the item's text and its index.
            uxServer.sendComplete(
                currentFormName,
                ListBoxResult(
                    getResourceEntryName(activity, listBox.id),
                    listBox.getItemAtPosition(position).toString(),
                    position
                )
            )
            dismiss()
        }
    }

    private fun completeListBoxResult(rootView: ViewGroup, menuBox: ButtonMenuLayout) {
        if (!hasCompleted) {
            hasCompleted = true
            cancelFormTimeout()
            disableView(rootView)

            // A null selectedText becomes an empty string, while selectedIndex is passed
            // unchanged.
            uxServer.sendComplete(
                currentFormName,
                ListBoxResult(
                    getResourceEntryName(activity, menuBox.id),
                    menuBox.selectedText ?: "",
                    menuBox.selectedIndex
                )
            )
            dismiss()
        }
    }

    /**
     * Sends the pressed view's name as the result, together with a snapshot of the form's data
     * widgets, such as signatures, list choices and text boxes.
     */
    private fun completeButtonResult(
        rootView: ViewGroup,
        viewItem: View
    ) {

        // ListView and ButtonMenuLayout are matched before ViewGroup, so they are visited as
        // single widgets rather than searched. Other groups are searched but not passed to the
        // function themselves.
        fun forEachWidgets(group: ViewGroup, function: (View) -> Unit) {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                when (child) {
                    is ListView -> function(child)
                    is ButtonMenuLayout -> function(child)
                    is ViewGroup -> forEachWidgets(child, function)
                    else -> function(child)
                }
            }
        }

        if (!hasCompleted) {
            hasCompleted = true
            cancelFormTimeout()

            disableView(rootView)
            // Physical key listeners are cleared on the content view, so a later key press cannot
            // trigger another result.
            resetPhysicalKeysListeners(this.activity.findViewById<View>(android.R.id.content))

            val result = ButtonResult(getResourceEntryName(activity, viewItem.id))
            forEachWidgets(rootView) {
                when (it) {
                    is PaintView -> {
                        result.dataResults.add(
                            SignatureWidgetDataResult(
                            getResourceEntryName(activity, it.id),
                            it.points
                        )
                        )
                    }
                    is ListView -> {
                        // A checkedItemPosition of -1 means nothing is checked, so no data entry
                        // is added. The same rule applies to selectedIndex for menus.
                        if (it.checkedItemPosition != -1) {
                            result.dataResults.add(
                                ListBoxWidgetDataResult(
                                getResourceEntryName(activity, it.id),
                                it.getItemAtPosition(it.checkedItemPosition)?.toString()
                                    ?: "",
                                it.checkedItemPosition
                            )
                            )
                        }
                    }
                    is ButtonMenuLayout -> {
                        if (it.selectedIndex != -1) {
                            result.dataResults.add(
                                ListBoxWidgetDataResult(
                                getResourceEntryName(activity, it.id),
                                it.selectedText ?: "",
                                it.selectedIndex
                            )
                            )
                        }
                    }
                    is EditText -> {
                        // Every EditText is included, even when empty. In that case the value is
                        // an empty string.
                        result.dataResults.add(
                            InputBoxWidgetDataResult(
                            getResourceEntryName(activity, it.id), it.text.toString()
                        )
                        )
                    }
                    else -> {
                    }
                }
            }

            uxServer.sendComplete(currentFormName, result)
            dismiss()
        }
    }

    /**
     * Looks up the string resource named formatName and formats it with arg. If no such resource
     * exists, the raw formatName is shown.
     */
    private fun showErrorText(formatName: String, arg: String?, useToast: Boolean) {
        val text = getStringByName(activity, formatName, arg) ?: formatName
        if (useToast) {
            // The previous toast is cancelled first, so rapid errors replace each other instead of
            // queueing.
            toast?.cancel()
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT)?.apply {
                setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
                show()
            }
        } else {
            // Without a toast, the message is shown in the layout's error_text view. Lookup errors
            // are ignored because onError is null.
            setText("error_text", text, onError = null)
            setVisibility("error_text", Visibility.Visible, null)
        }
    }

    /**
     * Clears and hides error_text. It runs on every text change and every input completion wired
     * by updateForm.
     */
    private fun hideErrorText() {
        setText("error_text", "", onError = null)
        setVisibility("error_text", Visibility.Hidden, null)
    }
}
