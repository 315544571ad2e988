/*
 * Shows a terms-and-conditions form, fills its texts and visibilities from a request map, and
 * reports the first OK or cancel choice to the UX server. showForm picks the layout and then calls
 * updateForm, which sets texts, records which views stay hidden until the text has been read, and
 * wires the listeners. Those views appear when the scroll view reaches its bottom, or when the
 * layout-change listener on the text finds that no scrolling is needed. completeForm uses
 * hasCompleted so that only the first press is reported.
 */
package com.alnolix.retail.ui.x.server.forms

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.alnolix.retail.types.trace.Trace
import com.alnolix.retail.types.trace.TraceCategory
import com.alnolix.retail.types.ui.forms.ButtonResult
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.x.Error
import com.alnolix.retail.types.ui.x.Visibility
import com.alnolix.retail.ui.x.server.UxRequest

class TermsAndConditions(
    activity: AppCompatActivity,
    requestedOrientation: Int,
    onShowLayoutView: ((ViewGroup, String) -> ViewGroup)?)
  : UxFormBase(activity, requestedOrientation, onShowLayoutView) {

  /**
   * Maps a view id to its show-until-scroll flag; only ids flagged true are ever toggled.
   */
  private val showUntilScrollViews = mutableMapOf<String, Boolean>()
  private var scrollView: ScrollView? = null
  private var trace = Trace(TraceCategory.Ui)

  // Single instance so the same listener can be removed again
  private val layoutChangeListener = View.OnLayoutChangeListener(::onLayoutChange)

  override fun showForm(formName: String, request: HashMap<String, Any>, view: ViewGroup, formType: IForm.Type): Boolean {
    if (!super.showForm(formName, request, view, formType)) {
      return false
    }

    // If the orientation check says to skip, showForm returns true right after setting the
    // orientation, so the form type, updateForm and the on-screen message are all skipped.
    layoutView =
      if (needToSkipTheShowFormRegardingOrientation(this.requestedOrientation)) {
        activity.requestedOrientation = this.requestedOrientation
        return true
      }
      else {
        activity.requestedOrientation = this.requestedOrientation
        // Getting the layout view
        showLayoutView?.invoke(view, formName) ?: run {
          activity.setContentView(getLayoutId(formName))
          activity.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        }
      }

    // Switch to terms and conditions
    currentFormType = IForm.Type.TermsAndConditions
    trace.i { "Form type is $currentFormType" }

    // Update the layout
    updateForm(request)

    // A missing disabled flag counts as false, so the on-screen message is sent.
    val disabled = UxRequest.getFormDisabledFlag(request) ?: false
    if (disabled) {
      disableFormWhenLayoutReady()
    }
    else {
      sendOnScreen(formName, currentFormType,
        activity.resources.configuration.orientation.toUxOrientation() )
    }
    return true
  }

  override fun updateForm(request: HashMap<String, Any>): Boolean {
    if (!super.updateForm(request)) {
      return false
    }

    // Set the texts and visibilities
    UxRequest.onEachFormText(request) { id: String, text: String -> setText(id, text) { formName: String, error: Error, errorText: String -> traceError(formName, error, errorText)} }
    UxRequest.onEachFormVisibility(request) { id: String, visible: Visibility -> setVisibility(id, visible) { formName: String, error: Error, errorText: String -> traceError(formName, error, errorText)} }
    if (UxRequest.getPhysicalKeypadFlag(request)) {
      putAwayIngenicoButton(layoutView, true)
    }

    // Entries accumulate across updates: a later request can change an id's flag but never removes
    // the id.
    UxRequest.onEachFormShowUntilScroll(request) { id, value ->
      showUntilScrollViews[id] = value
    }

    // Sets the button calls
    setListeners(UxRequest.getPhysicalKeypadFlag(request))
    return true
  }

  private fun traceError(formName: String, error: Error, errorText: String) {
    trace.e { "$error for '$formName': $errorText" }
  }

  private fun setListeners(hasPhysicalKeypad: Boolean) {

    // Views that can't be found are reported through sendError and come back null, so the matching
    // listener setup below is skipped.
    val tcText = getView("tc_text", ::sendError)
    scrollView = getView("scroll_view", ::sendError) as? ScrollView
    val buttonOk = getView("btn_enter", ::sendError)
    val buttonCancel = getView("btn_cancel", ::sendError)

    val buttonGreen = getView("btn_green_key", ::sendError)
    val buttonRed = getView("btn_red_key", ::sendError)

    buttonOk?.setOnClickListener {
      onOkButtonClicked(tcText, this, "btn_enter")
    }
    buttonCancel?.setOnClickListener {
      onCancelButtonClicked(tcText, this, "btn_cancel")
    }

    // The green and red key handlers are only set when a physical keypad is flagged and the
    // matching view exists.
    if (hasPhysicalKeypad) {
      if (buttonGreen != null) {
        onGreenKeyPressed = {
          onOkButtonClicked(tcText, this, "btn_green_key")
        }
      }
      if (buttonRed != null) {
        onRedKeyPressed = {
          onCancelButtonClicked(tcText, this, "btn_red_key")
        }
      }
    }


    scrollView?.setOnScrollChangeListener { v, _, _, _, _ ->
      //Have we arrived at the bottom of the scrollView ?
      if (!v.canScrollVertically(1)) {
        // Only entries flagged true are shown here, the same ones onLayoutChange handles.
        showUntilScrollViews.forEach { entry ->
          // When bottom of scrollView is reached, show Views until scroll
          if (entry.value) getView(entry.key, ::sendError)?.visibility = View.VISIBLE
        }
      }
    }

    tcText?.addOnLayoutChangeListener(layoutChangeListener)
  }

  private fun onOkButtonClicked(tcText: View?, tac: TermsAndConditions, key: String) {
    // Removing the shared listener instance stops later layout passes from changing visibilities
    // after the form is finished.
    tcText?.removeOnLayoutChangeListener(tac.layoutChangeListener)
    completeForm(ButtonResult(key = key))
  }

  private fun onCancelButtonClicked(tcText: View?, tac: TermsAndConditions, key: String) {
    tcText?.removeOnLayoutChangeListener(tac.layoutChangeListener)
    completeForm(ButtonResult(key = key))
  }

  /**
   * Compares the viewport with its first child, e.g. a height of 400 against a child of 900 is
   * scrollable; a child at index 0 is required.
   */
  private fun isScrollable(scrollView: ScrollView): Boolean {
    return scrollView.height < scrollView.getChildAt(0).height
  }

  private fun onLayoutChange(tcText: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    showUntilScrollViews.forEach { entry ->
      if (entry.value) {
        // Check if the text has filled the scrollView
        // Display ShowUntilScroll buttons according to this
        getView(entry.key, ::sendError)?.apply {
          // If the text overflows, the view becomes INVISIBLE and waits for the scroll listener;
          // if it fits, or there is no scroll view, it is shown at once.
          visibility = if (scrollView?.let { isScrollable(it) } == true) View.INVISIBLE else View.VISIBLE
        }
      }
    }
  }

  private fun completeForm(result: ButtonResult) {
    // Guards against reporting twice, e.g. when a button tap and a physical key press both arrive.
    if (!hasCompleted) {
      hasCompleted = true
      cancelFormTimeout()
      disableView(this.layoutView)
      val topLayout = activity.findViewById<View>(android.R.id.content)
      resetPhysicalKeysListeners(topLayout)
      uxServer.sendComplete(currentFormName, result)
    }
  }
}
