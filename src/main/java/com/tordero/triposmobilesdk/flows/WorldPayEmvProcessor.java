/*
 * Worldpay variant of the EMV processor: it adds a log entry and then hands every argument to the
 * base EmvProcessor unchanged, so its pre/post host processing is identical to the base class.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

/**
 * Implementation of EMV processor specific to Worldpay
 */

class WorldPayEmvProcessor extends EmvProcessor {
	private static final String TAG = WorldPayEmvProcessor.class.getSimpleName();
	private static Logger logger = Log4jHelper.getLogger(TAG);

	@Override
	void managePrePostHostProcessingData(TlvCollection emfData, String referenceNumber, String emvStatusCode, EmvPreHostProcessingFlowStepData preHostProcessingFlowStepData, ContactIccCardData contactDataRead) {
		logger.info(className,"Payment Host is  Worldpay");

		// Passes the arguments in the order received, and no Worldpay-specific data is added.
		super.managePrePostHostProcessingData(emfData,
											  referenceNumber,
											  emvStatusCode, 
											  preHostProcessingFlowStepData,
											  contactDataRead);
	}
}
