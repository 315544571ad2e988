/*
 * Extends EmvProcessor without changing its behavior. The single override logs an info line and
 * then passes every argument unchanged to the base managePrePostHostProcessingData, so pre- and
 * post-host TLV handling stays exactly as in the parent.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

public class ChasePaymentechEmvProcessor extends EmvProcessor {
    private static final String TAG = "ChasePayEmvProcessor";
    private static Logger logger = Log4jHelper.getLogger(ChasePaymentechEmvProcessor.TAG);

    @Override
    void managePrePostHostProcessingData(TlvCollection tlv, String tag,
                                         String tlvString, EmvPreHostProcessingFlowStepData data,
                                         final ContactIccCardData cardData) {
        logger.info(className, "ChasePayment processor");
        super.managePrePostHostProcessingData(tlv,tag,tlvString,data,cardData);
    }
}
