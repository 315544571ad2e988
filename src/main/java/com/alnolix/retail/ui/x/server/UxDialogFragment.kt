/*
 * Shows an IUxForm inside a dialog. newInstance keeps the form and request map in fields.
 * onCreateView asks the form for a layout by the request's form name and inflates it into the
 * form's layoutView. onViewCreated passes that view and the request to showForm, and onStart hides
 * the dialog window's system bars. If either field is null, no view is built and nothing is shown.
 */
package com.alnolix.retail.ui.x.server

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import com.alnolix.retail.types.ui.x.Request
import com.alnolix.retail.types.ui.x.getData
import com.alnolix.retail.ui.x.server.forms.IUxForm

class UxDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(
            form: IUxForm,
            request: HashMap<String, Any>
        ): UxDialogFragment {
            val fragment = UxDialogFragment()
            fragment.uxForm = form
            fragment.uxRequestData = request
            return fragment
        }
    }

    private var uxForm: IUxForm? = null
    private var uxRequestData: HashMap<String, Any>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A missing form name, or a layout id of 0 from the form, yields a null view, so
        // onViewCreated is not called.
        return uxRequestData?.getData(Request.FORM_NAME)?.let { formName ->
            val layoutId = uxForm?.getLayoutId(formName) ?: 0
            if (layoutId != 0) {
                // The inflated root is kept on the form so the form's own code can reach its
                // views. The cast requires the layout root to be a ViewGroup.
                uxForm?.layoutView = inflater.inflate(layoutId, container) as ViewGroup
                uxForm?.layoutView
            } else null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uxRequestData?.let { data ->
            uxForm?.showForm(
                data.getData(Request.FORM_NAME) ?: "", data,
                view as ViewGroup, uxForm!!.currentFormType)
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->
            hideSystemUI(window)
        }
    }

    /**
     * Hides the system bars; they show transiently when swiped in
     */
    private fun hideSystemUI(window: Window) {
        var windowInsetsControllerCompat: WindowInsetsControllerCompat
        // Lets the window draw behind the bars, so hiding them leaves no empty inset space.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        windowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsControllerCompat.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
