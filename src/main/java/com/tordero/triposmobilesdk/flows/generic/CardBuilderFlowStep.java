/*
 * Maps request and device details onto the terminal codes of an express transaction. Each method
 * is a stand-alone lookup that logs its input and converts one value. Card presence comes from the
 * cardholder code, the market code and the card data type. Terminal capability comes from the
 * device's input capabilities, the MotoECICode from the market code, and the CVV presence code
 * from the security code status. Unlisted values fall back to the target enum's Default or Unknown
 * member, and a missing device gives NoTerminal.
 */
package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedSwipedCardData;
import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.SecurityCodeStatus;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.flows.ExpressCardBuilderFlowStepData;
import com.tordero.triposmobilesdk.flows.FlowStepBase;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.EnumSet;

import org.apache.logging.log4j.Logger;

/**
 * Contains methods which are responsible for mapping parameters to {@link Transaction}
 */
public abstract class CardBuilderFlowStep extends FlowStepBase<ExpressCardBuilderFlowStepData> {
    private static Logger logger = Log4jHelper.getLogger(CardBuilderFlowStep.class.getSimpleName());

    /**
     * Tries to map cardholderPresentCode and marketCode to {@link Terminal.CardPresentCode}
     *
     * @param cardholderPresentCode card holder presence code
     * @param marketCode            market code
     * @param cardData              card data
     * @return {@link com.tordero.triposmobilesdk.express.Terminal.CardPresentCode}
     */
    public Terminal.CardPresentCode getCardPresentCode(Terminal.CardHolderPresentCode cardholderPresentCode, Transaction.MarketCode marketCode, CardData cardData) {
        logger.debug(String.format("cardholderPresentCode=%s marketCode=%s cardData=%s",
                cardholderPresentCode, marketCode, cardData == null ? "Null" : cardData.getClass().getSimpleName()));
        // The card data type decides presence on its own: encrypted swiped or encrypted contact
        // chip data yields Present whatever the cardholder and market codes say.
        if ((cardData instanceof EncryptedSwipedCardData) || (cardData instanceof EncryptedContactIccCardData)) {
            return Terminal.CardPresentCode.Present;
        }
        // Mail order, phone order, standing authorization, e-commerce and not-present cardholder
        // codes all map to NotPresent. Any code not listed here drops to the market code lookup
        // below.
        switch (cardholderPresentCode) {
            case Unknown:
                return Terminal.CardPresentCode.Unknown;
            case Present:
                return Terminal.CardPresentCode.Present;
            case MailOrder:
            case PhoneOrder:
            case StandingAuth:
            case ECommerce:
            case NotPresent:
                return Terminal.CardPresentCode.NotPresent;
            default:
                logger.debug(String.format("unknown card holder present code=%s", cardholderPresentCode));

                // The market code is only consulted when the cardholder code gave no answer. For
                // example, an unlisted cardholder code with marketCode Retail returns Present, and
                // with ECommerce it returns NotPresent.
                switch (marketCode) {
                    case AutoRental:
                    case FoodRestaurant:
                    case Retail:
                    case QSR:
                    case HotelLodging:
                    case Petroleum:
                        return Terminal.CardPresentCode.Present;
                    case DirectMarketing:
                    case ECommerce:
                        return Terminal.CardPresentCode.NotPresent;
                    default:
                        logger.debug(String.format("unknown market code=%s", marketCode));
                }

                // Reached when neither the cardholder code nor the market code matched a listed
                // case.
                return Terminal.CardPresentCode.Default;
        }
    }

    /**
     * Returns {@link Terminal.CapabilityCode} per {@link EnumSet}<{@link CardInputCapability}>
     *
     * @param device      device
     * @param isEmvAllowed EMV allowed
     * @return {@link com.tordero.triposmobilesdk.express.Terminal.CapabilityCode}
     */
    public Terminal.CapabilityCode getTerminalCapabilityCode(Device device, boolean isEmvAllowed) {
        logger.debug(String.format("isEmvAllowed=%s", isEmvAllowed));
        // A null device means there is no reader at all, so it is checked before the capability
        // set is read.
        if (device == null) {
            return Terminal.CapabilityCode.NoTerminal;
        }
        EnumSet<CardInputCapability> capabilities = device.getCardInputCapability();
        // Checks run from the richest input method to the poorest, and the first match wins. A
        // device with both MagneticStripe and ContactIcc reports ChipReader, and one with only
        // Keyed reports KeyEntered.
        if (capabilities.contains(CardInputCapability.ContactlessIcc))
            return Terminal.CapabilityCode.ContactlessChipReader;
        if (capabilities.contains(CardInputCapability.ContactIcc)) return Terminal.CapabilityCode.ChipReader;
        if (capabilities.contains(CardInputCapability.ContactlessMagneticStripe))
            return Terminal.CapabilityCode.ContactlessMagstripeReader;
        if (capabilities.contains(CardInputCapability.MagneticStripe))
            return Terminal.CapabilityCode.MagstripeReader;
        if (capabilities.contains(CardInputCapability.Keyed)) return Terminal.CapabilityCode.KeyEntered;

        // An empty capability set, or one with none of the five listed capabilities, gives
        // Unknown.
        return Terminal.CapabilityCode.Unknown;
    }

    /**
     * Maps market code to Moto ECI
     *
     * @param marketCode market code
     * @return {@link Terminal.MotoECICode#Default} if marketCode can't be mapped
     */
    public Terminal.MotoECICode getMotoEciCode(Transaction.MarketCode marketCode) {
        logger.debug(String.format("marketCode=%s", marketCode));
        // Direct marketing gives Single, e-commerce gives the non-authenticated secure e-commerce
        // code, and the card-present market codes give NotUsed.
        switch (marketCode) {
            case DirectMarketing:
                return Terminal.MotoECICode.Single;
            case ECommerce:
                return Terminal.MotoECICode.NonAuthenticatedSecureECommerceTransaction;
            case AutoRental:
            case FoodRestaurant:
            case Retail:
            case QSR:
            case HotelLodging:
            case Petroleum:
                return Terminal.MotoECICode.NotUsed;
            default:
        }

        // Any market code outside the listed cases falls out of the empty default branch to here.
        return Terminal.MotoECICode.Default;
    }

    /**
     * Maps security code status to {@link Terminal.CVVPresenceCode}
     *
     * @param securityCodeStatus security code status
     * @return {@link Terminal.CVVPresenceCode#Default} if securityCodeStatus can't be mapped
     */
    public Terminal.CVVPresenceCode getTerminalCvvPresenceCode(SecurityCodeStatus securityCodeStatus) {
        logger.debug(String.format("securityCodeStatus=%s", securityCodeStatus));
        switch (securityCodeStatus) {
            case NotProvided:
                return Terminal.CVVPresenceCode.NotProvided;
            case Provided:
                return Terminal.CVVPresenceCode.Provided;
            case Illegible:
                return Terminal.CVVPresenceCode.Illegible;
        }

        // Any status other than NotProvided, Provided or Illegible ends up here.
        return Terminal.CVVPresenceCode.Default;
    }
}
