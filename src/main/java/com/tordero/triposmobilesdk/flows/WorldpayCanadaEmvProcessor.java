/*
 * Adjusts the generic EMV processing for the Worldpay Canada host, where only Interac cards are
 * treated as debit. The pre-host step lets the base class convert the payment type first, then
 * forces Interac cards to Debit and global debit applications to Credit. The sale message step
 * skips the base debit-to-credit check for Interac cards. Dynamic currency conversion is reported
 * as unsupported.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.EmvUtility;

import org.apache.logging.log4j.Logger;

public class WorldpayCanadaEmvProcessor extends EmvProcessor {
    private static final String TAG = WorldpayCanadaEmvProcessor.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void convertPaymentTypeIfNeeded(EmvPreHostProcessingFlowStepData data) {

        logger.debug("Payment Host is WorldpayCanada");
        // The base conversion runs first so that the Interac and global debit rules below get the
        // final say on the payment type.
        super.convertPaymentTypeIfNeeded(data);

        ContactIccCardData contactIccCardData = null;
        CardData cardData = data.getCardData();

        if (cardData != null) {
            contactIccCardData = (ContactIccCardData) cardData;
        } else {
            // With no card data there is nothing to inspect, so the type set by the base
            // conversion stands.
            return;
        }

        if (EmvUtility.isInteracCard(contactIccCardData)) {

            logger.debug("Interac cards can only be send as debit; overriding: " + data.getPaymentType());
            data.setPaymentType(PaymentType.Debit);
        } else if (EmvUtility.isGlobalDebitAid(contactIccCardData.getApplicationIdentifier())) {
            logger.debug("Interac is the ONLY debit: " + data.getPaymentType());
            // A global debit application that is not Interac is sent as Credit, matching
            // shouldCardByTreatedAsDebit, which reports only Interac cards as debit.
            data.setPaymentType(PaymentType.Credit);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldCardByTreatedAsDebit(final ContactIccCardData contactIccCardData)
    {
        return EmvUtility.isInteracCard(contactIccCardData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void checkIfDebitNeedsToBeCredit(EmvSaleExpressMessageSelectorFlowStepData emvSaleExpressMessageSelectorFlowStepData) {

        final ContactIccCardData contactIccCardData = (ContactIccCardData)emvSaleExpressMessageSelectorFlowStepData.getCardData();

        if (EmvUtility.isInteracCard(contactIccCardData)) {

            // Interac cards leave here, so the base check can never turn them from debit into
            // credit.
            return;
        }
        super.checkIfDebitNeedsToBeCredit(emvSaleExpressMessageSelectorFlowStepData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDynamicCurrencyConversionSupported()
    {
        return false;
    }
}
