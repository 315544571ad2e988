package com.alnolix.retail.ui.x.server.forms

import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import com.alnolix.retail.types.trace.Trace
import com.alnolix.retail.types.trace.TraceCategory
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.ui.x.server.UxRequest
import com.alnolix.retail.ui.x.server.forms.view.PinKeypadLayout

/**
 * The [PinEntry] class manages PIN entry forms. PIN entry forms show a certain layout defined by an application.
 * @see UxForm
 */
class PinEntry(
    activity: AppCompatActivity,
    requestedOrientation: Int,
    onShowLayoutView: ((ViewGroup, formName: String) -> ViewGroup)?
) :
    UxForm(activity, requestedOrientation, onShowLayoutView) {

    private val trace = Trace(category = TraceCategory.Ui)

    /**
     * Update the form. Returns true if the form is being updated, false otherwise.
     * @param request The request that will update the PIN entry form.
     * @see UxFormBase.updateForm
     */
    @UiThread
    override fun updateForm(request: HashMap<String, Any>): Boolean {
        // The physical keypad flag is checked only after the base class accepts the update, so a
        // rejected request never hides the on-screen button.
        if (super.updateForm(request)) {
            if (UxRequest.getPhysicalKeypadFlag(request)) {
                // Hidden with forcePutAway, so the physical keypad flag overrides the button's
                // normal put-away handling.
                putAwayIngenicoButton(layoutView, true)
            }
            return true
        }
        return false
    }

    /**
     * Displays an existing PinEntry layout.
     * @param formName The name of the layout file to load.
     * @param request The request applied to the form once the keypad layout is ready.
     * @param view The view in which the new form is going to be added
     * @param formType ignored; the form type is always [IForm.Type.PinEntry].
     */
    @UiThread
    override fun showForm(
        formName: String,
        request: HashMap<String, Any>,
        view: ViewGroup,
        formType: IForm.Type
    ) : Boolean {
        trace.d { "name=$formName (${PinEntry::class.java.simpleName})" }
        reset()
        currentFormName = formName
        currentFormType = IForm.Type.PinEntry
        trace.i { "Form type is $currentFormType" }

        // When the orientation check says to skip, the orientation is still applied and true is
        // returned, so the request counts as handled without loading any layout.
        if (this.needToSkipTheShowFormRegardingOrientation(
                requestedOrientation = requestedOrientation
            )
        ) {
            activity.requestedOrientation = requestedOrientation
            return true
        }
        activity.requestedOrientation = requestedOrientation
        // A layout supplied by the showLayoutView callback wins; otherwise the activity content is
        // replaced by the layout resource named formName.
        layoutView = (showLayoutView?.invoke(view, formName) ?: run {
            activity.setContentView(getLayoutId(formName))
            return@run activity.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        })

        PinKeypadLayout.onLayoutReady = {
            // The listener replaces itself with a no-op, so the update and OnScreen below run only
            // once, even if the keypad reports ready again.
            PinKeypadLayout.onLayoutReady = {}

            updateForm(request)

            // A null keypad info still sends OnScreen, with pinKeypadLayout set to null, unless the
            // form is disabled.
            getPinKeypadInfo(layoutView)?.also { info ->
                if (UxRequest.getFormDisabledFlag(request) == true) {
                    disableLayout()
                } else {
                    sendOnScreen(
                        formName = formName,
                        currentFormType = currentFormType,
                        orientation = currentOrientation,
                        pinKeypadLayout = info
                    )
                    sendErrorIfRequestDoesNotMatchTheForm(request)
                }
            } ?: run {
                trace.d { "No any buttons or wrong number of buttons present on PinKeypadLayout." }
                if (UxRequest.getFormDisabledFlag(request) == true) {
                    disableLayout()
                } else {
                    trace.d { "Send OnScreen with pinKeypadLayout as null." }
                    sendOnScreen(
                        formName = formName,
                        currentFormType = currentFormType,
                        orientation = currentOrientation,
                        pinKeypadLayout = null
                    )
                    sendErrorIfRequestDoesNotMatchTheForm(request)
                }
            }
        }
        // Returns true before the keypad is ready; OnScreen is sent later from the layout-ready
        // callback.
        return true
    }
}
