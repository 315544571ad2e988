/*
 * Builds the card summary for a response from any read card data. Create picks a parsed form by
 * the runtime type of the card data: a chip card, a mag stripe parsed from clear or masked tracks,
 * or a keyed card. It then builds a FinancialCardData with the masked account number, the
 * expiration and a BIN, and copies the trimmed name and the entry mode. The expiration for chip
 * cards comes from getIccExpiration.
 */
package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.EncryptedKeyedCardData;
import com.tordero.triposmobilesdk.EncryptedSwipedCardData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.KeyedCardData;
import com.tordero.triposmobilesdk.SwipedCardData;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * Masks the account number and takes expiration (YYMM), BIN, cardholder name and entry mode from
 * whichever kind of card data was read. Encrypted card data only yields what it carries in clear:
 * masked tracks or the masked account number.
 */
public class FinancialCardFactory implements CardFactory {

    @Inject
    public FinancialCardFactory() {
    }

    @Override
    public FinancialCardData Create(CardData cardData) {
        if (cardData == null) {
            return null;
        }
        ParsedCard parsedCard;
        String cardholderName = null;
        // The instanceof checks run in this order, and the first match decides how the card is
        // parsed.
        if (cardData instanceof ContactIccCardData) {
            ContactIccCardData iccCardData = (ContactIccCardData) cardData;
            ParsedChipCard chipCard = new ParsedChipCard(iccCardData.getAccountNumber(), getIccExpiration(iccCardData), iccCardData.getCardholderName());
            cardholderName = chipCard.getCardholderName();
            parsedCard = chipCard;
        } else if (cardData instanceof SwipedCardData) {
            SwipedCardData swipedCardData = (SwipedCardData) cardData;
            ParsedMagStripeCard magStripeCard = new ParsedMagStripeCard(swipedCardData.getTrack1(), swipedCardData.getTrack2());
            cardholderName = magStripeCard.getCardholderName();
            parsedCard = magStripeCard;
        } else if (cardData instanceof EncryptedSwipedCardData) {
            EncryptedSwipedCardData swipedCardData = (EncryptedSwipedCardData) cardData;
            // Only the masked tracks are parsed, so any account number found here is already
            // masked.
            ParsedMagStripeCard magStripeCard = new ParsedMagStripeCard(swipedCardData.getMaskedTrack1(), swipedCardData.getMaskedTrack2());
            cardholderName = magStripeCard.getCardholderName();
            parsedCard = magStripeCard;
        } else if (cardData instanceof KeyedCardData) {
            KeyedCardData keyedCardData = (KeyedCardData) cardData;
            // Keyed entry gives no cardholder name, so cardholderName stays null in both keyed
            // branches.
            parsedCard = new ParsedCard(keyedCardData.getAccountNumber(), keyedCardData.getExpirationDate());
        } else if (cardData instanceof EncryptedKeyedCardData) {
            EncryptedKeyedCardData keyedCardData = (EncryptedKeyedCardData) cardData;
            parsedCard = new ParsedCard(keyedCardData.getMaskedAccountNumber(), keyedCardData.getExpirationDate());
        } else {
            // Unknown card data kinds still produce a summary, built from an empty ParsedCard,
            // with the entry mode set below.
            parsedCard = new ParsedCard();
        }

        String accountNumber = parsedCard.getAccountNumber();
        // A null or empty account number is passed on unmasked, as is. The BIN is filled only when
        // there are at least six characters, so a five-digit number gets a masked account number
        // but a null BIN.
        FinancialCardData card = new FinancialCardData(
                StringUtils.isEmpty(accountNumber) ? accountNumber : parsedCard.getMaskedAccountNumber(),
                parsedCard.getExpiration(),
                accountNumber != null && accountNumber.length() >= 6 ? parsedCard.getMaskedBinNumber() : null);
        // trimToNull turns a blank name into null and strips the padding around any other name.
        card.setCardHolderName(StringUtils.trimToNull(cardholderName));
        // The entry mode always comes from the original card data, whichever branch ran.
        card.setEntryMode(cardData.getEntryMode());
        return card;
    }

    /**
     * Tag 5F24 holds YYMMDD; the card summary keeps YYMM.
     */
    private static String getIccExpiration(ContactIccCardData iccCardData) {
        // Without a tag collection there is no expiration, and the summary gets null.
        if (iccCardData.getTags() == null) {
            return null;
        }
        // The hex of the tag bytes spells out the stored digits, so bytes 0x12 0x34 0x56 become
        // "123456", and left 4 keeps "1234". If the lookup returns null, both helpers return null
        // as well.
        String expiration = ByteArrayUtility.byteArrayToHexString(iccCardData.getTags().get(new EmvTag(EmvDefinedTag.ApplicationExpirationDate)));
        return StringUtils.left(expiration, 4);
    }
}
