package com.alnolix.retail.ui.x.server.forms

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.alnolix.retail.types.ui.InputFormat
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.Orientation
import com.alnolix.retail.types.ui.x.Error
import java.util.HashMap

/**
 * defines public interface of UX Form object, all other UX forms must implemenet it
 */
interface IUxForm {

    /**
     * showForm layout entry
     */
    fun showForm(formName: String, request: HashMap<String, Any>, view: ViewGroup, formType: IForm.Type): Boolean

    /**
     * updateForm layout entry
     */
    fun updateForm(request: HashMap<String, Any>): Boolean

    /**
     * stopForm request
     */
    fun stopForm()

    /**
     * abortForm request
     */
    fun abortForm(request: HashMap<String, Any>): Boolean

    /**
     * stopActivity
     */
    fun stopActivity(request: HashMap<String, Any>): Boolean

    /**
     * IUxForm Request Handler
     */
    fun handleRequest(intent: Intent?, view: ViewGroup, formType: IForm.Type): Boolean

    /**
     * Proxy entry for form activity default Request Handler
     */
    fun handleRequest(intent: Intent?): Boolean

    /**
     *  runtime layout
     */
    var requestedOrientation: Int

    /**
     * Orientation of the form as currently shown, as distinct from the requested orientation.
     */
    val currentOrientation: Orientation

    /**
     * reflect current layout
     */
    var layoutView: ViewGroup

    /**
     * reflect current form name
     */
    var currentFormName: String

    var currentFormType: IForm.Type

    /**
     * Offline sets this after sending complete, so complete is reported at most once per form.
     */
    var hasCompleted: Boolean

    /**
     * When set, builds the layout from the root view and form name and returns the view to use;
     * Offline falls back to getLayoutId otherwise.
     */
    var showLayoutView: ((rootView: ViewGroup, formName: String) -> ViewGroup)?

    fun getLayoutId(entryName: String): Int

    /**
     * Returns null when the view is not found; onError then gets the name, error code and message.
     */
    fun getView(id: String, onError: ((name: String, code: Error, message: String) -> Unit)?): View?

    var inputFormat: InputFormat

    fun dismiss() // close activity form

    fun cancelFormTimeout()

    fun setFormTimeout(millisInFuture: Long, onFinishTimer: () -> Unit) // set form timer

    fun onFormTimeout()

    fun resetFormTimeout()

    /**
     * Offline reports completion on show only while this is false.
     */
    val isFormTimerOn: Boolean

    fun enableScreenSaver(enable: Boolean)

    fun sendOnUserSequence(userSequence: String)

    /**
     * errorText defaults to an empty string.
     */
    fun sendError(formName: String, error: Error, errorText: String = "")
}
