package com.tordero.triposmobilesdk.responses

/**
 * A Dynamic Currency Conversion data model class to read information related to a response from DCC.
 * @property conversionProvider Name of the DCC provider that provides the conversion rate, markup and service brand.
 * @property foreignTransactionAmount Foreign transacted amount.
 * @property foreignCurrencyCode ISO4217 three digit currency code for the currency conversion amount to be transacted in.
 * @property markUp Markup percentage by provider.
 * @property conversionRate Current conversion rate for foreign transaction.
 */
interface DynamicCurrencyConversionResponse {
    var conversionProvider: String
    /**
     * Amounts, rate and markup are all carried as strings, so callers must parse them, and this
     * interface fixes no number format.
     */
    var foreignTransactionAmount: String
    var foreignCurrencyCode: String
    var markUp: String
    var conversionRate: String
}
