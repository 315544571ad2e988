/*
 * Collects a PIN block and key serial number from a PIN input device for a card transaction and
 * writes them to the step data. runStepWork skips contact ICC cards unless the payment type is
 * EBT, and fails the step when the device, the card data or the card factory is missing. Otherwise
 * it sets the GettingPin status and passes the account number to getPinInput. getPinInput starts
 * input with this object as the listener, then polls pinInputDone on syncObj until one of the
 * three callbacks sets it under the same lock.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.PinInputDevice;
import com.tordero.triposmobilesdk.PinInputListener;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.CardFactory;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class PinInputRetrieverFlowStep extends FlowStepBase<PinInputRetrieverFlowStepData> implements PinInputListener{

	private static Logger logger = Log4jHelper.getLogger("PinInputRetrieverFlowStep");
	/**
	 * Length of one wait slice, not an overall timeout. The loop re-checks the flag every 10 ms,
	 * so a notify that comes before the wait still ends the loop soon after.
	 */
	private static final int TIMEOUT_MILLISECONDS = 10;
	private final Object syncObj = new Object();
	/**
	 * Set by each of the three callbacks. The wait loop in getPinInput ends only once it is true.
	 */
	final AtomicBoolean pinInputDone = new AtomicBoolean(false);
	private final PinInputDevice pinInputDevice;
	PinInputRetrieverFlowStepData data;
	private CardFactory cardFactory;
	/**
	 * This and pinBlock stay null unless onPinInputCompleted ran, so the error and timeout paths
	 * hand nulls to the step data.
	 */
	String keySerialNumber;
	String pinBlock;
	
	@Inject
	public PinInputRetrieverFlowStep(PinInputDevice pinInputDevice, CardFactory cardFactory){
		this.pinInputDevice = pinInputDevice;
		this.cardFactory = cardFactory;
	}
	
	@Override
	public void runStepWork(PinInputRetrieverFlowStepData data) throws Exception{
		this.data = data;
		//Don't get PIN if it's EMV.  Let CVM handle it.
		if (data.getCardData() instanceof ContactIccCardData && data.getPaymentType()!=PaymentType.Ebt){
			logger.error("Transaction is EMV, let the CVM handle PIN input.");
			return;
		}
		// The checks run in order: device, then card data, then card factory. Each failure records
		// Failed with a text and returns normally, so the caller must read stepStatus.
		if (this.pinInputDevice==null){
			logger.error("Device is not capable of PIN input. Cancelling flow.");
			stepStatus.setStatus(FlowStatus.Failed);
    		stepStatus.setErrorText("Device is not capable of PIN input. Cancelling flow.");
			return;
		}
		if (data.getCardData() == null)
		{
			logger.error("Card data is null. Account number is needed for PIN input. Cancelling flow.");
			stepStatus.setStatus(FlowStatus.Failed);
			stepStatus.setErrorText("Card data is null. Account number is needed for PIN input. Cancelling flow.");
			return;
		}
		if (this.cardFactory==null){
			logger.error("Card factory is null. Cancelling flow.");
			stepStatus.setStatus(FlowStatus.Failed);
			stepStatus.setErrorText("Card factory is null. Account number is needed for PIN input. Cancelling flow.");
			return;
		}
		
		data.setVtpStatus(VtpStatus.GettingPin);
		logger.info("Current step = VtpStatus.GettingPin.");
		
		// The masked account number has each '*' replaced by '0'. For example, "4111********1111"
		// becomes "4111000000001111", a number of the same length.
		getPinInput(cardFactory.Create(data.getCardData()).getMaskedAccountNumber().replace("*", "0"), data);
	}
	
	/**
	 * Launches the PIN input selection.
	 * @param accountNumber account number/PAN
	 * @param data data
	 * @throws Exception
	 */
	private void getPinInput(String accountNumber,PinInputRetrieverFlowStepData data) throws Exception{
		// Callbacks may arrive on another thread, and they must set pinInputDone or this method
		// never returns.
		pinInputDevice.enablePinInput(accountNumber, this);
		while (!pinInputDone.get())
        {
        	synchronized(syncObj)
        	{
        		syncObj.wait(TIMEOUT_MILLISECONDS);
        	}
        }
		// This runs after any callback, including error and timeout. In those cases stepStatus is
		// already Failed.
		data.setPinBlock(pinBlock);
		data.setKeySerialNumber(keySerialNumber);
	}
	
	public void onPinInputCompleted(String pinBlock, String serialNumber) {
		synchronized (syncObj){
			this.pinBlock = pinBlock;
			this.keySerialNumber = serialNumber;
			pinInputDone.set(true);
			syncObj.notify();
		}
	}

	public void onPinInputError(Exception e) {
		synchronized (syncObj){
			// Only a user cancellation changes the VtpStatus. Other errors leave it at GettingPin.
			if (e instanceof DeviceUserCancelledException){
				data.setVtpStatus(VtpStatus.PinEntryCancelled);
			}
			stepStatus.setStatus(FlowStatus.Failed);
			stepStatus.setErrorText(e.getLocalizedMessage());
			stepStatus.setException(e);
			pinInputDone.set(true);
			syncObj.notify();
		}
	}

	public void onInputTimeout(TimeoutException e) {
		synchronized (syncObj){
			stepStatus.setStatus(FlowStatus.Failed);
			stepStatus.setErrorText(e.getLocalizedMessage());
			stepStatus.setException(e);
			pinInputDone.set(true);
			syncObj.notify();
		}
	}
	
}
