/*
 * Formats amounts as currency text using the transaction currency's number format. If that lookup
 * throws, it falls back to a US-locale formatter with a "$" symbol and no digit grouping. It also
 * multiplies amounts rounded to cents and reports the transaction currency's symbol and symbol
 * position.
 */
package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.enums.CurrencySymbolPosition;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.logging.log4j.Logger;

public class BigDecimalUtility {
    private final static String TAG = "BigDecimalUtility";
    private static Logger logger = Log4jHelper.getLogger(TAG);

	public static String formatAsCurrency(BigDecimal amount) {
		BigDecimal amountBigDecimal;
        if (amount == null) {
            // A null amount is formatted as zero, e.g. "$0.00" with the fallback formatter.
            amountBigDecimal = new BigDecimal("0.00");
        } else {
        	amountBigDecimal = amount;
        }
		
		DecimalFormat formatter = getCurrencyDecimalFormat(2);
		String formatedAmount = formatter.format(amountBigDecimal);

		return formatedAmount;
	}
    public static String formatAsCurrency(BigDecimal amount,int decimalDigit) {
        BigDecimal amountBigDecimal;
        if (amount == null) {
            amountBigDecimal = new BigDecimal("0.00");
        } else {
            amountBigDecimal = amount;
        }

        DecimalFormat formatter = getCurrencyDecimalFormat(decimalDigit);
        String formatedAmount = formatter.format(amountBigDecimal);

        return formatedAmount;
    }

	private static DecimalFormat getCurrencyDecimalFormat(int decimalDigit) {
		DecimalFormat formatter = null;
		try {
			// Any exception, including a failed cast to DecimalFormat, sends control to the
			// fallback below.
			formatter = (DecimalFormat) VtpModule.getTransactionCurrencyCode().getNumberFormat();
		} catch (Exception e) {
			logger.warn("unable to get CurrencyFormatter: " + e.getMessage());

			formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
			// Override the $ symbol
			DecimalFormatSymbols decimalFormatSymbols = formatter.getDecimalFormatSymbols();
			decimalFormatSymbols.setCurrencySymbol("$");
			// Do not use grouping '0,000'
			formatter.setGroupingUsed(false);
			formatter.setDecimalFormatSymbols(decimalFormatSymbols);
		}

		// Setting both limits fixes the output to exactly decimalDigit decimals; with 2, 3.456
		// becomes "$3.46" in the fallback format.
		formatter.setMaximumFractionDigits(decimalDigit);
		formatter.setMinimumFractionDigits(decimalDigit);
		return formatter;
	}

	public static BigDecimal multiplyAsCurrency(BigDecimal multiplicand,
			BigDecimal multiplier) {
		// Rounds half up to two places: 1.005 × 3 = 3.015 gives 3.02.
		return multiplicand.multiply(multiplier).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	public static CurrencySymbolPosition getCurrencySymbolPosition() {
		return VtpModule.getTransactionCurrencyCode().getCurrencySymbolPosition();
	}

	public static String getCurrencySymbol() {
		return VtpModule.getTransactionCurrencyCode().getCurrencySymbol();
	}
}
