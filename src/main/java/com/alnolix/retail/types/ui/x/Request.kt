package com.alnolix.retail.types.ui.x

/**
 * Each key's string, not the property name, is the map entry name, and some differ: FORM_IMAGE_URI
 * is stored as "form_images" and FORM_SHOW_UNTIL_SCROLL as "form_accept_until_scroll". Changing a
 * string changes the stored entry name. Strings must stay distinct, because a second key with the
 * same string overwrites the first in the map. The key class decides which putData or getData
 * overload applies, and a value read back as a different type comes out as null.
 */
object Request : Message() {
    /** All form messages. These are only valid at a form prompt and are dynamic to the current form. */
    /** To invoke a command on a _form_. */
    val FORM_COMMAND = StringKey("form_command")

    /**
     * To address a _form_ with messages, updates or invoke functions.
     */
    val FORM_NAME = StringKey("form_name")

    /**
     * Texts used for a _form_. Map of String (element name) &lt;=&gt; String (content)
     */
    val FORM_TEXTS = ParcelableKey("form_texts")

    /** Images used for a _form_ map of image id &lt;=&gt; image uri */
    val FORM_IMAGE_URI = ParcelableKey("form_images")

    /** Visibility info used for a _form_ map of id &lt;=&gt; visibility  */
    val FORM_VISIBILITY = ParcelableKey("form_visibility")

    /** ListBox data used for a _form_ map of: id &lt;=&gt; List<T>;  */
    val FORM_LIST_BOX = ParcelableKey("form_list_box")

    /**
     * Mask generated input format.
     */
    val FORM_INPUT_FORMAT = ParcelableKey("form_input_format")

    /**
     * Custom format specifier to specify valid input data
     */
    val FORM_INPUT_CUSTOM_FORMAT_SPECIFIER = ParcelableKey("form_input_custom_format_specifier")

    /** Min/max entry length. */
    val FORM_MIN_MAX_ENTRY = ParcelableKey("form_min_max_entry")

    /**
     * Sets the timeout value of a _form_
     */
    val FORM_SET_TIMEOUT = IntegerKey("form_set_timeout")

    /** Accept input only after scrolling to the end */
    val FORM_SHOW_UNTIL_SCROLL = ParcelableKey("form_accept_until_scroll")

    /** Minimum size of the given signature */
    val FORM_MINIMUM_SIGNATURE_SIZE = ParcelableKey("form_minimum_signature_size")

    /** Timeouts for the different stages of signing, see [SignatureTimeouts] */
    val FORM_SIGNATURE_TIMEOUT = ParcelableKey("form_signature_timeout")

    /** If true, the form is disabled */
    val FORM_DISABLED = BooleanKey("form_disabled")

    /** If true, the text is interpreted as html */
    val FORM_TEXT_IS_HTML = ParcelableKey("form_text_is_html")

    /**
     * Types of forms which are allowed to be shown.
     */
    val FORM_TYPE_WHITELIST = ListKey("form_type_whitelist")

    /** Orientation mode for internal use */
    val ORIENTATION_MODE = StringKey("orientation_mode")

    /**
     * Enables or disables the screen saver
     */
    val ENABLE_SCREEN_SAVER = BooleanKey("enable_screen_saver")

    /**
     * Set locale for UX-APK
     *
     * @see java.util.Locale
     */
    val SET_LOCALE = StringKey("set_locale")

    /**
     * This field allows to indicate, that the UX-APK has no activity.
     */
    val NON_ACTIVITY = BooleanKey("non_activity")

    /**
     * Indicates that the connecting driver has a physical keypad
     */
    val HAS_PHYSICAL_KEYPAD = BooleanKey("has_physical_keypad")

    /** Defines if a back button is available */
    val HAS_BACK_BUTTON = BooleanKey("has_back_button")

    /**
     * Updates the form line display, see [UpdateFormLineDisplay].
     */
    val UPDATE_FORM_LINE_DISPLAY = ParcelableKey("update_form_line_display")

    /** Enables the line display line compression. */
    val LD_LINE_COMPRESSION = BooleanKey("ld_line_compression")
}
