package com.alnolix.retail.types.ui.forms

/**
 * Methods to manage forms and set delegates to get specific callbacks. [IFormManager] objects are unique and platform bound and therefore must be handled by the shop only through [FormManager].
 */
interface IFormManager {
    /**
     * The currently visible form.
     *
     * @return The current form if available.
     */
    fun getCurrentForm(): IForm?

    /**
     * Creates an [IForm] object with given name.
     *
     * @param id The unique form name of the [QuickForm].
     * @return An instance of [IForm] if created successfully.
     */
    fun loadForm(id: String): IForm

    /**
     * Stops [IForm] by deleting/removing the view from the view hierarchy.
     *
     * @param form The form to unload.
     */
    fun unloadForm(form: IForm)

    /**
     * The callback to invoke when the **[IFormManager]** object has received a sequence of single and / or multiple press button actions from ProcessPP.
     *
     * The callback receives the sequence of user keys received from the system.
     */
    var onUserSequence: ((String) -> Unit)?

    /**
     * The callback to invoke when the **[IFormManager]** object has received instruction to disable the **[onUserSequence]**.
     */
    var onClearOverrides: ((forms: IForm.Type) -> Unit)?

    /**
     * The callback to invoke when the **[IFormManager]** object has received instruction to clear the overriding of physical keys.
     */
    var onClearOverriddenPhysicalKeys: (() -> Unit)?

    /**
     * The callback to invoke when the **[IFormManager]** object is being instructed to stop gracefully.
     */
    val onStop: (() -> Unit)?

    /**
     * Initialize the form manager by setting required subscriber and optionally clearing overrides.
     */
    fun initialize()

    /**
     * Terminates the form manager (unsubscribe everything needed and ensure no crashes happen)
     */
    fun terminate()
}
