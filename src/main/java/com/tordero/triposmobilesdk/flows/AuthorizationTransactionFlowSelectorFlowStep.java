/*
 * Picks and runs the authorization path for the card on the step data, after first running the
 * local BIN lookup. Encrypted contact or contactless chip cards go to the EMV authorization step
 * unless the EMV processor says they must be treated as debit. All other card data goes through
 * the payment type retriever and, for credit, the swiped credit authorization step. The chosen
 * path's status, error text and exception are copied into this step's own status at the end.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.enums.BinSource;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class AuthorizationTransactionFlowSelectorFlowStep
    extends FlowStepBase<AuthorizationTransactionFlowSelectorFlowStepData> {
  private static final String TAG =
      AuthorizationTransactionFlowSelectorFlowStep.class.getSimpleName();
  private static final Logger logger = Log4jHelper.getLogger(TAG);

  @Inject ExpressEnhancedBINLookupMessageCreatorFlowStep expressEnhancedBINLookupMessageCreatorFlowStep;
  @Inject PaymentTypeRetrieverFlowStep paymentTypeRetrieverFlowStep;
  @Inject SwipedCreditAuthorizationParentFlowStep swipedCreditAuthorizationParentFlowStep;
  @Inject EmvAuthorizationParentFlowStep emvAuthorizationParentFlowStep;
  @Inject LocalBinLookupFlowStep localBinLookupFlowStep;

  @Inject
  public AuthorizationTransactionFlowSelectorFlowStep() {}

  @Override
  public void runStepWork(AuthorizationTransactionFlowSelectorFlowStepData data) throws Exception {

    // Starting value; each branch below either sets it or replaces it with a child step's status.
    FlowStatusResponse status = new FlowStatusResponse(FlowStatus.NotRun);
    logger.info("Current step = " + TAG + " is being started.");

    // Runs on the same data object before the card type is checked, so whatever it stores on the
    // data is in place for the branches below.
    localBinLookupFlowStep.runStepWork(data);

    if (data.getCardData() instanceof EncryptedContactIccCardData
        || data.getCardData() instanceof EncryptedContactlessIccCardData ) {
      ContactIccCardData contactData = (ContactIccCardData) data.getCardData();
      // EMV cards that must be treated as debit cannot run a credit authorization
      if (data.getEmvProcessor().shouldCardByTreatedAsDebit(contactData))  {
        logger.debug("Debit card detected so aborting");
        // A debit card ends this step as Failed with the text "Card not credit capable", and no
        // authorization step is run.
        status.setStatus(FlowStatus.Failed);
        status.setErrorText("Card not credit capable");
      }
      else {
        logger.debug("Card data is Contact Icc, running EMV Authorization flow.");
        data.setPaymentType(PaymentType.Credit);
        // Only an enhanced BIN with no source yet is rewritten: it is marked as credit and its
        // source becomes BinSourceAid, so a BIN already given a source by the lookup keeps its
        // values.
        if(data.getEnhancedBIN() != null && data.getEnhancedBIN().getBinSource() == BinSource.BinSourceNone)
        {
          data.getEnhancedBIN().setCreditCard("Y");
          data.getEnhancedBIN().setBinSource(BinSource.BinSourceAid);
        }
        emvAuthorizationParentFlowStep.runStep(data);
        status = emvAuthorizationParentFlowStep.getStatus();
      }
    } else {
      status = paymentTypeRetrieverFlowStep.getStatus();
      paymentTypeRetrieverFlowStep.runStep(data);

      if (status.getStatus() == FlowStatus.Finished) {
        // Reached only when the retriever finished; a null payment type would make this enum
        // switch throw NullPointerException, and every type except Credit throws
        // FlowStepException.
        switch (data.getPaymentType()) {
          case Credit:
            logger.debug("Payment type is credit, running Credit Authorization flow.");
            data.setSignatureRequired(true);
            swipedCreditAuthorizationParentFlowStep.runStep(data);
            status = swipedCreditAuthorizationParentFlowStep.getStatus();
            break;

          case Unknown:
            logger.error("Unknown payment type.");
            throw new FlowStepException("Unknown payment type.");

          default:
            throw new FlowStepException("unrecognized payment type");
        }
      }
    }

    // Copying the fields into the inherited stepStatus, rather than replacing it, keeps the same
    // status object that callers of this step read.
    stepStatus.setStatus(status.getStatus());
    stepStatus.setErrorText(status.getErrorText());
    stepStatus.setException(status.getException());
    logger.info("Current step = " + TAG + " is finished.");
  }
}
