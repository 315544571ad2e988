/*
 * Builds an enhanced BIN query message for a surcharge flow and then passes the same flow data on
 * to the request sender step. runStepWork skips all work when the surcharge fee is null or zero.
 * Otherwise it creates the message from the data's credentials and application, and turns the
 * data's CardData into a Card through prepareCardData. It stores that Card on both the data and
 * the message, along with the terminal. prepareCardData picks one branch by the runtime type of
 * the card data, and the two format helpers map the card's encryption enum onto the Card's format
 * enums.
 */
package com.tordero.triposmobilesdk.flows;

import android.nfc.FormatException;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessMagneticStripeCardData;
import com.tordero.triposmobilesdk.EncryptedKeyedCardData;
import com.tordero.triposmobilesdk.EncryptedSwipedCardData;
import com.tordero.triposmobilesdk.SwipedCardData;
import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.EmvDataEncryption;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.EnhancedBINQueryMessage;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class ExpressEnhancedBINLookupMessageCreatorFlowStep
        extends FlowStepBase<SurchargeFeeAmountFlowStepData> {

    private static final String TAG = ExpressEnhancedBINLookupMessageCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Field-injected, so it is null after the constructor runs until the members injector assigns
     * it; runStepWork dereferences it only when the surcharge is non-zero.
     */
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    /**
     * Constructor.
     */

    @Inject
    public ExpressEnhancedBINLookupMessageCreatorFlowStep() {
    }

    /**
     * Runs the step work.
     *
     * @param data         the flow step data.
     * @throws Exception
     */
    @Override
    public void runStepWork(final SurchargeFeeAmountFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");
        // compareTo ignores scale, so 0, 0.00 and 0.000 all count as zero and skip the lookup,
        // where equals would treat 0.00 as different from BigDecimal.ZERO; a negative amount such
        // as -1.25 is non-zero and goes on. On this early return no message or card is set on data
        // and the sender step is not called.
        if (data.getSurchargeFeeAmount() == null || data.getSurchargeFeeAmount().compareTo(BigDecimal.ZERO) == 0)
        {
            logger.debug("Not going to call EnhancedBINLookup as Surcharge amount is null or zero.");
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }
        final EnhancedBINQueryMessage message = new EnhancedBINQueryMessage(
                data.getCredentials(),
                data.getApplication());

        // The card goes to data as well as to the message, so anything reading data later sees the
        // same Card object the message carries.
        final Card updateCard = prepareCardData(data.getCardData());
        data.setExpressCard(updateCard);

        message.setCard(updateCard);
        message.setTerminal(data.getTerminal());
        data.setExpressMessage(message);

        logger.info("Current step = " + TAG + " is finished.");

        // Runs after the finished log, so the sender's work, and any exception it throws, happens
        // inside this call; data already holds the message built above.
        expressRequestSenderFlowStep.runStepWork(data);
    }

    /**
     * Returns a Card filled by the first instanceof test that matches, so the order of the tests
     * decides which branch applies. A null or unmatched type yields an empty Card with no format
     * set. Each encrypted branch sets the format even when no data field was copied.
     */
    private Card prepareCardData(CardData cardData) throws FormatException {
        // Prepare the Express Card.
        final Card card = new Card();

        // If no card data specified, just return an empty Card now.
        if (cardData == null) {
            return card;
        }

        if (cardData instanceof EncryptedKeyedCardData) {
            logger.debug("Encrypted keyed card data set on Express card.");
            final EncryptedKeyedCardData encryptedKeyedCardData = (EncryptedKeyedCardData) cardData;
            // Keyed values are copied without an emptiness check, so null or empty values pass
            // straight onto the card.
            card.setEncryptedCardData(encryptedKeyedCardData.getEncryptedData());

            card.setCardDataKeySerialNumber(encryptedKeyedCardData.getEncryptedDataKeySerialNumber());

            card.setEncryptedFormat(getEncryptedFormat(encryptedKeyedCardData.getEncryption()));

            return card;
        }

        if (cardData instanceof EncryptedContactlessMagneticStripeCardData) {
            logger.debug("Encrypted contactless MSD card data set on Express card.");
            final EncryptedContactlessMagneticStripeCardData encryptedContactlessMagneticStripeCardData =
                    (EncryptedContactlessMagneticStripeCardData) cardData;
            // Track 2 wins whenever it is non-empty, and track 1 is used only when track 2 is null
            // or empty; each track brings its own key serial number. If both are empty, neither a
            // track nor a key serial number is set.
            if (StringUtils.isNotEmpty(encryptedContactlessMagneticStripeCardData.getEncryptedTrack2())) {    // Prefer track 2.
                card.setEncryptedTrack2Data(encryptedContactlessMagneticStripeCardData.getEncryptedTrack2());
                card.setCardDataKeySerialNumber(encryptedContactlessMagneticStripeCardData.getEncryptedTrack2KeySerialNumber());
            } else if (StringUtils.isNotEmpty(encryptedContactlessMagneticStripeCardData.getEncryptedTrack1())) {
                card.setEncryptedTrack1Data(encryptedContactlessMagneticStripeCardData.getEncryptedTrack1());
                card.setCardDataKeySerialNumber(encryptedContactlessMagneticStripeCardData.getEncryptedTrack1KeySerialNumber());
            }

            card.setEncryptedFormat(getEncryptedFormat(encryptedContactlessMagneticStripeCardData.getEncryption()));
            return card;
        }


        if (cardData instanceof EncryptedSwipedCardData) {
            logger.debug("Encrypted swiped card data set on Express card.");
            final EncryptedSwipedCardData encryptedSwipedCardData = (EncryptedSwipedCardData) cardData;

            // If Axium OnGuard encryption type, set MagneprintData from track 2.
            if (encryptedSwipedCardData.getEncryption() == CardDataEncryption.IngenicoAxiumOnGuardSdeFormat) {
                // For this encryption the track 2 value goes into the magneprint field without a
                // check, even when empty, and track 1 is ignored.
                card.setMagneprintData(encryptedSwipedCardData.getEncryptedTrack2());
                card.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack2KeySerialNumber());
            }
            // Else if OnGuard or generic 3DES DUKPT encryption type, use MagneprintData only when both tracks are set.
            else if (encryptedSwipedCardData.getEncryption() == CardDataEncryption.IngenicoOnGuardSdeFormat ||
                    encryptedSwipedCardData.getEncryption() == CardDataEncryption.IngenicoGeneric3DesDukptFormat) {
                // Example: with both tracks present, track 2 goes to the magneprint field and
                // track 1 is dropped; with only track 1 present, it goes to the ordinary track 1
                // field instead.
                if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack2()) &&
                        StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack1())) { // If both tracks are set, prefer track 2 in MagneprintData.
                    card.setMagneprintData(encryptedSwipedCardData.getEncryptedTrack2());
                    card.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack2KeySerialNumber());
                } else if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack2())) { // else set either track that is not empty, else leave both empty.
                    card.setEncryptedTrack2Data(encryptedSwipedCardData.getEncryptedTrack2());
                    card.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack2KeySerialNumber());
                } else if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack1())) {
                    card.setEncryptedTrack1Data(encryptedSwipedCardData.getEncryptedTrack1());
                    card.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack1KeySerialNumber());
                }
            }
            // Otherwise, set the encrypted track data.
            else {
                if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack2())) {	// Prefer track 2.
                    card.setEncryptedTrack2Data(encryptedSwipedCardData.getEncryptedTrack2());
                    card.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack2KeySerialNumber());
                } else if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack1())) {
                    card.setEncryptedTrack1Data(encryptedSwipedCardData.getEncryptedTrack1());
                    card.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack1KeySerialNumber());
                }
            }

            // Runs for every swiped encryption, so getEncryption() must not be null here, since
            // getEncryptedFormat switches on it.
            card.setEncryptedFormat(getEncryptedFormat(encryptedSwipedCardData.getEncryption()));
            return card;
        }


        if (cardData instanceof EncryptedContactIccCardData) {
            logger.debug("Encrypted contact ICC card data set on Express card.");
            final EncryptedContactIccCardData encryptedContactIccCardData = (EncryptedContactIccCardData) cardData;
            // Only the EMV fields are touched. Data and its key serial number are copied only when
            // the data is non-empty, but the EMV format is always set.
            if (StringUtils.isNotEmpty(encryptedContactIccCardData.getEncryptedData())) {
                card.setEncryptedEmvData(encryptedContactIccCardData.getEncryptedData());
                card.setEmvDataKeySerialNumber(encryptedContactIccCardData.getEncryptedDataKeySerialNumber());
            }

            card.setEncryptedEmvFormat(getEncryptedEmvFormat(encryptedContactIccCardData.getEncryption()));
            return card;
        }


        if (cardData instanceof EncryptedContactlessIccCardData) {
            logger.debug("Encrypted contactless ICC card data set on Express card.");
            final EncryptedContactlessIccCardData encryptedContactlessIccCardData = (EncryptedContactlessIccCardData) cardData;
            // Same rule as the contact branch: EMV data and key serial number only when non-empty,
            // EMV format regardless.
            if (StringUtils.isNotEmpty(encryptedContactlessIccCardData.getEncryptedData())) {
                card.setEncryptedEmvData(encryptedContactlessIccCardData.getEncryptedData());
                card.setEmvDataKeySerialNumber(encryptedContactlessIccCardData.getEncryptedDataKeySerialNumber());
            }

            card.setEncryptedEmvFormat(getEncryptedEmvFormat(encryptedContactlessIccCardData.getEncryption()));
            return card;
        }



        if (cardData instanceof SwipedCardData) {
            // For non-encrypted cards, prefer track 2 data.
            final SwipedCardData swipedCardData = (SwipedCardData) cardData;
            // This tests for null rather than emptiness, so an empty track 2 string still wins
            // over track 1. No format is set, and the Card stays empty if both tracks are null.
            if (swipedCardData.getTrack2() != null) {
                card.setTrack2Data(swipedCardData.getTrack2());
            } else if (swipedCardData.getTrack1() != null) {
                card.setTrack1Data(swipedCardData.getTrack1());
            }
        }
        return card;
    }

    /**
     * Maps the card-data encryption to the Card's track format. The two SDE-format constants share
     * Format10, and PinVariantEpsFormat gives Default just as unlisted values do. The argument
     * must not be null: the debug line logs "cardDataEncryption=null", and then switching on null
     * throws NullPointerException.
     */
    Card.EncryptedFormat getEncryptedFormat(CardDataEncryption cardDataEncryption) {
        logger.debug(String.format("cardDataEncryption=%s", cardDataEncryption));
        switch (cardDataEncryption)
        {
            case DataVariantEpsFormat:
                return Card.EncryptedFormat.Format4;
            case PinVariantEpsFormat:
                return Card.EncryptedFormat.Default;
            case PinVariantMercuryFormat:
                return Card.EncryptedFormat.Format5;
            case DataVariantEpsMxFormat:
                return Card.EncryptedFormat.Format7;
            case IngenicoOnGuardSdeFormat:
            case IngenicoAxiumOnGuardSdeFormat:
                return Card.EncryptedFormat.Format10;
            case IngenicoGeneric3DesDukptFormat:
                return Card.EncryptedFormat.Format11;
            default:
                return Card.EncryptedFormat.Default;
        }
    }

    /**
     * Maps EMV encryption to the Card's EMV format: the three listed constants get Format1 to
     * Format3 and every other value gets Default. A null argument is logged and then makes the
     * switch throw NullPointerException.
     */
    Card.EncryptedEmvFormat getEncryptedEmvFormat(EmvDataEncryption emvDataEncryption) {
        logger.debug(String.format("emvDataEncryption=%s", emvDataEncryption));
        switch (emvDataEncryption)
        {
            case DataVariantEpsMxFormat:
                return Card.EncryptedEmvFormat.Format1;
            case PinVariantMercuryFormat:
                return Card.EncryptedEmvFormat.Format2;
            case DataVariantTrack2Data:
                return Card.EncryptedEmvFormat.Format3;
            default:
                return Card.EncryptedEmvFormat.Default;
        }
    }
}
