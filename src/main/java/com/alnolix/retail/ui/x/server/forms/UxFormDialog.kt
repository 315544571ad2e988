/*
 * Shows forms inside a non-cancelable dialog fragment instead of the activity's content view.
 * Requests arrive in an Intent, and handleRequest dispatches them by form command. A Show command
 * removes any dialog tagged TAG, creates a UxDialogFragment holding this form and the request, and
 * stores the request in the activity intent. showForm then works on that fragment's view: it wires
 * events, applies the request and sends OnScreen. showForm, getView and dismiss all read
 * dialogFragment, so a Show that created it must come first.
 */
package com.alnolix.retail.ui.x.server.forms

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.alnolix.retail.types.trace.Trace
import com.alnolix.retail.types.trace.TraceCategory
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.x.Error
import com.alnolix.retail.types.ui.x.FormCommand
import com.alnolix.retail.types.ui.x.Request
import com.alnolix.retail.types.ui.x.getData
import com.alnolix.retail.ui.x.server.UxDialogFragment
import com.alnolix.retail.ui.x.server.UxRequest
import com.alnolix.retail.ui.x.server.util.getWidgetId

/**
 * UxFormDialog manages forms shown inside a dialog fragment.
 * @see UxForm
 */
open class UxFormDialog(
    activity: AppCompatActivity,
    requestedOrientation: Int,
    onShowLayoutView: ((ViewGroup, formName: String) -> ViewGroup)?
) :
    UxForm(activity, requestedOrientation, onShowLayoutView) {

    private val trace = Trace(category = TraceCategory.Ui)
    /**
     * Assigned only in handleRequestShow; reading it before any Show dialog was created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogFragment: DialogFragment

        @UiThread
        override fun handleRequest(
            intent: Intent?,
            view: ViewGroup,
            formType: IForm.Type
        ): Boolean {

            // Set before dispatch, so Update, Abort and Stop also run with the caller's form type.
            currentFormType = formType
            val request = UxRequest.getRequest(intent)
            // When the intent carries no request, nothing is dispatched and the result is false.
            return (if (request != null) {

                when (UxRequest.getFormCommand(request)) {

                    FormCommand.Show -> handleRequestShow(
                        activity = this.activity,
                        formType = formType,
                        intent = intent,
                        request = request
                    )

                    FormCommand.Update -> updateForm(request)

                    FormCommand.Abort -> abortForm(request)

                    FormCommand.Stop -> stopActivity(request)

                    FormCommand.Unknown -> {
                        trace.e { "Unknown form command received, ignore request" }
                        false
                    }

                    // A missing command is told apart from Unknown only in the log text; both
                    // return false.
                    null -> {
                        trace.e { "No form command received, ignore request" }
                        false
                    }
                }

            } else {
                false
            })
        }

        private fun handleRequestShow(
            activity: AppCompatActivity,
            formType: IForm.Type,
            intent: Intent?,
            request: HashMap<String, Any>
        ): Boolean {

            // Clears an earlier dialog with the same tag first, so at most one such fragment stays
            // attached when the new one is shown.
            removePrevDialog()

            val formName = request.getData(Request.FORM_NAME)

            // A Show request without a form name acts as an update: it is taken off the intent and
            // applied to the current form.
            return if (formName != null) {
                // A layout id of 0 returns false and shows no dialog; the previous dialog has
                // already been removed.
                if (getLayoutId(formName) != 0) {
                    trace.i { "Show dialog fragment" }
                    currentFormType = formType
                    dialogFragment = UxDialogFragment.newInstance(
                        form = this,
                        request = request
                    ).apply { isCancelable = false }
                    dialogFragment.show(activity.supportFragmentManager, TAG)
                    // Keeping the request in the activity intent pairs with dismiss, which removes
                    // it again.
                    UxRequest.replaceRequest(activity.intent, request)
                    true
                }
                else {
                    false
                }
            } else {
                UxRequest.removeRequest(intent)
                updateForm(request)
            }
        }

        override fun showForm(
            formName: String,
            request: HashMap<String, Any>,
            view: ViewGroup,
            formType: IForm.Type
        ): Boolean {

            trace.d { "name=$formName (${this.javaClass.simpleName})" }
            reset()
            currentFormName = formName
            // If the fragment has no view yet, the result is false, though reset and
            // currentFormName have already taken effect.
            return dialogFragment.view?.let { mainView ->


                if (this.needToSkipTheShowFormRegardingOrientation(
                        requestedOrientation = requestedOrientation
                    )
                ) {
                    activity.requestedOrientation = requestedOrientation
                    // Non-local return from showForm: only the orientation changes, and no
                    // OnScreen is sent.
                    return true
                }

                activity.requestedOrientation = requestedOrientation
                currentFormType = formType
                trace.d { "Form type is $currentFormType" }
                // The physical keypad flag from the request tells the listener setup how to treat
                // input.
                setEvenListener(
                    mainView as ViewGroup,
                    UxRequest.getPhysicalKeypadFlag(request)
                )
                updateForm(request)
                sendOnScreenAndComplete(formName, request)
                true
            } ?: false
        }


    override fun getView(
        id: String,
        onError: ((
            formName: String,
            error: Error,
            message: String
        ) -> Unit)?
    ): View? {
        // Fails both when the fragment has no view and when the widget id is absent; either way a
        // warning is logged, onError is told WidgetNotFound and null is returned.
        return dialogFragment.view?.findViewById<View?>(getWidgetId(activity, id))
            ?: run {
                val errorText = "Cannot find \"$id\" in form \"$currentFormName\""
                trace.w { errorText }
                onError?.invoke(currentFormName, Error.WidgetNotFound, errorText)
                null
            }
    }

    override fun dismiss() {
        toast?.cancel()
        UxRequest.removeRequest(activity.intent)
        // Skips dismissing a fragment that is no longer attached, while the toast and the stored
        // request are still cleared.
        if (dialogFragment.isAdded) {
            dialogFragment.dismiss()
        }
    }

    private fun removePrevDialog() {
        val ft = activity.supportFragmentManager.beginTransaction()
        // Nothing is committed when no fragment carries the tag.
        activity.supportFragmentManager.findFragmentByTag(TAG)?.let {
            ft.remove(it)
            ft.addToBackStack(null)
            ft.commit()
        }
    }

    companion object {
        const val TAG = "ux_dialog"
    }
}
