/*
 * Decides whether a contact EMV card permits cashback and, if so, runs the general cashback
 * retriever step and copies its outcome into this step's status. runStepWork skips everything for
 * quick-chip transactions. Otherwise doesCardAllowCashback rejects contactless cards and gathers
 * the three required tags from the card data, asking the EMV input device for any that are
 * missing. It then passes the merged set to checkTagsForCashback, which tests the usage-control
 * bits against a comparison of the two country codes. Card data of any other type marks this step
 * Failed.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.EmvInputDevice;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Retrieves cashback amount from EMV Contact & Contactless card.
 */
public class EmvCashbackRetrieverFlowStep extends FlowStepBase<EmvCashbackRetrieverFlowStepData> {

    private static final String TAG = EmvCashbackRetrieverFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * These are exactly the tags checkTagsForCashback reads. A tag read there but not listed here
     * would never be fetched from the device.
     */
    private static final EmvDefinedTag[] REQUIRED_CASHBACK_EMV_TAGS = new EmvDefinedTag[] {
            EmvDefinedTag.ApplicationUsageControl,
            EmvDefinedTag.IssuerCountryCode,
            EmvDefinedTag.TerminalCountryCode
    };
    /**
     * Only consulted when the card data lacks some of the required tags.
     */
    private EmvInputDevice emvInputDevice;

    @Inject
    CashbackRetrieverFlowStep cashbackRetrieverFlowStep;
    
    @Inject
    public EmvCashbackRetrieverFlowStep(EmvInputDevice emvInputDevice) {
        this.emvInputDevice = emvInputDevice;
    }

    @Override
    public void runStepWork(EmvCashbackRetrieverFlowStepData dataHolder) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // Returns before touching stepStatus, because for quick-chip transactions cashback is
        // gathered during card input.
        if (dataHolder.isQuickChipAllowed()) {
            logger.debug("runStepWork: Cash back for quick chip transactions handled as part of card input.");
            return;
        }
        // When cashback is refused nothing else runs. The status stays whatever
        // doesCardAllowCashback left, including Failed for non-EMV card data.
        if (doesCardAllowCashback(dataHolder)) {
            cashbackRetrieverFlowStep.runStep(dataHolder);
            FlowStatusResponse flowStatusResponse = cashbackRetrieverFlowStep.getStatus();
            // Copies the delegate's status, error text and exception, so callers of this step see
            // the cashback retriever's result as its own.
            this.stepStatus.setStatus(flowStatusResponse.getStatus());
            this.stepStatus.setErrorText(flowStatusResponse.getErrorText());
            this.stepStatus.setException(flowStatusResponse.getException());
        }

        logger.info("Current step = " + TAG + " is finished.");
    }

    /**
     * Check if card allows cashback for current conditions
     *
     * @param dataHolder Input data of current step
     * @return - true if card allows cashback for current conditions; otherwise - false
     * @throws DeviceEmvException
     */
    private boolean doesCardAllowCashback(EmvCashbackRetrieverFlowStepData dataHolder)
            throws DeviceEmvException {
        if (dataHolder.getCardData() instanceof EncryptedContactlessIccCardData) {
            logger.debug("doesCardAllowCashback: Cashback not supported for contactless ICC");
            return false;
        } else if (dataHolder.getCardData() instanceof EncryptedContactIccCardData) {
            TlvCollection emvTags = ((EncryptedContactIccCardData) dataHolder.getCardData()).getTags();
            if (emvTags == null) {
                logger.info("Have no tags then do not allow cashback.");
                return false;
            }

            // To use cashback we should have additional EMV tags.
            List<EmvDefinedTag> requiredEmvTags = new ArrayList<>(Arrays.asList(REQUIRED_CASHBACK_EMV_TAGS));
            // Walks backwards so that removing index i does not shift the indices still to be
            // visited. Afterwards the list holds only the tags the card data lacks. The list was
            // copied into an ArrayList first because the fixed-size Arrays.asList list throws
            // UnsupportedOperationException on remove.
            for (int i = requiredEmvTags.size() - 1; i >= 0; i--) {
                if (emvTags.containsKey(new EmvTag(requiredEmvTags.get(i)))) {
                    requiredEmvTags.remove(i);
                }
            }

            // Request rest of required tag from a xPI
            if (requiredEmvTags.size() > 0) {
                // Only the missing tags are requested. For example, if only TerminalCountryCode is
                // absent, rawTags has length 1 and the device must return exactly one tag.
                EmvDefinedTag[] rawTags = requiredEmvTags.toArray(new EmvDefinedTag[0]);
                TlvCollection tagsFromEmvKernel = emvInputDevice.getEmvTags(rawTags);
                // A null result, or any size other than the number requested, is treated as
                // failure, so cashback is refused rather than judged on partial data.
                if (tagsFromEmvKernel == null || tagsFromEmvKernel.size() != rawTags.length) {
                    logger.warn("Can't allow cashback because required tags don't exist.");
                    return false;
                }
                // Merges the fetched tags into emvTags so checkTagsForCashback finds all three in
                // one collection.
                emvTags.putAll(tagsFromEmvKernel);
            }

            // Now we have all required tags.
            return checkTagsForCashback(emvTags);
        } else {
            // The card data is neither EMV type, so the step is marked Failed here. Returning
            // false then makes runStepWork skip the cashback retriever.
            logger.error("Expected EMV card data but received " + dataHolder.getCardData());
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText("Expected EMV card data.");
        }

        return false;
    }

    /**
     * Returns true only if the usage-control bit that matches the situation is set. Domestic means
     * the issuer and terminal country codes are equal; anything else counts as international.
     */
    private boolean checkTagsForCashback(TlvCollection tlvCollection) {
        byte[] applicationUsageControl = tlvCollection.get(new EmvTag(EmvDefinedTag.ApplicationUsageControl));
        // Application Usage Control must be exactly two bytes, because the cashback bits are read
        // from its second byte.
        if (applicationUsageControl.length != 2) {
            return false;
        }
        // Bit b8 = 1 - DOMESTIC_CASHBACK_ALLOWED
        // Bit b7 = 1 - INTERNATIONAL_CASHBACK_ALLOWED
        if ((applicationUsageControl[1] & 0xc0) == 0) {
            // Card rejects domestic and international cashback.
            return false;
        }

        // Each country code is read as a big-endian short from its first two bytes; for example,
        // bytes 0x01 0x23 give 0x0123. A value shorter than two bytes makes getShort throw
        // BufferUnderflowException. Equal codes select bit 0x80 of the second byte, otherwise bit
        // 0x40 is used. For example, a second byte of 0x40 with matching codes returns false.
        // Masking the signed byte keeps only those bits, so sign extension has no effect.
        short terminalCountryCode = ByteBuffer.wrap(tlvCollection.get(new EmvTag(EmvDefinedTag.TerminalCountryCode))).getShort();
        short issuerCountryCode = ByteBuffer.wrap(tlvCollection.get(new EmvTag(EmvDefinedTag.IssuerCountryCode))).getShort();

        // Check if domestic or international cashback allowed
        return issuerCountryCode == terminalCountryCode // Domestic
                ? ((applicationUsageControl[1] & 0x80) != 0) // DOMESTIC_CASHBACK_ALLOWED
                : ((applicationUsageControl[1] & 0x40) != 0); // INTERNATIONAL_CASHBACK_ALLOWED
    }
}
