/*
 * Adds interaction callbacks for authorization, PIN entry progress, total changes, keyed entry and
 * input prompts.
 */
package com.tordero.triposmobilesdk

import java.math.BigDecimal

interface ExtendedDeviceInteractionListener : DeviceInteractionListener{
    fun onCustomerAuthenticationRequired()
    fun onAuthorizing(text: String)
    fun onDisplayKeyedEntry()
    fun onTotalAmountChanged(totalAmount: BigDecimal)
    fun onPinOK(text: String)
    fun onPinError(text: String)
    fun onPinEntryShown(digitsEntered: Int)
    /**
     * The keyed-entry callback defaults to null, so prompts may arrive without one.
     */
    fun onPromptForInput(text: String, onKeyedEntryRequested: (() -> Unit)? = null)
}
