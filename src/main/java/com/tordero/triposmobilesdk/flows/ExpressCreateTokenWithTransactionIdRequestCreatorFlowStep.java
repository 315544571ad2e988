/*
 * Builds the request message that asks for a token to be created from an existing transaction ID,
 * and hands it back through the shared step data. The step reads credentials, application,
 * terminal, transaction ID, token provider and vault ID from the data. It wraps the ID in a
 * Transaction and the provider and vault ID in a Token, then attaches both and the terminal to the
 * message before storing it with setExpressMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.TokenCreateWithTransIDMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep extends FlowStepBase<ExpressCreateTokenWithTransactionIdRequestCreatorFlowStepData> {

    private static final String TAG = ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressCreateTokenWithTransactionIdRequestCreatorFlowStep() { }

    @Override
    public void runStepWork(ExpressCreateTokenWithTransactionIdRequestCreatorFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        TokenCreateWithTransIDMessage message = new TokenCreateWithTransIDMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();
        transaction.setTransactionID(data.getTransactionId());
        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // The Token carries only provider and vault ID, and the Transaction only the ID; no
        // amounts are sent in this request.
        Token token = new Token();
        token.setTokenProvider(data.getTokenProvider());
        token.setVaultId(data.getVaultId());
        logger.debug(LoggingUtility.logInfo("Updated ", token));

        message.setTerminal(data.getTerminal());
        message.setToken(token);
        message.setTransaction(transaction);

        // runStepWork returns nothing, so this setter on the shared data is the only way the built
        // message reaches later steps.
        data.setExpressMessage(message);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
