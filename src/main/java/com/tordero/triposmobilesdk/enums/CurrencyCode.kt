/*
 * Describes each supported currency as an enum constant carrying its numeric value, name, symbol,
 * symbol position and a NumberFormat. Four euro constants share the same value and name and differ
 * only in formatting locale and symbol position, so a lookup by value or name alone cannot tell
 * them apart. Each constant builds its NumberFormat lazily on first access and then reuses that
 * same instance.
 */
package com.tordero.triposmobilesdk.enums

import java.text.NumberFormat
import java.util.Locale

/**
 * Shared by all four euro constants so their value and currencyName stay identical.
 */
private const val EURO_CODE = 978
private const val EURO_NAME = "EUR"

enum class CurrencyCode {

    CAD {
        override val currencySymbolPosition: CurrencySymbolPosition = CurrencySymbolPosition.PREFIX
        override val value: Int = 124
        override val currencyName: String = "CAD"
        override val currencySymbol: String = "$"
        override val numberFormat: NumberFormat by lazy {
            NumberFormat.getCurrencyInstance(Locale.CANADA)
        }
    },
    GBP {
        override val currencySymbolPosition: CurrencySymbolPosition = CurrencySymbolPosition.PREFIX
        override val value: Int = 826
        override val currencyName: String = "GBP"
        override val currencySymbol: String = "£"
        override val numberFormat: NumberFormat by lazy {
            NumberFormat.getCurrencyInstance(Locale.UK)
        }
    },
    EURO_IRELAND_FORMATTING {
        override val currencySymbolPosition: CurrencySymbolPosition = CurrencySymbolPosition.PREFIX
        override val value: Int = EURO_CODE
        override val currencyName: String = EURO_NAME
        override val currencySymbol: String = "€"
        override val numberFormat: NumberFormat by lazy {
            NumberFormat.getCurrencyInstance(Locale.forLanguageTag("en-IE"))
        }
    },
    EURO_NETHERLANDS_FORMATTING {
        override val currencySymbolPosition: CurrencySymbolPosition = CurrencySymbolPosition.PREFIX
        override val value: Int = EURO_CODE
        override val currencyName: String = EURO_NAME
        override val currencySymbol: String = "€"
        override val numberFormat: NumberFormat by lazy {
            NumberFormat.getCurrencyInstance(Locale.forLanguageTag("nl-NL"))
        }
    },
    EURO_FRANCE_FORMATTING {
        // France and Germany are the only SUFFIX constants; the Netherlands euro constant stays
        // PREFIX despite sharing the currency.
        override val currencySymbolPosition: CurrencySymbolPosition = CurrencySymbolPosition.SUFFIX
        override val value: Int = EURO_CODE
        override val currencyName: String = EURO_NAME
        override val currencySymbol: String = "€"
        override val numberFormat: NumberFormat by lazy {
            NumberFormat.getCurrencyInstance(Locale.FRANCE)
        }
    },
    EURO_GERMANY_FORMATTING {
        override val currencySymbolPosition: CurrencySymbolPosition = CurrencySymbolPosition.SUFFIX
        override val value: Int = EURO_CODE
        override val currencyName: String = EURO_NAME
        override val currencySymbol: String = "€"
        override val numberFormat: NumberFormat by lazy {
            NumberFormat.getCurrencyInstance(Locale.GERMANY)
        }
    },
    USD {
        override val currencySymbolPosition: CurrencySymbolPosition = CurrencySymbolPosition.PREFIX
        override val value: Int = 840
        override val currencyName: String = "USD"
        override val currencySymbol: String = "$"
        override val numberFormat: NumberFormat by lazy {
            // Unlike the other constants, USD overrides locale defaults with no grouping
            // separators and exactly two decimals, so 1234.5 formats as $1234.50 rather than
            // $1,234.50.
            NumberFormat.getCurrencyInstance(Locale.US).apply {
                isGroupingUsed = false
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }
        }
    };

    /**
     * Every constant must override all five abstract members, so adding a constant without one of
     * them fails to compile.
     */
    abstract val currencyName: String
    abstract val currencySymbol: String
    abstract val numberFormat: NumberFormat
    abstract val value: Int
    /**
     * The symbol position is stored apart from numberFormat, which places the symbol according to
     * its own locale.
     */
    abstract val currencySymbolPosition: CurrencySymbolPosition

}
