/*
 * Flow step that builds an Express credit card sale message paid with a stored token instead of
 * card data. It fills a Token from the data's token fields and a Transaction from amounts,
 * identifiers and flags. It also builds a Card that holds only the numeric card logo. All three,
 * plus the terminal, are attached to a CreditCardSaleMessage, and both the card and the message
 * are written back into the data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardLogo;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.CreditCardSaleMessage;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressSaleWithTokenMessageCreaterFlowStep extends FlowStepBase<ExpressSaleWithTokenMessageCreaterFlowStepData> {
    private static final String TAG = ExpressSaleWithTokenMessageCreaterFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressSaleWithTokenMessageCreaterFlowStep() {
    }


    @Override
    public void runStepWork(final ExpressSaleWithTokenMessageCreaterFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        final CreditCardSaleMessage saleMessage = new CreditCardSaleMessage(data.getCredentials(), data.getApplication());
        final Token saleToken = new Token();
        saleToken.setTokenId(data.getTokenId());
        saleToken.setTokenProvider(data.getTokenProvider());
        saleToken.setVaultId(data.getVaultId());
        logger.debug(LoggingUtility.logInfo("Updated ", saleToken));

        final Transaction saleTransaction = new Transaction();
        // The sale amount is the data's total amount. Tip and surcharge are also set, on their own
        // fields, below.
        saleTransaction.setTransactionAmount(data.getTotalAmount());
        saleTransaction.setReferenceNumber(data.getReferenceNumber());
        saleTransaction.setTicketNumber(data.getTicketNumber());
        saleTransaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode(data.getMarketCode()));
        saleTransaction.setClerkNumber(data.getClerkNumber());
        saleTransaction.setShiftID(data.getShiftID());
        // Both booleans become Express.BooleanType values, so false is sent explicitly rather than
        // left unset.
        saleTransaction.setPartialApprovedFlag(data.isPartialApprovalAllowed() ? Express.BooleanType.True : Express.BooleanType.False);
        saleTransaction.setDuplicateOverrideFlag(data.areDuplicateTransactionsAllowed() ? Express.BooleanType.True : Express.BooleanType.False);
        // The currency is sent as the decimal string of its numeric value. A null currency code
        // throws NullPointerException here.
        saleTransaction.setCurrencyCode(Integer.toString(data.getCurrencyCode().getValue()));
        saleTransaction.setSurchargeAmount(data.getSurchargeFeeAmount());
        saleTransaction.setTipAmount(data.getTipAmount());
        logger.debug(LoggingUtility.logInfo("Updated ", saleTransaction));

        final Card expressCard = new Card();
        // CardLogo converts the logo name from the data to its numeric value before it is stored
        // on the card.
        expressCard.setCardLogo(CardLogo.getCardLogoNumericValue(data.getCardLogo()));
        logger.debug(LoggingUtility.logInfo("Updated ", expressCard));

        saleMessage.setTerminal(data.getTerminal());
        saleMessage.setToken(saleToken);
        saleMessage.setTransaction(saleTransaction);
        saleMessage.setCard(expressCard);
        // The same Card object goes into both the message and the data, so a later change to it
        // shows in both places.
        data.setExpressCard(expressCard);
        data.setExpressMessage(saleMessage);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
