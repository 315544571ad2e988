/*
 * Final step of the pre-read flow: it turns the card data gathered by earlier steps into a
 * PreReadCardDataResponse and stores it on the shared flow data, along with the derived
 * FinancialCardData. runStepWork first marks the status as finalizing. It then lets
 * setPreReadResponseData fill in the PIN flag and application identifier from chip card data, and
 * only after that builds the response, which reads those two values. Enhanced BIN results, when
 * present, become a BinInfo of yes/no flags.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.ContactlessIccCardData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.BinInfoStatus;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.BinInfo;
import com.tordero.triposmobilesdk.responses.PreReadCardDataResponse;
import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.CardFactory;
import com.tordero.triposmobilesdk.utilities.EmvUtility;

import java.util.EnumSet;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class PrereadResponseBuilderFlowStep extends FlowStepBase<PrereadResponseBuilderFlowStepData> {
	private static final String TAG = "PrereadResponseBuilderFlowStep";
	private static final Logger logger = Log4jHelper.getLogger("PrereadResponseBuilderFlowStep");

	/**
	 * Turns the raw CardData into FinancialCardData and is supplied through the injected
	 * constructor.
	 */
	private final CardFactory cardFactory;
	
	
	
	@Inject
	public PrereadResponseBuilderFlowStep(CardFactory cardFactory)
	{
		this.cardFactory = cardFactory;
	}

	@Override
	public void runStepWork(PrereadResponseBuilderFlowStepData data) throws Exception {
		logger.info("Current step = " + TAG + " is being started.");

		logger.info("PaymentType: " + data.getPaymentType());

		data.setVtpStatus(VtpStatus.Finalizing);
		
		// Must run before the response is built below, because it may set the PIN flag and
		// application identifier that the PreReadCardDataResponse constructor reads.
		setPreReadResponseData(data);


		FinancialCardData financialCardData = cardFactory.Create(data.getCardData());


		// The factory may return null; then nothing is masked and the response is built with null
		// card data. Otherwise the value from getMaskedAccountNumber goes through the masking
		// utility with '*', 0 and 4 as arguments, and the result replaces it.
		if(financialCardData!=null) {
			financialCardData.setMaskedAccountNumber(AccountNumberUtility.maskAccountNumber(financialCardData.getMaskedAccountNumber(), '*', 0, 4));
		}
		data.setFinancialCardData(financialCardData);


		PreReadCardDataResponse preReadCardDataResponse = new PreReadCardDataResponse(financialCardData, data.getApplicationIdentifier(), data.isPinEntered(), data.getPaymentType());

		// Without enhanced BIN data the response gets no BinInfo.
		if(data.getEnhancedBIN() != null)
		{
			preReadCardDataResponse.setBinInfo(getBinInfo(data));
		}
		
		data.setPreReadCardDataResponse(preReadCardDataResponse);

		logger.info("Current step = " + TAG + " is finished.");

		return;
	}

	/**
	 * Status maps to Found only for the exact string "Found"; any other value, such as "found" or
	 * "NotFound", gives NotFound. The status must be non-null, since equals is called on it. Each
	 * remaining flag comes from getCardEligibilityValue, in the constructor's argument order.
	 */
	private BinInfo getBinInfo(PrereadResponseBuilderFlowStepData flowStepData) {
		BinInfo binInfo = new BinInfo(
				flowStepData.getEnhancedBIN().getStatus().equals("Found") ? BinInfoStatus.Found : BinInfoStatus.NotFound,
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getCheckCard()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getCommercialCard()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getCreditCard()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getDebitCard()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getDurbinBINRegulation()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getEBT()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getFleetCard()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getGiftCard()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getHSAFSACard()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getInternationalBIN()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getPinLessBillPay()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getPrepaidCard()),
				getCardEligibilityValue(flowStepData.getEnhancedBIN().getWIC()));

		return binInfo;
	}

	/**
	 * Only the exact string "Y" counts as true; "y", "N", an empty string and null all give false.
	 */
	private boolean getCardEligibilityValue(String input)
	{
		return "Y".equals(input);
	}


	/**
	 * Acts only on contact or contactless chip card data; for other card types nothing changes.
	 * PIN is marked entered when the CVM results include offline or online PIN, and a set with
	 * neither leaves it false. The card's application identifier is copied only when it is
	 * non-null and the flow holds a null or empty one, so an earlier value wins. Writes go through
	 * PreReadFlowData because this step's interface has no setters for these two values.
	 */
	void setPreReadResponseData(PrereadResponseBuilderFlowStepData flowStepData)
	{
		if ((flowStepData.getCardData() instanceof ContactIccCardData)
				 || (flowStepData.getCardData() instanceof ContactlessIccCardData))
		{
			ContactIccCardData iccData = (ContactIccCardData) flowStepData.getCardData();
			EnumSet<CvmPerformed> cvmPerformed = EmvUtility.getCvmPerformed(iccData);
			boolean pinEntered = cvmPerformed.contains(CvmPerformed.OfflinePin) || cvmPerformed.contains(CvmPerformed.OnlinePin);
			PreReadFlowData data = (PreReadFlowData)flowStepData;
			data.setPinEntered(pinEntered);

			if (iccData.getApplicationIdentifier() != null && (flowStepData.getApplicationIdentifier() == null || flowStepData.getApplicationIdentifier().isEmpty()))
			{
				data.setApplicationIdentifier(iccData.getApplicationIdentifier());
			}
		}
	}

}
