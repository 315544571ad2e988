/*
 * Shows a no-input offline screen with hidden buttons that let a user type a digit sequence; a
 * typed sequence that matches one from the show request reports completion and the sequence to the
 * UX server. showForm builds the layout, wires the buttons and loads the patterns, then calls
 * updateForm, which sets the texts and clears the typed input. Each click appends a digit, a
 * non-matching input is trimmed to a valid prefix, and a five-second timer clears it if no further
 * click arrives.
 */
package com.alnolix.retail.ui.x.server.forms

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.ui.x.server.UxRequest
import java.util.HashMap

/**
 * Offline form
 */
internal class Offline(
    activity: AppCompatActivity, requestedOrientation: Int,
    onShowLayoutView: ((rootView: ViewGroup, formName: String) -> ViewGroup)?
) : UxFormBase(activity, requestedOrientation, onShowLayoutView) {
    companion object {
        const val FormName = "offline"
        private const val HIDDEN_BUTTON_1 = "hidden_button_1"
        private const val HIDDEN_BUTTON_2 = "hidden_button_2"
        private const val HIDDEN_BUTTON_3 = "hidden_button_3"
        private const val HIDDEN_BUTTON_4 = "hidden_button_4"
        private const val RESET_THE_SEQUENCE_TIMEOUT: Long = 5_000
    }

    /**
     * Interval equals duration, so only onFinish matters; each click cancels the timer and only a
     * non-matching click restarts it, so the input is cleared five seconds after the last partial
     * entry.
     */
    private val secretSequenceTimer = object : CountDownTimer(RESET_THE_SEQUENCE_TIMEOUT, RESET_THE_SEQUENCE_TIMEOUT) {
        override fun onFinish() {
            onResetSecret()
        }

        override fun onTick(millisUntilFinished: Long) {
        }

    }
    /**
     * While this is empty no input can match, and each click trims the input back to an empty
     * string.
     */
    private var patternSequences : List<String> = listOf()
    private var inputSequence = ""

    override fun showForm(formName: String, request: HashMap<String, Any>, view: ViewGroup, formType: IForm.Type)
            : Boolean {
        if (!super.showForm(formName, request, view, formType)) {
            return false
        }
        // In this branch only the orientation is set: no layout is built, no buttons are wired and
        // no event is sent, yet the call still reports success.
        if (needToSkipTheShowFormRegardingOrientation(requestedOrientation)) {
            activity.requestedOrientation = requestedOrientation
            return true
        }

        activity.requestedOrientation = requestedOrientation
        // show the layout
        layoutView = showLayoutView?.invoke(view, formName) ?: run {
            // The default layout should just show the view with the Id returned by getLayoutId(formName) .
            activity.setContentView(getLayoutId(formName))

            activity.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        }

        // Each hidden button appends its number to the input sequence
        with(getView(HIDDEN_BUTTON_1, ::sendError)) {
            this?.setOnClickListener { onButtonClick("1") }
        }
        with(getView(HIDDEN_BUTTON_2, ::sendError)) {
            this?.setOnClickListener { onButtonClick("2") }
        }
        with(getView(HIDDEN_BUTTON_3, ::sendError)) {
            this?.setOnClickListener { onButtonClick("3") }
        }
        with(getView(HIDDEN_BUTTON_4, ::sendError)) {
            this?.setOnClickListener { onButtonClick("4") }
        }
        currentFormType = IForm.Type.NoInput
        // The list is replaced only when the request carries user sequences; otherwise the
        // previous patterns stay.
        UxRequest.getUserSequences(request)?.let { userSequences ->
            patternSequences = userSequences
        }
        // Runs after the patterns are loaded; updateForm also resets any half-typed sequence.
        updateForm(request) // display text from first request
        if (UxRequest.getFormDisabledFlag(request) == true) {
            disableFormWhenLayoutReady()
        } else {
            sendOnScreen(formName, currentFormType, activity.resources.configuration.orientation.toUxOrientation())
            // The type was just set to NoInput, so completion here depends only on whether a form
            // timer is running.
            hasCompleted = currentFormType <= IForm.Type.NoInput && !isFormTimerOn
            if (hasCompleted) {
                uxServer.sendComplete(formName)
            }
        }
        return true
    }

    override fun updateForm(request: HashMap<String, Any>): Boolean {
        if (!super.updateForm(request)) {
            return false
        }
        // Update all the texts of the layout
        UxRequest.onEachFormText(request) { id, text ->
            setText(id, text, onError = ::sendError)
        }
        inputSequence = ""
        return true
    }

    private fun onButtonClick(buttonNbr :String)
    {
        secretSequenceTimer.cancel()
        inputSequence += buttonNbr
        // With patterns ["1234"], input "123" is not a match, so it is kept as a prefix and the
        // timer restarts; a following "4" makes "1234", which matches.
        if(patternSequences.contains(inputSequence)) {
            //Disable timeout
            cancelFormTimeout()
            // Guards against sending completion twice, whether it was already sent on show or by
            // an earlier matched sequence.
            if (hasCompleted != true) {
                hasCompleted = true
                uxServer.sendComplete(currentFormName)
            }
            uxServer.sendOnUserSequence(inputSequence)
            inputSequence = ""
        }else{
            makePartialCorrectInputSequence()
            secretSequenceTimer.start()
        }
    }

    /**
     * drops leading characters until the input is the start of some pattern sequence
     */
    private fun makePartialCorrectInputSequence(){
        // With pattern "123", input "212" is trimmed to "12" and kept; input "13" is trimmed to
        // "3" and then to "", because neither is a prefix.
        while(inputSequence.isNotEmpty()) {
            for (seq in patternSequences) {
                if(seq.startsWith(inputSequence)){
                    return
                }
            }
            inputSequence = inputSequence.drop(1)
        }
    }
    private fun onResetSecret(){
        inputSequence = ""
    }
}
