/*
 * Holds a card's account number and expiration date, plus masked and BIN views of the number. Both
 * views call getAccountNumber(), so subclasses that override it, such as the mag-stripe card, feed
 * their own values into them.
 */
package com.tordero.triposmobilesdk.utilities;

import org.apache.commons.lang3.StringUtils;

public class ParsedCard {
    private final String accountNumber;
    private final String expirationDate;

    /**
     * Used by subclasses that supply their values by overriding the getters.
     */
    public ParsedCard() {
        accountNumber = null;
        expirationDate = null;
    }

    public ParsedCard(String accountNumber, String expirationDate) {
        this.accountNumber = accountNumber;
        this.expirationDate = expirationDate;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * @return The cardholder's given expiration date.
     */
    public String getExpiration() {
        return expirationDate;
    }

    public String getMaskedAccountNumber() {
        // Delegates with mask character '*' and the counts 6 and 4.
        return AccountNumberUtility.maskAccountNumber(getAccountNumber(), '*', 6, 4);
    }

    public String getMaskedBinNumber() {
        // Null or empty numbers give "". A non-empty number shorter than six characters makes
        // substring throw.
        if (StringUtils.isEmpty(getAccountNumber())) {
            return "";
        }
        return getAccountNumber().substring(0, 6);
    }
}
