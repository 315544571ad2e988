package com.alnolix.retail.ui.x.server

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.alnolix.retail.types.trace.Trace
import com.alnolix.retail.types.trace.TraceCategory
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.WrongFormTypeException
import com.alnolix.retail.types.ui.x.Error
import com.alnolix.retail.types.ui.x.Request
import com.alnolix.retail.types.ui.x.convertToHashMap
import com.alnolix.retail.types.ui.x.getData
import com.alnolix.retail.ui.x.server.forms.IUxForm
import com.alnolix.retail.ui.x.server.forms.Offline
import com.alnolix.retail.ui.x.server.forms.PinEntry
import com.alnolix.retail.ui.x.server.forms.Signature
import com.alnolix.retail.ui.x.server.forms.TermsAndConditions
import com.alnolix.retail.ui.x.server.forms.UxForm
import com.alnolix.retail.ui.x.server.util.determineTheFormType
import com.alnolix.retail.ui.x.server.util.getLayoutId
import java.io.Serializable
import java.util.Locale

/**
 * This object handles all requests regarding UIX's standard forms' implementations or customized forms.
 */
object UxFormManager {
    /**
     * Enables/disables the screen saver mode
     */
    var screenSaverEnabled: Boolean? = null
        internal set

    /**
     * Enables/disables back button event processing
     *
     * When `true` (the default), pressing the back button finishes the activity.
     * When `false`, the back button is ignored.
     */
    var backButtonEnabled = true
        internal set

    /**
     * Currently set locale
     */
    var savedLocale: Locale? = null
        internal set

    /**
     * Set by init; handleRequest before init throws, as does any use of defaultForm.
     */
    private lateinit var inflater: LayoutInflater
    private var trace = Trace(TraceCategory.Ui)
    private val uxCustomForms: MutableMap<String, IUxForm> = mutableMapOf()
    private lateinit var defaultForm: IUxForm

    /**
     * Initialize the forms
     */
    fun init(
        activity: AppCompatActivity,
        orientation: Int,
        onShowLayoutView: (rootView: ViewGroup, formName: String) -> ViewGroup
    ) {
        // Applied before any form below is built.
        savedLocale?.let { activity.setLocale(it) }
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // uxForms is emptied here, so a second init replaces the built-in forms.
        uxForms.clear()
        uxCustomForms.clear()
        defaultForm = UxForm(activity, orientation, onShowLayoutView)
        uxForms.add(defaultForm)
        uxForms.add(Signature(activity, orientation, onShowLayoutView))
        uxForms.add(TermsAndConditions(activity, orientation, onShowLayoutView))
        uxForms.add(PinEntry(activity, orientation, onShowLayoutView))
        // Forms added by name take precedence over dispatch by form type.
        addUxForm("offline", Offline(activity, orientation, onShowLayoutView))
        // One portrait instance serves both names, so clear() stops it twice and updateOrientation
        // overrides its portrait setting.
        val pinOnGlassForm:PinEntry = PinEntry(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, onShowLayoutView)
        addUxForm("pin_on_glass_normal", pinOnGlassForm)
        addUxForm("pin_on_glass_ada", pinOnGlassForm)
    }

    /**
     * You can add an additional forms here, or use someone else's implementations
     *
     * @param formName the form name
     * @param formServer the [IUxForm] implementation
     */
    fun addUxForm(formName: String, formServer: IUxForm) {
        // A second form with the same name replaces the first.
        uxCustomForms[formName] = formServer
    }

    /**
     * Without a convertible "broadcast_data" extra, the default form handles the raw intent.
     */
    fun handleRequest(activity: AppCompatActivity, intent: Intent?) {
        (intent?.extras?.getSerializable("broadcast_data") as? Serializable)?.convertToHashMap()?.let { request ->
            handleRequest(activity, intent, request)
            return
        }
        defaultForm.handleRequest(intent)
    }

    /**
     * Stops all created forms
     */
    fun clear() {
        uxCustomForms.forEach { (_, form) -> form.stopForm() }
        uxForms.forEach { form -> form.stopForm() }
        uxForms.clear()
        uxCustomForms.clear()
    }

    /**
     * Updates [IUxForm.requestedOrientation] to the given value for all installed forms.
     *
     * @param orientation an orientation value
     *
     * @see [android.app.Activity.setRequestedOrientation]
     */
    fun updateOrientation(orientation: Int) {
        // Overrides every orientation given at init, custom forms included.
        uxForms.forEach { it.requestedOrientation = orientation }
        uxCustomForms.forEach { (_, form) ->
            form.requestedOrientation = orientation
        }
    }

    /**
     * Filters and calls clear UX forms requests
     */
    private fun handleRequest(
        activity: AppCompatActivity,
        intent: Intent?,
        request: HashMap<String, Any>
    ) {
        val formName = request.getData(Request.FORM_NAME) ?: run {
            defaultForm.handleRequest(intent)
            return
        }
        val layoutId = getLayoutId(activity, formName)
        // A non-positive layout id is treated as form not found.
        if (layoutId <= 0) {
            "Form \"$formName\" not found".let { message ->
                trace.e { message }
                defaultForm.sendError(formName, Error.FormNotFound, message)
                return
            }
        }
        // Preview layout view and check a form configuration
        val previewLayoutView = inflater.inflate(layoutId, null, false) as ViewGroup
        val formType: IForm.Type
        try {
            formType = determineTheFormType(previewLayoutView)
        } catch (e: WrongFormTypeException) {
            trace.e { "WrongFormTypeException: ${e.message}" }
            defaultForm.sendError(formName, Error.WrongFormType, e.message)
            return
        }
        // A null or empty white list allows every type; otherwise the type must be listed, e.g.
        // list [PinEntry] with a Signature layout gives WrongFormType.
        UxRequest.getFormTypeWhiteList(request)
            ?.takeIf { it.isNotEmpty() } // Make the white list "not-set" if it is empty
            ?.takeIf { !it.contains(formType) }?.let {
                "Form \"$formName\" is restricted to show".let { message ->
                    trace.e { message }
                    defaultForm.sendError(formName, Error.WrongFormType, message)
                    return
                }
            }
        // A name match returns here, before any back callback is added.
        if (uxCustomForms.containsKey(formName)) {
            trace.d { "Call handler according form name." }
            uxCustomForms[formName]?.handleRequest(intent, previewLayoutView, formType)
            return
        }

        trace.d { "Call handler according form type." }
        // When no form of the matching class is registered, the request is dropped without an
        // error.
        when (formType) {
            IForm.Type.Signature ->
                uxForms.filterIsInstance<Signature>()
                    .firstOrNull()?.handleRequest(intent, previewLayoutView, formType)

            IForm.Type.TermsAndConditions ->
                uxForms.filterIsInstance<TermsAndConditions>()
                    .firstOrNull()?.handleRequest(intent, previewLayoutView, formType)

            IForm.Type.PinEntry ->
                uxForms.filterIsInstance<PinEntry>()
                    .firstOrNull()?.handleRequest(intent, previewLayoutView, formType)
            else -> defaultForm.handleRequest(intent, previewLayoutView, formType)
        }

        // The callback is replaced on every request that gets here; it handles the press and reads
        // backButtonEnabled at that moment.
        activity.onBackButtonPressed {
            when (backButtonEnabled) {
                true -> {
                    activity.finish()
                }
                else -> {
                    // consider the back button disabled for the application
                }
            }
        }
    }

    /**
     * Declares the used Form array
     */
    private val uxForms = mutableListOf<IUxForm>()

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Handles the back button pressed
     */
    private fun AppCompatActivity.onBackButtonPressed(block: () -> Unit) {
        backCallback?.remove()
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                block.invoke()
            }
        }
        backCallback = callback
        onBackPressedDispatcher.addCallback(
            this,
            callback
        )
    }

    /**
     * Sets the given locale as default and applies it to the activity's resources
     */
    private fun AppCompatActivity.setLocale(loc: Locale) {
        // The live configuration object is changed in place, then pushed back below.
        val newConfig = baseContext.resources.configuration
        // Changes the default locale for the whole process, not just this activity.
        Locale.setDefault(loc)
        newConfig.setLocale(loc)
        newConfig.setLayoutDirection(loc)
        baseContext.resources.updateConfiguration(newConfig, baseContext.resources.displayMetrics)
    }

    /**
     * Default locale to English
     */
    fun parseLocale(locale: String): Locale {
        var loc: Locale = Locale.ENGLISH
        // "de_AT" gives Locale("de", "AT"), "en" gives Locale("en"); parts after the second are
        // ignored, so "sr_RS_Latn" gives Locale("sr", "RS").
        val split = locale.split("_")
        loc = if (split.isNotEmpty()) {
            if (split.count() == 1) {
                Locale(split[0])
            } else {
                Locale(split[0], split[1])
            }
        } else {
            Locale.ENGLISH
        }
        return loc
    }
}
