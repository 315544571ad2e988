/*
 * Input formats that callers can choose for input forms and custom form fields.
 */
package com.alnolix.retail.types.ui

enum class InputFormat {
    Raw,
    NumericRaw,
    Custom,
    FormSpecific
}
