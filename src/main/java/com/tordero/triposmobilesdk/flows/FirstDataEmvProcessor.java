/*
 * EMV processor that FlowData.createEmvProcessor returns for the FirstData payment processor. It
 * overrides only the pre/post-host hook, logs a marker line and then hands every argument
 * unchanged to the base EmvProcessor, so its processing matches the base class.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

public class FirstDataEmvProcessor extends EmvProcessor {

    private static final String TAG = "FirstDataEmvProcessor";

    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Override
    void managePrePostHostProcessingData(TlvCollection companionDeviceData,
                                         String hostData, String hostResponseMessage, EmvPreHostProcessingFlowStepData hostProcessingData, ContactIccCardData card) {
        // First Data specific pre-postHost processing
        logger.info(className, "First Data EMV processor");
        // All TLV, host data and card handling happens in the base implementation; this override
        // adds nothing but the log call above.
        super.managePrePostHostProcessingData(companionDeviceData, hostData, hostResponseMessage, hostProcessingData, card);
    }
}
