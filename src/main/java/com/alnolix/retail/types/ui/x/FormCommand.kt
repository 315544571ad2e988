/*
 * Form commands parsed from their exact enum names; unrecognized strings map to Unknown.
 */
package com.alnolix.retail.types.ui.x

enum class FormCommand {
    Show,
    Update,
    Abort,
    Stop,

    Unknown,
    ;

    companion object {
        fun String.toFormCommand(): FormCommand = enumValues<FormCommand>().firstOrNull { it.toString() == this } ?: Unknown
    }
}
