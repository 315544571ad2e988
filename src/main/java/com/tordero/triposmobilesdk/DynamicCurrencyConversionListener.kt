/*
 * Callbacks for dynamic currency conversion input, reporting either a completed position or an
 * error.
 */
package com.tordero.triposmobilesdk

interface DynamicCurrencyConversionListener: DeviceListener {
    companion object {
        const val OptOut = 1
        const val OptIn = 2
    }
    fun onCurrencyConversionInputCompleted(position: Int)
    fun onCurrencyConversionInputError(exception: Exception)
}
