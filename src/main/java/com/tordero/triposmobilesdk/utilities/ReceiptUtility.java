/*
 * Masks a card number to six asterisks followed by its last four characters; null input or input
 * of four characters or fewer returns null.
 */
package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

public final class ReceiptUtility
{
    private static Logger logger = Log4jHelper.getLogger("HealthcareUtility");

    public static String maskAllButLastFour(String cardNumber){
        if(cardNumber != null) {
            int size = cardNumber.length();
            if (size > 4) {
                int lastFourDigits = 4;
                String lastXNumbers = cardNumber.substring(size - lastFourDigits);
                String maskedString = "**********";
                // The length works out to (4 + 10) - 4 - 4 = 6, so "4111111111111111" becomes
                // "******1111" whatever the input's length.
                return maskedString.substring(0, (lastFourDigits + maskedString.length()) - lastFourDigits
                        - lastXNumbers.length()) + lastXNumbers;
            }
        }
        return null;
    }
}
