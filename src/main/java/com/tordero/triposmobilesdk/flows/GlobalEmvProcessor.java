/*
 * EMV processor variant that logs a marker and then hands pre/post host TLV handling unchanged to
 * EmvProcessor. It reports a fixed global terminal type.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

public class GlobalEmvProcessor extends EmvProcessor {
	private static final String TAG = "GlobalEMVProcessor";
	private static Logger logger = Log4jHelper.getLogger(TAG);
	
	@Override
	void managePrePostHostProcessingData(TlvCollection collection, String tag, String value, EmvPreHostProcessingFlowStepData data, ContactIccCardData cardData) {
		logger.info(className, "Global EMV processor");
		super.managePrePostHostProcessingData(collection, tag, value, data, cardData);
	}
	
	@Override
    public String getGlobalTerminalType()
    {
        // Constant value, independent of the card data or configuration.
        return "9BU";
    }
	
}
