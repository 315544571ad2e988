/*
 * Turns the results gathered by earlier EBT voucher steps into an EbtVoucherResponse and stores it
 * back on the step data. It marks the status as finalizing, builds a card object from the raw card
 * data, masks its account number, and copies amounts, identifiers and host data across. It then
 * picks a transaction time from the host response, falling back to the device clock.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.EbtVoucherResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.Calendar;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EbtVoucherResponseBuilderFlowStep extends FlowStepBase<EbtVoucherResponseBuilderFlowStepData>{
    private static final String TAG = EbtVoucherResponseBuilderFlowStep.class.getSimpleName();
    /**
     * The logger is shared by all instances; TAG is the simple class name, used both as the logger
     * name and in the progress messages.
     */
    private static Logger logger = Log4jHelper.getLogger(TAG);

    // Injected objects
    private final CardFactory cardFactory;

    @Inject
    public EbtVoucherResponseBuilderFlowStep(CardFactory cardFactory) {
        this.cardFactory = cardFactory;
    }

    @Override
    public void runStepWork(EbtVoucherResponseBuilderFlowStepData stepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // Set before the response is built, so anything watching the status sees finalizing even
        // if a later line throws.
        stepData.setVtpStatus(VtpStatus.Finalizing);


        EbtVoucherResponse ebtVoucherResponse = new EbtVoucherResponse();
        FinancialCardData card = cardFactory.Create(stepData.getCardData());

        // Mask the account number, keeping only the last four digits visible.
        String unmasked = card.getMaskedAccountNumber();
        // The input is whatever the card factory put in the masked field, and the result replaces
        // it on the same card object that goes into the response.
        String masked = AccountNumberUtility.maskAccountNumber(unmasked,'*',0,4);
        card.setMaskedAccountNumber(masked);

        ebtVoucherResponse.setCard(card);
        ebtVoucherResponse.setTransactionStatus(stepData.getTransactionStatus());
        ebtVoucherResponse.setHost(stepData.getHostResponseData());
        ebtVoucherResponse.setApprovedAmount(stepData.getApprovedAmount());
        ebtVoucherResponse.setPaymentType(stepData.getPaymentType());
        ebtVoucherResponse.setProcessedOnline(stepData.getProcessedOnline());
        ebtVoucherResponse.setReferenceNumber(stepData.getReferenceNumber());
        ebtVoucherResponse.setBalanceAmount(stepData.getBalanceAmount());
        ebtVoucherResponse.setEbtType(stepData.getEbtType());
        ebtVoucherResponse.setPinVerified(stepData.getPinVerified());
        ebtVoucherResponse.setVoucherNumber(stepData.getVoucherNumber());
        ebtVoucherResponse.setApprovalNumber(stepData.getApprovalNumber());
        // These two calls come after the copies from stepData, so the response always carries
        // PaymentType.Ebt and EbtType.FoodStamps whatever the step data held.
        ebtVoucherResponse.setPaymentType(PaymentType.Ebt);
        ebtVoucherResponse.setEbtType(EbtType.FoodStamps);

        // Both levels are checked so that a missing express response or transaction leaves the
        // merchant-supplied id unset instead of throwing.
        if(stepData.getExpressResponse() != null && stepData.getExpressResponse().getTransaction() != null) {
           ebtVoucherResponse.setMerchantSuppliedTransactionID(stepData.getExpressResponse().getTransaction().getMerchantSuppliedTransactionID());
        }


        if (stepData.getHostResponseData() != null && stepData.getHostResponseData().getExpressTransactionDateTime() != null) {
            ebtVoucherResponse.setTransactionDateTime(stepData.getHostResponseData().getExpressTransactionDateTime());
        } else {
            if (stepData.getHostResponseData() == null) {
                logger.debug("HostResponseData was null.");
            } else {
                logger.debug("ExpressTransactionDateTime was null.");
            }
            // The fallback is the device's current time, taken when this step runs rather than
            // when the host processed the transaction.
            ebtVoucherResponse.setTransactionDateTime(Calendar.getInstance().getTime());
        }

        stepData.setEbtVoucherResponse(ebtVoucherResponse);


        // With no host data the code part is an empty string, so the line reads
        // "ExpressResponseCode:" followed directly by the step text.
        String message = "ExpressResponseCode:" + (stepData.getHostResponseData() != null ? stepData.getHostResponseData().getExpressResponseCode() : "") +
                " \n Current step = " + TAG + " is being started.";
        logger.info(message);
    }
}
