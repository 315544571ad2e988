/*
 * Turns the card data captured for a payment into the Express Card and Terminal fields that the
 * request needs. runStepWork first fills the terminal codes that do not depend on the card type:
 * card present, the CVV default, capability and the getMotoEciCode result. It then branches on the
 * concrete CardData subtype to copy encrypted tracks, EMV data, PIN data and the encryption format
 * onto the card, and finally stores the card back on the step data. The mapping helpers translate
 * SDK enums into Express enums and keep no state of their own. The injected Device decides the
 * terminal capability code.
 */
package com.tordero.triposmobilesdk.flows;

import android.util.Base64;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessMagneticStripeCardData;
import com.tordero.triposmobilesdk.EncryptedKeyedCardData;
import com.tordero.triposmobilesdk.EncryptedSwipedCardData;
import com.tordero.triposmobilesdk.FinancialTrack1Data;
import com.tordero.triposmobilesdk.FinancialTrack2Data;
import com.tordero.triposmobilesdk.SwipedCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.EmvDataEncryption;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.SecurityCodeStatus;
import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.TlvUtility;

import java.io.IOException;
import java.util.EnumSet;

import javax.inject.Inject;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Flow step to create the Express card.
 */
public class ExpressCardBuilderFlowStep extends CardBuilderFlowStep {
    /**
     * TAG is the simple class name, used both as the logger name and in the start and finish
     * messages.
     */
    private static final String TAG = ExpressCardBuilderFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Set by the members injector after construction, not by the constructor; when it is null, the
     * capability code becomes NoTerminal.
     */
    @Inject
    Device device;

    /**
     * Empty constructor marked for injection so the factory can create the step; the device field
     * is filled in afterwards.
     */
    @Inject
    public ExpressCardBuilderFlowStep() {

    }

    /**
     * Reads the card data, terminal and message from stepData and changes the Terminal in place.
     * setExpressCard is called only at the very end, so a FlowStepException thrown below leaves no
     * card on stepData, while the terminal changes made before the throw remain.
     */
    @Override
    public void runStepWork(ExpressCardBuilderFlowStepData stepData) throws Exception {
        logger.info(String.format("Current step = %s is being started.", TAG));

        // Reuse the card already on the incoming message, so any fields already on it are kept;
        // otherwise start from an empty Card.
        Card expressCard;
        Message expressMessage = stepData.getExpressMessage();
        if (expressMessage != null && expressMessage.getCard() != null) {
            expressCard = expressMessage.getCard();
        } else {
            expressCard = new Card();
        }

        CardData cardData = stepData.getCardData();

        Terminal terminal = stepData.getTerminal();
        // The SDK market code is converted to the Express market code before both
        // getCardPresentCode and getMotoEciCode use it.
        Transaction.MarketCode marketCode = Transaction.MarketCode.getExpressMarketCode(stepData.getMarketCode());
        // The card-present code must be set before any branch below, because
        // createEmvCardInputCode reads it back through terminal.getCardPresentCode().
        terminal.setCardPresentCode(getCardPresentCode(terminal.getCardholderPresentCode(), marketCode, cardData));

        // Default CVV presence for every card type; only the encrypted keyed branch replaces it
        // with the card's security code status.
        terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);

        terminal.setTerminalCapabilityCode(getTerminalCapabilityCode(device, stepData.isEmvAllowed()));

        terminal.setMotoECICode(getMotoEciCode(marketCode));

        // Set before the card data branches, so the status is already in place even when a branch
        // throws.
        stepData.setVtpStatus(VtpStatus.ProcessingCardInput);

        // Having no card data at all is treated as a manually keyed transaction, and the card
        // keeps whatever the message already held.
        if (cardData == null) {
            logger.debug("No card data detected. This must be a transaction ID scenario.");
            terminal.setCardInputCode(Terminal.CardInputCode.ManualKeyed);

        } else if (cardData instanceof EncryptedKeyedCardData) {
            logger.debug("Encrypted keyed card data set on Express card.");
            EncryptedKeyedCardData encryptedKeyedCardData = (EncryptedKeyedCardData) cardData;

            // Keyed data is a single encrypted value, stored with its key serial number and the
            // format mapped by getEncryptedFormat.
            expressCard.setEncryptedCardData(encryptedKeyedCardData.getEncryptedData());
            expressCard.setCardDataKeySerialNumber(encryptedKeyedCardData.getEncryptedDataKeySerialNumber());
            expressCard.setEncryptedFormat(getEncryptedFormat(encryptedKeyedCardData.getEncryption()));
            terminal.setCardInputCode(stepData.getEmvProcessor().createEmvCardInputCode(cardData,
                    stepData.isEmvFallback(),
                    stepData.isEmvNonTechnicalFallback(),
                    terminal.getCardPresentCode()));
            // Keyed entry is the only path that reports the real CVV status; for example,
            // SecurityCodeStatus.NotProvided becomes CVVPresenceCode.NotProvided.
            terminal.setCVVPresenceCode(getTerminalCvvPresenceCode(encryptedKeyedCardData.getSecurityCodeStatus()));

            // The PIN key serial number and PIN block come from the step data, not the card, and
            // are copied in every encrypted branch.
            setPinData(expressCard, stepData);

        } else if (cardData instanceof EncryptedContactlessMagneticStripeCardData) {
            logger.debug("Encrypted contactless MSD card data set on Express card.");
            EncryptedContactlessMagneticStripeCardData encryptedContactlessMagneticStripeCardData = (EncryptedContactlessMagneticStripeCardData) cardData;

            // Prefer track 2 data.
            if (StringUtils.isNotEmpty(encryptedContactlessMagneticStripeCardData.getEncryptedTrack2())) {
                expressCard.setEncryptedTrack2Data(encryptedContactlessMagneticStripeCardData.getEncryptedTrack2());
                expressCard.setCardDataKeySerialNumber(encryptedContactlessMagneticStripeCardData.getEncryptedTrack2KeySerialNumber());
            } else if (StringUtils.isNotEmpty(encryptedContactlessMagneticStripeCardData.getEncryptedTrack1())) {
                expressCard.setEncryptedTrack1Data(encryptedContactlessMagneticStripeCardData.getEncryptedTrack1());
                expressCard.setCardDataKeySerialNumber(encryptedContactlessMagneticStripeCardData.getEncryptedTrack1KeySerialNumber());
            }

            setPinData(expressCard, stepData);
            expressCard.setEncryptedFormat(getEncryptedFormat(encryptedContactlessMagneticStripeCardData.getEncryption()));
            // Contactless magstripe does not ask the EMV processor; the EMV fallback flag turns it
            // into a magstripe read after a chip read failure.
            terminal.setCardInputCode(stepData.isEmvFallback() ?
                    Terminal.CardInputCode.MagstripeReadChipReadFailure :
                    Terminal.CardInputCode.ContactlessMagstripeRead);

        } else if (cardData instanceof EncryptedSwipedCardData) {
            logger.debug("Encrypted swiped card data set on Express card.");
            EncryptedSwipedCardData encryptedSwipedCardData = (EncryptedSwipedCardData) cardData;

            // For the encryption value tested first, track 2 always goes into the magneprint
            // field, whatever track 1 holds.
            if (encryptedSwipedCardData.getEncryption() == CardDataEncryption.IngenicoAxiumOnGuardSdeFormat) {
                expressCard.setMagneprintData(encryptedSwipedCardData.getEncryptedTrack2());
                expressCard.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack2KeySerialNumber());

            } else if (encryptedSwipedCardData.getEncryption() == CardDataEncryption.IngenicoOnGuardSdeFormat || encryptedSwipedCardData.getEncryption() == CardDataEncryption.IngenicoGeneric3DesDukptFormat) {
                // For the other two formats named in the test, track 2 is sent as magneprint only
                // when both tracks are present; with a single track it goes to the ordinary
                // encrypted track field, so track 2 alone lands in setEncryptedTrack2Data.
                if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack2())
                        && StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack1())) {
                    expressCard.setMagneprintData(encryptedSwipedCardData.getEncryptedTrack2());
                    expressCard.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack2KeySerialNumber());
                } else if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack2())) {
                    expressCard.setEncryptedTrack2Data(encryptedSwipedCardData.getEncryptedTrack2());
                    expressCard.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack2KeySerialNumber());
                } else if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack1())) {
                    expressCard.setEncryptedTrack1Data(encryptedSwipedCardData.getEncryptedTrack1());
                    expressCard.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack1KeySerialNumber());
                }
            } else {
                // Every other encryption follows the plain rule: track 2 if it is non-empty, else
                // track 1, else nothing.
                if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack2())) {
                    expressCard.setEncryptedTrack2Data(encryptedSwipedCardData.getEncryptedTrack2());
                    expressCard.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack2KeySerialNumber());
                } else if (StringUtils.isNotEmpty(encryptedSwipedCardData.getEncryptedTrack1())) {
                    expressCard.setEncryptedTrack1Data(encryptedSwipedCardData.getEncryptedTrack1());
                    expressCard.setCardDataKeySerialNumber(encryptedSwipedCardData.getEncryptedTrack1KeySerialNumber());
                }
            }

            setPinData(expressCard, stepData);
            expressCard.setEncryptedFormat(getEncryptedFormat(encryptedSwipedCardData.getEncryption()));
            // The EMV processor decides the input code from the card data, both fallback flags and
            // the card-present code set above.
            terminal.setCardInputCode(stepData.getEmvProcessor().createEmvCardInputCode(cardData,
                    stepData.isEmvFallback(),
                    stepData.isEmvNonTechnicalFallback(),
                    terminal.getCardPresentCode()));

        } else if (cardData instanceof EncryptedContactIccCardData) {
            logger.debug("Encrypted contact ICC card data set on Express card.");
            EncryptedContactIccCardData encryptedContactIccCardData = (EncryptedContactIccCardData) cardData;

            // The encrypted EMV data and its key serial number are copied only when present; the
            // EMV format and the required tags are set either way.
            if (StringUtils.isNotEmpty(encryptedContactIccCardData.getEncryptedData())) {
                expressCard.setEncryptedEmvData(encryptedContactIccCardData.getEncryptedData());
                expressCard.setEmvDataKeySerialNumber(encryptedContactIccCardData.getEncryptedDataKeySerialNumber());
            }

            expressCard.setEncryptedEmvFormat(getEncryptedEmvFormat(encryptedContactIccCardData.getEncryption()));
            // The tags that Express requires are taken from the card's TLV collection and encoded
            // into the card's EmvData field by setEmvData.
            setEmvData(expressCard, encryptedContactIccCardData.getTags());
            setPinData(expressCard, stepData);
            terminal.setCardInputCode(stepData.getEmvProcessor().createEmvCardInputCode(cardData,
                    stepData.isEmvFallback(),
                    stepData.isEmvNonTechnicalFallback(),
                    terminal.getCardPresentCode()));

        } else if (cardData instanceof EncryptedContactlessIccCardData) {
            logger.debug("Encrypted contactless ICC card data set on Express card.");
            EncryptedContactlessIccCardData encryptedContactlessIccCardData = (EncryptedContactlessIccCardData) cardData;

            // Same handling as the contact chip branch; only the card data type differs.
            if (StringUtils.isNotEmpty(encryptedContactlessIccCardData.getEncryptedData())) {
                expressCard.setEncryptedEmvData(encryptedContactlessIccCardData.getEncryptedData());
                expressCard.setEmvDataKeySerialNumber(encryptedContactlessIccCardData.getEncryptedDataKeySerialNumber());
            }

            expressCard.setEncryptedEmvFormat(getEncryptedEmvFormat(encryptedContactlessIccCardData.getEncryption()));
            setEmvData(expressCard, encryptedContactlessIccCardData.getTags());
            setPinData(expressCard, stepData);
            terminal.setCardInputCode(stepData.getEmvProcessor().createEmvCardInputCode(cardData,
                    stepData.isEmvFallback(),
                    stepData.isEmvNonTechnicalFallback(),
                    terminal.getCardPresentCode()));

        } else if (cardData instanceof SwipedCardData) {
            // For an unencrypted swipe, the raw track is copied onto the card before the checks
            // below, so it is on the card object even when the step then throws.
            SwipedCardData swipedCardData = (SwipedCardData) cardData;

            String accountNumber = null;
            // Track 2 wins over track 1; the parsed account number is used only for the null check
            // below.
            if (swipedCardData.getTrack2() != null) {
                accountNumber = FinancialTrack2Data.parse(swipedCardData.getTrack2()).getAccountNumber();
                expressCard.setTrack2Data(swipedCardData.getTrack2());

            } else if (swipedCardData.getTrack1() != null) {
                accountNumber = FinancialTrack1Data.parse(swipedCardData.getTrack1()).getAccountNumber();
                expressCard.setTrack1Data(swipedCardData.getTrack1());
            }

            // Unencrypted data is accepted only for gift card payments; a missing account number
            // or any other payment type ends the step with a FlowStepException.
            if (accountNumber == null) {
                throw new FlowStepException("Unexpected unencrypted card data format - missing account number.");
            } else if (stepData.getPaymentType() == PaymentType.GiftCard) {
                terminal.setCardInputCode(stepData.getEmvProcessor().createEmvCardInputCode(cardData,
                        stepData.isEmvFallback(),
                        stepData.isEmvNonTechnicalFallback(),
                        terminal.getCardPresentCode()));
            } else {
                throw new FlowStepException("Card data is not encrypted swiped.");
            }
        } else {
            // Any other CardData subtype is rejected, and the terminal fields set above stay as
            // they are.
            throw new FlowStepException("Unexpected encrypted card data format.");
        }

        // Reached only when no branch threw, so the step data holds a card only for supported
        // inputs.
        stepData.setExpressCard(expressCard);
        logger.info(String.format("Current step = %s is finished.", TAG));
    }

    /**
     * Builds one TLV byte stream from the tags listed by Express.getRequiredEmvTags, in that
     * list's order, and stores it Base64-encoded on the card. Tags that are absent from the
     * collection or that fail to encode are logged and skipped, so the result may hold fewer tags
     * than required. If none are found, the card still gets an EmvData value encoded from zero
     * bytes.
     */
    void setEmvData(Card expressCard, TlvCollection tags) {
        logger.debug("setEmvData");
        EmvDefinedTag[] emvDefinedTags = Express.getRequiredEmvTags();
        ByteArrayOutputStream tlvBytes = new ByteArrayOutputStream();

        for (EmvDefinedTag emvDefinedTag : emvDefinedTags) {
            EmvTag emvTag = new EmvTag(emvDefinedTag);
            byte[] tagValue = tags.get(emvTag);

            if (tagValue == null) {
                logger.debug(String.format("Express required tag %02X missing", emvDefinedTag.getTagValue()));
                continue;
            }

            // An IOException from building or writing one tag skips only that tag; the loop goes
            // on with the next one.
            try {
                tlvBytes.write(TlvUtility.getTlvBytes(emvTag, tagValue));
            } catch (IOException e) {
                logger.debug(String.format("Express required tag %02X error: %s", emvDefinedTag.getTagValue(), e.getLocalizedMessage()));
            }
        }

        // Base64.DEFAULT is Android's flag set that wraps lines, so the stored string can contain
        // newlines.
        String encodedTlvs = Base64.encodeToString(tlvBytes.toByteArray(), Base64.DEFAULT);
        expressCard.setEmvData(encodedTlvs);
    }

    /**
     * Copies the step-level PIN key serial number and PIN block onto the card; the card's data key
     * serial number is a separate field, set in the branches.
     */
    void setPinData(Card expressCard, ExpressCardBuilderFlowStepData stepData) {
        logger.debug("setPinData");
        expressCard.setKeySerialNumber(stepData.getKeySerialNumber());
        expressCard.setPINBlock(stepData.getPinBlock());
    }

    /**
     * Maps the SDK card encryption to the Express format enum. Two of the listed values share
     * Format10, and PinVariantEpsFormat gives Default, the same result as any value that is not
     * listed.
     */
    Card.EncryptedFormat getEncryptedFormat(CardDataEncryption cardDataEncryption) {
        logger.debug(String.format("cardDataEncryption=%s", cardDataEncryption));
        switch (cardDataEncryption) {
            case PinVariantEpsFormat:
                return Card.EncryptedFormat.Default;
            case DataVariantEpsFormat:
                return Card.EncryptedFormat.Format4;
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
     * EMV counterpart of getEncryptedFormat; for example, DataVariantEpsMxFormat gives Format1,
     * and values that are not listed give Default.
     */
    Card.EncryptedEmvFormat getEncryptedEmvFormat(EmvDataEncryption emvDataEncryption) {
        logger.debug(String.format("emvDataEncryption=%s", emvDataEncryption));
        switch (emvDataEncryption) {
            case PinVariantMercuryFormat:
                return Card.EncryptedEmvFormat.Format2;
            case DataVariantTrack2Data:
                return Card.EncryptedEmvFormat.Format3;
            case DataVariantEpsMxFormat:
                return Card.EncryptedEmvFormat.Format1;
            default:
                return Card.EncryptedEmvFormat.Default;
        }
    }

    /**
     * Encrypted swipes and contact chip reads always count as card present. Other inputs,
     * including null card data, are mapped first by the cardholder-present code, then by the
     * market code for codes outside the listed cases, and last to Default.
     */
    @Override
    public Terminal.CardPresentCode getCardPresentCode(Terminal.CardHolderPresentCode cardholderPresentCode, Transaction.MarketCode marketCode, CardData cardData) {
        logger.debug(String.format("cardholderPresentCode=%s marketCode=%s cardData=%s", cardholderPresentCode, marketCode, cardData == null ? "Null" : cardData.getClass().getSimpleName()));
        if (cardData instanceof EncryptedSwipedCardData || cardData instanceof EncryptedContactIccCardData) {
            return Terminal.CardPresentCode.Present;

        } else {
            // Convert default apis mapping to Express.
            switch (cardholderPresentCode) {
                case Unknown:
                    return Terminal.CardPresentCode.Unknown;

                case Present:
                    return Terminal.CardPresentCode.Present;

                case NotPresent:
                case ECommerce:
                case MailOrder:
                case PhoneOrder:
                case StandingAuth:
                    return Terminal.CardPresentCode.NotPresent;

                default:
                    logger.debug(String.format("unknown card holder present code=%s", cardholderPresentCode));
                    // Fall through and try to map from market codes.
            }

            // For example, a cardholder code outside the listed cases with market Retail returns
            // Present, while with ECommerce it returns NotPresent.
            switch (marketCode) {
                case Retail:
                case Petroleum:
                case AutoRental:
                case HotelLodging:
                case QSR:
                case FoodRestaurant:
                    return Terminal.CardPresentCode.Present;

                case ECommerce:
                case DirectMarketing:
                    return Terminal.CardPresentCode.NotPresent;

                default:
                    logger.debug(String.format("unknown market code=%s", marketCode));
                    return Terminal.CardPresentCode.Default;
            }
        }
    }

    /**
     * Maps the keyed card's security code status one-to-one onto the Express CVV presence code.
     */
    @Override
    public Terminal.CVVPresenceCode getTerminalCvvPresenceCode(SecurityCodeStatus securityCodeStatus) {
        logger.debug(String.format("securityCodeStatus=%s", securityCodeStatus));
        switch (securityCodeStatus) {
            case Illegible:
                return Terminal.CVVPresenceCode.Illegible;

            case NotProvided:
                return Terminal.CVVPresenceCode.NotProvided;

            case Provided:
                return Terminal.CVVPresenceCode.Provided;

            default:
                return Terminal.CVVPresenceCode.Default; // shouldn't get here.
        }
    }

    /**
     * Returns the first match in the order contactless chip, contact chip, magstripe, keyed; a
     * device that offers both contactless chip and magstripe therefore reports
     * ContactlessChipReader.
     */
    @Override
    public Terminal.CapabilityCode getTerminalCapabilityCode(Device device, boolean isEmvAllowed) {
        logger.debug(String.format("isEmvAllowed=%s", isEmvAllowed));

        // No injected device means there is no terminal to describe.
        if (device == null) {
            return Terminal.CapabilityCode.NoTerminal;
        }

        EnumSet<CardInputCapability> cardInputCapabilities = device.getCardInputCapability();

        if (cardInputCapabilities.contains(CardInputCapability.ContactlessIcc)) {
            return Terminal.CapabilityCode.ContactlessChipReader;
        } else if (cardInputCapabilities.contains(CardInputCapability.ContactIcc)) {
            return Terminal.CapabilityCode.ChipReader;
        } else if (cardInputCapabilities.contains(CardInputCapability.MagneticStripe)) {
            return Terminal.CapabilityCode.MagstripeReader;
        } else if (cardInputCapabilities.contains(CardInputCapability.Keyed)) {
            return Terminal.CapabilityCode.KeyEntered;
        }

        // Reached when the capability set holds none of the four checked values.
        return Terminal.CapabilityCode.Unknown;
    }
}
