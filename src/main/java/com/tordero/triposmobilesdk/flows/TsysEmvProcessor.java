/*
 * Chooses the card input code that describes how a card was captured for TSYS EMV transactions,
 * and adds a log entry before passing pre/post host processing data to the base EmvProcessor
 * unchanged. createEmvCardInputCode picks a code from the concrete card data type. It then refines
 * keyed and swiped cards using the chip-read-failure and fallback flags, while contact and
 * contactless chip cards ignore both flags.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.EncryptedKeyedCardData;
import com.tordero.triposmobilesdk.EncryptedSwipedCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

/**
 * TSYS implementation of EMV processor.
 */
public class TsysEmvProcessor extends EmvProcessor {

    private static final String TAG = TsysEmvProcessor.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Override
    void managePrePostHostProcessingData(TlvCollection emfData,
                                         String referenceNumber,
                                         String emvStatusCode,
                                         EmvPreHostProcessingFlowStepData preHostProcessingFlowStepData,
                                         ContactIccCardData contactDataRead) {
        logger.info(className,"TSYS payment processor");
        // Passes every argument through unchanged, so TSYS handling of pre/post host data is the
        // same as the base processor's.
        super.managePrePostHostProcessingData(emfData,
                                    referenceNumber,
                                    emvStatusCode,
                                    preHostProcessingFlowStepData,
                                    contactDataRead);
        }

    @Override
    public Terminal.CardInputCode createEmvCardInputCode(CardData card, boolean isChipReadFailure,
                                                         boolean useEmvFallback, Terminal.CardPresentCode cardPresentCode) {
        // Every branch assigns this exactly once. Card types are tested in the order keyed,
        // swiped, contact, contactless, and anything else gets Unknown, including a null card
        // because instanceof is false for null.
        Terminal.CardInputCode cardInputCode;
        // Payment AccountId for a manually keyed card.
        if( card instanceof EncryptedKeyedCardData){
            // For a present keyed card, the fallback flag wins over chip failure: present,
            // fallback true and chip failure true gives MagstripeReadNonTechnicalFallback.
            if(cardPresentCode == Terminal.CardPresentCode.Present){
                if(useEmvFallback){
                    cardInputCode = Terminal.CardInputCode.MagstripeReadNonTechnicalFallback;
                }else {
                    if(isChipReadFailure){
                        cardInputCode = Terminal.CardInputCode.ManualKeyedChipReadFailure;
                    }else {
                        cardInputCode = Terminal.CardInputCode.ManualKeyed;
                    }
                }
            }else{
                // When the card is not reported Present, useEmvFallback is ignored: keyed, not
                // present, fallback true and chip failure false gives ManualKeyed.
                if(isChipReadFailure){
                    cardInputCode = Terminal.CardInputCode.ManualKeyedChipReadFailure;
                }else {
                    cardInputCode = Terminal.CardInputCode.ManualKeyed;
                }
            }
        }
        // Payment AccountId for a swiped card.
        else if( card instanceof EncryptedSwipedCardData)
        {
            // Swiped cards ignore cardPresentCode and fallback again takes priority, so chip
            // failure alone gives MagstripeReadChipReadFailure and neither flag gives
            // MagstripeRead.
            if(useEmvFallback){
                cardInputCode = Terminal.CardInputCode.MagstripeReadNonTechnicalFallback;
            }else {
                if(isChipReadFailure){
                    cardInputCode = Terminal.CardInputCode.MagstripeReadChipReadFailure;
                }else {
                    cardInputCode = Terminal.CardInputCode.MagstripeRead;
                }
            }
        }
        // Payment AccountId for a contact ICC card.
        else if( card instanceof EncryptedContactIccCardData )
        {
            cardInputCode = Terminal.CardInputCode.ChipRead;
        }
        // Payment AccountId for a contactless ICC card.
        else if( card instanceof EncryptedContactlessIccCardData)
        {
            cardInputCode = Terminal.CardInputCode.ContactlessChipRead;
        }
        else{
            cardInputCode = Terminal.CardInputCode.Unknown;
        }
        return cardInputCode;
    }
}
