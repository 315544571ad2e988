package com.tordero.triposmobilesdk

import com.tordero.triposmobilesdk.exceptions.CurrencyInputEnableException
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException

import java.math.BigDecimal

/**
 * Implemented by devices that can ask the cardholder to pick a currency for dynamic currency
 * conversion. Nothing is returned: the outcome arrives later through the listener, and setup
 * failures are thrown as the exceptions listed below.
 */
interface CurrencyConversionInputDevice {

    /**
     * Enables currency conversion input on the device.
     *
     * @param prompt                              Message to the cardholder
     * @param dccCurrencyCodes                    ISO 4217 currency code strings
     * @param dccCurrencyNames                    Currency names
     * @param conversionRate                      Conversion rate
     * @param dynamicCurrencyConversionListener   DynamicCurrencyConversionListener
     * @throws DeviceNotConnectedException          thrown when device is not connected
     * @throws DeviceNotInitializedException        thrown when device is not initialized before
     * @throws CurrencyInputEnableException         thrown when some error happens on the device while
     * trying to enable currency input
     */
    @Throws(DeviceNotConnectedException::class,
        DeviceNotInitializedException::class,
        CurrencyInputEnableException::class)
    fun enableDccInput(
        prompt: String,
        dccCurrencyCodes: Array<String>,
        dccCurrencyNames: Array<String>,
        conversionRate: BigDecimal,
        dynamicCurrencyConversionListener: DynamicCurrencyConversionListener)
}
