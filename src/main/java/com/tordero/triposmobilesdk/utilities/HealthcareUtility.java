/*
 * Validates healthcare amounts from the flow data and copies the non-zero ones into the Healthcare
 * section of an Express request message. mapHealthcareDataToRequest does nothing unless the total
 * is non-zero. Otherwise it makes sure the request has ExtendedParameters and a Healthcare object,
 * raises the healthcare flag, and fills up to four numbered amount slots in the fixed order total,
 * clinic, dental, prescription, vision. isHealthcareDataValid runs three private checks, each of
 * which throws HealthcareException with its own message when it fails. isHealthcareFieldsFilledIn
 * only reports whether any of the five amounts is non-zero.
 */
package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.exceptions.HealthcareException;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.ExtendedParameters;
import com.tordero.triposmobilesdk.express.Healthcare;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.flows.HealthcareFlowStepData;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.Logger;

public final class HealthcareUtility
{
	private static Logger logger = Log4jHelper.getLogger("HealthcareUtility");

	/**
	 * The healthcare argument is attached only when the request has no Healthcare yet. An existing
	 * one on the request is kept and has its slots overwritten instead.
	 */
	public void mapHealthcareDataToRequest(Healthcare healthcare, HealthcareFlowStepData healthcareData, Message request, String currencyCode)
	{
		// compareTo is used rather than equals so a total of 0.00 counts as zero like 0; equals
		// would treat them as different because their scales differ.
		if (healthcareData.getTotalHealthcareAmount() == null || healthcareData.getTotalHealthcareAmount().compareTo(BigDecimal.ZERO) == 0)
		{
			return;
		}

		if (request.getExtendedParameters() == null)
		{
			request.setExtendedParameters(new ExtendedParameters());
		}

		if (request.getExtendedParameters().getHealthcare() == null)
		{
			request.getExtendedParameters().setHealthcare(healthcare);
		}

		// The flag is set on whichever Healthcare object the request now holds, so it is raised
		// even when the passed-in object was not attached.
		request.getExtendedParameters().getHealthcare().setHealthcareFlag(Express.BooleanType.True);

		// count is the slot index: 0 goes to the first slot, up to 3 for the fourth.
		int count = 0;
		// Slot numbers follow the map's insertion order. Example: total 100, dental 40 and vision
		// 60 give slot one Healthcare 100, slot two Dental 40 and slot three Vision 60, and the
		// fourth slot is not touched.
		for (Map.Entry<Healthcare.AmountType, BigDecimal> entry : getNonZeroHealthcareValuesOnly(healthcareData).entrySet())
		{
			Healthcare.AmountType amountName = entry.getKey();
			BigDecimal amountValue = entry.getValue();

			switch (count)
			{
				case 0:
					populateFirstHealthcareAmount(request, amountName, amountValue, currencyCode);
					break;

				case 1:
					populateSecondHealthcareAmount(request, amountName, amountValue, currencyCode);
					break;

				case 2:
					populateThirdHealthcareAmount(request, amountName, amountValue, currencyCode);
					break;

				case 3:
					populateFourthHealthcareAmount(request, amountName, amountValue, currencyCode);
					break;

				// A fifth entry is only logged, so with all five amounts non-zero the vision
				// amount is not mapped. logInfo serializes the String count, giving a line ending
				// in String : "4".
				default:
					logger.debug(LoggingUtility.logInfo("mapHealthcareDataToRequest: switch default case count", String.valueOf(count)));
			}

			count++;
		}
	}

	/**
	 * The checks run in the order limit, sign, sum, and because of || evaluation the first
	 * failure's exception propagates before the later checks run. Each check throws rather than
	 * returning a failing value, so callers must handle HealthcareException.
	 */
	public boolean isHealthcareDataValid(HealthcareFlowStepData healthcareData) throws HealthcareException
	{
		if (healthcareFieldExceedLimit(healthcareData) || !allHealthcareFieldsPositive(healthcareData) || healthcareFieldsSumExceedTotal(healthcareData))
		{
			return false;
		}

		return true;
	}

	public boolean isHealthcareFieldsFilledIn(HealthcareFlowStepData healthcareFlowStepData)
	{
		// Any non-zero amount counts as filled in, including a negative one; null and zero of any
		// scale do not.
		if (!isNullOrZero(healthcareFlowStepData.getClinicAmount()) || !isNullOrZero(healthcareFlowStepData.getVisionAmount())
				|| !isNullOrZero(healthcareFlowStepData.getPrescriptionAmount()) || !isNullOrZero(healthcareFlowStepData.getDentalAmount())
				|| !isNullOrZero(healthcareFlowStepData.getTotalHealthcareAmount()))
		{
			return true;
		}
		return false;
	}

	private boolean isNullOrZero(BigDecimal amount)
	{
		return amount == null || amount.compareTo(BigDecimal.ZERO) == 0;
	}

	/**
	 * Null and zero both pass, so this only rejects values below zero, such as -0.01.
	 */
	private boolean isNullOrPositive(BigDecimal amount)
	{
		return amount == null || amount.compareTo(BigDecimal.ZERO) >= 0;
	}

	/**
	 * Insertion order matters because the caller turns it into slot numbers. The total goes in
	 * first, so whenever the total is non-zero it occupies slot one.
	 */
	private LinkedHashMap<Healthcare.AmountType, BigDecimal> getNonZeroHealthcareValuesOnly(HealthcareFlowStepData healthcare)
	{
		LinkedHashMap<Healthcare.AmountType, BigDecimal> values = new LinkedHashMap<Healthcare.AmountType, BigDecimal>();

		if (!isNullOrZero(healthcare.getTotalHealthcareAmount()))
		{
			values.put(Healthcare.AmountType.Healthcare, healthcare.getTotalHealthcareAmount());
		}
		if (!isNullOrZero(healthcare.getClinicAmount()))
		{
			values.put(Healthcare.AmountType.Clinic, healthcare.getClinicAmount());
		}
		if (!isNullOrZero(healthcare.getDentalAmount()))
		{
			values.put(Healthcare.AmountType.Dental, healthcare.getDentalAmount());
		}
		if (!isNullOrZero(healthcare.getPrescriptionAmount()))
		{
			values.put(Healthcare.AmountType.Prescription, healthcare.getPrescriptionAmount());
		}

		if (!isNullOrZero(healthcare.getVisionAmount()))
		{
			values.put(Healthcare.AmountType.Vision, healthcare.getVisionAmount());
		}

		return values;
	}

	/**
	 * Each of the four populate methods fills one numbered slot the same way: account type
	 * NotSpecified, the given amount type and currency code, and sign Positive. They rely on the
	 * caller having already created ExtendedParameters and Healthcare on the request.
	 */
	private void populateFirstHealthcareAmount(Message request, Healthcare.AmountType amountName, BigDecimal amountValue, String currencyCode)
	{
		request.getExtendedParameters().getHealthcare().setHealthcareFirstAccountType(Healthcare.AccountType.NotSpecified);
		request.getExtendedParameters().getHealthcare().setHealthcareFirstAmountType(amountName);
		request.getExtendedParameters().getHealthcare().setHealthcareFirstCurrencyCode(currencyCode);
		request.getExtendedParameters().getHealthcare().setHealthcareFirstAmountSign(Healthcare.AmountSign.Positive);
		request.getExtendedParameters().getHealthcare().setHealthcareFirstAmount(amountValue);
	}

	private void populateSecondHealthcareAmount(Message request, Healthcare.AmountType amountName, BigDecimal amountValue, String currencyCode)
	{
		request.getExtendedParameters().getHealthcare().setHealthcareSecondAccountType(Healthcare.AccountType.NotSpecified);
		request.getExtendedParameters().getHealthcare().setHealthcareSecondAmountType(amountName);
		request.getExtendedParameters().getHealthcare().setHealthcareSecondCurrencyCode(currencyCode);
		request.getExtendedParameters().getHealthcare().setHealthcareSecondAmountSign(Healthcare.AmountSign.Positive);
		request.getExtendedParameters().getHealthcare().setHealthcareSecondAmount(amountValue);
	}

	private void populateThirdHealthcareAmount(Message request, Healthcare.AmountType amountName, BigDecimal amountValue, String currencyCode)
	{
		request.getExtendedParameters().getHealthcare().setHealthcareThirdAccountType(Healthcare.AccountType.NotSpecified);
		request.getExtendedParameters().getHealthcare().setHealthcareThirdAmountType(amountName);
		request.getExtendedParameters().getHealthcare().setHealthcareThirdCurrencyCode(currencyCode);
		request.getExtendedParameters().getHealthcare().setHealthcareThirdAmountSign(Healthcare.AmountSign.Positive);
		request.getExtendedParameters().getHealthcare().setHealthcareThirdAmount(amountValue);
	}

	private void populateFourthHealthcareAmount(Message request, Healthcare.AmountType amountName, BigDecimal amountValue, String currencyCode)
	{
		request.getExtendedParameters().getHealthcare().setHealthcareFourthAccountType(Healthcare.AccountType.NotSpecified);
		request.getExtendedParameters().getHealthcare().setHealthcareFourthAmountType(amountName);
		request.getExtendedParameters().getHealthcare().setHealthcareFourthCurrencyCode(currencyCode);
		request.getExtendedParameters().getHealthcare().setHealthcareFourthAmountSign(Healthcare.AmountSign.Positive);
		request.getExtendedParameters().getHealthcare().setHealthcareFourthAmount(amountValue);
	}

	private boolean healthcareFieldExceedLimit(HealthcareFlowStepData healthcareData) throws HealthcareException
	{
		boolean result = false;

		// The check throws only when all five amounts are non-zero, which is one more than the
		// four request slots. With four or fewer non-zero amounts it returns false.
		if (!isNullOrZero(healthcareData.getClinicAmount()) && !isNullOrZero(healthcareData.getVisionAmount())
				&& !isNullOrZero(healthcareData.getPrescriptionAmount()) && !isNullOrZero(healthcareData.getDentalAmount())
				&& !isNullOrZero(healthcareData.getTotalHealthcareAmount()))
		{
			result = true;
		}

		if (result)
		{
			throw new HealthcareException("Only 4 healthcare fields can have non zero values at the same time.");
		}else {
			return result;
		}

	}

	private boolean allHealthcareFieldsPositive(HealthcareFlowStepData healthcareData) throws HealthcareException
	{
		boolean result = false;

		// Every amount must be null, zero or above; for example a dental amount of -5 fails and
		// throws.
		if (isNullOrPositive(healthcareData.getClinicAmount()) && isNullOrPositive(healthcareData.getVisionAmount())
				&& isNullOrPositive(healthcareData.getPrescriptionAmount()) && isNullOrPositive(healthcareData.getDentalAmount())
				&& isNullOrPositive(healthcareData.getTotalHealthcareAmount()))
		{
			result = true;
		}

		if (!result)
		{
			throw new HealthcareException("Healthcare fields cannot be negative.");
		}else {
			return result;
		}
	}

	/**
	 * Sub-amounts are summed as BigDecimal. A null total skips the check, and a sum equal to the total
	 * passes. Example: total 50, dental 30 and clinic 25 give a sum of 55, which throws. A zero
	 * total with any positive sub-amount also throws.
	 */
	private boolean healthcareFieldsSumExceedTotal(HealthcareFlowStepData healthcareData) throws HealthcareException
	{
		BigDecimal sum = BigDecimal.ZERO;
		boolean result;

		// Negative sub-amounts would be added as well, since only null and zero are skipped.
		// Within isHealthcareDataValid the sign check runs first and rejects them before this
		// point.
		if (!isNullOrZero(healthcareData.getDentalAmount()))
		{
			sum = sum.add(healthcareData.getDentalAmount());
		}

		if (!isNullOrZero(healthcareData.getClinicAmount()))
		{
			sum = sum.add(healthcareData.getClinicAmount());
		}

		if (!isNullOrZero(healthcareData.getPrescriptionAmount()))
		{
			sum = sum.add(healthcareData.getPrescriptionAmount());
		}

		if (!isNullOrZero(healthcareData.getVisionAmount()))
		{
			sum = sum.add(healthcareData.getVisionAmount());
		}

		result = (healthcareData.getTotalHealthcareAmount() != null) && (healthcareData.getTotalHealthcareAmount().compareTo(sum) < 0);

		if (result)
		{
			throw new HealthcareException("Healthcare total cannot be less than the sum of the healthcare fields.");
		}else {
			return result;
		}
	}

}
