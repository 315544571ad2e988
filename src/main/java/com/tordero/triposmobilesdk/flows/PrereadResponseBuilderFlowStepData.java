/*
 * Lists what the pre-read response builder step needs from the shared flow data. It reads the card
 * data, payment type, enhanced BIN result, application identifier and PIN flag, and writes the
 * financial card data and the response. The application identifier and PIN flag have only getters
 * here.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.responses.PreReadCardDataResponse;

public interface PrereadResponseBuilderFlowStepData extends FlowStepData {
	CardData getCardData();

	PaymentType getPaymentType();

	PreReadCardDataResponse getPreReadCardDataResponse();
	
	void setPreReadCardDataResponse(PreReadCardDataResponse response);
	
	FinancialCardData getFinancialCardData();
	
	void setFinancialCardData(FinancialCardData financialCardData);

	EnhancedBIN getEnhancedBIN();
	
	String getApplicationIdentifier();

	boolean isPinEntered();
}
