/*
 * Step data that the PIN step reads card data and payment type from, and writes the PIN block and
 * key serial number to.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.PaymentType;

interface PinInputRetrieverFlowStepData extends FlowStepData{
	void setKeySerialNumber(String keySerialNumber);
	void setPinBlock(String pinBlock);
	CardData getCardData();
	PaymentType getPaymentType();
}
