/*
 * Converts BigDecimal amounts to and from the text form used in Express XML, through a US-locale
 * DecimalFormat with two fixed decimals and no grouping. On failure, both directions log and
 * return null instead of throwing.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.apache.logging.log4j.Logger;
import org.simpleframework.xml.transform.Transform;

/**
 * Transformer for BigDecimal amounts in Express
 */
class BigDecimalTransform implements Transform<BigDecimal> {

    private static final String TAG = "ExpressMatcher-BigDecimalTransform";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * A new format is built on each call, so no DecimalFormat, which is not thread-safe, is shared
     * between calls. US dollars have 2 default fraction digits, which fixes both the minimum and
     * the maximum at 2.
     */
    private DecimalFormat getDecimalFormat() {
        // Create and configure a DecimalFormat object for US currency amounts
        // without grouping
        DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(Locale.US);
        Currency currency = Currency.getInstance(Locale.US);
        format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        format.setGroupingUsed(false);
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(Character.MAX_VALUE);
        return format;
    }

    @Override
    public BigDecimal read(String value) {
        try {
            DecimalFormat format = getDecimalFormat();
            Number number = format.parse(value);
            // The parsed number passes through a double, so scale is lost: "1234.50" reads as
            // 1234.5. Compare results with compareTo, not equals.
            return BigDecimal.valueOf(number.doubleValue());
        } catch (Exception e) {
            logger.info(e.getLocalizedMessage() + " Failed to parse a decimal of value "+value+" from express");
        }
        return null;
    }

    @Override
    public String write(BigDecimal value) {
        try {
            DecimalFormat format = getDecimalFormat();
            // 1234.5 is written as "1234.50", and 12.345 rounds half-even to "12.34".
            return format.format(value);
        } catch (Exception e) {
            logger.info(e.getLocalizedMessage()+" Failed to format a decimal of value "+value+".");
        }
        return null;
    }

}
