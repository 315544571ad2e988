/*
 * Request data giving an element's input format and entry bounds. maxEntry defaults to -1.
 */
package com.alnolix.retail.types.ui

class CustomFormSetInputFormat(id: String, val inputFormat: InputFormat, val minEntry: Int, val maxEntry: Int = -1, val customFormatSpecifier: String = "") : CustomFormRequestData(id)
