/*
 * Base for one step of a flow: runStep wraps the subclass's runStepWork and turns its outcome into
 * the step's FlowStatusResponse, the same object getStatus returns to the stepper. An
 * InterruptedException marks the step CancelledByThread, any other exception marks it Failed with
 * the exception's message, and both are stored with the exception. On a normal return the status
 * becomes Finished only if the subclass left it NotRun or Running, so a status the subclass set
 * itself, such as a cardholder cancellation, is kept. The static helper copies Express card
 * details into the SDK's FinancialCardData.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import org.apache.logging.log4j.Logger;

/**
 * Base class for a flow step
 *
 * @param <T>
 */
public abstract class FlowStepBase<T extends FlowStepData> implements FlowStep<T> {
    final String className = LoggingUtility.getObjectClassName(this);
    /**
     * One mutable status object per step, starting at NotRun; subclasses update it during
     * runStepWork, and callers reading getStatus after runStep see the final value.
     */
    protected final FlowStatusResponse stepStatus = new FlowStatusResponse(FlowStatus.NotRun);
    private static Logger logger = Log4jHelper.getLogger(FlowStepBase.class.getSimpleName());

    @Override
    public FlowStatusResponse getStatus() {
        return stepStatus;
    }

    @Override
    public void runStep(T stepData) {
        logger.debug("Running");

        try {
            runStepWork(stepData);

        } catch (InterruptedException e) {
            logger.error("Cancelled", e);
            stepStatus.setStatus(FlowStatus.CancelledByThread);
            stepStatus.setErrorText("Cancelled by thread interruption.");
            stepStatus.setException(e);
            return;
        } catch (Exception e) {
            logger.error("Failed", e);
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText(e.getLocalizedMessage());
            stepStatus.setException(e);
            return;
        }
        // Promotes to Finished only from NotRun or Running, leaving any other status a subclass
        // recorded untouched.
        if (stepStatus.getStatus() == FlowStatus.NotRun || stepStatus.getStatus() == FlowStatus.Running) {
            stepStatus.setStatus(FlowStatus.Finished);
            logger.debug("Finished");
        }
    }

    /**
     * Normal code for the step goes here
     */
    public abstract void runStepWork(T stepData) throws Exception;

    /**
     * Copies only the fields that are non-null on the card; card itself must be non-null. Expiry
     * month and year are copied as a pair when either is present, so one of them can still end up
     * null.
     */
    protected static FinancialCardData getFinancialCardData(Card card) {
        FinancialCardData financialCardData = new FinancialCardData();

        if (card.getBIN() != null)
            financialCardData.setBinValue(card.getBIN());

        if (card.getCardNumberMasked() != null)
            financialCardData.setMaskedAccountNumber(card.getCardNumberMasked());

        if (card.getCardLogo() != null)
            financialCardData.setCardLogo(card.getCardLogo());

        if (card.getExpirationMonth() != null || card.getExpirationYear() != null) {
            financialCardData.setExpirationMonth(card.getExpirationMonth());
            financialCardData.setExpirationYear(card.getExpirationYear());
        }

        return financialCardData;
    }
}
