/*
 * Runs the quick chip stage of an EMV payment. For an unencrypted contact chip card on a sale with
 * cashback allowed, it uses the card's tags and AID to decide whether to run the injected cashback
 * step. If that step runs, its status is copied into this step's own and the total is recomputed.
 * The flow data's EMV processor then continues the quick chip transaction with the EMV input
 * device. Whenever quick chip is allowed and no early return is taken, the card holder is prompted
 * to remove the card; the cashback step must be field-injected before runStepWork is called.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardInputDevice;
import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.ContactlessIccCardData;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.EmvInputDevice;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.triPOSMobileSDK;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;
import com.tordero.triposmobilesdk.utilities.EmvUtility;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Handles EMV quick chip processing, including cashback retrieval for contact cards.
 */

public class EmvQuickChipProcessingFlowStep extends FlowStepBase<EmvQuickChipProcessingFlowStepData> {

    private final static String TAG = EmvQuickChipProcessingFlowStep.class.getSimpleName();
    private final static Logger logger = Log4jHelper.getLogger(TAG);
    private final CardInputDevice cardInputDevice;

    /**
     * Handed to the EMV processor when the quick chip transaction is continued.
     */
    private EmvInputDevice emvInputDevice;
    private DeviceInteractionListener deviceInteractionListener;

    /**
     * Set by field injection after the constructor runs, so it stays null until the members
     * injector has filled it.
     */
    @Inject
    CashbackRetrieverFlowStep cashbackRetrieverFlowStep;


    @Inject
    public EmvQuickChipProcessingFlowStep(
            CardInputDevice cardInputDevice,
            EmvInputDevice emvInputDevice,
            DeviceInteractionListener deviceInteractionListener
    ) {
        this.cardInputDevice = cardInputDevice;
        this.emvInputDevice = emvInputDevice;
        this.deviceInteractionListener = deviceInteractionListener;
    }

    /**
     * Runs the EMV quick chip processing, retrieving cashback first when the card allows it.
     *
     * @param flowData The data for the flow.
     * @throws Exception Thrown if an error occurs while processing.
     */
    @Override
    public void runStepWork(EmvQuickChipProcessingFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // Pre-read data ends the step at once, with no cashback, no EMV continuation and no
        // remove-card prompt.
        if (flowData.isPreReadData()) {
            logger.debug("runStepWork: Cashback processsed during pre-read on an EMV Card");
            return;
        }

        logger.debug("runStepWork: Processing EMV Quick chip processing step. Quick Chip status : " + (flowData.isQuickChipAllowed() ? "Enabled" : "Disabled"));

        if (flowData.isQuickChipAllowed()) {
            // NA for contactless
            if (flowData.getCardData() instanceof EncryptedContactlessIccCardData || flowData.getCardData() instanceof ContactlessIccCardData) {
                logger.debug("runStepWork: No cashback for contactless");
                // Contactless cards also return before the remove-card prompt at the end of the
                // method.
                return;
            }
            // we check tags for cashback eligibility then prompt retrieval
            if (flowData.isCashbackAllowed()) {
                // Encrypted contact data is excluded, so tags and AID are read only from
                // unencrypted contact data.
                if (flowData.getCardData() instanceof ContactIccCardData && !(flowData.getCardData() instanceof EncryptedContactIccCardData)) {
                    // && binds tighter than ||, so this reads as a SaleFlowData, or a
                    // PreReadFlowData whose transaction type is Sale; any other flow data skips
                    // both cashback and EMV continuation.
                    if (flowData instanceof SaleFlowData || flowData instanceof PreReadFlowData && ((PreReadFlowData) flowData).getTransactionType() == TransactionType.Sale) {
                        ContactIccCardData contactIccCardData = (ContactIccCardData) flowData.getCardData();
                        TlvCollection tlvCollection = contactIccCardData.getTags();
                        // A null AID becomes an empty string instead of being hex-decoded.
                        String aid = contactIccCardData.getApplicationIdentifier() != null ? new String(ByteArrayUtility.hexToBytes(contactIccCardData.getApplicationIdentifier()), StandardCharsets.UTF_16) : "";
                        // Cashback retrieval runs if either the tags permit it or the AID is a
                        // common US debit AID, read as the card's hex AID or as the UTF-16 AID text
                        // that application selection stores. EMV continuation follows whether or
                        // not retrieval ran.
                        if (checkTagsForCashback(tlvCollection) || EmvUtility.isCommonUsDebitAid(aid) || EmvUtility.isCommonUsDebitAid(contactIccCardData.getApplicationIdentifier())) {
                            // runStep is called rather than runStepWork, and the outcome is then
                            // read back from the cashback step's status.
                            cashbackRetrieverFlowStep.runStep(flowData);

                            // update step status with cashback status
                            FlowStatusResponse cashbackStatus = cashbackRetrieverFlowStep.getStatus();
                            // The cashback step's status, error text and exception replace this
                            // step's own, so a cashback failure is reported as this step's
                            // failure.
                            stepStatus.setStatus(cashbackStatus.getStatus());
                            stepStatus.setErrorText(cashbackStatus.getErrorText());
                            stepStatus.setException(cashbackStatus.getException());

                            if (!cashbackStatus.getStatus().equals(FlowStatus.Finished)) {
                                logger.debug("runStepWork: Cashback retrievel step failed.");
                                // Returning here skips EMV continuation and the remove-card
                                // prompt.
                                return;
                            }

                            // update total amount
                            flowData.setTotalAmount(calculateTotalAmount(flowData));
                        }

                        // Reached when cashback retrieval finished or was not needed; the status
                        // is set before the processor continues the chip transaction.
                        flowData.setVtpStatus(VtpStatus.GettingContinuingEmvTransaction);
                        flowData.getEmvProcessor().runContinueEmvQuickChipProcessing(emvInputDevice, flowData);
                    }
                }
            }

            // Also reached when cashback is not allowed and no EMV continuation was done; the
            // sleep then holds the thread for 500 ms, and an interrupt propagates as an exception.
            triPOSMobileSDK.getSharedVtp().promptToRemoveCard();
            Thread.sleep(500);
        }
        logger.info(String.format("Processing EMV Quick chip.\nQuick Chip status %s ", flowData.isQuickChipAllowed()) + " \n Current step = " + TAG + " is finished.");
    }

    /**
     * Checks the application usage control and country codes for cashback eligibility
     *
     * @param tlvCollection The TLV collection
     * @return True if the card allows cashback
     */
    boolean checkTagsForCashback(TlvCollection tlvCollection) {
        // Needs exactly two bytes of application usage control; a missing tag or one of another
        // length gives false.
        byte[] tag9F68 = tlvCollection.get(new EmvTag(EmvDefinedTag.ApplicationUsageControl));
        if (tag9F68 != null && tag9F68.length == 2) {
            // The tag is 2 bytes long.   We are interested in the second byte
            if ((tag9F68[1] & (byte) 0x80 | (tag9F68[1] & (byte) 0x40)) == 0) {
                return false;
            }
            // Both country code tags are read as big-endian two-byte values and compared as
            // numbers.
            short tag9F28 = ByteBuffer.wrap(tlvCollection.get(new EmvTag(EmvDefinedTag.IssuerCountryCode))).getShort();
            short tag9F1A = ByteBuffer.wrap(tlvCollection.get(new EmvTag(EmvDefinedTag.TerminalCountryCode))).getShort();
            // Same country needs bit 0x80, different countries need bit 0x40. For second byte 0x80
            // with codes 0x0840 and 0x0840 the result is true, while codes 0x0840 and 0x0124 fall
            // to the next check, which fails and gives false.
            if (tag9F28 == tag9F1A && (tag9F68[1] & (byte)0x80) != 0) {
                return true;
            }
            if (tag9F28 != tag9F1A && (tag9F68[1] & (byte) 0x40) != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sums transaction amount, convenience fee, tip and cashback, treating a null transaction
     * amount as zero and skipping any other null part; for example 10.00 with a null fee, 2.00 tip
     * and 20.00 cashback gives 32.00.
     */
    BigDecimal calculateTotalAmount(EmvQuickChipProcessingFlowStepData data) {
        BigDecimal transactionAmount = data.getTransactionAmount();

        if (transactionAmount == null) {
            transactionAmount = BigDecimal.ZERO;
        }

        if (data.getConvenienceFeeAmount() == null) {
            logger.debug("Convenience fee was null so we skip convenience fee.");
        } else {
            transactionAmount = transactionAmount.add(data.getConvenienceFeeAmount());
        }

        if (data.getTipAmount() == null) {
            logger.debug("Tip amount was null so we skip tip amount.");
        } else {
            transactionAmount = transactionAmount.add(data.getTipAmount());
        }

        if (data.getCashbackAmount() == null) {
            logger.debug("Cashback amount was null so we skip cashback amount.");
        } else {
            transactionAmount = transactionAmount.add(data.getCashbackAmount());
        }
        return transactionAmount;
    }
}
