package com.alnolix.retail.ui.x.server.forms

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.alnolix.retail.types.trace.Trace
import com.alnolix.retail.types.trace.TraceCategory
import com.alnolix.retail.types.ui.forms.ButtonResult
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.SignatureWidgetDataResult
import com.alnolix.retail.types.ui.forms.TimeoutResult
import com.alnolix.retail.types.ui.x.Error
import com.alnolix.retail.ui.x.server.UxRequest
import com.alnolix.retail.ui.x.server.forms.view.PaintView
import com.alnolix.retail.ui.x.server.util.Timer
import com.alnolix.retail.ui.x.server.util.getResourceEntryName

/**
 * Implementation of Signature form
 *
 * @property activity an instance of activity to render the form in
 * @property requestedOrientation the screen orientation to request while the form is shown
 * @property showLayoutView a lambda function that shows the form and reports its root view with
 *                          what the UxServer needs to work with [UxFormBase.showLayoutView]
 */
class Signature internal  constructor(
    activity: AppCompatActivity,
    requestedOrientation: Int,
    showLayoutView: ((ViewGroup, String) -> ViewGroup)?
) : UxFormBase(activity, requestedOrientation, showLayoutView) {

    private var startTimeout: Timer? = null
    private var penUpTimeout: Timer? = null
    private var completionTimeout: Timer? = null
    private val trace = Trace(TraceCategory.Ui)

    private var hasFirstPenDown = false // true once the first pen down has been seen since the form was shown

    // minimum number of points a signature needs before it can be confirmed
    internal var minimumSignatureSize: Int = 1

    companion object {

        private fun traceError(signature: Signature, formName:String, error: Error, errorText: String) {
            signature.trace.e { "$error for '$formName': $errorText" }
        }

        // when "OK" button clicked..
        private fun onOkButtonClicked(paintView: PaintView?, signature: Signature, resourceIdString: String) {

            val points = paintView?.points ?: run {
                return
            }

            val buttonResult = ButtonResult(resourceIdString)
            buttonResult.dataResults.add(SignatureWidgetDataResult("paint_view", points))
            signature.completeForm(buttonResult)
        }

        // when "clear" button clicked..
        private fun onClearButtonClicked(paintView: PaintView?, okButton: View?, haveHardKeys: Boolean, signature: Signature) {

            // clear the screen..
            paintView?.clear()

            // hide the "OK" button..
            okButton?.visibility = View.INVISIBLE

            // remove the green hard key listener..
            if (haveHardKeys) {
                // Removing the green key listener means a new signature must reach the minimum
                // again before a hard key can confirm.
                signature.onGreenKeyPressed = null
            }

            signature.resetFormTimeout()

            // unlock the orientation..
            signature.unlockOrientation()
        }

        // when "Cancel" button pressed..
        private fun onCancelButtonClicked(signature: Signature, resourceIdString: String) {
            signature.completeForm(ButtonResult(resourceIdString))
        }
    }

    override fun showForm(formName: String, request: HashMap<String, Any>, view: ViewGroup, formType: IForm.Type): Boolean {

        if (!super.showForm(formName, request, view, formType)) {
            return false
        }

        val options = request

        // show the orientation and layout..
        if (needToSkipTheShowFormRegardingOrientation(requestedOrientation)) {
            // When the show is skipped for orientation, the orientation is still requested, but no
            // layout is built, nothing is sent and no timer starts.
            activity.requestedOrientation = requestedOrientation
            return true
        }

        activity.requestedOrientation = requestedOrientation


        // The activity inflates its own layout both when showLayoutView is null and when it
        // returns null, because a null from let falls through to run.
        var updatedLayoutView = showLayoutView?.let {
            val newLayoutView = it.invoke(view, formName)
            newLayoutView
        } ?: run {
            activity.setContentView(getLayoutId(formName))
            activity.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        }

        // keep the layout view..
          layoutView = updatedLayoutView

        // use the signature form..
        currentFormType = IForm.Type.Signature
        trace.i { "Form type is $currentFormType" }

        updateForm(options)

        // A disabled form is laid out but sends no on-screen event and starts no start timer.
        if (UxRequest.getFormDisabledFlag(options) == true) {
            disableFormWhenLayoutReady()
            return true
        }

        sendOnScreen(formName, currentFormType, activity.resources.configuration.orientation.toUxOrientation())
        // Reset on every showing so that the first stroke starts the completion timer.
        hasFirstPenDown = false
        startTimeout?.start()
        return true
    }

    override fun updateForm(request: HashMap<String, Any>): Boolean {

        if (!super.updateForm(request)) {
            return false
        }

        // widgets..
        UxRequest.onEachFormText(request) { id, text ->
            setText(id, text) { formName, error, errorString ->
                traceError(this, formName, error, errorString)
            }
        }

        UxRequest.onEachFormVisibility(request) { id, visible ->
            setVisibility(id, visible) { formName, error, errorString ->
                traceError(this, formName, error, errorString)
            }
        }

        // timeout..
        UxRequest.getFormTimeout(request)?.let {
            val intValue = it
            // A form timeout above zero gives all three signature timers the same length, and zero
            // or less clears them. With no form timeout in the request, the existing timers stay
            // as they are.
            cancelTimeouts()
            if (intValue > 0) {
                startTimeout = Timer(intValue.toLong()) { onStartTimeout() }
                penUpTimeout = Timer(intValue.toLong()) { onPenUpTimeout() }
                completionTimeout = Timer(intValue.toLong()) { onCompletionTimeout() }
            } else {
                startTimeout = null
                penUpTimeout = null
                completionTimeout = null
            }
        }

        // signature timeouts..
        UxRequest.getSignatureTimeouts(request)?.let {
            // Explicit signature timeouts replace those taken from the form timeout. The old
            // timers are cancelled first so a replaced timer cannot still fire. A value of zero or
            // less disables only that one timer.
            cancelTimeouts()
            if (it.startMs > 0) {
                startTimeout = Timer(it.startMs) { onStartTimeout() }
            } else {
                startTimeout = null
            }
            if (it.penUpMs > 0) {
                penUpTimeout = Timer(it.penUpMs) { onPenUpTimeout() }
            } else {
                penUpTimeout = null
            }
            if (it.completionMs > 0) {
                completionTimeout = Timer(it.completionMs) { onCompletionTimeout() }
            } else {
                completionTimeout = null
            }
        }

        // minimum signature size, taken only for a paint view..
        minimumSignatureSize = 1
        // The size is reset to 1 on each update and taken only when the id resolves to a
        // PaintView. If several entries match, the last one wins.
        UxRequest.onEachMinimumSignatureSize(request) { id, size ->
            val paintView = getView(id) { formName, error, errorString ->
                traceError(this, formName, error, errorString)
            }
            (paintView as? PaintView)?.let {
                minimumSignatureSize = size
            }
        }

        // physical keypad flag..
        if (UxRequest.getPhysicalKeypadFlag(request)) {
            putAwayIngenicoButton(layoutView, true)
        }


        // set click listeners..
        setListeners(UxRequest.getPhysicalKeypadFlag(request))

        // for all other buttons, set custom click listeners...
        layoutView?.let {
            setCustomButtonClickListeners(it)
        }


        cancelFormTimeout()

        return true

    }

    internal fun onStartTimeout() {
        activity.runOnUiThread {

            // Runs on the UI thread, so the hasCompleted check is ordered with button handling. A
            // timer that fires after completion sends nothing.
            if (hasCompleted) {
                return@runOnUiThread
            }

            // if this happens, it means the user didn't start signing before the timeout value is reached

            trace.d { "The \"Start\" timeout for signature elapsed" }

            // complete the form..
            completeForm()

            // send a timeout event..
            uxServer.sendComplete(currentFormName, TimeoutResult())
        }
    }

    internal fun onCompletionTimeout() {
        activity.runOnUiThread {

            if (hasCompleted) {
                return@runOnUiThread
            }

            trace.d { "The \"Completion\" timeout for signature elapsed" }

            // complete the form..
            completeForm()

            // send a timeout event..
            uxServer.sendComplete(currentFormName, TimeoutResult())
        }


    }

    internal fun onPenUpTimeout() {
        activity.runOnUiThread {

            if (hasCompleted) {
                return@runOnUiThread
            }
            trace.d { "The \"PenUp\" timeout for signature elapsed" }

            // complete the form..
            completeForm()

            // The paint view is looked up after completeForm(). If it or its points are null, no
            // result is sent at all.
            val paintView = getView("paint_view") { formName, error, description ->
                sendError(formName, error, description)
            } as PaintView?

            paintView?.points?.let {
                // The points are sent as a confirmation under "btn_enter" only when there are at
                // least minimumSignatureSize of them. Otherwise a plain timeout result is sent.
                if (it.size >= minimumSignatureSize) {

                    val buttonResult = ButtonResult("btn_enter")
                    buttonResult.dataResults.add(SignatureWidgetDataResult("paint_view", it))
                    uxServer.sendComplete(currentFormName, buttonResult)

                } else {

                    // send a timeout event..
                    uxServer.sendComplete(currentFormName, TimeoutResult())
                }
            }
        }
    }

    private fun cancelTimeouts() {
        if (startTimeout != null) {
            startTimeout?.cancel()
        }
        if (completionTimeout != null) {
            completionTimeout?.cancel()
        }
        if (penUpTimeout != null) {
            penUpTimeout?.cancel()
        }
        startTimeout = null
        completionTimeout = null
        penUpTimeout = null
    }

    private fun setListeners(hasKeys: Boolean) {
        val okButton = getView("btn_enter") { formId, error, reason ->
            sendError(formId, error, reason)
        }
        val cancelButton = getView("btn_cancel") { formId, error, reason ->
            sendError(formId, error, reason)
        }
        val clearButton = getView("btn_clear") { formId, error, reason ->
            sendError(formId, error, reason)
        }
        val paintView = getView("paint_view") { formId, error, reason ->
            sendError(formId, error, reason)
        } as PaintView?

        val okKey =  getView("btn_green_key") { formId, error, reason ->
            sendError(formId, error, reason)
        }

        val clearKey =  getView("btn_yellow_key") { formId, error, reason ->
            sendError(formId, error, reason)
        }

        val cancelKey =  getView("btn_red_key") { formId, error, reason ->
            sendError(formId, error, reason)
        }

        // hide the ok button initially and show it only when the signature is dirty
        okButton?.visibility = View.INVISIBLE

        // The OK button and the green key report different ids, so the result shows which one
        // confirmed.
        okButton?.setOnClickListener {
            onOkButtonClicked(paintView, this, "btn_enter")
        }

        cancelButton?.setOnClickListener {
            onCancelButtonClicked(this, "btn_cancel")
        }


        clearButton?.setOnClickListener {
            onClearButtonClicked(paintView, okButton, hasKeys, this)
        }


        // once the signature has enough points, show the ok button to allow the user to confirm it
        paintView?.onDirty = {
            // Fires on each change. With at least minimumSignatureSize points, for example 1 by
            // default, confirming becomes possible and the orientation is held at the current one.
            paintView.points?.let {
              if (it.size >=  minimumSignatureSize) {
                  okButton?.visibility = View.VISIBLE

                  // set onClick to ok key
                  if (hasKeys) {
                      okKey?.let {
                          onGreenKeyPressed = {
                              onOkButtonClicked(paintView, this, "btn_green_key")
                          }
                      }
                  }

                  resetFormTimeout()

                  // lock the orientation..
                  lockOrientation()
              }
            }

        }

        // if using hard keys, allow the user to clear or cancel
        if (hasKeys) {
            clearKey?.let {
                onYellowKeyPressed = { onClearButtonClicked(paintView, okButton, hasKeys, this) }
            }

            cancelKey?.let {
                onRedKeyPressed = { onCancelButtonClicked(this, "btn_red_key") }
            }
        }

        // start the pen up timeout, if any, on pen up
        paintView?.onPenUp = {
            // Each pen up starts the pen-up timer and the next pen down cancels it. It can only
            // fire after a pause with the pen lifted.
            penUpTimeout?.start()
        }

        // remember that the first pen down has happened
        paintView?.onPenDown = {

            // if this is the first pen down, start the completion timeout..
            if (!hasFirstPenDown) {
                // The start timer is dropped on the first pen down so it can no longer end the
                // form. The completion timer runs from here across all later strokes.
                startTimeout?.cancel()
                startTimeout = null
                completionTimeout?.start()
                hasFirstPenDown = true
            }

            // cancel any pen up timeout..
            penUpTimeout?.cancel()
        }
    }

    private fun setCustomButtonClickListeners(childView: ViewGroup) {

        // Walks the view tree recursively. Buttons with the reserved ids keep the listeners from
        // setListeners, and any other Button completes the form with its own resource entry name.
        for (i in 0 until childView.childCount) {
            val button = childView.getChildAt(i)
            if (button is Button) {
                when(getResourceEntryName(activity, button.id)) {
                    "btn_cancel", "btn_green_key", "btn_yellow_key", "btn_red_key", "btn_clear", "btn_enter" -> continue
                    else -> button.setOnClickListener {
                        completeForm(ButtonResult(getResourceEntryName(activity, button.id)))
                    }
                }

            } else if (button is ViewGroup){
                setCustomButtonClickListeners(button)
            }
        }

    }

    private fun completeForm() {

        // This variant sends no result and dismisses the form, and the timeout handlers send their
        // own result after it.
        hasCompleted = true

        // disable everything..
        disableView(layoutView)

        // cancel any timeouts..
        cancelTimeouts()

        // cancel the forms timeout..
        cancelFormTimeout()

        // unlock the orientation..
        unlockOrientation()

        // dismiss itself..
        dismiss()
    }

    private fun completeForm(buttonResult: ButtonResult) {

        // A click arriving after a timeout has already completed the form is ignored here, so only
        // one result is sent.
        if (hasCompleted) {
            return
        }

        hasCompleted = true

        // cancel any timeouts..
        cancelTimeouts()

        // cancel the forms timeout..
        cancelFormTimeout()

        // disable everything..
        disableView(layoutView)

        // remove the listeners from the hard keys..
        val content = activity.findViewById<View>(android.R.id.content)
        // Clears the hard-key listeners so a key press after completion does nothing.
        resetPhysicalKeysListeners(content)

        // unlock the orientation..
        unlockOrientation()

        uxServer.sendComplete(currentFormName, buttonResult)
    }


    internal fun lockOrientation() {
        when (activity.resources.configuration.orientation) {
            // Landscape is locked with USER_LANDSCAPE, which allows either landscape direction,
            // while portrait is locked to normal portrait. Any other orientation value leaves the
            // request unchanged.
            Configuration.ORIENTATION_LANDSCAPE -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            Configuration.ORIENTATION_PORTRAIT -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun unlockOrientation() {
        // Unlocking restores the orientation requested for this form.
        activity.requestedOrientation = requestedOrientation
    }


}
