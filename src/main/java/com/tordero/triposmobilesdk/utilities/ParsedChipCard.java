/*
 * A parsed card that also carries the cardholder name read from the chip.
 */
package com.tordero.triposmobilesdk.utilities;

public class ParsedChipCard extends ParsedCard {
    private String cardholderName;

    public ParsedChipCard(String accountNumber, String expirationDate, String cardholderName) {
        super(accountNumber, expirationDate);
        this.cardholderName = cardholderName;
    }

    public String getCardholderName() {
        return cardholderName;
    }
}
